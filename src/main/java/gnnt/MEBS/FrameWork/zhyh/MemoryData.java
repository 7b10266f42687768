/*
 * Holds process-wide runtime state in one lazily created shared object: login info, server URLs,
 * HTTP clients, and the market, member and quotation-server lists. The market, ZH-market and
 * member lists are cached in memory and also written to shared preferences as Gson JSON. Their
 * getters reload them from preferences whenever the cache is null, and their setters write to both
 * places. The HTTP clients are built lazily, either from constants or from URLs set earlier, so a
 * URL setter must run before the first getter that reads that URL. destroy() drops most cached
 * state and the shared instance, so the next getInstance() starts with a new object, while
 * anything stored in preferences survives.
 */
package gnnt.MEBS.FrameWork.zhyh;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.FrameWork.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork.zhyh.util.AboutInfo;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetBondInfoResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetModelPhotoAddressResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZHMarketResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/** 运行时数据,单例模式
 */
public class MemoryData  {
    /**
     * The shared instance. destroy() sets it back to null, so the next getInstance() builds a new
     * object with default field values.
     */
    private static MemoryData instance = null;
    private LogonUserInfo logonUserInfo;
    /**
     * Starts at -1 and nothing in this class assigns it again, so getMemberID() always returns -1.
     */
    private int memberID = -1;
    /**
     * A fixed default with no setter, returned as is by getMarketID().
     */
    private int marketID = 1221;
    /**
     * Client for Constants.ZHYHCOMMUNICATE_URL, built by init() or on demand by
     * getHttpCommunicate().
     */
    private HTTPCommunicate httpCommunicate;
    private HTTPCommunicate zHttpCommunicate;
    /**
     * Stays null until setQuotationURL() builds it, and getHQHttpCommunicate() does not create it.
     */
    private HTTPCommunicate hqHttpCommunicate;
    private HTTPCommunicate zhyhHttpCommunicate;
    /**
     * mResultInfos and sResultInfos live only in memory, unlike the market and member lists, which
     * are also mirrored to preferences.
     */
    private ArrayList<CustomMarketResponseVO.MResultInfo> mResultInfos;
    private ArrayList<CustomMarketResponseVO.SResultInfo> sResultInfos;
    private ArrayList<ZHMarketResponseVO.ZHMarketInfo> allZHMarketInfo;
    private ArrayList<MarketResponseVO.MarketInfo> allMarketInfo;
    private ArrayList<MemberResponseVO.MemberInfo> allMemberInfoList;
    /**
     * The only list the constructor creates, so its getter returns a non-null list until destroy()
     * or a null is passed to the setter.
     */
    private ArrayList<GetModelPhotoAddressResponseVO.GetModelPhotoAddressInfo> modelPhotoAddressList;
    /**获取到的认证信息*/
    private GetBondInfoResponseVO.GetBondInfoResult bondInfoResult;
    /**获取到的二维码链接*/
    private String qcCodeUrl;
    /** 技术支持的连接*/
    private String supportUrl;
    /** 行情的URL*/
    private String quotationURL;
    private String fTenUrl;
    /** 文件服务的URL*/
    private String zhyhFileServiceURL;
    /** 新闻公告*/
    private String zhyhNPInformationUrl;
    /** 前置机URL*/
    private String zhyhFrontMachineURL;
    private String npFrontMachineURL;
    private String zyhFileServiceURL;
    private String npInformationURL;
    /**行情服务器信息，有内容时优先使用*/
    private ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfosM6;
    /**行情服务器信息*/
    private ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfos;
    /**保存当前点击的广告连接*/
    private String mAdUrl;

    /**
     *用来保存当前的activity
     */
    private BaseActivity activity;

    //关于页面的信息
    private AboutInfo aboutInfo;

    /**
     * Defaults to 0 until setFromType() is called.
     */
    private int fromType;
/**评分的内容*/
    private String score;
    //用于开户的秘钥
    private String mSecret;

    /**
     * Private, so callers can get the object only through getInstance().
     */
    private MemoryData() {
        modelPhotoAddressList = new ArrayList<GetModelPhotoAddressResponseVO.GetModelPhotoAddressInfo>();
    }

    /**
     * The outer null check skips the lock once the object exists. The inner check stops a thread
     * that was waiting on the lock from building a second object after another thread already
     * built one.
     */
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
     * Builds the main client eagerly. Calling init() again replaces the client with a new one, and
     * any reference obtained earlier keeps the old client.
     */
    public void init() {
        httpCommunicate = new HTTPCommunicate(Constants.ZHYHCOMMUNICATE_URL);
    }

