/*
 * Sets up the application process: it installs the crash handler, registers push-message handlers
 * with the Umeng PushAgent, and keeps every context in the user's chosen language. Incoming custom
 * messages are recorded as clicks, and notifications with builder id 1 get a custom layout.
 * Tapping a notification that carries a custom payload stores the payload in detailUrl, then opens
 * NotificationActivity when MainService is running or WelcomeActivity otherwise. The saved
 * language is applied when the base context is attached and again after each configuration change.
 */
package gnnt.MEBS.FrameWork.zhyh.application;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.NotificationActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.WelcomeActivity;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.gnntUtil.tools.MultiCountriesLanguageUtil;

import java.util.List;

public class CrashApplication extends Application {
	private PushAgent mPushAgent;
	/**
	 * Holds the custom payload of the last tapped notification; it is set only in the click
	 * handler, so it reads null until such a tap arrives.
	 */
	public String detailUrl;
	public String tradeTOMember;
	@Override
	public void onCreate(){
		super.onCreate();
		// The crash handler is initialised with the application context first, and the push
		// handlers are registered after it.
		CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        recieviceMessage();
	}
	
	  /**
     * 接收消息
     */
    public void recieviceMessage(){
    	
    	mPushAgent = PushAgent.getInstance(this);
    	mPushAgent.setDebugMode(false);
    	mPushAgent.setMergeNotificaiton(false);
    	
    	UmengMessageHandler messageHandler = new UmengMessageHandler() {
	    	
	    	/**
	         * 该方法接收消息
	         * */
    		@Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // The tracking is posted to a Handler of the thread that calls this method instead
                // of running inline; new Handler() needs that thread to have a Looper.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 对完全自定义消息的处理方式，点击或者忽略
						boolean isClickOrDismissed = true;
						if (isClickOrDismissed) {
							// 完全自定义消息的点击统计
							UTrack.getInstance(getApplicationContext())
									.trackMsgClick(msg);
						} else {
							// 完全自定义消息的忽略统计
							UTrack.getInstance(getApplicationContext())
									.trackMsgDismissed(msg);
						}
                        
                    }
                });
            }
    		
    		/**
             * 构造通知的样式
             */
            @Override
            public Notification getNotification(Context context,UMessage msg) {
            	
                // Only builder_id 1 gets the custom RemoteViews layout, which shows the message
                // title and the large logo.
                switch (msg.builder_id){
                case 1:
                	Notification mNotification = new Notification();
                    RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                    myNotificationView.setTextViewText(R.id.tv_notification_title, msg.title);
                    myNotificationView.setImageViewBitmap(R.id.iv_notification_large_icon, BitmapFactory.decodeResource(context.getResources(),R.drawable.logo));
                    // FLAG_AUTO_CANCEL removes the notification from the tray once the user taps
                    // it.
                    mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotification.contentView = myNotificationView;
                    mNotification.icon=R.drawable.notification_small_logo;
                    return mNotification;
                    
                 default:
                	 //其他builder_id返回null，使用默认样式。
                     return null;
                }
                
            }
    	};
    	mPushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        	
        
		   @Override
		   public void dealWithCustomAction(Context context, UMessage msg) {
			    // The payload is stored even when empty, overwriting any earlier value; only a
			    // non-empty payload leads to an activity start.
			    detailUrl = msg.custom;
			    if(!TextUtils.isEmpty(detailUrl)){
			    	// Whether MainService is running decides which screen the tap opens.
			    	if(isServiceRunning())
			    	{
			    		//开启执行方法。
            	    	Intent intent = new Intent(context, NotificationActivity.class);
            	    	// NEW_TASK is required because startActivity is called on the Application,
            	    	// which is not an Activity context.
            	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	    	startActivity(intent);
			    	}else{
			    		//服务未运行时从欢迎页启动
			    		Intent intent = new Intent(context, WelcomeActivity.class);
            			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            			startActivity(intent);
			    	}
			    }
		   }
		   
	   };
       
	   mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }
    
    /**
     * 获取MainService状态。
     */
    public boolean isServiceRunning() {
		String ClassName = MainService.class.getName();
		// At most 100 running services are returned, so a MainService beyond that cap would be
		// reported as not running.
		List<ActivityManager.RunningServiceInfo> runningServiceList = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(100);//最多获取的数量
		if (runningServiceList.size() > 0) {
			for (int i = 0; i < runningServiceList.size(); i++) {
				ActivityManager.RunningServiceInfo info = runningServiceList.get(i);
				// Both the class name and the fixed package name must match, so a MainService
				// running under any other package name yields false.
				if (info.service.getClassName().equals(ClassName)
						&& info.service.getPackageName().equals("gnnt.MEBS.FrameWork1221")) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
	 @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // A configuration change such as a system locale switch can reset resources, so the
	        // saved language is applied again afterwards.
	        MultiCountriesLanguageUtil.instance().updateLanguage(this,
	        		MultiCountriesLanguageUtil.instance().getLanguage(this));
	    }

	    @Override
	    protected void attachBaseContext(Context base) {
	        // The base context is wrapped with the saved language before the Application attaches
	        // it, so resources loaded through this Application use that language from the start.
	        super.attachBaseContext(MultiCountriesLanguageUtil.instance().updateLanguage(base,
	        		MultiCountriesLanguageUtil.instance().getLanguage(base)));
	    }
}
