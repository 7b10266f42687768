package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 描述:通信请求抽象类
 * 
 */
public abstract class RequestVO {

	protected String tag = getClass().getName();

	public void sendRequest(Socket socket) throws IOException {
		if (socket != null) {
			// The whole frame, protocol byte then body, is built in memory first and sent in a
			// single write.
			DataOutputStream output = new DataOutputStream(socket.getOutputStream());

			// 将输出的数据通过io流的装饰者设计模式动态的增加方法来实现将所有的数据先存进字节流对象
			// 通过获取字符出的字节数组的方法得到所有的数据
			// 就可以批量的写入到服务器中
			ByteArrayOutputStream array = new ByteArrayOutputStream();
			DataOutputStream outputArray = new DataOutputStream(array);
			// Any failure while building or sending the frame is logged and rethrown, and a
			// partly built frame is not sent.
			try {
				// 发送数据
				// 添加协议头
				// 统一标准
				outputArray.writeByte(getProtocolName());
				sendRequest(outputArray);
				outputArray.flush();
				// If socket.getOutputStream failed, nothing is
				// built or sent. A null socket is silently ignored.
				output.write(array.toByteArray());
				output.flush();
			} catch (Exception e) {

				GnntLog.e(tag, e.toString());
				if (e instanceof IOException) {
					throw (IOException) e;
				}
				throw new IOException(e.toString());
			} finally {
				array.close();
				outputArray.close();

			}
		}
	}

	/**
	 * 发送要求
	 * 
	 * @param outputArray
	 * @throws IOException
	 */
	protected abstract void sendRequest(DataOutputStream outputArray)
			throws IOException;

	protected String delNull(String str) {
		// Maps null to "", because DataOutputStream.writeUTF cannot write null.
		return str == null ? "" : str;
	}

	public abstract byte getProtocolName();
}
