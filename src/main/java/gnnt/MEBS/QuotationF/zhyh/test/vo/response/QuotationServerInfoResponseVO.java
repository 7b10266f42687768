/*
 * Holds the quotation server list reply: a RESULT block with return code and message, and a
 * RESULTLIST block whose REC entries each give a server's IP, name, socket port and HTTP port.
 * Port values arrive as strings and are parsed by the getters; the sample reply sends them empty.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 客户端接口返回值Bean，此Bean由(通过Post或Get)WebService方式，返回客户端的JSON结果转成WebserviceVO对象
 * 
 */
public class QuotationServerInfoResponseVO extends RepVO {

	/**
	 * JSON格式返回实例：
	 * {"RESULT":{"RETCODE":0,"MESSAGE":"获取服务器列表成功"},"RESULTLIST":{
	 * "REC":[{"IP":"http://192.168.0.105","NAME":"东莞","HTTPPORT"
	 * :"","SOCKETPORT":""},{"IP":"http://192.168.0.41",
	 * "NAME":"珠海","HTTPPORT":"","SOCKETPORT":""},{"IP":
	 * "http://192.168.0.102","NAME":"上海","HTTPPORT":"","SOCKETPORT":""}]}
	 * 
	 * 服务器信息，如果没有服务器，请提示客户端，不能登录
	 * */

	private QuotationServerInfoResult RESULT;
	private QuotationServerInfoResultList RESULTLIST;

	public QuotationServerInfoResult getResult() {
		return RESULT;
	}

	public QuotationServerInfoResultList getResultList() {
		return RESULTLIST;
	}

	/**
	 * 返回结果代码 BEAN主结构
	 */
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

	/**
	 * 服务器信息记录列表
	 */
	public class QuotationServerInfoResultList {
		private ArrayList<QuotationServerInfo> REC;

		/**
		 * Returns the stored list itself, not a copy, so changes made by a caller show up in later
		 * calls.
		 */
		public ArrayList<QuotationServerInfo> getQuotationServerInfoList() {
			return REC;
		}
	}

	/**
	 * 服务器信息
	 */
	public class QuotationServerInfo {
		private String IP;// IP地址
		private String NAME;// 服务器名称
		private String SOCKETPORT;// Socket端口
		private String HTTPPORT;// HTTP端口

		public String getIP() {
			// In the sample the IP value carries a scheme prefix, so it is not a bare host name.
			return IP;
		}

		public String getName() {
			return NAME;
		}

		public Integer getSocketPort() {
			// Boxed from the int that strToInt returns, so this getter never produces null itself.
			return StrConvertTool.strToInt(SOCKETPORT);
		}

		public Integer getHttpPort() {
			return StrConvertTool.strToInt(HTTPPORT);
		}

	}
}
