/*
 * Shows the news screen: a horizontal row of channel tabs above a ViewPager with one page per
 * channel. onViewCreated starts GetDataTask. Its background step fetches the channel list and
 * saves it to the local database through handleNewsModelResponse, then stores headlines and two ad
 * lists in NPMemoryData. onPostExecute reads the channels back from the database and orders them
 * by the user's saved id list. It then builds the tabs and pager and saves the resulting order.
 * Two listeners keep tabs, pager and the sliding underline in step, and a result from the ordering
 * screen rebuilds the tabs from the database.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.GetADRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.GetServerNameRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NewsModeRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NewsTopRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetServerNameResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsTopResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsHistorySearchActivity;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsOrderActivity;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsPageAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.NewsDBManager;
import gnnt.MEBS.newsprodamation.zhyh.task.NPCommunicateTask;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯界面
 */
public class NewsFragment extends BaseFragment implements View.OnClickListener {
	/* 常量 */
	public static final String TAG = "NewsFragment";
	/**
	 * Padding in dp, converted with DisplayUtil.dip2px, applied to both sides of each tab; it is
	 * also added to the underline's first left margin.
	 */
	private static final int TITLE_NAV_PADDING = 10;// 导航条padding
	/**
	 * TITLE_SIZE and TITLE_SIZE_CHECKED are equal, so checking the first tab in initRadioGroup
	 * does not change its text size.
	 */
	private static final float TITLE_SIZE = 18;// title字体大小。单位dp
	private static final float TITLE_SIZE_CHECKED = 18;// title字体大小。单位dp
	/**
	 * Sent as the type of the first ad request in doInBackground; its result is stored with
	 * setNewsTopAD.
	 */
	private static final int NEWS_TOP_AD_LABLE = 2;// 新闻头部广告标识
	/**
	 * Sent as the type of the second ad request; its result is stored with setNewsListAD.
	 */
	private static final int NEWS_LIST_AD_LABLE = 5;// 新闻列表广告标识
	/**
	 * Request code for NewsOrderActivity, matched again in onActivityResult.
	 */
	private static final int REQUEST_ORDER = 1;// 请求频道排序
	/* 控件 */
	private TextView mTvTitle;// 标题
	private ImageButton mBtnBack;// 返回按钮
	private ImageButton mBtnSearch;// 搜索按钮
	private ImageButton mBtnOrder;// 频道排序按钮
	private RadioGroup mRadioGroupNav;// 顶部栏目.
	private ViewPager mViewPager;// 内容.
	private View mViewLine;// 底部横线
	private HorizontalScrollView mScrollViewNav;// 导航条容器
	/* 变量 */
	private Context mContext;
	/**
	 * Channels in display order: entry i matches the tab with id and tag i and pager page i.
	 */
	private List<NewsModeResponseVO.NewsMode> mNewsModeList;// 资讯版块列表
	private NewsPageAdapter mNewsPageAdapter;// 新闻页面适配器
	/**
	 * Kept so onDestroy can cancel a load that is still running.
	 */
	private GetDataTask mGetDataTask;// 获取数据请求任务
	private NewsDBManager mNewsDBManager;// 数据库管理器
	private SharedPreferenceUtils mShareUtil;

