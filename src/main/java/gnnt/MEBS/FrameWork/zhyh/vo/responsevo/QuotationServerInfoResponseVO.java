/*
 * Holds a quotation server list reply: a status object with code and message, and a list of server
 * entries. Each entry gives address, name and scheme as text, and its two ports parsed from text
 * and boxed as Integer.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class QuotationServerInfoResponseVO extends RepVO {

	private QuotationServerInfoResult RESULT;
	private QuotationServerInfoResultList RESULTLIST;
	

	public QuotationServerInfoResult getResult() {
		return RESULT;
	}
	
	public QuotationServerInfoResultList getResultList() {
		return RESULTLIST;
	}
	

	public class QuotationServerInfoResult {
		private String RETCODE;
		private String MESSAGE;
		
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
	}
	
	public class QuotationServerInfoResultList{
		private ArrayList<QuotationServerInfo> REC;

		public ArrayList<QuotationServerInfo> getQuotationServerInfoList() {
			return REC;
		}
	}
	
	public class QuotationServerInfo {
		private String IP;//ip
		private String NAME;//ip name
		private String SOCKETPORT;//socket终端
		private String HTTPPORT;//h5终端
		private String SCHEME;
		public String getIP() {
			return IP;
		}
		public String getName() {
			return NAME;
		}
		/**
		 * Both port getters parse on every call, and the number is never cached.
		 */
		public Integer getSocketPort() {
			return StrConvertTool.strToInt(SOCKETPORT);
		}
		public Integer getHttpPort() {
			return StrConvertTool.strToInt(HTTPPORT);
		}
		public String getScheme() {
			return SCHEME;
		}
		
	
	}

}
