/*
 * Loads images into ImageView widgets asynchronously through one shared instance. displayImage
 * answers from the in-memory BitmapCache when it can; otherwise it shows a placeholder and queues
 * an ImageDownloaderTask on a fixed-size thread pool. Each task reads the URL's disk cache file,
 * or downloads the image over HTTP and may save it to disk. It then decodes a downsampled RGB_565
 * bitmap, puts it in the memory cache, and posts to the main thread to fill every live view still
 * tagged with that URL. mLoadMap keeps one in-flight task per URL. init must run on the main
 * thread before any load, and stopThread or destroy tear the pool down.
 */
package gnnt.MEBS.gnntUtil.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GnntImageLoader {
	private static final String TAG = "DownloaderThread";

	// 单例
	private static volatile GnntImageLoader sInstance;

	// 线程池需要的参数
	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	/**
	 * Core and maximum sizes are equal, so the pool runs a fixed CPU_COUNT + 1 threads; with 4
	 * cores that is 5 workers.
	 */
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	private static final int MAXIMUM_POOL_SIZE = CPU_COUNT + 1;
	private static final int KEEP_ALIVE_TIME = 2;
	/**
	 * Capacity of the task queue: once all threads are busy and 1000 tasks wait, execute throws,
	 * and displayImage catches that and drops the URL's entry.
	 */
	private static final int MAX_TASK_COUNT = 1000;
	// 缓存最大占用内存
	private static final int MAX_MEMORY_SIZE = (int) (Runtime.getRuntime()
			.maxMemory() / 12);

	// 是否初始化了
	private boolean isInit = false;

	// 使用线程池加载图片
	private ThreadPoolExecutor mThreadPoolExecutor;
	// 任务队列，先进先出
	private BlockingQueue<Runnable> mBlockingDeque;
	// 缓存Map
	private BitmapCache mCacheMap;
	// 异步获取图片的任务容器
	private Map<String, ImageDownloaderTask<ImageView>> mLoadMap;
	// 主线程的Hander
	private Handler mMainHandler;
	/**
	 * Used by the two-argument displayImage; built once in init.
	 */
	private ImageLoaderOptions mDefaultOptions;

	private Context mContext;

	/**
	 * Serialises disk cache lookups and writes across pool threads, so one task does not open a
	 * file while another is rewriting it.
	 */
	private final Object mDiskCacheLock = new Object();

	/**
	 * Instances come only from getInstance.
	 */
	private GnntImageLoader() {
	}

	/**
	 * 初始化，先于任务执行之前，必须在主线程调用
	 * 
	 * @param context	上下文
	 */
	public void init(Context context) {
		// Off the main thread, init logs a stack trace and returns with isInit still false; the
		// exception is caught here and never reaches the caller.
		if (Looper.myLooper() != Looper.getMainLooper())
			try {
				throw new IllegalArgumentException("必须在主线程初始化图片加载");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return;
			}
		// The no-argument Handler binds to the calling thread's Looper, so results are posted to
		// the main thread only because init is held to that thread.
		mMainHandler = new Handler();
		// Re-initialising shuts down the previous pool, drops its queued tasks and empties the old
		// memory cache before the fields are replaced.
		if (mThreadPoolExecutor != null) {
			if (!mThreadPoolExecutor.isShutdown()) {
				stopThread();
				clearMemoryCache();
			}
		}
		mContext = context.getApplicationContext();
		mBlockingDeque = new LinkedBlockingDeque<Runnable>(MAX_TASK_COUNT);
		// 以下是固定数量的缓存线程池
		mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
				MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
				mBlockingDeque);
		// Synchronized because pool threads remove entries while the caller checks and adds them.
		mLoadMap = Collections
				.synchronizedMap(new HashMap<String, ImageDownloaderTask<ImageView>>());
		// Sized at one twelfth of the VM's maxMemory().
		mCacheMap = new BitmapCache(MAX_MEMORY_SIZE);

		mDefaultOptions = ImageLoaderOptions.getDefaultOptions(mContext);

		GnntLog.d(TAG, "ImageLoader init completed, CORE_POOL_SIZE is "
				+ CORE_POOL_SIZE + ", Memory size is " + MAX_MEMORY_SIZE);
		// Set last, so displayImage and getCacheBitmap do no work until every field above exists.
		isInit = true;
	}

	/**
	 * 获得单例
	 */
	public static GnntImageLoader getInstance() {
		// The volatile field lets this unlocked first check see only a fully built instance; the
		// locked second check stops two threads from both creating one.
		if (sInstance == null)
			synchronized (GnntImageLoader.class) {
				if (sInstance == null)
					sInstance = new GnntImageLoader();
			}
		return sInstance;
	}

	/**
	 * 加载图片
	 * 
	 * @param imageView
	 *            图片控件
	 * @param url
	 *            图片地址
	 */
	public void displayImage(ImageView imageView, String url) {
		displayImage(imageView, url, mDefaultOptions);
	}

	public void displayImage(ImageView imageView, String url,
			ImageLoaderOptions options) {
		if (!isInit) {
			GnntLog.e(TAG, "图片加载器还未初始化，请先初始化");
			return;
		}
		// With a null or empty URL only the placeholder is shown; the tag is left unchanged and no
		// task starts. A resource of -1 means no placeholder was set, so the platform dark gray
		// colour is used instead.
		if (TextUtils.isEmpty(url)) {
			if (options.getDefaultImageRes() == -1) {
				imageView.setImageResource(android.R.color.darker_gray);
			} else {
				imageView.setImageResource(options.getDefaultImageRes());
			}
			return;
		}
		// The tag is set before the cache check, so a reused view that now asks for another URL is
		// skipped by any earlier task whose URL no longer matches.
		Bitmap map = mCacheMap.get(url);
		// 给控件设置tag，用来标示该控件加载的是哪张图片
		imageView.setTag(url);
		if (map != null) {
			imageView.setImageBitmap(map);
			return;
		}
		// Placeholder stays visible until the task posts the bitmap, or for good if loading fails.
		if (options.getDefaultImageRes() == -1) {
			imageView.setImageResource(android.R.color.darker_gray);
		} else {
			imageView.setImageResource(options.getDefaultImageRes());
		}
		// 如果单个图片地址对应多个控件，则保存该任务，加载成功后同时填充多个控件
		if (!mLoadMap.containsKey(url)) {
			ImageDownloaderTask<ImageView> task = new ImageDownloaderTask<ImageView>(
					imageView, url, options);
			mLoadMap.put(url, task);
			try {
				mThreadPoolExecutor.execute(task);
			} catch (Exception e) {
				GnntLog.w(TAG, "execute task error:" + e.getMessage());
				mLoadMap.remove(url);
			}
		} else {
			// Can be null if the task finished between containsKey and get; the view then keeps
			// the placeholder.
			ImageDownloaderTask<ImageView> task = mLoadMap.get(url);
			if (task != null) {
				task.addToken(imageView);
			}
		}

	}

	/**
	 * Returns a separate RGB_565 copy drawn over white, not the cached instance, so any
	 * transparent areas come out white. Returns null when the loader is not initialised, the URL
	 * is empty, or the bitmap is missing or recycled.
	 */
	public Bitmap getCacheBitmap(String url) {
		if (!isInit) {
			GnntLog.e(TAG, "图片加载器还未初始化，请先初始化");
			return null;
		}
		if (TextUtils.isEmpty(url))
			return null;
		Bitmap bitmap = null;
		Bitmap baseBitmap = mCacheMap.get(url);
		if (baseBitmap != null && !baseBitmap.isRecycled()) {
			bitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
					baseBitmap.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			Paint paint = new Paint();
			canvas.drawBitmap(baseBitmap, 0, 0, paint);
		}
		return bitmap;
	}

	/**
	 * 清理内存图片缓存
	 */
	public void clearMemoryCache() {
		if (mCacheMap != null) {
			mCacheMap.evictAll();
		}
	}

	/**
	 * 停止下载线程，并清空加载队列
	 */
	public void stopThread() {
		// shutdownNow interrupts running tasks and removes queued ones; the pool accepts no work
		// until init runs again. Exceptions are swallowed, for example the NullPointerException
		// thrown when this is called before init.
		try {
			this.mThreadPoolExecutor.shutdownNow();
			this.mBlockingDeque.clear();
			this.mLoadMap.clear();
		} catch (Exception e) {
		}

	}

	/**
	 * 释放单例及其资源
	 */
	public static void destroy() {
		// The next getInstance builds a new instance, which needs init before it loads anything.
		if (sInstance != null) {
			sInstance.mContext = null;
			sInstance.clearMemoryCache();
			sInstance.stopThread();
			sInstance = null;
		}
	}

	/**
	 * 图片下载及加载线程，分别从文件、网络下载图片
	 */
	public class ImageDownloaderTask<Token extends ImageView> implements
			Runnable {
		// url编码时不转义的字符
		protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
		// 连接超时
		private static final int CONNECT_TIMEOUT = 5000;
		// 读取超时
		private static final int READ_TIMEOUT = 20000;
		// 控件
		private Set<WeakReference<Token>> mTokenSet;
		// 加载图片的地址
		private String mUrl;
		private ImageLoaderOptions mOptions;

		// 加载控件的宽、高缩放值
		private final static int MAX_WIDTH = 600;
		/**
		 * Together with MAX_WIDTH, these are the target bounds given to ImageResizer to pick the
		 * decode sample size.
		 */
		private final static int MAX_HEIGHT = 600;

		/**
		 * 构造函数
		 * 
		 * @param token
		 *            初始图片加载控件
		 * @param url
		 *            图片加载的地址
		 */
		public ImageDownloaderTask(Token token, String url,
				ImageLoaderOptions options) {
			// Views are held weakly, so a pending download does not keep a discarded view alive.
			WeakReference<Token> weakToken = new WeakReference<Token>(token);
			mTokenSet = new HashSet<WeakReference<Token>>();
			mTokenSet.add(weakToken);
			mUrl = url;
			mOptions = options;
			// Null options fall back to defaults built from the loader's application context.
			if (mOptions == null) {
				mOptions = ImageLoaderOptions.getDefaultOptions(mContext);
			}
		}

		@Override
		public void run() {
			// 先从文件中加载图片流
			Bitmap bitmap = null;
			// Disk cache first; the network is used only on a miss. Network images are saved to
			// disk as the re-encoded bitmap, not as the downloaded bytes.
			InputStream stream = getStreamFromFile(mUrl);
			// 本地没有缓存则从网络加载图片流
			if (stream == null) {
				GnntLog.i(TAG, "从网络下载图片:" + mUrl);
				stream = getStreamFromNetwork(mUrl);
				if (stream != null) {
					// 解析图片
					bitmap = parseNetWorkStreamToBitmap(stream, mUrl);
					if (mOptions.isCacheOnDisk()) {
						// 保存图片
						saveBitmapToFile(bitmap, mUrl);
					}
				}
			} else {
				// 解析图片
				bitmap = parseFileStreamToBitmap((FileInputStream) stream);
			}
			// In the network path a second stream that resetStream opened in place of this one
			// is closed in parseNetWorkStreamToBitmap.
			if (stream != null)
				try {
					stream.close();
				} catch (Exception e) {
				}

			// A failed decode leaves bitmap null: nothing is cached or shown and the views keep
			// the placeholder. The entry is still removed from mLoadMap below, so a later request
			// retries.
			if (bitmap != null) {
				// 加入缓存,同时保存数据
				mCacheMap.put(mUrl, bitmap);
				// 切换到主线程，将控件填入图片
				if (mMainHandler != null) {
					final Bitmap bitmapToShow = bitmap;
					// Runs on the main thread and sets the bitmap only on views whose tag still
					// equals this URL.
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (bitmapToShow != null) {
								for (WeakReference<Token> refrence : mTokenSet) {
									Token t = refrence.get();
									if (t != null
											&& mUrl.equals(t.getTag()) == true) {
										t.setImageBitmap(bitmapToShow);
									}
								}

							}
						}
					});
				}
			}
			// 删除正在加载任务
			mLoadMap.remove(mUrl);
		}

		/**
		 * Two-pass decode. The first pass reads only the bounds, the stream is then reset or
		 * reopened, the sample size is chosen from those bounds and 600x600, and the second pass
		 * decodes. Any failure is logged and null is returned.
		 */
		public Bitmap parseNetWorkStreamToBitmap(InputStream stream, String url) {
			Bitmap bitmap = null;
			try {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;// 还原图片的边界宽高
				BitmapFactory.decodeStream(stream, null, options);

				// 需要重置流数据
				InputStream tempStream = resetStream(stream, url);

				options.inSampleSize = ImageResizer.calculateInSampleSize(
						options, MAX_WIDTH, MAX_HEIGHT);
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				bitmap = BitmapFactory.decodeStream(tempStream, null, options);
				// Closes only a newly opened stream; the original is closed by run.
				if (tempStream != null && tempStream != stream)
					try {
						tempStream.close();
					} catch (Exception e2) {
					}
			} catch (Exception e) {
				GnntLog.w(TAG, "解析流失败:" + e.getMessage());
			}
			return bitmap;
		}

		/**
		 * Passes the open file's descriptor with the 600x600 bounds and RGB_565 options to
		 * ImageResizer; run closes the stream afterwards.
		 */
		public Bitmap parseFileStreamToBitmap(FileInputStream stream) {
			Bitmap bitmap = null;
			try {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				bitmap = ImageResizer.decodeSampledBitmapFromDescriptor(
						stream.getFD(), MAX_WIDTH, MAX_HEIGHT, options);

			} catch (Exception e) {
				GnntLog.w(TAG, "解析流失败:" + e.getMessage());
			}
			return bitmap;
		}

		/**
		 * 重设流，不支持reset()时关闭当前流并重新从网络获取
		 * 
		 * @param stream
		 *            当前流
		 * @return 重设后的流
		 * @throws IOException
		 */
		protected InputStream resetStream(InputStream stream, String url)
				throws IOException {
			// No mark is set before the bounds pass, so reset can throw here; the IOException then
			// falls through to closing the stream and requesting the URL again.
			if (stream.markSupported()) {
				try {
					stream.reset();
					return stream;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				stream.close();
			} catch (Exception e) {
			}
			return getStreamFromNetwork(mUrl);
		}

		/**
		 * 从网络获得图片流
		 * 
		 * @param url
		 * @return
		 */
		public InputStream getStreamFromNetwork(String url) {
			// Returns null when the connection cannot be created or getInputStream fails;
			// getInputStream is what sends the request.
			HttpURLConnection conn = createConnection(url);
			InputStream stream = null;
			if (conn != null) {
				try {
					stream = conn.getInputStream();
				} catch (Exception e) {
					GnntLog.w(TAG, "读取流失败:" + e.getMessage());
					if (stream != null)
						try {
							stream.close();
						} catch (Exception e2) {
						}
				}

			}
			return stream;
		}

		/**
		 * 从文件中获得图片流
		 * 
		 * @param url
		 * @return
		 */
		public InputStream getStreamFromFile(String url) {
			InputStream stream = null;

			// The lock covers only the lookup and the opening of the file; decoding happens after
			// it is released. Returns null when disk caching is off, the name or directory is
			// missing, the file is absent, or opening fails.
			synchronized (mDiskCacheLock) {
				if (mOptions.isCacheOnDisk()) {
					// 获得图片名称
					String imageName = getImageNameByUrl(url);
					// 获得图片存储的路径
					File cacheFile = mOptions.getCacheDir();
					if (!TextUtils.isEmpty(imageName) && cacheFile != null
							&& cacheFile.exists()) {
						File file = new File(cacheFile, imageName);
						if (file.exists()) {
							try {
								stream = new FileInputStream(file);
								GnntLog.i(TAG, "读取本地缓存图片:" + url);
							} catch (Exception e) {
								GnntLog.w(TAG, "读取图片失败:" + e.getMessage());
								if (stream != null)
									try {
										stream.close();
									} catch (IOException e1) {
									}
							}
						}
					}
				}
				return stream;
			}
		}

		/**
		 * 将图片存储到本地
		 * 
		 * @param stream
		 *            网络图片流
		 * @param url
		 *            图片地址
		 */
		protected void saveStreamToFile(InputStream stream, String url) {
			// Copies the raw bytes in 1 KB chunks to the URL's cache file, creating the directory
			// if needed, and closes the given stream once copying ends or fails.
			synchronized (mDiskCacheLock) {
				// 非缓存直接返回
				if (mOptions.isCacheOnDisk() && stream != null) {
					// 图片名称
					String imageName = getImageNameByUrl(url);
					// 存储路径
					File cacheFile = mOptions.getCacheDir();
					FileOutputStream fos = null;
					if (!TextUtils.isEmpty(imageName) && cacheFile != null) {
						if (!cacheFile.exists() && !cacheFile.mkdirs()) {
							GnntLog.w(TAG, "创建缓存目录失败:" + url + "--");
							return;
						}
						try {
							File file = new File(cacheFile, imageName);
							fos = new FileOutputStream(file);
							byte[] bytes = new byte[1024];
							// 写入本地
							int length;
							while ((length = stream.read(bytes)) != -1) {
								fos.write(bytes, 0, length);
							}
							GnntLog.i(TAG,
									"缓存图片到:" + file.getAbsolutePath());
						} catch (Exception e) {
							GnntLog.w(TAG,
									"缓存图片到本地失败:" + url + "--" + e.getMessage());
						} finally {
							if (fos != null)
								try {
									fos.close();
								} catch (IOException e) {
								}
							if (stream != null)
								try {
									stream.close();
								} catch (IOException e) {
								}
						}

					}
				}
			}
		}

		/**
		 * 将图片存储到本地
		 * 
		 * @param bitmap
		 *            图片
		 * @param url
		 *            图片地址
		 */
		protected void saveBitmapToFile(Bitmap bitmap, String url) {
			// Deletes any existing file, then re-encodes the bitmap as PNG, a lossless format for
			// which the quality value 90 is ignored. It writes under the same lock as
			// getStreamFromFile.
			synchronized (mDiskCacheLock) {
				// 非缓存直接返回
				if (mOptions.isCacheOnDisk() && bitmap != null) {
					// 图片名称
					String imageName = getImageNameByUrl(url);
					// 存储路径
					File cacheFile = mOptions.getCacheDir();
					FileOutputStream fos = null;
					if (!TextUtils.isEmpty(imageName) && cacheFile != null) {
						if (!cacheFile.exists() && !cacheFile.mkdirs()) {
							GnntLog.w(TAG, "创建缓存目录失败:" + url + "--");
							return;
						}
						try {
							File file = new File(cacheFile, imageName);
							if (file.exists())
								file.delete();
							fos = new FileOutputStream(file);
							// 写入本地
							bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
							fos.flush();
							GnntLog.i(TAG, "缓存图片到本地:" + url);
						} catch (IOException e) {
							GnntLog.w(TAG,
									"缓存图片到本地失败:" + url + "--" + e.getMessage());
						} finally {
							if (fos != null)
								try {
									fos.close();
								} catch (IOException e) {
								}
						}

					}
				}
			}
		}

		/**
		 * 为指定的图片地址创建连接
		 * 
		 * @param url
		 *            图片地址
		 * @return 创建后的连接
		 */
		protected HttpURLConnection createConnection(String url) {
			HttpURLConnection connection = null;
			try {
				String encoded = Uri.encode(url, ALLOWED_URI_CHARS);
				URL urlTemp = new URL(encoded);
				// A URL whose connection is not an HttpURLConnection fails this cast; the
				// exception is caught and null is returned.
				connection = (HttpURLConnection) urlTemp.openConnection();
				connection.setConnectTimeout(CONNECT_TIMEOUT);
				connection.setReadTimeout(READ_TIMEOUT);
			} catch (Exception e) {
				GnntLog.w(TAG, "创建请求连接失败:" + url + "--" + e.getMessage());
			}
			return connection;
		}

		/**
		 * 根据图片地址来获取图片名称
		 * 
		 * @param url
		 * @return 图片名称 (the full address's hash before its file name)
		 */
		protected String getImageNameByUrl(String url) {
			String result = null;
			if (!TextUtils.isEmpty(url)) {
				result = Integer.toHexString(url.hashCode()) + "_" + url.substring(url.lastIndexOf("/") + 1);
			}
			return result;
		}

		/**
		 * WeakReference uses identity equality, so adding the same view twice stores two entries;
		 * that view is then simply filled twice.
		 */
		public void addToken(Token t) {
			WeakReference<Token> weakToken = new WeakReference<Token>(t);
			mTokenSet.add(weakToken);
		}

	}

}
