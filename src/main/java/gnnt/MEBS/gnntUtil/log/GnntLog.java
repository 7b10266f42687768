/*
 * Writes log messages both to Android logcat and to a daily text file on external storage, and
 * reads one day's file back. Each of the public d, i, w and e methods checks the configured level
 * and then passes the message to writeLogToFile. That method builds the day's file name from the
 * current date, creates the folder chain through mkDir and appends one line. Before the first
 * write, delFile removes old day files once per process, using the retention days kept in a static
 * field. The level and retention setters change static state that every later call reads.
 */
package gnnt.MEBS.gnntUtil.log;

import android.os.Environment;
import android.util.Log;

import gnnt.MEBS.gnntUtil.tools.DateUtil;
import gnnt.MEBS.gnntUtil.tools.Path;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Date;

/**
 * Description: 日志工具类，同时输出到logcat和SDcard日志文件<br>
 */
public class GnntLog {
	/**TAG标签*/
	private static final String TAG = "GnntLog";
	
	/**日志输出级别*/
	private static int LOGLEVEL = ELogLevel.ERROR.getValue();
	/**SDcard日志文件路径*/
	private static String LOG_PATH_SDCARD_DIR = Path.getExternalStorageDirectory()+"Log";
	/**SDcard日志文件保留天数*/
	private static int SDCARD_LOG_FILE_SAVE_DAYS = 7;
	/**
	 * Set after the first pruning pass, so delFile scans the folder at most once per loaded class.
	 * It stays false when listFiles returns null, so the next write tries again.
	 */
	private static boolean IS_ALREADY_DELETE_FILE = false;
	/**日志文件名*/
	private static String LOGFILE_NAME = "log";
	/**
	 * 设置要显示的日志级别：被设置的级别和高于此级别的日志才被输出
	 * 
	 * @param logLevel
	 *            日志级别
	 */
	public static void setLogLevel(ELogLevel logLevel) {
		// Each logging method compares this value against its own level's value. A message passes
		// only when LOGLEVEL is not greater than that value.
		LOGLEVEL = logLevel.getValue();
	}
	
	/**
	 * 设置日志文件保留天数
	 * 
	 * @param iFileSaveDays 大于0且不大于100的整数
	 */
	public static void setLogFileSaveDays(int iFileSaveDays) {
		// The accepted range is 1 to 100 inclusive. Zero, negatives and 101 throw and keep the
		// previous value. A pruning pass that has already run in this process is not repeated with
		// the new value.
		if(iFileSaveDays <= 0 || iFileSaveDays > 100)
			throw new IllegalArgumentException("保留天数必须为大于0并且小于100的整数；");
		SDCARD_LOG_FILE_SAVE_DAYS = iFileSaveDays;
	}

	/**
	 * 输出Debug级别的日志
	 * 
	 * @param tag 输出日志所在类的标识
	 * @param msg 真正需要输出的日志内容
	 */
	public static void d(String tag, String msg) {
		if (LOGLEVEL <= ELogLevel.DEBUG.getValue()) {
			//打印logcat
			Log.d(tag, msg);
			//打印文件
			writeLogToFile(ELogLevel.DEBUG, tag, msg);
		}
	}

	/**
	 * 输出Info级别的日志
	 * 
	 * @param tag 输出日志所在类的标识
	 * @param msg 真正需要输出的日志内容
	 */
	public static void i(String tag, String msg) {
		if (LOGLEVEL <= ELogLevel.INFO.getValue()) {
			//打印logcat
			Log.i(tag, msg);
			//打印文件
			writeLogToFile(ELogLevel.INFO, tag, msg);
		}
	}

	/**
	 * 输出Warn级别的日志
	 * 
	 * @param tag 输出日志所在类的标识
	 * @param msg 真正需要输出的日志内容
	 */
	public static void w(String tag, String msg) {
		if (LOGLEVEL <= ELogLevel.WARN.getValue()) {
			//打印logcat
			Log.w(tag, msg);
			//打印文件
			writeLogToFile(ELogLevel.WARN, tag, msg);
		}
	}

	/**
	 * 输出Error级别的日志
	 * 
	 * @param tag 输出日志所在类的标识
	 * @param msg 真正需要输出的日志内容
	 */
	public static void e(String tag, String msg) {
		if (LOGLEVEL <= ELogLevel.ERROR.getValue()) {
			//打印logcat
			Log.e(tag, msg);
			//打印文件
			writeLogToFile(ELogLevel.ERROR, tag, msg);
		}
	}
	
