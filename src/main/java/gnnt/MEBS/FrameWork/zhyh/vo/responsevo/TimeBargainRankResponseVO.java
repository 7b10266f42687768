/*
 * Holds a time-bargain ranking reply: a status object with code and message, and a list of
 * per-market records. Each record keeps its values as raw text, and the setters store text
 * unchanged. The amount, money and holding getters parse that text to a number and format it with
 * formatBigNumber on each call, so a value a caller sets is formatted on the next read.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TimeBargainRankResponseVO extends RepVO{
	
	/**
	 * These fields are public as well as returned by getters, so outside code can replace them
	 * directly.
	 */
	public TimeBargainResponseResult RESULT;
	public TimeBargainResultList RESULTLIST;
	

	public TimeBargainResponseResult getResult() {
		return RESULT;
	}
	
	public TimeBargainResultList getResultList() {
		return RESULTLIST;
	}

	public class TimeBargainResultList{
		public ArrayList<TimeBargainInfo> REC;

		public ArrayList<TimeBargainInfo> getRecords() {
			return REC;
		}
	}

	public class TimeBargainInfo{
		private String MID;
		private String S;
		private String U;
		private String M;
		private String Q;
		
		public int getMarketID() {
			return StrConvertTool.strToInt(MID);
		}
		
		public void setMarketID(String mID) {
			this.MID = mID;
		}
		
		public String getAmount() {
			return StrConvertTool.formatBigNumber(StrConvertTool.strToDouble(U));
		}
		
		public void setAmount(String amount) {
			this.U = amount;
		}
		
		/**
		 * Same path as getAmount: parse M with strToDouble, then format with formatBigNumber.
		 */
		public String getMoney() {
			return StrConvertTool.formatBigNumber(StrConvertTool.strToDouble(M));
		}
		
		public void setMoney(String money) {
			this.M = money;
		}
		
		public String getHolding() {
			return  StrConvertTool.formatBigNumber(StrConvertTool.strToDouble(Q));
		}
		
		public void setHolding(String q) {
			this.Q = q;
		}
		
		/**
		 * Status comes back as raw text, unlike the three formatted getters.
		 */
		public String getStatus() {
			return S;
		}
		
		public void setStatus(String s) {
			this.S = s;
		}
		
	}
	
	public class TimeBargainResponseResult{
		private String RETCODE;
		private String MESSAGE;
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		
	}
}
