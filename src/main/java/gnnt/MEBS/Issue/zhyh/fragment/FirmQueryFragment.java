/*
 * Shows one trader's fund figures. Creating the view fills three GridViews and eight text views
 * with "--" placeholders, then sends a FirmInfoReqVO through a CommunicateTask. The reply reaches
 * onReceiveRepVOListener. On retcode 0, setData writes the formatted values into the list items
 * and string fields, and updateInterface pushes them to the views. On any other retcode a confirm
 * dialog shows the server message. Pull-to-refresh and several refresh types send the request
 * again. The three lists are built once with fixed sizes, and setData writes to them by index, so
 * their order must match setListData.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.FirmItem;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.FirmInfoReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.FirmInfoRepVO;
import gnnt.MEBS.Widget.AdjustSizeTextView;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员查询界面实现，应用GridView，实现表格效果
 */
public class FirmQueryFragment extends BaseFragment {
	public static final String TAG = "FirmQueryFragment";

	private TextView mTvTitle;
	private ImageButton mBtnBack;
	private View mView;

	/**
	 * Loaded from a string-array resource. setListData reads indices 3–18, 21–22 and 24–28, and
	 * setData reads 19, so the array needs at least 29 entries.
	 */
	private String[] mProjectTitles;
	/**
	 * setData indexes this array with category + 1, so it needs at least four entries for
	 * categories -1 to 2.
	 */
	private String[] mTradeCategory;
	// 第一个GridView
	private GridView mGvAvailable;
	// 第二个GridView
	private GridView mGvDesirable;
	// 第三个GridView
	private GridView mGvCurRights;
	/**
	 * onRefreshComplete is called on every reply that reaches the listener, which ends the
	 * pull-down animation.
	 */
	private PullToRefreshScrollView mSvRefresh;

	private GridViewAdapter mAvailableAdapter; // 第一个GridView适配器
	private GridViewAdapter mDesirableAdapter;
	private GridViewAdapter mCurRightsAdapter;
	/**
	 * Each list is shared by reference with its adapter. setData changes the items in place, and
	 * the grids only redraw after notifyDataSetChanged in updateInterface.
	 */
	private List<FirmItem> mAvailableList = new ArrayList<FirmItem>(); // 第一个GridView的数据源
	private List<FirmItem> mDesirableList = new ArrayList<FirmItem>();
	private List<FirmItem> mCurRightsList = new ArrayList<FirmItem>();

	private TextView mTvTraderBaseInfo; // 交易商基本信息
	private TextView mTvTraderType; // 交易商类别
	private TextView mTvTodayAvailable; // 今日可用
	private TextView mTvTodayDesirable; // 今日可取
	private TextView mTvCurRights; // 当前权益

	private TextView mTvTodayAvailableInTop; // 今日可用(top)
	private TextView mTvTodayDesirableInTop; // 今日可取(top)
	private TextView mTvCurRightsInTop; // 当前权益(top)

