/*
 * Reads and writes a name cache that maps string keys to string values, stored as one JSON string
 * through SharedPreferenceUtils. Reading never returns null: an empty stored string or a parse
 * failure gives an empty HashMap. Writing a null or empty map stores an empty string, which reads
 * back as an empty map.
 */
package gnnt.MEBS.QuotationF.zhyh.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MyCommodityNameUtil {
	//获取map
	public static Map<String, String> getNameCacheMap(Context context) {
		Map<String, String> map = null;
		SharedPreferenceUtils sp = new SharedPreferenceUtils(context);
		String searchString = sp.getNameCacheString();
		if (!TextUtils.isEmpty(searchString)) {
			try {
				Gson gson = new Gson();
				Type t = new TypeToken<Map<String, String>>() {
				}.getType();
				// A failed parse is swallowed without logging, which leaves map null for the
				// fallback below.
				map = gson.fromJson(searchString, t);
			} catch (Exception e) {
			}
		}
		if (map == null) {
			map = new HashMap<String, String>();
		}
		return map;
	}
	//储存map
	public static void setNameCacheMap(Context context, Map<String, String> map) {
		SharedPreferenceUtils sp = new SharedPreferenceUtils(context);
		String nameCache = "";
		if (map != null && !map.isEmpty()) {
			try {
				Gson gson = new Gson();
				nameCache = gson.toJson(map);
			} catch (Exception e) {
			}
		}
		sp.setNameCacheString(nameCache);
	}
}
