/*
 * Shows announcements grouped by market: a horizontal strip of radio-button tabs sits over a
 * ViewPager, with a line under the strip that slides to the current tab. GetDataTask, started from
 * onViewCreated, asks the server for the markets that carry announcements and then for the
 * announcement types. On success it calls initType, initData, initRadioButton and initViewPager in
 * that order, since the tabs and the pager both read the shared mMarketList. A type chosen in the
 * popup filters every page, the settings button opens ProdamationSetActivity, and the market
 * chosen last is saved in onDestroy and restored as the first checked tab.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.GetServerNameRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NoticeTypeRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.SupportNoticeMarketRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetServerNameResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO.NoticeTypeInfo;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.SupportNoticeMarketResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.SupportNoticeMarketResponseVO.SupportNoticeResult;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationSetActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationPageAdapter;
import gnnt.MEBS.newsprodamation.zhyh.adapter.ProdamationTypeAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.ProdamationDBManager;
import gnnt.MEBS.newsprodamation.zhyh.task.NPCommunicateTask;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * mProgressDialog, mFragmentManager and mChildFragmentManager are used without being declared
 * here, so they are inherited from BaseFragment.
 */
public class ProdamationFragment extends BaseFragment {
	public static final String TAG = "ProdamationFragment";
	/**
	 * Passed as the request code, but onActivityResult compares it with the result code, so the
	 * lists are rebuilt only when the settings screen finishes with result code 1.
	 */
	public static final int REQUEST_CODE = 1;
	private Context mContext;
	private GetDataTask mGetDataTask;
	private ProdamationPageAdapter mNoticePageAdapter;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroupNav;
	private HorizontalScrollView mScrollViewNav;
	private View mViewLine;
	/**
	 * Index into both mMarketList and the radio group's children. initRadioButton sets it from the
	 * last selected market, and onPageSelected updates it.
	 */
	private int mCurrentPosition;
	private TextView txtTitle;
	private LinearLayout llScreen;
	private ImageButton ibSet;
	/**
	 * Chosen-market JSON as it was when initData last ran; onActivityResult compares it with the
	 * stored value to tell whether the lists must be rebuilt.
	 */
	private String mMarketJson;
	private TextView txtType;
	/** popup窗口 */
	private PopupWindow mPopupWindow;
	/** 类型下拉列表 */
	private ListView lvType;
	private SharedPreferenceUtils spUtils;
	/** 市场列表 */
	private List<MarketInfo> mMarketList = new ArrayList<MarketInfo>();
	/** 公告类型集合 */
	private List<NoticeTypeInfo> typeList = new ArrayList<NoticeTypeInfo>();
	/** 选中类型 */
	private int currentType = -1;

	/**
	 * Set from GetDataTask's result. While false, the settings button and onHiddenChanged retry
	 * the load instead of going on.
	 */
	private boolean mIsLoadedData = false;

