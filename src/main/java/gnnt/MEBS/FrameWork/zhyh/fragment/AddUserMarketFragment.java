/*
 * Shows the markets that offer direct account opening in a grid, filters them as the user types,
 * and opens the account page of a tapped market. getData keeps only markets with a non-empty add
 * URL. When any exist, it builds a SearchMarkets index whose entries carry each market's position
 * in that list. The search box's watcher maps matches back to market entries through those
 * positions, and the click listener reads from whichever list the grid is showing, so both lists
 * and the grid's adapter must stay in step.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.AddUserActivity;
import gnnt.MEBS.FrameWork.zhyh.adapter.AddUserMarketAdapter;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.gnntUtil.tools.SearchMarkets;

import java.util.ArrayList;
import java.util.List;

public class AddUserMarketFragment extends BaseFragment {
	private GridView gvMarket; // 市场列表
	private List<MarketResponseVO.MarketInfo> marketInfoList = new ArrayList<MarketResponseVO.MarketInfo>(); // 保存市场信息列表
	/**
	 * Holds the latest search result; its entries point back into marketInfoList by source
	 * position.
	 */
	SparseArray<SearchMarkets.SimpleMarket> matchMarketData;
	private SearchMarkets searchMarket;

	private LinearLayout llSearchFail;// 未找到匹配市场时显示
	private EditText etSearch;
	/**
	 * Rebuilt on each non-empty search and read by clicks while the search box has text.
	 */
	private List<MarketResponseVO.MarketInfo> matchMkInfoList = new ArrayList<MarketResponseVO.MarketInfo>();
	/**
	 * Time of the last accepted click in milliseconds, used to drop repeat taps.
	 */
	private long lastClick;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_adduser_market_layout, container, false);
		gvMarket = (GridView) view.findViewById(R.id.gv_market);
		matchMarketData = new SparseArray<SearchMarkets.SimpleMarket>();

		etSearch = (EditText) view.findViewById(R.id.et_search);
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box restores the full list; this also happens when onResume empties
				// the text.
				if (s.length() == 0) {
					llSearchFail.setVisibility(View.GONE);
					gvMarket.setVisibility(View.VISIBLE);
					gvMarket.setAdapter(new AddUserMarketAdapter(getActivity(), marketInfoList));
				} else {
					// searchMarket is set only when getData found at least one market, so with
					// no markets available an empty match set is used instead.
					matchMarketData = searchMarket == null ? new SparseArray<SearchMarkets.SimpleMarket>() : searchMarket.inputMatch(s.toString());
					int length = matchMarketData.size();
					matchMkInfoList.clear();
					for (int cnt = 0; cnt < length; cnt++) {
						SearchMarkets.SimpleMarket curSpMarket = matchMarketData.get(cnt);
						// getSrcPos is the index set in modifySrcData, so it picks the full
						// MarketInfo out of marketInfoList.
						matchMkInfoList.add(marketInfoList.get(curSpMarket.getSrcPos()));
					}
					if(matchMkInfoList==null || matchMkInfoList.size()==0){
						gvMarket.setVisibility(View.GONE);
						llSearchFail.setVisibility(View.VISIBLE);
					}else{
						gvMarket.setVisibility(View.VISIBLE);
						llSearchFail.setVisibility(View.GONE);
					}
					
					gvMarket.setAdapter(new AddUserMarketAdapter(getActivity(), matchMkInfoList));
				}
			}
		});

		llSearchFail = (LinearLayout) view.findViewById(R.id.ll_search_fail);
		getData();
		return view;
	}

	
	//从市场数据中提供提供匹配搜索所需的数据。
	private void modifySrcData() {
		// Keys and source positions both equal the market's index; for example, the third market
		// gets key 2 and source position 2.
		SparseArray<SearchMarkets.SimpleMarket> data = new SparseArray<SearchMarkets.SimpleMarket>();
		int length = marketInfoList.size();
		for (int cnt = 0; cnt < length; cnt++) {
			SearchMarkets.SimpleMarket curMarket = new SearchMarkets.SimpleMarket();
			curMarket.setMarketName(marketInfoList.get(cnt).getName());
			curMarket.setSrcPos(cnt);
			data.append(cnt, curMarket);
		}
		// Needs searchMarket already created, which getData does just before calling this.
		searchMarket.setData(data);
	}
	private void getData() {
		// 获取所有市场列表
		List<MarketResponseVO.MarketInfo> allMarketList = MemoryData.getInstance().getAllMarketInfo(getActivity());
		// 开放直接开户的市场列表
		List<MarketResponseVO.MarketInfo> addUserMarketList = new ArrayList<>();
		for (int i = 0; i < allMarketList.size(); i++) {
			MarketResponseVO.MarketInfo marketInfo = allMarketList.get(i);
			if (!TextUtils.isEmpty(marketInfo.getAddURL())) {
				addUserMarketList.add(marketInfo);
			}
		}
		// With no such market, the grid gets no adapter or click listener and searchMarket stays
		// null, which the text watcher handles.
		if (addUserMarketList != null && addUserMarketList.size() > 0) {
			marketInfoList = addUserMarketList;
			gvMarket.setAdapter(new AddUserMarketAdapter(getActivity(), marketInfoList));
			gvMarket.setOnItemClickListener(gvOnItemClickListener);
			searchMarket = new SearchMarkets();
			modifySrcData();
		}
	}
	/**
	 * 点击一个市场后，系统会进入对应市场的开户页面
	 */
	private AdapterView.OnItemClickListener gvOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
			
			// Taps within 2000 ms of the last accepted one are ignored, so a double tap opens only
			// one page.
			if((System.currentTimeMillis()-lastClick)>2000){
				lastClick=System.currentTimeMillis();
			Intent intent = new Intent(getActivity(), AddUserActivity.class);
			// The position belongs to the adapter in use: the full list when the box is empty,
			// otherwise the filtered list.
			if (etSearch.getText().toString().equals("")) {

				String addUrl = marketInfoList.get(position).getAddURL();
				intent.putExtra("ADDURL", addUrl);
				intent.putExtra("title", marketInfoList.get(position).getName());
			} else {

				String addUrl = matchMkInfoList.get(position).getAddURL();
				intent.putExtra("ADDURL", addUrl);
				intent.putExtra("title", matchMkInfoList.get(position).getName());

			}
			//隐藏手机键盘
				View mView=getActivity().getWindow().peekDecorView();
				// The decor view may not exist yet, in which case the keyboard step is skipped.
				if(mView!=null){
					InputMethodManager inputmanger=(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(mView.getWindowToken(),0);
				}
			startActivity(intent);
		}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Emptying the search on each return fires the watcher, which shows the full market list
		// again.
		etSearch.setText("");
	}
	
	
}
