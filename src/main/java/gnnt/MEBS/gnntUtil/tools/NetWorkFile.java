/*
 * Fetches images and files over HTTP or HTTPS into a local cache and returns them from that cache.
 * Each lookup takes the text after the URL's last '/' as the file name and uses the app cache
 * directory, falling back to the external files directory. Images go under "/images/", while
 * history files go under KLINE_HISTORY_CACHE_FOLDER followed by the URL's own directory path. When
 * the cached file is absent, getDrawable and getNetWorkCacheFileInputStream call downloadFile,
 * which streams the response to that path. deleteFile clears cached trees, and two nested classes
 * hand TLS certificate and host name checks to the platform defaults.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Description:加载网络图片、文件等<br>
 */
public class NetWorkFile {
	private static String tag = NetWorkFile.class.getName();
	public static final String KLINE_HISTORY_CACHE_FOLDER = "/KLineHistory1";
	
	/**
	 * 加载图片(应在异步线程中运行)，本地不存在时先下载
	 * 
	 * @param url
	 *            图片路径URL
	 * @return 返回Drawable
	 */
	public static Drawable getDrawable(Context mContext,String url) {
		if(url == null || url.length()==0)
		{
			return null;
		}
		Drawable drawable = null;
		// Starts true so that an already cached file is decoded without downloading. Only a false
		// return from downloadFile skips decoding.
		boolean downloadSuc = true;
		String fileName = "";
		if(!(url == null || url.length() == 0)) {
			fileName = url.substring(url.lastIndexOf("/") + 1);
		}
		String savePath = Path.getCacheStorageDirectory(mContext);
		if(savePath == null) {
			savePath = Path.getExternalStorageDirectory(mContext);
			if(savePath == null) {
				return drawable;
			}
		}
		savePath += "/images/";
		GnntLog.d(tag, "imagePath="+savePath);
		GnntLog.d(tag, "fileName="+fileName);
		File imageFile = new File(savePath, fileName);
		if (!imageFile.exists()) {
			try {
				// This is a blocking network fetch, so callers should run it off the main thread.
				downloadSuc = downloadFile(url, savePath, fileName);
				GnntLog.d(tag, "download image");
			} catch (Exception e) {
				GnntLog.e(tag, "download image fail,fail cause:" + e.getMessage());
			}
		}
		if (downloadSuc) {
			drawable = Drawable.createFromPath(imageFile.toString());
		}
		// A file that cannot be decoded is deleted, so the next call downloads it again instead of
		// failing on the same bad file.
		if (drawable == null) {
			GnntLog.d(tag, "drawable is null");
			imageFile.delete();
		} else {
			Log.d("test", "not null drawable");
			GnntLog.d(tag, "drawable is not null");
		}
		return drawable;
	}
	
	/**
	 * 判断图片是否已缓存到本地
	 * 
	 * @param url
	 *            图片路径URL
	 * @return 本地是否存在该图片
	 */
	public static boolean isImageExist(Context mContext,String url) {
		// Checks only whether the cache file exists, using the same directory rules as
		// getDrawable. It returns true exactly when getDrawable would skip downloading.
		if(url == null || url.length()==0)
		{
			return false;
		}
		boolean result = false;
		String fileName = "";
		if(!(url == null || url.length() == 0)) {
			fileName = url.substring(url.lastIndexOf("/") + 1);
		}
		String savePath = Path.getCacheStorageDirectory(mContext);
		if(savePath == null) {
			savePath = Path.getExternalStorageDirectory(mContext);
			if(savePath == null) {
				
				return result;
			}
		}
		savePath += "/images/";
		GnntLog.d(tag, "imagePath="+savePath);
		GnntLog.d(tag, "fileName="+fileName);
		File imageFile = new File(savePath, fileName);
		if (imageFile.exists()) {
			result = true;
		} 
		return result;
	}
	
