/*
 * Response holder for a trade-module list in which RESULT holds the return code and message, and
 * RESULTLIST holds TradeModelInfo records, each with an id, name, icon path and module id.
 * TradeModelInfo gives two views of some fields: getTradeModelID and getIcoURL pass the text
 * through StrConvertTool, while the upper-case getters and setters read and write the raw strings.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class GetTradeModelRepVO extends RepVO {

	/*** 大集合 */
	private TradeModelInfoResult RESULT;
	/*** 小集合 */
	private TradeModelInfoResultList RESULTLIST;

	public TradeModelInfoResult getResult() {
		return RESULT;
	}

	public TradeModelInfoResultList getResultList() {
		return RESULTLIST;
	}

	public class TradeModelInfo {
		/*** 交易模块编号 */
		private String TRADEMODELID;
		/*** 交易模块名称 */
		private String NAME;
		/*** 交易模块图标路径 */
		private String ICOURL;
		private String MODULEID;

		public int getTradeModelID() {
			return StrConvertTool.strToInt(TRADEMODELID);
		}

		public String getName() {
			return NAME;
		}

		public String getIcoURL() {
			// The icon path goes through StrConvertTool.strToPath, whereas getICOURL returns the
			// raw ICOURL, so callers choose whichever form they need.
			return StrConvertTool.strToPath(ICOURL);
		}

		public String getTRADEMODELID() {
			return TRADEMODELID;
		}

		public void setTRADEMODELID(String tRADEMODELID) {
			TRADEMODELID = tRADEMODELID;
		}

		public String getICOURL() {
			return ICOURL;
		}

		public void setICOURL(String iCOURL) {
			ICOURL = iCOURL;
		}

		public String getMODULEID() {
			return MODULEID;
		}

		public void setMODULEID(String mODULEID) {
			MODULEID = mODULEID;
		}
	}

	public class TradeModelInfoResultList {
		private ArrayList<TradeModelInfo> REC;

		/**
		 * Returns the stored REC reference rather than a copy, so changes a caller makes to the
		 * list show up in this response object.
		 */
		public ArrayList<TradeModelInfo> getTradeModelInfoList() {
			return REC;
		}
	}

	public class TradeModelInfoResult {
		/** 返回信息编号 */
		private String RETCODE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		/** 返回消息具体内容 */
		private String MESSAGE;

		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