	/**
	 * 获取某天的日志内容
	 * 
	 * @param pDate 日志日期
	 * @return 日志内容
	 */
	public static String getLogContentByDate(Date pDate) {
		String iLogFileContent = "";
		// Returns the empty string when external storage is not mounted, the day's file is missing
		// or the read fails. The file name is built the same way as in writeLogToFile, so the same
		// date finds the same file.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File logFile = new File(LOG_PATH_SDCARD_DIR, LOGFILE_NAME + "_"+StrConvertTool.fmtDate(pDate)+".txt");

			if (logFile.exists()) {
				//以下以数据流方式读取文件内容
				InputStream inputStream = null;
				ByteArrayOutputStream byteArrayOutputStream = null;
				
				try {
					byte[] temp = new byte[1024];
					int i = 0;
					inputStream = new BufferedInputStream(new FileInputStream(logFile));
					byteArrayOutputStream = new ByteArrayOutputStream();
					// Copies in 1024-byte chunks until read returns -1, then decodes all collected
					// bytes as UTF-8.
					while ((i = inputStream.read(temp)) != -1) {
						byteArrayOutputStream.write(temp, 0, i);
					}
					iLogFileContent = new String(byteArrayOutputStream.toByteArray(),Charset.forName("utf-8"));
				} catch (Exception e) {
					// The failure is reported through GnntLog.e, which also appends it to today's
					// file when the level allows.
					GnntLog.e(TAG, "读取日志文件的时候出现异常！原因：" + e.getMessage());
				}finally{
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							GnntLog.e(TAG, "读取日志文件关闭inputStream的时候出现异常！");
						}
					}
					if (byteArrayOutputStream != null) {
						try {
							byteArrayOutputStream.close();
						} catch (IOException e) {
							GnntLog.e(TAG, "读取日志文件关闭byteArrayOutputStream的时候出现异常！");
						}
					}
				}
			}
		}
		return iLogFileContent;
	}
	
	/**
	 * 写日志到文件
	 * 
	 * @param logLevel 日志级别
	 * @param tag 输出日志所在类的标识
	 * @param msg 真正需要输出的日志内容
	 */
	private static void writeLogToFile(ELogLevel logLevel,String tag,String msg) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Date nowtime =new Date();
			// Pruning runs before the write, so the cutoff date comes from the same timestamp as
			// this entry.
			delFile(nowtime);
			// Each entry is one line: the level text, the time of day, the tag in brackets, " - "
			// and the message, ended by a newline.
			String iLogMsg = "［" + logLevel.getInfo() + "] " +StrConvertTool.fmtOnlyTime(nowtime) + " ["+ tag + "] - "+msg+"\n";
			File logFile = new File(LOG_PATH_SDCARD_DIR, LOGFILE_NAME + "_"+StrConvertTool.fmtDate(nowtime)+".txt");
			FileOutputStream fileOutputStream = null;
			try {
				if (!logFile.getParentFile().exists()) {
					mkDir(logFile.getParentFile());
				}
				// Opened in append mode, so entries build up in the day's file. Every call opens
				// and closes the file again.
				fileOutputStream = new FileOutputStream(logFile, true);
				fileOutputStream.write(iLogMsg.getBytes());
			} catch (Exception e) {
				// Failures go to logcat only, because calling GnntLog.e here would re-enter
				// writeLogToFile and could fail the same way again.
				Log.e(tag, "写日志出现问题！原因："+e.getMessage());
			}finally{
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	private static void mkDir(File directory) {
		// Recurses up to the first ancestor that exists, then creates each missing folder on the
		// way back down. A failed mkdir is only logged, and the caller still tries to open the
		// file.
		if(directory.getParentFile().exists())
		{
			boolean mkDir = directory.mkdir();
			if(!mkDir)
			{
				Log.e(TAG, "创建文件夹失败！");
			}
		}
		else
		{
			mkDir(directory.getParentFile());
			boolean mkDir = directory.mkdir();
			if(!mkDir)
			{
				Log.e(TAG, "创建文件夹失败！");
			}
		}
	}
	
	/*
	 * 删除超出保留日期的日志文件
	 */
	private static void delFile(Date pCurrentTime) {
		if(IS_ALREADY_DELETE_FILE)
			return;
		File homeDir;

		//1.判断路径是否存在
		homeDir = new File(LOG_PATH_SDCARD_DIR);
		if (homeDir.exists()) {

			/*调用listFiles方法返回File数组*/
			File[] fileNameArr = new File(LOG_PATH_SDCARD_DIR).listFiles();

			if(fileNameArr == null) {
				return;
			}
			// The cutoff name is the file name for the date DateUtil.GoDate returns for minus
			// SDCARD_LOG_FILE_SAVE_DAYS, which is minus 7 by default.
			Date lastRetainTime = DateUtil.GoDate(pCurrentTime, 0 - SDCARD_LOG_FILE_SAVE_DAYS);
			String lastRetainFileName = LOGFILE_NAME + "_" +StrConvertTool.fmtDate(lastRetainTime)+".txt";
			for (int i = 0; i < fileNameArr.length; i++) {
				// Names are compared as strings, so any entry in the folder whose name sorts
				// before the cutoff name is deleted, including files this class did not create.
				// Delete failures are ignored.
				if (fileNameArr[i].getName().compareTo(lastRetainFileName) < 0) {
					fileNameArr[i].delete();
				}
			}

		}
		IS_ALREADY_DELETE_FILE = true;
	}

}