    public String getZyhFileServiceURL() {
        return zyhFileServiceURL;
    }

    public void setZyhFileServiceURL(String zyhFileServiceURL)
    {
        this.zyhFileServiceURL = zyhFileServiceURL;
    }

    /**
     * The member and quotation lists are cleared before being dropped, so any caller still holding
     * one of them sees it empty; allMarketInfo is only dropped and keeps its contents. Fields not
     * reset here, such as the URLs, the result lists, the score and the secret, start at their
     * defaults again only because the next getInstance() creates a new object. Preferences are not
     * touched, so the market and member getters reload the stored lists later.
     */
    public void destroy() {
        logonUserInfo = null;
        if(allMemberInfoList!=null){
            allMemberInfoList.clear();
            allMemberInfoList = null;
        }
        if(allMarketInfo!=null){
            allMarketInfo = null;
        }
        if(httpCommunicate!=null){
            httpCommunicate = null;
        }
        if(zHttpCommunicate!=null){
            zHttpCommunicate = null;
        }
        if(hqHttpCommunicate!=null){
            hqHttpCommunicate = null;
        }
        if(zhyhHttpCommunicate!=null){
            zhyhHttpCommunicate = null;
        }
        if(quotationServerInfos!=null){
            quotationServerInfos.clear();
            quotationServerInfos=null;
        }
        if(quotationServerInfosM6!=null){
            quotationServerInfosM6.clear();
            quotationServerInfosM6=null;
        }
        if(modelPhotoAddressList!=null){
            modelPhotoAddressList.clear();
            modelPhotoAddressList=null;
        }
        instance = null;
    }

    /**
     * Creates the client on first use, for example after destroy() has cleared it, so this getter
     * does not return null.
     */
    public HTTPCommunicate getHttpCommunicate() {
        if(httpCommunicate==null) {
            httpCommunicate = new HTTPCommunicate(Constants.ZHYHCOMMUNICATE_URL);
        }
        return httpCommunicate;
    }

    /**
     * Built on demand from Constants.ZYHCOMMUNICATE_URL and reused after that.
     */
    public HTTPCommunicate getZHttpCommunicate() {
        if(zHttpCommunicate==null) {
            zHttpCommunicate = new HTTPCommunicate(Constants.ZYHCOMMUNICATE_URL);
        }
        return zHttpCommunicate;
    }

    /**
     * The URL is read only when the client is first created. A later setZHYHNPFrontMachineURL()
     * does not rebuild the client, so the URL must be set before the first call.
     */
    public HTTPCommunicate getZHYHNPCommunicate() {
        if(zhyhHttpCommunicate==null) {
            zhyhHttpCommunicate = new HTTPCommunicate(zhyhFrontMachineURL);
        }
        return zhyhHttpCommunicate;
    }

    /**
     * Returns null until setQuotationURL() has run, and again after destroy().
     */
    public HTTPCommunicate getHQHttpCommunicate() {
        return hqHttpCommunicate;
    }

    public LogonUserInfo getLogonUserInfo() {
        return logonUserInfo;
    }

    public void setLogonUserInfo(LogonUserInfo logonUserInfo) {
        this.logonUserInfo = logonUserInfo;
    }

    public int getMemberID() {
        return memberID;
    }

    public int getMarketID() {
        return marketID;
    }

    public String getZhyhFileServiceURL() {
        return zhyhFileServiceURL;
    }

    public void setZhyhFileServiceURL(String zhyhFileServiceURL) {
        this.zhyhFileServiceURL = zhyhFileServiceURL;
    }

    public String getNPInformationURL()
    {
        return npInformationURL;
    }

    public void setNPInformationURL(String npInformationURL) {
        this.npInformationURL = npInformationURL;
    }

    public String getZYHNPFrontMachineURL() {
        return npFrontMachineURL;
    }
    /**
     * Returns the URL last stored by setIsClickAd(), or null if none was stored.
     */
    public String getIsClickAd() {
        return mAdUrl;
    }

    public void setIsClickAd(String url) {
        mAdUrl= url;
    }
    public void setNPFrontMachineURL(String npFrontMachineURL){
        this.npFrontMachineURL=npFrontMachineURL;
    }

    public String getZHYHNPInformationUrl() {
        return zhyhNPInformationUrl;
    }

    public void setZHYHNPInfomationUrl(String zhyhNPInformationUrl) {
        this.zhyhNPInformationUrl = zhyhNPInformationUrl;
    }

    public String getZHYHNPFrontMachineURL() {
        return zhyhFrontMachineURL;
    }

    public void setZHYHNPFrontMachineURL(String zhyhFrontMachineURL) {
        this.zhyhFrontMachineURL = zhyhFrontMachineURL;
    }

