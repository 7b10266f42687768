/*
 * Polls the server in a loop on its own thread and turns each reply into system notifications and
 * refreshes of shared data. Each pass builds a SysTimeQueryReqVO from the user, session and last
 * broadcast ID held in MemoryData and sends it over MemoryData's HTTP channel. Each broadcast in
 * the reply becomes one notification, while new trade messages are joined into a single
 * notification and mark trade data as changed. A change of trade day clears and reloads MemoryData
 * and resets the trade count, so the next request is sent as a fresh logon. A non-zero return code
 * or a call to pleaseStop ends the loop, and every pass, even a failing one, ends with a sleep of
 * Config.SYSTIMEQUERY_TIMESPACE.
 */
package gnnt.MEBS.Issue.zhyh.thread;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NotificationLogoVO;
import gnnt.MEBS.Issue.zhyh.Config;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.activity.NotifyActivity;
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.SysTimeQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.SysTimeQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;

/**
 * 系统时间、广播、未读消息的定时查询
 */
public class SysTimeQueryThread extends Thread {
	private String mTag = getClass().getName();
	/**
	 * Written by pleaseStop, possibly from another thread, and read by the run loop, so volatile
	 * makes the change visible.
	 */
	private volatile boolean mIsStop = false;// 是否停止查询线程标识
	/**
	 * -1 means no reply has been taken since start or since the last trade-day change; the next
	 * request then sends a count of 0 with curlogon 1.
	 */
	private long mTradeTotal = -1;              //交易消息总数

	public SysTimeQueryThread() {}

	public void pleaseStop() {
		GnntLog.d(mTag, "stop SysTimeQueryThread");
		mIsStop = true;
		try {
			// Interrupting cuts short the sleep in run, so the loop sees the flag at once instead
			// of after a full interval.
			this.interrupt();
		} catch (Exception e) {
		}
	}

	/**
	 * 发送通知栏消息
	 */
	private void sendMessage(Activity context, String title, String msg, String stateMsg, int id) {
		if (context == null) {
			return;
		}
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

		// From Android 8 a notification shows only on a channel, the one trade messages use.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notifyChannel = new NotificationChannel("gjwjs_channel_01", "公告信息", NotificationManager.IMPORTANCE_DEFAULT);
			// Same description as the trade messages give it: creating it again sets the description anew
			notifyChannel.setDescription("公告信息");
			mNotificationManager.createNotificationChannel(notifyChannel);
		}
		// Uses the same channel ID as the channel created above, so on Android 8 and later the
		// notification has a channel to show on.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "gjwjs_channel_01");

		Intent intent = new Intent(context, NotifyActivity.class);
		intent.putExtra("title", title);
		ArrayList<String> messages = new ArrayList<String>();
		messages.add(msg);
		intent.putStringArrayListExtra(NotifyActivity.messages, messages);
		// The notification id is also the request code, so each distinct id gets its own
		// PendingIntent.
		PendingIntent pIntent = PendingIntent.getActivity(context, id, intent, 0);

		// These are the defaults; a logo from the framework interface, when one is given, replaces
		// both icons.
		int smallIcon = R.drawable.i_notification_small, largeIcon = R.drawable.i_notification;
		I_FrameworkInterface fi = MemoryData.getInstance().getFrameworkInterface();
		if (fi != null) {
			NotificationLogoVO vo = fi.tradeSysNotificationLogo();
			if (vo != null) {
				smallIcon = vo.getSmallIcon();
				largeIcon = vo.getLargeIcon();
			}
		}

		Notification notification = builder.setTicker(stateMsg)
				.setContentTitle(title).setContentText(msg)
				.setSmallIcon(smallIcon)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
				.setDefaults(Notification.DEFAULT_VIBRATE).setWhen(System.currentTimeMillis())
				.setContentIntent(pIntent).setPriority(10).setAutoCancel(true).build();

