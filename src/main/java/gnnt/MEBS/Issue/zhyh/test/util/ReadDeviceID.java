/*
 * Builds a device identifier by trying sources in a fixed order. First comes the telephony device
 * ID with prefix "ad", then the Wi-Fi MAC address with prefix "am". Next is an ID saved in
 * deviceid.txt under the external storage directory. Last is a new random number, written to that
 * file so that later calls read it back. The file helpers and mkDir serve only this last fallback.
 */
package gnnt.MEBS.Issue.zhyh.test.util;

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
        // getIMEI and getLoaclMacAddress are each called twice, once for the test and once for the
        // result, so each system service is queried again.
        if(!TextUtils.isEmpty(getIMEI(context))){
            deviecID = "ad"+getIMEI(context);
        }else if(!TextUtils.isEmpty(getLoaclMacAddress(context))){
            deviecID = "am"+getLoaclMacAddress(context);
        }else{
            deviecID = readDeviceIDFromFile();
            // A missing, unreadable or empty file gives null here, so a new ID is generated and
            // saved.
            if(TextUtils.isEmpty(deviecID)){
                deviecID = createSessionID();
                writeDeviceIDToFile(deviecID);
                // An ID the storage can't keep would change on every call: the placeholder MAC stays then
                String mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                if(TextUtils.isEmpty(readDeviceIDFromFile()) && !TextUtils.isEmpty(mac)){
                    deviecID = "am"+mac;
                }
            }
        }
        return deviecID;
    }
    /**
     * 获取本地Mac地址
     */
    public static String getLoaclMacAddress(Context context)
    {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info.getMacAddress();
        // This fixed address counts as no MAC, so getReadDeviceID moves on to the file-based ID.
        if ("02:00:00:00:00:00".equals(mac))
        {
            return null;
        }
        return mac;
    }
    //获取设备的IMEI号
    public static String getIMEI(Context context)
    {
        String imei = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        return imei;
    }

    /**
     * 创建sessionID
     *
     * @return 返回随机的sessionID
     */
    public static String createSessionID()
    {

        Random r = new Random();
        // 取当前时间的低31位
        long id = System.currentTimeMillis() & ((long) Integer.MAX_VALUE);
        // 向左移32位，留出后32位。
        id = id << 32;

        // Math.abs取整数的绝对值去除负号，作为低32位的随机数。
        long id2 = (Math.abs(r.nextInt()));
        // The masked time fills the upper bits and the random value the lower 32. For example, a
        // masked time of 5 and a random value of 7 give (5 << 32) | 7 = 21474836487.
        long sid = id | id2;
        return String.valueOf(sid);
    }
    /**
     * 写文件
     *
     * @param message 文件内容
     */
    public static void writeDeviceIDToFile(String message)
    {
        // Nothing is written unless external storage is mounted; the file is overwritten rather
        // than appended, and failures are only logged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            String filePath = Path.getExternalStorageDirectory()
                    + "deviceid.txt";
            File file = new File(filePath);
            FileOutputStream fileOutputStream = null;
            try
            {
                // Missing parent folders are created first, because FileOutputStream does not
                // create directories.
                if (!file.getParentFile().exists())
                {
                    mkDir(file.getParentFile());
                }
                fileOutputStream = new FileOutputStream(file, false);
                fileOutputStream.write(message.getBytes());
            }
            catch (Exception e)
            {
                Log.e("DeviceID", e.getMessage());
            }
            finally
            {
                if (fileOutputStream != null)
                {
                    try
                    {
                        fileOutputStream.close();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
    }

    /**
     * 读取文件内容
     *
     * @return 返回文件内容
     */
    public static String readDeviceIDFromFile()
    {
        // Unlike the writer, this does not check whether storage is mounted; a missing file throws
        // inside the try and leaves message null.
        String filePath = Path.getExternalStorageDirectory()
                + "deviceid.txt";
        File file = new File(filePath);
        FileInputStream in = null;
        String message = null;
        try
        {
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            // Only one read of up to 1024 bytes is made. On an empty file read returns -1, so the
            // String constructor throws and null is returned.
            int len = in.read(buffer);
            message = new String(buffer, 0, len);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return message;
    }
    /**
     * Recurses up to the first existing ancestor, then creates each folder on the way back down,
     * logging every mkdir that fails.
     */
    private static void mkDir(File file)
    {
        if (file.getParentFile().exists())
        {
            boolean mkDirFlag = file.mkdir();
            if (!mkDirFlag)
            {
                Log.e("DEVICEID", "创建文件夹失败！");
            }
        }
        else
        {
            mkDir(file.getParentFile());
            boolean mkDIrFlag = file.mkdir();
            if (!mkDIrFlag)
            {
                Log.e("DEVICEID", "创建文件夹失败！");
            }
        }
    }

}
