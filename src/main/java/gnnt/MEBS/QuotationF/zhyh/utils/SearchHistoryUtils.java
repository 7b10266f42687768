/*
 * Keeps the search history as a list of SearchHistory entries, newest first, loaded from and saved
 * to SharedPreferenceUtils as JSON. The constructor loads the list and drops entries whose
 * marketId QuotationManager no longer knows. addHistory changes only the in-memory list, so
 * saveHistory must be called to persist it, while cleanHistory clears memory and storage at once.
 */
package gnnt.MEBS.QuotationF.zhyh.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.vo.SearchHistory;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryUtils {

	private List<SearchHistory> mList;
	private SharedPreferenceUtils mSharedUtils;
	private final static int MAX_SIZE = 10;

	public SearchHistoryUtils(Context context) {
		mSharedUtils = new SharedPreferenceUtils(context);
		String json = mSharedUtils.getSearchHistoryString();
		mList = getHistoryListFromJson(json);
		QuotationManager mQuotationManager = QuotationManager.getInstance();
		if (mList == null) {
			mList = new ArrayList<SearchHistory>();
		} else {
			// Walks backwards so that a removal does not shift the indices still to be visited.
			for (int i = mList.size() - 1; i >= 0; i--) {
				SearchHistory history = mList.get(i);
				if (mQuotationManager.getMarketInfoById(history.marketId) == null) {
					mList.remove(i);
				}
			}
		}
	}

	public List<SearchHistory> getHistoryList() {
		return mList;
	}

	public void addHistory(SearchHistory history) {
		if (history != null) {
			// indexOf relies on SearchHistory's equals; index 0 means the entry is already the
			// newest, so nothing moves.
			int index = mList.indexOf(history);
			if (index < 0) {
				mList.add(0, history);
			} else if (index > 0) {
				mList.remove(index);
				mList.add(0, history);
			}
			if (mList.size() > MAX_SIZE) {
				// After one insert into a list of MAX_SIZE entries the size is 11, and removing
				// index 10 drops the oldest entry.
				for (int i = MAX_SIZE; i < mList.size(); i++) {
					mList.remove(i);
				}
			}
		}
	}

	public void saveHistory() {
		String json = "";
		try {
			Gson gson = new Gson();
			json = gson.toJson(mList);
		} catch (Exception e) {
			// On failure json stays empty, so the stored history is overwritten with an empty
			// string.
			GnntLog.e(SearchHistory.class.getSimpleName(), e.getMessage());
		}
		mSharedUtils.setSearchHistoryString(json);
	}

	public void cleanHistory() {
		mList.clear();
		mSharedUtils.setSearchHistoryString("");
	}

	public final static List<SearchHistory> getHistoryListFromJson(String json) {
		List<SearchHistory> list = null;
		// Returns null for an empty string or a parse error; the constructor replaces that null
		// with an empty list.
		if (!TextUtils.isEmpty(json)) {
			try {
				Gson gson = new Gson();
				Type t = new TypeToken<List<SearchHistory>>() {
				}.getType();
				list = gson.fromJson(json, t);
			} catch (Exception e) {
				GnntLog.e(SearchHistoryUtils.class.getSimpleName(),
						e.getMessage());
			}
		}
		return list;
	}
}
