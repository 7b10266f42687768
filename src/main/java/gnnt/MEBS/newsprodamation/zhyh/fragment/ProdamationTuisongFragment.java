/*
 * A fragment that lets the user choose which notice types and which markets to receive pushes for,
 * shown as two checkable grids plus a market search box. The type grid is filled synchronously
 * from JSON kept in SharedPreferenceUtils, and the market grid is filled on a worker thread from
 * NPMemoryData, with handler message 1 then refreshing the adapter. Every selection change turns
 * the checked items back into JSON and stores it in mSelectPushTypeJson or mSelectPushMarketJson
 * on the host ProdamationSetActivity. Typing in the search box swaps the market adapter's list
 * between the full list and a filtered list.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;
import gnnt.MEBS.gnntUtil.tools.SearchMarkets.SimpleMarket;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO.NoticeTypeInfo;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationSetActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationSetTuisongTypeAdapter;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationSetTuisongTypeAdapter.NoticeTypeInfoItem;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationTuiSongMarketAdapter;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationTuiSongMarketAdapter.MarketInfoItem;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.newsprodamation.zhyh.view.PushMarketGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({ "HandlerLeak", "NewApi" })
public class ProdamationTuisongFragment extends BaseFragment{
	
	private View mRootView;
	// 推送市场Adapter
	private ProdamationTuiSongMarketAdapter mMarketAdapter;
	// 推送类型Adapter
	private ProdamationSetTuisongTypeAdapter mTypeAdapter;
	//SharedPreferenceUtils 工具
	private SharedPreferenceUtils mSpUtils;
	//推送类型
	private PushMarketGridView mGvType;
	//支持推送的市场
	private PushMarketGridView mGvMarket;
	//搜索框
	private EditText mEdtSearch;
	//市场划分
	private RelativeLayout mLayoutMarket;
	//搜索失败
	private LinearLayout mLlSearchFail;
	private Context mContext;
	private ProdamationSetActivity mActivity;
	// Full market list, with saved markets first and checked; it is filled on the worker thread
	// started by initMarketData and read by the handler, search and selection code.
	private ArrayList<MarketInfoItem> mMarketList = new ArrayList<MarketInfoItem>();
	// Reused filter result; searchKey clears and refills this same instance, and it holds the same
	// MarketInfoItem objects as mMarketList rather than copies.
	private ArrayList<MarketInfoItem> mSearchResultList = new ArrayList<MarketInfoItem>();
	private ArrayList<NoticeTypeInfoItem> mTypeList = new ArrayList<NoticeTypeInfoItem>();
	// Replaced by the list parsed from the saved type JSON, then pruned to the types still
	// offered.
	private ArrayList<NoticeTypeInfo> mSelectedType = new ArrayList<NoticeTypeInfo>();
	// Replaced by the list parsed from the saved market JSON, then pruned and re-pointed at the
	// current supported market objects.
	private ArrayList<MarketInfo>mSelectMarket = new ArrayList<MarketInfo>();
	private ScrollView mScrollView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.np_prodamation_tuisong_layout, container,
				false);
		mSpUtils = new SharedPreferenceUtils(getActivity());
		mActivity=(ProdamationSetActivity)getActivity();
		mContext = getActivity();
		mScrollView = (ScrollView) mRootView.findViewById(R.id.sv); 
		mLayoutMarket = (RelativeLayout) mRootView.findViewById(R.id.layout_market); 
		mGvType = (PushMarketGridView) mRootView.findViewById(R.id.gv_push_type);
		mGvMarket = (PushMarketGridView) mRootView.findViewById(R.id.gv_push_market);
		mEdtSearch = (EditText) mRootView.findViewById(R.id.edt_search);
		mTypeAdapter = new ProdamationSetTuisongTypeAdapter(mContext,
				mTypeList);
		mMarketAdapter = new ProdamationTuiSongMarketAdapter(mContext,
				mMarketList);
		mGvMarket.setAdapter(mMarketAdapter);
		mGvType.setAdapter(mTypeAdapter);
		mGvMarket.setOnItemClickListener(onItemClickListener1);
		mGvType.setOnItemClickListener(onItemClickListenerType);
		// Types are ready before this returns, while markets arrive later through the handler.
		initTypeData();
		initMarketData();
		mMatchMarketData = new SparseArray<SimpleMarket>();
		// addOnLayoutChangeListener only exists from API 11, so older devices skip the
		// auto-scroll.
		if (Build.VERSION.SDK_INT >= 11) {
		   mScrollView.addOnLayoutChangeListener(new OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
					int oldTop, int oldRight, int oldBottom) {
				// When the scroll view gets shorter, as when its window is resized, it scrolls so
				// the market section sits at the top and stays in view.
				if (bottom < oldBottom) {
					mScrollView.smoothScrollTo(0, mLayoutMarket.getTop());

				}
			}
		});
		}

		mEdtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty box restores the full list and hides the "no result" panel;
				// mLlSearchFail is looked up below, but this callback only runs after onCreateView
				// has returned.
				if(s.length()==0){
					mLlSearchFail.setVisibility(View.GONE);
					mGvMarket.setVisibility(View.VISIBLE);
					mMarketAdapter.setList(mMarketList);
					mMarketAdapter.notifyDataSetChanged();
				}else{
					searchKey(s.toString());
					if(mSearchResultList == null || mSearchResultList.size() == 0){
						mGvMarket.setVisibility(View.GONE);
						mLlSearchFail.setVisibility(View.VISIBLE);
					}else{
						mGvMarket.setVisibility(View.VISIBLE);
						mLlSearchFail.setVisibility(View.GONE);
					}
					// The adapter keeps showing the shared result list, so the next search, which
					// refills that list, changes what is displayed.
					mMarketAdapter.setList(mSearchResultList);
					mMarketAdapter.notifyDataSetChanged();
				}
			}
		});
		
		mLlSearchFail = (LinearLayout) mRootView.findViewById(R.id.ll_search_fail);
		return mRootView;
	}
	// Created in a field initializer, so it is bound to the looper of the thread that constructs
	// the fragment; the worker thread in initMarketData posts message 1 here to touch the views.
	private Handler  handler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				mMarketAdapter.setList(mMarketList);
				mMarketAdapter.notifyDataSetChanged();
				// Recomputed here because the saved markets start out checked, so the activity
				// holds the restored selection even if the user taps nothing.
				mActivity.mSelectPushMarketJson=getSelectedPushMarket();
				// Clears focus held by the market grid and scrolls back to the top after the grid
				// is filled.
				mScrollView.clearChildFocus(mGvMarket);
				mScrollView.scrollTo(0, 0);
				break;
			}
		}
	};
	SparseArray<SimpleMarket>mMatchMarketData;
	private void modifySrcData() {
		SparseArray<SimpleMarket>data=new SparseArray<SimpleMarket>();
		int length = mMarketList.size();
		for (int cnt = 0; cnt < length; cnt++) {

			SimpleMarket curMarket = new SimpleMarket();

			curMarket.setMarketName(mMarketList.get(cnt).getMarketInfo().getName());

			curMarket.setSrcPos(cnt);

			data.append(cnt, curMarket);

		}
		

	}
	// GirdView每一项点击事件
	private AdapterView.OnItemClickListener onItemClickListener1 = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mMarketAdapter.setCheckChanged(position);
			mMarketAdapter.notifyDataSetChanged();
			// The JSON is rebuilt from mMarketList on every tap, so the activity always holds the
			// current checked markets.
			mActivity.mSelectPushMarketJson=getSelectedPushMarket();
			View mView=getActivity().getWindow().peekDecorView();
			// peekDecorView returns null if the window has no decor view yet, and the keyboard is
			// then left alone.
			if(mView!=null){
				InputMethodManager inputManger=(InputMethodManager)getActivity()
						.getSystemService(getActivity().INPUT_METHOD_SERVICE);
				inputManger.hideSoftInputFromWindow(mView.getWindowToken(), 0);
			}
		}
	};
	
	//推送类型的点击事件
	private AdapterView.OnItemClickListener onItemClickListenerType = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mTypeAdapter.setCheckChanged(position);
			mActivity.mSelectPushTypeJson=getSelectPushType();
		}
	};
	/**
	 * 初始化推送类型
	 */
	private void initTypeData() {
		// Both values are JSON arrays of NoticeTypeInfo; Gson returns null for null or empty
		// input, which sends the method to the toast branch.
		String selectType = mSpUtils.getSelectedType();
		String allType = mSpUtils.getProdamationType();
		Gson gson = new Gson();
		List<NoticeTypeInfo> allList = gson.fromJson(allType,
				new TypeToken<List<NoticeTypeInfo>>() {
				}.getType());
		if (allList != null && !allList.isEmpty()) {
			if (TextUtils.isEmpty(selectType)) {
				for (int i = 0; i < allList.size(); i++) {
					NoticeTypeInfoItem item = new NoticeTypeInfoItem();
					item.setInfo(allList.get(i));
					item.setChecked(false);
					mTypeList.add(item);
				}
			} else {
				mSelectedType = gson.fromJson(selectType,
						new TypeToken<List<NoticeTypeInfo>>() {
						}.getType());
				// Walks backwards so removing an entry does not shift the ones still to be
				// checked; for example, saved types 3, 5 and 9 with offered types 3 and 9 leave 3
				// and 9.
				for (int i = mSelectedType.size()-1; i >=0; i--) {
					boolean flag=false;
					for (int j = 0; j < allList.size(); j++) {
						if(mSelectedType.get(i).getType()==allList.get(j).getType()){
							flag=true;
							break;
						}
					}
					if(flag==false){
						mSelectedType.remove(i);
					}
				}
				// Each offered type becomes one item, checked if its type matches a remaining
				// saved type, so the grid follows the order of the offered list.
				for (int i = 0; i < allList.size(); i++) {
					NoticeTypeInfoItem item = new NoticeTypeInfoItem();
					item.setInfo(allList.get(i));
					for (int j = 0; j < mSelectedType.size(); j++) {
						if (mSelectedType.get(j).getType() == allList.get(i)
								.getType()) {
							item.setChecked(true);
							break;
						}
					}
					mTypeList.add(item);
				}
			}
			mTypeAdapter.setList(mTypeList);
			mTypeAdapter.notifyDataSetChanged();
			mActivity.mSelectPushTypeJson=getSelectPushType();
		} else {
			// Duration 0 is Toast.LENGTH_SHORT; no items are added, so the type grid stays empty.
			Toast.makeText(getActivity(), getContext().getResources().getString(R.string.NewsProdamation_ProdamationTuisongFragment_java_0), 0).show();
		}
	}
	/**
	 * 推送市场
	 * 
	 */
	private void initMarketData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String selectMarketJson = mSpUtils.getSelectPustMarket();
				Gson gson = new Gson();
				// Copied into a new list so the removals below do not change the list held by
				// NPMemoryData.
				List<MarketInfo> allMarket=new ArrayList<MarketInfo>(NPMemoryData.getInstance().getSupportNoticeMarketList());
				if (TextUtils.isEmpty(selectMarketJson)) {
					for (int i = 0; i < allMarket.size(); i++) {
						MarketInfoItem item = new MarketInfoItem();
						item.setChecked(false);
						item.setMarketInfo(allMarket.get(i));
						mMarketList.add(item);
					}
					handler.sendEmptyMessage(1);
				} else {
					mSelectMarket = gson.fromJson(selectMarketJson,
							new TypeToken<List<MarketInfo>>() {
							}.getType());
					// Drops saved markets that are no longer supported and swaps each survivor for
					// the current supported object with the same market ID.
					for (int i =mSelectMarket .size()-1; i >=0;i--) {
						boolean flag=false;
						for (int j = 0; j < allMarket.size(); j++) {
							if(mSelectMarket.get(i).getMarketID()==allMarket.get(j).getMarketID()){
								mSelectMarket.set(i, allMarket.get(j));
								flag=true;
								break;
							}
						}
						if(flag==false){
							mSelectMarket.remove(i);
						}
					}
					// Example: saved B and X with supported A, B and C gives B checked, then A and
					// C unchecked, and X is dropped.
					for (int i = 0; i < mSelectMarket.size(); i++) {
						MarketInfoItem item = new MarketInfoItem();
						item.setChecked(true);
						item.setMarketInfo(mSelectMarket.get(i));
						mMarketList.add(item);
					}
					// Removes the already added markets from the copy, walking backwards so
					// removal does not skip entries, leaving only the unselected markets to
					// append.
					for (int i = allMarket.size()-1; i >=0; i--) {
						for (int j = 0; j <mSelectMarket.size(); j++) {
							if(mSelectMarket.get(j).getMarketID()==allMarket.get(i).getMarketID()){
								allMarket.remove(i);
								break;
							}
						}
					}
					for (int i = 0; i <allMarket.size(); i++) {
						MarketInfoItem item = new MarketInfoItem();
						item.setChecked(false);
						item.setMarketInfo(allMarket.get(i));
						mMarketList.add(item);
					}
					handler.sendEmptyMessage(1);
				}
				modifySrcData();
			}
		}).start();
	}
	/**
	 * 已选择推送的市场
	 * 
	 * @return
	 */
	public String getSelectedPushMarket() {
		Gson gson=new Gson();
		List<MarketInfo> marketInfoList=new ArrayList<MarketInfo>();
		String market = "";
		// Returns an empty string when the list is empty or nothing is checked; otherwise it
		// returns a JSON array in the grid's order.
		if (mMarketList != null && !mMarketList.isEmpty()) {
			for (int i = 0; i < mMarketList.size(); i++) {
				MarketInfoItem marketInfoItem = mMarketList.get(i);
				if (marketInfoItem.isChecked()) {
					marketInfoList.add(mMarketList.get(i).getMarketInfo());
				}
			}
			if(marketInfoList!=null&&!marketInfoList.isEmpty()){
				market=gson.toJson(marketInfoList);
			}
		}
		return market;
	}
	
	/**
	 * 已选择推送的类型
	 * 
	 * @return
	 */
	public String getSelectPushType() {
		Gson gson=new Gson();
		// Which items count as selected is decided by the adapter's getSelectedType; an empty or
		// null result gives an empty string.
		List<NoticeTypeInfoItem> list =mTypeAdapter.getSelectedType();
		List<NoticeTypeInfo>typeList=new ArrayList<NoticeTypeInfo>();
		String type = "";
		if (list != null&&list.size()!=0) {
			for (int i = 0; i < list.size(); i++) {
				typeList.add(list.get(i).getInfo());
			}
			if(typeList!=null&&!typeList.isEmpty()){
				type=gson.toJson(typeList);
			}
		}
		return type;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 筛选
	 * 
	 * @param key
	 * @return
	 */
	private List<MarketInfoItem> searchKey(final String key) {
		if(mSearchResultList == null){
			mSearchResultList = new ArrayList<ProdamationTuiSongMarketAdapter.MarketInfoItem>();
		}
		// Cleared even for an empty key or an empty market list, so those cases return an empty
		// result.
		mSearchResultList.clear();
		if (mMarketList != null && !mMarketList.isEmpty()) {
			if (!TextUtils.isEmpty(key)) {
				for (int i = 0; i < mMarketList.size(); i++) {
					MarketInfoItem list = mMarketList.get(i);
					String marketName = list.getMarketInfo().getName();
					// Matching is tested against each market's name in mMarketList order, so
					// results keep the grid's order.
					if (contains(marketName, key)) {
						mSearchResultList.add(list);
					}
				}
			}
		}
		return mSearchResultList;
	}

	/**
	 * 包含
	 * 
	 * @param Source
	 * @param keyword
	 * @return
	 */
	public static boolean contains(String Source, String keyword) {
		// A market with no name never matches.
		if (TextUtils.isEmpty(Source)) {
			
			return false;
		} else {

			// A plain substring match is tried first and is case-sensitive.
			if (Source.contains(keyword)) {

				return true;

			} else {

				// Keywords of 20 or more characters that are not substrings never match, so only
				// shorter keywords reach the regex step.
				if (keyword.length() < 20) {
					ChineseSpelling.getInstance();
					String firstLetter = FirstLetterUtil.getFirstLetter(Source);
					// Each punctuation character or plus sign is replaced with a fixed run of
					// letters, so the keyword compiles as a pattern without regex metacharacters
					// from punctuation.
					keyword = keyword.replaceAll("[\\p{Punct}+]",
							"mmmmmmmmmmmmmmmmm");
					Pattern firstPattern = Pattern.compile(keyword,
							Pattern.CASE_INSENSITIVE);
					// find() accepts a case-insensitive match anywhere in the string returned by
					// FirstLetterUtil.getFirstLetter for the name.
					Matcher fisrtMatcher = firstPattern.matcher(firstLetter);
					if (fisrtMatcher.find()) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}

			}
		}
	}
}
