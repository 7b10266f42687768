/*
 * Holds the decoded market-list response: RESULT gives the return code, message and list update
 * time, and RESULTLIST holds one MarketInfo per market. Each MarketInfo stores server values as
 * strings, parses its number fields in the getters, and has defaults so that a record missing
 * those fields is shown, with link type "2" and trade type "2". MarketInfo orders by its sort
 * number, so a list of records can be sorted with Collections.sort.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 获取市场列表信息 response参数对象
 * 
 *
 */
public class MarketResponseVO extends RepVO {
	private MarketResult RESULT;
	private MarketResultList RESULTLIST;

	public MarketResult getResult() {
		return RESULT;
	}

	public MarketResultList getResultList() {
		return RESULTLIST;
	}

	public class MarketResult {
		/**
		 * 错误码:0成功，非0失败
		 */
		private String RETCODE;
		/**
		 * 错误信息描述
		 */
		private String MESSAGE;
		/**
		 * 市场列表更新时间
		 */
		private String UPTIME;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		/**
		 * UPTIME is parsed to long here, whereas GetModelPhotoAddressResponseVO returns its update
		 * time as text.
		 */
		public long getUpTime() {
			return StrConvertTool.strToLong(UPTIME);
		}

	}

	public class MarketResultList {
		private ArrayList<MarketInfo> REC;

		public ArrayList<MarketInfo> getRecords() {
			return REC;
		}
	}

	public class MarketInfo implements Comparable<MarketInfo> {
		
		/**
		 * Has no documented response meaning; within this class only its setter writes it.
		 */
		private String tradeTypes;

		public String getTradeTypes() {
			return tradeTypes;
		}

		public void setTradeTypes(String tradeTypes) {
			this.tradeTypes = tradeTypes;
		}
		/**
		 * 市场编号
		 */
		private String ID;
		/**
		 * 市场名称
		 */
		private String NAME;
		/**
		 * 市场Logo
		 */
		private String LOGO;
		/**
		 * 是否显示
		 */
		private String ISSHOW = "Y";
		/**
		 * 行情信息Url
		 */
		private String MURL;
		/**
		 * 申购链接类型
		 */
		private String TYPE = "2";
		/**
		 * 交易类型 =1认购 =2抢购
		 */
		private String TRADETYPE = "2";
		/**
		 * 增加的动态内容
		 */
		private String AURL;
		/**
		 * 状态=1启用，其他禁用
		 */
		private String ST;
		/**
		 * 排序号
		 */
		private String SORT;
		/**
		 * 实时行情服务器编号
		 */
		private String HQI;

		/**
		 * 实时行情M6服务器编号
		 */
		private String HQI_M6;

		/**
		 * 是否M6连接
		 */
		private String M6;

        /**
         * 交易模式
         */
        private String TRADEMODEL;

		/**
		 * ID is parsed with strToInt on each call.
		 */
		public int getMarketID() {
			return StrConvertTool.strToInt(ID);
		}

		public String getName() {
			return NAME;
		}

		public String getLogo() {
			return LOGO;
		}

		public void setLogo(String logo) {
			LOGO = logo;
		}

		public String getMarketInfoURL() {
			return MURL;
		}

		public String getAddURL() {
			return AURL;
		}

		public void setAddURL(String addURL) {
			AURL = addURL;
		}

		/**
		 * Parses ST on each call; per its field note, 1 means enabled and any other number
		 * disabled.
		 */
		public int getState() {
			return StrConvertTool.strToInt(ST);
		}

		public void setState(String state) {
			ST = state;
		}

		public int getSort() {
			return StrConvertTool.strToInt(SORT);
		}

		public void setSort(String sort) {
			SORT = sort;
		}

		/**
		 * Stores the int as text, so setMarketID(5) followed by getMarketID() gives 5.
		 */
		public void setMarketID(int marketID) {
			this.ID = String.valueOf(marketID);
		}

		public void setMarketName(String marketName) {
			this.NAME = marketName;
		}

		public String getHQI() {
			return HQI;
		}
		
		public void setHQI(String hqi) {
			this.HQI = hqi;
		}
		
		public String getHQIM6() {
			return HQI_M6;
		}
		public void setHQIM6(String hqi) {
			this.HQI_M6 = hqi;
		}
		
		public boolean getIsM6() {
			return "Y".equals(M6);
		}

        /**
         * Writes "Y" or "N", so getIsM6 returns the boolean passed; a response value other than
         * exactly "Y" also reads as false.
         */
        public void setIsM6(boolean isM6) {
            if(isM6){
                M6 = "Y";
            }else {
                M6 = "N";
            }
        }

        /**
		 * 默认，显示
		 */
		public boolean getIsShow() {
			// ISSHOW starts at "Y", so a record whose response omits the field is shown; only
			// exact "Y" counts as shown.
			return "Y".equals(ISSHOW);
		}

		public void setIsShow(String isShow) {
			ISSHOW = isShow;
		}

		public String getTYPE() {
			return TYPE;
		}

		public void setTYPE(String tYPE) {
			TYPE = tYPE;
		}

		/**
		 * Starts at "2" and has no setter here, so it stays "2" unless filled from outside the
		 * class.
		 */
		public String getTradeType() {
			return TRADETYPE;
		}

		public String getTradeModel() {
        	return TRADEMODEL;
		}

        public void setTradeModel(String tradeModel) {
            this.TRADEMODEL = tradeModel;
        }

        /**
         * Example: sort 3 against 7 gives -1, 7 against 3 gives 1, and 5 against 5 gives 0.
         * Comparing rather than subtracting keeps large values of opposite sign from overflowing.
         */
        @Override
		public int compareTo(MarketInfo another) {
			// Ascending by SORT; equal SORT values compare as 0.
			int thisSort = this.getSort();
			int anotherSort = another.getSort();
			return thisSort < anotherSort ? -1 : (thisSort == anotherSort ? 0 : 1);
		}

		@Override
		public String toString() {
			// Prints only ID and NAME.
			return "MarketInfo [ID=" + ID + ", NAME=" + NAME + "]";
		}
	}
}
