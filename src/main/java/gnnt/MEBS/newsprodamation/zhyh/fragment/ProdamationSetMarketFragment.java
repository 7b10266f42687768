/*
 * Lets the user pick which markets to follow notices from. It builds a grid of supported markets,
 * with previously saved choices first and ticked, filters that grid as the user types, and turns
 * the ticked markets back into JSON on request. onCreateView wires the views and adapter, then
 * initData fills mAllList. The text watcher switches the adapter between mAllList and the reused
 * mSearchList. The filtered list holds the same item objects as mAllList, so getCheckedMarketJson
 * reads any item state from mAllList.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.DragGridView.DragGridView;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationSetActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationSetMarketAdapter;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProdamationSetMarketFragment extends BaseFragment implements View.OnClickListener {
	private Context					mContext;
	
	private EditText				mEdtSearch;
	private ImageButton				mImgBtnClear;
	private DragGridView			mGvDrag;
	private ProdamationSetMarketAdapter		mAdapter;
	private View 					mEmptyView;
	
	/**
	 * 所有的列表
	 */
	private List<ProdamationSetMarketAdapter.MarketInfoItem>	mAllList;
	/**
	 * 搜索后的列表
	 */
	private List<ProdamationSetMarketAdapter.MarketInfoItem>	mSearchList;
	
	private SharedPreferenceUtils	mShareUtils;
	
	/**
	 * 初始化Fragment
	 * 
	 * @return
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		mContext = getActivity();
		mShareUtils = new SharedPreferenceUtils(mContext);
		// 加载视图
		View view = inflater.inflate(R.layout.np_fragment_set_market, container, false);
		mEdtSearch = (EditText) view.findViewById(R.id.edt_set_market_search);
		mImgBtnClear = (ImageButton) view.findViewById(R.id.imgBtn_search_clear);
		// 加载可拖动的GridView
		mGvDrag = (DragGridView) view.findViewById(R.id.dragGrid_setmarket);

		// The cast requires the host activity to be a ProdamationSetActivity; any other host
		// throws ClassCastException here.
		mAdapter = new ProdamationSetMarketAdapter((ProdamationSetActivity) mContext);

		mEmptyView = view.findViewById(R.id.ll_search_fail);
		// 监听搜索框的输入
		mEdtSearch.addTextChangedListener(onTextChangeListener);

		mImgBtnClear.setOnClickListener(this);
		mGvDrag.setOnItemClickListener(onMarketItemClickListener);

		mGvDrag.setAdapter(mAdapter);
		// ll_search_fail replaces the grid whenever the adapter has no items, such as a search
		// with no hits.
		mGvDrag.setEmptyView(mEmptyView);
		// Runs after the adapter is attached, so initData only has to hand it the built list.
		initData();
		return view;
	}
	
	private void initData(){
		mAllList = new ArrayList<>();
		// Copied so the removals below leave the list held by NPMemoryData untouched.
		List<NewsNoticeVO.MarketInfo> supportList = new ArrayList<>(NPMemoryData.getInstance().getSupportNoticeMarketList());
		//先判断是否为空
		if(supportList == null || supportList.size() == 0){
			Toast.makeText(getActivity(), getContext().getResources().getString(R.string.NewsProdamation_ProdamationSetMarketFragment_java_0), Toast.LENGTH_SHORT).show();
			return;
		}
		Gson gson = new Gson();
		//根据选中的市场列表是否已选中"市场可选列表"中的标记
		String marketSelect = mShareUtils.getProdamationChooseMarket();
		// A null result skips straight to adding every supported market unticked.
		List<NewsNoticeVO.MarketInfo> checkedList = gson.fromJson(marketSelect, new TypeToken<List<NewsNoticeVO.MarketInfo>>(){}.getType());
		if(checkedList != null){
			// Walks the saved list from the end so remove(i) does not shift entries not yet
			// visited. Each saved market found by ID is replaced by the current support object and
			// taken out of supportList. Saved markets that are no longer supported are dropped.
			// Example: support [A,B,C] and saved [C,X] give checkedList [C] and supportList [A,B].
			for(int i = checkedList.size()-1; i >= 0; i--){
				boolean isDelete = true;
				Iterator<NewsNoticeVO.MarketInfo> iterable = supportList.iterator();
				while (iterable.hasNext()){
					NewsNoticeVO.MarketInfo supportMarket = iterable.next();
					if(checkedList.get(i).getMarketID() == supportMarket.getMarketID()){
						isDelete = false;
						checkedList.set(i, supportMarket);
						iterable.remove();
						break;
					}
				}
				if(isDelete){
					checkedList.remove(i);
				}
			}

			// Ticked markets go first, in their saved order.
			for(NewsNoticeVO.MarketInfo marketInfo : checkedList){
				ProdamationSetMarketAdapter.MarketInfoItem marketInfoItem = new ProdamationSetMarketAdapter.MarketInfoItem();
				marketInfoItem.marketInfo = marketInfo;
				marketInfoItem.isChecked = true;
				mAllList.add(marketInfoItem);
			}
		}

		// What remains in supportList is unticked and keeps its supplied order. With the example
		// above, mAllList is C ticked, then A and B.
		for(NewsNoticeVO.MarketInfo marketInfo : supportList){
			ProdamationSetMarketAdapter.MarketInfoItem marketInfoItem = new ProdamationSetMarketAdapter.MarketInfoItem();
			marketInfoItem.marketInfo = marketInfo;
			marketInfoItem.isChecked = false;
			mAllList.add(marketInfoItem);
		}

		mAdapter.setList(mAllList);
	}
	
	@Override
	public void onClick(View v){
		if(v.getId() == R.id.imgBtn_search_clear){
			mEdtSearch.setText("");
		}
	}
	
	/**
	 * 市场列表录入信息监听事件
	 */
	TextWatcher	onTextChangeListener	= new TextWatcher(){
											
											@Override
											public void onTextChanged(CharSequence s, int start, int before, int count){
											
											}
											
											@Override
											public void beforeTextChanged(CharSequence s, int start, int count, int after){
											
											}
											
											@Override
											public void afterTextChanged(Editable s){
												if(s.length() > 0){
													String key = s.toString();
													List<ProdamationSetMarketAdapter.MarketInfoItem> list = searchKey(key);
													mAdapter.setList(list);
													// Dragging is allowed only while the full mAllList
													// is shown.
													mGvDrag.setCanDrag(false);
												}else{
													mGvDrag.setCanDrag(true);
													mAdapter.setList(mAllList);
													// The clear button is hidden only here; searchKey
													// shows it again when there are markets to search.
													mImgBtnClear.setVisibility(View.INVISIBLE);
												}
											}
										};
	// 设置市场是否打勾
	AdapterView.OnItemClickListener onMarketItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			
			mAdapter.setCheckChanged(view, position);
			// 打勾之后，点击其他的地方，将输入法隐藏。搜索框之前有焦点，输入法始终不能隐藏掉。
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The token is null when the search box is not attached, and then the keyboard is left
			// alone.
			IBinder token = mEdtSearch.getWindowToken();
			if(token != null && imm != null){
				imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		
	};
	
	/**
	 * 根据搜索框中的值去搜索相应的市场信息
	 * 
	 * @param key
	 * @return
	 */
	private List<ProdamationSetMarketAdapter.MarketInfoItem> searchKey(String key){
		if(mSearchList == null){
			// One list is reused for every search and handed straight to the adapter, so its
			// contents change under the adapter on each call.
			mSearchList = new ArrayList<ProdamationSetMarketAdapter.MarketInfoItem>();
		}
		//每次搜索都要清空，避免数据的累加
		mSearchList.clear();
		// With no markets loaded the result is empty and the clear button keeps its visibility.
		if(mAllList != null && !mAllList.isEmpty()) {
			mImgBtnClear.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(key)) {
				for(int i = 0; i < mAllList.size(); i++) {
					ProdamationSetMarketAdapter.MarketInfoItem market = mAllList.get(i);
					String marketName = market.marketInfo.getName();
					
					if(contains(marketName, key)) {
						mSearchList.add(market);
					}
				}
			}
		}
		return mSearchList;
	}
	
	/**
	 * 获取打勾的市场列表的Json
	 * 
	 * @return
	 */
	public String getCheckedMarketJson() {
		Gson gson = new Gson();
		// Returns an empty string, not "[]", when nothing is ticked or the list was never built.
		// Otherwise it returns a JSON array of the ticked MarketInfo objects in mAllList order.
		String market = "";
		if(mAllList != null && mAllList.size() > 0) {
			List<NewsNoticeVO.MarketInfo> checkedList = new ArrayList<>();
			for(ProdamationSetMarketAdapter.MarketInfoItem marketInfoItem : mAllList) {
				if(marketInfoItem.isChecked) {
					checkedList.add(marketInfoItem.marketInfo);
				}
			}
			if(checkedList != null && checkedList.size() > 0) {
				market = gson.toJson(checkedList);
			}
		}
		return market;
	}
	
	/**
	 * 查找对应元素是否存在
	 * 查找的内容内置匹配汉字的首字母
	 * @param code
	 * @param id
	 * @return
	 */
	public static boolean contains(String code, String id) {
		// A null or empty market name never matches.
		if(TextUtils.isEmpty(code)) {
			return false;
		}
		boolean isSha = code.contains(id);
		if(isSha) {
			return true;
		} else {
			// Keys of 20 or more characters match only as plain substrings.
			if(id.length() < 20) {
				ChineseSpelling.getInstance();
				String str1 = FirstLetterUtil.getFirstLetter(code);
				// The key becomes a case-insensitive regex searched in the name's first-letter
				// string from FirstLetterUtil. ASCII punctuation and + are first replaced by a run
				// of letters so they cannot act as regex operators. Example: key "ab" matches a
				// name whose first-letter string contains "AB".
				Pattern p = Pattern.compile(id.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm"), Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(str1);
				return m.find();
			}
		}
		return false;
	}
}
