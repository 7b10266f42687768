/*
 * Lazily created singleton that serves the host framework's quotation interface. init stores the
 * framework callback and start info and remaps each market's trade type; the view factories,
 * navigation and market lookups then all read that stored start info. Navigation finds a
 * commodity's quote market ID, searching the market list when the commodity lacks one, and then
 * opens the commodity detail screen. Settings are read from and written to shared preferences on
 * every call rather than cached here. destory stops the connection service and drops the instance,
 * so the next getInstance builds a new one.
 */
package gnnt.MEBS.QuotationF.zhyh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.CommodityVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationSettingVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.fragment.BreedQuoteFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.EmptyFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MarketRankFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MultiQuoteFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MyCommodityFragment;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;
import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.File;
import java.util.List;

public class QuotationManager implements I_QuotationInterface {
    /**
     * Cleared by destory, so getInstance then creates a new manager.
     */
    private static QuotationManager  sInstance;

    private I_FrameworkInterface frameworkInterface;
    private QuotationStartInfoVO quotationStartInfoVO;

    /**
     * Static, so it outlives the instance until destory nulls it; when set, it is told to refresh
     * after settings are saved.
     */
    private static MultiQuoteFragment mMultiQuoteFragment;
    /**
     * -100 is the value clearJumpData resets to, and the same value the navigation methods pass as
     * the first argument to getIntentBundle.
     */
    private int mJumpToDetailPage;
    private String mJumpMarketId;
    private String mJumpCommodityId;

