/*
 * Models a funds-records reply: RESULT holds the return code, the message and a declared total,
 * and RESULTLIST holds REC, a list of FundsRecordsInfo entries. Each entry stores every field as a
 * string. getTCategory, getMoney and getStatue convert their fields to a short, a double and an
 * int on each call, while the record number, market number, bank, note and date come back as raw
 * text.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class FundsRecordsRepVO extends RepVO {
	private FundsRecordsResult RESULT;
	private FundsRecordsResultList RESULTLIST;

	public FundsRecordsResult getResult() {
		return this.RESULT;
	}

	public FundsRecordsResultList getResultList() {
		return this.RESULTLIST;
	}

	public class FundsRecordsInfo {
		private String C_T;
		private String DA;
		private String MO;
		private String M_NU;
		private String NOTE;
		private String R_NU;
		private String ST;
		private String T_B;

		public String getRecordsNumber() {
			return this.R_NU;
		}

		public String getMarketNumber() {
			return this.M_NU;
		}

		public String getTBank() {
			return this.T_B;
		}

		public short getTCategory() {
			return StrConvertTool.strToShort(this.C_T);
		}

		/**
		 * MO has no raw-text getter, so callers only ever see the amount as a double, with binary
		 * floating-point rounding.
		 */
		public double getMoney() {
			return StrConvertTool.strToDouble(this.MO);
		}

		public int getStatue() {
			return StrConvertTool.strToInt(this.ST);
		}

		public String getNote() {
			return this.NOTE;
		}

		public String getDate() {
			return this.DA;
		}
	}

	public class FundsRecordsResultList {
		private ArrayList<FundsRecordsRepVO.FundsRecordsInfo> REC;

		public FundsRecordsResultList() {
		}

		/**
		 * Hands back the REC list itself rather than a copy; no code here assigns it.
		 */
		public ArrayList<FundsRecordsRepVO.FundsRecordsInfo> getRecords() {
			return this.REC;
		}
	}

	public class FundsRecordsResult {
		private String MESSAGE;
		private String RETCODE;
		private String TTLREC;

		public FundsRecordsResult() {
		}

		public long getRetcode() {
			return StrConvertTool.strToLong(this.RETCODE);
		}

		public String getRetMessage() {
			return this.MESSAGE;
		}

		/**
		 * Parses TTLREC on its own; it is not compared with the number of entries in REC.
		 */
		public int getTotalRecords() {
			return StrConvertTool.strToInt(this.TTLREC);
		}
	}
}
