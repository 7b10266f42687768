/*
 * Models the trade-module reply: RESULT holds the return code and message, and RESULTLIST wraps a
 * list of TradeModelInfo entries, each with a trade-module ID, name, icon URL and module ID kept
 * as strings. The inner classes are non-static, so each instance belongs to an enclosing
 * GetTradeModelRepVO.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 
 * 交易模块信息
 * 
 */
public class GetTradeModelRepVO extends RepVO {

	/**
	 * Both fields are only read here; nothing in this class assigns them.
	 */
	private TradeModelInfoResult RESULT;
	private TradeModelInfoResultList RESULTLIST;

	public TradeModelInfoResult getResult() {
		return RESULT;
	}
	
	public TradeModelInfoResultList getResultList() {
		return RESULTLIST;
	}
	
	public class TradeModelInfoResult{
		private String RETCODE;
		private String MESSAGE;
		/**
		 * 响应码
		 */
		public long getRetCode(){
			return StrConvertTool.strToLong(RETCODE);
		}

		/**
		 * 消息提示
		 */
		public String getRetMessage(){
			return MESSAGE;
		}
	}
	public class TradeModelInfoResultList{
		private ArrayList<TradeModelInfo> REC;
		public ArrayList<TradeModelInfo> getTradeModelInfoList(){
			return REC;
		}
	}
	public class TradeModelInfo {
		private String TRADEMODELID;// 交易模块ID
		private String NAME;// 交易模块名称
		private String ICOURL;// 模块图标URL地址
		private String MODULEID;// 模块ID
		/**
		 * Typed view of TRADEMODELID converted by StrConvertTool.strToInt; getTRADEMODELID returns
		 * the raw string.
		 */
		public int getTradeModelID(){
			return StrConvertTool.strToInt(this.TRADEMODELID);
		}

		public String getName(){
			return NAME;
		}

		/**
		 * Passes ICOURL through StrConvertTool.strToPath, while getICOURL returns it unchanged.
		 */
		public String getIcoURL(){
			return StrConvertTool.strToPath(this.ICOURL);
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
	
}