	/**
	 * These strings hold the formatted header values between setData and updateInterface.
	 */
	private String mStrTraderBaseInfo; // 交易商基本信息
	private String mStrTraderType; // 交易商类别
	private String mStrTodayAvailable; // 今日可用
	private String mStrTodayDesirable; // 今日可取
	private String mStrCurRights; // 当前权益

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.i_fragment_fund, container, false);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mTvTitle.setText(getActivity().getResources().getString(R.string.i_title_firm_query));
		mBtnBack = (ImageButton) mView.findViewById(R.id.imgBtn_back);
		mBtnBack.setVisibility(View.VISIBLE);
		mBtnBack.setOnClickListener(btnOnClickListener);

		// Both arrays must be loaded before InterfaceInit, because setListData indexes
		// mProjectTitles right away.
		mProjectTitles = getActivity().getResources().getStringArray(R.array.i_fund_information); // 项目标题数据
		mTradeCategory = getActivity().getResources().getStringArray(R.array.i_trade_category); // 交易商类别数据
		this.setOnReceiveRepVOListener(onReceiveRepVOListener);
		InterfaceInit(mView);
		// The first request uses dialog type 0, the same value refresh() passes; only
		// pull-to-refresh passes 2.
		firmQueryThread(0);
		return mView;
	}
	
	/**
	 * 方法说明：返回方法
	 */
	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The back button's id maps to case 0. Any other id maps to -1, which matches no case,
			// so the click does nothing.
			switch (v.getId() == R.id.imgBtn_back ? 0 : -1) {
				case 0: // 返回按钮
					// The fragment is popped only when the back stack has an entry; otherwise the
					// click has no effect.
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						getFragmentManager().popBackStack();
					}
					break;
		
			}
		}
	};

	// 方法说明：初始化界面数据
	private void InterfaceInit(View view) {
		mSvRefresh = (PullToRefreshScrollView) view.findViewById(R.id.sv_refresh);
		mTvTraderBaseInfo = (TextView) view.findViewById(R.id.tv_trader_base_info);
		mTvTraderType = (TextView) view.findViewById(R.id.tv_trader_type);
		mTvTodayAvailable = (TextView) view.findViewById(R.id.tv_today_available);
		mTvTodayDesirable = (TextView) view.findViewById(R.id.tv_today_desirable);
		mTvCurRights = (TextView) view.findViewById(R.id.tv_cur_rights);
		mTvTodayAvailableInTop = (TextView) view.findViewById(R.id.tv_today_available_in_top);
		mTvTodayDesirableInTop = (TextView) view.findViewById(R.id.tv_today_desirable_in_top);
		mTvCurRightsInTop = (TextView) view.findViewById(R.id.tv_cur_rights_in_top);
		mGvAvailable = (GridView) view.findViewById(R.id.gv_available);
		mGvDesirable = (GridView) view.findViewById(R.id.gv_desirable);
		mGvCurRights = (GridView) view.findViewById(R.id.gv_cur_rights);

		// 下拉刷新回调方法
		mSvRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-to-refresh sends the same request with dialog type 2. The reply handler
				// stops the refresh animation.
				firmQueryThread(2);
			}
		});

		// Usable width is the screen width minus 20dp in pixels. On a 1080px screen where dip2px
		// gives 60, width is 1020, so the three-column grids get 340px columns and the two-column
		// grid gets 510px.
		int width = getWidth(this.getActivity()) - DisplayUtil.dip2px(this.getActivity(), 20);
		// 初始化第一个GridView部分
		mGvAvailable.setFocusable(false);
		mGvAvailable.setColumnWidth(width / 3);
		mGvAvailable.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ScrollView滚动事件拦截
				return (MotionEvent.ACTION_MOVE == event.getAction()) ? true : false;
			}
		});
		// 初始化第二个GridView部分
		mGvDesirable.setFocusable(false);
		mGvDesirable.setColumnWidth(width / 2);
		mGvDesirable.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ScrollView滚动事件拦截
				return (MotionEvent.ACTION_MOVE == event.getAction()) ? true : false;
			}
		});
		// 初始化第三个GridView部分
		mGvCurRights.setFocusable(false);
		mGvCurRights.setColumnWidth(width / 3);
		mGvCurRights.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ScrollView滚动事件拦截
				return (MotionEvent.ACTION_MOVE == event.getAction()) ? true : false;

			}
		});
		// This must come after the findViewById calls above, because setListData also writes "--"
		// into those text views.
		setListData(); // 设置GridView的数据源
		mAvailableAdapter = new GridViewAdapter(getActivity(), mAvailableList);
		mGvAvailable.setAdapter(mAvailableAdapter);
		mDesirableAdapter = new GridViewAdapter(getActivity(), mDesirableList);
		mGvDesirable.setAdapter(mDesirableAdapter);
		mCurRightsAdapter = new GridViewAdapter(getActivity(), mCurRightsList);
		mGvCurRights.setAdapter(mCurRightsAdapter);
	}

	@Override
	public void refresh(ERefreshDataType refreshDataType) {
		super.refresh(refreshDataType);
		// Only these five refresh types trigger a new query with dialog type 0; other types get
		// only the base class handling.
		if (refreshDataType == ERefreshDataType.REFRESH || refreshDataType == ERefreshDataType.SHOW || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE
				|| refreshDataType == ERefreshDataType.BILLLOADING_DATA_CHANGE || refreshDataType == ERefreshDataType.ISSUE_DATA_CHANGE) {
			firmQueryThread(0);
		}
	}

	// 异步线程方法(会员查询)
	protected void firmQueryThread(int dialogType) {
		// 构造会员查询请求VO
		FirmInfoReqVO reqVO = new FirmInfoReqVO();
		// User and session ids come from the MemoryData singleton at the moment of each request.
		reqVO.setUserID(MemoryData.getInstance().getUserID());
		reqVO.setSessionID(MemoryData.getInstance().getSessionID());
		// task线程并执数据请求
		CommunicateTask task = new CommunicateTask(this, reqVO);
		task.setDialogType(dialogType);
		MemoryData.getInstance().addTask(task);
	}

	/**
	 * 方法说明：设置GridView的数据源
	 */
	private void setListData() {
		// Clearing first keeps repeated calls from appending. The lists end up with 18, 2 and 6
		// items, the sizes setData relies on when it writes by index.
		mAvailableList.clear();
		mDesirableList.clear();
		mCurRightsList.clear();
		mAvailableList.add(new FirmItem(mProjectTitles[3], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[4], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[5], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[6], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[7], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[8], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[9], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[10], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[11], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[12], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[13], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[14], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[15], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[16], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[17], "--"));
		mAvailableList.add(new FirmItem(mProjectTitles[18], "--"));
		// Two blank cells pad the three-column grid to 18 cells, six full rows. setData may give
		// cell 16 a title and value; cell 17 always stays blank.
		mAvailableList.add(new FirmItem("", ""));
		mAvailableList.add(new FirmItem("", ""));
		mDesirableList.add(new FirmItem(mProjectTitles[21], "--"));
		mDesirableList.add(new FirmItem(mProjectTitles[22], "--"));
		mCurRightsList.add(new FirmItem(mProjectTitles[24], "--"));
		mCurRightsList.add(new FirmItem(mProjectTitles[25], "--"));
		mCurRightsList.add(new FirmItem(mProjectTitles[26], "--"));
		mCurRightsList.add(new FirmItem(mProjectTitles[27], "--"));
		mCurRightsList.add(new FirmItem(mProjectTitles[28], "--"));
		// One blank cell pads the grid to six cells, two full rows of three.
		mCurRightsList.add(new FirmItem("", ""));

		mTvTraderBaseInfo.setText("--");
		mTvTraderType.setText("--");
		mTvTodayAvailable.setText("--");
		mTvTodayDesirable.setText("--");
		mTvCurRights.setText("--");

		mTvTodayAvailableInTop.setText("--");
		mTvTodayDesirableInTop.setText("--");
		mTvCurRightsInTop.setText("--");
	}

	// 方法说明：接收数据，更新界面
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			// The refresh is completed before any checks, so the animation stops even when the
			// reply is null, of another type, or an error.
			mSvRefresh.onRefreshComplete();
			// A null reply or a reply of any other type is ignored beyond stopping the refresh.
			if (repVO != null && repVO instanceof FirmInfoRepVO) {
				FirmInfoRepVO infoRepVO = (FirmInfoRepVO) repVO;
				// Retcode 0 means success. Any other value shows a dialog with the server's
				// message and leaves the lists and strings untouched, so earlier values stay on
				// screen.
				if (infoRepVO.getResult().getRetcode() == 0) {
					setData(infoRepVO.getResult());
					updateInterface();
				} else {
					Dialog dialog = DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title), infoRepVO
							.getResult().getRetMessage(), getActivity().getString(R.string.i_ok), "", null, null, -1);
					dialog.show();

				}
			}
		}
	};

	/**
	 * 方法说明：设置数据
	 */
	private void setData(FirmInfoRepVO.FirmInfoRepResult infoRepResult) {
		// For example, firm id "A01" with name "Demo" gives "A01(Demo)".
		mStrTraderBaseInfo = infoRepResult.getFirmID() + "(" + infoRepResult.getFirmName() + ")";
		short category = infoRepResult.getTradeCategory();
		// Categories -1, 0, 1 and 2 map to mTradeCategory indices 0 to 3.
		if (category == -1) {
			mStrTraderType = mTradeCategory[0];
		} else if (category == 0) {
			mStrTraderType = mTradeCategory[1];
		} else if (category == 1) {
			mStrTraderType = mTradeCategory[2];
		} else if (category == 2) {
			mStrTraderType = mTradeCategory[3];
		}

		// For items 0–15 the list index is the title index minus 3: item 0 was titled
		// mProjectTitles[3] in setListData, and item 15 was titled mProjectTitles[18].
		mAvailableList.get(0).setContent(StrConvertTool.fmtDouble2(infoRepResult.getInitFund()));
		mAvailableList.get(1).setContent(StrConvertTool.fmtDouble2(infoRepResult.getInFund()));
		mAvailableList.get(2).setContent(StrConvertTool.fmtDouble2(infoRepResult.getOutFund()));
		mAvailableList.get(3).setContent(StrConvertTool.fmtDouble2(infoRepResult.getSellHK()));
		mAvailableList.get(4).setContent(StrConvertTool.fmtDouble2(infoRepResult.getBuyHK()));
		mAvailableList.get(5).setContent(StrConvertTool.fmtDouble2(infoRepResult.getIssueCharge()));
		mAvailableList.get(6).setContent(StrConvertTool.fmtDouble2(infoRepResult.getUnbindCharge()));
		mAvailableList.get(7).setContent(StrConvertTool.fmtDouble2(infoRepResult.getOrderFrozenFund()));
		mAvailableList.get(8).setContent(StrConvertTool.fmtDouble2(infoRepResult.getOtherFrozenFund()));
		mAvailableList.get(9).setContent(StrConvertTool.fmtDouble2(infoRepResult.getIssueServiceFees()));
		mAvailableList.get(10).setContent(StrConvertTool.fmtDouble2(infoRepResult.getCurrentFee()));
		mAvailableList.get(11).setContent(StrConvertTool.fmtDouble2(infoRepResult.getBillRegisterFees()));
		mAvailableList.get(12).setContent(StrConvertTool.fmtDouble2(infoRepResult.getBillUnRegisterFees()));
		mAvailableList.get(13).setContent(StrConvertTool.fmtDouble2(infoRepResult.getBillChangeFees()));
		mAvailableList.get(14).setContent(StrConvertTool.fmtDouble2(infoRepResult.getBillPeisongFees()));
		mAvailableList.get(15).setContent(StrConvertTool.fmtDouble2(infoRepResult.getOtherFees()));
		// A nonzero other-change value fills cell 16 with title 19 and its amount. A zero value
		// blanks both fields, so a later zero reply clears a row shown earlier.
		if (infoRepResult.getOtherChange() != 0) {
			mAvailableList.get(16).setTitle(mProjectTitles[19]);
			mAvailableList.get(16).setContent(StrConvertTool.fmtDouble2(infoRepResult.getOtherChange()));
		} else {
			mAvailableList.get(16).setTitle("");
			mAvailableList.get(16).setContent("");
		}
		// RealFund is reused for the first cell of two grids and for today-available; SellHK also
		// fills cell 3 of the first grid.
		mDesirableList.get(0).setContent(StrConvertTool.fmtDouble2(infoRepResult.getRealFund()));
		mDesirableList.get(1).setContent(StrConvertTool.fmtDouble2(infoRepResult.getSellHK()));
		mCurRightsList.get(0).setContent(StrConvertTool.fmtDouble2(infoRepResult.getRealFund()));
		mCurRightsList.get(1).setContent(StrConvertTool.fmtDouble2(infoRepResult.getMV()));
		mCurRightsList.get(2).setContent(StrConvertTool.fmtDouble2(infoRepResult.getOrderFrozenFund()));
		mCurRightsList.get(3).setContent(StrConvertTool.fmtDouble2(infoRepResult.getIssueCharge()));
		mCurRightsList.get(4).setContent(StrConvertTool.fmtDouble2(infoRepResult.getSGFrozen()));

		mStrTodayAvailable = new String("" + StrConvertTool.fmtDouble2(infoRepResult.getRealFund()));
		mStrTodayDesirable = new String("" + StrConvertTool.fmtDouble2(infoRepResult.getDQuantity()));
		mStrCurRights = new String("" + StrConvertTool.fmtDouble2(infoRepResult.getJYSQY()));

	}

	// 方法说明：数据更新
	private void updateInterface() {

		// The lower text views and the "InTop" ones show the same three values.
		mTvTraderBaseInfo.setText(mStrTraderBaseInfo);
		mTvTraderType.setText(mStrTraderType);
		mTvTodayAvailable.setText(mStrTodayAvailable);
		mTvTodayDesirable.setText(mStrTodayDesirable);
		mTvCurRights.setText(mStrCurRights);

		mTvTodayAvailableInTop.setText(mStrTodayAvailable);
		mTvTodayDesirableInTop.setText(mStrTodayDesirable);
		mTvCurRightsInTop.setText(mStrCurRights);

		// notifyDataSetChanged makes each GridView call getView again, so the changed item
		// contents appear.
		mAvailableAdapter.notifyDataSetChanged();
		mDesirableAdapter.notifyDataSetChanged();
		mCurRightsAdapter.notifyDataSetChanged();
	}

	/**
	 * 方法说明：获取屏幕的宽度
	 */
	public static int getWidth(Context context) {
		// The width is read from the default display's metrics in pixels, for the current
		// orientation.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Adapts one FirmItem list to a GridView, one cell per item, holding the same list object the
	 * fragment changes.
	 */
	private class GridViewAdapter extends BaseAdapter {
		private Context context;
		private List<FirmItem> data;

		public GridViewAdapter(Context context, List<FirmItem> data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView is reused; the cell layout is inflated only when none is
			// given.
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(R.layout.i_item_fund, parent, false);
			}

			// 标题设置
			String name = data.get(position).getTitle();
			String value = data.get(position).getContent();
			AdjustSizeTextView tvValue = (AdjustSizeTextView) convertView.findViewById(R.id.tv_value);
			// Maximum sizes are converted from dp to pixels: 15dp for the value and 12dp for the
			// title, so 30px and 24px at density 2.
			tvValue.setMaxTextSize((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics())));
			// 设置标题内容的颜色
			if (name.contains("+")) {
				tvValue.setTextColor((getResources().getColor(R.color.i_text_color_red)));// 红
			} else if (name.contains("-")) {
				tvValue.setTextColor((getResources().getColor(R.color.i_text_color_green)));// 绿
			}
			tvValue.setText(value);
			AdjustSizeTextView tvName = (AdjustSizeTextView) convertView.findViewById(R.id.tv_name);
			tvName.setMaxTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
			tvName.setText(name);
			return convertView;
		}
	}
}
