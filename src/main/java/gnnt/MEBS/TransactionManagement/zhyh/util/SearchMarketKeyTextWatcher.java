/*
 * Filters a list of markets by a search key. searchKey keeps markets whose name contains the key,
 * or whose first-letter spelling matches a pattern built from the key. The three TextWatcher
 * callbacks have empty bodies, so searching happens only through the protected searchKey.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索字符监听
 * 
 *
 */
public class SearchMarketKeyTextWatcher implements TextWatcher {

	private List<MarketVO> mAllList;
	/**
	 * Holds the results of searchKey; the same list instance is cleared and refilled on each call,
	 * so an earlier result changes too.
	 */
	private List<MarketVO> mAllMarketMKList;

	public SearchMarketKeyTextWatcher(List<MarketVO> allList) {
		this.mAllList = allList;
		this.mAllMarketMKList = new ArrayList<MarketVO>();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 拼音支持
	 * @param name
	 * @param searchKey
	 * @return
	 */
	private boolean contains(String name, String searchKey) {
		boolean flag = false;
		if (TextUtils.isEmpty(name)) {
			return flag;
		}
		
		flag = name.contains(searchKey);
		// Spelling matching runs only when the plain substring test fails and the key is shorter
		// than 20 characters.
		if(!flag && searchKey.length()<20){
			//若包含不成立那么就进行拼音匹配
			ChineseSpelling finder = ChineseSpelling.getInstance();
			String nameSpelling = FirstLetterUtil.getFirstLetter(name);
			// Each character matched by the class (punctuation, and the listed '+') is replaced by
			// a fixed run of 'm' letters before the key is given to ChineseSpelling.
			finder.setResource(searchKey.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm"));
			// The pattern ignores case and is searched anywhere within the name's first-letter
			// string.
			Pattern marketPatt = Pattern.compile(finder.getSpelling(),
					Pattern.CASE_INSENSITIVE);
			Matcher mar = marketPatt.matcher(nameSpelling);
			flag = mar.find();
			
		}
		return flag;
	}

	/**
	 * 市场搜索并返回MarketVO集合
	 * 
	 * @param key
	 */
	protected List<MarketVO> searchKey(String key) {
		mAllMarketMKList.clear();
		// A null or empty source list or an empty key returns the cleared, empty result list.
		if (mAllList != null && !mAllList.isEmpty() && !TextUtils.isEmpty(key)) {

			for (int i = 0; i < mAllList.size(); i++) {
				String name = mAllList.get(i).getMarketNM();
				if (contains(name, key)) {
					mAllMarketMKList.add(mAllList.get(i));
				}
			}
		}
		return mAllMarketMKList;
	}

}
