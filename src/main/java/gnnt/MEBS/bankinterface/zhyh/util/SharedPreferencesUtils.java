/*
 * Saves, reads and removes bank names by key in the "local_banks" SharedPreferences file. All
 * three methods open that file by the same name and mode, so what saveLastBank writes the other
 * two see.
 */
package gnnt.MEBS.bankinterface.zhyh.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    /**
     * 记录最近一次成功转入银行的银行名称
     */
    public static void saveLastBank(Context context, String Key, String bank) {
        @SuppressWarnings({"static-access", "WrongConstant"})
        SharedPreferences sp = context.getSharedPreferences("local_banks", Context.MODE_APPEND);
        // commit writes synchronously before returning.
        sp.edit().putString(Key, bank).commit();
    }

    /**
     * 查询银行名称
     */
    public static String queryLastBank(Context context, String Key) {
        @SuppressWarnings({"static-access", "WrongConstant"})
        SharedPreferences sp = context.getSharedPreferences("local_banks", Context.MODE_APPEND);
        // Returns null when the key was never saved or has been deleted.
        return sp.getString(Key, null);
    }

    /**
     * 删除记录的银行
     */
    public static void deleteBank(Context context, String Key) {
        @SuppressWarnings({"static-access", "WrongConstant"})
        SharedPreferences sp = context.getSharedPreferences("local_banks", Context.MODE_APPEND);
        sp.edit().remove(Key).commit();
    }

}