	/**
	 * 获取本地缓存的图片，不下载
	 * 
	 * @param url
	 *            图片路径URL
	 * @return 返回Drawable
	 */
	public static Drawable getLocalImage(Context mContext,String url) {
		if(url == null || url.length()==0)
		{
			return null;
		}
		Drawable drawable = null;
		String fileName = "";
		if(!(url == null || url.length() == 0)) {
			fileName = url.substring(url.lastIndexOf("/") + 1);
		}
		String savePath = Path.getCacheStorageDirectory(mContext);
		if(savePath == null) {
			savePath = Path.getExternalStorageDirectory(mContext);
			if(savePath == null) {
				
				return drawable;
			}
		}
		savePath += "/images/";
		GnntLog.d(tag, "imagePath="+savePath);
		GnntLog.d(tag, "fileName="+fileName);
		File imageFile = new File(savePath, fileName);
		// Never downloads. It returns whatever Drawable.createFromPath gives, which is null when
		// the file is absent or cannot be decoded.
		drawable = Drawable.createFromPath(imageFile.toString());
		return drawable;
	}

	/**
	 * 加载文件(应在异步线程中运行);<br>
	 * <br>优先从本地路径获取,如果本地路径不存在则下载到本地，再从本地获取；<br>
	 * <br>若是要从网络加载最新的文件，请使用downloadFile方法；<br>
	 * <br>文件路径URL的命名规则为：XXX/20140807.zip;
	 * 
	 * @param urlStr
	 *            文件路径URL XXX/20140807.zip 形式
	 * @param mContext
	 *            上下文
	 * @return 返回InputStream
	 * @throws MalformedURLException
	 * @throws FileNotFoundException
	 * @throws Exception
	 */
	public static InputStream getNetWorkCacheFileInputStream(Context mContext,String urlStr) throws MalformedURLException,FileNotFoundException, Exception {
		if(urlStr == null || urlStr.length()==0)
		{
			return null;
		}
		boolean downloadSuc = true;
		InputStream inputStream = null;
		String fileName = "";
		if(!(urlStr == null || urlStr.length() == 0)) {
			fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
		}
		// The URL is parsed before any storage work, so a malformed URL throws
		// MalformedURLException with no side effects.
		URL url = new URL(urlStr);
		String savePath = Path.getCacheStorageDirectory(mContext);
		if(savePath == null) {
			savePath = Path.getExternalStorageDirectory(mContext);
			if(savePath == null) {
				
				return inputStream;
			}
		}
		savePath += KLINE_HISTORY_CACHE_FOLDER+url.getPath().substring(0,url.getPath().length()-fileName.length());
		GnntLog.d(tag, "savePath="+savePath);
		GnntLog.d(tag, "fileName="+fileName);
		File file = new File(savePath, fileName);
		if (!file.exists()) {
			try {
				downloadSuc = downloadFile(urlStr, savePath, fileName);
				GnntLog.d(tag, "download file");
			} catch (Exception e) {
				GnntLog.e(tag, "download file fail,fail cause:" + e.getMessage());
			}
			// A failed download throws a plain Exception whose message is the literal "10086". A
			// file that is already cached never reaches this branch.
			if (!downloadSuc) {
				throw new Exception("10086");
			}
		}
		if (downloadSuc) {
			// The caller owns the returned stream and must close it.
			inputStream = new FileInputStream(file);
		}
		return inputStream;
	}
	
	/**
	 * 根据URL获取对应的本地缓存文件(不检查是否存在，不下载)
	 * 
	 * @param urlStr
	 *            文件路径URL XXX/20140807.zip 形式
	 * @param mContext
	 *            上下文
	 * @return 本地缓存文件
	 * @throws MalformedURLException
	 */
	public static File getCacheHistoryFileByUrl(Context mContext,String urlStr) throws MalformedURLException {
		if(urlStr == null || urlStr.length()==0)
		{
			return null;
		}
		String fileName = "";
		if(!(urlStr == null || urlStr.length() == 0)) {
			fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
		}
		URL url = new URL(urlStr);
		String savePath = Path.getCacheStorageDirectory(mContext);
		if(savePath == null) {
			savePath = Path.getExternalStorageDirectory(mContext);
			if(savePath == null) {
				return null;
			}
		}
		// This path must match the one built in getNetWorkCacheFileInputStream, so that this
		// method returns the file that method caches. The returned file may not exist.
		savePath += KLINE_HISTORY_CACHE_FOLDER+url.getPath().substring(0,url.getPath().length()-fileName.length());
		GnntLog.d(tag, "savePath="+savePath);
		GnntLog.d(tag, "fileName="+fileName);
		File file = new File(savePath, fileName);
		return file;
	}

