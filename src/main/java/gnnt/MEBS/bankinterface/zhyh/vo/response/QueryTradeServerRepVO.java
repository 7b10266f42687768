/*
 * Models a trade-server list reply: RESULT carries the return code and message, and RESULTLIST
 * wraps REC, a list of ServerInfo entries. Each entry pairs TRADENAME with TRADEURL as plain
 * strings with getters and setters.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class QueryTradeServerRepVO extends RepVO {
	private TradeServerResult RESULT;
	private QueryResultList RESULTLIST;

	public TradeServerResult getResult() {
		return this.RESULT;
	}

	public QueryResultList getResultList() {
		return this.RESULTLIST;
	}

	public class ServerInfo {
		private String TRADENAME;
		private String TRADEURL;

		public ServerInfo() {
		}

		public String getTRADENAME() {
			return this.TRADENAME;
		}

		public void setTRADENAME(String tRADENAME) {
			this.TRADENAME = tRADENAME;
		}

		public String getTRADEURL() {
			return this.TRADEURL;
		}

		public void setTRADEURL(String tRADEURL) {
			this.TRADEURL = tRADEURL;
		}
	}

	public class QueryResultList {
		private ArrayList<QueryTradeServerRepVO.ServerInfo> REC;

		public QueryResultList() {
		}

		/**
		 * Returns the live REC list, not a copy. No code here assigns it, so it is null unless
		 * something outside these methods sets it.
		 */
		public ArrayList<QueryTradeServerRepVO.ServerInfo> getREC() {
			return this.REC;
		}
	}

	public class TradeServerResult {
		private String MESSAGE;
		private String RETCODE;

		public TradeServerResult() {
		}

		/**
		 * Parses RETCODE to a long on each call; the message is returned untouched.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(this.RETCODE);
		}

		public String getRetMessage() {
			return this.MESSAGE;
		}
	}
}