    public String getQCCodeURL() {
        return qcCodeUrl;
    }

    public void setQCCodeURL(String qcCodeUrl) {
        this.qcCodeUrl = qcCodeUrl;
    }

    public void setAboutInfo(AboutInfo info) {
        aboutInfo = info;
    }

    public AboutInfo getAboutInfo() {
        return aboutInfo;
    }

    public ArrayList<CustomMarketResponseVO.MResultInfo> getMResultInfos() {
        return mResultInfos;
    }
    public void setMResultInfos(ArrayList<CustomMarketResponseVO.MResultInfo> mResultInfos) {
        this.mResultInfos = mResultInfos;
    }

    public ArrayList<CustomMarketResponseVO.SResultInfo> getSResultInfos() {
        return sResultInfos;
    }

    public void setSResultInfos(ArrayList<CustomMarketResponseVO.SResultInfo> sResultInfos) {
        this.sResultInfos = sResultInfos;
    }

    /**
     * Loads the list from preferences only while the cache is null. If nothing is stored, the
     * result stays null and preferences are read again on the next call.
     */
    public ArrayList<MarketResponseVO.MarketInfo> getAllMarketInfo(Context context) {
        if(allMarketInfo == null){
            SharedPreferenceUtils spUtils = new SharedPreferenceUtils(context);
            String allMemberJson = spUtils.getMarketInfo();
            Gson gson = new Gson();
            allMarketInfo = gson.fromJson(allMemberJson, new TypeToken<ArrayList<MarketResponseVO.MarketInfo>>() {
            }.getType());
        }
        return allMarketInfo;
    }
    public ArrayList<ZHMarketResponseVO.ZHMarketInfo> getAllZHMarketInfo(Context context) {
        if(allZHMarketInfo == null){
            SharedPreferenceUtils spUtils = new SharedPreferenceUtils(context);
            String allZHMarketInfoJson = spUtils.getZHMarketInfo();
            Gson gson = new Gson();
            allZHMarketInfo = gson.fromJson(allZHMarketInfoJson, new TypeToken<ArrayList<ZHMarketResponseVO.ZHMarketInfo>>() {
            }.getType());
        }
        return allZHMarketInfo;
    }
    /**
     * Reads the same stored JSON as getAllMarketInfo() but parses it into the
     * NewsNoticeVO.MarketInfo type, then drops every entry whose state is 2.
     */
    public ArrayList<NewsNoticeVO.MarketInfo> getAllMarketInfoI(Context context) {
        SharedPreferenceUtils spUtils = new SharedPreferenceUtils(context);
        String allMarketJson = spUtils.getMarketInfo();
        Gson gson = new Gson();
        // Re-read and re-parsed from preferences on every call and never cached. If nothing is
        // stored, Gson returns null for null or empty input and null is returned.
        ArrayList<NewsNoticeVO.MarketInfo> marketList = gson.fromJson(allMarketJson, new TypeToken<ArrayList<NewsNoticeVO.MarketInfo>>() {
        }.getType());
        // Runs from the end so that removing an item does not shift items not yet checked. For
        // example, with states [1,2,2] it visits indexes 2, 1 and 0 and removes index 2, then
        // index 1, leaving [1]. A null list starts the loop at -1, so the body never runs.
        for (int i = marketList == null ? -1 : marketList.size() - 1; i >= 0; i--) {
            if (marketList.get(i).getState() == 2) {
                marketList.remove(i);
            }
        }
        return marketList;
    }

    /**
     * Updates the cache and the stored JSON together. Passing null makes Gson store "null", so the
     * getter later parses null and re-reads preferences on each call.
     */
    public void setAllMarketInfo(Context context, ArrayList<MarketResponseVO.MarketInfo> allMarketInfo) {
        this.allMarketInfo = allMarketInfo;
        SharedPreferenceUtils spUtils = new SharedPreferenceUtils(context);
        Gson gson = new Gson();
        spUtils.setMarketInfo(gson.toJson(allMarketInfo));
    }

    public void setAllZHMarketInfo(Context context, ArrayList<ZHMarketResponseVO.ZHMarketInfo> allZHMarketInfo) {
        this.allZHMarketInfo = allZHMarketInfo;
        SharedPreferenceUtils spUtils = new SharedPreferenceUtils(context);
        Gson gson = new Gson();
        spUtils.setZHMarketInfo(gson.toJson(allZHMarketInfo));
    }