	/**
	 * 同步下载文件
	 * 
	 * @param urlStr
	 *            路径URL
	 * @param path
	 *            网络文件本地保存路径（不包括文件名）
	 * @param fileName
	 *            网络文件名
	 * @return 是否下载文件成功
	 */
	public static boolean downloadFile(String urlStr, String path, String fileName) {
		boolean downloadSuc = false;

		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		File file = null;
		try {

			// 打开网络连接
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if(url.getProtocol().toLowerCase().equals("https")){  
				conn = (HttpsURLConnection)url.openConnection();  
			}else{  
				conn = (HttpURLConnection) url.openConnection();  
			}  

			// The response stream is opened before the old file is deleted. A connection or HTTP
			// error therefore leaves an existing cached copy in place.
			inputStream = conn.getInputStream();
			file = new File(path, fileName);
			// An existing file is removed and written again. Otherwise, any missing parent folders
			// are created first.
			if (file.exists()) {
				file.delete();
			} else {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
			}
			fileOutputStream = new FileOutputStream(file);

			// 读取文件
			byte[] buf = new byte[1024];
			int len = -1;
			while ((len = inputStream.read(buf)) != -1) {
				fileOutputStream.write(buf, 0, len);
			}
			// Set only after the whole body has been copied, so an exception during the transfer
			// returns false.
			downloadSuc = true;
		} catch (Exception e) {
			GnntLog.e(tag, "downloadFile fail,fail cause:" + e.getMessage());
			// A partly written file is deleted so that later cache lookups do not treat it as
			// complete.
			if (file != null && file.exists()) {
				file.delete();
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					GnntLog.w(tag, "downloadFile close stream fail,fail cause:" + e.getMessage());
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					GnntLog.w(tag, "downloadFile close stream fail,fail cause:" + e.getMessage());
				}
			}
		}

		return downloadSuc;
	}
	
	/**
	 * 删除文件或文件夹
	 * 
	 * @param file
	 *            文件或文件夹
	 * @return 是否删除成功
	 */
	public static boolean deleteFile(File file) {
		boolean success = false;
		// Deletes children depth-first and ignores their results. It returns only whether this
		// path itself was deleted, and returns false for a path that is neither a file nor a
		// directory, such as one that does not exist.
		if (file.isFile()) {
			success = file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				success = file.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
				success = file.delete();
			}
		}
		return success;
	}	
	
  /** 
   * 使用系统默认的信任证书校验服务器 
   */  
  public static class SystemTrustManager implements X509TrustManager {  
  
      @Override  
      public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {  
          // Each call builds a fresh default trust manager and delegates the check to it.
          defaultTrustManager().checkClientTrusted(chain, authType);
      }  
  
      @Override  
      public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {  
          defaultTrustManager().checkServerTrusted(chain, authType);
      }  
  
      @Override  
      public X509Certificate[] getAcceptedIssuers() {  
          try {
              return defaultTrustManager().getAcceptedIssuers();
          } catch (CertificateException e) {
              return new X509Certificate[] {};  
          }
      }  

      private static X509TrustManager defaultTrustManager() throws CertificateException {
          try {
              TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
              // A null KeyStore makes the factory use the platform's default trust store. The
              // first X509TrustManager the factory offers is returned.
              factory.init((KeyStore) null);
              for (TrustManager manager : factory.getTrustManagers()) {
                  if (manager instanceof X509TrustManager) {
                      return (X509TrustManager) manager;
                  }
              }
          } catch (GeneralSecurityException e) {
              throw new CertificateException(e);
          }
          // Reached only when the factory offers no X509TrustManager. Setup errors are already
          // wrapped in CertificateException above.
          throw new CertificateException("No default X509TrustManager");
      }
  }  
  
	public static class SystemHostnameVerifier implements HostnameVerifier {
			/**
			 * Captured once when the class loads, so later changes to the HttpsURLConnection
			 * default do not affect this verifier.
			 */
			private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
			@Override
			public boolean verify(String hostname, SSLSession session) 
				{ 
				return DEFAULT_VERIFIER.verify(hostname, session); 
				} 
	}  
}
