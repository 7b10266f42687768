/*
 * Serves as the module's entry point. It copies the host's NewsNoticeVO and framework callback
 * into the shared NPMemoryData, then returns a news or notice Fragment. Each view request runs
 * init again, so the shared store reflects the most recent VO passed in. clearCache wipes both
 * database tables and the stored update time and search history. The static destroy releases
 * NPMemoryData and both database managers.
 */
package gnnt.MEBS.newsprodamation.zhyh;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_News_NoticeInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.newsprodamation.zhyh.db.NewsDBManager;
import gnnt.MEBS.newsprodamation.zhyh.db.ProdamationDBManager;
import gnnt.MEBS.newsprodamation.zhyh.fragment.NewsFragment;
import gnnt.MEBS.newsprodamation.zhyh.fragment.ProdamationFragment;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

/**
 * @description: 资讯系统UI入口
 */
public class NewsNoticeManager implements I_News_NoticeInterface {

    private static NewsNoticeManager sInstance;

    private NewsNoticeManager() {
    }

    /**
     * Lazy singleton; the check is repeated under the class lock so that racing first calls build
     * only one object.
     */
    public static NewsNoticeManager getInstance() {
        if (sInstance == null) {
            synchronized (NewsNoticeManager.class) {
                if (sInstance == null) {
                    sInstance = new NewsNoticeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Every listed NPMemoryData field is replaced by whatever the VO returns, null included, so a
     * VO with missing values clears what an earlier call set.
     */
    public void init(NewsNoticeVO newsNoticeVO, I_FrameworkInterface iFrameworkInterface) {
        NPMemoryData memoryData = NPMemoryData.getInstance();
        memoryData.setiFrameworkInterface(iFrameworkInterface);
        memoryData.setUserId(newsNoticeVO.getUserID());
        memoryData.setPinsCode(newsNoticeVO.getPinscode());
        memoryData.setSessionID(newsNoticeVO.getSessionID());
        // Setting the two front machine URLs here also builds the HTTPCommunicate objects held in
        // NPMemoryData.
        memoryData.setNPFrontMachineURL(newsNoticeVO.getNpFrontMachineURL());
        memoryData.setNPInformationURL(newsNoticeVO.getNpInformationURL());
        memoryData.setFileServiceURL(newsNoticeVO.getFileServiceURL());
        memoryData.setAllMarketInfoList(newsNoticeVO.getAllMarketList());
        memoryData.setZhyhNpFrontMachineURL(newsNoticeVO.getZhyhFrontMachineURL());
        memoryData.setZhyhNpInformationURL(newsNoticeVO.getZhyhInformationURL());
        memoryData.setType(newsNoticeVO.getType());
        memoryData.setTypeName(newsNoticeVO.getTypeName());
        memoryData.setTypeLogo(newsNoticeVO.getLogo());
        memoryData.setLogoUrl(newsNoticeVO.getLogoURL());
        // The three app ids change together only when the WeChat id is non-empty. The QQ and Weibo
        // values are then copied as given, with no check of their own.
        if(!TextUtils.isEmpty(newsNoticeVO.getWeixinAppId())) {
            NPConstants.WEIXIN_APPID = newsNoticeVO.getWeixinAppId();
            NPConstants.QQ_APPID = newsNoticeVO.getQqAppId();
            NPConstants.WEIBO_APPID = newsNoticeVO.getWeiboAppId();
        }
    }

    /**
     * Drops the memory store first, then the news and notice database managers.
     */
    public static void destroy(Context context) {
        NPMemoryData.destroy();
        NewsDBManager.destroy();
        ProdamationDBManager.destroy();
    }

    /**
     * 获取资讯页面
     */
    @Override
    public Fragment getNewsView(NewsNoticeVO newsNoticeVO, I_FrameworkInterface iFrameworkInterface) {
        // init runs before the fragment is built, so NPMemoryData already holds this VO's values
        // when the fragment is constructed.
        init(newsNoticeVO, iFrameworkInterface);
        return new NewsFragment();
    }

    /**
     * 获取公告页面
     */
    @Override
    public Fragment getNoticeView(NewsNoticeVO newsNoticeVO, I_FrameworkInterface iFrameworkInterface) {
        // The same init step runs first here, so the notice fragment also sees the latest VO.
        init(newsNoticeVO, iFrameworkInterface);
        return new ProdamationFragment();
    }

    /**
     * 清除缓存
     */
    public void clearCache(Context context) {
        // With a null context nothing is cleared.
        if (context != null) {
            NewsDBManager.getInstance(context).clearTable();
            ProdamationDBManager.getInstance(context).clearTable();
            SharedPreferenceUtils msp = new SharedPreferenceUtils(context);
            // Resets the stored news model update time to the string "0" instead of removing it.
            msp.setNewsModelUpdateTime("0");
            msp.clearNewsHistorySearch();
        }
    }
}
