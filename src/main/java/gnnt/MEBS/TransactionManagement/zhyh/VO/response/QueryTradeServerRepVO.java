/*
 * Response holder for a trade server list in which RESULT holds the return code and message, and
 * RESULTLIST holds ServerInfo entries, each with a channel name, server URL and channel type.
 * ServerInfo is static and has setters, so entries can be built outside a response, while the
 * other nested classes are inner classes tied to an enclosing instance.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 查询交易服务器列表
 * */
public class QueryTradeServerRepVO extends RepVO {

	/** result对象 */
	private TradeServerResult RESULT;

	/** resultLis集合 */
	private QueryResultList RESULTLIST;

	public TradeServerResult getResult() {
		return RESULT;
	}

	public QueryResultList getResultList() {
		return RESULTLIST;
	}

	/**
	 * 服务器信息
	 * */
	public static class ServerInfo {
		/**
		 * 通道名称
		 * */
		private String TRADENAME;
		/**
		 * 服务器地址
		 * */
		private String TRADEURL;
		/**
		 * 交易通道类型
		 * */
		private String TRADETYPE;
		public String getTRADENAME() {
			return TRADENAME;
		}
		public void setTRADENAME(String tRADENAME) {
			TRADENAME = tRADENAME;
		}
		public String getTRADEURL() {
			return TRADEURL;
		}
		public void setTRADEURL(String tRADEURL) {
			TRADEURL = tRADEURL;
		}
		public int getTRADETYPE() {
			// TextUtils.isEmpty treats null and "" alike, so both give 0, and "2" gives 2, while
			// non-numeric text such as "a" makes Integer.parseInt throw NumberFormatException.
			return TextUtils.isEmpty(TRADETYPE) ? 0 : Integer.parseInt(TRADETYPE);
		}
		public void setTRADETYPE(String TRADETYPE) {
			this.TRADETYPE = TRADETYPE;
		}

	}

	public class QueryResultList {
		private ArrayList<ServerInfo> REC;

		public ArrayList<ServerInfo> getREC() {
			return REC;
		}
	}

	public class TradeServerResult {

		/** 返回信息编号 long */
		private String RETCODE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		/** 返回消息具体内容 */
		private String MESSAGE;

		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
