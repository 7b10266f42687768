/*
 * Builds a device identifier by trying sources in order. It tries the telephony device ID prefixed
 * "ad", then the Wi-Fi MAC prefixed "am", then an ID kept in deviceid.txt on external storage. As
 * a last resort it generates a fresh time-and-random value and saves it to that file, so later
 * calls read it back. The read and write helpers use the same path, and the write creates missing
 * folders through the recursive mkDir.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.util;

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


    public static String getReadDeviceID(Context mContext) {
        String deviecID;
        //imei
        if (!TextUtils.isEmpty(getIMEI(mContext))) {
            deviecID = "ad" + getIMEI(mContext);
        }
        //macAddr
        else if (!TextUtils.isEmpty(getLoaclMacAddress(mContext))) {
            deviecID = "am" + getLoaclMacAddress(mContext);
        }
        //id stored in file, generated if missing
        else {
            deviecID = readDeviceIDFromFile();
            if (TextUtils.isEmpty(deviecID)) {
                deviecID = createSessionID();
                writeDeviceIDToFile(deviecID);
                // An ID the storage can't keep would change on every call: the placeholder MAC stays then
                String mac = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                if (TextUtils.isEmpty(readDeviceIDFromFile()) && !TextUtils.isEmpty(mac)) {
                    deviecID = "am" + mac;
                }
            }
        }
        return deviecID;
    }

    //macAddr
    public static String getLoaclMacAddress(Context mContext) {
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info.getMacAddress();
        // The fixed value 02:00:00:00:00:00 is treated as no MAC, so getReadDeviceID moves on to
        // the file.
        return "02:00:00:00:00:00".equals(mac) ? null : mac;
    }

    //imei
    public static String getIMEI(Context mContext) {
        return ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    /**
     * 生成唯一ID
     */
    public static String createSessionID() {
        Random rand = new Random();
        long time = System.currentTimeMillis();
        // Keeps the low 31 bits of the millisecond clock and moves them into the upper half of a
        // long, which leaves the lower 32 bits for the random part. For time bits 5 and a random
        // value of 7, the result is 5<<32 | 7 = 21474836487.
        time &= 0x7fffffff;
        long sess = time << 32;
        return String.valueOf(sess | Math.abs(rand.nextInt()));
    }


    /**
     * 把ID写入文件
     */
    public static void writeDeviceIDToFile(String deviecID) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断SD卡是否存在
            File file = new File(Path.getExternalStorageDirectory() + "deviceid.txt");
            FileOutputStream output = null;
            try {
                if (!file.getParentFile().exists()) {
                    mkDir(file.getParentFile());
                }
                // The file is opened without append, so each write replaces any earlier ID.
                output = new FileOutputStream(file, false);
                output.write(deviecID.getBytes());
            } catch (Exception e) {
                Log.e("DeviceID", e.getMessage());
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {

                    }
                }
            }
        }

    }

    /**
     * 从本地文件读取ID
     */

    public static String readDeviceIDFromFile() {
        File file = new File(Path.getExternalStorageDirectory() + "deviceid.txt");
        FileInputStream input = null;
        String result;
        try {
            input = new FileInputStream(file);
            byte[] buf = new byte[1024];
            // This is a single read of up to 1024 bytes. An empty file makes read return -1, which
            // makes the String constructor throw; the catch then turns that into a null result,
            // the same as for a missing file.
            int len = input.read(buf);
            result = new String(buf, 0, len);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }
    private static void mkDir(File file) {
        if (file.getParentFile().exists()) {
            boolean mkDirFlag = file.mkdir();
            if (!mkDirFlag) {
                Log.e("DEVICEID", "创建文件夹失败！");
            }
        } else {
            mkDir(file.getParentFile());
            boolean mkDIrFlag = file.mkdir();
            if (!mkDIrFlag) {
                Log.e("DEVICEID", "创建文件夹失败！");
            }
        }
    }
}
