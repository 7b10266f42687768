/*
 * Request for the "dl" protocol, answered by a new ZhyhLoginRep. Six String fields have plain
 * getters and setters. YHM, MM, DLLX and SBH start null, while DLFS and HYBH start with preset
 * values.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.ZhyhLoginRep;

public class ZhyhLoginReq extends ReqVO{

	@Override
	protected void setProtocolName() {
		this.protocolName = "dl";
		
	}

	@Override
	public RepVO getRepVO() {
		return new ZhyhLoginRep();
	}
	
	private String YHM;			//用户名
	private String MM;			//密码
	/**
	 * Every new instance starts with "2", and only setDLFS replaces it.
	 */
	private String DLFS = "2";		//登陆方式
	private String DLLX;			//登陆类型
	private String SBH;       //设备编号
	/**
	 * Starts as "-1" and stays so unless setHYBH is called.
	 */
	private String HYBH = "-1"; //会员编号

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
