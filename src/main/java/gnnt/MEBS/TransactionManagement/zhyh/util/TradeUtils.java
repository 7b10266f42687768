/*
 * Static helpers for the trading module: stack-based fragment navigation in the R.id.t_container
 * view, building the trading screen for a trade mode id, setting up per-mode handlers, and storing
 * trade account records in SharedPreferences. Navigation keeps the FragmentsManager singleton's
 * stack in step with each FragmentTransaction. getTradeSystemFragment copies the quote-side
 * parameters held by TradeManagementInterface into a mode-specific VO and hands it to the matching
 * harmonize class. It first calls initTradeModeInterface and ends by clearing MemoryData's QF
 * market fields. Trade records are stored as Gson JSON under their unique tag and filtered by the
 * current user id in MemoryData; several queries also drop records whose market is not in
 * MemoryData's market map. A protected-password error counter, permission checks and a background
 * bind sync use the same stores.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.ReactURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TiaoQiTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.HQTradeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.PostMulitTradeBindReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.PostMulitTradeBindRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.DialogControl;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.NegativeBtnCustomListener;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_BuyOrSell;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.DirectSellHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.FundHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.IssueHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.QuoteHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.ReactHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.SaleHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.TiaoQiHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.TimerBargainHarmonize;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every member is static; the only field is the log tag, and shared state lives in
 * FragmentsManager, MemoryData, TradeManagementInterface and the preference files.
 */
public class TradeUtils
{
	private static final String tag = TradeUtils.class.getName();

