package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.CommodityVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationSettingVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;

/**
 * 行情接口。
 *
 */
public interface I_QuotationInterface {
    /**
     * 我的自选页面。
     * @return
     */
    public Fragment getMyCommodityView();

    /**
     * 资金云路演
     * @param context
     * @param commodityVO 商品ID
     */
    public void gotoCommodityQuoteSpecial(Context context, CommodityVO commodityVO);

    /**
     * 资金云路演
     * @param context
     * @param commodityVO 商品ID
     * @param type 房展页面
     */
    public void gotoCommodityQuoteSpecial(Context context, CommodityVO commodityVO, E_KLineOrMin type);
    /**
     * 单个品种行情页。
     * @param commodityVO 品种信息
     * @return
     */
    public Fragment getTimeLineViewByCommodityVO(CommodityVO commodityVO);

    /**
     * 行情排序页。
     * @return
     */
    public Fragment getMarketSortView();

    /**
     * 单个品种K线页。
     * @param context
     * @param commodityVO 商品ID
     */
    public void gotoCommodityQuote(Context context, CommodityVO commodityVO);

    /**
     * 跳转K线或者分时页。
     * @param context
     * @param commodityVO
     * @param type K线或者分时路由值
     */
    public void gotoCommodityQuote(Context context, CommodityVO commodityVO, E_KLineOrMin type);

    /**
     * 跳转K线或者分时页。
     * @param context
     * @param commodityVO
     * @param type K线或者分时路由值
     */
    public void gotoCommodityQuote(Context context, CommodityVO commodityVO,
                                   E_KLineOrMin type, @Nullable QuotationStartInfoVO.ChangeInfo changeInfo, boolean isWebShop);

    /**
     * 获取设置K线和分时页
     * @param context
     * @return
     */
    public QuotationSettingVO getQuotationSettings(Context context);

    /**
     * 设置K线和分时页
     * @param context
     * @param quotationSettingVO
     */
    public void setQuotationSettingVO(Context context, QuotationSettingVO quotationSettingVO);

    /**
     * 清除K线缓存
     * @param context
     * @return
     */
    public boolean clearCache(Context context);

    /**
     * 行情初始化
     * @param startInfoVO
     * @param frameworkInterfaceDao
     */
    public void init(I_FrameworkInterface frameworkInterfaceDao, QuotationStartInfoVO startInfoVO);

    /**
     * 获取行情Fragment
     * @return
     */
    public Fragment getQuoteView();

    /**
     * 销毁
     */
    public void destory();
}
