package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.AddressInfoVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NotificationLogoVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;
import gnnt.MEBS.Widget.TradeKeyBoard;

import java.util.ArrayList;
import java.util.List;

/**
 * 架构业务层接口。
 * 
 *
 */
public interface I_FrameworkInterface {

   /**
    * App是否是查看状态。
    * @param context
    *
    */
   public boolean getMemberView(Context context);

   /**
    * 获取f10库
    */
   public String getF10Url();

   /**
    * 跳转到商城首页
    * @param context
    * @param url
    */
   public void jumpWebShop(Context context, String url);

   /**
    * 跳转到 个性化轧差
    * @param url
    */
   public Fragment gotoWebShop(String url);

   /**
    * 卖出/买入。
    * @param tradeVO
    * @return true：跳转成功。
    */
   public boolean gotoTradeViewByTradeVO(TradeVO tradeVO);

   /**
    * 认购/申购。
    * @param subscribeVO
    * @return true：跳转成功。
    */
   public boolean gotoIssueViewByIssueVO(IssueSubscribeVO subscribeVO);

   /**
    * 设置通讯密码状态为正常。
    */
   public void setTradeTrue();

   /**
    * 零养金登录
    */
   public void gotoLyjLogin(Context context);

   /**
    * 获取键盘
    * @return
    */
   public TradeKeyBoard getTradeKeyboard();

   /**
    * 交易横幅通知
    * @return
    */
   public NotificationLogoVO tradeSysNotificationLogo();

   /**
    * 获取我的会员列表
    *
    * @return
    */
   public ArrayList<TradeManagerVO.IMemberInfo> getMyMemberInfo();

   /**
    * 获取会员行情列表
    *
    * @param context
    * @return
    */
   public ArrayList<TradeManagerVO.IMarketInfo> getZongDouMarketList(Context context);

   /**
    * 跳转到 添加会员
    * @param alertDialogCenter
    */
   boolean gotoAddMember(Activity alertDialogCenter);

   /**
    * 获取约定资金接口
    * @return
    */
   public I_FundSystemInterface getIFundSystemInterface();

   /**
    * 获取新闻公告接口
    *
    * @return
    */
   public I_News_NoticeInterface getNewsNoticeInterfaceDao();


   /**
    * 获取零养金接口
    *
    * @return
    */
   public I_LYJTradeManagementInterface getLYJTradeManagementInterfaceDao();

   /**
    * 获取路演接口
    *
    * @return
    */
   public I_RoadShowInterface getRoadShowInterface();

   /**
    * 启动选择地址或者新增
    * @param context
    * @param action 0表示选择地址，1表示新增地址
    * @param addressInfoVO
    */
   public Intent startUpAddressMgr(Context context, int action, AddressInfoVO addressInfoVO);

   /**
    * 查询地址信息
    * @return
    */
   List<AddressInfoVO> queryAddressList();

   /**
    * 获取行情接口
    * @return
    */
   public I_QuotationInterface getQuotationInterfaceDao();

   /**
    * 获取预测屋
    * @return
    */
   public I_PredictHouse getIPredictHouse();

   /**
    * APP退出销毁
    */
   public void destroy();

   /**
    * 零养金登录成功后，获取APP语言
    * @return
    */
   public String getLanguage();

   /**
    * 零养金登录成功后，获取APP密钥
    * @return
    */
   public String getSecret();

   /**
    * 获取交易接口
    * @return
    */
   public I_TradeManagementInterface getTradeManagementInterfaceDao();
}
