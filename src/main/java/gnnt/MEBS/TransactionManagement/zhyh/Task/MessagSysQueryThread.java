/*
 * Polls every 3 seconds for system messages addressed to the current trade and shows them as
 * Android notifications. Each pass takes the current trade tag from MemoryData and skips trades
 * without M6 support. It refreshes the message-system mode through CheckUser, then sends a
 * MessagQeueryReqVO with the trader's user id and session id over that mode's HTTPCommunicate.
 * Messages in the reply are grouped by their BT field, and each group becomes one notification
 * titled by that field. After any notification, the six M6 trade managers are told that the
 * trader's data changed. pleaseStop ends the loop by setting a volatile flag and interrupting the
 * sleep.
 */
package gnnt.MEBS.TransactionManagement.zhyh.Task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NotificationLogoVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6QuoteTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6ReactTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6SaleTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6TimebargainTrade;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.MessagQeueryReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MessageQueryRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.NotifyActivity;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@SuppressLint("StringFormatMatches")
public class MessagSysQueryThread extends Thread {

    String tag = this.getClass().getName();


    private final String pendingOrder = "1";
    private final String pickOrder = "2";
    /**
     * Taken once from MemoryData when the thread is built, so the thread must be created after the
     * context is stored there. sendMessage returns early when it is null, and the splice methods
     * read resources from it.
     */
    private Activity mCtx;
    private volatile boolean mStop = false;



    public MessagSysQueryThread() {
        //上下文
        mCtx = MemoryData.getInstance().getContext();
    }

    /**
     * Interrupting wakes the 3 second sleep, so the loop sees mStop without waiting out the pause.
     */
    public void pleaseStop() {
        GnntLog.d(tag, "mStop SysTimeQueryThread");
        mStop = true;
        try {
            this.interrupt();
        } catch (Exception e) {
        }

    }



