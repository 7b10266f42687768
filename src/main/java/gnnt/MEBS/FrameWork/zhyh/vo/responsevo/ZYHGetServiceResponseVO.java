/*
 * Carries a service-address reply: a return code parsed to long on each call, a message, and ten
 * address texts returned as stored. Its first four address getters share names with those in
 * ZHYHGetServiceResponseVO but read differently named fields. Getter names differ from field
 * names, so getSupportUrl returns CS and getF10Url returns FS.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZYHGetServiceResponseVO extends RepVO {
	
	private GetServerResult RESULT;

	public GetServerResult getResult() {
		return RESULT;
	}

	public class GetServerResult{
		private String RETCODE;
		private String MESSAGE;
		private String FILESERVER;
		private String DS;
		
		private String IS;
		private String HS;
		
		private String CS;
		private String FS;
		
		private String MUS;//综合易货文件服务器地址
		private String MDS;//综合易货公告信息地址
		private String MIS;//综合易货前置机地址
		private String QR;//二维码地址
		
		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		public String getFileServer() {
			return FILESERVER;
		}
		public String getNPInformationUrl() {
			return DS;
		}
		public String getNPFrontMachineUrl() {
			return IS;
		}
		public String getHSUrl() {
			return HS;
		}
		public String getSupportUrl() {
			return CS;
		}
		public String getF10Url() {
			return FS;
		}
		
		public String getZhyhFileServer() {
			return MUS;
		}
		public String getZhyhEconomicsInfoUrl() {
			return MDS;
		}
		
		
		public String getZhyhEconomicsMachineUrl() {
			return MIS;
		}
		
		public String getQRCodeUrl() {
			return QR;
		}
		
		
	}
}
