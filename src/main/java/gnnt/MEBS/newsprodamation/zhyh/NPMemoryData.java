/*
 * Keeps one shared, mutable store for the news and notice module, plus a worker thread pool. The
 * store holds session values, server URLs, cached ad and top-news lists, market lists and module
 * display settings. NewsNoticeManager.init fills it from a NewsNoticeVO, and other code reads it
 * through the getters. Setting a front machine URL also builds the HTTPCommunicate for that
 * server, so the matching communicate getter returns null until its URL setter has run. destroy
 * exits the pool and drops the instance, and the next getInstance starts again from an empty
 * store.
 */
package gnnt.MEBS.newsprodamation.zhyh;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPool;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPoolFactory;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.tools.DevicesInfo;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsTopResponseVO;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class NPMemoryData {
    /**
     * The one live instance; it is null before the first getInstance and again after destroy.
     */
    private static NPMemoryData instance;
    private String pinsCode;//登录后的pinsCode
    /**
     * Stays 0 until setSessionID is called, because a long field defaults to 0.
     */
    private long sessionID;//登录后的会话ID

    private String npInformationURL;//资讯地址
    private String fileServiceURL;//文件服务地址
    private String npFrontMachineURL;//前置机
    private String zhyhNpFrontMachineURL;//zhyh前置机
    private String zhyhNpInformationURL;//zhyh资讯地址

    /**
     * This field and zhyhNpHttpCommunicate are null until their URL setters run. Each setter call
     * replaces the object with a new one.
     */
    private HTTPCommunicate npHttpCommunicate;//前置机通信对象
    private HTTPCommunicate zhyhNpHttpCommunicate;//zhyh前置机通信对象

    /**
     * The cached lists are stored by reference exactly as the setters receive them, and they stay
     * null until set.
     */
    private List<GetADResponseVO.NewsTopAD> newsTopADList;//资讯广告集合
    private List<NewsTopResponseVO.NewsTop> topList;//TOP资讯集合
    private List<GetADResponseVO.NewsListAD> newsListADList;//资讯列表小广告条

    private String userId;
    private List<NewsNoticeVO.MarketInfo> allMarketList;//所有市场集合
    private List<NewsNoticeVO.MarketInfo> supportNoticeMarketList;//支持公告接收的市场列表
    private String prodamationType;//公告路由类型

    private int type;//注册客户端的类型
    private String typeName;//模块名称
    private int typeLogo;//模块名称图标
    private String logoUrl;//模块名称云图标

    /**
     * Created once per instance in the constructor and exited by destroy.
     */
    private ThreadPool threadPool;
    /**
     * The framework callback that NewsNoticeManager.init passes in.
     */
    private I_FrameworkInterface iFrameworkInterface;

    /**
     * Checks for null, then checks again while holding the class lock, so two threads that both
     * pass the first check do not each build an instance.
     */
    public static NPMemoryData getInstance() {
        if (instance == null) {
            synchronized (NPMemoryData.class) {
                if (instance == null) {
                    instance = new NPMemoryData();
                }
            }
        }
        return instance;
    }

    private NPMemoryData() {
        int coreNum = DevicesInfo.getNumCores();
        // The first two size arguments scale with the core count: on 4 cores they are 4*2+2 = 10
        // and 4*4+2 = 18. The ArrayBlockingQueue is bounded at 1,000,000 pending tasks.
        threadPool = ThreadPoolFactory.newDynamicThreadPool(coreNum * 2 + 2, coreNum * 4 + 2, 100, 2L, TimeUnit.MINUTES, new ArrayBlockingQueue<Runnable>(1000000));
    }


    /**
     * Exits the pool while the instance is still reachable, then clears it. A later getInstance
     * builds a new store with a new pool, and every field is back at its default.
     */
    public static void destroy() {
        if (instance != null) {
            instance.getThreadPool().exit();
            instance = null;
        }
    }

    public ThreadPool getThreadPool() {
        return threadPool;
    }

    public String getPinsCode() {
        return pinsCode;
    }

    public void setPinsCode(String pinsCode) {
        this.pinsCode = pinsCode;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public String getFileServiceURL() {
        return fileServiceURL;
    }

    public void setFileServiceURL(String fileServiceURL) {
        this.fileServiceURL = fileServiceURL;
    }

    public String getNPInformationURL() {
        return npInformationURL;
    }

    public void setNPInformationURL(String npInformationURL) {
        this.npInformationURL = npInformationURL;
    }

    public String getNPFrontMachineURL() {
        return npFrontMachineURL;
    }

    /**
     * Builds a new HTTPCommunicate for the URL before storing the URL. Passing the same URL again
     * still replaces the communicate object.
     */
    public void setNPFrontMachineURL(String npFrontMachineURL) {
        this.npHttpCommunicate = new HTTPCommunicate(npFrontMachineURL);
        this.npFrontMachineURL = npFrontMachineURL;
    }

    /**
     * Null until setNPFrontMachineURL has been called.
     */
    public HTTPCommunicate getNPHttpCommunicate() {
        return npHttpCommunicate;
    }


    public String getZhyhNpFrontMachineURL() {
        return zhyhNpFrontMachineURL;
    }

    /**
     * Stores the URL and builds the HTTPCommunicate that getZhyhHttpCommunicate returns.
     */
    public void setZhyhNpFrontMachineURL(String zhyhNpFrontMachineURL) {
        this.zhyhNpFrontMachineURL = zhyhNpFrontMachineURL;
        this.zhyhNpHttpCommunicate = new HTTPCommunicate(zhyhNpFrontMachineURL);
    }

    /**
     * Null until setZhyhNpFrontMachineURL has run.
     */
    public HTTPCommunicate getZhyhHttpCommunicate() {
        return zhyhNpHttpCommunicate;
    }

    public String getZhyhNpInformationURL() {
        return zhyhNpInformationURL;
    }

    public void setZhyhNpInformationURL(String zhyhNpInformationURL) {
        this.zhyhNpInformationURL = zhyhNpInformationURL;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<NewsNoticeVO.MarketInfo> getAllMarketInfoList() {
        return allMarketList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through the
     * getter.
     */
    public void setAllMarketInfoList(List<NewsNoticeVO.MarketInfo> allMarketList) {
        this.allMarketList = allMarketList;
    }

    public List<NewsNoticeVO.MarketInfo> getSupportNoticeMarketList() {
        return supportNoticeMarketList;
    }

    public void setSupportNoticeMarketList(List<NewsNoticeVO.MarketInfo> supportNoticeMarketList) {
        this.supportNoticeMarketList = supportNoticeMarketList;
    }

    public void setProdamationType(String prodamationType) {
        this.prodamationType = prodamationType;
    }

    public String getProdamationType() {
        return prodamationType;
    }

    public List<GetADResponseVO.NewsTopAD> getNewsTopAD() {
        return newsTopADList;
    }

    public void setNewsTopAD(List<GetADResponseVO.NewsTopAD> newsTopADList) {
        this.newsTopADList = newsTopADList;
    }

    public List<NewsTopResponseVO.NewsTop> getTopList() {
        return topList;
    }

    public void setTopList(List<NewsTopResponseVO.NewsTop> topList) {
        this.topList = topList;
    }

    public List<GetADResponseVO.NewsListAD> getNewsListAD() {
        return newsListADList;
    }

    public void setNewsListAD(List<GetADResponseVO.NewsListAD> newsListADList) {
        this.newsListADList = newsListADList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getTypeLogo() {
        return typeLogo;
    }

    public void setTypeLogo(int typeLogo) {
        this.typeLogo = typeLogo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public I_FrameworkInterface getiFrameworkInterface() {
        return iFrameworkInterface;
    }

    public void setiFrameworkInterface(I_FrameworkInterface iFrameworkInterface) {
        this.iFrameworkInterface = iFrameworkInterface;
    }
}