    /**
     * Builds one notification for a titled list of messages. The text shows only the first
     * message; tapping opens NotifyActivity with the title and the whole list as extras. A null
     * context or a null or empty list posts nothing.
     */
    private void sendMessage(Activity context, String title, ArrayList<String> list, int id) {
        if (context == null || list == null || list.size() == 0) {
            return;
        }
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
        // Notification channels exist only from Android O. Creating the group and channel on every
        // call does not add a second channel with the same id. On older versions, the channel id
        // given to the builder is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id_c = "gjwjs_group_01";
            CharSequence name_c = "公告";
            NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(id_c, name_c);
            mNotificationManager.createNotificationChannelGroup(notificationChannelGroup);

            //创建通道
            String notifyChannelId = "gjwjs_channel_01";
            CharSequence name = "公告信息";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notifyChannel = new NotificationChannel(notifyChannelId, name, importance);
            notifyChannel.setDescription("公告信息");
            notifyChannel.setGroup(id_c);
            mNotificationManager.createNotificationChannel(notifyChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "gjwjs_channel_01");
        Intent intent = new Intent(context, NotifyActivity.class);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra("messages", list);

        // The request code is the notification id, so each notification keeps its own
        // PendingIntent with its own extras. With flags 0, a repeated code would return the
        // earlier PendingIntent along with its old message list.
        PendingIntent pIntent = PendingIntent.getActivity(context, id, intent, 0);
        I_FrameworkInterface i_frameworkInterface = MemoryData.getInstance().getI_FrameworkInterface();
        // Icons come from the hosting framework through I_FrameworkInterface.
        NotificationLogoVO notificationLogoVO = i_frameworkInterface.tradeSysNotificationLogo();
        Notification notification = builder.setTicker(title)
                .setContentTitle(title).setContentText(list.get(0)).setSmallIcon(notificationLogoVO.getSmallIcon())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notificationLogoVO.getLargeIcon()))
                .setDefaults(Notification.DEFAULT_VIBRATE).setWhen(System.currentTimeMillis())
                .setContentIntent(pIntent).setAutoCancel(true).build();
        mNotificationManager.notify(id, notification);
    }


    /**
     * Returns the validated message-system mode, or null when validation fails, in which case run
     * skips this pass.
     */
    private TradeModeVO checkUser(TradeMangerExtVO tradeMangerExtVO, TradeModeVO MessageSysModeVO) {
        CheckUser checkUser = new CheckUser(null, false, true);
        TradeModeVO tradeModeVO = checkUser.checkUser(MessageSysModeVO, tradeMangerExtVO);
        return tradeModeVO;

    }


    //状态订单成交
    private String spliceTradeMsgDeal(String orderNo, String tradeSum, String commodityId, String commodityNm) {
        // Each splice method fills a string resource with String.format, so the arguments must
        // stay in the order of that resource's placeholders.
        String tradeMsg = String.format(mCtx.getString(R.string.tm_tradeMsg_deal), orderNo, tradeSum, commodityId, commodityNm);
        return tradeMsg;
    }

    //现货后台调整
    private String spliceTradeMsgDealSpecial(String orderNo, String state, String ownId, String tradeSum, String opponentId, String commodityId, String commodityNm) {
        String tradeMsg = String.format(mCtx.getString(R.string.tm_tradeMsg_deal_special), orderNo, state, ownId, tradeSum, opponentId, commodityId, commodityNm);
        return tradeMsg;
    }

    //状态订单撤单
    private String spliceTradeMsgRevoke(String orderNo, String tradeState) {
        String tradeMsg = String.format(mCtx.getString(R.string.tm_tradeMsg_Revoke), orderNo, tradeState);
        return tradeMsg;
    }

    //现货后台调整
    private String spliceTradeMsgRevokeSpecial(String delegateState, String orderNo, String tradeState) {
        String tradeMsg = String.format(mCtx.getString(R.string.tm_tradeMsg_Revoke_special), delegateState, orderNo, tradeState);
        return tradeMsg;
    }

    //出入金
    private String spliceInOutFund(String bankNm, String type, String money, String result) {
        String inOutFund = String.format(mCtx.getString(R.string.tm_tradeMsg_inout_fund), bankNm, type, money, result);
        return inOutFund;
    }

    //挂失/解挂
    private String spliceRegest(String bankNm, String type, String result) {
        String regestMsg = String.format(mCtx.getString(R.string.tm_tradeMsg_regest), bankNm, type, result);
        return regestMsg;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void run() {

        while (!mStop) {
            try {
                boolean isSleep = false;
                Map<String, TradeMangerExtVO> loginTradesMap = MemoryData.getInstance().getLoginTradesMap();
                String currentTradeTag = MemoryData.getInstance().getCurrentTradeTag();
                // With no current trade there is nothing to query, so the pass is skipped.
                if (currentTradeTag == null) {
                    isSleep = true;
                }

                // continue still runs the finally block, so every skipped pass also waits 3
                // seconds before the next one.
                if (isSleep)
                    continue;
                TradeMangerExtVO tradeMangerExtVO = loginTradesMap.get(currentTradeTag);
                //不支持 M6 时跳过本次查询
                if (!tradeMangerExtVO.getTradeVO().isSupportM6()) {
                    isSleep = true;
                }

                if (isSleep) {
                    continue;
                }
                TradeModeVO MessageSysModeVO = tradeMangerExtVO.getMessageSysModeVO();
                // The mode returned by CheckUser replaces the stored one for this pass and
                // supplies the HTTPCommunicate used for the query.
                MessageSysModeVO = checkUser(tradeMangerExtVO, MessageSysModeVO);
                if (MessageSysModeVO == null) {
                    GnntLog.e(tag, tradeMangerExtVO.getTradeVO().getTrade() + "checkuser失败");
                    continue;
                }
                HTTPCommunicate httpCommunicate = MessageSysModeVO.getHttpCommunicateMode();

                MessagQeueryReqVO messagQeueryReqVO = new MessagQeueryReqVO();
                messagQeueryReqVO.setUserId(tradeMangerExtVO.getTradeVO().getTrade());
                messagQeueryReqVO.setSessionId(tradeMangerExtVO.getSessonId());
                MessageQueryRepVO messageQueryRepVO = (MessageQueryRepVO) httpCommunicate.getResponseVO(messagQeueryReqVO);
                // A negative return code ends the pass without notifications.
                if (messageQueryRepVO.getResult().getRetCode() < 0) {
                    continue;
                }

                ArrayList<MessageQueryRepVO.MyAssetMode> messageSysInfoList = messageQueryRepVO.getResultList().getMessageSysInfoList();


                if (messageSysInfoList != null && messageSysInfoList.size() != 0) {
                    // Groups message contents by BT, which becomes the notification title. For
                    // example, three messages with BT values A, B, A give two notifications: A
                    // with two lines and B with one.
                    Map<String, ArrayList<String>> mapCommon = new HashMap<>();
                    for (MessageQueryRepVO.MyAssetMode messAgeMode : messageSysInfoList) {
                        String bt = messAgeMode.getBT();
                        ArrayList<String> strings = mapCommon.get(bt);
                        if (strings == null) {
                            strings = new ArrayList<>();
                            mapCommon.put(bt, strings);
                        }
                        String bc = messAgeMode.getMessageConent();
                        strings.add(bc);
                    }
                    if (mapCommon.size() > 0) {
                        Set<String> stringkeys = mapCommon.keySet();
                        for (String stringkey : stringkeys) {
                            ArrayList<String> strings = mapCommon.get(stringkey);
                            // A fresh random id per notification means each one is added, rather
                            // than replacing an earlier notification with the same id.
                            sendMessage(mCtx, stringkey, strings, uuidRandomInt());
                        }
                        // Runs once per pass that produced notifications, not once per title.
                        noticeSysDataChange(tradeMangerExtVO);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
            } finally {
                try {
                    // An interrupt from pleaseStop lands here; the loop condition then sees mStop
                    // and exits.
                    sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Hashes a random UUID string to an int for notification and request ids. The value may be
     * negative, and two ids can in rare cases coincide.
     */
    private int uuidRandomInt() {
        String str = UUID.randomUUID().toString();
        return str.hashCode();
    }

    /**
     * Tells each of the six M6 trade managers that this trader's data changed, passing the trader
     * id. A new TradeModeManagerM6 is built on each call.
     */
    private void noticeSysDataChange(TradeMangerExtVO tradeMangerExtVO) {
        TradeModeManagerM6 tradeModeManagerM6 = new TradeModeManagerM6();
        I_M6SaleTrade i_m6SaleTrade = tradeModeManagerM6.saleManager();
        i_m6SaleTrade.tradeDataChange(tradeMangerExtVO.getTradeVO().getTrade());
        I_M6IssueTrade i_m6IssueTrade = tradeModeManagerM6.issueManager();
        i_m6IssueTrade.tradeDataChange(tradeMangerExtVO.getTradeVO().getTrade());
        I_M6ReactTrade i_m6ReactTrade = tradeModeManagerM6.reactTrade();
        i_m6ReactTrade.tradeDataChange(tradeMangerExtVO.getTradeVO().getTrade());
        I_M6QuoteTrade i_quoteTrade = tradeModeManagerM6.quoteManager();
        i_quoteTrade.tradeDataChange(tradeMangerExtVO.getTradeVO().getTrade());
        I_M6DirectSellTrade i_m6DirectSellTrade = tradeModeManagerM6.directSellManager();
        i_m6DirectSellTrade.tradeDataChange(tradeMangerExtVO.getTradeVO().getTrade());
        I_M6TimebargainTrade i_m6TimebargainTrade = tradeModeManagerM6.timebargainManager();
        i_m6TimebargainTrade.tradeDataChange(tradeMangerExtVO.getTradeVO().getTrade());
    }

}
