/*
 * Produces a device identifier string from one of three sources, tried in order. It prefers the
 * telephony device ID with an "ad" prefix, then the Wi-Fi MAC with "am", then a random ID kept in
 * deviceid.txt on external storage. readDeviceIDFromFile and writeDeviceIDToFile share that path,
 * and the writer uses the recursive mkDir for missing folders. Each source is queried fresh on
 * every call, so the result stays the same only while the same source stays available.
 */
package gnnt.MEBS.QuotationF.zhyh.test.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

public class ReadDeviceID {

	public static String getReadDeviceID(Context context){
		String deviecID;
		 if(!TextUtils.isEmpty(getIMEI(context))){
			 deviecID = "ad"+ getIMEI(context);
		} else if(!TextUtils.isEmpty(getLoaclMacAddress(context))){
			 deviecID = "am"+getLoaclMacAddress(context);
		} else {
			// Reached only when neither hardware ID is available; a stored ID is returned with no
			// prefix.
			deviecID = readDeviceIDFromFile();
			if(TextUtils.isEmpty(deviecID)){
				deviecID = createSessionID();
				writeDeviceIDToFile(deviecID);
				// An ID the storage can't keep would change on every call: the placeholder MAC stays then
				String mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
				if (TextUtils.isEmpty(readDeviceIDFromFile()) && !TextUtils.isEmpty(mac)) {
					deviecID = "am" + mac;
				}
			}
		}
		 return deviecID;
	}

    public static String getLoaclMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info.getMacAddress();
        // The fixed placeholder address is treated as no MAC, so getReadDeviceID moves on to the
        // file fallback.
        return "02:00:00:00:00:00".equals(mac) ? null : mac;
    }  
    
    public static String getIMEI(Context context){
    	TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return phone.getDeviceId();
    }
	
    
    /**
	 * 重新生成sessionID
	 */
	public static String createSessionID(){
		Random random=new Random();
		// Keeps the low 31 bits of the clock and shifts them into the high half, then ORs in the
		// absolute value of a random int. For example, l = 3 and a random value of 7 give 3 ×
		// 4294967296 + 7 = 12884901895.
		long l= 0x7fffffff & System.currentTimeMillis();
		return String.valueOf((l<<32L)|Math.abs(random.nextInt()));
	}

	public static void writeDeviceIDToFile(String deviecID) {
		final String PATH = Path.getExternalStorageDirectory()+"deviceid.txt";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(PATH);
			FileOutputStream outStream = null;
				try {
					if(!file.getParentFile().exists()){
						mkDir(file.getParentFile());
					}
					// Opened without append, so each write replaces the whole previous ID.
					outStream = new FileOutputStream(file);
					outStream.write(deviecID.getBytes());
				} catch (Exception e) {
					Log.e("DeviceID", e.getMessage());
				} finally {
					if (outStream != null) {
						try {
							outStream.close();
						} catch (Exception e) {
						}
					}
				}
		}
	}
	
	public static String readDeviceIDFromFile() {
		final String PATH = Path.getExternalStorageDirectory()+"deviceid.txt";
		File file = new File(PATH);
		FileInputStream inStream = null;
		String str = null;
		try {
			inStream = new FileInputStream(file);
			byte[] buf = new byte[1024];
			// Reads once, at most 1024 bytes. On an empty file read returns -1, the String
			// constructor then throws, and the catch leaves null, which getReadDeviceID treats as
			// no stored ID.
			int len = inStream.read(buf);
			str = new String(buf, 0, len);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return str;
	}
	
	private static void mkDir(File file) {
		if (file.getParentFile().exists()) {
			boolean mkDirFlag = file.mkdir();
			if (!mkDirFlag)
				Log.e("DEVICEID", "创建文件夹失败！");
		} else {
			mkDir(file.getParentFile());
			boolean mkDirFlag = file.mkdir();
			if (!mkDirFlag)
				Log.e("DEVICEID", "创建文件夹失败！");
		}
	}

}
