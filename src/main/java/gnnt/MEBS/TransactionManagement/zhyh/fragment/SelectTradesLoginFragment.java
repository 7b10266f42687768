/*
 * Lists the user's trading accounts in two lists, bound (quick login) and unbound, both read from
 * shared preferences through TradeUtils. Both lists are Vectors owned by this fragment and shared
 * with their adapters: initTrades refills them in place and notifies the adapters, and
 * updateOpenMoreTradeBind shows or hides the "more bind" link, the unbound area and the
 * quick-login title from the stored counts. A DataSetObserver on both adapters opens
 * TradeLoginFragment once both lists are empty. localBindLogin starts a login and keeps the
 * protection password. On success, loginSkip records the session in MemoryData and opens the trade
 * screens; on a qualifying failure, a confirm dialog offers a switch to normal password login.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MoreAcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.SelectBindTradeAdapter;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.SelectNoBindTradeAdapter;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IBindTraderViewsRefresh;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnClickListenerExt;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Besides the login flow inherited from CommonLoginFragment, it implements IBindTraderViewsRefresh
 * so other views can ask it to refresh the bound accounts through refreshBindTraders.
 */
public class SelectTradesLoginFragment extends CommonLoginFragment implements
		IBindTraderViewsRefresh {

	/** 更多绑定请求码 */
	public static final int requestCode = 706;

	protected ImageView mIvBack;

	protected TextView mTvTitleCenter;

	private ListView mLltradeBind;
	private ListView mLltradeNoBind;

	private Button mBtnAddTrade;

	private TextView mOpenMoreTradeBind;

	private SelectBindTradeAdapter mbindAdapter;
	private SelectNoBindTradeAdapter mNobindAdapter;

	/**
	 * Passed to both adapters and read in onCreateView, so a subclass must set it before the view
	 * is created; when false the "more bind" link stays hidden.
	 */
	protected boolean isCanBind = true;

	/**
	 * Created once in onCreate and handed to the adapters by reference, so they must be cleared
	 * and refilled, never reassigned, or the adapters would keep showing the old lists.
	 */
	private List<TradeMangerVO> mTradeBindLocalList;
	private List<TradeMangerVO> mTradeNoBindLocalList;

	private Dialog mDialogUmwrapAll;
	private Dialog mDialogForgetPwd;

	private View mNoScrollViewTop;
	private View mNoScrollViewBottom;
	private View mNoScrollviewTopArea;

	protected TextView mTvQuickLoginTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTradeBindLocalList = new Vector<TradeMangerVO>();
		mTradeNoBindLocalList = new Vector<TradeMangerVO>();
	}

	// 处理服务器异常时的多线程操作
	private Handler handler = new Handler();

	/**
	 * Set only by localBindLogin and null otherwise; loginSkip copies it into MemoryData and
	 * skipTradePwdLogin forwards it as "protect_pwd".
	 */
	private String protectedPwd;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_select_trades_list_login,
				container, false);

		mTvTitleCenter = (TextView) view.findViewById(R.id.t_title_center);

		mIvBack = (ImageView) view.findViewById(R.id.t_imgBtn_back);

		this.mNoScrollviewTopArea = view
				.findViewById(R.id.t_noScrollview_top_area);
		this.mNoScrollViewTop = view.findViewById(R.id.t_noScrollView_top);
		this.mNoScrollViewBottom = view.findViewById(R.id.t_noScrollView_bottom);

		this.mTvQuickLoginTitle = (TextView) view
				.findViewById(R.id.t_quick_login_title);
		this.mOpenMoreTradeBind = (TextView) view
				.findViewById(R.id.tm_tv_open_more_trade_bind);

		this.mLltradeBind = (ListView) view
				.findViewById(R.id.t_select_trades_bind);

		this.mLltradeNoBind = (ListView) view
				.findViewById(R.id.t_select_trades_nobind);

		this.mBtnAddTrade = (Button) view.findViewById(R.id.tm_btn_add_new_trade);
		this.mBtnAddTrade.setOnClickListener(onClickListener);

		// 大于两个没有绑定的时候展示“更多绑定”按钮
		this.mOpenMoreTradeBind.setOnClickListener(onClickListener);

		// Order matters: the adapters must exist before initTrades calls notifyDataSetChanged on
		// them, and updateOpenMoreTradeBind needs the views found above.
		this.initAdapter(this.isCanBind);

		mLltradeNoBind.setAdapter(this.mNobindAdapter);

		this.updateOpenMoreTradeBind();

		// Runs after updateOpenMoreTradeBind, so it overrides any visibility that method just set.
		if (!this.isCanBind) {
			this.mOpenMoreTradeBind.setVisibility(View.GONE);
		}

		// 设置标题
		mTvTitleCenter.setText((getContext().getResources()
				.getString(R.string.TransactionManagement_SelectTradesLoginFragment_java_0)));

		// 初始化帐户数据
		initTrades();

		// 展示返回按钮
		displayBackBtn();
		return view;
	}


	/**
	 * The back arrow appears only when FragmentsManager holds more than one fragment, and a click
	 * is handed to the activity's back handling.
	 */
	private void displayBackBtn() {

		if (FragmentsManager.getInstance().Size() > 1) {
			mIvBack.setVisibility(View.VISIBLE);
			mIvBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SelectTradesLoginFragment.this.getActivity()
							.onBackPressed();
				}
			});
		} else {
			mIvBack.setVisibility(View.GONE);
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again it re-reads the stored bound accounts; if none
		// remain, the bound adapter is told to unwrap all.
		if (!hidden) {// 显示状态
			List<TradeMangerVO> tradesLocalList = TradeUtils
					.tradesQuerySharedPreferences2(getActivity(),
							"trade_bind_local");

			if (tradesLocalList.size() == 0) {// 如果已绑定帐户全部被删除
				umwrapAll();
			}
		}
	}

	/**
	 * Same empty-bound check as in onHiddenChanged, done on every start.
	 */
	@Override
	public void onStart() {
		super.onStart();
		List<TradeMangerVO> tradesLocalList = TradeUtils
				.tradesQuerySharedPreferences2(getActivity(),
						"trade_bind_local");

		if (tradesLocalList.size() == 0) {
			umwrapAll();// 展示所有未绑定的信息
		}
	}

	/**
	 * Both adapters receive this fragment as callback and the same fragment manager. The unbound
	 * adapter also holds the bound adapter. Registering the observer makes every
	 * notifyDataSetChanged, including those in initTrades, re-check whether any account is left.
	 */
	protected void initAdapter(boolean isCanBind) {

		mbindAdapter = new SelectBindTradeAdapter(getActivity(),
				mTradeBindLocalList, this, isCanBind);
		mbindAdapter.setFragmentManager(this.fragmentManager);
		mLltradeBind.setAdapter(mbindAdapter);

		mNobindAdapter = new SelectNoBindTradeAdapter(getActivity(),
				mTradeNoBindLocalList, this, isCanBind);
		mNobindAdapter.setSelectBindTradeAdapter(mbindAdapter);
		mNobindAdapter.setFragmentManager(this.fragmentManager);
		
		// 帐户列表变化时检查是否已无帐户
		mbindAdapter.registerDataSetObserver(dataSetObserver);
		mNobindAdapter.registerDataSetObserver(dataSetObserver);
	}

	/**
	 * 检查更多绑定控件展示状态
	 */
	public void updateOpenMoreTradeBind() {// 没有绑定帐户且未绑定帐户数不少于2的时候，显示“更多绑定”
		// 绑定帐户的个数
		List<TradeMangerVO> listBind = null;
		// 未绑定帐户的个数
		List<TradeMangerVO> listNoBind = null;
		listBind = TradeUtils.tradesQuerySharedPreferences2(getActivity(),
				"trade_bind_local");
		listNoBind = TradeUtils
				.tradesQueryNOBindSharedPreferences(getActivity());

		// Example: 3 unbound and 0 bound shows the link; 3 unbound and 1 bound, or 1 unbound and 0
		// bound, hides it.
		if (listNoBind.size() >= 2 && listBind.size() == 0) {
			mOpenMoreTradeBind.setVisibility(View.VISIBLE);
		} else {
			mOpenMoreTradeBind.setVisibility(View.GONE);
		}
		// 刷新未绑定帐户区域
		if (listNoBind.size() > 0) {
			mNoScrollViewBottom.setVisibility(View.VISIBLE);

			mNoScrollViewTop.setVisibility(View.VISIBLE);

			mNoScrollviewTopArea.setVisibility(View.VISIBLE);
		} else {
			mNoScrollViewBottom.setVisibility(View.GONE);

			mNoScrollViewTop.setVisibility(View.GONE);

			mNoScrollviewTopArea.setVisibility(View.GONE);
		}
		// 刷新"快速登录"标题
		if (listBind.size() > 0) {
			mTvQuickLoginTitle.setVisibility(View.VISIBLE);
		} else {
			mTvQuickLoginTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化帐户
	 */
	public void initTrades() {

		// Clearing first keeps repeated calls from duplicating entries.
		mTradeBindLocalList.clear();
		mTradeNoBindLocalList.clear();

		mTradeBindLocalList.addAll(TradeUtils.tradesQuerySharedPreferences2(
				getActivity(), "trade_bind_local"));
		if (mTradeBindLocalList.size() == 0) {
			mTradeBindLocalList.addAll(TradeUtils
					.tradesQuerySharedPreferences2(getActivity(),
							"trade_bind_local"));
		}
		// 未绑定帐户
		mTradeNoBindLocalList.addAll(TradeUtils
				.tradesQueryNOBindSharedPreferences(getActivity()));
		// These notifications trigger dataSetObserver, so if both reloaded lists are empty the
		// screen switches to TradeLoginFragment.
		mbindAdapter.notifyDataSetChanged();
		mNobindAdapter.notifyDataSetChanged();

	}

	/**
	 * 未绑定界面刷新
	 */
	public void nobindTradesUpdate(TradeMangerVO vo) {
		// The incoming object is only used for its unique tag: the stored "trade_login_local"
		// record is appended and the list re-sorted by TradeMangerVO's natural order; an entry
		// with the same tag is not checked for first.
		vo = TradeUtils.tradesQuerySharedPreferences(getActivity(),
				vo.getTradeUniqueTag(),
				"trade_login_local");
		mTradeNoBindLocalList.add(vo);
		Collections.sort(mTradeNoBindLocalList);
		mNobindAdapter.notifyDataSetChanged();
	}

	/**
	 * 绑定界面刷新
	 */
	public void bindTradesUpdate(TradeMangerVO vo) {
		// Same as nobindTradesUpdate but reads the stored "trade_bind_local" record into the bound
		// list.
		vo = TradeUtils.tradesQuerySharedPreferences(getActivity(),
				vo.getTradeUniqueTag(), "trade_bind_local");
		mTradeBindLocalList.add(vo);
		Collections.sort(mTradeBindLocalList);
		mbindAdapter.notifyDataSetChanged();

	}

	/*
	 * 点击事件
	 */
	private View.OnClickListener onClickListener = new OnClickListenerExt() {

		@Override
		public void onClickT(View v) {
			// One listener serves both the add button and the "more bind" link, told apart by view
			// id.
			int viewId = v.getId();
			if (viewId == R.id.t_select_trades_bind) {
				// 不处理
			} else if (viewId == R.id.tm_btn_add_new_trade) {
				// 添加账户按钮
				TradeLoginFragment tlf = new TradeLoginFragment();
				//传递密码保护信息
				tlf.setArguments(bundle);
				// The new TradeLoginFragment gets the inherited bundle as its arguments before
				// being shown.
				TradeUtils.addFragmentShowOperty(tlf, fragmentManager, 1);
			} else if (viewId == R.id.tm_tv_open_more_trade_bind) {
				// 更多绑定
				List<TradeMangerVO> listAllTrades = TradeUtils
						.tradesQuerySharedPreferences2(getActivity(),
								"trade_login_local");
				// With no stored login accounts a toast is shown instead of opening the bind
				// screen.
				if (listAllTrades.size() == 0) {
					Toast.makeText(getActivity(),getContext().getResources().getString(R.string.TransactionManagement_SelectTradesLoginFragment_java_1),Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(getActivity(), MoreAcctBindActivity.class);
					// Started from the host activity, so the result reaches this fragment's
					// onActivityResult only if the activity passes it on.
					getActivity().startActivityForResult(intent, requestCode);
				}
			}
		}

	};

	/**
	 * 改用交易密码登录提示框的按钮监听
	 */
	private class SkipTradePwdLoginDialogOnclickListener implements
			DialogInterface.OnClickListener {

		/**
		 * Tag of the trader whose login failed, used to find its bound record if the user switches
		 * to password login.
		 */
		private String traderTag;

		public SkipTradePwdLoginDialogOnclickListener(String traderTag) {
			this.traderTag = traderTag;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The same listener is set for both dialog buttons: positive switches to password
			// login, any other button just dismisses.
			if (dialog == mDialogSkipTraderPwdLogin) { // 跳转普通帐户密码登录
				if (DialogInterface.BUTTON_POSITIVE == which) {
					skipTradePwdLogin(traderTag);//此方法进行后则交易登录操作结束，密码保护登录结束
				} else {
					dialog.dismiss();
				}
			}
		}

	}

	/**
	 * Created in the runnable posted by traderFlowFail and compared by identity in the dialog
	 * listener.
	 */
	private Dialog mDialogSkipTraderPwdLogin;

	@Override
	public void bindTradeLoginInputPwdLogin(TradeMangerVO traderVO, String strPwdObj) {
	}

	/**
	 * The password is stored after tradeLoginStart returns, then used by loginSkip and
	 * skipTradePwdLogin.
	 */
	public void localBindLogin(TradeMangerVO traderVO, String strPwdObj){
		tradeLoginStart(traderVO);
		protectedPwd = strPwdObj;
	}

	@Override
	protected void loginSkip() {
		// The session is kept in MemoryData under the trader's unique tag before the fragment
		// stack is unwound.
		MemoryData.getInstance().getLoginTradesMap()
				.put(mTraderVO.getTradeUniqueTag(), mTradeExtVO);
		if(protectedPwd!=null){
			MemoryData.getInstance().setProtectPwd(protectedPwd);
			}
		FragmentsManager.getInstance().backPressFragmentsManagerStack(
				fragmentManager, 0);
		// 更新数据
		TradeMainFragment tmf = new TradeMainFragment();
		// The inherited bundle may be null, so one is created to carry "tradeTag".
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putString("tradeTag", mTraderVO.getTradeUniqueTag());
		tmf.setArguments(bundle);
		// With a QF market id present, the shared hq trade object gets this session and trade id
		// and the trade-mode interface is set up. The main fragment and the mode fragment are then
		// opened together. Otherwise only TradeMainFragment is shown.
		if(MemoryData.getInstance().getQfMarketID()!=null){
			bundle.putBoolean("isLoadMode", true);
			TradeManagementInterface.getInstance().gethQTradeVO().setSession(mTradeExtVO.getSessonId());
			TradeManagementInterface.getInstance().gethQTradeVO().setTradeId(mTradeExtVO.getTradeVO().getTrade());

			TradeUtils.initTradeModeInterface(mTradeExtVO);
			Fragment fragmentTradeMode = TradeUtils.getTradeSystemFragment(mTradeExtVO, MemoryData.getInstance().getQFTradeMode());
			TradeUtils.loginTadeGoMode(fragmentManager, tmf, fragmentTradeMode);
		}else{
			TradeUtils.addFragmentShowOperty(tmf, fragmentManager, 0);
		}
	

	}


	public TextView getOpenMoreTradeBind() {
		return mOpenMoreTradeBind;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 706 with responseCode1 means a quick-login bind succeeded; with responseCode2 it
		// means no account is bound, so only the lists and visibilities are reloaded.
		if ((SelectTradesLoginFragment.requestCode == requestCode)
				&& (MoreAcctBindSelectFragment.responseCode1 == resultCode)) {// 快速登录返回数据
			bindSuccessRefershView();
		} else if ((SelectTradesLoginFragment.requestCode==requestCode)
				&& (MoreAcctBindSelectFragment.responseCode2==resultCode)) {// 绑定帐户为0返回数据
			initTrades();
			updateOpenMoreTradeBind();
		} else if ((716==requestCode)
				&& (AppointTradeBindFragment.responseCode==resultCode)){//未绑定跳转到绑定处理返回结果
			// The position defaults to -1 when the extra is missing, so only a real row index
			// reaches mNobindAdapter.bind.
			int position = data.getIntExtra(AppointTradeBindFragment.intentPosition,-1);
			if(position >= 0){
				mNobindAdapter.bind(position);
			}
		}
	}

	/**
	 * 绑定成功后刷新界面
	 */

	public void bindSuccessRefershView() {
		// 隐藏“更多绑定”按钮
		getOpenMoreTradeBind().setVisibility(View.GONE);

		// 初始化帐户数据
		initTrades();
		// 刷新未绑定帐户区域、“快速登录”标题的显示状态
		updateOpenMoreTradeBind();
	}


	public void umwrapAll() {
		// Guards against calls made before initAdapter has created the adapter.
		if (mbindAdapter != null) {
			mbindAdapter.umwrapAll();
		}

	}


	@Override
	public void againDisplayProtectedFragment(String bindTrade) {

	}

	@Override
	public void refreshBindTraders() {
		umwrapAll();
	}


	@Override
	public String traderFlowFail(String flag, final Integer returnCode,
			final String message, final String traderTag) {
		// Example: a non-null returnCode that isNetWorkstable rejects goes to the base handling. A
		// null returnCode, or one it accepts, with flag null or "user_login" shows the switch
		// dialog and returns null. Any other flag also goes to the base.
		boolean isStable = false;

		if (returnCode != null) {
			isStable = TradeLoginUtil.isNetWorkstable(returnCode);

			if (!isStable) {
				return super.traderFlowFail(flag, returnCode, message, traderTag);
			}
		}

		if ((null == flag || (null != flag && flag.equals("user_login")))) {
			// The dialog is built on the handler's thread, and the activity check skips it if the
			// fragment has been detached by then; the inherited progress dialog is dismissed
			// first.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (SelectTradesLoginFragment.this.getActivity() != null) {
						mLoginProgressDialog.dismiss();
						SkipTradePwdLoginDialogOnclickListener onClickListener = new SkipTradePwdLoginDialogOnclickListener(
								traderTag);

						mDialogSkipTraderPwdLogin = DialogTool
								.createConfirmDialog(
										getActivity(),
										SelectTradesLoginFragment.this
												.getActivity()
												.getString(
														R.string.t_confirmDialogTitle),
										message
												+ "\r\n"
												+ SelectTradesLoginFragment.this
												.getActivity()
												.getString(
														R.string.tm_use_trader_pwd_login),
										SelectTradesLoginFragment.this
												.getActivity()
												.getString(
														R.string.t_confirmDialogPositiveBtnName),
										SelectTradesLoginFragment.this
												.getActivity()
												.getString(R.string.t_cancel),
										onClickListener, onClickListener, -1);
						mDialogSkipTraderPwdLogin.show();
					}
				}
			});

		} else {
			return super.traderFlowFail(flag, returnCode, message, traderTag);
		}

		return null;

	}
	/**
	 * 普通账户密码登录
	 */
	public void skipTradePwdLogin(String traderTag) {

		// Only a trader still stored as bound can switch; otherwise nothing happens. The new
		// screen gets the tag and the protection password, which may be null.
		TradeMangerVO mangerVO = TradeUtils.tradesQuerySharedPreferences(getActivity(),traderTag,"trade_bind_local");
		if(mangerVO!=null){
			// 跳转到普通登录界面
			AppointTradeLoginFragment atlf = new AppointTradeLoginFragment();
			Bundle bundle = new Bundle();
			bundle.putString("tradeTag", mangerVO.getTradeUniqueTag());

			bundle.putString("protect_pwd", protectedPwd);
			atlf.setArguments(bundle);
			TradeUtils.addFragmentShowOperty(atlf, fragmentManager, 1);
		}

	}
	/**
	 * 获取未绑定帐户列表
	 */
	public List<TradeMangerVO> getTradeNoBindLocalList() {
		// Returns the live list held by the unbound adapter, not a copy.
		return mTradeNoBindLocalList;
	}
	
	// 帐户列表变化时检查是否已无帐户
	DataSetObserver dataSetObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			deleteAllTradeGoLoginFragment();
		}

		@Override
		public void onInvalidated() {
			deleteAllTradeGoLoginFragment();
		}

	};
	
	/**
	 * 如果没有帐户了，直接跳转到登录界面
	 */
	private void deleteAllTradeGoLoginFragment(){
		// Only when both lists are empty is TradeLoginFragment shown in their place.
		if(mTradeBindLocalList.size()==0&&mTradeNoBindLocalList.size()==0){
			TradeLoginFragment tlf = new TradeLoginFragment();
			TradeUtils.addFragmentShowOperty(tlf, fragmentManager, 0);
		}
	}
}
