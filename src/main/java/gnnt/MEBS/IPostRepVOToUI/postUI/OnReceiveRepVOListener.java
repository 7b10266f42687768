package gnnt.MEBS.IPostRepVOToUI.postUI;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * 接收后台传来信息的监听
 */
public interface OnReceiveRepVOListener {
	/**
	 * 收到后台传来的信息时回调
	 * 
	 * @param repVO
	 *            接收到的RepVO
	 */
	void onReceiveRepVO(RepVO repVO);
}
