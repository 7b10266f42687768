/*
 * Holds the decoded per-market summary response: RESULT gives the return code and message, and
 * RESULTLIST holds one record per market with price, change, turnover, volume and trading state.
 * Price, turnover and volume are stored as text and formatted by StrConvertTool.formatBigNumber in
 * their getters, while the change value and state pass through unchanged. Unlike the sibling
 * response classes, RESULT, RESULTLIST and REC are public fields.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 获取各个交易市场的汇总信息 response参数对象
 * 
 *
 */
public class IssueRankResponseVO extends RepVO {

	public IssueRankResponseResult RESULT;
	public IssueRankResultList RESULTLIST;

	public IssueRankResponseResult getResult() {
		return RESULT;
	}

	public IssueRankResultList getResultList() {
		return RESULTLIST;
	}

	public class IssueRankResultList {
		public ArrayList<IssueRankInfo> REC;

		public ArrayList<IssueRankInfo> getRecords() {
			return REC;
		}
	}

	public class IssueRankInfo {
		/**
		 * 市场编号
		 */
		private String MID;
		/**
		 * 当前价
		 */
		private String V;
		/**
		 * 是否涨=N不涨，=Y涨
		 */
		private String UN;
		/**
		 * 涨跌值
		 */
		private String U;
		/**
		 * 总成交额
		 */
		private String M;
		/**
		 * 成交量
		 */
		private String Q;
		/**
		 * 连续竞价状态
		 */
		private String S;

		/**
		 * MID is parsed with strToInt on each call; setMarketID stores the text unchanged.
		 */
		public int getMarketID() {
			return StrConvertTool.strToInt(MID);
		}

		public void setMarketID(String marketID) {
			this.MID = marketID;
		}

		/**
		 * V must hold decimal text: new BigDecimal throws NumberFormatException on text such as
		 * "--" and NullPointerException on null. The value is narrowed to double before
		 * formatting.
		 */
		public String getValue() {
			BigDecimal bd = new BigDecimal(V);
			return StrConvertTool.formatBigNumber(bd.doubleValue());
		}

		public void setValue(String value) {
			this.V = value;
		}

		public String getUpValue() {
			return U;
		}

		public void setUpValue(String upvalue) {
			this.U = upvalue;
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

		/**
		 * Q goes through strToDouble instead of BigDecimal, so it does not throw the way getValue
		 * does on bad text.
		 */
		public String getAmount() {
			return StrConvertTool.formatBigNumber(StrConvertTool.strToDouble(Q));
		}

		public void setAmount(String q) {
			this.Q = q;
		}

		public String getStatus() {
			return S;
		}

		public void setStatus(String s) {
			this.S = s;
		}

		/**
		 * 默认,N不涨
		 */
		public boolean getUpDownValue() {
			// Counts as rising unless UN is exactly "N": "Y", "" and null all give true, and only
			// "N" gives false.
			return !"N".equals(UN);
		}

		@Override
		public String toString() {
			// Leaves out UN.
			return "IssueRankInfo [MID=" + MID + ", V=" + V + ", U=" + U + ", M=" + M + ", Q=" + Q
					+ ", S=" + S + "]";
		}
	}

	public class IssueRankResponseResult {
		/**
		 * 错误码:0成功，非0失败
		 */
		private String RETCODE;
		/**
		 * 错误信息描述
		 */
		private String MESSAGE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

}