	/**
	 * 添加Fragment操作
	 * 
	 * @param destFragment
	 *            需要nextLevel的Fragment实例
	 * @param fm
	 * @param type [默认展示拦栈顶Fragment显示另一层时结束栈顶之前的Fragment 0] [不移除直接隐藏 1]
	 */
	public static void addFragmentShowOperty(Fragment destFragment,
			FragmentManager fm, int type)
	{
		// The FragmentsManager stack mirrors the fragments placed in R.id.t_container, so every
		// push or pop here is matched by an add, remove or hide in the same transaction.
		FragmentsManager fragmentsManager = FragmentsManager.getInstance();
		FragmentTransaction ft = fm.beginTransaction();
		// With an empty stack nothing is removed or hidden, and the destination becomes the first
		// entry.
		if (fragmentsManager.Size() > 0)
		{
			if (type == 0)
			{
				// For type 0 the top entry is popped from the manager and removed from the
				// container, so it no longer exists in either place and the new fragment takes its
				// slot.
				Fragment currentFragment = fragmentsManager.popFragment();
				ft.remove(currentFragment);
			} else
			{
				// Any type other than 0, not only 1, keeps the top fragment on the stack and only
				// hides it, leaving the instance in the container under the new one.
				Fragment currentFragment = fragmentsManager.getFragment();
				ft.hide(currentFragment);
			}
		}
		fragmentsManager.addFragment(destFragment);
		// The simple class name is the fragment tag, so two instances of the same class get the
		// same tag.
		ft.add(R.id.t_container, destFragment, destFragment.getClass().getSimpleName());
		ft.show(destFragment);
		// commitAllowingStateLoss lets the switch go through even after the activity has saved its
		// state; the change is then lost if the activity is restored from that saved state.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Returns true only when CheckUser.checkUser returns a non-null TradeModeVO. The failure
	 * callback records why on the trade VO and returns null, so a failure both leaves its reason
	 * behind and becomes false here; a failed trade URL lookup is ignored.
	 */
	public static boolean checkUser(TradeModeVO tradeModeVO, TradeMangerExtVO tradeMangerExtVO)
	{
		boolean isSuccess = false;

		CheckUser checkUser = new CheckUser(new ICheckUser()
		{

			@Override
			public void getTradeUrlFail(String message)
			{
			}

			@Override
			public TradeModeVO checkUserFail(CheckUserRepVO checkUserRepVO,
					TradeMangerExtVO tradeMangerExtVO,
					TradeModeVO tradeModeVO)
			{
				// Stores the server retcode and message on the trade VO under this mode id;
				// InvalidTradeMainTraderState later reads them through getInvalidMessage and
				// getRetCode.
				tradeMangerExtVO.getTradeVO().setRetCodeMessage(checkUserRepVO.getResult().getRetcode(),
						tradeModeVO.getTradeModeId(), checkUserRepVO.getResult().getRetMessage());
				return null;
			}
		});
		TradeModeVO successTradeModeVO = checkUser.checkUser(tradeModeVO, tradeMangerExtVO);
		if (successTradeModeVO != null)
			isSuccess = true;

		return isSuccess;
	}

	/**
	 * 登录时点击交易，将交易模式列表推入栈
	 * 
	 * @param fm
	 * @param tradeMainFragment
	 * @param tradeModeListFragment
	 */
	public static void loginTadeGoMode(FragmentManager fm,
			Fragment tradeMainFragment, Fragment tradeModeListFragment)
	{
		// Replaces whatever is on top with two entries: the main trade fragment, added hidden, and
		// the mode list shown above it. The manager's stack then ends with the main fragment
		// directly beneath the list.
		FragmentsManager fragmentsManager = FragmentsManager.getInstance();
		FragmentTransaction ft = fm.beginTransaction();
		// Unlike addFragmentShowOperty, this pops without checking the stack size; the null check
		// below covers an empty stack.
		Fragment currentFragment = fragmentsManager.popFragment();
		if (currentFragment != null)
		{
			ft.remove(currentFragment);
		}
		fragmentsManager.addFragment(tradeMainFragment);
		ft.add(R.id.t_container, tradeMainFragment, tradeMainFragment.getClass()
				.getSimpleName());
		// Added but hidden, so it sits in the container beneath the mode list without being
		// visible.
		ft.hide(tradeMainFragment);

		fragmentsManager.addFragment(tradeModeListFragment);
		ft.add(R.id.t_container, tradeModeListFragment, tradeModeListFragment
				.getClass().getSimpleName());
		ft.show(tradeModeListFragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 进入交易（这里不做验证），选择模式列表使用此方法
	 * 
	 * @param tradeMangerExtVO
	 *            [当前登录的交易信息VO]
	 * @param fm
	 * @param tradeModeId
	 */
	public static void switchTradeSystem(final TradeMangerExtVO tradeMangerExtVO, FragmentManager fm, String tradeModeId)
	{
		// Any exception while building the fragment, such as a NumberFormatException from parsing
		// the session string, is only logged, and the screen stays as it was.
		try
		{
			Fragment switchFragment = getTradeSystemFragment(tradeMangerExtVO, tradeModeId);
			// A null result, meaning the mode id matched no branch, changes nothing; otherwise the
			// current top is hidden with type 1, not removed.
			if (switchFragment != null)
				TradeUtils.addFragmentShowOperty(switchFragment, fm, 1);
		} catch (Exception e)
		{
			e.printStackTrace();
			GnntLog.e(tag, e.getMessage());
		}
	}

	/**
	 * Builds the trading fragment for tradeModeId from the quote-side parameters in
	 * TradeManagementInterface's HQTradeVO. Each mode handler is set up first, then one branch is
	 * chosen by exact string match; an id with no branch yields null. Each branch copies market,
	 * commodity, session and trader into the mode's own parameter VO and asks the matching
	 * harmonize class for its view. clearMemberMarketInMemory runs on every path that reaches the
	 * end, including a null result.
	 */
	public static Fragment getTradeSystemFragment(TradeMangerExtVO tradeMangerExtVO, String tradeModeId)
	{
		Fragment fragment = null;
		HQTradeVO hqTradePara = TradeManagementInterface.getInstance().gethQTradeVO();

		// Has to run before any harmonize call below, because initTradeModeInterface must be
		// called ahead of the trade module's other methods.
		initTradeModeInterface(tradeMangerExtVO);
		/** 进入银商交易 */
		if ("10".equals(tradeModeId))
		{
			IssueTradeVO tradeParaVO = new IssueTradeVO();
			tradeParaVO.setMarketId(hqTradePara.getTradeVo().getMarketId());
			tradeParaVO.setCommodityId(hqTradePara.getTradeVo()
					.getCommodityId());
			tradeParaVO.setHqMarketId(hqTradePara.getTradeVo().getHqMarketId());
			// The session is held as a string and parsed here; a non-numeric value throws and
			// skips everything after it, including clearMemberMarketInMemory.
			tradeParaVO.setSessionID(Long.parseLong(hqTradePara.getSession()));
			tradeParaVO.setTraderId(hqTradePara.getTradeId());

			SaleStyleVO saleStyleVO = tradeMangerExtVO.getSaleStyleVO();
			// When a sale style exists that does not support buy pending orders, the direction is
			// forced to 2 whatever the quote side asked for. Without a sale style, or when pending
			// buys are supported, the quote's direction is used unchanged.
			if (saleStyleVO != null)
			{
				if (!saleStyleVO.isSupportBuyPendingOrder())
					tradeParaVO.setBuyOrSell(2);
				else
					tradeParaVO.setBuyOrSell(hqTradePara.getTradeVo()
							.getBuyOrSell());
			} else
				tradeParaVO.setBuyOrSell(hqTradePara.getTradeVo()
						.getBuyOrSell());
			SaleHarmonize saleHarmonize = new SaleHarmonize(tradeMangerExtVO
					.getTradeVO().isSupportM6());
			fragment = saleHarmonize.gotoTradeViewByTradeVO(tradeParaVO);
		}

		/** 认购界面 */
		else if ("SALESG".equals(tradeModeId))
		{
			// Subscription screens take commodity and market from the issue VO rather than the
			// trade VO, and set no direction or quote market id.
			IssueSubscribeVO issueSubscribeVO = new IssueSubscribeVO();
			issueSubscribeVO.setCommodityId(hqTradePara.getIssueVo()
					.getCommodityId());
			issueSubscribeVO.setMarketId(hqTradePara.getIssueVo().getMarketId());
			issueSubscribeVO.setSessionID(Long.parseLong(hqTradePara
					.getSession()));
			issueSubscribeVO.setTraderId(hqTradePara.getTradeId());

			SaleHarmonize saleHarmonize = new SaleHarmonize(tradeMangerExtVO
					.getTradeVO().isSupportM6());
			fragment = saleHarmonize
					.gotoIssueSubscribeViewByIssueVO(issueSubscribeVO);
		}
		/** 进入发行交易 */
		else if ("1".equals(tradeModeId) || "8".equals(tradeModeId))
		{
			IssueTradeVO tradeParaPara = new IssueTradeVO();
			tradeParaPara.setMarketId(hqTradePara.getTradeVo().getMarketId());
			tradeParaPara.setBuyOrSell(hqTradePara.getTradeVo().getBuyOrSell());
			tradeParaPara.setCommodityId(hqTradePara.getTradeVo()
					.getCommodityId());
			tradeParaPara.setHqMarketId(hqTradePara.getTradeVo()
					.getHqMarketId());
			tradeParaPara
					.setSessionID(Long.parseLong(hqTradePara.getSession()));
			tradeParaPara.setTraderId(hqTradePara.getTradeId());
			// Direction 2 opens the sell view; any other value, not just 1, opens the buy view.
			if (hqTradePara.getTradeVo().getBuyOrSell() == 2)
			{
				IssueHarmonize issueHarmonize = new IssueHarmonize(
						tradeMangerExtVO.getTradeVO().isSupportM6());
				fragment = issueHarmonize.gotoTradeViewByTradeVO(
						E_BuyOrSell.Trade_Sell, tradeParaPara);
			} else
			{
				IssueHarmonize issueHarmonize = new IssueHarmonize(
						tradeMangerExtVO.getTradeVO().isSupportM6());
				fragment = issueHarmonize.gotoTradeViewByTradeVO(
						E_BuyOrSell.Trade_Buy, tradeParaPara);
			}
		}

		/** 认购界面 */
		else if ("TZSG".equals(tradeModeId))
		{
			IssueSubscribeVO issueSubscribeVO = new IssueSubscribeVO();
			issueSubscribeVO.setCommodityId(hqTradePara.getIssueVo()
					.getCommodityId());
			issueSubscribeVO.setMarketId(hqTradePara.getIssueVo().getMarketId());
			issueSubscribeVO.setSessionID(Long.parseLong(hqTradePara
					.getSession()));
			issueSubscribeVO.setTraderId(hqTradePara.getTradeId());

			IssueHarmonize issueHarmonize = new IssueHarmonize(tradeMangerExtVO
					.getTradeVO().isSupportM6());
			fragment = issueHarmonize
					.gotoIssueSubscribeViewByIssueVO(issueSubscribeVO);
		}

		else if ("11".equals(tradeModeId))// react
		{
			QuoteTradeVO tradeParaPara = new QuoteTradeVO();
			tradeParaPara.setBuyOrSell(hqTradePara.getTradeVo().getBuyOrSell());
			tradeParaPara.setCommodityId(hqTradePara.getTradeVo()
					.getCommodityId());
			tradeParaPara.setHqMarketId(hqTradePara.getTradeVo()
					.getHqMarketId());
			tradeParaPara.setMarketId(hqTradePara.getTradeVo().getMarketId());
			tradeParaPara
					.setSessionID(Long.parseLong(hqTradePara.getSession()));
			tradeParaPara.setTraderId(hqTradePara.getTradeId());
			// Open-or-close is fixed to 1 for this mode; the quote side does not set it.
			tradeParaPara.setOpenOrClose(1);

			ReactHarmonize reactHarmonize = new ReactHarmonize(
					tradeMangerExtVO.getTradeVO().isSupportM6());

			// This mode needs its server URL, so it is looked up in the trade's mode list.
			// tradeModeInterfaceInitData returns null when that list has no entry with id 11, so
			// this branch expects such an entry.
			TradeModeInitDataVO tradeModeInitDataVO = tradeModeInterfaceInitData(
					tradeMangerExtVO, "11");

			ReactURLVO reactURLVO = new ReactURLVO();

			// The trade and delivery endpoints are both built from IpUtil.getIP applied to the
			// mode URL, followed by different fixed servlet paths.
			reactURLVO.setTradeURL(IpUtil.getIP(tradeModeInitDataVO.getUrl())
					+ "/react-frontend-trade/mobileHttpServlet");

			reactURLVO.setDeliveryURL(IpUtil.getIP(tradeModeInitDataVO.getUrl())
					+ "/react-frontend-delivery/mobileHttpServlet");

			fragment = reactHarmonize.gotoTradeViewByTradeVO(
					tradeModeInitDataVO.getTraderVo(), reactURLVO,
					tradeModeInitDataVO.getFrameworkInterface(), tradeParaPara);
		}

		else if ("3".equals(tradeModeId))// 报价交易
		{
			QuoteTradeVO tradeParaPara = new QuoteTradeVO();
			tradeParaPara.setBuyOrSell(hqTradePara.getTradeVo().getBuyOrSell());
			tradeParaPara.setCommodityId(hqTradePara.getTradeVo()
					.getCommodityId());
			tradeParaPara.setHqMarketId(hqTradePara.getTradeVo()
					.getHqMarketId());
			tradeParaPara.setMarketId(hqTradePara.getTradeVo().getMarketId());
			tradeParaPara
					.setSessionID(Long.parseLong(hqTradePara.getSession()));
			tradeParaPara.setTraderId(hqTradePara.getTradeId());
			// As in the mode 11 branch, open-or-close is fixed to 1, but the quote handler needs
			// no URL lookup since initTradeModeInterface already gave it its communicate mode.
			tradeParaPara.setOpenOrClose(1);

			QuoteHarmonize quoteHarmonize = new QuoteHarmonize(tradeMangerExtVO
					.getTradeVO().isSupportM6());
			fragment = quoteHarmonize.gotoTradeViewByTradeVO(tradeParaPara);
		}

		else if ("12".equals(tradeModeId))// 撮合成交
		{
			TimebargainTradeVO tradeParaPara = new TimebargainTradeVO();
			tradeParaPara.setBuyOrSell(hqTradePara.getTradeVo().getBuyOrSell());
			tradeParaPara.setCommodityId(hqTradePara.getTradeVo()
					.getCommodityId());
			tradeParaPara.setHqMarketId(hqTradePara.getTradeVo()
					.getHqMarketId());
			tradeParaPara
					.setSessionID(Long.parseLong(hqTradePara.getSession()));
			tradeParaPara.setTraderId(hqTradePara.getTradeId());
			tradeParaPara.setOpenOrClose(1);
			tradeParaPara.setMarketId(hqTradePara.getTradeVo().getMarketId());

			DirectSellHarmonize directSellHarmonize = new DirectSellHarmonize(
					tradeMangerExtVO.getTradeVO().isSupportM6());

			TradeModeInitDataVO tradeModeInitDataVO = tradeModeInterfaceInitData(
					tradeMangerExtVO, "12");

			// DirectSellHarmonize gets the raw mode URL and the TraderVO built from the login
			// data, alongside the quote-side parameters.
			fragment = directSellHarmonize.gotoTradeViewByTradeVO(
					tradeModeInitDataVO.getTraderVo(),
					tradeModeInitDataVO.getUrl(),
					tradeModeInitDataVO.getFrameworkInterface(), tradeParaPara);
		}

		else if ("4".equals(tradeModeId))// 即时交易
		{
			TimebargainTradeVO tradeParaPara = new TimebargainTradeVO();
			tradeParaPara.setBuyOrSell(hqTradePara.getTradeVo().getBuyOrSell());
			tradeParaPara.setCommodityId(hqTradePara.getTradeVo()
					.getCommodityId());
			tradeParaPara.setHqMarketId(hqTradePara.getTradeVo()
					.getHqMarketId());
			tradeParaPara
					.setSessionID(Long.parseLong(hqTradePara.getSession()));
			tradeParaPara.setTraderId(hqTradePara.getTradeId());
			tradeParaPara.setOpenOrClose(1);
			tradeParaPara.setMarketId(hqTradePara.getTradeVo().getMarketId());

			// Same direction rule as the issue branch: 2 selects the sell view, anything else the
			// buy view.
			if (hqTradePara.getTradeVo().getBuyOrSell() == 2)
			{
				TimerBargainHarmonize timerBargainHarmonize = new TimerBargainHarmonize(
						tradeMangerExtVO.getTradeVO().isSupportM6());
				fragment = timerBargainHarmonize.gotoTradeViewByTradeVO(
						E_BuyOrSell.Trade_Sell, tradeParaPara);
			} else
			{
				TimerBargainHarmonize timerBargainHarmonize = new TimerBargainHarmonize(
						tradeMangerExtVO.getTradeVO().isSupportM6());
				fragment = timerBargainHarmonize.gotoTradeViewByTradeVO(
						E_BuyOrSell.Trade_Buy, tradeParaPara);
			}
		}

		else if ("9".equals(tradeModeId))// 调期交易
		{
			TiaoQiTradeVO tradeParaPara = new TiaoQiTradeVO();
			tradeParaPara.setBuyOrSell(hqTradePara.getTradeVo().getBuyOrSell());
			tradeParaPara.setCommodityId(hqTradePara.getTradeVo()
					.getCommodityId());
			tradeParaPara.setHqMarketId(hqTradePara.getTradeVo()
					.getHqMarketId());
			tradeParaPara
					.setSessionID(Long.parseLong(hqTradePara.getSession()));
			tradeParaPara.setTraderId(hqTradePara.getTradeId());
			tradeParaPara.setOpenOrClose(1);
			tradeParaPara.setMarketId(hqTradePara.getTradeVo().getMarketId());

			// Direction 2 selects the sell view and every other value the buy view, as in the
			// other two-way branches.
			if (hqTradePara.getTradeVo().getBuyOrSell() == 2)
			{
				TiaoQiHarmonize tiaoQiHarmonize = new TiaoQiHarmonize(
						tradeMangerExtVO.getTradeVO().isSupportM6());
				fragment = tiaoQiHarmonize.gotoTradeViewByTradeVO(
						E_BuyOrSell.Trade_Sell, tradeParaPara);
			} else
			{
				TiaoQiHarmonize tiaoQiHarmonize = new TiaoQiHarmonize(
						tradeMangerExtVO.getTradeVO().isSupportM6());
				fragment = tiaoQiHarmonize.gotoTradeViewByTradeVO(
						E_BuyOrSell.Trade_Buy, tradeParaPara);
			}
		}
		// Runs after any branch, and also when none matched, resetting the QF market id and trade
		// mode in MemoryData so a later call does not see them.
		clearMemberMarketInMemory();
		return fragment;
	}

	/**
	 * 初始化交易模块接口(此方法需要先于交易模块其他方法使用)
	 * 
	 * @param tradeMangerExtVO
	 */
	public static void initTradeModeInterface(final TradeMangerExtVO tradeMangerExtVO)
	{
		// Nothing is set up when the mode list is null or empty.
		if (tradeMangerExtVO.getModeList() != null && tradeMangerExtVO.getModeList().size() > 0)
		{
			// One TraderVO built from the logged-in trade is passed to every init call in the
			// loop. The trader type set for mode 8 is written to this same object, which later
			// iterations then pass on.
			final TraderVO traderVo = new TraderVO();
			traderVo.setMarketId(tradeMangerExtVO.getTradeVO().getMarketId());
			traderVo.setMarketName(tradeMangerExtVO.getTradeVO().getMarketNm());
			// The session string is parsed to a long; a non-numeric value throws before any
			// handler is set up.
			traderVo.setSessionID(Long.parseLong(tradeMangerExtVO.getSessonId()));
			traderVo.setTraderId(tradeMangerExtVO.getTradeVO().getTrade());
			traderVo.setTraderIDForDisplay(tradeMangerExtVO.getLoginProtocolReturnTraderId());
			traderVo.setTraderNameForDisplay(tradeMangerExtVO.getLoginProtocolReturnTraderNm());

			for (TradeModeVO vo : tradeMangerExtVO.getModeList())
			{
				String url = vo.getUrl();
				// Each mode id that has a branch gets a handler built with the trade's M6 flag and
				// is initialized. Ids with no branch here, such as 11 and 12, are not set up;
				// getTradeSystemFragment looks them up through tradeModeInterfaceInitData instead.
				if (vo.getTradeModeId().equals("10"))
				{
					// 初始化银商
					final SaleHarmonize saleHarmonize = new SaleHarmonize(tradeMangerExtVO.getTradeVO()
							.isSupportM6());
					// Sale and issue handlers get both the URL and IpUtil.getIP of it. The timer
					// bargain, TiaoQi and fund handlers get only the URL. The quote handler gets
					// the mode's HTTP communicate mode.
					saleHarmonize.init(traderVo, url, IpUtil.getIP(vo.getUrl()), TradeManagementInterface
							.getInstance().getI_FrameworkInterface());
				} else if (vo.getTradeModeId().equals("1"))
				{
					// 初始化发行
					final IssueHarmonize issueHarmonize = new IssueHarmonize(tradeMangerExtVO.getTradeVO()
							.isSupportM6());
					issueHarmonize.init(traderVo, url, IpUtil.getIP(vo.getUrl()), TradeManagementInterface
							.getInstance().getI_FrameworkInterface());
				} else if (vo.getTradeModeId().equals("8"))
				{
					// 初始化-经纪业务
					traderVo.setTraderType(vo.getTradeModeId());
					final IssueHarmonize issueHarmonize = new IssueHarmonize(tradeMangerExtVO.getTradeVO()
							.isSupportM6());
					issueHarmonize.init(traderVo, url, IpUtil.getIP(vo.getUrl()), TradeManagementInterface
							.getInstance().getI_FrameworkInterface());

				} else if (vo.getTradeModeId().equals("3"))
				{
					// 初始化-报价交易
					final QuoteHarmonize quoteHarmonize = new QuoteHarmonize(tradeMangerExtVO.getTradeVO()
							.isSupportM6());
					quoteHarmonize.init(traderVo, vo.getHttpCommunicateMode(),
							TradeManagementInterface.getInstance().getI_FrameworkInterface());
				} else if (vo.getTradeModeId().equals("4"))
				{
					// 初始化-即时交易
					final TimerBargainHarmonize timerBargainHarmonize = new TimerBargainHarmonize(
							tradeMangerExtVO.getTradeVO().isSupportM6());
					timerBargainHarmonize.init(traderVo, url, TradeManagementInterface.getInstance()
							.getI_FrameworkInterface());
				} else if (vo.getTradeModeId().equals("9"))
				{
					// 初始化调期
					final TiaoQiHarmonize tiaoQiHarmonize = new TiaoQiHarmonize(tradeMangerExtVO.getTradeVO()
							.isSupportM6());
					tiaoQiHarmonize.init(traderVo, url, TradeManagementInterface.getInstance()
							.getI_FrameworkInterface());
				} else if (vo.getTradeModeId().equals("6"))
				{
					// 修改、增加模块需要在此处校验模块唯一性
					List<TradeModeVO> modeList = tradeMangerExtVO.getModeList();
					// Collects the id of every mode in the list other than 6, keeping duplicates.
					List<String> modeIds = new ArrayList<String>();
					for (TradeModeVO t : modeList)
					{
						if (!t.getTradeModeId().equals("6"))
							modeIds.add(t.getTradeModeId());
					}

					// The fund handler gets the list only when at most one other mode exists; with
					// two or more it gets null. Example: modes [6, 4] give ["4"], modes [6, 4, 9]
					// give null, and a list holding only 6 gives an empty list.
					if (modeIds.size() > 1)
						modeIds = null;
					// 初始化-资金查询
					FundHarmonize fundHarmonize = new FundHarmonize(tradeMangerExtVO.getTradeVO().isSupportM6());
					fundHarmonize.init(traderVo, url,
							TradeManagementInterface.getInstance().getI_FrameworkInterface(), modeIds);
				}
			}
		}
	}

	/**
	 * 需要交易地址的交易模块
	 * 
	 * @param tradeMangerExtVO
	 * @param pTradeModeId
	 *            [需要获得接口的交易模块ID]
	 */
	public static TradeModeInitDataVO tradeModeInterfaceInitData(TradeMangerExtVO tradeMangerExtVO,
			final String pTradeModeId)
	{
		// Returns the login-based TraderVO, the URL and the framework interface for the first mode
		// in the list whose id matches pTradeModeId. It returns null when the list is null or
		// empty or nothing matches. Only requested ids 10, 1, 11, 3, 12, 4 and 9 can match; any
		// other requested id yields null.
		if (tradeMangerExtVO.getModeList() != null
				&& tradeMangerExtVO.getModeList().size() > 0)
		{
			final TraderVO traderVo = new TraderVO();
			traderVo.setMarketId(tradeMangerExtVO.getTradeVO().getMarketId());
			traderVo.setMarketName(tradeMangerExtVO.getTradeVO().getMarketNm());
			traderVo.setSessionID(Long.parseLong(tradeMangerExtVO.getSessonId()));
			traderVo.setTraderId(tradeMangerExtVO.getTradeVO().getTrade());
			traderVo.setTraderIDForDisplay(tradeMangerExtVO.getLoginProtocolReturnTraderId());
			traderVo.setTraderNameForDisplay(tradeMangerExtVO.getLoginProtocolReturnTraderNm());

			TradeModeInitDataVO vo = new TradeModeInitDataVO();
			vo.setTraderVo(traderVo);

			for (TradeModeVO mode : tradeMangerExtVO.getModeList())
			{
				String tradeModeId = mode.getTradeModeId();
				// A stored mode 8 is read as 1, so a request for 1 is answered by whichever 1 or 8
				// entry comes first in the list.
				if (tradeModeId.equals("8"))
					tradeModeId = "1";// 兼容发行交易
				if (pTradeModeId.equals("8"))
					tradeModeId = "1";// 兼容发行交易
				String url = mode.getUrl();

				/**
				 * 如果模块id包含在pTradeModeId(在不同交易模块id中使用)模块列表中则执行
				 */
				if ("10".equals(pTradeModeId) && tradeModeId.equals(pTradeModeId))
				{
					vo.setUrl(url);
					vo.setFrameworkInterface(TradeManagementInterface.getInstance().getI_FrameworkInterface());
					return vo;
				} else if ("1".equals(pTradeModeId) && tradeModeId.equals(pTradeModeId))
				{
					vo.setUrl(url);
					vo.setFrameworkInterface(TradeManagementInterface.getInstance().getI_FrameworkInterface());
					return vo;
				} else if ("11".equals(pTradeModeId) && tradeModeId.equals(pTradeModeId))
				{
					vo.setUrl(url);
					vo.setFrameworkInterface(TradeManagementInterface.getInstance().getI_FrameworkInterface());
					return vo;
				} else if ("3".equals(pTradeModeId) && tradeModeId.equals(pTradeModeId))
				{
					vo.setUrl(url);
					vo.setFrameworkInterface(TradeManagementInterface.getInstance().getI_FrameworkInterface());
					return vo;
				} else if ("12".equals(pTradeModeId) && tradeModeId.equals(pTradeModeId))
				{
					vo.setUrl(url);
					vo.setFrameworkInterface(TradeManagementInterface.getInstance().getI_FrameworkInterface());
					return vo;
				} else if ("4".equals(pTradeModeId) && tradeModeId.equals(pTradeModeId))
				{
					vo.setUrl(url);
					vo.setFrameworkInterface(TradeManagementInterface.getInstance().getI_FrameworkInterface());
					return vo;
				} else if ("9".equals(pTradeModeId) && tradeModeId.equals(pTradeModeId))
				{
					vo.setUrl(url);
					vo.setFrameworkInterface(TradeManagementInterface.getInstance().getI_FrameworkInterface());
					return vo;
				}
			}
		}
		return null;
	}

	/**
	 * Hides every fragment the FragmentManager holds, then shows the given one in a single
	 * transaction, leaving the FragmentsManager stack untouched. It uses commit rather than
	 * commitAllowingStateLoss, so calling it after the activity has saved its state throws
	 * IllegalStateException.
	 */
	public static void showFragment(Fragment showFragment, FragmentManager fm)
	{
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		// The list is null-checked because getFragments can return null when no fragment has been
		// added.
		List<Fragment> list = fm.getFragments();

		if (list != null)
		{
			for (Fragment fragment : fm.getFragments())
			{
				fragmentTransaction.hide(fragment);
			}
		}
		fragmentTransaction.show(showFragment);
		fragmentTransaction.commit();
	}

	/**
	 * 封装popupWindow弹出框
	 * 
	 * @param context
	 * @param view
	 * @param width
	 * @param heitht
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static PopupWindow initPopupWindow(Context context, View view, int width, int heitht)
	{
		// Creates a focusable popup of the given size that closes on outside touches. Setting a
		// background drawable is what makes outside-touch dismissal take effect on older Android
		// versions, which is why a bitmap is supplied even though nothing is drawn on it.
		DisplayMetrics dMetrics = context.getResources().getDisplayMetrics();
		/** 初始化更多弹出框 */
		PopupWindow popWindow = new PopupWindow(view, width, heitht, true);
		popWindow.setOutsideTouchable(true);// 设置SelectPicPopupWindow弹出窗体可点击
		popWindow.setFocusable(true);
		// The ALPHA_8 bitmap uses one byte per pixel at full screen size: a 1080 by 1920 display
		// gives about 2 MB for each popup created.
		popWindow.setBackgroundDrawable(new BitmapDrawable(context
				.getResources(), Bitmap.createBitmap(dMetrics.widthPixels,
				dMetrics.heightPixels, Bitmap.Config.ALPHA_8)));

		return popWindow;
	}

	/**
	 * -------------------------------------------- 交易本地缓存 提供交易信息持久化方法
	 * -----------------------------------------------------------
	 */

	public static void tradesInsertSharedPreferences(Context context,
			TradeMangerVO tradeMangerVO, String trade)
	{
		// The parameter named trade is the preferences file name. The VO is stored as JSON under
		// its unique tag, so inserting a VO whose tag already exists overwrites the earlier
		// record.
		SharedPreferences sp = context.getSharedPreferences(trade,
				Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String json = gson.toJson(tradeMangerVO);
		// Logs the full JSON record at info level under the tran tag.
		Log.i("tran", json);
		// 以交易唯一标识作为键值保存
		sp.edit().putString(tradeMangerVO.getTradeUniqueTag(), json).commit();
	}

	public static void tradesDeleteSharedPreferences(Context context,
			String trade, String key)
	{
		// Here trade is the entry removed and key is the file name; removing a key that is absent
		// changes nothing.
		SharedPreferences sp = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(trade);
		editor.commit();
	}

	public static void tradesDeleteSharedPreferences(Context context,
			TradeMangerVO tradeMangerVO, String key)
	{
		// Same removal as above, with the entry key taken from the VO's unique tag.
		SharedPreferences sp = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(tradeMangerVO.getTradeUniqueTag());
		editor.commit();
	}

	/**
	 * 删除交易登录，绑定信息方法
	 */
	public static void tradesDeleteSharedPreferences(Context context,
			List<String> tradeUniqueTagList, String key)
	{
		// All removals go into one editor and are written in a single commit; an empty list still
		// commits, with no change.
		SharedPreferences sp = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		for (String tradeTag : tradeUniqueTagList)
		{
			editor.remove(tradeTag);
		}
		editor.commit();
	}

	/**
	 * 从内存中的行情市场信息补全交易所属市场的名称和图标
	 * 
	 * @param tradeMangerVO
	 * @return 内存中存在该市场时返回true
	 */
	private static boolean acquireMemberMarketMemoryData(TradeMangerVO tradeMangerVO)
	{
		// Looks up the trade's market id in MemoryData's market map and, if found, copies the
		// market name and logo onto the VO. Callers drop the record on a false result, so their
		// output depends on the market map having been filled first.
		MarketVO marketVO = MemoryData.getInstance().getMarketMap()
				.get(tradeMangerVO.getMarketId());
		boolean isSuccess;
		if (marketVO != null)
		{
			tradeMangerVO.setMarketNm(marketVO.getMarketNM());
			tradeMangerVO.setMarketImgPath(marketVO.getLogo());
			tradeMangerVO.setSupportM6(tradeMangerVO.isSupportM6());
			isSuccess = true;
		} else
			isSuccess = false;
		return isSuccess;
	}

	/**
	 * 查询当前用户下每一个登录交易
	 * 
	 * @return
	 */
	public static List<String> tradesQuerySharedPreferences(Context context,
			String key)
	{
		// Returns the unique tags of all records in file key whose stored user id equals
		// MemoryData's current user id. The tags come in the map's iteration order, not sorted.
		// Every value must be a TradeMangerVO JSON string, and an exception here is not caught.
		String zhyh_usrID = MemoryData.getInstance().getZhyhUserID();

		List<String> tradesList = new ArrayList<String>();

		SharedPreferences sp = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		Gson gson = new Gson();
		// 使用Map保存每一个登录在本地的账户信息，需要将这个Map处理转化
		Map<String, ?> map = sp.getAll();

		for (Iterator<String> iterator = map.keySet().iterator(); iterator
				.hasNext();)
		{
			String tradeStr = iterator.next();

			TradeMangerVO tmv = gson.fromJson((String) map.get(tradeStr),
					TradeMangerVO.class);

			String stringUsrId = tmv.getZhyUserId();

			/**
			 * 特征码筛选
			 */
			if (stringUsrId.equals(zhyh_usrID))
			{
				tradesList.add(tmv.getTradeUniqueTag());
			}
		}
		return tradesList;
	}

	/**
	 * 查询当前用户下每一个登录交易，此方法将返回交易账号具体实体类而不是trade数组
	 * 
	 * @return
	 */
	public static List<TradeMangerVO> tradesQuerySharedPreferences2(
			Context context, String key)
	{
		// Returns the current user's records from file key, keeping only those whose market is in
		// memory; the market check also fills in their name and logo. Any exception during
		// reading, parsing or sorting clears the list, so callers get either the whole result or
		// an empty one.
		List<TradeMangerVO> tradesList = new ArrayList<TradeMangerVO>();
		try
		{
			String zhyh_usrID = MemoryData.getInstance().getZhyhUserID();

			SharedPreferences sp = context.getSharedPreferences(key,
					Context.MODE_PRIVATE);
			Gson gson = new Gson();
			Map<String, ?> map = sp.getAll();

			for (Iterator<String> iterator = map.keySet().iterator(); iterator
					.hasNext();)
			{
				String tradeStr = iterator.next();

				TradeMangerVO tradeMangerVO = gson.fromJson((String) map
						.get(tradeStr), TradeMangerVO.class);

				String stringUsrId = tradeMangerVO.getZhyUserId();

				/**
				 * 特征码筛选
				 */
				if (stringUsrId.equals(zhyh_usrID)
						&& acquireMemberMarketMemoryData(tradeMangerVO))
				{

					tradesList.add(tradeMangerVO);
				}
			}
			// Sorted by TradeMangerVO's natural order; tradesInsertPXHSharedPreferences relies on
			// the last element after sorting having the largest loginPX.
			Collections.sort(tradesList);
		} catch (Exception e)
		{
			tradesList.clear();
			e.printStackTrace();
			// Logs the full stack trace as a string, while the other query overload logs only the
			// message.
			GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
		}

		return tradesList;
	}

	/**
	 * 根据userID查询登录交易,不会获取交易商所属对象的行情市场信息
	 * @return
	 */
	public static List<TradeMangerVO> tradesQuerySharedPreferences2(
			Context context, String key, String zhyh_usrID)
	{
		// Filters by the given user id instead of MemoryData's and skips the market check, so
		// records whose market is not in memory are kept, with the name and logo they were stored
		// with.
		List<TradeMangerVO> tradesList = new ArrayList<TradeMangerVO>();
		try
		{
			SharedPreferences sp = context.getSharedPreferences(key,
					Context.MODE_PRIVATE);
			Gson gson = new Gson();
			Map<String, ?> map = sp.getAll();

			for (Iterator<String> iterator = map.keySet().iterator(); iterator
					.hasNext();)
			{
				String tradeStr = iterator.next();

				TradeMangerVO tradeMangerVO = gson.fromJson((String) map
						.get(tradeStr), TradeMangerVO.class);

				String stringUsrId = tradeMangerVO.getZhyUserId();

				/**
				 * 特征码筛选
				 */
				if (stringUsrId.equals(zhyh_usrID))
				{
					tradesList.add(tradeMangerVO);
				}
			}
			Collections.sort(tradesList);
		} catch (Exception e)
		{
			tradesList.clear();
			e.printStackTrace();
			GnntLog.e(tag, e.getMessage());
		}

		return tradesList;
	}

	/**
	 * 获取当前登录交易账号和交易商的集合(包含无效的交易商)
	 * 
	 * @return
	 */
	public static List<TradeMangerVO> tradesQueryTradersContainInvalid(
			Context context, String key)
	{
		// Returns every record of the current user, sorted, without the market check, so traders
		// whose market is missing from memory are included. There is no try/catch, so a parse or
		// cast failure reaches the caller.
		String zhyh_usrID = MemoryData.getInstance().getZhyhUserID();

		List<TradeMangerVO> tmList = new ArrayList<TradeMangerVO>();

		SharedPreferences sp = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);

		// 使用Map保存每一个登录在本地的账户信息，需要将这个Map处理转化
		Gson gson = new Gson();
		Map<String, ?> map = sp.getAll();

		for (Iterator<String> iterator = map.keySet().iterator(); iterator
				.hasNext();)
		{
			String tradeStr = iterator.next();

			TradeMangerVO tradeMangerVO = gson.fromJson((String) map
					.get(tradeStr), TradeMangerVO.class);

			String stringUsrId = tradeMangerVO.getZhyUserId();

			/**
			 * 特征码筛选
			 */
			if (stringUsrId.equals(zhyh_usrID))
			{
				tmList.add(tradeMangerVO);
			}
		}
		Collections.sort(tmList);

		return tmList;
	}

	/**
	 * 获取未绑定交易
	 * 
	 * @param context
	 * @return 未绑定的交易列表
	 */
	public static List<TradeMangerVO> tradesQueryNOBindSharedPreferences(
			Context context)
	{
		// Returns the current user's trades that are in trade_login_local but not in
		// trade_bind_local, comparing preference keys (unique tags) only, and keeps those whose
		// market is in memory. Example: login keys {A, B, C} and bind keys {B} leave A and C,
		// which then go through the user and market filters.
		String zhyh_usrID = MemoryData.getInstance().getZhyhUserID();

		List<TradeMangerVO> tmList = new ArrayList<TradeMangerVO>();

		SharedPreferences bind_sp = context.getSharedPreferences(
				"trade_bind_local", Context.MODE_PRIVATE);

		Map<String, ?> bind_map = bind_sp.getAll();

		SharedPreferences login_sp = context.getSharedPreferences(
				"trade_login_local", Context.MODE_PRIVATE);

		Map<String, ?> all_map = login_sp.getAll();

		for (Iterator<String> iterator = all_map.keySet().iterator(); iterator
				.hasNext();)
		{
			String tradeStr = iterator.next();
			/**
			 * 判断该交易是否已经绑定
			 */
			Boolean isExist = true;
			// Each login key scans all bind keys, so the cost grows with the product of the two
			// sizes; isExist stays true only when no bind key equals the login key.
			for (Iterator<String> iteratorBind = bind_map.keySet().iterator(); iteratorBind
					.hasNext();)
			{
				String tradeStrBind = iteratorBind.next();
				if (tradeStr.equals(tradeStrBind))
				{
					isExist = false;
					break;
				}
			}
			/**
			 * 交易未绑定
			 */
			if (isExist)
			{
				String json = (String) all_map.get(tradeStr);

				// Only unbound entries are parsed, so bound records are never deserialized here.
				Gson gson = new Gson();
				TradeMangerVO tradeMangerVO = gson.fromJson(json,
						TradeMangerVO.class);
				String stringUsrId = tradeMangerVO.getZhyUserId();

				/**
				 * 特征码筛选
				 */
				if (stringUsrId.equals(zhyh_usrID)
						&& acquireMemberMarketMemoryData(tradeMangerVO))
					tmList.add(tradeMangerVO);
			}
		}
		Collections.sort(tmList);
		return tmList;
	}

	/**
	 * 查询交易商所属交易信息实体
	 * 
	 * @param context
	 * @param trade
	 *            交易编号
	 * @param key
	 * @return
	 */
	public static TradeMangerVO tradesQuerySharedPreferences(Context context,
			String trade, String key)
	{
		// Reads the one record stored under trade in file key. It returns null both when the key
		// is absent and when the record's market is not in memory, so callers cannot tell these
		// apart; on success the market name and logo come from memory.
		SharedPreferences sp = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String jsonStr = sp.getString(trade, null);
		TradeMangerVO vo = null;
		boolean isSuccess = false;
		if (jsonStr != null)
		{
			vo = gson.fromJson(jsonStr, TradeMangerVO.class);
			// 获取行情市场相关信息
			isSuccess = acquireMemberMarketMemoryData(vo);
			if (!isSuccess)
				return null;
		}
		return vo;
	}

	/**
	 * Stores the trade in file trade with a loginPX one past the largest one found there. Example:
	 * stored values 0, 1 and 4 give the new record 5, and no visible records give 0. Only the
	 * current user's records with a loaded market count, because the list comes from
	 * tradesQuerySharedPreferences2.
	 */
	public static void tradesInsertPXHSharedPreferences(Context context,
			TradeMangerVO tradeMangerVO, String trade)
	{

		List<TradeMangerVO> tmList = tradesQuerySharedPreferences2(context,
				trade);

		if (tmList == null || tmList.size() == 0)
		{
			tradeMangerVO.setLoginPX(0);
		} else
		{
			/**
			 * 最后一位最大，取出最大序号+1,加在末尾
			 */
			Collections.sort(tmList);

			tradeMangerVO.setLoginPX(tmList.get(tmList.size() - 1)
					.getLoginPX() + 1);
		}
		tradesInsertSharedPreferences(context, tradeMangerVO, trade);
	}

	/**
	 * Re-reads the record under tag from trade_login_local and writes that copy, with its market
	 * name and logo refreshed from memory, into file key after the entries already there. The
	 * record must exist there with its market loaded, because the result is used without a null
	 * check. The tag parameter hides the class's log tag field inside this method.
	 */
	public static void tradesInsertPXHSharedPreferences(Context context, String tag, String key)
	{
		// 重新获取一下tradeMangerVO
		TradeMangerVO tradeMangerVO = TradeUtils.tradesQuerySharedPreferences(context, tag,
				"trade_login_local");

		List<TradeMangerVO> tmList = tradesQuerySharedPreferences2(context, key);

		if (tmList == null || tmList.size() == 0)
		{
			tradeMangerVO.setLoginPX(0);
		} else
		{
			/**
			 * 最后一位最大，取出最大序号+1,加在末尾
			 */
			Collections.sort(tmList);

			tradeMangerVO.setLoginPX(tmList.get(tmList.size() - 1)
					.getLoginPX() + 1);
		}
		TradeUtils.tradesInsertSharedPreferences(context, tradeMangerVO, key);
	}

	/**
	 * 保护密码输入错误
	 * 
	 * @param context
	 * @return 当前错误次数，错误次数过多时返回-1
	 */
	public static int protectedPwdErrorInput(Context context)
	{
		// Increments the stored protected-password error count and returns the new value. When the
		// increment reaches 10 it returns -1 and does not store it, so the stored count stays at 9
		// and every later call also returns -1 until initProtectedPwdError resets it. Example:
		// stored 3 returns 4, and stored 9 returns -1.
		int number = 0;
		SharedPreferences sp = context.getSharedPreferences(
				"protected_pwd_error_num_local_record", Context.MODE_APPEND);
		// The preferences file and the counter key have the same name.
		number = sp.getInt("protected_pwd_error_num_local_record", 0);

		if (++number >= 10)
		{
			number = -1;
		} else
			sp.edit().putInt("protected_pwd_error_num_local_record", number)
					.commit();

		return number;
	}

	/**
	 * Sets the error counter back to 0, so the next protectedPwdErrorInput returns 1.
	 */
	public static void initProtectedPwdError(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences(
				"protected_pwd_error_num_local_record", Context.MODE_APPEND);
		sp.edit().putInt("protected_pwd_error_num_local_record", 0).commit();
	}

	/**
	 * Clears MemoryData's QF market id and trade mode. getTradeSystemFragment calls this at its
	 * end, and InvalidTradeMainTraderState considers its dialog only while that market id is null.
	 */
	public static void clearMemberMarketInMemory()
	{
		MemoryData.getInstance().setQfMarketID(null);
		MemoryData.getInstance().setQFTradeMode(null);
	}

	/**
	 * <strong><p>M6交易地址时，retCode 不为-102190010012 表示有权限</p><strong>
	 * <strong><p>其他交易地址时，按交易模式判断 retCode 不为-1009 或 -8 表示有权限</p><strong>
	 */
	public static boolean tradeModePermission(final String tradeModeId, final long retCode, boolean supportM6)
	{
		// With M6 only retCode matters: any value other than -102190010012 grants permission and
		// the mode id is ignored. Without M6, modes 10, 1, 8, 12, 4 and 9 are denied only on
		// -1009, mode 3 only on -8, and any other id, such as 11 or 6, is always allowed. Example:
		// mode 3 with -1009 and no M6 is allowed.
		boolean permission = false;
		if (supportM6)
		{
			// The L suffix is required because the constant lies outside the int range.
			if (retCode != -102190010012L)
				permission = true;
		}else
		{
			if ("10".equals(tradeModeId) || "1".equals(tradeModeId)
					|| "8".equals(tradeModeId) || "12".equals(tradeModeId)
					|| "4".equals(tradeModeId) || "9".equals(tradeModeId))
			{
				if (retCode != -1009)
					permission = true;
			} else if ("3".equals(tradeModeId))
			{
				if (retCode != -8)
					permission = true;
			} else
				permission = true;
		}
		return permission;
	}

	/**
	 * 模式 1.true=有权限 2.false=无权限
	 */
	public static boolean tradeModePermissionWithTag(
			final TradeMangerExtVO tradeMangerExtVO, final String tradeModeId)
	{
		// Returns the stored permission flag of the first mode whose id equals tradeModeId, or
		// false when none matches; unlike initTradeModeInterface, this requires a non-null mode
		// list.
		boolean permission = false;
		List<TradeModeVO> tradeModeVOs = tradeMangerExtVO.getModeList();
		for (TradeModeVO tradeModeVO : tradeModeVOs)
		{
			if(tradeModeVO.getTradeModeId().equals(tradeModeId))
			{
				/**
				 * 可以进入
				 */
				permission = tradeModeVO.isHasPermission();
				break;
			}
		}
		return permission;
	}

	/**
	 * 准备绑定交易商信息字符串
	 */
	public static String organizingBindDatas(List<TradeMangerVO> bindTradeForUserIDList)
	{
		// Joins marketId,trade; for each VO in list order, with a semicolon after every pair.
		// Example: markets 01 and 02 with trades A and B give 01,A;02,B; while a null or empty
		// list gives the empty string. A null market id or trade appears as the text null.
		String sTradeBingIds = "";
		if (bindTradeForUserIDList == null
				|| bindTradeForUserIDList.size() == 0)
			return sTradeBingIds;

		else
		{
			StringBuffer stringBuffer = new StringBuffer();
			for (TradeMangerVO tmv : bindTradeForUserIDList)
			{
				String competitorIds = tmv.getMarketId();

				String tradeIds = tmv.getTrade();

				stringBuffer.append("" + competitorIds + ",");
				stringBuffer.append("" + tradeIds + ";");
			}
			sTradeBingIds = stringBuffer.toString();
			// sTradeBingIds格式: 市场ID,交易账号;
			Log.e(tag, "绑定信息提交=" + sTradeBingIds);
			return sTradeBingIds;
		}
	}

	/**
	 * 绑定信息同步
	 */
	public static void postTradeBindInfo()
	{
		// Loads the current user's bound trades from trade_bind_local, keeping those whose market
		// is in memory, and posts them to the user's server URL on a new thread. The call returns
		// as soon as that thread starts, and no result is passed back to the caller.
		final List<TradeMangerVO> bindTradeForUserIDList = tradesQuerySharedPreferences2(
				MemoryData.getInstance().getContext(), "trade_bind_local");
		// The sync is posted for every bound list, including
		// when it is empty, in which case organizingBindDatas sends an empty string.
		if (bindTradeForUserIDList != null)
		{
			new Thread()
			{
				@Override
				public void run()
				{
					// The identification code and session id are read from MemoryData when the
					// worker thread runs, not when postTradeBindInfo is called.
					PostMulitTradeBindReqVO reqVO = new PostMulitTradeBindReqVO();
					reqVO.setSFSBM(MemoryData.getInstance().getSfsbm());
					reqVO.setSESSIONID(Long.toString(MemoryData
							.getInstance().getZhyhSessionID()));
					String sTradeBingIds = TradeUtils.organizingBindDatas(bindTradeForUserIDList);
					reqVO.setBDXX(sTradeBingIds);
					HTTPCommunicate httpC = new HTTPCommunicate(MemoryData
							.getInstance().getZhyhUrl());

					PostMulitTradeBindRepVO repVO = (PostMulitTradeBindRepVO) httpC
							.getResponseVO(reqVO);
				}
			}.start();
		}
	}

	/**
	 * 判断交易商是否有效 需要持有交易商集合的页面（如登录完成后的tradeMain 以及各交易模块监听交易商时 ）
	 */
	public static void InvalidTradeMainTraderState(boolean hidden)
	{
		// Does nothing when hidden is true, when the FragmentsManager stack has no top, when that
		// top is detached from its activity, or when the top is not a TradeMainFragment.
		if (!hidden)
		{
			Fragment f = FragmentsManager.getInstance().getFragment();
			if (f != null)
			{
				if (f.getActivity() != null)
				{
					if (f instanceof TradeMainFragment)
					{
						TradeMainFragment tmf = (TradeMainFragment) f;

						TradeMangerExtVO tradeMangerExtVO = tmf.getCurrentTrade();

						// The dialog is considered only when a current trade exists, MemoryData
						// has no QF market id set, and the trade VO has an invalid message.
						boolean isDisplay = false;

						/** 非重新登录导致错误 */
						if (tradeMangerExtVO != null
								&& MemoryData.getInstance().getQfMarketID() == null)
						{
							/** 没有错误信息表示无错误 */
							if (tradeMangerExtVO.getTradeVO()
									.getInvalidMessage() != null)
							{
								// TradeLoginUtil decides from the retCode, the checked mode id and
								// the M6 flag whether the error needs the re-login dialog; the
								// same listener is passed for all three dialog callbacks.
								isDisplay = TradeLoginUtil.isTraderUserInvalid(
										tradeMangerExtVO.getTradeVO()
												.getRetCode(), 
												tradeMangerExtVO.getTradeVO().getChekcTradeModeId(), tradeMangerExtVO.getTradeVO().isSupportM6());

								if (isDisplay)
								{
									/** 不让登录 */
									NegativeBtnCustomListener nbcl = new NegativeBtnCustomListener(
											tradeMangerExtVO, tmf);
									/** 重新登录需要按登录页面销毁处理 */
									DialogControl.showDialogTradeMainReLogin(
											tmf.getActivity(), 
											tradeMangerExtVO.getTradeVO().getTrade(),
											tradeMangerExtVO.getTradeVO().getInvalidMessage(), 
											nbcl, 
											nbcl, 
											nbcl);
								}
								// The stored code and message are cleared whether or not the
								// dialog appeared, so each recorded error is looked at once until
								// a new one is set, for example by checkUser's failure callback.
								tradeMangerExtVO.getTradeVO().clearRetCodeMessage();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A null activity counts as destroyed; otherwise only isFinishing is checked.
	 */
	public static boolean isActivityDestory(Activity activity)
	{
		if (activity != null)
		{
			if (activity.isFinishing())
				return true;
			else
				return false;
		} else
			return true;
	}

	/**
	 * 清除本地资金缓存，包含清除上一次同步日期的存储
	 * @param context 
	 */
	public static void clearLocalAsset(Context context)
	{
		/** 1.清除本地资金缓存 */
		SharedPreferences assetLocalSp = context.getSharedPreferences(
				"asset_local", Context.MODE_APPEND);
		// Removes only the asset cache entry stored under the current user id, leaving other
		// users' entries in place.
		assetLocalSp.edit().remove(MemoryData.getInstance().getZhyhUserID()).commit();

		/** 2.清除上一次同步日期记录 */
		SharedPreferences configTimeLocalSp = context.getSharedPreferences(
				"configuration_file", Context.MODE_APPEND);
		// The last sync time is set to 0 rather than removed, so a reader gets 0 instead of
		// whatever default it would pass to getLong.
		configTimeLocalSp.edit().putLong("asset_remain_time", 0).commit();
	}
}
