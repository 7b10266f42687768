/*
 * Holds a news list reply: a result with a message and a return code, and a RESULTLIST wrapping
 * REC, a list of News items. Each News item keeps its ID, title, intro JJ, image URL, creation
 * time, detail URL and open type as strings, passed through getters and setters unchanged. It also
 * has an isAD flag, which is false unless set through setAD.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class NewsResponseVO extends RepVO {
	private NewsResult RESULT;
	private NewsList RESULTLIST;
	
	public NewsResult getResult() {
		return RESULT;
	}
	
	public NewsList getResultList() {
		return RESULTLIST;
	}
	
	public class NewsResult {
		private String MESSAGE;
		private String RETCODE;
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getMessage() {
			return MESSAGE;
		}
	}
	
	public class NewsList {
		private ArrayList<News> REC;
		public ArrayList<News> getNewsList() {
			return REC;
		}
	}
	
	/**
	 * This is a static nested class, so items can be built with setters without an outer
	 * NewsResponseVO.
	 */
	public static class News {
		private String NEWSID;
		private String TITLE;
		/**
		 * The creation time is kept as text and is never parsed by getCreateTime or setCreateTime.
		 */
		private String CT;
		private String IURL;
		private String DURL;
		private String JJ;
		private String openType;//开放资讯类型
		/**
		 * Starts as false, so an item counts as an ad only after setAD(true).
		 */
		private boolean isAD = false;
		
		public String getNewsID() {
			return NEWSID;
		}
		
		public String getTitle() {
			return TITLE;
		}
		
		public String getIntro() {
			return JJ;
		}
		
		public String getImageUrl() {
			return IURL;
		}
		
		public String getCreateTime() {
			return CT;
		}
		
		public String getDetailUrl() {
			return DURL;
		}

		public void setNewsID(String newsID) {
			NEWSID = newsID;
		}

		public void setTitle(String title) {
			TITLE = title;
		}

		public void setIntro(String intro) {
			JJ = intro;
		}

		public void setImageUrl(String imageUrl) {
			IURL = imageUrl;
		}

		public void setCreateTime(String createTime) {
			CT = createTime;
		}

		public void setDetailUrl(String detailUrl) {
			DURL = detailUrl;
		}

		@Override
		public String toString() {
			return "News [NEWSID=" + NEWSID + ", TITLE=" + TITLE + "]";
		}

		public boolean isAD() {
			return isAD;
		}

		public void setAD(boolean isAD) {
			this.isAD = isAD;
		}

		/**
		 * 开放资讯类型
		 */
		public String getOpenType() {
			return openType;
		}

		public void setOpenType(String openType) {
			this.openType = openType;
		}
		
	}
}
