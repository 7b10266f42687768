/*
 * Wraps a logon reply whose RESULT carries the return code, message, user ID, name, phone, mail
 * and PINSCODE. Every field is read back as stored except the code, which is parsed to a long.
 * PINSCODE is the only field with a setter.
 */
package gnnt.MEBS.bankinterface.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class LogonResponseVO extends RepVO {
	private LogonResult RESULT;

	public LogonResult getResult() {
		return RESULT;
	}

	/**
	 * getClass() adds the fully qualified class name with a "class " prefix, and super.toString()
	 * adds whatever RepVO prints.
	 */
	@Override
	public String toString() {
		// Includes the result's toString, which prints every LogonResult field, PINSCODE masked.
		return "LogonResponseVO [RESULT=" + RESULT + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	public class LogonResult {
		private String MAIL;

		private String MESSAGE;

		private String NAME;

		private String PHONE;

		private String RETCODE;

		private String USERID;

		private String PINSCODE;

		public LogonResult() {

		}

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return this.MESSAGE;
		}

		public String getUserID() {
			return USERID;
		}

		public String getName() {
			return NAME;
		}

		public String getPhone() {
			return PHONE;
		}

		public String getMail() {
			return MAIL;
		}

		/**
		 * Returns the unmasked value; the masking happens only in toString.
		 */
		public String getPinsCode() {
			return this.PINSCODE;
		}

		public void setPinsCode(String pinsCode) {
			this.PINSCODE = pinsCode;
		}

		/**
		 * Prints PINSCODE=null when the field is null and PINSCODE=****** for any other value, so
		 * "1234" shows as ******. Every other field appears as stored.
		 */
		@Override
		public String toString() {
			return "LogonResult [RETCODE=" + RETCODE + ", MESSAGE=" + MESSAGE
					+ ", USERID=" + USERID + ", NAME=" + NAME + ", PHONE="
					+ PHONE + ", MAIL=" + MAIL + ", PINSCODE="
					+ (PINSCODE == null ? null : "******") + "]";
		}

	}
}
