/*
 * Wraps a login reply whose RESULT keeps eight string fields, each with a setter. Every field has
 * a getter that returns its raw text except RETCODE, which is read only as a long through
 * getRetCode. MESSAGE can be read through both getRetMessage and getMESSAGE.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZhyhLoginRep extends RepVO {
	private LogonResult RESULT;

	public LogonResult getResult() {
		return RESULT;
	}

	public class LogonResult {
		private String LY;
		private String MESSAGE;
		private String NC;
		private String RETCODE;
		private String SFSBM;
		private String SJH;
		private String YHM;
		private String YX;

		public LogonResult() {

		}

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		/**
		 * No getter returns this text as stored; getRetCode reads it back only as a parsed long.
		 */
		public void setRETCODE(String rETCODE) {
			RETCODE = rETCODE;
		}

		public String getMESSAGE() {
			return MESSAGE;
		}

		public void setMESSAGE(String mESSAGE) {
			MESSAGE = mESSAGE;
		}

		public String getYHM() {
			return YHM;
		}

		public void setYHM(String yHM) {
			YHM = yHM;
		}

		public String getNC() {
			return NC;
		}

		public void setNC(String nC) {
			NC = nC;
		}

		public String getSJH() {
			return SJH;
		}

		public void setSJH(String sJH) {
			SJH = sJH;
		}

		public String getYX() {
			return YX;
		}

		public void setYX(String yX) {
			YX = yX;
		}

		public String getLY() {
			return LY;
		}

		public void setLY(String lY) {
			LY = lY;
		}

		public String getSFSBM() {
			return SFSBM;
		}

		public void setSFSBM(String sFSBM) {
			SFSBM = sFSBM;
		}

	}
}
