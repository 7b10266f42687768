/*
 * Appends timestamped lines to a per-day text file on external storage, and first creates the
 * folder chain through the recursive mkDir when it is missing. Nothing is written when storage is
 * not mounted, and write errors are only logged.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.util;

import android.os.Environment;
import android.util.Log;

import gnnt.MEBS.gnntUtil.tools.Path;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class QuotationLog {
	private static final String TAG = "QuotationLog";
	private static final String PATH = Path.getExternalStorageDirectory() + "QuotationLog";
	public static void writeLogToFile(String tag, String message){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断SD卡是否存在
			Date nowtime = new Date();
			// For tag "Q" and message "ok", the line is the formatted time followed by " [Q] - ok"
			// and a newline.
			String txt = StrConvertTool.fmtOnlyTime(nowtime) + " [" + tag + "] - " + message + "\n";
			File file = new File(PATH, "QLog _" + StrConvertTool.fmtDate(nowtime) + ".txt");
			FileOutputStream output = null;
			try {
				if (!file.getParentFile().exists()) {
					mkDir(file.getParentFile());
				}
				// The file is opened in append mode, so each call adds to that day's file rather
				// than replacing it.
				output = new FileOutputStream(file, true);
				output.write(txt.getBytes());
			} catch (Exception e) {
				Log.e(tag, "写日志出现问题！原因：" + e.getMessage());
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {

					}
				}
			}
		}

	}

	private static void mkDir(File file) {
		// Walks up to the first existing ancestor, then creates each missing level on the way back
		// down; a failed mkdir is only logged.
		if (file.getParentFile().exists()) {
			boolean mkDirFlag = file.mkdir();
			if (!mkDirFlag) {
				Log.e(TAG, "创建文件夹失败！");
			}
		} else {
			mkDir(file.getParentFile());
			boolean mkDirFlag = file.mkdir();
			if (!mkDirFlag) {
				Log.e(TAG, "创建文件夹失败！");
			}
		}
	}
}
