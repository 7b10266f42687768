/*
 * Holds a notice type reply: a result with a message, a return code and UPTIME, and a list of
 * NoticeTypeInfo entries. StrConvertTool converts the return code and UPTIME from text on read.
 * Each entry pairs a NAME with a TYPE stored as text, so setType(3) stores "3" and getType reads
 * back 3.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class NoticeTypeResponseVO extends RepVO {
	private NoticeTypeResult RESULT;
	private NoticeTypeResultList RESULTLIST;

	public NoticeTypeResult getResult() {
		return this.RESULT;
	}
	
	public NoticeTypeResultList getResultList() {
		return this.RESULTLIST;
	}
	
	public class NoticeTypeResult {
		private String MESSAGE;
		private String RETCODE;
		private String UPTIME;
		public Long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		/**
		 * Unlike getRetCode, which returns a boxed Long, this returns a primitive long.
		 */
		public long getUptime() {
			return StrConvertTool.strToLong(UPTIME);
		}
	}
	
	public class NoticeTypeResultList {
		private ArrayList<NoticeTypeInfo> REC;
		public ArrayList<NoticeTypeInfo> getNoticeTypeInfoList() {
			return REC;
		}
	}
	
	public static class NoticeTypeInfo {
		private String NAME;
		private String TYPE;
		public String getName() {
			return NAME;
		}
		public int getType() {
			return StrConvertTool.strToInt(TYPE);
		}
		public void setName(String name) {
			this.NAME = name;
		}
		public void setType(int type) {
			this.TYPE = String.valueOf(type);
		}
		@Override
		public String toString() {
			return "NoticeTypeInfo [NAME=" + NAME + ", TYPE=" + TYPE + "]";
		}
	}
}
