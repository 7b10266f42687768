/*
 * A weekly order query reply. RESULT carries the return code and message, and RESULTLIST holds REC
 * records, each of which exposes only its CO_I commodity id.
 */
package gnnt.MEBS.HttpTrade.Test;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 测试用本周委托查询响应包
 */
public class WeekOrderQueryRepVO extends RepVO {
	private WeekOrderQueryResult RESULT;
	/**
	 * RepVO builds this holder from the RESULTLIST tag and fills REC from repeated REC tags, typed
	 * WeekOrder through the list's generic argument; the field stays null when the reply has no
	 * such tag.
	 */
	private WeekOrderResultList RESULTLIST;

	public WeekOrderQueryResult getResult() {
		return RESULT;
	}

	public WeekOrderResultList getResultList() {
		return RESULTLIST;
	}

	public class WeekOrderQueryResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public class WeekOrderResultList {
		private ArrayList<WeekOrder> REC;

		public ArrayList<WeekOrder> getWeekOrderList() {
			return REC;
		}
	}

	public class WeekOrder {
		private String CO_I;

		public String getCommodityID() {
			return CO_I;
		}
	}
}
