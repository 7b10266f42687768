/*
 * Response holder for an asset query whose single RESULT object carries a return code, a message
 * and four figure strings (TC, CUF, TPL, TPM), all kept as received text. Only the return code is
 * converted, through StrConvertTool.strToLong, and the figure getters hand back the raw strings
 * for callers to parse.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 资产数据查询
 * 
 */
public class AssetDataQueryRepVO extends RepVO {

	/** result对象 */
	private AssetDataQueryResult RESULT;

	public AssetDataQueryResult getResult() {
		return RESULT;
	}

	public class AssetDataQueryResult {

		/**
		 * 返回信息编号
		 * -1=网络异常必须修改网络;0=没有数据（不提示请求失败，提示暂无数据）;1=请求失败（Message内有具体失败原因）;2=请求成功
		 */
		private String RETCODE;
		/** 返回消息具体内容 */
		private String MESSAGE;
		/** 权益 */
		private String TC;
		/** 可用资金 */
		private String CUF;
		/** 浮动盈亏 */
		private String TPL;
		/** 总负债 */
		private String TPM;

		/**
		 * Numeric form of RETCODE for comparing against the codes listed above, while
		 * getStrRetcode keeps the original text.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		/** 直接获取String类型的返回结果 */
		public String getStrRetcode() {
			return RETCODE;
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getEquity() {
			return TC;
		}

		public String getExpendableFund() {
			return CUF;
		}

		public String getTotalProfitLoss() {
			return TPL;
		}

		public String getTotalLoan() {
			return TPM;
		}
	}

}