		// Ids come from hashCode of the text, so a message with the same text replaces the earlier
		// notification instead of adding a new one.
		mNotificationManager.notify(id, notification);
	}

	@Override
	public void run() {
		while (!mIsStop) {
			try {
				SysTimeQueryReqVO sysTimeQueryReqVO = new SysTimeQueryReqVO();
				sysTimeQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
				sysTimeQueryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
				sysTimeQueryReqVO.setLastID(MemoryData.getInstance().getLastBroadcastID());
				// First pass, or first pass after a trade-day change: sends 0 as the trade count
				// and flags the request as a logon.
				if (mTradeTotal == -1) {
					mTradeTotal = 0;
					sysTimeQueryReqVO.setTradeCount(mTradeTotal);
					sysTimeQueryReqVO.setCurlogon(1);
				}
				else {
					sysTimeQueryReqVO.setTradeCount(mTradeTotal);
					sysTimeQueryReqVO.setCurlogon(0);
				}

				SysTimeQueryRepVO responseVO = (SysTimeQueryRepVO) MemoryData.getInstance().getHttpCommunicate().
						getResponseVO(sysTimeQueryReqVO);

				if (responseVO.getResult().getRetcode() == 0) {
					if (responseVO.getResult().getBroadcastList() != null
							&& responseVO.getResult().getBroadcastList().getM_Broadcast() != null
							&& responseVO.getResult().getBroadcastList().getM_Broadcast().size() > 0) {
						ArrayList<SysTimeQueryRepVO.M_Broadcast> broadcasts =
								responseVO.getResult().getBroadcastList().getM_Broadcast();
						Activity context = MemoryData.getInstance().getActivity();
						// If no activity is held, the context check skips every broadcast in this
						// reply.
						for (int i = 0; context != null && i < broadcasts.size(); i++) {
							sendMessage(context, context.getString(R.string.i_broadcast_title),
									broadcasts.get(i).getBCContent(),
									context.getString(R.string.i_broadcast_title),
									broadcasts.get(i).getBCContent().hashCode());
						}
					}
					if (responseVO.getResult().getNewTrade() == 1) {
						if (responseVO.getResult().getTradeMessageList() != null
								&& responseVO.getResult().getTradeMessageList().getM_TradeMessage() != null
								&& responseVO.getResult().getTradeMessageList().getM_TradeMessage().size() > 0) {
							ArrayList<SysTimeQueryRepVO.M_TradeMessage> tradeMessages =
									responseVO.getResult().getTradeMessageList().getM_TradeMessage();
							// All trade messages are joined into one text, so they show as a
							// single notification whose id is the joined text's hash.
							String tradeMsg = "";
							Activity context = MemoryData.getInstance().getActivity();
							if (context != null) {
							for (int i = 0; i < tradeMessages.size(); i++) {
								tradeMsg += String.format(context.getString(R.string.i_trade_msg),
										tradeMessages.get(i).getOrderNO(),
										tradeMessages.get(i).getTradeQuatity(),
										tradeMessages.get(i).getCommodityID(),
										CommodityInfoUtil.getCommodityNameByID(
												tradeMessages.get(i).getCommodityID()));
							}
							sendMessage(context, context.getString(R.string.i_trade_msg_title),
									tradeMsg, context.getString(R.string.i_trade_msg_title),
									tradeMsg.hashCode());
							}
						}
						// Runs whenever the server flags new trades, even if the list is empty or
						// no activity could show it.
						MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
					}
					String curTradeDay = responseVO.getResult().getTradeDay();
					if (!curTradeDay.equals(MemoryData.getInstance().getCurTradeDay())) {
						// 跨交易日了，重新获得基础数据
						MemoryData.getInstance().clearData();
						// MemoryData is cleared before it is loaded again, so no data from the old
						// trade day is left behind.
						MemoryData.getInstance().initData(0);
						MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.REFRESH);
						// The last broadcast ID is not updated on this branch; only a same-day
						// reply saves the reply's LastID.
						mTradeTotal = -1;
					} else {
						// The server's running total is sent back on the next request, so the
						// server can judge which trades are new.
						mTradeTotal = responseVO.getResult().getTradeTotal();
						MemoryData.getInstance().setLastBroadcastID(responseVO.getResult().getLastID());
					}
				}
				else {       // 后台出错便停止定时线程
					pleaseStop();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (e.getMessage() != null) {
					GnntLog.e(mTag, e.getMessage());
				}
			} finally {
				try {
					// An interrupt from pleaseStop ends this sleep early; the exception is dropped
					// and the loop condition then ends the thread.
					sleep(Config.SYSTIMEQUERY_TIMESPACE);  //每次查询后间隔30秒
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