	/**
	 * 服务器响应接收监听
	 */
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			// Only server-name responses are handled; any other response type is ignored.
			if (repVO instanceof GetServerNameResponseVO) {
				GetServerNameResponseVO getServerNameResponseVO = (GetServerNameResponseVO) repVO;
				// The toast appears only when a result exists and its code is 0; other outcomes
				// show nothing.
				if (getServerNameResponseVO.getResult() != null && getServerNameResponseVO.getResult().getRetCode() == 0) {
					Toast.makeText(mContext,
							getServerNameResponseVO.getResult().getServerName(),
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	};

	/**
	 * 顶端栏目切换监听事件
	 */
	private RadioGroup.OnCheckedChangeListener onNavCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each tab's tag holds its index as set in initRadioGroup, so the tag text parses back
			// to the page number; passing false makes the pager jump without animation.
			RadioButton rb = (RadioButton) group.findViewById(checkedId);
			if (rb != null) {
				mViewPager.setCurrentItem(
						Integer.valueOf(rb.getTag().toString()), false);
			}
		}
	};
	/**
	 * ViewPager选中改变监听事件
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// Tabs are added in page order, so the child at the page index is that page's tab.
			RadioButton radioButton = (RadioButton) mRadioGroupNav
					.getChildAt(arg0);
			if (radioButton != null) {
				radioButton.setChecked(true);
				// 设置横向滚动条位置，使当前项显示在导航融器的中间
				int x = mScrollViewNav.getScrollX();
				int scrollViewWidth = x + mScrollViewNav.getWidth();
				// Scrolls only when the tab, widened by its own width on both sides, leaves the
				// visible window. Example: scrollX 0, view width 400, tab left 350 and width 80
				// gives 350+80+80=510 > 400, so destX = 350 - (400-80)/2 = 190, which centres the
				// tab.
				if (radioButton.getLeft() - radioButton.getWidth() < x
						|| radioButton.getRight() + radioButton.getWidth() > scrollViewWidth) {
					int destX = radioButton.getLeft()
							- (mScrollViewNav.getWidth() - radioButton
									.getWidth()) / 2;
					mScrollViewNav.smoothScrollTo(destX, 0);
				}

			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// arg0 is the left page of the drag and arg1 the offset from 0 to 1 towards the next
			// page.
			RadioButton currentRbut = (RadioButton) mRadioGroupNav
					.getChildAt(arg0);
			RadioButton nextRbut = null;
			if (arg0 < mRadioGroupNav.getChildCount()) {
				// For the last tab, getChildAt(arg0 + 1) gives null, so the width stays that of
				// the current tab.
				nextRbut = (RadioButton) mRadioGroupNav.getChildAt(arg0 + 1);
			}
			if (currentRbut != null) {
				// 移动指示条
				int moveLength = (int) (arg1 * currentRbut.getWidth());
				LinearLayout.LayoutParams lmp = (LinearLayout.LayoutParams) mViewLine
						.getLayoutParams();
				lmp.setMargins(currentRbut.getLeft() + moveLength, 0, 0, 0);
				// 调整指示器长度
				int changeWidth = currentRbut.getWidth();
				if (nextRbut != null) {
					// Width is interpolated between the two tabs: widths 100 and 140 at offset 0.5
					// give 100 + 40*0.5 = 120.
					changeWidth = (int) (currentRbut.getWidth() + (nextRbut
							.getWidth() - currentRbut.getWidth()) * arg1);
				}
				// A zero width, as before tabs are laid out, is skipped so the underline keeps its
				// previous width.
				if (changeWidth != 0) {
					lmp.width = changeWidth;

				}
				mViewLine.setLayoutParams(lmp);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	/* 系统方法 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The hosting activity serves as the context for the database, preferences, tabs and
		// dialogs.
		mContext = getActivity();
		mNewsDBManager = NewsDBManager.getInstance(mContext);
		mShareUtil = new SharedPreferenceUtils(mContext);

		// 注册响应监听
		setOnReceiveRepVOListener(onReceiveRepVOListener);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.np_fragment_news, container,
				false);

		// 获取控件的引用
		mTvTitle = (TextView) mainView.findViewById(R.id.tv_news_title);
		mRadioGroupNav = (RadioGroup) mainView
				.findViewById(R.id.radiogroup_news_nav);
		mViewPager = (ViewPager) mainView.findViewById(R.id.viewpager_news_page);
		mViewLine = mainView.findViewById(R.id.view_news_nav_line);
		mScrollViewNav = (HorizontalScrollView) mainView
				.findViewById(R.id.scrollview_news_nav);
		mBtnBack = (ImageButton) mainView.findViewById(R.id.imgBtn_back);
		mBtnSearch = (ImageButton) mainView.findViewById(R.id.imgBtn_search);
		mBtnOrder = (ImageButton) mainView.findViewById(R.id.imgBtn_news_order);

		// 设置控件监听事件
		mTvTitle.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		mBtnOrder.setOnClickListener(this);

		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 开启获取数据异步任务
		mGetDataTask = new GetDataTask();
		mGetDataTask.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask skips onPostExecute, so a closed screen is not rebuilt and no
		// dialog is shown.
		if (mGetDataTask != null) {
			if (!mGetDataTask.isCancelled()) {
				mGetDataTask.cancel(true);
			}
		}
		// Releases the NewsDBManager singleton obtained in onCreate.
		NewsDBManager.destroy();
	}

	/* 普通方法 */

