/*
 * Builds a ThreadPool; the ThreadPool constructor is package-private, so code outside this package
 * uses this factory to get one.
 */
package gnnt.MEBS.IPostRepVOToUI.threadpool;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 线程池工厂
 */
public class ThreadPoolFactory {

	/**
	 * 创建动态线程池
	 *
	 * @param corePoolSize 常驻线程数
	 * @param maximumPoolSize 排队任务的最大线程数
	 * @param maxImmediatePoolSize 立即执行任务的最大线程数
	 * @param keepAliveTime 空闲线程保留时间
	 * @param unit 时间单位
	 * @param workQueue 排队任务的队列
	 */
	public static ThreadPool newDynamicThreadPool(int corePoolSize, int maximumPoolSize,
			int maxImmediatePoolSize, long keepAliveTime, TimeUnit unit, ArrayBlockingQueue<Runnable> workQueue) {
		// Requiring an ArrayBlockingQueue gives the queued executor a bounded queue, which is what
		// lets overflow reach the immediate executor.
		return new ThreadPool(corePoolSize, maximumPoolSize, maxImmediatePoolSize, keepAliveTime, unit, workQueue);
	}
}
