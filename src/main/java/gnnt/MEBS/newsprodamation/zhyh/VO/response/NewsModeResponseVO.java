/*
 * Holds a NewsMode reply: a result with a message, a return code and an UPTIME timestamp string,
 * plus a list of NewsMode records. Each record pairs an ID and NAME with two int orders,
 * serverOrder and userOrder. Every field has a setter, so callers can change the orders after
 * loading.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class NewsModeResponseVO extends RepVO {
	private NewsModeResult RESULT;
	private NewsModeList RESULTLIST;
	
	public NewsModeResult getResult() {
		return RESULT;
	}
	
	public NewsModeList getResultList() {
		return RESULTLIST;
	}
	
	public class NewsModeResult {
		private String MESSAGE;
		private String RETCODE;
		/**
		 * Kept as a string and returned as-is; unlike NoticeTypeResponseVO, this class does no
		 * conversion to long.
		 */
		private String UPTIME;//时间戳   

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getMessage() {
			return MESSAGE;
		}
		/**
		 * 时间戳
		 */
		public String getUpTime(){
			return UPTIME;
		}
	}
	
	public class NewsModeList {
		private ArrayList<NewsMode> REC;
		
		public ArrayList<NewsMode> getNewsModeList() {
			return REC;
		}
	}
	
	public static class NewsMode {
		private String ID;
		private String NAME;
		/**
		 * Unlike ID and NAME, these are primitive ints, so they read as 0 until set.
		 */
		private int serverOrder;
		private int userOrder;
		public String getID() {
			return ID;
		}
		public void setID(String id) {
			this.ID = id;
		}
		public String getName() {
			return NAME;
		}
		public void setName(String name) {
			this.NAME = name;
		}
		public int getServerOrderId() {
			return serverOrder;
		}
		public void setServerOrderId(int orderId) {
			this.serverOrder = orderId;
		}
		public int getUserOrderId() {
			return userOrder;
		}
		public void setUserOrderId(int userOrder) {
			this.userOrder = userOrder;
		}
		@Override
		public String toString() {
			return "NewsMode [ID=" + ID + ", NAME=" + NAME + ", serverOrder=" + serverOrder + ", userOrder=" + userOrder + "]";
		}
	}
}
