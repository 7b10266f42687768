/*
 * An Android service that owns one process-wide thread pool, shared by all code through the static
 * field and the static addTask. The pool is built in onCreate with sizes taken from the CPU core
 * count. It is shut down in onDestroy, which then also exits the activity stack. A task is queued
 * only after onCreate has run and before onDestroy clears things up; binding returns an empty
 * binder that only signals the service is alive.
 */
package gnnt.MEBS.FrameWork.zhyh.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPool;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPoolFactory;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DevicesInfo;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 说明：主service，持有执行任务的线程池<br>
 */
public class MainService extends Service {
    /**
     * Static so that addTask can reach the pool without a service reference; it stays null until
     * onCreate runs.
     */
    private static ThreadPool threadPool;
    String tag = getClass().getName();
    private MyBinder binder = new MyBinder();

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    public class MyBinder extends Binder {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return true;// 如果对当前绑定服务的同一组件再次绑定时，将会调用onRebind的回调方法
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int coreNum = DevicesInfo.getNumCores();
        GnntLog.d(tag, "coreNum=" + coreNum);
        // With 4 cores this gives 10 core threads, at most 18 threads, idle threads kept for 2
        // minutes, and a bounded queue of one million tasks.
        threadPool = ThreadPoolFactory.newDynamicThreadPool(coreNum * 2 + 2, coreNum * 4 + 2, 100, 2L, TimeUnit.MINUTES, new ArrayBlockingQueue<Runnable>(1000000));
        GnntLog.d(tag, "Service is Created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GnntLog.d(tag, "Service is Started");
        // START_STICKY also asks the system to recreate the service if it is killed, which runs
        // onCreate again and builds a new pool.
        return START_STICKY;// 多次调用startService只执行一次onCreate方法，多次执行Service的onStart
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool is exited first, so no further task results reach activities while the activity
        // stack is being torn down.
        threadPool.exit();
        ActivitysManager.getInstance().exit(false);
        GnntLog.d(tag, "Service is Destroyed");
    }

    /**
     * The task's progress dialog is shown on every non-null task, but the task is only queued when
     * the pool exists; a null task is ignored.
     */
    public static void addTask(Task task) {
        if (task != null) {
            task.showProgressDialog();
            if (threadPool != null)
                threadPool.addTask(task);
        }
    }
}
