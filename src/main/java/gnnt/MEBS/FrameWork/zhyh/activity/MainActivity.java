/*
 * Hosts the main screen: a bottom radio group whose checked button picks which tab fragment
 * appears in the single fragment_content container. Each tab fragment is created the first time
 * its tab is chosen, added under a fixed tag, and found again later by that tag, so showFragment
 * can hide every other fragment and show only the chosen one. onCreate either sends the user back
 * to the welcome screen, when the activity manager reports the stop state, or builds the layout,
 * sets up the quotation, trade and notice managers, adds the trade fragment hidden and checks a
 * starting tab. Back presses and activity results go to whichever fragments are visible.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.Constants;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.application.CrashApplication;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork.zhyh.fragment.FunctionAreaFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.HomeFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainADFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainIssueFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainRanklistFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.ManagerHomeFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.RanklistTop5Fragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.UserCenterFragment;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;
import gnnt.MEBS.newsprodamation.zhyh.fragment.SingleMarketPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 * 
 */
public class MainActivity extends BaseActivity{

	// 行情F接口
	private QuotationManager mQuotationDao;
	// 交易接口
	private TradeManagementInterface mTradeManagementInterface;
	// 公告接口
	private NewsNoticeManager mNewNoticeDao;

	private RadioButton rdBtnMain;
	/**
	 * These buttons are public; calling setChecked on one runs the tab switch in
	 * onCheckedChangeListener.
	 */
	public RadioButton rdBtnTrade, rdBtnHq, rdBtnZXuan, rdBtnNotice;
	private RadioGroup rgMainBottom;
	/**
	 * Each tab fragment is added under one of these tags, and the listener and onCreate look
	 * fragments up by them, so the tags must stay distinct or two tabs would share one fragment.
	 */
	private static final String HOMETAG = "home_tag";
	private static final String TRADETAG = "trade_tag";
	private static final String HQTAG = "hq_tag";
	private static final String MYHQTAG = "myhq_tag";
	private static final String MY = "my_tag";
	private static final String NOTICETAG = "notice_tag";
	private SharedPreferenceUtils utils;
	private LinearLayout llGuide;
	/**
	 * Assigned only in the normal branch of onCreate; the listener and showFragment depend on it,
	 * and the listener is attached only in that branch.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Handed to I_FrameworkInterfaceDao in onCreate; onBackPressed closes it first whenever it is
	 * visible.
	 */
	private TradeKeyBoard keyboard;

