/*
 * Response holder for a fund account snapshot whose RESULT carries the return code, message,
 * account id and name, and fifteen amount fields, all stored as text. Each amount getter parses
 * its field with StrConvertTool.strToDouble on every call, with no caching and no setters, so
 * repeated calls repeat the conversion.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取资金账户信息
 */
@SuppressWarnings("JavaDoc")
public class TimerMarginFirmInfoRepVO extends RepVO {

	/** result对象 */
	private FirmInfoResult RESULT;

	public FirmInfoResult getResult() {
		return RESULT;
	}

	public class FirmInfoResult {

		/** 返回信息编号 */
		private String RETCODE;
		/**
		 * RETCODE goes through strToLong, unlike the amounts below, which use strToDouble.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		/** 返回消息具体内容 */
		private String MESSAGE;
		public String getRetMessage() {
			return MESSAGE;
		}
		/**
		 * 获取资金账户
		 */
		private String FI;
		/**
		 * Returns FI as received text without conversion, and getDealersName does the same for FN.
		 */
		public String getTraderId() {
			return FI;
		}
		/**
		 * 获取资金账户名称
		 */
		private String FN;
		public String getDealersName() {
			return FN;
		}
		/**
		 * 期初余额
		 */
		private String IF;
		public double getBeginningBalance() {
			return StrConvertTool.strToDouble(IF);
		}
		/**
		 * 上日保证金
		 */
		private String CM;
		public double getShangdailyMargin() {
			return StrConvertTool.strToDouble(CM);
		}
		/**
		 * 上日负盈利
		 */
		private String CF;
		public double getShangdailyNegative() {
			return StrConvertTool.strToDouble(CF);
		}
		/**
		 * 当日保证金
		 */
		private String RM;
		public double getDayMargin() {
			return StrConvertTool.strToDouble(RM);
		}
		/**
		 * 当日负盈利
		 */
		private String RF;
		public double getDayNegative() {
			return StrConvertTool.strToDouble(RF);
		}
		/**
		 * 挂单冻结资金
		 */
		private String OR_F;
		public double getOrderFreezeFounds() {
			return StrConvertTool.strToDouble(OR_F);
		}
		/**
		 * 其他冻结资金
		 */
		private String OT_F;
		public double getOtherFreezeFounds() {
			return StrConvertTool.strToDouble(OT_F);
		}
		/**
		 * 当前可用资金
		 */
		private String UF;
		public double getCurrentFunds() {
			return StrConvertTool.strToDouble(UF);
		}
		/**
		 * 手续费
		 */
		private String FEE;
		public double getFee() {
			return StrConvertTool.strToDouble(FEE);
		}
		/**
		 * 平仓盈亏
		 */
		private String PL;
		public double getTransferProfitandloss() {
			return StrConvertTool.strToDouble(PL);
		}
		/**
		 * 资金权益
		 */
		private String EQT;
		public double getEquity() {
			// EQT is read from its own field, and this class never derives equity from the other
			// amounts.
			return StrConvertTool.strToDouble(EQT);
		}
		/**
		 * 出入金
		 */
		private String IOF;
		public double getInOutFunds() {
			return StrConvertTool.strToDouble(IOF);
		}
		/**
		 * 缓存盈亏
		 */
		private String HPF;
		public double getOrderingGoodsProfit() {
			return StrConvertTool.strToDouble(HPF);
		}
		/**
		 * 其他变动
		 */
		private String OC;
		public double getOtherChange() {
			return StrConvertTool.strToDouble(OC);
		}
		/**
		 * 抵押权益
		 */
		private String PGF;
		public double getPledgeFunds() {
			return StrConvertTool.strToDouble(PGF);
		}
	}
}
