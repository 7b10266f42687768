/*
 * Holds a notice reply: a result with a message and a return code, and a RESULTLIST wrapping REC,
 * a list of NoticeInfo entries. NoticeInfo keeps every field as a string. The numeric getters
 * convert ID, TYPE, MTID and NUMBER through StrConvertTool, and the matching setters write them
 * back with String.valueOf, so these values round-trip through text.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class NoticeResponseVO extends RepVO {
	private NoticeResult RESULT;
	private NoticeResultList RESULTLIST;

	public NoticeResult getResult() {
		return RESULT;
	}

	public NoticeResultList getResultList() {
		return RESULTLIST;
	}

	public class NoticeResult {
		private String MESSAGE;
		private String RETCODE;
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
	}
	
	public class NoticeResultList {
		private ArrayList<NoticeInfo> REC;
		public ArrayList<NoticeInfo> getNoticeInfoList() {
			return REC;
		}
	}
	
	/**
	 * This is a static nested class, so notices can be built with setters without an outer
	 * NoticeResponseVO.
	 */
	public static class NoticeInfo {
		private String ID;
		private String TITLE;
		private String TIME;
		private String URL;
		private String TYPE;
		/**
		 * MTID is the market id read as an int by getMarketID, and MTN is the market name returned
		 * as-is.
		 */
		private String MTID;
		private String MTN;
		private String NUMBER;
		public String getTitle() {
			return TITLE;
		}
		public String getTime() {
			return TIME;
		}
		public String getUrl(){
			return URL;
		}
		public int getType() {
			return StrConvertTool.strToInt(TYPE);
		}
		/**
		 * Returns a boxed Long: setNoticeID(42) stores "42", which this method reads back as 42.
		 */
		public Long getNoticeID() {
			return StrConvertTool.strToLong(ID);
		}
		public int getMarketID() {
			return StrConvertTool.strToInt(MTID);
		}
		public String getMarketName(){
			return MTN;
		}
		/**
		 * setNumber(7) stores "7", which this method converts back to 7.
		 */
		public long getNumber() {
			return StrConvertTool.strToLong(NUMBER);
		}
		public void setNoticeID(long id) {
			this.ID = String.valueOf(id);
		}
		public void setTitle(String title) {
			this.TITLE = title;
		}
		public void setTime(String time) {
			this.TIME = time;
		}
		public void setUrl(String url) {
			this.URL = url;
		}
		public void setType(int type) {
			this.TYPE = String.valueOf(type);
		}
		public void setMarketID(int marketID) {
			this.MTID = String.valueOf(marketID);
		}
		public void setMarketName(String marketName) {
			this.MTN = marketName;
		}
		public void setNumber(long number) {
			this.NUMBER = String.valueOf(number);
		}
		@Override
		public String toString() {
			return "NoticeInfo [ID=" + ID + ", TITLE=" + TITLE + ", TIME="
					+ TIME + ", URL=" + URL + ", TYPE=" + TYPE + ", MTID="
					+ MTID + ", MTN=" + MTN + ", NUMBER=" + NUMBER + "]/n";
		}
	}
}
