/*
 * Turns a throwable and its cause chain into text, starting with the root cause: each throwable's
 * message, then its stack frames, each line ending in CRLF. main runs a demo that wraps a
 * division-by-zero exception and prints the result.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import java.util.ArrayList;

public class OutPutStackTrace {
	
	public static void main(String[] args) {
		try {
			testchu();
		} catch (Exception e) {
			StringBuffer buffer = outPutStackTrace(e);
			System.out.println(buffer.toString());
		}
	}

	private static void testchu() throws Exception
	{
		int a = 1;
		int b = 0;
		try
		{
			int c = a/b;
		}
		catch (Exception e) {
			throw new Exception("1234",e);
		}
	}
	/**
	 * 将异常信息整理成字符串
	 * @param throwable
	 * @return
	 */
	public static StringBuffer outPutStackTrace(Throwable throwable)
	{
		StringBuffer buffer = null;
		try {
			ArrayList<Throwable> throwables = new ArrayList<Throwable>();
			Throwable t = throwable;
			// The do-while always adds the given throwable; a null argument throws inside the try,
			// so the method returns null.
			do{
				throwables.add(t);
				t = t.getCause();
			}
			while(t != null);
			buffer = new StringBuffer();
			// Walking the list backwards prints the innermost cause first and the outermost
			// wrapper last.
			for(int i=throwables.size()-1;i>=0;i--)
			{
				Throwable throwable2 = throwables.get(i);
				buffer.append(throwable2.getMessage()+"\r\n");
				StackTraceElement[] tragettraceElements = throwable2.getStackTrace();
				for (StackTraceElement element : tragettraceElements) {
					buffer.append(element.toString()+"\r\n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the result is null rather than a partial buffer.
			buffer = null;
		}
		return buffer;
	}

	/**
	 * 将异常信息输出为字符串
	 * @param throwable
	 * @return
	 */
	public static String outPutStackTraceString(Throwable throwable)
	{
		String errorString = OutPutStackTrace.outPutStackTrace(throwable).toString();
		return errorString;
	}
}