	// 底部导航栏选中后切换界面
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		// Also runs for the setChecked calls in onCreate, so the first tab is shown through this
		// same path.
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (checkedId) {

			case R.id.rdbtn_hq:

				// The tag lookup reuses a fragment the manager already holds, for example on a
				// second tap, so the quote view is built and added only once.
				Fragment mFragmentHQ = fragmentManager.findFragmentByTag(HQTAG);
				if(mFragmentHQ == null){//判断是否存在
					mFragmentHQ = mQuotationDao.getQuoteView();
					// The add and the later show in showFragment are separate commits; pending
					// transactions run in commit order, so the show takes effect after the add.
					fragmentManager.beginTransaction().add(R.id.fragment_content, mFragmentHQ, HQTAG).commit();
				}
				showFragment(mFragmentHQ);
				break;

			case R.id.rdbtn_main:
				Fragment homeFragment = fragmentManager.findFragmentByTag(HOMETAG);
				if(homeFragment == null){//判断是否存在
					// When this fragment is chosen, showFragment also shows the home section
					// fragments again.
					homeFragment = new ManagerHomeFragment();
					fragmentManager.beginTransaction().add(R.id.fragment_content, homeFragment,HOMETAG).commit();
				}
				showFragment(homeFragment);
				break;

			case R.id.rdbtn_my:
				Fragment mFragmentMy = fragmentManager.findFragmentByTag(MY);
				if(mFragmentMy == null){//判断是否存在
					mFragmentMy = new UserCenterFragment();
					fragmentManager.beginTransaction().add(R.id.fragment_content, mFragmentMy,MY).commit();
				}
				showFragment(mFragmentMy);
				break;

			case R.id.rdbtn_notice://公告
				// The notice VO is filled from MemoryData each time this tab is chosen, but it
				// reaches the notice manager only when the fragment is first created.
				NewsNoticeVO vo = new NewsNoticeVO();
				vo.setFileServiceURL(MemoryData.getInstance().getZyhFileServiceURL());
				vo.setNpFrontMachineURL(MemoryData.getInstance().getZYHNPFrontMachineURL());
				vo.setNpInformationURL(MemoryData.getInstance().getNPInformationURL());
				vo.setZhyhFrontMachineURL(MemoryData.getInstance().getZHYHNPFrontMachineURL());
				vo.setZhyhInformationURL(MemoryData.getInstance().getZHYHNPInformationUrl());
				// getLogonUserInfo must return non-null here, since three getters are called on
				// its result directly.
				vo.setPinscode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
				vo.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
				vo.setUserID(MemoryData.getInstance().getLogonUserInfo().getUserID());
				// The same -1 is passed as the noticeType argument below.
				vo.setType(-1);
				vo.setLogo(R.drawable.appzyh_logo);
				vo.setLogoURL("http://files.example:30300/zhyh_filestore/images/market/logo1.png");

				vo.setAllMarketList(MemoryData.getInstance().getAllMarketInfoI(MainActivity.this));
				Fragment mNoticeFragment = fragmentManager.findFragmentByTag(NOTICETAG);
				if(mNoticeFragment == null){//判断是否存在
					// init is called before the fragment is created, so the notice manager holds
					// this VO and the framework dao ahead of the fragment's lifecycle.
					mNewNoticeDao.init(vo, I_FrameworkInterfaceDao.getInstance());
					mNoticeFragment = new SingleMarketPageFragment();
					Bundle bundle=new Bundle();
					// The arguments are set before the add, while the fragment is not yet
					// attached.
					bundle.putInt("noticeType", -1);
					bundle.putInt("MarketID", MemoryData.getInstance().getMarketID());
					mNoticeFragment.setArguments(bundle);
					fragmentManager.beginTransaction().add(R.id.fragment_content, mNoticeFragment, NOTICETAG).commit();
				}
				showFragment(mNoticeFragment);
				break;

			case R.id.rdbtn_trade://交易
				Fragment mTradeHome  = fragmentManager.findFragmentByTag(TRADETAG);
				if(mTradeHome == null){//判断是否存在
					// This lookup normally succeeds because onCreate already added the trade
					// fragment under TRADETAG; the create branch covers the case where it is
					// absent.
					mTradeHome = mTradeManagementInterface.gotoTradeManagementView();
					fragmentManager.beginTransaction().add(R.id.fragment_content, mTradeHome, TRADETAG).commit();
				}
				showFragment(mTradeHome);
				break;

			case R.id.rdbtn_zxuan:///自选
				Fragment mFragmentMyQoutation = fragmentManager.findFragmentByTag(MYHQTAG);
				if(mFragmentMyQoutation == null){//判断是否存在
					mFragmentMyQoutation = mQuotationDao.getMyCommodityView();
					fragmentManager.beginTransaction().add(R.id.fragment_content, mFragmentMyQoutation, MYHQTAG).commit();
				}
				showFragment(mFragmentMyQoutation);


				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The activity is registered in MemoryData before the branch, so it is set even when this
		// instance is about to finish.
		MemoryData.getInstance().setActivity(this);
		// In the stop state the app restarts from WelcomeActivity and this instance finishes
		// without setting a layout.
		if (ActivitysManager.getInstance().getStop()) {
			Intent in = new Intent(MainActivity.this, WelcomeActivity.class);
			startActivity(in);
			this.finish();

			// Fragments restored from saved state are removed in one transaction, because this
			// branch never sets a content view for their container.
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
			List<Fragment> fragments = supportFragmentManager.getFragments();
			// The support manager's getFragments can return null when no fragment has been added,
			// hence the check.
			if(fragments != null){
				for (Fragment fragment : fragments) {
					beginTransaction.remove(fragment);
				}
				beginTransaction.commit();
			}
		}else{

			setContentView(R.layout.activity_main);

			fragmentManager = getSupportFragmentManager();

			mNewNoticeDao = NewsNoticeManager.getInstance();
			mQuotationDao = QuotationManager.getInstance();
			mTradeManagementInterface = TradeManagementInterface.getInstance();
			// initNoPhone runs before the trade view is requested below; onNewIntent repeats it
			// with a newly built VO.
			mTradeManagementInterface.initNoPhone(I_FrameworkInterfaceDao.getInstance(),getTradeManagerVO());

			// Unlike the other tabs, the trade fragment is created here, so it exists before any
			// tab is chosen.
			Fragment mTradeHome  = fragmentManager.findFragmentByTag(TRADETAG);
			if(mTradeHome == null){//判断是否存在
				mTradeHome = mTradeManagementInterface.gotoTradeManagementView();
				fragmentManager.beginTransaction().add(R.id.fragment_content, mTradeHome, TRADETAG).commit();
				// The hide is committed right after the add, so the trade fragment stays hidden
				// until its tab is selected.
				fragmentManager.beginTransaction().hide(mTradeHome).commit();
			}

			rgMainBottom = (RadioGroup) findViewById(R.id.rg_bottom);

			rdBtnMain = (RadioButton) findViewById(R.id.rdbtn_main);
			rdBtnHq = (RadioButton) findViewById(R.id.rdbtn_hq);
			rdBtnZXuan = ((RadioButton) findViewById(R.id.rdbtn_zxuan));
			rdBtnTrade = (RadioButton) findViewById(R.id.rdbtn_trade);
			rdBtnNotice = (RadioButton) findViewById(R.id.rdbtn_notice);
			llGuide = ((LinearLayout) findViewById(R.id.ll_home_guide));
			// The listener is attached before the setChecked calls below, so checking the starting
			// tab also shows it.
			rgMainBottom.setOnCheckedChangeListener(onCheckedChangeListener);
			keyboard = ((TradeKeyBoard) findViewById(R.id.keyboard));
			I_FrameworkInterfaceDao.getInstance().setTradeKeyBoard(keyboard);

			// 有通知详情地址时打开通知界面
			String detailUrl = ((CrashApplication) getApplication()).detailUrl;
			// A non-empty detailUrl on the application object opens NotificationActivity on top of
			// this screen.
			if (!TextUtils.isEmpty(detailUrl)) {
				Intent notiIntent = new Intent(this, NotificationActivity.class);
				startActivity(notiIntent);
			}


			utils = new SharedPreferenceUtils(this);
			// With the notice button hidden, the notice tab cannot be picked from the bar.
			rdBtnNotice.setVisibility(View.GONE);
			// 有自选商品时默认显示自选，否则显示行情
			boolean isHasMyCommodity = mQuotationDao.isHasMyCommodity(this);
			// Example: with saved favourites, checking the self-select button makes the listener
			// add the my-commodity view under MYHQTAG and show it; otherwise the quote view is
			// added under HQTAG.
			if (isHasMyCommodity) {
				rdBtnZXuan.setChecked(true);
			}else{
				rdBtnHq.setChecked(true);
			}

			// Called last, after the starting tab has been shown.
			gotoRisk();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Rebuilds the trade VO from the current MemoryData whenever the running activity receives
		// a new intent.
		mTradeManagementInterface.initNoPhone(
				I_FrameworkInterfaceDao.getInstance(), getTradeManagerVO());
	}

	/**
	 *
	 * 显示当前Fragment
	 *
	 * @param showFragment
	 *            将要显示的Fragment
	 */
	public void showFragment(Fragment showFragment) {
		// One transaction hides every other fragment and shows the target; commitAllowingStateLoss
		// keeps a tab switch after onSaveInstanceState from throwing, but that change is then not
		// saved.
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		List<Fragment> fragments = fragmentManager.getFragments();
		if (fragments != null) {
			// Example: with home, quote and trade added and quote chosen, home and trade are
			// hidden and quote is shown.
			for (Fragment fragment : fragmentManager.getFragments()) {
				if (showFragment != fragment)
					beginTransaction.hide(fragment);
			}
			// The home section fragments sit in this manager's list too, so the loop above hid
			// them; they are shown again only when the home tab is chosen.
			if (showFragment instanceof ManagerHomeFragment) {
				List<Fragment> fragments1 = fragmentManager.getFragments();
				for (Fragment fragment : fragments1) {
					// MainADFragment is re-shown only while its static flag is true; the other
					// section types are always re-shown.
					if (fragment instanceof HomeFragment
							|| (fragment instanceof MainADFragment && MainADFragment.flag)
							|| fragment instanceof FunctionAreaFragment || fragment instanceof MainRanklistFragment
							|| fragment instanceof RanklistTop5Fragment ||
							fragment instanceof MainIssueFragment) {
						beginTransaction.show(fragment);
					}
				}
			}
			// This explicit show also covers a fragment added by a commit just before, which may
			// not yet be in the list.
			beginTransaction.show(showFragment);
			beginTransaction.commitAllowingStateLoss();
		}
	}
	/**
	 *  有点击的广告时打开广告详情
	 */
	private void gotoRisk(){
		// The Handler is created on the UI thread, so the posted check runs on the main looper
		// after onCreate returns.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Only a non-empty stored ad value leads to the ad detail screen.
				if (!TextUtils.isEmpty(MemoryData.getInstance().getIsClickAd())) {
					goWebShop(MemoryData.getInstance().getIsClickAd());
				}
			}
		};
		handler.post(runnable);
	}
	/**
	 * 点击首页广告
	 */
	private void goWebShop(String url){
		Intent intent = new Intent(MainActivity.this, ADDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// While the trade keyboard is visible, back only closes it.
		if (keyboard!=null&&keyboard.getVisibility()==View.VISIBLE) {
			keyboard.hideKeyboard();
		}else{
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			List<Fragment> fragments = supportFragmentManager.getFragments();
			if(fragments != null && !fragments.isEmpty()){
				for (Fragment fragment : fragments) {
					// The first visible I_Fragment whose onBackPressed returns true consumes the
					// event; if none does, the default back action runs.
					if(fragment instanceof I_Fragment && fragment.isVisible() && ((I_Fragment)fragment).onBackPressed()){
						return;
					}
				}
			}
			super.onBackPressed();
		}
	}
	/**
	 * 获取无手机三方交易接口管理器VO
	 */
	private NoPhoneTradeManagerVO getTradeManagerVO() {

		// Only the first market from getAllMarketInfo fills the market fields; with no markets the
		// VO carries just the three URLs.
		MemoryData memoryData = MemoryData.getInstance();
		NoPhoneTradeManagerVO vo = new NoPhoneTradeManagerVO();
		vo.setFileServerURL(memoryData.getZyhFileServiceURL());
		vo.setZyhFrontMachineURL(Constants.ZYHCOMMUNICATE_URL);
		vo.setZhyhFrontMachineURL(Constants.ZHYHCOMMUNICATE_URL);

		ArrayList<MarketResponseVO.MarketInfo> marketInfos = MemoryData.getInstance()
				.getAllMarketInfo(this);
		MarketResponseVO.MarketInfo marketInfo = null;
		if (marketInfos != null && marketInfos.size() != 0) {
			marketInfo = marketInfos.get(0);
		}
		if (marketInfo != null) {
			vo.setMarketId(marketInfo.getMarketID() + "");// 市场Id
			vo.setMarketNm(marketInfo.getName());
			vo.setLogo(marketInfo.getLogo());
			vo.setSupportM6(marketInfo.getIsM6());
			vo.setAddUrl(marketInfo.getAddURL());
			ArrayList<CustomMarketResponseVO.MResultInfo> mResultInfos = MemoryData.getInstance()
					.getMResultInfos();
			if (mResultInfos != null && mResultInfos.size() > 0) {

				ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> noPhoneTradeModeVOs = new ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeVO>();
				for (CustomMarketResponseVO.MResultInfo mResultInfo : mResultInfos) {
					// NoPhoneTradeModeVO is an inner class, so each entry needs an outer
					// NoPhoneTradeManagerVO instance to be created. Example: two MResultInfo
					// entries give a list of two, each copying module id, name and trade mode id.
					NoPhoneTradeManagerVO.NoPhoneTradeModeVO noPhoneTradeModeVO = new NoPhoneTradeManagerVO().new NoPhoneTradeModeVO();
					noPhoneTradeModeVO.setModuleId(mResultInfo.getModulID());
					noPhoneTradeModeVO.setName(mResultInfo.getName());
					noPhoneTradeModeVO.setTradeModeId(mResultInfo
							.getTradeModelID());
					noPhoneTradeModeVOs.add(noPhoneTradeModeVO);
				}

				vo.setNoPhoneTradeModeVOs(noPhoneTradeModeVOs);
			}

			ArrayList<CustomMarketResponseVO.SResultInfo> sResultInfos = MemoryData.getInstance()
					.getSResultInfos();

			// Each list is set on the VO only when its source list is non-empty; otherwise that
			// field is left as the VO's default.
			if (sResultInfos != null && sResultInfos.size() > 0) {
				ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs = new ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO>();

				for (CustomMarketResponseVO.SResultInfo sResultInfo : sResultInfos) {
					NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO noPhoneTradeModeUrlVO = new NoPhoneTradeManagerVO().new NoPhoneTradeModeUrlVO();
					noPhoneTradeModeUrlVO.setTradeModeId(sResultInfo
							.getTradeModelID());
					noPhoneTradeModeUrlVO
							.setTradeName(sResultInfo.getTradeName());
					noPhoneTradeModeUrlVO.setTradeUrl(sResultInfo
							.getTradeURL());
					noPhoneTradeModeUrlVO.setTradeType(sResultInfo
							.getTRADETYPE());
					noPhoneTradeModeUrlVOs.add(noPhoneTradeModeUrlVO);
				}

				vo.setNoPhoneTradeModeUrlVOs(noPhoneTradeModeUrlVOs);
			}

		}
		return vo;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each visible fragment gets the result directly, then super runs the default dispatch.
		FragmentManager supportFragmentManager2 = getSupportFragmentManager();
		List<Fragment> fragments = supportFragmentManager2.getFragments();
		if(fragments != null ){
			for (Fragment fragment : fragments) {//访问所有 Fragment
				// The list from the support manager can hold null entries for removed fragments,
				// hence the null check.
				if(fragment != null && fragment.isVisible()){//判断当前 Fragment 正处于展示状态
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
