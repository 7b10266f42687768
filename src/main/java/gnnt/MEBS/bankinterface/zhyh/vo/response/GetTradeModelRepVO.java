/*
 * Models a trade-model list reply: RESULT carries the return code and message, and RESULTLIST
 * wraps REC, a list of TradeModelInfo entries. Some entry fields have two readers, one that
 * converts the value and one that returns the raw text, so callers can pick either form.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class GetTradeModelRepVO extends RepVO {
	private TradeModelInfoResult RESULT;
	private TradeModelInfoResultList RESULTLIST;

	public TradeModelInfoResult getResult() {
		return this.RESULT;
	}

	public TradeModelInfoResultList getResultList() {
		return this.RESULTLIST;
	}

	public class TradeModelInfo {
		private String ICOURL;
		private String MODULEID;
		private String NAME;
		private String TRADEMODELID;

		public TradeModelInfo() {
		}

		/**
		 * Parses TRADEMODELID to an int. getTRADEMODELID returns the same field as stored text,
		 * and setTRADEMODELID changes what both of them return.
		 */
		public int getTradeModelID() {
			return StrConvertTool.strToInt(this.TRADEMODELID);
		}

		public String getName() {
			return this.NAME;
		}

		/**
		 * Passes ICOURL through StrConvertTool.strToPath, while getICOURL returns the field
		 * unconverted.
		 */
		public String getIcoURL() {
			return StrConvertTool.strToPath(this.ICOURL);
		}

		public String getTRADEMODELID() {
			return this.TRADEMODELID;
		}

		public void setTRADEMODELID(String tRADEMODELID) {
			this.TRADEMODELID = tRADEMODELID;
		}

		public String getICOURL() {
			return this.ICOURL;
		}

		public void setICOURL(String iCOURL) {
			this.ICOURL = iCOURL;
		}

		public String getMODULEID() {
			return this.MODULEID;
		}

		public void setMODULEID(String mODULEID) {
			this.MODULEID = mODULEID;
		}
	}

	public class TradeModelInfoResultList {
		private ArrayList<GetTradeModelRepVO.TradeModelInfo> REC;

		public TradeModelInfoResultList() {
		}

		public ArrayList<GetTradeModelRepVO.TradeModelInfo> getTradeModelInfoList() {
			return this.REC;
		}
	}

	public class TradeModelInfoResult {
		private String MESSAGE;
		private String RETCODE;

		public TradeModelInfoResult() {
		}

		/**
		 * Named getRetCode with a capital C here, whereas most other reply classes in this package
		 * use getRetcode, so callers must match the exact spelling.
		 */
		public long getRetCode() {
			return StrConvertTool.strToLong(this.RETCODE);
		}

		public String getRetMessage() {
			return this.MESSAGE;
		}
	}
}
