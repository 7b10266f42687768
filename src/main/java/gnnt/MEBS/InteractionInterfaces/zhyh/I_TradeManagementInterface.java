package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;
import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.WebJumpTradeVO;

/**
 * 交易模块接口。
 *
 */
public interface I_TradeManagementInterface {

    /**
     * 交易Fragment。
     * @return
     */
    public Fragment gotoTradeManagementView();

    /**
     * 进入指定交易。
     * @param tradeVO 委托对象。
     * @return
     */
    public Fragment gotoTradeViewByTradeVO(TradeVO tradeVO);

    /**
     * 进入申购/认购。
     * @param subscribeVO 申购/认购对象。
     * @return
     */
    public Fragment gotoIssueSubscribeViewByIssueVO(IssueSubscribeVO subscribeVO) throws Exception;

    /**
     * 交易模块初始化。
     * @param frameworkInterfaceDao 架构业务层接口。
     * @param traderVO 初始化对象。
     */
    public void init(I_FrameworkInterface frameworkInterfaceDao, TradeManagerVO traderVO);

    /**
     * 跳转到资金账户。
     * @param context
     * @return
     */
    public boolean gotoMyFundView(Context context);

    /**
     * 重新加载交易弹框。
     * @param errorCode     错误码。
     * @param errorMessage  错误信息。
     */
    public void displayReLoginDialog(int errorCode, String errorMessage);

    /**
     * 交易模块初始化。
     * @param iFrameworkInterface 架构业务层接口。
     * @param vo 初始化对象。
     */
    public void initNoPhone(I_FrameworkInterface iFrameworkInterface, NoPhoneTradeManagerVO vo);

    /**
     * 预测屋到交易界面
     * @param webJumpTradeVO
     */
    public void webJumpToTrade(WebJumpTradeVO webJumpTradeVO);

    /**
     * 获取下单页面
     * @param tradeVO
     * @return
     */
    public Fragment getQuickTradeViewByTradeVO(TradeVO tradeVO);

}
