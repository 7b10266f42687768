/*
 * Request for the "wdzc" protocol, answered by a new MyAssetRepVO. It holds three String fields,
 * SFSBM, SESSIONID and SCBH, each with a getter and a setter that copy the value unchanged. The
 * session id is kept as text, so a numeric id has to be converted by the caller before setting.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MyAssetRepVO;

/** 
* 我的资产请求对象
*/
public class MyAssetReqVO extends ReqVO {

	@Override
	protected void setProtocolName() {
		this.protocolName = "wdzc";
	}

	@Override
	public RepVO getRepVO() {
		return new MyAssetRepVO();
	}

	/** 设备种类编号 */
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
	/** 市场编号 */
	public String getSCBH() {
	      return SCBH;
	}
	
	public void setSCBH(String sCBH) {
	      SCBH = sCBH;
	}
	
	private String SFSBM;
	private String SESSIONID;
	private String SCBH ;
}
