/*
 * Produces a device identifier. It uses "ad" plus the telephony device ID when READ_PHONE_STATE is
 * granted and that ID is non-empty. Otherwise it reuses the ID saved in deviceid.txt under Path's
 * external storage directory. Only when that file gives nothing does it generate a random numeric
 * ID and write it there. Reads and writes use the same path, so a generated ID that was written
 * successfully is returned again on later calls.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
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
        // getIMEI is called twice, so the permission check and telephony lookup both run again for
        // the returned value.
        if (!TextUtils.isEmpty(getIMEI(mContext))) {
            deviecID = "ad" + getIMEI(mContext);
        } else {
            deviecID = readDeviceIDFromFile();
            // readDeviceIDFromFile returns null when the file is missing or unreadable, and
            // isEmpty treats null as empty.
            if (TextUtils.isEmpty(deviecID)) {
                deviecID = createSessionID();
                writeDeviceIDToFile(deviecID);
            }
        }

        return deviecID;
    }


    //获取IMEI号
    public static String getIMEI(Context mContext) {

        // Returning "" instead of null lets the caller's isEmpty check fall through to the
        // file-based ID.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }


    //创建deviceID
    public static String createSessionID() {

        Random rand = new Random();
        // Masking to 31 bits clears bit 31, so after the shift into the high half the sign bit
        // stays clear; e.g. time 1 and random 5 give (1<<32)|5 = 4294967301.
        long imeiData = System.currentTimeMillis() & 0x7fffffff;
        long sesID = (imeiData << 32) | Math.abs(rand.nextInt());
        return String.valueOf(sesID);
    }


    /**
     * 将deviceid存入到SD卡中,当IMEI拿不到时,将生成的deviceid保存到SD卡中
     */
    public static void writeDeviceIDToFile(String deviceID) {

        // 检查SD卡是否已安装
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file name is appended with no separator, so the result depends on how the
            // directory string ends.
            File file = new File(Path.getExternalStorageDirectory() + "deviceid.txt");
            FileOutputStream fos = null;
            try {
                if (!file.getParentFile().exists()) {
                    mkDir(file.getParentFile());
                }
                // Passing false truncates the file, replacing any earlier ID.
                fos = new FileOutputStream(file, false);
                fos.write(deviceID.getBytes());
            } catch (Exception e) {
                Log.e("DeviceID", e.getMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ee) {
                    }
                }
            }
        }
    }


    //从文件中读取deviceId
    public static String readDeviceIDFromFile() {
        File file = new File(Path.getExternalStorageDirectory() + "deviceid.txt");
        FileInputStream in = null;
        String result = null;
        try {
            in = new FileInputStream(file);
            byte[] b = new byte[1024];
            // A single read of up to 1024 bytes; on an empty file it returns -1, new String
            // throws, and the caught exception leaves result null.
            int len = in.read(b);
            result = new String(b, 0, len);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Recurses up to the first existing ancestor, then creates each directory on the way back
     * down; failures are only logged.
     */
    private static void mkDir(File file) {
        if (file.getParentFile().exists()) {
            boolean flag = file.mkdir();
            if (!flag) {
                Log.e("DEVICEID", "创建文件夹失败！");
            }
        } else {
            mkDir(file.getParentFile());
            boolean flag = file.mkdir();
            if (!flag) {
                Log.e("DEVICEID", "创建文件夹失败！");
            }
        }
    }

}
