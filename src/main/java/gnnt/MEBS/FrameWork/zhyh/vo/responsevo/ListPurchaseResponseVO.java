/*
 * Holds the decoded list of goods currently on rush sale: RESULT carries the return code and
 * message, and RESULTLIST holds one record per good with market, code, name, issue and market
 * price, trading state, rise and listing date. Prices arrive as text and are converted to Double
 * in their getters; the other fields pass through as strings.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 获取正在抢购的商品信息 response参数对象
 * 
 * 
 */
public class ListPurchaseResponseVO extends RepVO {
	private ListPurchaseResult RESULT;
	private ListPurchaseResultList RESULTLIST;

	public ListPurchaseResult getResult() {
		return RESULT;
	}

	public ListPurchaseResultList getResultList() {
		return RESULTLIST;
	}

	public class ListPurchaseResultList {
		private ArrayList<ListPurchaseInfo> REC;

		public ArrayList<ListPurchaseInfo> getRecords() {
			return REC;
		}
	}

	public class ListPurchaseInfo {
		/**
		 * 市场编号
		 */
		private String SCBH;
		/**
		 * 商品代码
		 */
		private String SPDM;
		/**
		 * 商品名称
		 */
		private String SPMC;
		/**
		 * 发行价
		 */
		private String FXJ;
		/**
		 * 市场价
		 */
		private String ZJJ;
		/**
		 * 连续交易状态
		 */
		private String LXZT;
		/**
		 * 涨幅
		 */
		private String ZF;
		/**
		 * 上市日期
		 */
		private String SCRQ;

		/**
		 * Returns the market number as raw text, unlike the int-parsing market getters in other
		 * responses.
		 */
		public String getMarektID() {
			return SCBH;
		}

		public String getShopCode() {
			return SPDM;
		}

		public String getShopName() {
			return SPMC;
		}

		/**
		 * Parsed on each call with StrConvertTool.strToDouble and boxed into a Double.
		 */
		public Double getFXJ() {
			return StrConvertTool.strToDouble(FXJ);
		}

		/**
		 * Reads ZJJ, the market-price field; there is no separate old-price field.
		 */
		public Double getOldPrice() {
			return StrConvertTool.strToDouble(ZJJ);
		}

		/**
		 * 连续交易状态
		 */
		public String getlXZT() {
			return LXZT;
		}

		/**
		 * 涨跌幅
		 */
		public String getZF() {
			return ZF;
		}

		public String getSCRQ() {
			return SCRQ;
		}

		public void setSCRQ(String SCRQ) {
			this.SCRQ = SCRQ;
		}

		@Override
		public String toString() {
			// Leaves out SCRQ.
			return "ListPurchaseInfo [SCBH=" + SCBH + ", SPDM=" + SPDM + ", SPMC=" + SPMC + ", FXJ=" + FXJ + ", ZJJ="
					+ ZJJ + ", LXZT=" + LXZT + ", ZF=" + ZF + "]";
		}

	}

	public class ListPurchaseResult {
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
