/*
 * Holds the market-list reply from the server: a RESULT block with return code, message and update
 * time, and a RESULTLIST block that wraps a list of MarketInfo records. Numeric values such as
 * codes, ids, state and sort order are kept as strings and are converted to numbers only in the
 * getters, through StrConvertTool. MarketInfo is Comparable on its SORT value, so a list from
 * getRecords can be sorted into display order.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 客户端接口返回值Bean，此Bean由(通过Post或Get)WebService方式，返回客户端的JSON结果转成WebserviceVO对象
 */
public class MarketResponseVO extends RepVO {
	/**
	 * JSON格式返回实例：
	 * {"RESULT":{"RETCODE":0,"MESSAGE":"Successful","UPTIME":1383296336000},"RESULTLIST":{"REC":[{"ID":1001,"NAME":"chaxunIshowHQI
	 * =Y"},{"ID":1002,"NAME":"贵金交"},{"ID":1003,"NAME":"上海11111"}]}} 支持的交易市场信息列表，如果多个市场都支持，则列出所有市场
	 * BEAN主结构
	 */
	private MarketResult RESULT;
	/**
	 * Wraps REC instead of holding the list directly, matching the nesting of the JSON sample;
	 * entries are reached through getResultList().getRecords().
	 */
	private MarketResultList RESULTLIST;

	public MarketResult getResult() {
		return RESULT;
	}

	public MarketResultList getResultList() {
		return RESULTLIST;
	}

	/**
	 * 返回结果代码 BEAN主结构
	 */
	public class MarketResult {
		private String RETCODE;
		private String MESSAGE;
		private String UPTIME;

		/**
		 * RETCODE is held as a string and parsed to long here; the sample sends 0 on success.
		 */
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public long getUpTime() {
			return StrConvertTool.strToLong(UPTIME);
		}
	}

	/**
	 * 交易市场记录列表
	 */
	public class MarketResultList {
		private ArrayList<MarketInfo> REC;

		public ArrayList<MarketInfo> getRecords() {
			return REC;
		}
	}

	/**
	 * 交易市场信息
	 */
	public class MarketInfo implements Comparable<MarketInfo> {
		private String ID;// 交易市场号
		private String NAME;// 交易市场名称
		private String LOGO;// LOGO地址
		private String MURL;// 交易市场信息连接地址
		private String ST;// 交易市场状态
		private String AURL;//交易机构的url
		private String HQI;
		private String ISSHOW = "Y";// 是否首页显示(应该是客户端显示)
		private String SORT;//交易市场的排序字段
		private String TYPE = "2";//交易市场类型,1商品交易市场,2商品资讯市场
		private String TRADETYPE = "2";//交易方式 1普通 2礼金 3备货
		public int getMarketID() {
			return StrConvertTool.strToInt(ID);
		}

		public String getName() {
			return NAME;
		}

		public String getLogo() {
			return LOGO;
		}
		public String getMarketInfoURL() {
			return MURL;
		}
		public String getAddURL() {
			return AURL;
		}
		public int getState() {
			return StrConvertTool.strToInt(ST);
		}
		public int getSort(){
			return StrConvertTool.strToInt(SORT);
		}
		public void setMarketID(int id){
			// Stores the id as its decimal string, so getMarketID returns the same int, e.g. 1002
			// is stored as "1002" and read back as 1002.
			ID = String.valueOf(id);
		}
		public void setMarketName(String name){
			NAME = name;
		}
		public String getHQI(){
			return HQI;
		}
		public void setHQI(String str){
			HQI = str;
		}
		public boolean getIsShow(){
			// Only the exact string "Y" counts as shown; "y", "N" or null all give false.
			if ("Y".equals(ISSHOW)) {
				return true;
			}
			return false;
		}
		public void setIsShow(String isShow){
			this.ISSHOW = isShow;
		}
		public String getTYPE() {
			return TYPE;
		}
		public void setTYPE(String tYPE) {
			TYPE = tYPE;
		}
		public String getTradeType() {
			return TRADETYPE;
		}
		/**
		 * Orders markets by ascending SORT; equal SORT values compare as 0.
		 */
		@Override
		public int compareTo(MarketInfo another) {
			// Example: this SORT 3 against another SORT 5 gives -1, so 3 sorts first; SORT is
			// parsed again from its string on every call.
			if (another.getSort() > this.getSort()) {
				return -1;
			} else if (another.getSort() < this.getSort()) {
				return 1;
			}
			return 0;
		}
		@Override
		public String toString() {
			// Prints only ID and NAME; the other fields are left out.
			return "MarketInfo [ID=" + ID + ", NAME=" + NAME + "]";
		}
	}
}
