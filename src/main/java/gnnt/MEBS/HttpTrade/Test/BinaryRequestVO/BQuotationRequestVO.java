/*
 * A binary quotation request with protocol type 1. After the type, it writes the session id as a
 * long, then the user id and the commodity id as modified-UTF strings, and it names
 * BQuotationResponseVO as the reply to read.
 */
package gnnt.MEBS.HttpTrade.Test.BinaryRequestVO;

import gnnt.MEBS.HttpTrade.Test.BinaryResponseVO.BQuotationResponseVO;
import gnnt.MEBS.HttpTrade.VO.BinaryRepVO;
import gnnt.MEBS.HttpTrade.VO.BinaryReqVO;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 测试用二进制行情请求包
 */
public class BQuotationRequestVO extends BinaryReqVO {
	/** 协议类型 */
	public static final short PROTOCOL_TYPE = 1;

	private long sessionID;
	private String userID;
	private String commodityID;

	@Override
	public short getProtocolType() {
		return PROTOCOL_TYPE;
	}

	@Override
	public BinaryRepVO getRepVO() {
		return new BQuotationResponseVO();
	}

	@Override
	protected void writeFieldValue(DataOutputStream out) throws IOException {
		// The field order must match what the server reads; writeUTF throws NullPointerException
		// if userID or commodityID was never set.
		out.writeLong(sessionID);
		out.writeUTF(userID);
		out.writeUTF(commodityID);
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setCommodityID(String commodityID) {
		this.commodityID = commodityID;
	}
}
