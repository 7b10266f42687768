/*
 * Gets a device identifier. getReadDeviceID returns the IMEI from TelephonyManager when it is
 * non-empty. Otherwise it uses the ID stored in deviceid.txt under
 * Path.getExternalStorageDirectory(). If no stored ID can be read, it creates one from the clock
 * and a random number and writes it to that file. Reading, writing and creating are separate
 * public methods that this flow calls in that order.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * 获取deviceID的方法
 * 如果有IMEI,优先取IMEI
 * 没有IMEI,取本地保存的deviceid.txt中的deviceid
 * 如果本地没有视为首次安装,生成新的deviceID并写入文件
 * 
 *
 */
public class ReadDeviceID {
	
	/**
	 * 获取设备deviceID的方法
	 * @return
	 */
	public static String getReadDeviceID(Context context)
	{
		String readDeviceID="";
		// getIMEI is called twice, once to test the value and once to append it.
		if(!TextUtils.isEmpty(getIMEI(context)))
		{
			readDeviceID += getIMEI(context);
		}
		else
		{
			readDeviceID = readDeviceIDFromFile();					
			// readDeviceIDFromFile returns null on any read error, which TextUtils.isEmpty treats
			// as empty, so a missing file leads to a new ID.
			if(TextUtils.isEmpty(readDeviceID))
			{
				readDeviceID = createSessionID();
				// The file is written only while external storage is mounted; otherwise the new ID
				// is not saved and each call creates a different one.
				writeDeviceIDToFile(readDeviceID);
			}
		}
		return readDeviceID;
	}
	
	public static String getIMEI(Context context)
	{
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		return imei;
	}
	
	/**
	 * 创建sessionid的方法
	 * @return
	 */
	public static String createSessionID()
	{
		Random random = new Random();
		// The low 31 bits of the current milliseconds fill the high word of the result. Example:
		// t1 = 1 and a random value of 5 give (1 << 32) | 5 = 4294967301.
		long t1 = System.currentTimeMillis() & 0x7FFFFFFFL;
		// Math.abs leaves Integer.MIN_VALUE negative, and its sign-extended bits then make the
		// whole result -2147483648.
		return String.valueOf((t1 << 32) | Math.abs(random.nextInt()));
	} 
	
	/**
	 * 写deviceid的方法
	 * @param message
	 */
	public static void writeDeviceIDToFile(String message)
	{
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			// The file name is appended directly to the directory string that Path returns.
			File file= new File(Path.getExternalStorageDirectory()+"deviceid.txt");  
	          FileOutputStream outStream=null;  
	          try {
				if(!file.getParentFile().exists())
				{
					mkDir(file.getParentFile());
				}
				// Opened with append set to false, so any earlier ID is overwritten.
				outStream=new FileOutputStream(file,false);
				outStream.write(message.getBytes());
				return ;
	          }catch(Exception e){
	             Log.e("DeviceID", e.getMessage());
	          }finally{
	             if(outStream != null)
	             {
	                try{outStream.close();} catch (IOException e) {}
	             }
	          }
		}
	}
	
	
	/**
	 * 读取deviceid的方法
	 * @return
	 */
	public static String readDeviceIDFromFile()
	{
		File file = new File(Path.getExternalStorageDirectory()+"deviceid.txt");
		String message=null;    
        FileInputStream inStream=null;  
        byte buf[]=new byte[1024];  
        int len=0;  
        try{    
        	inStream=new FileInputStream(file);      
        	// A single read of at most 1024 bytes; an empty file returns -1, so the String
        	// constructor throws and the method returns null.
        	len=inStream.read(buf);
        	message=new String(buf,0,len);  
        	return message;

        }catch(Exception e){  
        	e.printStackTrace();  
        }finally{  
        	if(inStream != null)
        	{
        		try {
        			inStream.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }
       
        return message;
	}
	
	/**
	 * Recurses up to the first existing ancestor, then creates each missing directory as the
	 * recursion unwinds, outermost first.
	 */
	private static void mkDir(File file)
	{
		if(!file.getParentFile().exists())
		{
			mkDir(file.getParentFile());
			boolean mkDirFlag = file.mkdir();
			if(!mkDirFlag)
			{
				Log.e("DEVICEID", "");
			}
		}
		else
		{
			boolean mkDirFlag = file.mkdir();
			if(!mkDirFlag)
			{
				Log.e("DEVICEID", "");
			}
		}
	}
}
