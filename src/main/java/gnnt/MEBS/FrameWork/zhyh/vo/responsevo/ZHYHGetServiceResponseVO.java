/*
 * Carries a service-address reply: a return code parsed to long on each call, a message, and ten
 * address texts, each returned as stored by its own getter. Getter names differ from field names,
 * so match them by reading each getter. For example, getWebAddress returns KFDZ and getQRCodeURL
 * returns FXDZ.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZHYHGetServiceResponseVO extends RepVO{
	private GetServerResult RESULT;
	
	
	public GetServerResult getResult() {
		return RESULT;
	}



	public class GetServerResult {
		private String RETCODE;
		private String MESSAGE;
		private String WJFWQDZ;
		private String GGZXXQYMDZ;
		private String GGZXQZJDZ;
		private String HQQZJDZ;
		private String ZYHQZJDZ;
		private String KFDZ;
		
		private String ZHYHGGZXXQYMDZ;//综合易货公告中心详情页面地址
		private String ZHYHGGZXQZJDZ;//综合易货公告中心前置机地址
		private String HDDZ;//活动地址
		private String FXDZ;//分销地址
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		public String getFileServer() {
			return WJFWQDZ;
		}
		public String getNPInformationUrl() {
			return GGZXXQYMDZ;
		}
		public String getNPFrontMachineUrl() {
			return GGZXQZJDZ;
		}
		public String getHSUrl() {
			return HQQZJDZ;
		}
		public String getZYHUrl() {
			return ZYHQZJDZ;
		}
		public String getWebAddress() {
			return KFDZ;
		}
		
		public String getZHYHNPInformationUrl() {
			return ZHYHGGZXXQYMDZ;
		}
		
		
		public String getZHYHFrontMachineUrl() {
			return ZHYHGGZXQZJDZ;
		}
		
		public String getCampaignURL() {
			return HDDZ;
		}
		
		public String getQRCodeURL() {
			return FXDZ;
		}
		
	}
}
