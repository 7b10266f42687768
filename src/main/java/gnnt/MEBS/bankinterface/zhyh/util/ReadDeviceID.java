/*
 * Builds a device identifier with fallbacks. It uses the telephony device ID prefixed "ad", else
 * the Wi-Fi MAC prefixed "am", else an ID kept in a text file on external storage. When that file
 * yields nothing, it makes a new ID from the clock and a random number and writes it there. The
 * read and write helpers share the same path, and parent folders are created recursively before
 * writing.
 */
package gnnt.MEBS.bankinterface.zhyh.util;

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
import java.io.IOException;
import java.util.Random;

public class ReadDeviceID {
    public static String getReadDeviceID(Context context) {
        String deviceID = "";
        // Each source is queried again to build the ID, so the tested value and the used value
        // come from separate calls.
        if (!TextUtils.isEmpty(getIMEI(context))) {
            deviceID = "ad" + getIMEI(context);
        } else if (!TextUtils.isEmpty(getLocalMacAddress(context))) {
            deviceID = "am" + getLocalMacAddress(context);
        } else {
            deviceID = readDeviceIDFromFile();
            if (TextUtils.isEmpty(deviceID)) {
                deviceID = createSessionID();
                writeDeviceIDToFile(deviceID);
                // An ID the storage can't keep would change on every call: the placeholder MAC stays then
                String mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                if (TextUtils.isEmpty(readDeviceIDFromFile()) && !TextUtils.isEmpty(mac)) {
                    deviceID = "am" + mac;
                }
            }
        }
        return deviceID;
    }

    /**
     * 获取本地Mac地址
     */
    public static String getLocalMacAddress(Context ctx) {
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info.getMacAddress();
        // Android returns this fixed address when the real MAC is withheld; mapping it to null
        // sends getReadDeviceID on to the file fallback.
        return "02:00:00:00:00:00".equals(mac) ? null : mac;
    }

    /**
     * 获取IMEI
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 由当前时间和随机数生成一个deviceID
     */
    public static String createSessionID() {
        Random rand = new Random();
        // Keeps the low 31 bits of the millisecond clock and moves them into the high word, with
        // the random value in the low bits. For example, t1 = 5 and random 7 give 21474836480 | 7
        // = 21474836487.
        long t1 = System.currentTimeMillis() & 0x7fffffff;
        return String.valueOf(t1 << 32 | Math.abs(rand.nextInt()));
    }

    /**
     * 将DeviceID存储到SD卡上
     */
    public static void writeDeviceIDToFile(String message) {
//		确保当前文件系统不是只读的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file name is concatenated with no separator added, and readDeviceIDFromFile
            // builds the identical path.
            File file = new File(Path.getExternalStorageDirectory() + 	"deviceid.txt");
            FileOutputStream fos = null;
            try {
                if (!file.getParentFile().exists()) {
                    mkDir(file.getParentFile());
                }
                // Append is false, so the file holds only the latest ID.
                fos = new FileOutputStream(file, false);
                fos.write(message.getBytes());
            } catch (Exception e) {
                Log.e("DeviceID", e.getMessage());
            } finally {
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
    }

    /**
     * 从SD卡上读取DeviceID
     */
    public static String readDeviceIDFromFile() {
        File file = new File(Path.getExternalStorageDirectory() + 	"deviceid.txt");
        FileInputStream fis = null;
        String deviceID = null;
        try {
            fis = new FileInputStream(file);
            // Reads at most 1024 bytes in one call. A missing file, or an empty one whose read
            // returns -1, ends in the catch, and the method returns null.
            int length = 1024;
            byte[] inputBuffer = new byte[length];
            int index = fis.read(inputBuffer);
            deviceID = new String(inputBuffer, 0, index);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return deviceID;
    }

    /**
     * 创建文件夹
     */
    private static void mkDir(File file) {
        // Recurses up to the first existing ancestor, then creates each folder on the way back
        // down. A failed mkdir is only logged.
        if (file.getParentFile().exists()) {
            boolean mkDirFlag = file.mkdir();
            if (!mkDirFlag) {
                Log.e("DEVICEID", "创建文件夹失败！");
            }
        } else {
            mkDir(file.getParentFile());
            boolean mkDirFlag = file.mkdir();
            if (!mkDirFlag) {
                Log.e("DEVICEID", "创建文件夹失败！");
            }
        }

    }
}
