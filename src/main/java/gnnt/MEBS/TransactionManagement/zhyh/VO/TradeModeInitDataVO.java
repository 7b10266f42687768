/*
 * Carries a url, a TraderVO and an I_FrameworkInterface together in one mutable holder with no
 * logic. Each field is null until its setter is called.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

public class TradeModeInitDataVO {
	private String url ;
	private TraderVO traderVo ;
	private I_FrameworkInterface frameworkInterface;
	public TraderVO getTraderVo() {
		return traderVo;
	}

	public void setTraderVo(TraderVO traderVo) {
		this.traderVo = traderVo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public I_FrameworkInterface getFrameworkInterface() {
		return frameworkInterface;
	}

	public void setFrameworkInterface(I_FrameworkInterface frameworkInterface) {
		this.frameworkInterface = frameworkInterface;
	}
	
	
	
}
