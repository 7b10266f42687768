/*
 * Keeps one shared map from return codes to prompt messages. init or initWithAssetsName reads
 * asset files, decrypts each one through ReturnCodeMobile.decode, parses the JSON with Gson into a
 * String-to-String map and merges the entries, so a later file overwrites codes already present.
 * getMessageMap looks up one code. clear empties the map and drops the singleton, so the next
 * getInstance starts from an empty, uninitialized map.
 */
package gnnt.MEBS.HttpTrade.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 单例类-返回码对应提示语集合
 */
public class HttpCommunicateMemoryData {
	private static HttpCommunicateMemoryData mInstance = null;
	private Map<String, String> messageMap = new HashMap<String, String>();
	/**
	 * Defaults to 2; here it is only stored and returned, and lookups never read it.
	 */
	private int language = 2;
	private HttpCommunicateMemoryData(){
		
	}
	
	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	/**
	 * 
	 * @return 单例获取HttpCommunicateMemoryData
	 */
	public static HttpCommunicateMemoryData getInstance() {
		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both saw null from each creating an instance.
		if (mInstance == null) {
			synchronized (HttpCommunicateMemoryData.class) {
				if (mInstance == null) {
					mInstance = new HttpCommunicateMemoryData();
				}
			}
		}
		return mInstance;
	}
	/**
	 * 从assets中加载提示语文件
	 */
	public void init(Context context) throws Exception{
		// If an asset cannot be opened the exception escapes, and the files after it are not
		// merged.
		Map<String, String> zheshangMap = readAssetFile(context, "zheshang.txt");
		if (zheshangMap != null && zheshangMap.size() > 0) {
			for(String key : zheshangMap.keySet()){
				messageMap.put(key, zheshangMap.get(key));
			}
		}
				
		Map<String, String> zyhjiamiMap = readAssetFile(context, "");
		if (zyhjiamiMap != null && zyhjiamiMap.size() > 0) {
			for(String key : zyhjiamiMap.keySet()){
				messageMap.put(key, zyhjiamiMap.get(key));
			}
		}
		
		Map<String, String> predictHousejiamiMap = readAssetFile(context, "predictHousejiami.txt");
		if (predictHousejiamiMap != null && predictHousejiamiMap.size() > 0) {
			for(String key : predictHousejiamiMap.keySet()){
				messageMap.put(key, predictHousejiamiMap.get(key));
			}
		}
		
		Map<String, String> tradejiamiMap = readAssetFile(context, "tradejiami.txt");
		if (tradejiamiMap != null && tradejiamiMap.size() > 0) {
			for(String key : tradejiamiMap.keySet()){
				messageMap.put(key, tradejiamiMap.get(key));
			}
		}
	}
	
	/**
	 * Merges a single named asset into the same map; this needs the map, so it must not be called
	 * on an instance after clear.
	 */
	public void initWithAssetsName(Context context, String assetsName) throws Exception{
		Map<String, String> assetMap = readAssetFile(context, assetsName);
		if (assetMap != null && assetMap.size() > 0) {
			for(String key : assetMap.keySet()){
				messageMap.put(key, assetMap.get(key));
			}
		}
	}
	
	/**
	 * 读取并解密配置文件
	 */
	@SuppressWarnings("unchecked")
	private Map<String, String> readAssetFile(Context context, String fileName)
			throws Exception {
		Map<String, String> map = null;
		InputStream is = context.getAssets().open(fileName);
		if (is != null) {
			// index is the number of bytes actually read, so a 1500-byte file appends 1024 bytes
			// and then only the 476 filled bytes of the second chunk.
			byte[] b = new byte[1024];
			StringBuffer buffer = new StringBuffer();
			int index;
			while ((index = is.read(b)) != -1) {
				buffer.append(new String(b, 0, index));
				b = new byte[1024];
			}
			is.close();
			if (buffer != null) {
				String result = buffer.toString();
				// The asset text is Base64 ciphertext; decode returns the JSON that Gson turns
				// into the code-to-message map.
				String resultJson = ReturnCodeMobile.decode(result);
				Gson gson = new Gson();
				map = gson.fromJson(resultJson,
						new TypeToken<Map<String, String>>() {
						}.getType());
			}
		}
		return map;
	}
	
	/**
	 * 清理资源
	 */
	public void clear() {
		if (messageMap != null) {
			messageMap.clear();
			messageMap = null;
		}
		// After this, getInstance builds a new instance whose map must be loaded again before
		// lookups return messages.
		if (mInstance != null) {
			mInstance = null;
		}
		
	}
	/**
	 * 根据返回码获取对应的提示语句
	 * @param retCode
	 * @return 提示语句，未初始化或已清理时返回null
	 */
	public String getMessageMap(String retCode) {
		return messageMap == null ? null : messageMap.get(retCode);
	}	
}
