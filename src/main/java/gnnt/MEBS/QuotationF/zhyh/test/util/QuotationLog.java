/*
 * Appends timestamped lines to a per-day text file in a QuotationLog folder on external storage,
 * but only while that storage is mounted; otherwise the message is dropped. writeLogToFile builds
 * both the line and the file name from one Date. It creates missing folders through the recursive
 * mkDir, then opens the file in append mode so that lines accumulate. Failures while opening or
 * writing go only to the Android log, and a failed close is ignored.
 */
package gnnt.MEBS.QuotationF.zhyh.test.util;

import android.os.Environment;
import android.util.Log;

import gnnt.MEBS.gnntUtil.tools.Path;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class QuotationLog {
	
	private static final String PATH = Path.getExternalStorageDirectory()+"QuotationLog";

	public static void writeLogToFile(String TAG, String message) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Date nowtime = new Date();
			String needWriteMessage = StrConvertTool.fmtOnlyTime(nowtime) + " ["+TAG+"] - " + message + "\n";
			// The file name uses the same Date as the line's timestamp, so a line written around
			// midnight lands in the file for the day its time shows.
			File file = new File(PATH,"QLog _"+ StrConvertTool.fmtDate(nowtime)+".txt");
			FileOutputStream outStream = null;
				try {
					if(!file.getParentFile().exists()){
						mkDir(file.getParentFile());
					}
					outStream = new FileOutputStream(file,true);
					outStream.write(needWriteMessage.getBytes());
				} catch (Exception e) {
					Log.e(TAG, "写日志出现问题！原因："+e.getMessage());
				} finally {
					if (outStream != null) {
						try {
							outStream.close();
						} catch (IOException e) {
						}
					}
				}
		}
	}
	
	private static final String TAG = "QuotationLog";

	/**
	 * Recurses up to the first existing ancestor, then creates each folder on the way back down,
	 * nearest the root first.
	 */
	private static void mkDir(File file){ 
		  if(file.getParentFile().exists()){ 
		    boolean mkDirFlag=file.mkdir(); 
		    if(!mkDirFlag) 
		      Log.e(TAG, "创建文件夹失败！"); 
		   }else{ 
		    mkDir(file.getParentFile()); 
		    boolean mkDirFlag=file.mkdir(); 
		    if(!mkDirFlag) 
		      Log.e(TAG, "创建文件夹失败！"); 
		  } 
	} 


}