    /**
     * Same lazy load as getAllMarketInfo(), but from the stored member JSON.
     */
    public ArrayList<MemberResponseVO.MemberInfo> getAllMemberInfoList(Context context) {
        if(allMemberInfoList == null){
            SharedPreferenceUtils spUtils = new SharedPreferenceUtils(context);
            String allMemberJson = spUtils.getAllMemberInfoJson();
            Gson gson = new Gson();
            allMemberInfoList = gson.fromJson(allMemberJson, new TypeToken<ArrayList<MemberResponseVO.MemberInfo>>() {
            }.getType());
        }
        return allMemberInfoList;
    }

    /**
     * Serializes the list just assigned, so the stored JSON matches what the getter returns from
     * memory.
     */
    public void setAllMemberInfoList(Context context, ArrayList<MemberResponseVO.MemberInfo> allMemberInfoList) {
        this.allMemberInfoList = allMemberInfoList;
        Gson gson = new Gson();
        SharedPreferenceUtils spUtils = new SharedPreferenceUtils(context);
        spUtils.setAllMemberInfoJson(gson.toJson(this.allMemberInfoList));
    }

    public ArrayList<GetModelPhotoAddressResponseVO.GetModelPhotoAddressInfo> getModelPhotoAddressInfoList() {
        return modelPhotoAddressList;
    }

    /**
     * Replaces the list as given. Passing null makes getModelPhotoAddressInfoList() return null.
     */
    public void setModelPhotoAddressInfoList(ArrayList<GetModelPhotoAddressResponseVO.GetModelPhotoAddressInfo> modelPhotoAddressInfoList) {
        this.modelPhotoAddressList = modelPhotoAddressInfoList;
    }

    /**
     * Builds a new quotation client on every call, even when the URL is unchanged, and drops the
     * previous one.
     */
    public void setQuotationURL(String quotationURL) {
        hqHttpCommunicate = new HTTPCommunicate(quotationURL);
        this.quotationURL = quotationURL;
    }

    public String getSupportUrl() {
        return supportUrl;
    }

    public void setSupportUrl(String supportUrl) {
        this.supportUrl = supportUrl;
    }

    public String getF10Url() {
        return fTenUrl;
    }

    public void setF10Url(String fTenUrl) {
        this.fTenUrl = fTenUrl;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The M6 list wins only when it is non-empty. For example, M6 = [] and the plain list = [a]
     * returns [a], while M6 = [b] returns [b] whatever the plain list holds.
     */
    public ArrayList<CustomMarketResponseVO.QResultInfo> getQuotationServerInfos() {
        if(quotationServerInfosM6!=null && quotationServerInfosM6.size()>0) {
            return quotationServerInfosM6;
        }else{
            return quotationServerInfos;
        }
    }
    public void setBondInfoResult(GetBondInfoResponseVO.GetBondInfoResult bondInfoResult)
    {
        this.bondInfoResult = bondInfoResult;
    }

    public void setQuotationServerInfos(ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfos) {
        this.quotationServerInfos = quotationServerInfos;
    }

    public void setQuotationServerInfosM6(ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfosM6) {
        this.quotationServerInfosM6 = quotationServerInfosM6;
    }
    public void setFromType(int fromType){
        this.fromType=fromType;
    }
    public int getFromType(){
        return this.fromType ;
    }
    public void setScore(String score){
        this.score=score;
    }
    public String getScore(){
        return this.score ;
    }
    /** 从"会员ID:评分;"格式的评分内容中取出指定会员的评分，没有或为0时按5分计 */
    public String getScoreByMemberID(int memberID){
        float score=5.0f;
        if(!TextUtils.isEmpty(this.score)){
            String[] scoreTo = this.score.split(";");
            if(scoreTo!=null){
                for(int i=0;i<scoreTo.length;i++){
                    // An entry without a colon is skipped; a non-numeric value makes parseFloat
                    // throw, so such a score string fails here instead of falling back to 5.
                    String[] onlyScoreTo =   scoreTo[i].split(":");
                    // The first matching entry wins. The ID is compared as an exact string, so
                    // with "12:4.5;7:3" a request for 7 returns 3, but an entry written " 7:3"
                    // with a leading space does not match.
                    if(onlyScoreTo.length>1 && onlyScoreTo[0].equals(""+memberID)){
                        score=Float.parseFloat(onlyScoreTo[1]);
                        // A stored score of 0 is shown as 5, the same as a missing score.
                        if(score==0){
                            score=5;
                        }
                        return StrConvertTool.fmtDoublen(score,1);
                    }
                }
            }
        }
        // Reached when the score string is empty or no entry matches the member, so the default of
        // 5 is formatted.
        return  StrConvertTool.fmtDoublen(score,1);
    }
    public String getSecret() {
        return mSecret;
    }

    public void setSecret(String secret) {
        this.mSecret = secret;
    }
}
