/*
 * Runs Tasks on two executors: queued tasks go to one with a bounded queue, and immediate ones go
 * to a second with no queue. When the queued executor is full, its rejection handler passes the
 * task to the immediate executor. When that one has no free thread, its handler starts a plain new
 * Thread. A task is therefore dropped only after shutdown, and it never runs on the thread that
 * called addTask.
 */
package gnnt.MEBS.IPostRepVOToUI.threadpool;

import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 执行任务的线程池：一般任务排队执行；需要立即执行的任务（以及排不上队的任务）不排队，另起线程执行
 */
public class ThreadPool {
	private String tag = getClass().getName();

	/** 排队执行一般任务 */
	private ThreadPoolExecutor queueExecutor;
	/** 立即执行任务 */
	private ThreadPoolExecutor immediateExecutor;

	ThreadPool(int corePoolSize, int maximumPoolSize, int maxImmediatePoolSize,
			long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		// Core size 0 with a SynchronousQueue means each task needs an idle thread or a new one,
		// up to maxImmediatePoolSize; idle threads end after keepAliveTime.
		immediateExecutor = new ThreadPoolExecutor(0, maxImmediatePoolSize, keepAliveTime, unit,
				new SynchronousQueue<Runnable>(), new RejectedExecutionHandler() {
					@Override
					public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
						// 线程已满：另起线程执行，不在调用线程（可能是UI线程）上执行
						if (!executor.isShutdown()) {
							// Threads started here are outside the pool, so exit() does not
							// interrupt them.
							new Thread(r).start();
						}
					}
				});
		queueExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit,
				workQueue, new RejectedExecutionHandler() {
					@Override
					public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
						// Once the queue is full and maximumPoolSize threads are busy, the next
						// task goes to the immediate executor instead of being lost; for example,
						// with a queue of 10 the eleventh waiting task does.
						if (!immediateExecutor.isShutdown()) {
							immediateExecutor.execute(r);
						}
					}
				});
	}

	/**
	 * 添加任务
	 */
	public void addTask(Task task) {
		// Only the queued executor is checked; after exit() the task is logged and dropped.
		if (queueExecutor.isShutdown()) {
			GnntLog.w(tag, "线程池已退出，任务不再执行：" + task.getClass().getName());
			return;
		}
		if (task.needExecuteImmediate()) {
			immediateExecutor.execute(task);
		} else {
			queueExecutor.execute(task);
		}
	}

	/**
	 * 退出：停止所有任务
	 */
	public void exit() {
		// shutdownNow interrupts running tasks and discards queued ones without running them.
		queueExecutor.shutdownNow();
		immediateExecutor.shutdownNow();
	}
}
