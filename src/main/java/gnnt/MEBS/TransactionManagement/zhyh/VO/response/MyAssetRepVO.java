/*
 * Response holder for the user's asset records in which RESULT holds the return code and message,
 * and RESULTLIST holds MyAssetMode entries with four code strings (BH, SCBH, JYMSBH, ZJCBH) that
 * have getters and setters. The nested classes reuse the names TradeModelInfoResult and
 * TradeModelInfoResultList from GetTradeModelRepVO, but they are separate types nested here, and
 * this list holds MyAssetMode rather than TradeModelInfo.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class MyAssetRepVO extends RepVO {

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

	public class MyAssetMode {

		/** 用户ID */
		private String BH;

		public String getBH() {
			return BH;
		}

		public void setBH(String bH) {
			BH = bH;
		}

		/** 市场ID */
		private String SCBH;

		public String getSCBH() {
			return SCBH;
		}

		public void setSCBH(String sCBH) {
			SCBH = sCBH;
		}

		/** 交易模式 */
		private String JYMSBH;

		public String getJYMSBH() {
			return JYMSBH;
		}

		public void setJYMSBH(String jYMSBH) {
			JYMSBH = jYMSBH;
		}

		/** 资金账户 */
		private String ZJCBH;

		public String getZJCBH() {
			return ZJCBH;
		}

		public void setZJCBH(String zJCBH) {
			ZJCBH = zJCBH;
		}

	}

	public class TradeModelInfoResultList {
		private ArrayList<MyAssetMode> REC;

		/**
		 * Returns the stored list reference rather than a copy.
		 */
		public ArrayList<MyAssetMode> getAssetModelInfoList() {
			return REC;
		}
	}

	public class TradeModelInfoResult {
		/** 返回信息编号 long */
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
