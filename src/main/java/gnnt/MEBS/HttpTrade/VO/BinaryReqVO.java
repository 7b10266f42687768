/*
 * The base class of binary requests: sendRequest writes the protocol type and then the subclass's
 * fields, and getRepVO supplies the reply object to read.
 */
package gnnt.MEBS.HttpTrade.VO;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 所有二进制请求包的超类
 * <br>
 * 请求包先写协议类型（short），再由子类按顺序写出各字段；响应包由BinaryRepVO按同样顺序读取
 */
public abstract class BinaryReqVO {

	/**
	 * 获取协议类型
	 */
	public abstract short getProtocolType();

	/**
	 * 获取响应包
	 */
	public abstract BinaryRepVO getRepVO();

	/**
	 * 将协议类型之后的所有字段写入输出流
	 */
	protected abstract void writeFieldValue(DataOutputStream out) throws IOException;

	/**
	 * 发送请求包
	 */
	public void sendRequest(OutputStream outputStream) throws IOException {
		// The DataOutputStream is never closed, so the caller's stream stays open; flush passes
		// the written bytes on through it.
		DataOutputStream out = new DataOutputStream(outputStream);
		// The type always goes first, as two big-endian bytes, before any field of the subclass.
		out.writeShort(getProtocolType());
		writeFieldValue(out);
		out.flush();
	}
}
