/*
 * Process-wide handler for uncaught exceptions. getInstance gives one shared instance. init
 * installs it as the default handler after saving the handler already in place. Each crash is
 * written to GnntLog with the package and thread name, then handed on to the saved handler.
 */
package gnnt.MEBS.FrameWork.zhyh.application;

import android.content.Context;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常的处理：记下异常的堆栈，再交给系统默认的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = CrashHandler.class.getName();
	private static CrashHandler instance;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	/**
	 * Synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 设为程序的默认未捕获异常处理
	 */
	public void init(Context context) {
		mContext = context;
		// The previous handler is saved before being replaced, so it still runs after the crash is
		// logged.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		GnntLog.e(TAG, mContext.getPackageName() + " " + thread.getName() + "\n" + writer.toString());
		// When there was no previous handler, logging is all that happens.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
