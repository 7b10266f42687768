/*
 * Lets a screen expose its Activity and receive RepVO responses for display.
 */
package gnnt.MEBS.IPostRepVOToUI.postUI;

import android.app.Activity;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * 把收到的RepVO传到前台的接口
 */
public interface IPostRepVOToUI {
	Activity getActivity();// 获取目前页的活动环境
	
	void postRepVOToUI(RepVO repVO);//将后台传来的信息发送到前台
}
