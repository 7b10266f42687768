/*
 * Holds the decoded member-market news response: RESULT carries the return code and message, and
 * RESULTLIST holds news records with id, title, summary, insert time, detail address and image
 * address. The news id is stored as text and converted to and from long by its getter and setter;
 * the other fields pass through as strings.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 获取会员市场的新闻信息 response参数对象
 *
 */
public class MemberNewsResponseVO extends RepVO {

	private MemberNewsResult RESULT;
	private MemberNewsResultList RESULTLIST;

	public MemberNewsResult getResult() {
		return RESULT;
	}

	public MemberNewsResultList getResultList() {
		return RESULTLIST;
	}

	/**
	 * Its getter is getMemberNewsInfoList, not getRecords as in the sibling list wrappers.
	 */
	public class MemberNewsResultList {

		private ArrayList<MemberNewsInfo> REC;

		public ArrayList<MemberNewsInfo> getMemberNewsInfoList() {
			return REC;
		}
	}

	public class MemberNewsInfo {
		/**
		 * 新闻编号
		 */
		private String BH;
		/**
		 * 新闻标题
		 */
		private String BT;
		/**
		 * 新闻简介
		 */
		private String JJ;
		/**
		 * 插入数据时间
		 */
		private String CJSJ;
		/**
		 * 新闻地址
		 */
		private String XQDZ;
		
		/**
		 * 新闻图片地址
		 */
		private String TPDZ;

		/**
		 * BH is parsed with strToLong; setNewsID writes String.valueOf, so setNewsID(42) followed
		 * by getNewsID() gives 42.
		 */
		public long getNewsID() {
			return StrConvertTool.strToLong(BH);
		}

		public void setNewsID(long nId) {
			this.BH = String.valueOf(nId);
		}

		public String getTitle() {
			return BT;
		}

		/**
		 * Writes BT, the field getTitle reads.
		 */
		public void setTiele(String title) {
			this.BT = title;
		}

		public String getJianJie() {
			return JJ;
		}

		public void setJianJie(String jj) {
			this.JJ = jj;
		}

		public String getTime() {
			return CJSJ;
		}

		public void setTime(String time) {
			this.CJSJ = time;
		}

		public String getAddress() {
			return XQDZ;
		}

		public void setAddress(String address) {
			this.XQDZ = address;
		}
		
		public String getImageUrl() {
			return TPDZ;
		}
		
		
		public void setImageUrl(String url) {
			this.TPDZ = url;
		}
	}

	/**
	 * Same return-code and message pair as the other response results, with no update time.
	 */
	public class MemberNewsResult {
		/**
		 * 错误码:0成功，非0失败
		 */
		private String RETCODE;
		/**
		 * 错误信息描述
		 */
		private String MESSAGE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

	}

}
