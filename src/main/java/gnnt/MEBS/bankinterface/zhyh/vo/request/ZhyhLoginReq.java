/*
 * Request object for the dl protocol. It carries six string fields and names ZhyhLoginRep as its
 * response type. DLFS starts as "2" and HYBH as "-1", so those two have values without any setter
 * call, while YHM, MM, DLLX and SBH stay null until they are set.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.ZhyhLoginRep;

/**
 * 类描述：登录req
 */
public class ZhyhLoginReq extends ReqVO{
	private String YHM;
	
	private String MM;
	
	/**
	 * LogonRequestVO also gives LOGONWAY a default of "2". Unlike that field, this one has a
	 * setter, so the default can be replaced.
	 */
	private String DLFS = "2";
	
	private String DLLX;
	
	private String SBH;
	
	/**
	 * The "-1" remains in place unless setHYBH replaces it.
	 */
	private String HYBH = "-1";
	
	protected void setProtocolName() {
		this.protocolName = "dl";
	}
	public RepVO getRepVO() {
		return new ZhyhLoginRep();
	}
	
	public String getYHM() {
		return YHM;
	}
	public void setYHM(String yHM) {
		YHM = yHM;
	}
	public String getMM() {
		return MM;
	}
	public void setMM(String mM) {
		MM = mM;
	}
	public String getDLFS() {
		return DLFS;
	}
	public void setDLFS(String dLFS) {
		DLFS = dLFS;
	}
	public String getDLLX() {
		return DLLX;
	}
	public void setDLLX(String dLLX) {
		DLLX = dLLX;
	}
	
	public String getSBH() {
		return SBH;
	}
	public void setSBH(String sBH) {
		SBH = sBH;
	}
	public String getHYBH() {
		return HYBH;
	}
	public void setHYBH(String hYBH) {
		HYBH = hYBH;
	}
	
}
