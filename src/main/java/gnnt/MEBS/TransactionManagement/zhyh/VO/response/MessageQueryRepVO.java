/*
 * Response holder for a system message query in which RESULT holds the return code and message,
 * and RESULTLIST holds a list of MyAssetMode records, one per message. Each record keeps its
 * fields as received text and returns them unchanged, except getBTY, which turns the codes "1" to
 * "4" into localized strings read through the Android Context that MemoryData holds.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 系统消息查询
 * 
 * */
public class MessageQueryRepVO extends RepVO {

	/*** 大集合 */
	private MessageSysResult RESULT;
	/*** 小集合 */
	private MessageSysInfoResultList RESULTLIST;

	public MessageSysResult getResult() {
		return RESULT;
	}

	public MessageSysInfoResultList getResultList() {
		return RESULTLIST;
	}

	/**
	 * A non-static inner class, so an instance can only be created with an enclosing
	 * MessageQueryRepVO.
	 */
	public class MyAssetMode {
		/** 审核流程下次审核岗位 */
		private String SYI;
		public String getSYI() {
			return SYI;
		}
		/** 信息分类<br>
		 *  1  首页检查国内<br>
		 *  2  首页检查国外<br>
		 *  3  首页强平<br>
		 *  4  重要信息<br>
		 */
		private String BT;
		public String getBT() {
			return BT;
		}
		/** 
		 * 审核流程审批类型<br>
		 * 1  信息审核<br>
		 * 2  提货申请审核<br>
		 * 3  销户申请审核<br>
		 * 4  他行资金转入审批<br>
		 */
		private String BTY;
		public String getBTY() {
    		// "1".equals(BTY) is tested first, so a null BTY falls through every branch and comes
    		// back as null, and codes outside "1" to "4", such as "5", also come back unchanged.
    		// Each matching branch fetches MemoryData's context anew, so that context must be set
    		// before this getter is called.
    		return "1".equals(BTY) ? MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_MessageQueryRepVO_java_0) :
    				"2".equals(BTY) ? MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_MessageQueryRepVO_java_1) :
    					"3".equals(BTY) ? MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_MessageQueryRepVO_java_2) :
    					"4".equals(BTY) ? MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_MessageQueryRepVO_java_3) :
    					BTY;
		}
		private String SBT;
		public String getSBT() {
			return SBT;
		}
		/**
		 * 相关单据类型<br>
		 */
		private String IFS;
		public String getIFS() {
			return IFS;
		}
		/**
		 * 审核流程审批类型<br>
		 */
		private String BPT;
		public String getBPT() {
			return BPT;
		}
		/**
		 * 消息Icon<br>
		 */
		private String JS;
		public String getJS() {
			return JS;
		}
		/**
		 * 消息内容<br>
		 */
		private String BC;
		public String getMessageConent() {
			return BC;
		}

	}

	public class MessageSysInfoResultList {
		private ArrayList<MyAssetMode> REC;

		public ArrayList<MyAssetMode> getMessageSysInfoList() {
			return REC;
		}
	}

	public class MessageSysResult {
		/** 返回信息编号 */
		private String RETCODE;
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		/** 返回消息具体内容 */
		private String MESSAGE;

		public String getRetMessage() {
			return MESSAGE;
		}

	}
}
