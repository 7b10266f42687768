/*
 * Holds data that trade-management code shares after logon: front machine and file server URLs,
 * the logon session ID and pins code, member and market lists, and the current user, member and
 * market IDs. The nested IMemberInfo and IMarketInfo keep every value as a string in short
 * upper-case fields. Their numbers are parsed on read through StrConvertTool.strToInt, so IDs,
 * states and sort keys are converted each time a getter is called. Both nested types order
 * ascending by their parsed sort value, so lists of either can be sorted with Collections.sort.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class TradeManagerVO {
	private String zyhFrontMachineURL;
	private String zhyhFrontMachineURL;
	private String fileServerURL;
	private String logonSessionID;
	private String logonPinsCode;
	/**
	 * The list is stored and returned as the same ArrayList reference, so sorting or editing the
	 * returned list changes this object's list.
	 */
	private ArrayList<IMemberInfo> myMemberInfos;
	private ArrayList<IMarketInfo> marketList;
	private String userID;
	/**
	 * memberID and marketID are 0 until set.
	 */
	private int memberID;
	private int marketID;
	private String predictHouseURl;
	
	
	
	
	
	public String getFileServerURL() {
		return fileServerURL;
	}
	public void setFileServerURL(String fileServerURL) {
		this.fileServerURL = fileServerURL;
	}
	public String getZyhFrontMachineURL() {
		return zyhFrontMachineURL;
	}
	public void setZyhFrontMachineURL(String zyhFrontMachineURL) {
		this.zyhFrontMachineURL = zyhFrontMachineURL;
	}
	public String getZhyhFrontMachineURL() {
		return zhyhFrontMachineURL;
	}
	public void setZhyhFrontMachineURL(String zhyhFrontMachineURL) {
		this.zhyhFrontMachineURL = zhyhFrontMachineURL;
	}
	public String getLogonSessionID() {
		return logonSessionID;
	}
	public void setLogonSessionID(String logonSessionID) {
		this.logonSessionID = logonSessionID;
	}
	public String getLogonPinsCode() {
		return logonPinsCode;
	}
	public void setLogonPinsCode(String logonPinsCode) {
		this.logonPinsCode = logonPinsCode;
	}

	public ArrayList<IMemberInfo> getMyMemberInfos() {
		return myMemberInfos;
	}
	public void setMyMemberInfos(ArrayList<IMemberInfo> memberInfo) {
		this.myMemberInfos = memberInfo;
	}
	public ArrayList<IMarketInfo> getMarketList() {
		return marketList;
	}
	public void setMarketList(ArrayList<IMarketInfo> marketList) {
		this.marketList = marketList;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}

	public int getMemberID() {
		return memberID;
	}
	public void setMemberID(int memberID) {
		this.memberID = memberID;
	}
	public int getMarketID() {
		return marketID;
	}
	public void setMarketID(int marketID) {
		this.marketID = marketID;
	}
	public String getPredictHouseURl() {
		return predictHouseURl;
	}
	public void setPredictHouseURl(String predictHouseURl) {
		this.predictHouseURl = predictHouseURl;
	}
	/**
	 * This is a non-static inner class, so creating one needs an enclosing TradeManagerVO
	 * instance, for example vo.new IMemberInfo().
	 */
	public class IMemberInfo implements Comparable<IMemberInfo> {
		private String BH;
		private String MC;
		private String TB;
		private String ZT;
		private String PXH;
		private String SFZS;
		private String SCBH;

		/**
		 * BH is parsed on every call. setMemberID(int) stores the decimal string, so 12 is stored
		 * as "12" and read back as 12.
		 */
		public int getMemberID() {
			return StrConvertTool.strToInt(BH);
		}

		public String getName() {
			return MC;
		}

		public String getLogo() {
			return TB;
		}

		public String getState() {
			return ZT;
		}
		public void setState(String state) {
			ZT = state;
		}
		/**
		 * The sort key is parsed from PXH on each call, and compareTo calls this for both entries
		 * being compared.
		 */
		public int getSort() {
			return StrConvertTool.strToInt(PXH);
		}

		public void setMemberID(int memberID) {
			BH = String.valueOf(memberID);
		}

		public void setMemberName(String name) {
			MC = name;
		}

		public String getIsShow() {
			return SFZS;
		}
		public void setIsShow(String isShow) {
			SFZS = isShow;
		}
		public String getMarketIds() {
			return SCBH;
		}
		public void setMarketIds(String marketIds) {
			SCBH = marketIds;
		}
		/**
		 * Sorts in ascending order by getSort. Two entries with the same sort value compare as
		 * equal.
		 */
		@Override
		public int compareTo(IMemberInfo another) {
			return getSort() < another.getSort() ? -1 : (getSort() == another.getSort() ? 0 : 1);
		}

		@Override
		public String toString() {
			// Prints every raw string field, not the parsed numbers.
			return "IMemberInfo [BH=" + BH + ", MC=" + MC + ", TB=" + TB
					+ ", ZT=" + ZT + ", PXH=" + PXH + ", SFZS=" + SFZS
					+ ", SCBH=" + SCBH + "]";
		}
	}

	/**
	 * This is a static nested class, so unlike IMemberInfo it can be created without a
	 * TradeManagerVO instance.
	 */
	public static class IMarketInfo implements Comparable<IMarketInfo> {
		private String ID;
		private String NAME;
		private String AURL;
		private String MURL;
		private String ST;
		private String SORT;
		private String HQI;
		private String TYPE;
		/**
		 * ISSHOW starts as "Y", so getIsShow returns true until setIsShow stores another value.
		 */
		private String ISSHOW = "Y";
		private String TRADETYPE;
		private String LOGO;
		private String TRADEMODEL;
		private String M6;
		private String GB;

		public int getMarketID() {
			return StrConvertTool.strToInt(ID);
		}

		public String getName() {
			return NAME;
		}
		public String getLogo() {
			return LOGO;
		}

		public void setLogo(String LOGO) {
			this.LOGO = LOGO;
		}

		public String getMarketInfoURL() {
			return MURL;
		}

		public String getAddURL() {
			return AURL;
		}

		public void setAddURL(String aURL) {
			AURL = aURL;
		}

		/**
		 * ST is parsed on each call, and this class has no setter for ST.
		 */
		public int getState() {
			return StrConvertTool.strToInt(ST);
		}

		public int getSort() {
			return StrConvertTool.strToInt(SORT);
		}

		public void setMarketID(int ID) {
			this.ID = String.valueOf(ID);
		}

		public void setMarketName(String name) {
			NAME = name;
		}

		public String getHQI() {
			return HQI;
		}
		
		public String getTYPE() {
			return TYPE;
		}

		public void setHQI(String hQI) {
			HQI = hQI;
		}
		
		/**
		 * Returns true only for the exact string "Y". The values "y", "N" and null all give false.
		 */
		public boolean getIsShow() {
			return "Y".equals(ISSHOW);
		}
		
		public String getTradeType() {
			return TRADETYPE;
		}

		public void setTradeType(String tRADETYPE) {
			TRADETYPE = tRADETYPE;
		}
		
		
	
		public void setIsShow(String isShow) {
			ISSHOW = isShow;
		}

		/**
		 * Same ordering as IMemberInfo: ascending by sort, and equal sort values compare as 0.
		 */
		@Override
		public int compareTo(IMarketInfo another) {
			return getSort() < another.getSort() ? -1 : (getSort() == another.getSort() ? 0 : 1);
		}
		public String getTradeModel() {
			return TRADEMODEL;
		}
		public void setTradeModel(String tRADEMODEL) {
			TRADEMODEL = tRADEMODEL;
		}
		/**
		 * Returns the raw M6 string with no comparison, unlike getIsShow, so callers must
		 * interpret the value themselves.
		 */
		public String isSupportM6() {
			return M6;
		}
		public void setSupportM6(String supportM6) {
			M6 = supportM6;
		}
		public String getSupportApplyZongDou(){
			return GB;
		}
		@Override
		public String toString() {
			// Prints only ID and NAME; the other fields are left out.
			return "MarketInfo [ID=" + ID + ", NAME=" + NAME + "]";
		}
	}

}
