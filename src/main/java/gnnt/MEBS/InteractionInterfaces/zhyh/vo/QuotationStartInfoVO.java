/*
 * Holds the connection and session settings a quotation screen is started with: host, socket and
 * HTTP ports, URL scheme, file server address, user identity, the market list and a block of UI
 * settings. Setters store values and getters return them unchanged, except getHttpURLPath, which
 * builds a URL from scheme, ip and httpPort the first time it finds the path empty and then keeps
 * that URL. The nested FrameMarketInfo is the element type of marketList. ChangeInfo carries
 * colours, strings, icons and Boolean flags that can travel between Android components as a
 * Parcelable.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 连接socket，http的信息
 *	相对完整的数据
 *
 */
public class QuotationStartInfoVO{

	private String language;//语言
	private String ip;//ip
	/**
	 * -1 marks a port that has not been set. getHttpURLPath puts whatever httpPort holds into the
	 * URL it builds, so set the port before the first call.
	 */
	private int socketPort = -1;//socket行情的port
	private int httpPort = -1;//data http port
	/**
	 * Cache for getHttpURLPath. When it is null or empty, the URL is built again on the next call.
	 */
	private String httpURLPath;
	/**
	 * The defaults equal FrameMarketInfo's TYPE_ISSUE, TYPE_QUOTE and TYPE_ORDER constants (1, 3,
	 * 4).
	 */
	private int[] tradeTypes ={
			1,
			3,
			4};//当前行情需要盘的交易分类(1:挂牌,3:报价,4:订货)
	private String fileServerUrl; //文件服务器的地址
	private String userID;
	private boolean isSingleMarket = false;//true单交易市场,false多交易市场
	private List<FrameMarketInfo> marketList;
	private ChangeInfo info;
	private QuotationShareVO shareVO;
	private String pinsCode;
	private String userName;
	private long sessionID;
	private String huibaUrl;
	private String scheme;

	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getSocketPort() {
		return socketPort;
	}
	public void setSocketPort(int socketPort) {
		this.socketPort = socketPort;
	}
	public int getHttpPort() {
		return httpPort;
	}
	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}
	public String getHttpURLPath() {
		String strScheme;
		if (TextUtils.isEmpty(scheme)) {
			strScheme="http://";
		}else {
			strScheme=scheme+"://";
		}
		if (TextUtils.isEmpty(httpURLPath)) {
			httpURLPath=strScheme+ip+":"+httpPort+"/";
		}

		return httpURLPath;
	}
	/**
	 * A non-empty value stored here is returned as is by getHttpURLPath, which then skips the
	 * scheme/ip/port assembly.
	 */
	public void setHttpURLPath(String httpURLPath) {
		this.httpURLPath = httpURLPath;
	}
	
	public List<FrameMarketInfo> getMarketList(){
		return marketList;
	}
	
	public void setMarketList(List<FrameMarketInfo> marketList){
		this.marketList = marketList;
	}
	/**
	 * Returns the stored array itself, so changing its elements changes what this object holds.
	 * setTradeTypes likewise keeps the caller's array.
	 */
	public int[] getTradeTypes() {
		return tradeTypes;
	}
	public void setTradeTypes(int[] tradeTypes) {
		this.tradeTypes = tradeTypes;
	}
	

	public String getFileServerUrl() {
		return fileServerUrl;
	}
	public void setFileServerUrl(String fileServerUrl) {
		this.fileServerUrl = fileServerUrl;
	}
	
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}

	public boolean isSingleMarket() {
		return isSingleMarket;
	}
	public void setSingleMarket(boolean isSingleMarket) {
		this.isSingleMarket = isSingleMarket;
	}

	public ChangeInfo getChangeInfo() {
		return info;
	}
	public void setChangeInfo(ChangeInfo info) {
		this.info = info;
	}

	public QuotationShareVO getQuotationShareVO() {
		return shareVO;
	}

	public void setQuotationShareVO(QuotationShareVO shareVO) {
		this.shareVO = shareVO;
	}

	public String getPinsCode() {
		return pinsCode;
	}

	public void setPinsCode(String pinsCode) {
		this.pinsCode = pinsCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public String getHuibaUrl() {
		return huibaUrl;
	}

	public void setHuibaUrl(String huibaUrl) {
		this.huibaUrl = huibaUrl;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	/**
	 * One market entry. Its fields are public and set directly. customMarketID starts as an empty
	 * string rather than null, and the other reference fields start as null.
	 */
	public static class FrameMarketInfo {
		public static final int TYPE_ISSUE = 1;// 挂牌
		public static final int TYPE_QUOTE = 3;// 报价
		public static final int TYPE_ORDER = 4;// 订货
		
		public int marketID;
		public String marketName;
		public String hqMarketID;
		public String tradeModeIds; 
		public int tradeType; 
		public int frameworkTradeType;
        public String customMarketID = "";
        public String marketLogo;
	}
	/**
	 * A Parcelable holder whose public fields are written to and read from a Parcel in one fixed
	 * order.
	 */
	public static class ChangeInfo implements Parcelable {
		public int buyStrColor;
		public int sellStrColor;
		public int tradeStrColor;
		public String buyStr;
		public String sellStr;
		public String tradeStr;
		public String titleStr;
		public int buyIcon;
		public int sellIcon;
		public int tradeIcon;
		public int titleBg;
		public int bottomBg;
		public int tintColor;
		public int titleColor;
		public int statusBarColor;
		/**
		 * The hide flags are Boolean objects, so each can be null as well as true or false.
		 * writeValue and readValue keep that null across parceling.
		 */
		public Boolean isHideBuy;
		public Boolean isHideSell;
		public Boolean isHideOptional;
		public Boolean isHideTrade;
		public Boolean isHideComment;
		public Boolean isHideSearch;
		public Boolean isHideWeb;

		/**
		 * The empty constructor leaves the ints at 0 and the strings and hide flags null.
		 */
		public ChangeInfo() {

		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order here must match the read order in ChangeInfo(Parcel) field for
			// field. Adding, removing or reordering a field in only one of them shifts every later
			// value.
			dest.writeInt(this.buyStrColor);
			dest.writeInt(this.sellStrColor);
			dest.writeInt(this.tradeStrColor);
			dest.writeString(this.buyStr);
			dest.writeString(this.sellStr);
			dest.writeString(this.tradeStr);
			dest.writeString(this.titleStr);
			dest.writeInt(this.buyIcon);
			dest.writeInt(this.sellIcon);
			dest.writeInt(this.tradeIcon);
			dest.writeInt(this.titleBg);
			dest.writeInt(this.bottomBg);
			dest.writeInt(this.tintColor);
			dest.writeInt(this.titleColor);
			dest.writeInt(this.statusBarColor);
			dest.writeValue(this.isHideBuy);
			dest.writeValue(this.isHideSell);
			dest.writeValue(this.isHideOptional);
			dest.writeValue(this.isHideTrade);
			dest.writeValue(this.isHideComment);
			dest.writeValue(this.isHideSearch);
			dest.writeValue(this.isHideWeb);
		}

		protected ChangeInfo(Parcel in) {
			this.buyStrColor = in.readInt();
			this.sellStrColor = in.readInt();
			this.tradeStrColor = in.readInt();
			this.buyStr = in.readString();
			this.sellStr = in.readString();
			this.tradeStr = in.readString();
			this.titleStr = in.readString();
			this.buyIcon = in.readInt();
			this.sellIcon = in.readInt();
			this.tradeIcon = in.readInt();
			this.titleBg = in.readInt();
			this.bottomBg = in.readInt();
			this.tintColor = in.readInt();
			this.titleColor = in.readInt();
			this.statusBarColor = in.readInt();
			// readValue with Boolean's class loader returns the Boolean or null that writeValue
			// stored at this position.
			this.isHideBuy = (Boolean) in.readValue(Boolean.class.getClassLoader());
			this.isHideSell = (Boolean) in.readValue(Boolean.class.getClassLoader());
			this.isHideOptional = (Boolean) in.readValue(Boolean.class.getClassLoader());
			this.isHideTrade = (Boolean) in.readValue(Boolean.class.getClassLoader());
			this.isHideComment = (Boolean) in.readValue(Boolean.class.getClassLoader());
			this.isHideSearch = (Boolean) in.readValue(Boolean.class.getClassLoader());
			this.isHideWeb = (Boolean) in.readValue(Boolean.class.getClassLoader());
		}

		/**
		 * CREATOR is the static field Android looks up to rebuild a ChangeInfo from a Parcel. It
		 * delegates to the protected constructor, so both stay in step with writeToParcel.
		 */
		public static final Creator<ChangeInfo> CREATOR = new Creator<ChangeInfo>() {
			@Override
			public ChangeInfo createFromParcel(Parcel source) {
				return new ChangeInfo(source);
			}

			@Override
			public ChangeInfo[] newArray(int size) {
				// Returns an array of the requested size with every slot null.
				return new ChangeInfo[size];
			}
		};
	}
}
