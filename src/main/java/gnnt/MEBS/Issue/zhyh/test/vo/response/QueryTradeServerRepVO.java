/*
 * Models the reply to a trade-server query: RESULT gives the return code and message, and
 * RESULTLIST wraps a list of ServerInfo entries, each pairing a trade service name with its trade
 * URL.
 */
package gnnt.MEBS.Issue.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 查询交易服务应答VO
 */
public class QueryTradeServerRepVO extends RepVO {

	private TradeServerResult RESULT;
	private QueryResultList RESULTLIST;
	
	
	public TradeServerResult getResult() {
		return RESULT;
	}
	
	
	public QueryResultList getResultList(){
		return RESULTLIST;
	}
	
	///////////////////////////////////////对象在下面////////////////////////////////////
	
	public class TradeServerResult {
		private String RETCODE; // 返回值 响应码 
		private String MESSAGE;// 返回信息 消息提示


		/**
		 * 响应码
		 */
		public long getRetcode(){
			// RETCODE is converted with StrConvertTool.strToLong; the getter here is spelled
			// getRetcode, unlike getRetCode in some sibling replies.
			return StrConvertTool.strToLong(RETCODE);
		}

		/**
		 * 消息提示
		 */
		public String getRetMessage(){
			return MESSAGE;
		}
	}
	
	public class QueryResultList{
		private ArrayList<ServerInfo> REC;
		/**
		 * Returns the list field itself, so changes to it alter this reply.
		 */
		public ArrayList<ServerInfo> getREC() {
			return REC;
		}
		
	}
	
	public class ServerInfo{
		private String TRADENAME;//交易服务名称
		private String TRADEURL;//交易地址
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
		

	}
	
	
}