	/**
	 * 初始化标题布局。根据获得的频道数据，动态添加RadioButton
	 */
	private void initRadioGroup() {
		// With no channels it logs and returns; the code below needs child 0 to exist.
		if (mNewsModeList == null || mNewsModeList.isEmpty()) {
			GnntLog.e(getTag(), "初始化失败资讯版块失败,没有可用的板块");
			return;
		}
		// 创建并添加RadioButton
		for (int i = 0; i < mNewsModeList.size(); i++) {
			RadioButton radioButton = new RadioButton(mContext);
			// The id and tag both equal the index, which is what both listeners use to map tabs to
			// pages.
			radioButton.setId(i);
			radioButton.setTag(i);
			radioButton.setText(mNewsModeList.get(i).getName());
			radioButton.setGravity(android.view.Gravity.CENTER);
			// A transparent drawable replaces the radio circle, so each tab shows only its text.
			ColorDrawable colorDrawable = new ColorDrawable(0);
			colorDrawable.setBounds(0, 0, colorDrawable.getIntrinsicWidth(),
					colorDrawable.getIntrinsicHeight());
			radioButton.setButtonDrawable(colorDrawable);
			radioButton.setTextColor(getResources().getColorStateList(
					R.color.np_selector_news_radiobutton_text));
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIZE);
			radioButton.setPadding(
					DisplayUtil.dip2px(mContext, TITLE_NAV_PADDING), 0,
					DisplayUtil.dip2px(mContext, TITLE_NAV_PADDING), 0);

			mRadioGroupNav.addView(radioButton);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

			radioButton.setLayoutParams(lp);

		}

		// The listener is attached after the buttons exist. clearCheck followed by checking tab 0
		// then fires it and selects page 0.
		mRadioGroupNav.setOnCheckedChangeListener(onNavCheckedChangedListener);
		mRadioGroupNav.clearCheck();

