/*
 * Hands RepVO results to one listener on the thread that created this object. postRepVOToUI queues
 * a runnable on the Handler, and the runnable later calls the listener if one is set.
 */
package gnnt.MEBS.IPostRepVOToUI.postUI;

import android.os.Handler;

import gnnt.MEBS.HttpTrade.VO.RepVO;

public class PostRepVOToUIHandler {
	/**
	 * Binds to the Looper of the constructing thread, so callbacks run there.
	 */
	Handler handler = new Handler();
	
	private OnReceiveRepVOListener onReceiveRepVOListener;
	/**
	 * 1.在界面中用到的页面上，设置接收监听
	 * @param onReceiveRepVOListener
	 */
	public void setOnReceiveRepVOListener(
			OnReceiveRepVOListener onReceiveRepVOListener) {
		this.onReceiveRepVOListener = onReceiveRepVOListener;
	}
	
	/**
	 * 2.通过handler把数据传给onReceiveRepVOListener
	 * @param repVO
	 */
	public void postRepVOToUI(RepVO repVO) {
		handler.post(new UIDisplayRunnable(repVO));
	}
	/**
	 * 3.在handler所在线程中回调监听
	 */
	private class UIDisplayRunnable implements Runnable {
		private RepVO repVO;

		public UIDisplayRunnable(RepVO repVO) {
			this.repVO = repVO;
		}

		public void run() {
			// The listener is read when the runnable runs, not when it is posted; with none set,
			// the RepVO is dropped.
			if (onReceiveRepVOListener != null) {
				onReceiveRepVOListener.onReceiveRepVO(repVO);
			}
		}
		
	}
}