    private QuotationManager(){

    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both passed the outer check from each creating one.
     */
    public static QuotationManager getInstance(){
        if (sInstance == null)
            synchronized (QuotationManager.class){
                if (sInstance == null){
                    sInstance = new QuotationManager();
                }
            }
        return sInstance;
    }

    /**
     * Start info must be non-null before checkParams or the market lookups run, because they
     * dereference it without a check. Remapping edits the list's objects in place, so running init
     * twice on the same list would copy already mapped values into frameworkTradeType.
     */
    @Override
    public void init(I_FrameworkInterface framework,QuotationStartInfoVO quotationStartInfo) {
        this.frameworkInterface = framework;
        this.quotationStartInfoVO = quotationStartInfo;

        if (quotationStartInfo != null && quotationStartInfo.getMarketList() != null) {
            List<QuotationStartInfoVO.FrameMarketInfo> marketInfoList = quotationStartInfo.getMarketList();
            for(QuotationStartInfoVO.FrameMarketInfo frameMarketInfo:marketInfoList){
                // The copy must come before the remap below, or the framework's value is lost; for
                // example, 9 is kept in frameworkTradeType while tradeType becomes 4.
                frameMarketInfo.frameworkTradeType = frameMarketInfo.tradeType;
                // Mapping: 8→1, 9→4, 10→1, 11→3, 12→4. Any other value is left as it is.
                if (frameMarketInfo.tradeType==8) {
                    frameMarketInfo.tradeType=1;
                } else if (frameMarketInfo.tradeType==9) {
                    frameMarketInfo.tradeType=4;
                } else if (frameMarketInfo.tradeType==10) {
                    frameMarketInfo.tradeType=1;
                } else if (frameMarketInfo.tradeType==11) {
                    frameMarketInfo.tradeType=3;
                } else if (frameMarketInfo.tradeType==12) {
                    frameMarketInfo.tradeType=4;
                }
            }
        }
    }

    @Override
    public android.support.v4.app.Fragment getQuoteView() {
        // Returns a new fragment on each call, or a placeholder showing a message when no markets
        // were supplied.
        if(quotationStartInfoVO != null && quotationStartInfoVO.getMarketList() != null && !quotationStartInfoVO.getMarketList().isEmpty())
            return new BreedQuoteFragment();
        else
            return EmptyFragment.newInstance(R.string.Quotation_QuotationManager_java_0);
    }

    @Override
    public android.support.v4.app.Fragment getMyCommodityView() {
        if(quotationStartInfoVO != null && quotationStartInfoVO.getMarketList() != null && !quotationStartInfoVO.getMarketList().isEmpty())
            return new MyCommodityFragment();
        else
            return EmptyFragment.newInstance(R.string.Quotation_QuotationManager_java_1);
    }

    @Override
    public android.support.v4.app.Fragment getMarketSortView() {
        if(quotationStartInfoVO != null && quotationStartInfoVO.getMarketList() != null && !quotationStartInfoVO.getMarketList().isEmpty()) {
            return new MarketRankFragment();
        }else
            return EmptyFragment.newInstance(R.string.Quotation_QuotationManager_java_2);
    }

    @Override
    public void gotoCommodityQuoteSpecial(Context context, CommodityVO commodityVO) {
        // Defaults the initial chart group to the minute line.
        gotoCommodityQuoteSpecial(context, commodityVO, E_KLineOrMin.MINLINE);
    }

    @Override
    public void gotoCommodityQuoteSpecial(Context context, CommodityVO commodityVO, E_KLineOrMin initGroup) {
        // A commodity with the special ID is ignored silently, with no screen and no toast.
        // commodityVO must not be null.
        if(!Config.SPECIAL_COMMODITY_ID.equals(commodityVO.getCommodityId())) {
            String hqMarketId = commodityVO.getHqMarketId();
            if(TextUtils.isEmpty(hqMarketId)){
                // This path matches on market ID alone, taking the first match whatever its trade
                // type, unlike the five-argument overload.
                hqMarketId = getHqMarketIdByMarketId(commodityVO.getMarketId());
                if(TextUtils.isEmpty(hqMarketId)){
                    Toast.makeText(context, R.string.hq_market_not_find, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            Intent intent = new Intent(context, CommodityDetailActivity.class);
            // Passes no change info and always shows the share option.
            Bundle bundle = CommodityDetailActivity.getIntentBundle(-100, hqMarketId, commodityVO.getCommodityId(),
                    initGroup, null,true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void gotoCommodityQuote(final Context context, CommodityVO commodityVO) {
        gotoCommodityQuote(context, commodityVO, E_KLineOrMin.MINLINE);
    }

    @Override
    public void gotoCommodityQuote(final Context context, CommodityVO commodityVO, E_KLineOrMin initGroup) {
        // Defaults to no change info and a visible share option.
        gotoCommodityQuote(context, commodityVO, initGroup, null,true);
    }

    @Override
    public void gotoCommodityQuote(final Context context, CommodityVO commodityVO, E_KLineOrMin initGroup, @Nullable QuotationStartInfoVO.ChangeInfo changeInfo,boolean isShowShare) {
        if (!Config.SPECIAL_COMMODITY_ID.equals(commodityVO.getCommodityId())) {
            String hqMarketId = commodityVO.getHqMarketId();
            if(TextUtils.isEmpty(hqMarketId)){
                // Matches on the framework's original trade type, which init saved in
                // frameworkTradeType before remapping.
                hqMarketId = getHqMarketIdByMarketId(commodityVO.getMarketId(),commodityVO.getTradeMode());
                if(TextUtils.isEmpty(hqMarketId)){
                    Toast.makeText(context, R.string.hq_market_not_find, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            Intent intent = new Intent(context, CommodityDetailActivity.class);
            Bundle bundle = CommodityDetailActivity.getIntentBundle(-100, hqMarketId, commodityVO.getCommodityId(),
                    initGroup, changeInfo,isShowShare);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public Fragment getTimeLineViewByCommodityVO(CommodityVO commodityVO) {
        // Always returns null, so callers get no timeline fragment from this manager.
        return null;
    }

    @Override
    public QuotationSettingVO getQuotationSettings(Context context){
        // Builds a new settings object on each call from four stored values.
        SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context);
        QuotationSettingVO quotationSettingVO = new QuotationSettingVO();
        quotationSettingVO.setStyle(sharedPreferenceUtils.getColorStyle());
        quotationSettingVO.setAskDataForTimeSpace(sharedPreferenceUtils.getAskDataForTimeSpace());
        quotationSettingVO.setMyCommodity(sharedPreferenceUtils.getMyCommodityString());
        quotationSettingVO.setMarketSort(sharedPreferenceUtils.getMarketSortString());
        return quotationSettingVO;
    }

    @Override
    public void setQuotationSettingVO(Context context, QuotationSettingVO quotationSettingVO) {
        // A null argument writes nothing and triggers no refresh.
        if(quotationSettingVO != null){
            int style = quotationSettingVO.getStyle();
            int askDataForTimeSpace = quotationSettingVO.getAskDataForTimeSpace();
            String myCommodityString = quotationSettingVO.getMyCommodity();
            String marketSortString = quotationSettingVO.getMarketSort();

            SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context);
            sharedPreferenceUtils.setColorStyle(style);
            sharedPreferenceUtils.setAskDataForTimeSpace(askDataForTimeSpace);
            sharedPreferenceUtils.setMyCommodityString(myCommodityString);
            sharedPreferenceUtils.setMarketSortString(marketSortString);

            // The refresh comes after all four writes, so the fragment reloads with the new
            // values.
            if(mMultiQuoteFragment != null){
                mMultiQuoteFragment.needRefreshMarket();
            }
        }


    }

    public int getJumpToDetailPage() {
        return mJumpToDetailPage;
    }

    public void setJumpToDetailPage(int mJumpToDetailPage) {
        this.mJumpToDetailPage = mJumpToDetailPage;
    }

    public String getJumpMarketId() {
        return mJumpMarketId;
    }

    public void setJumpMarketId(String mJumpMarketId) {
        this.mJumpMarketId = mJumpMarketId;
    }

    public String getJumpCommodityId() {
        return mJumpCommodityId;
    }

    public void setJumpCommodityId(String mJumpCommodityId) {
        this.mJumpCommodityId = mJumpCommodityId;
    }

    public void clearJumpData(){
        // Resets the page to the -100 sentinel and clears both IDs.
        mJumpToDetailPage = -100;
        mJumpMarketId = null;
        mJumpCommodityId = null;
    }

    @Override
    public void destory() {
        // The connection service is stopped before the references are dropped; afterwards
        // getInstance returns a new, uninitialised manager.
        QuotationConnectionService.destroy();
        mMultiQuoteFragment = null;
        sInstance = null;
    }

    public boolean checkParams() {
        // Port 0 passes the check; an empty IP, an empty market list or no trade types fails it.
        boolean result =
                !TextUtils.isEmpty(quotationStartInfoVO.getIp())
                        && quotationStartInfoVO.getSocketPort() >= 0
                        && quotationStartInfoVO.getMarketList() != null
                        && !quotationStartInfoVO.getMarketList().isEmpty()
                        && quotationStartInfoVO.getTradeTypes() != null
                        && quotationStartInfoVO.getTradeTypes().length != 0;
        return result;
    }

    /**
     * Matches on hqMarketID, not marketID, and returns the first match; a null or empty ID, or no
     * match, gives null.
     */
    public QuotationStartInfoVO.FrameMarketInfo getMarketInfoById(String marketid) {
        if (TextUtils.isEmpty(marketid)) {
            return null;
        }
        if (quotationStartInfoVO.getMarketList() != null) {
            for (QuotationStartInfoVO.FrameMarketInfo info : quotationStartInfoVO.getMarketList()) {
                if (marketid.equals(info.hqMarketID)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Returns "" rather than null when nothing matches, which is why the navigation methods test
     * the result with TextUtils.isEmpty.
     */
    public String getHqMarketIdByMarketId(int marketid,int tradeType) {
        if (quotationStartInfoVO.getMarketList() != null) {
            for (QuotationStartInfoVO.FrameMarketInfo info : quotationStartInfoVO.getMarketList()) {
                if (marketid == info.marketID&&tradeType==info.frameworkTradeType) {
                    return info.hqMarketID;
                }
            }
        }
        return "";
    }

    /**
     * First market in list order whose marketID matches wins.
     */
    public String getHqMarketIdByMarketId(int marketid) {
        if (quotationStartInfoVO.getMarketList() != null) {
            for (QuotationStartInfoVO.FrameMarketInfo info : quotationStartInfoVO.getMarketList()) {
                if (marketid == info.marketID) {
                    return info.hqMarketID;
                }
            }
        }
        return "";
    }

    public QuotationStartInfoVO getQuotationStartInfo() { return quotationStartInfoVO; }

    public I_FrameworkInterface getFrameworkInterface() {
        return frameworkInterface;
    }

    public int getStyle(Context context){
        // Each getter and setter here opens its own SharedPreferenceUtils, so nothing is cached
        // between calls.
        SharedPreferenceUtils spu = new SharedPreferenceUtils(context);
        return spu.getColorStyle();
    }

    public void setStyle(Context context,int style){
        SharedPreferenceUtils spu = new SharedPreferenceUtils(context);
        spu.setColorStyle(style);
    }

    public int getAskDataForTimeSpace(Context context){
        SharedPreferenceUtils spu = new SharedPreferenceUtils(context);
        return spu.getAskDataForTimeSpace();
    }

    public void setAskDataForTimeSpace(Context context,int askDataForTimeSpace){
        SharedPreferenceUtils spu = new SharedPreferenceUtils(context);
        spu.setAskDataForTimeSpace(askDataForTimeSpace);
    }

    @Override
    public boolean clearCache(Context context) {
        boolean clear = false;
        // Uses the cache directory, falling back to external storage when that is null.
        String kLineHistoryPath = Path.getCacheStorageDirectory(context);
        if (null == kLineHistoryPath) {
            kLineHistoryPath = Path.getExternalStorageDirectory(context);
        }
        if (null != kLineHistoryPath) {
            kLineHistoryPath += "/KLineHistory1";
            File kLineHistory = new File(kLineHistoryPath);//创建这个路径下的文件对象
            // Returns false when neither directory is available or the folder is absent; otherwise
            // it returns whatever deleteFile reports.
            if (kLineHistory.exists()) {//如果文件存在
                clear = NetWorkFile.deleteFile(kLineHistory);//删除文件
            }
        }
        return clear;
    }

    /** 判断是否有我的商品 */
    public boolean isHasMyCommodity(Context context) {
        // Becomes true as soon as any market of any entry has a non-empty commodity ID list. The
        // break leaves only the inner loop, but once set the flag never goes back to false.
        boolean isHas = false;
        SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context);
        List<MyCommodityVO> myCommodityVOList =
                sharedPreferenceUtils.getMyCommodityVOList();
        if (myCommodityVOList == null || myCommodityVOList.size() == 0) {
            return false;
        }

        for (MyCommodityVO myCommodityVO : myCommodityVOList) {
            List<MyCommodityVO.MyCommodityMarket> marketList = myCommodityVO.marketList;
            if (marketList != null && marketList.size() != 0) {
                for (MyCommodityVO.MyCommodityMarket myCommodityMarket : marketList) {
                    List<String> commodityIdList = myCommodityMarket.commodityIdList;
                    if(commodityIdList != null && commodityIdList.size() != 0){
                        isHas = true;
                        break;
                    }
                }
            }
        }
        return isHas;
    }
}