		// 设置第一个RadioButton为选中状态
		RadioButton rButton = (RadioButton) mRadioGroupNav.getChildAt(0);
		rButton.setChecked(true);
		rButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_SIZE_CHECKED);

		// 初始化显示底部指示器
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		rButton.measure(w, 0);
		LinearLayout.LayoutParams mmp = (LinearLayout.LayoutParams) mViewLine
				.getLayoutParams();
		mmp.setMargins(rButton.getLeft()
				+ DisplayUtil.dip2px(mContext, TITLE_NAV_PADDING), 0, 0, 0);
		mmp.width = rButton.getMeasuredWidth();
		mViewLine.setLayoutParams(mmp);
		mViewLine.setVisibility(View.VISIBLE);

	}

	/**
	 * 初始化ViewPager。根据获得的频道数据，动态设置内容项
	 */
	private void initViewPager() {
		// 每个一项对应一个fragment
		mNewsPageAdapter = new NewsPageAdapter(mChildFragmentManager,
				mNewsModeList);
		mViewPager.setAdapter(mNewsPageAdapter);
		// This listener checks the matching tab and moves the underline while pages are swiped.
		mViewPager.setOnPageChangeListener(onPageChangeListener);
	}

	/**
	 * 点击事件监听类
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 返回按钮
		if (id == R.id.imgBtn_back) {
			// Back leaves this screen by popping the fragment back stack.
			mFragmentManager.popBackStack();
		}
		// 搜索按钮
		else if (id == R.id.imgBtn_search) {
			Intent intent = new Intent(mContext,
					NewsHistorySearchActivity.class);
			startActivity(intent);
		}
		// 排序按钮
		else if (id == R.id.imgBtn_news_order) {
			Intent orderIntent = new Intent(mContext, NewsOrderActivity.class);
			// The result returns in onActivityResult with REQUEST_ORDER.
			startActivityForResult(orderIntent, REQUEST_ORDER);
		}
		// 标题
		else if (id == R.id.tv_news_title) {
			getServerName();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK triggers a rebuild; a cancelled ordering screen leaves tabs as they are.
		if (resultCode == Activity.RESULT_OK) {// 如果数据顺序改变，则刷新数据
			switch (requestCode) {
			case REQUEST_ORDER:
				// Same ordering as onPostExecute: saved ids pick channels from the database in
				// saved order. Example: saved ["3","1"] with channels 1, 2, 3 gives [3, 1] and
				// channel 2 is left out.
				List<NewsModeResponseVO.NewsMode> modeList = mNewsDBManager
						.queryAllNewsMode();
				if (modeList != null && !modeList.isEmpty()) {
					mNewsModeList = new ArrayList<NewsModeResponseVO.NewsMode>();
					List<String> userIdList = mShareUtil.getNewsModelIdList();
					if (userIdList != null) {
						for (String modelId : userIdList) {
							for (NewsModeResponseVO.NewsMode model : modeList) {
								if (TextUtils.equals(modelId, model.getID())) {
									mNewsModeList.add(model);
									break;
								}
							}
						}
					}
				}
				// Falls back to database order when no saved id matched. If the database was
				// empty, the earlier list is kept unless it too is empty.
				if (mNewsModeList == null || mNewsModeList.isEmpty()) {
					mNewsModeList = modeList;
				}
				// Old tabs are removed first so initRadioGroup does not append duplicates; the
				// existing adapter gets the new list rather than being replaced.
				mRadioGroupNav.removeAllViews();
				mNewsPageAdapter.setNewsModelList(mNewsModeList);
				initRadioGroup();
			}

		}

	}

	/**
	 * 获取服务器名称
	 */
	private void getServerName() {
		GetServerNameRequestVO getServerNameRequestVo = new GetServerNameRequestVO();
		// Session data for every request comes from the shared NPMemoryData instance.
		getServerNameRequestVo.setPinsCode(NPMemoryData.getInstance()
				.getPinsCode());
		getServerNameRequestVo.setSessionID(NPMemoryData.getInstance()
				.getSessionID());
		NPCommunicateTask task = new NPCommunicateTask(NewsFragment.this,
				getServerNameRequestVo);
		task.setDialogType(2);
		// Runs on the shared thread pool; the reply reaches onReceiveRepVOListener.
		NPMemoryData.getInstance().getThreadPool().addTask(task);
	}

	/* 内部类 */

	/**
	 * 异步获取数据任务类
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Boolean> {

		/** 错误消息 */
		private String errorMessage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The base fragment's progress dialog stays up until onPostExecute dismisses it.
			mProgressDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			HTTPCommunicate httpCommunicate = NPMemoryData.getInstance()
					.getNPHttpCommunicate();
			// 验证最新的板块数据
			NewsModeRequestVO newsModeRequestVO = new NewsModeRequestVO();
			// The saved update time goes with the request; per handleNewsModelResponse, a null
			// result list means nothing changed.
			newsModeRequestVO.setUPTIME(mShareUtil.getNewsModelUpdateTime());
			newsModeRequestVO.setPinsCode(NPMemoryData.getInstance()
					.getPinsCode());
			newsModeRequestVO.setSessionID(NPMemoryData.getInstance()
					.getSessionID());
			NewsModeResponseVO newsModelResponseVO = (NewsModeResponseVO) httpCommunicate
					.getResponseVO(newsModeRequestVO);

			// A failed channel request stops the load before headlines and ads; errorMessage has
			// already been set for the dialog.
			if (!handleNewsModelResponse(newsModelResponseVO)) {
				return false;
			}

			// 更新头部对应版块的资讯标题
			NewsTopRequestVO newsTopRequestVO = new NewsTopRequestVO();
			newsTopRequestVO
					.setPinsCode(NPMemoryData.getInstance().getPinsCode());
			newsTopRequestVO.setSessionID(NPMemoryData.getInstance()
					.getSessionID());
			NewsTopResponseVO newsTopResponseVO = (NewsTopResponseVO) httpCommunicate
					.getResponseVO(newsTopRequestVO);
			// Headlines are stored only on code 0 with a list present; otherwise NPMemoryData
			// keeps whatever it held.
			if (newsTopResponseVO.getResult().getRetCode() == 0) {
				if (newsTopResponseVO.getResultList() != null) {
					List<NewsTopResponseVO.NewsTop> newsTopList = newsTopResponseVO
							.getResultList().getNewsADList();
					NPMemoryData.getInstance().setTopList(newsTopList);
				}
			}

			//获取头部广告
			GetADRequestVO getADRequestVO = new GetADRequestVO();
			getADRequestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
			getADRequestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
			getADRequestVO.setType(NEWS_TOP_AD_LABLE);
			GetADResponseVO getADResponseVO = (GetADResponseVO)httpCommunicate.getResponseVO(getADRequestVO);
			if (getADResponseVO.getResult().getRetCode() == 0) {
				String adJson = getADResponseVO.getResult().getADJson();
				if (!TextUtils.isEmpty(adJson)) {
					try{
						Gson gson = new Gson();
						// Gson reads the JSON array into a typed list through TypeToken; any parse
						// error is caught and the previous top ads stay.
						List<GetADResponseVO.NewsTopAD> newsTopAD = gson.fromJson(getADResponseVO.getResult().getADJson(), new TypeToken<List<GetADResponseVO.NewsTopAD>>(){}.getType());
						NPMemoryData.getInstance().setNewsTopAD(newsTopAD);
					}catch(Exception e){
						//转换头部广告出错
					}
				}
			}

			//获取资讯列表广告
			GetADRequestVO getListADRequestVO = new GetADRequestVO();
			getListADRequestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
			getListADRequestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
			getListADRequestVO.setType(NEWS_LIST_AD_LABLE);
			GetADResponseVO getListADResponseVO = (GetADResponseVO)httpCommunicate.getResponseVO(getListADRequestVO);
			// Same handling for list ads, with the code and empty checks merged into one
			// condition.
			if (getListADResponseVO.getResult().getRetCode() == 0 && !TextUtils.isEmpty(getListADResponseVO.getResult().getADJson())) {
				try{
					Gson gson = new Gson();
					List<GetADResponseVO.NewsListAD> newsListAD = gson.fromJson(getListADResponseVO.getResult().getADJson(), new TypeToken<List<GetADResponseVO.NewsListAD>>(){}.getType());
					NPMemoryData.getInstance().setNewsListAD(newsListAD);
				}catch(Exception e){
					//转换列表广告出错
				}
			}
			// Succeeds even when the headline or ad requests fail; only the channel request
			// decides the outcome.
			return true;
		}

		/**
		 * 获取数据结束
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			// 取消进度条对话框
			mProgressDialog.dismiss();

			// 初始化标题栏目布局
			if (result) {
				// 通过本地获取版块数据
				NewsDBManager newsDBManager = NewsDBManager
						.getInstance(mContext);
				// Channels are read from the database, not the response, because an unchanged
				// response carries no list.
				List<NewsModeResponseVO.NewsMode> modeList = newsDBManager
						.queryAllNewsMode();
				if (modeList != null && !modeList.isEmpty()) {
					mNewsModeList = new ArrayList<NewsModeResponseVO.NewsMode>();
					List<String> userIdList = mShareUtil.getNewsModelIdList();
					if (userIdList != null) {
						for (String modelId : userIdList) {
							for (NewsModeResponseVO.NewsMode model : modeList) {
								if (TextUtils.equals(modelId, model.getID())) {
									mNewsModeList.add(model);
									break;
								}
							}
						}
					}
					// mNewsModeList is new here, so only the empty case applies: no saved ids, or
					// none matching, falls back to database order.
					if (mNewsModeList == null || mNewsModeList.isEmpty()) {
						mNewsModeList = modeList;
					}

					// Tabs are built first, then the pager with the same list, so indexes match.
					initRadioGroup();
					initViewPager();
					//保存用户板块Id排序列表
					List<String> newIdList = new ArrayList<String>();
					for(NewsModeResponseVO.NewsMode model:mNewsModeList){
						newIdList.add(model.getID());
					}
					mShareUtil.setNewsModelIdList(newIdList);

				} else {
					// An empty database leaves nothing to show; confirming the dialog pops this
					// screen.
					DialogTool.createMessageDialog(
							mContext,
							getString(R.string.np_confirmDialogTitle),
							getString(R.string.np_news_load_news_error),
							getString(R.string.np_ensure),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									getFragmentManager().popBackStack();
								}
							}, -1).show();

				}
			} else {
				// Falls back to a generic message when the server gave none.
				if (TextUtils.isEmpty(errorMessage)) {
					errorMessage = getString(R.string.np_news_load_news_error);
				}
				DialogTool.createMessageDialog(mContext,
						getString(R.string.np_confirmDialogTitle),
						errorMessage, getString(R.string.np_ensure),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mFragmentManager.popBackStack();
							}
						}, -1).show();
			}
		}

		/**
		 * 保存版块数据，如果服务器中不存在原来的版块，则抛弃原有资讯
		 */
		private boolean handleNewsModelResponse(
				NewsModeResponseVO newsModelResponseVO) {
			boolean isSuccess = false;

			// Code 0 counts as success even when the server sent no changed list.
			if (newsModelResponseVO.getResult().getRetCode() == 0) {
				isSuccess = true;
				NewsDBManager newsDBManager = NewsDBManager
						.getInstance(mContext);
				if (newsModelResponseVO.getResultList() != null) {// 如果有更新
					// The update time is saved only when a list came back, so the next request
					// asks for changes since then.
					mShareUtil.setNewsModelUpdateTime(newsModelResponseVO
							.getResult().getUpTime());
					List<NewsModeResponseVO.NewsMode> newsModeList = newsModelResponseVO
							.getResultList().getNewsModeList();
					if (newsModeList != null && !newsModeList.isEmpty()) {
						List<NewsModeResponseVO.NewsMode> oldList = newsDBManager
								.queryAllNewsMode();
						int oldListSize = oldList == null ? 0 : oldList.size();
						// 更新服务器排序Id、本地Id
						for (int i = 0; i < newsModeList.size(); i++) {
							NewsModeResponseVO.NewsMode model = newsModeList
									.get(i);
							// Server order is the 1-based position in the response.
							model.setServerOrderId(i + 1);

							// When channels were stored before, user order starts at -1 and is
							// copied from the matching old entry below; channels new to this
							// device keep -1. On a first load, user order equals server order.
							if (oldListSize > 0) {// 如果有默认的板块顺序时
								model.setUserOrderId(-1);// 初始化排序Id

							} else {
								model.setUserOrderId(i + 1);
							}
						}
						// 保存用户排序Id ,如果之前的本地列表中没有该数据则删除
						if (oldList != null) {
							for (int j = 0; j < oldList.size(); j++) {
								NewsModeResponseVO.NewsMode oldModel = oldList.get(j);
								boolean isDelete = true;
								for (int k = 0; k < newsModeList.size(); k++) {
									NewsModeResponseVO.NewsMode model = newsModeList.get(k);
									// An old channel missing from the new list has its stored news
									// deleted by its id, which must parse as an integer.
									if (oldModel.getID().equals(model.getID())) {// 如果之前存在该数据，则更新排序
										model.setUserOrderId(oldModel.getUserOrderId());
										isDelete = false;
										break;
									}
								}
								if (isDelete) {
									newsDBManager.deleteModelNews(Integer
											.valueOf(oldModel.getID()));
								}
							}
						}
						// The whole channel table is replaced by the new list, which now carries
						// both orders.
						newsDBManager.deleteAllNewsMode();// 清空数据库原有的数据
						newsDBManager.addAllNewsMode(newsModeList);// 保存新的数据
					}
				}
			} else {
				// Kept for the error dialog shown by onPostExecute.
				errorMessage = newsModelResponseVO.getResult().getMessage();
			}

			return isSuccess;
		}
	}
}