	/**
	 * Tab padding in dp, applied to both the left and right sides.
	 */
	private static final int TITLE_NAV_PADDING = 8;
	/**
	 * Both sizes are 18, so checking a tab changes its colour through the selector but not its
	 * text size.
	 */
	private static final float TITLE_SIZE = 18.0f;
	private static final float TITLE_SIZE_CHECKED = 18.0f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		spUtils = new SharedPreferenceUtils(mContext);
		// Loads the saved type JSON into memory, so initType still has types when the server sends
		// no new list, because handleNoticeTypeResponse only overwrites them on a non-empty list.
		NPMemoryData.getInstance().setProdamationType(spUtils.getProdamationType());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.np_prodamation_main, container, false);
		mRadioGroupNav = (RadioGroup) rootView.findViewById(R.id.radiogroup_prodamation_nav);
		mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager_prodamation_page);
		mViewLine = rootView.findViewById(R.id.view_prodamation_nav_line);

		txtTitle = (TextView) rootView.findViewById(R.id.np_title);
		mScrollViewNav = (HorizontalScrollView) rootView.findViewById(R.id.scrollview_prodamation_nav);

		llScreen = (LinearLayout) rootView.findViewById(R.id.ll_screen);
		ibSet = (ImageButton) rootView.findViewById(R.id.imgBtn_set);
		txtType = (TextView) rootView.findViewById(R.id.tv_type);

		llScreen.setOnClickListener(onClickListener);
		ibSet.setOnClickListener(onClickListener);
		txtTitle.setOnClickListener(onClickListener);
		// Registered again in initRadioButton after the tabs are built.
		mRadioGroupNav.setOnCheckedChangeListener(onNavCheckedChangedListener);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onPostExecute sets mGetDataTask back to null, which is how onHiddenChanged and the
		// settings button know no load is in flight.
		mGetDataTask = new GetDataTask();
		mGetDataTask.execute();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only when the fragment becomes visible after a failed load and no task is
		// running.
		if (!hidden && !mIsLoadedData) {
			if (mGetDataTask == null) {
				mGetDataTask = new GetDataTask();
				mGetDataTask.execute();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Before data has loaded the group has no children, getChildAt returns null, and the
		// resulting NullPointerException is caught below.
		RadioButton selectRadio = (RadioButton) mRadioGroupNav.getChildAt(mCurrentPosition);
		try {
			selectRadio.setChecked(true);
			selectRadio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIZE_CHECKED);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		if (mGetDataTask != null && !mGetDataTask.isCancelled()) {
			mGetDataTask.cancel(true);
		}
		ProdamationDBManager.destroy();
		if (mViewPager != null) {
			// Pager pages map one to one onto mMarketList, so the page index finds the market. For
			// example, with [all, id 5, id 7] on page 2, 7 is saved; an index out of range saves
			// -1.
			int selectIndex = mViewPager.getCurrentItem();
			int selectMarketId = -1;
			if (selectIndex >= 0 && selectIndex < mMarketList.size()) {
				selectMarketId = mMarketList.get(selectIndex).getMarketID();
			}
			spUtils.setLastSelectedMarket(selectMarketId);
		}
		// super.onDestroy runs whether or not the view pager exists.
		super.onDestroy();
	}

	/**
	 * 获取服务器名称
	 */
	private void getServerName() {
		final GetServerNameRequestVO requestVO = new GetServerNameRequestVO();
		requestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
		requestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
		// The same request is also queued on the shared thread pool with dialog type 2, separately
		// from the thread below.
		NPCommunicateTask task = new NPCommunicateTask(this, requestVO);
		task.setDialogType(2);
		NPMemoryData.getInstance().getThreadPool().addTask(task);
		// The blocking getResponseVO call runs on its own thread. The toast is posted back to the
		// UI thread only when retCode is 0 and the fragment is still attached; a null response is
		// ignored.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				final GetServerNameResponseVO responseVO = (GetServerNameResponseVO) NPMemoryData.getInstance()
						.getNPHttpCommunicate().getResponseVO(requestVO);
				if (responseVO != null) {
					Activity activity = getActivity();
					if (responseVO.getResult().getRetCode() == 0 && activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, responseVO.getResult().getServerName(), Toast.LENGTH_LONG)
										.show();
							}
						});
					}
				}
			}
		});
		t.start();
	}

	/**
	 * 按钮点击
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// 筛选
			if (id == R.id.ll_screen) {
				showPopupWindow();
			}
			// 设置
			else if (id == R.id.imgBtn_set) {
				// When the load failed, this button retries it. Otherwise it opens settings only
				// after handleMarketResponse has stored the supported market list.
				if (!mIsLoadedData) {
					if (mGetDataTask == null) {
						mGetDataTask = new GetDataTask();
						mGetDataTask.execute();
					}
				} else {
					if (NPMemoryData.getInstance().getSupportNoticeMarketList() == null) {
						return;
					}
					Intent intent = new Intent(mContext, ProdamationSetActivity.class);
					startActivityForResult(intent, REQUEST_CODE);
				}
			}
			// 获取服务器名称
			else if (id == R.id.np_title) {
				getServerName();
			}
		}
	};
	/**
	 * 导航选中按钮监听
	 */
	private RadioGroup.OnCheckedChangeListener onNavCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Radio ids and tags equal list indexes (see initRadioButton). clearCheck reports id
			// -1, for which no button is found, hence the null check.
			RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
			if (radioButton != null) {
				mViewPager.setCurrentItem(Integer.valueOf(radioButton.getTag().toString()), false);
			}
		}
	};

	/**
	 * ViewPage选中页面监听
	 */
	private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			mCurrentPosition = position;
			((RadioButton) mRadioGroupNav.getChildAt(position)).setChecked(true);
			int scrollX = mScrollViewNav.getScrollX();
			int w = mScrollViewNav.getWidth();
			RadioButton radioButton = (RadioButton) mRadioGroupNav.getChildAt(position);
			// Centres the tab when it lacks one tab-width of margin on either side. Example: strip
			// 720 wide, scrollX 0, tab left 800 width 100 gives right+width 1000 > 720, so it
			// scrolls to 800 - (720-100)/2 = 490.
			if (radioButton.getLeft() - radioButton.getWidth() < scrollX
					|| radioButton.getRight() + radioButton.getWidth() > scrollX + w) {
				int scroll = radioButton.getLeft() - (mScrollViewNav.getWidth() - radioButton.getWidth()) / 2;
				mScrollViewNav.smoothScrollTo(scroll, 0);
			}
			// Reapplies the current type filter to the adapter whenever the page changes.
			mNoticePageAdapter.setNoticeType(currentType);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			RadioButton radioButtonCurrent = (RadioButton) mRadioGroupNav.getChildAt(position);
			RadioButton radioButtonNext = null;
			// On the last page position+1 equals the list size, getChildAt returns null, and the
			// indicator then keeps the current tab's width.
			if (position != mMarketList.size())
				radioButtonNext = (RadioButton) mRadioGroupNav.getChildAt(position + 1);
			if (radioButtonCurrent != null) {
				// Margin and width are interpolated by the offset. Example: current tab left 0
				// width 100, next width 140, offset 0.5 gives margin 50 and width 120.
				int cc = (int) (radioButtonCurrent.getWidth() * positionOffset);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewLine.getLayoutParams();
				layoutParams.setMargins(radioButtonCurrent.getLeft() + cc, 0, 0, 0);
				if (radioButtonNext != null) {
					layoutParams.width = (int) (radioButtonCurrent.getWidth() + (radioButtonNext.getWidth()
							- radioButtonCurrent.getWidth()) * positionOffset);
				} else {
					layoutParams.width = radioButtonCurrent.getWidth();
				}
				mViewLine.setLayoutParams(layoutParams);
			}

			// Re-centres only once a scroll settles exactly on a page.
			if (radioButtonCurrent != null && (positionOffset == 0.0f || positionOffset == 1.0f)) {
				int scrollX = mScrollViewNav.getScrollX();
				int width = mScrollViewNav.getWidth();
				if (radioButtonCurrent.getLeft() - radioButtonCurrent.getWidth() < scrollX
						|| radioButtonCurrent.getRight() + radioButtonCurrent.getWidth() > scrollX + width) {
					int scroll = radioButtonCurrent.getLeft()
							- (mScrollViewNav.getWidth() - radioButtonCurrent.getWidth()) / 2;
					mScrollViewNav.smoothScrollTo(scroll, 0);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * 获取数据异步任务
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Boolean> {
		private String errorMessage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			HTTPCommunicate httpCommunicate = NPMemoryData.getInstance().getNPHttpCommunicate();

			// 获取有公告权限的市场
			SupportNoticeMarketRequestVO marketRequestVO = new SupportNoticeMarketRequestVO();
			marketRequestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
			marketRequestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
			SupportNoticeMarketResponseVO marketResponseVO = (SupportNoticeMarketResponseVO) httpCommunicate
					.getResponseVO(marketRequestVO);

			// Announcement types are requested only if the market step succeeded; the result is
			// false if either step fails.
			Boolean isSuccess = handleMarketResponse(marketResponseVO);

			// 获取公告类型
			if (isSuccess) {
				NoticeTypeRequestVO typeRequestVO = new NoticeTypeRequestVO();
				typeRequestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
				typeRequestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
				// Sends the uptime saved from the previous successful type response.
				typeRequestVO.setUptime(spUtils.getProdamationUpTime());

				NoticeTypeResponseVO typeResponseVO = (NoticeTypeResponseVO) httpCommunicate
						.getResponseVO(typeRequestVO);
				isSuccess = handleNoticeTypeResponse(typeResponseVO);
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			// A failed load leaves mIsLoadedData false and mGetDataTask null, so a later attempt
			// can start.
			mIsLoadedData = result;
			mGetDataTask = null;
			if (result) {
				// initType and initData must run first because the tabs and pager read typeList
				// and mMarketList; the pager gets its adapter before the check below moves it.
				initType();
				initData();
				initRadioButton();
				initViewPager();
				// Checking the restored tab fires onCheckedChanged, which moves the pager to the
				// last selected market.
				RadioButton selectRadio = (RadioButton) mRadioGroupNav.getChildAt(mCurrentPosition);
				try {
					selectRadio.setChecked(true);
					selectRadio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIZE_CHECKED);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (TextUtils.isEmpty(errorMessage)) {
					errorMessage = getString(R.string.np_news_load_news_error);
				}
				DialogTool.createMessageDialog(mContext,
						getString(R.string.np_confirmDialogTitle), errorMessage, getString(R.string.np_ensure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Confirming the error dialog pops the back stack.
								mFragmentManager.popBackStack();
							}
						}, -1).show();
			}
		}

		/**
		 * 处理市场返回结果
		 */
		private boolean handleMarketResponse(SupportNoticeMarketResponseVO marketResponseVO) {
			List<MarketInfo> supportNoticeMarketList = new ArrayList<MarketInfo>();
			SupportNoticeResult result = marketResponseVO.getResult();
			if (result.getRetCode() == 0) {
				// The server returns market IDs as comma-separated text. An empty string splits to
				// [""], which the next test skips; "3,5" keeps all-market entries 3 and 5 in
				// all-market order.
				String[] noticeMarketId = result.getMarketListString().split(",");
				List<MarketInfo> allMarkets = NPMemoryData.getInstance().getAllMarketInfoList();
				if (allMarkets == null || allMarkets.size() == 0) {
					errorMessage = getString(R.string.np_market_empty);
					return false;
				} else {
					if (noticeMarketId.length != 1 || !noticeMarketId[0].equals("")) {
						for (int i = 0; i < allMarkets.size(); i++) {
							for (int j = 0; j < noticeMarketId.length; j++) {
								if (allMarkets.get(i).getMarketID() == Integer.valueOf(noticeMarketId[j])) {
									MarketInfo marketInfo = allMarkets.get(i);
									// isShow and HQI are nulled on each kept market before it is
									// stored.
									marketInfo.setIsShow(null);
									marketInfo.setHQI(null);
									supportNoticeMarketList.add(marketInfo);
									break;
								}
							}
						}
					}
					// Stored even when empty, which is enough for the settings button to open.
					NPMemoryData.getInstance().setSupportNoticeMarketList(supportNoticeMarketList);
					// 将已选市场的数据替换为最新数据
					changeSelectMarket(supportNoticeMarketList);
					return true;
				}
			} else {
				errorMessage = marketResponseVO.getResult().getRetMessage();
				return false;
			}
		}

		/**
		 * 处理公告类型返回结果
		 */
		private boolean handleNoticeTypeResponse(NoticeTypeResponseVO typeResponseVO) {
			if (typeResponseVO.getResult().getRetCode() == 0) {
				// The uptime is saved on every successful reply, whether or not a type list came
				// back.
				spUtils.setProdamationUpTime(typeResponseVO.getResult().getUptime());
				if (typeResponseVO.getResultList() != null
						&& typeResponseVO.getResultList().getNoticeTypeInfoList().size() > 0) {
					Gson gson = new Gson();
					List<NoticeTypeInfo> list = new ArrayList<NoticeTypeInfo>(
							typeResponseVO.getResultList().getNoticeTypeInfoList());
					// Drops unnamed types; i-- re-examines the entry that shifted into the removed
					// slot, so consecutive empty names are all removed.
					for (int i = 0; i < list.size(); i++) {
						if (TextUtils.isEmpty(list.get(i).getName())) {
							list.remove(i);
							i--;
						}
					}
					String data = gson.toJson(list);
					spUtils.setProdamationType(data);
					NPMemoryData.getInstance().setProdamationType(data);
				}
				// On first open, settings is launched automatically with the isFirst extra.
				if (spUtils.isFirstOpen()) {
					spUtils.setIsFirstOpen();
					Intent intent = new Intent(mContext, ProdamationSetActivity.class);
					intent.putExtra("isFirst", true);
					startActivityForResult(intent, REQUEST_CODE);
				}
				return true;
			} else {
				errorMessage = typeResponseVO.getResult().getRetMessage();
				return false;
			}
		}

		/**
		 * 将已选市场的数据替换为最新数据
		 */
		private void changeSelectMarket(List<MarketInfo> list) {
			String marketJson = spUtils.getProdamationChooseMarket();
			if (!TextUtils.isEmpty(marketJson)) {
				Gson gson = new Gson();
				List<MarketInfo> selectMarketList = gson.fromJson(marketJson, new TypeToken<List<MarketInfo>>() {
				}.getType());
				// Replaces each stored chosen market with the fresh object that has the same ID.
				// Chosen markets no longer supported stay in the JSON; initData filters them out
				// later.
				for (int i = selectMarketList.size() - 1; i >= 0; i--) {
					for (int j = list.size() - 1; j >= 0; j--) {
						if (selectMarketList.get(i).getMarketID() == list.get(j).getMarketID()) {
							selectMarketList.set(i, list.get(j));
						}
					}
				}
				String result = gson.toJson(selectMarketList);
				spUtils.setProdamationChooseMarket(result);

			}
		}
	}

	/**
	 * 选择设置按钮跳页面返回，刷新页面
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case REQUEST_CODE:
			String currentChooseMarket = spUtils.getProdamationChooseMarket();
			// Rebuilds only when the chosen-market JSON actually changed. initData refills the
			// same mMarketList object the adapter was given.
			if (!TextUtils.equals(mMarketJson, currentChooseMarket)) {
				initData();
				mNoticePageAdapter.setList(mMarketList);
				mRadioGroupNav.removeAllViews();
				initRadioButton();
				// Overrides the position initRadioButton took from the last selected market,
				// although initRadioButton has already checked tab 0.
				mCurrentPosition = 0;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 显示popupwindow
	 */
	@SuppressLint("InflateParams")
	private void showPopupWindow() {
		// A new popup and adapter are built each time the filter is opened.
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.np_prodamation_type_popupwindow, null);
		lvType = (ListView) contentView.findViewById(R.id.lv_type);
		lvType.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// typeList backs the adapter directly, so the clicked position indexes it.
				NoticeTypeInfo noticeTypeInfo = typeList.get(position);
				txtType.setText(noticeTypeInfo.getName());
				currentType = noticeTypeInfo.getType();
				mNoticePageAdapter.setNoticeType(currentType);
				mNoticePageAdapter.notifyDataSetChanged();
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
					mPopupWindow = null;
				}
			}
		});
		ProdamationTypeAdapter adapter = new ProdamationTypeAdapter(mContext, typeList);
		lvType.setAdapter(adapter);
		// 150 dp wide; the height wraps the list.
		mPopupWindow = new PopupWindow(contentView, DisplayUtil.dip2px(mContext, 150), LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOutsideTouchable(true);
		// 设置PopupWindow可获得焦点
		mPopupWindow.setFocusable(true);
		// 使点击顶层布局时PopupWindow消失，必须重新设置Background
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.showAsDropDown(llScreen, -5, 0);
	}

	/**
	 * 初始化公告类型
	 */
	private void initType() {
		// Null stored type data leaves typeList with only the "all types" entry.
		Gson gson = new Gson();
		typeList = gson.fromJson(NPMemoryData.getInstance().getProdamationType(),
				new TypeToken<List<NoticeTypeInfo>>() {
				}.getType());
		if (typeList == null) {
			typeList = new ArrayList<NoticeTypeInfo>();
		}
		// Type -1 matches the initial currentType, so "all types" is the default filter; both
		// branches leave it at index 0.
		NoticeTypeInfo noticeTypeInfo = new NoticeTypeInfo();
		noticeTypeInfo.setName(getString(R.string.np_all_notice_type));
		noticeTypeInfo.setType(-1);
		if (typeList.size() == 0) {
			typeList.add(noticeTypeInfo);
		} else {
			typeList.add(0, noticeTypeInfo);
		}
	}

	/**
	 * 初始化市场数据
	 */
	private void initData() {
		try {
			if (mMarketList != null)
				mMarketList.clear();
			// Snapshot of the supported markets that handleMarketResponse stored.
			List<MarketInfo> allMarket = new ArrayList<MarketInfo>(
					NPMemoryData.getInstance().getSupportNoticeMarketList());
			// Index 0 is always the market built from NPMemoryData's type and type name, ahead of
			// any chosen markets.
			MarketInfo marketInfo = new MarketInfo();
			marketInfo.setMarketID(NPMemoryData.getInstance().getType());
			marketInfo.setMarketName(NPMemoryData.getInstance().getTypeName());
			mMarketList.add(marketInfo);
			mMarketJson = spUtils.getProdamationChooseMarket();
			if (!TextUtils.isEmpty(mMarketJson)) {
				Gson gson = new Gson();
				List<MarketInfo> list = gson.fromJson(mMarketJson, new TypeToken<List<MarketInfo>>() {
				}.getType());
				if (list != null) {
					List<MarketInfo> supportNoticeMarketList = new ArrayList<MarketInfo>();
					// Keeps chosen markets in their stored order, dropping those no longer
					// supported. Example: stored [7, 3, 9] and supported [3, 7] give [first, 7,
					// 3].
					for (int i = 0; i < list.size(); i++) {
						for (int j = 0; j < allMarket.size(); j++) {
							if (list.get(i).getMarketID() == allMarket.get(j).getMarketID()) {
								supportNoticeMarketList.add(list.get(i));
								break;
							}
						}
					}
					mMarketList.addAll(supportNoticeMarketList);
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化标题
	 */
	private void initRadioButton() {
		if (!mMarketList.isEmpty()) {
			mCurrentPosition = 0;
			int selectMarketId = spUtils.getLastSelectedMarket();
			for (int i = 0; i < mMarketList.size(); i++) {
				RadioButton radioButton = new RadioButton(mContext);
				// id and tag both equal the list index, which onNavCheckedChangedListener relies
				// on to pick the page.
				radioButton.setId(i);
				radioButton.setTag(i);
				radioButton.setText(mMarketList.get(i).getName());
				radioButton.setGravity(Gravity.CENTER);
				// A transparent drawable hides the radio circle, leaving only the text.
				ColorDrawable color = new ColorDrawable(0);
				color.setBounds(0, 0, color.getIntrinsicWidth(), color.getIntrinsicHeight());
				radioButton.setButtonDrawable(color);
				radioButton.setTextColor(getResources().getColorStateList(R.color.np_radiobtn_selector));
				radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIZE);
				radioButton.setPadding(DisplayUtil.dip2px(mContext, TITLE_NAV_PADDING), 0,
						DisplayUtil.dip2px(mContext, TITLE_NAV_PADDING), 0);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				radioButton.setLayoutParams(lp);
				mRadioGroupNav.addView(radioButton);

				// Remembers the tab of the last selected market; if none matches, position stays
				// 0.
				if (mMarketList.get(i).getMarketID() == selectMarketId) {
					mCurrentPosition = i;
				}

			}
			mRadioGroupNav.setOnCheckedChangeListener(onNavCheckedChangedListener);

			// clearCheck and then checking tab 0 make the listener fire, even if tab 0 was already
			// checked.
			mRadioGroupNav.clearCheck();
			RadioButton checkRadio = (RadioButton) mRadioGroupNav.getChildAt(0);
			try {
				checkRadio.setChecked(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The tab may not be laid out yet, so it is measured with an unspecified width to size
			// the indicator. The height spec 0 is also unspecified, because the UNSPECIFIED mode
			// is 0.
			int makeMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			checkRadio.measure(makeMeasureSpec, 0);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewLine.getLayoutParams();
			layoutParams.setMargins(checkRadio.getLeft(), 0, 0, 0);
			layoutParams.width = checkRadio.getMeasuredWidth();
			mViewLine.setLayoutParams(layoutParams);
			mViewLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		// The pages share mMarketList, so later edits made through initData reach the adapter
		// after setList.
		mNoticePageAdapter = new ProdamationPageAdapter(mChildFragmentManager, mMarketList);
		mNoticePageAdapter.setNoticeType(currentType);
		mViewPager.setAdapter(mNoticePageAdapter);
		mViewPager.setOnPageChangeListener(onPageChangeListener);
	}
}
