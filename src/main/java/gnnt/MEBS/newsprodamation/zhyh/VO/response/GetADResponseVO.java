/*
 * Wraps a GetAD reply whose result carries a return code, a message and a raw JSON string. It also
 * defines two ad record types, NewsTopAD and NewsListAD, whose fields are all strings; their time
 * and index values are parsed to int on every read. NewsListAD is ordered by its index, so lists
 * of it can be sorted.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetADResponseVO extends RepVO {
	private GetADResult RESULT;
	
	public GetADResult getResult() {
		return RESULT;
	}
	
	public class GetADResult {
		private String MESSAGE;
		private String RETCODE;
		/**
		 * Kept as raw JSON text and returned unchanged by getADJson; nothing in this class parses
		 * it.
		 */
		private String JSON;
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		public String getADJson() {
			return JSON;
		}
	}
	
	/**
	 * This is a non-static inner class, so creating an instance needs an enclosing
	 * GetADResponseVO.
	 */
	public class NewsTopAD {
		private String id;
		private String ajurl;
		private String ijurl;
		private String imgurl;
		private String openType;
		private String time;
		private String mid;
		public String getIjurl() {
			return ijurl;
		}
		public void setIjurl(String ijurl) {
			this.ijurl = ijurl;
		}
		public String getId() {
			return id;
		}
		public String getUrl() {
			return ajurl;
		}
		public String getImgUrl() {
			return imgurl;
		}
		/**
		 * Integer.parseInt throws NumberFormatException if time is null or is not a whole number,
		 * such as "5s".
		 */
		public int getTime() {
			return Integer.parseInt(time);
		}
		public String getMid() {
			return mid;
		}
		public String getOpentype(){
			return openType;
		}
		@Override
		public String toString() {
			return "NewsTopAD:[id:" + id + ", ajurl:" + ajurl + ", imgurl:" + imgurl + ", time:" + time + ", mid:" + mid + "]";
		}
	}
	
	/**
	 * This is a static nested class, so unlike NewsTopAD it can be created without an outer
	 * instance.
	 */
	public static class NewsListAD implements Comparable<NewsListAD>{
		private String id;
		private String ajurl;
		private String ijurl;
		private String imgurl;
		private String title;
		private String time;
		private String index;
		private String mid;
		private String openType;
		public String getIjurl() {
			return ijurl;
		}
		public void setIjurl(String ijurl) {
			this.ijurl = ijurl;
		}
		public String getId() {
			return id;
		}
		/**
		 * Integer.parseInt throws NumberFormatException on a null or non-numeric index, and
		 * compareTo relies on this method.
		 */
		public int getIndex() {
			return Integer.parseInt(index);
		}
		public String getUrl() {
			return ajurl;
		}
		public String getImgUrl() {
			return imgurl;
		}
		public int getTime() {
			return Integer.parseInt(time);
		}
		public String getTitle() {
			return title;
		}
		public String getMid() {
			return mid;
		}
		public String getOpentype(){
			return openType;
		}
		
		/**
		 * Sorts ascending by index: comparing "2" with "5" gives 2 - 5 = -3, so the first sorts
		 * earlier. Both index strings are parsed again on every comparison.
		 */
		@Override
		public int compareTo(NewsListAD another) {
			return this.getIndex() - another.getIndex();
		}
		
		@Override
		public String toString() {
			return "NewsListAD:[id:" + id + ", index" + index + ", ajurl:" + ajurl + ", imgurl:" + imgurl + ", time:" + time + ", title:" + title + ", mid:" + mid + "]";
		}	
	}
}
