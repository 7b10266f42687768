/*
 * Decodes a binary response packet: a short protocol type, a long return code and a UTF message
 * are read first, and then the rest of the stream goes to the subclass's setFieldValue. If the
 * code is nonzero and no message was sent, the text is looked up in the shared message map, keyed
 * by the code as a decimal string. A read failure is logged, and a code that is still 0 becomes
 * -1, with the exception text as the message.
 */
package gnnt.MEBS.HttpTrade.VO;

import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.util.HttpCommunicateMemoryData;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 所有二进制响应包的超类
 * 继承此类时，需要如实完整的实现父类RepVO中定义的抽象方法，以及本类中定义的抽象方法
 * <br>
 * 继承此类时，只需要在子类中定义出和响应包中变量等数的私有变量，
 * 并实现相应的get,set方法即可，以后方便共后续操作该响应包中的信息
 *
 */
public abstract class BinaryRepVO extends RepVO {

	/**方便本类以及扩展类使用的打印日志的标签*/
	protected String tag = getClass().getName();
	
	private short protocolType; // 协议类型
	private long retCode; // 返回码 long型
	private String retMessage; // 返回信息描述
	
	/**
	 * 将DataInputStream中的所有字段值设置给相应的VO对象私有变量字段
	 *
	 */
	public void setValue(DataInputStream in) {
		try {
			// The header must be read in wire order (short, long, then a length-prefixed modified
			// UTF-8 string), or every later field is misaligned.
			this.protocolType = in.readShort();
			setRetCode(in.readLong());
			setRetMessage(in.readUTF());
			if (getRetCode() != 0 && TextUtils.isEmpty(getRetMessage())) {
				String msg = "" + HttpCommunicateMemoryData.getInstance().getMessageMap(retCode + "");
				setRetMessage(msg);
			}
			// This runs only after the header, so the subclass reads from the first body byte.
			setFieldValue(in);
		} catch (IOException e) {
			GnntLog.e(getClass().getName(), e.toString());
			// An incomplete response must not be reported as success.
			if (getRetCode() == 0) {
				// If the failure comes after a nonzero code, the server's own code and message are
				// kept.
				setRetCode(-1);
				setRetMessage(e.toString());
			}
		}
	}

	/**
	 * 将DataInputStream中的所有字段，除了包头三个字段（protocolType，retCode和retMessage），
	 * 值设置给相应的VO对象私有变量字段
	 *
	 */
	protected abstract void setFieldValue(DataInputStream in)
			throws IOException;

	public short getProtocolType() {
		return protocolType;
	}

	/**
	 * 获取返回码
	 *
	 */
	public long getRetCode() {
		return retCode;
	}
	
	/**
	 * 设置返回码
	 *
	 */
	public void setRetCode(long retCode) {
		this.retCode = retCode;
	}

	/**
	 * 获取返回信息描述
	 *
	 */
	public String getRetMessage() {
		return retMessage;
	}
	
	/**
	 * 设置返回信息描述
	 *
	 */
	public void setRetMessage(String retMessage) {
		this.retMessage = retMessage;
	}

}
