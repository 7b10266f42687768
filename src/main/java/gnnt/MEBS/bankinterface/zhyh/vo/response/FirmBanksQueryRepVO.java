/*
 * Models a bank-list reply in two parts: RESULT carries the return code, the message and a
 * declared record count, while RESULTLIST holds the REC list of per-bank entries. Numeric-looking
 * fields are stored as strings and are converted by StrConvertTool only when their typed getters
 * are called, so every setter takes text.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class FirmBanksQueryRepVO extends RepVO {
	private FirmBanksQueryResult RESULT;
	private FirmBanksQueryResultList RESULTLIST;

	public FirmBanksQueryResult getResult() {
		return this.RESULT;
	}

	public FirmBanksQueryResultList getResultList() {
		return this.RESULTLIST;
	}

	public class FirmBanksQueryInfo {
		private String ASK_B_P;
		private String ASK_F_P;
		private String BK_ID;
		private String BK_N;

		public FirmBanksQueryInfo() {
		}

		public String getBankID() {
			return this.BK_ID;
		}

		public void setBankID(String bankID) {
			this.BK_ID = bankID;
		}

		public String getBankName() {
			return this.BK_N;
		}

		public void setBankName(String bankName) {
			this.BK_N = bankName;
		}

		/**
		 * The flag is kept as text and parsed to a short on each call, so setAskFundsPwd takes a
		 * string such as "1", not a number; getAskBankPwd works the same way on ASK_B_P.
		 */
		public short getAskFundsPwd() {
			return StrConvertTool.strToShort(this.ASK_F_P);
		}

		public void setAskFundsPwd(String isFP) {
			this.ASK_F_P = isFP;
		}

		public short getAskBankPwd() {
			return StrConvertTool.strToShort(this.ASK_B_P);
		}

		public void setAskBankPwd(String isBP) {
			this.ASK_B_P = isBP;
		}
	}

	public class FirmBanksQueryResultList {
		private ArrayList<FirmBanksQueryRepVO.FirmBanksQueryInfo> REC;

		public FirmBanksQueryResultList() {
		}

		/**
		 * Returns the list object itself, so changes the caller makes show up in this reply.
		 * Nothing here assigns REC, so it is null unless something outside these methods fills it.
		 */
		public ArrayList<FirmBanksQueryRepVO.FirmBanksQueryInfo> getREC() {
			return this.REC;
		}
	}

	public class FirmBanksQueryResult {
		private String MESSAGE;
		private String RETCODE;
		private String TTLREC;

		public FirmBanksQueryResult() {
		}

		public long getRetcode() {
			return StrConvertTool.strToLong(this.RETCODE);
		}

		public String getRetMessage() {
			return this.MESSAGE;
		}

		/**
		 * Parses TTLREC on its own; nothing here checks the number against the size of the REC
		 * list.
		 */
		public int getTotalRecord() {
			return StrConvertTool.strToInt(this.TTLREC);
		}
	}
}
