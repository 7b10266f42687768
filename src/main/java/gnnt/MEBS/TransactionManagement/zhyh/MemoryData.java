/*
 * Process-wide store of this module's state, reached through getInstance: user and session ids,
 * server addresses, the host activity and fragment manager, the market list and map, logged-in
 * trades in a String-keyed map, the current trade tag, per-market SecretVO entries and a thread
 * pool made on first use. Most members are getters and setters with no checks, so a value read
 * before its setter ran is null, 0 or the field's initial value. destroy clears most of this,
 * stops the pool and drops the instance, after which getInstance builds a new one.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPool;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPoolFactory;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.SecretVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.gnntUtil.tools.DevicesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class MemoryData {
    private String zhyhUserID;
    private Fragment tradeFrameWorkFragment;
    private FragmentManager tradeFragmentManager;
    private Context hqContext;
    private Activity context;
    private I_FrameworkInterface i_FrameworkInterface;
    private ArrayList<TradeManagerVO.IMarketInfo> marketList;
    private String fileServierUrl;
    private String zhyhUrl;
    private String zyhUrl;
    /**
     * A ConcurrentHashMap, unlike marketMap, and handed out live by getLoginTradesMap, so callers
     * change the shared state directly; it rejects null keys and values.
     */
    private Map<String, TradeMangerExtVO> loginTradesMap = new ConcurrentHashMap<>();
    private String qfMarketID;
    private String qfTradeMode;
    private String sfsbm;
    private long zhyhSessionID;
    private String skipFailTip;
    /**
     * Starts true, as does isTradeManagerFragmentVisible, until a setter changes it.
     */
    private boolean isExitTrade = true;
    /**
     * A HashMap filled by addMarketMap; setMarketMap can replace it as a whole.
     */
    private Map<String, MarketVO> marketMap = new HashMap<>();
    private int memberId;
    private int singleMarket;
    private HTTPCommunicate httpCommunicate;//与交易系统通讯
    /**
     * The only volatile field, so a tag set on one thread is seen by reads on others.
     */
    private volatile String currentTradeTag;
    private boolean isTradeManagerFragmentVisible = true;
    private String protectPwd;
    private List<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> noPhoneTradeModeVOs;
    private List<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs;
    /**
     * Starts as an empty list, so getSecretList(marketID) returns null rather than throwing until
     * a list is set.
     */
    private List<SecretVO> secretList=new ArrayList<>();
    /**
     * Created by the first addTask call and stopped by destroy.
     */
    private ThreadPool threadPool;
    private String predictHouseURl;

    public String getPredictHouseURl() {
        return predictHouseURl;
    }

    public void setPredictHouseURl(String predictHouseURl) {
        this.predictHouseURl = predictHouseURl;
    }
    public List<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> getNoPhoneTradeModeVOs() {
        return noPhoneTradeModeVOs;
    }

    public void setNoPhoneTradeModeVOs(List<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> noPhoneTradeModeVOs) {
        this.noPhoneTradeModeVOs = noPhoneTradeModeVOs;
    }

    public List<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> getNoPhoneTradeModeUrlVOs() {
        return noPhoneTradeModeUrlVOs;
    }

    public void setNoPhoneTradeModeUrlVOs(List<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs) {
        this.noPhoneTradeModeUrlVOs = noPhoneTradeModeUrlVOs;
    }

    public String getProtectPwd() {
        return protectPwd;
    }

    public void setProtectPwd(String protectPwd) {
        this.protectPwd = protectPwd;
    }
    /**
     * Null until initHttpCommunicate has run.
     */
    public HTTPCommunicate getHttpCommunicate() {
        return httpCommunicate;
    }

    public String getQFTradeMode() {
        return qfTradeMode;
    }

    public void setQFTradeMode(String qfTradeMode) {
        this.qfTradeMode = qfTradeMode;
    }

    public Activity getContext() {
        return context;
    }
    /**
     * Casts to Activity, so passing any other Context throws ClassCastException here rather than
     * later.
     */
    public void setContext(Context context) {
        this.context = (Activity) context;
    }
    /**
     * Each call builds a new HTTPCommunicate for the given address and drops the previous one; the
     * address is not stored in zhyhUrl.
     */
    public void initHttpCommunicate(String zhyhUrl) {
        httpCommunicate = new HTTPCommunicate(zhyhUrl);
    }
    private MemoryData() {

    }

    private static MemoryData instance;

    public static MemoryData getInstance() {
        if (instance == null) {
            synchronized (MemoryData.class) {
                if (instance == null) {
                    instance = new MemoryData();
                }
            }
        }
        return instance;
    }

    /**
     * Stops the pool before dropping it, so its threads are told to exit. A caller still holding
     * the old object afterwards finds null maps and lists, while getInstance returns a fresh
     * object.
     */
    public void destroy() {

        i_FrameworkInterface=null;
        zhyhUserID = null;
        tradeFrameWorkFragment = null;
        fileServierUrl=null;
        context = null;
        loginTradesMap = null;
        qfMarketID = null;
        qfTradeMode = null;
        sfsbm = null;
        zhyhUrl = null;
        zyhUrl = null;
        protectPwd = null;
        tradeFragmentManager=null;
        context = null;
        marketList = null;
        skipFailTip=null;
        marketMap = null;
        currentTradeTag=null;
        noPhoneTradeModeVOs=null;
        noPhoneTradeModeUrlVOs=null;
        secretList=null;
        if (threadPool != null) {
            threadPool.exit();
            threadPool = null;
        }
        instance = null;
    }

    public long getZhyhSessionID() {
        return zhyhSessionID;
    }

    public void setZhyhSessionID(long zhyhSessionID) {
        this.zhyhSessionID = zhyhSessionID;
    }

    public String getSfsbm() {
        return sfsbm;
    }

    public void setSfsbm(String sfsbm) {
        this.sfsbm = sfsbm;
    }

    /**
     * Returns the live map, not a copy; on a destroyed object it is null.
     */
    public Map<String, TradeMangerExtVO> getLoginTradesMap() {
        return loginTradesMap;
    }

    public String getFileServierUrl() {
        return fileServierUrl;
    }

    public void setFileServierUrl(String fileServierUrl) {
        this.fileServierUrl = fileServierUrl;
    }

    public String getZhyhUrl() {
        return zhyhUrl;
    }

    public void setZhyhUrl(String zhyhUrl) {
        this.zhyhUrl = zhyhUrl;
    }

    public String getZyhUrl() {
        return zyhUrl;
    }

    public void setZyhUrl(String zyhUrl) {
        this.zyhUrl = zyhUrl;
    }

    public String getQfMarketID() {
        return qfMarketID;
    }

    public void setQfMarketID(String qfMarketID) {
        this.qfMarketID = qfMarketID;
    }

    public FragmentManager getTradeFragmentManager() {
        return tradeFragmentManager;
    }

    public void setTradeFragmentManager(FragmentManager tradeFragmentManager) {
        this.tradeFragmentManager = tradeFragmentManager;
    }



    public ArrayList<TradeManagerVO.IMarketInfo> getMarketList() {
        return marketList;
    }

    public void setMarketList(ArrayList<TradeManagerVO.IMarketInfo> marketList) {
        this.marketList = marketList;
    }

    public Fragment getTradeFrameWorkFragment() {
        return tradeFrameWorkFragment;
    }

    public void setTradeFrameWorkFragment(Fragment tradeFrameWorkFragment) {
        this.tradeFrameWorkFragment = tradeFrameWorkFragment;
    }

    public String getZhyhUserID() {
        return zhyhUserID;
    }

    public void setZhyhUserID(String zhyhUserID) {
        this.zhyhUserID = zhyhUserID;
    }

    public Context getHqContext() {
        return hqContext;
    }

    public void setHqContext(Context hqContext) {
        this.hqContext = hqContext;
    }

    public I_FrameworkInterface getI_FrameworkInterface() {
        return i_FrameworkInterface;
    }

    public void setI_FrameworkInterface(I_FrameworkInterface i_FrameworkInterface) {
        this.i_FrameworkInterface = i_FrameworkInterface;
    }

    public String getSkipFailTip() {
        return skipFailTip;
    }

    public void setSkipFailTip(String skipFailTip) {
        this.skipFailTip = skipFailTip;
    }

    public boolean isExitTrade() {
        return isExitTrade;
    }

    public void setExitTrade(boolean exitTrade) {
        isExitTrade = exitTrade;
    }

    public Map<String, MarketVO> getMarketMap() {
        return marketMap;
    }

    public void setMarketMap(Map<String, MarketVO> marketMap) {
        this.marketMap = marketMap;
    }
    /**
     * Keys by the market's id, replacing any entry with the same id; throws NullPointerException
     * if the map was set to null or cleared by destroy.
     */
    public void addMarketMap(MarketVO marketVO) {
        this.marketMap.put(marketVO.getMarketId(),marketVO);
    }
    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getSingleMarket() {
        return singleMarket;
    }

    public void setSingleMarket(int singleMarket) {
        this.singleMarket = singleMarket;
    }
    public String getCurrentTradeTag() {
        return currentTradeTag;
    }

    public void setCurrentTradeTag(String currentTradeTag) {
        this.currentTradeTag = currentTradeTag;
    }
    public boolean isTradeManagerFragmentVisible() {
        return isTradeManagerFragmentVisible;
    }

    public void setTradeManagerFragmentVisible(boolean tradeManagerFragmentVisible) {
        isTradeManagerFragmentVisible = tradeManagerFragmentVisible;
    }

    /**
     * Linear scan that returns the first entry whose market ID equals marketID, skipping null
     * entries; returns null if nothing matches or there is no list. An entry with a null market ID
     * throws when equals is called on it.
     */
    public SecretVO getSecretList(String marketID) {
        if(secretList!=null){
            SecretVO secretVO;
            for(int m=0;m<secretList.size();m++){
                secretVO=secretList.get(m);
                if(secretVO!=null){
                    if(secretVO.getMarketID().equals(marketID)){
                        return secretVO;
                    }
                }
            }
            return null;
        }else {
            return null;
        }
    }
    public void setSecretList(List<SecretVO> secretList) {
        this.secretList = secretList;
    }

    public List<SecretVO> getSecretList() {
        return secretList;
    }

    /**
     * Builds the pool on first use, sized from the CPU core count n as 2n+2 and 4n+2 with a queue
     * holding 3 tasks: with 4 cores that is 10 and 18. Later calls reuse it until destroy.
     */
    public void addTask(Task task) {
        if (threadPool == null) {
            int coreNum = DevicesInfo.getNumCores();
            threadPool = ThreadPoolFactory.newDynamicThreadPool((coreNum * 2) + 2, (coreNum * 4) + 2, 100, 2L, TimeUnit.MINUTES,
                    new ArrayBlockingQueue<Runnable>(3));
        }
        threadPool.addTask(task);
    }

}
