/*
 * Background download of one file, the URL coming from the first argument to execute, written into
 * the downLoadPath directory. Start, percentage progress and a success flag go to the
 * ZyhUpdateCallback on the UI thread. The file is streamed in 128-byte chunks and replaces any
 * existing file of the same name. Any exception returns false, with both streams still closed.
 */
package gnnt.MEBS.FrameWork.zhyh.task;

import android.os.AsyncTask;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 说明：下载最新软件 <br>
 */
public class ZyhUpdateTask extends AsyncTask<String, Integer, Boolean> {
	private String tag = getClass().getName();// 日志标签
	private ZyhUpdateCallback updateCallback;
	private String downLoadPath;

    /**
     * The callback is invoked without a null check from every UI-thread hook.
     */
    public ZyhUpdateTask(String downLoadPath, ZyhUpdateCallback updateCallback){
        this.updateCallback = updateCallback;
		this.downLoadPath = downLoadPath;
    }
	
	@Override
	protected Boolean doInBackground(String... params) {
		Boolean result = false;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			String  downloadURL = params[0];
			URL url = new URL(downloadURL);
			HttpURLConnection urlconnection = (HttpURLConnection) url.openConnection();
			HttpURLConnection connection;
			// Either branch calls openConnection; the protocol only selects the declared cast.
			if(url.getProtocol().toLowerCase().equals("https")){
				// 使用系统默认的证书与主机名校验
				connection = (HttpsURLConnection)url.openConnection();
			}else {
				connection = (HttpURLConnection) url.openConnection();
			}
			// The Content-Length value from the server is the base for the percentage.
			int size = connection.getContentLength();
			inputStream = connection.getInputStream();
			// The saved name is the text after the last slash of the URL, for example app.apk from
			// /files/app.apk.
			String fileName = downloadURL.substring(downloadURL.lastIndexOf("/") + 1);
			File file = new File(downLoadPath, fileName);
			// An old file with that name is removed; otherwise its parent directories are created
			// before the stream opens.
			if(file.exists())
			{
				file.delete();
			}else {
				File parentFile = file.getParentFile();
				if(!parentFile.exists()){
					parentFile.mkdirs();
				}
			}
			fileOutputStream = new FileOutputStream(file);
			int progressBarIndex;
			int totalBytesRead = 0;
			int bytesRead;
			byte[] buffer = new byte[128];
			// The loop ends only when read returns -1 at end of stream; partial reads write just
			// bytesRead bytes.
			while (true) {
				bytesRead = inputStream.read(buffer);
				if(bytesRead == -1)
				{
					break;
				}
				totalBytesRead += bytesRead;
				// For example, 1500 bytes read of 3000 gives 0.5, scaled to 50.
				progressBarIndex = (int)(((float)totalBytesRead / size) * 100);
				fileOutputStream.write(buffer, 0, bytesRead);
				publishProgress(progressBarIndex);
			}
			// Reached only after a full read, so false means the download stopped early or failed
			// to start.
			result = true;
		} catch (Exception e) {
			GnntLog.e(tag, "downloadFile fail,fail cause:" + e.getMessage());
		}finally {
			// Each stream is closed in its own try so one close failure does not skip the other.
			if(inputStream != null)
			{
				try {
					inputStream.close();
				} catch (IOException e) {
					GnntLog.w(tag, "downloadFile close stream fail,fail cause:" + e.getMessage());
				}
			}
			if(fileOutputStream != null)
			{
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					GnntLog.w(tag, "downloadFile close stream fail,fail cause:" + e.getMessage());
				}
			}
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		updateCallback.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		updateCallback.onPreExecute();
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		// Each publishProgress call passes one value, so only the first is forwarded.
		updateCallback.onProgressUpdate(values[0]);
	}

	public static interface ZyhUpdateCallback{
		 void onPostExecute(Boolean result);
		 void onPreExecute();
		 void onProgressUpdate(int value);
	}
}
