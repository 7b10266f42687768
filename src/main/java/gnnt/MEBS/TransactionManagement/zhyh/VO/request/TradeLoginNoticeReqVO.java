/*
 * Request for the "jyydlfh" protocol, paired with a fresh TradeLoginNoticeRepVO. Six String
 * fields, SFSBM, SESSIONID, HYBH, SCBH, JYZH and JJHYDM, each have a same-named getter and setter
 * that copy values unchanged. This differs from TradeLoginGetEncryptionReqVO, whose same-named
 * accessors sit on differently named fields.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.TradeLoginNoticeRepVO;

public class TradeLoginNoticeReqVO extends ReqVO {

	@Override
	public void setProtocolName() {
		this.protocolName = "jyydlfh";
	}

	@Override
	public RepVO getRepVO() {
		return new TradeLoginNoticeRepVO();
	}
	
	public String getSFSBM() {
		return SFSBM;
	}

	public void setSFSBM(String sFSBM) {
		SFSBM = sFSBM;
	}

	public String getSESSIONID() {
		return SESSIONID;
	}

	public void setSESSIONID(String sESSIONID) {
		SESSIONID = sESSIONID;
	}

	public String getHYBH() {
		return HYBH;
	}

	public void setHYBH(String hYBH) {
		HYBH = hYBH;
	}

	public String getSCBH() {
		return SCBH;
	}

	public void setSCBH(String sCBH) {
		SCBH = sCBH;
	}

	public String getJYZH() {
		return JYZH;
	}

	public void setJYZH(String jYZH) {
		JYZH = jYZH;
	}

	public String getJJHYDM() {
		return JJHYDM;
	}

	public void setJJHYDM(String jJHYDM) {
		JJHYDM = jJHYDM;
	}
	private String SFSBM;//设备种类编号
	private String SESSIONID;
	private String	 HYBH;		//会员编号
	private String	 SCBH;			//市场编号
	private String	 JYZH;				//当前操作交易员账户
	private String JJHYDM;			//经纪会员代码

}
