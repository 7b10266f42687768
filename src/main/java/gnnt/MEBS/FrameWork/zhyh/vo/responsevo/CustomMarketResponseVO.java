/*
 * Holds the reply to a query for the user's customized market. RESULT carries the market's return
 * code, identity, display settings, server addresses, framework update data and contact details.
 * Four list wrappers carry trade entries (SResultList), module entries (MResultList) and two lists
 * of server records (QResultList and QResultList_M6), each returning its REC list through
 * getInfoList. Numeric values stay as text until a getter converts them, and no getter here
 * assigns a field.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 查询用户自定制市场信息响应VO
 * */
public class CustomMarketResponseVO extends RepVO {
    private CustomMarketInfoResult RESULT;
    private MResultList MRESULTLIST;
    private SResultList SRESULTLIST;
    private QResultList QRESULTLIST;
    /**
     * Holds the same QResultInfo record type as QRESULTLIST, but in a separate list.
     */
    private QResultList_M6 QRESULTLIST_M6;

    public CustomMarketInfoResult getResult() {
        return this.RESULT;
    }

    public MResultList getMRESULTLIST() {
        return this.MRESULTLIST;
    }

    public SResultList getSRESULTLIST() {
        return this.SRESULTLIST;
    }

    public QResultList getQRESULTLIST() {
        return this.QRESULTLIST;
    }

    public QResultList_M6 getQRESULTLIST_M6()
    {
        return QRESULTLIST_M6;
    }

    /**
     * Non-static inner class whose fields are all Strings. Numbers, flags and paths are converted
     * or rewritten only inside their getters.
     */
    public class CustomMarketInfoResult {
        private String RETCODE;
        private String MUPTIME;
        private String MESSAGE;
        private String ID;
        private String NAME;
        private String ST;
        private String SORT;
        private String LOGO;
        private String ISSHOW;
        private String AURL;
        private String HQI;
        private String HQI_M6;
        private String FILESERVER;
        private String DS;
        private String IS;
        private String FRAMEVERSIONNO;
        private String FRAMEUPDATEPATH;
        private String FORCEDUPDATE;
        private String VERSIONNAME;
        private String M6;
        /** 官网地址 */
        private String WEBSITE;
        /** 邮箱 */
        private String MAIL;
        /** 客服电话 */
        private String CUSTPHONE;
        /** 版权 */
        private String COPYRIGHT;
        /** 发布日期 */
        private String PUBLISHDATE;


        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        /**
         * Converts MUPTIME from its text to a long on each call.
         */
        public long getUpTime() {
            return StrConvertTool.strToLong(MUPTIME);
        }

        public int getMarketID() {
            return StrConvertTool.strToInt(ID);
        }

        public String getName() {
            return NAME;
        }

        public String getState() {
            return ST;
        }

        public String getSort() {
            return SORT;
        }

        public String getLogo() {
            return LOGO;
        }

        public String getIsShow() {
            return ISSHOW;
        }

        public String getAddURL() {
            return AURL;
        }

        public String getHQI() {
            return HQI;
        }

        public String getHQIM6() {
            return HQI_M6;
        }

        public String getFileServer() {
            return FILESERVER;
        }

        public String getDetailServer() {
            return DS;
        }

        public String getIServer() {
            return IS;
        }

        public boolean getIsM6()
        {
            // Any value other than exactly "N" counts as M6, so a null M6 field gives true; only
            // "N" gives false.
            return !"N".equals(M6);
        }

        public int getFrameVersionNO(){
            return StrConvertTool.strToInt(FRAMEVERSIONNO);
        }
        public String getFrameUpdatePath(){
            // String.replace rewrites every ".apk" in the path to "-new.apk", so "app.apk" becomes
            // "app-new.apk". A null path gives an empty string instead of null.
            return FRAMEUPDATEPATH!=null ?FRAMEUPDATEPATH.replace(".apk", "-new.apk") : "";
        }
        public boolean getForcedUpdate(){
            // True only for exactly "Y"; null or any other text gives false.
            return "Y".equals(FORCEDUPDATE)? true : false;
        }
        public String getVersionName(){
            return VERSIONNAME;
        }

        public String getMail() {
            return MAIL;
        }

        public String getWebsite() {
            return WEBSITE;
        }

        public String getCopyright() {
            return COPYRIGHT;
        }

        public String getCustPhone() {
            return CUSTPHONE;
        }

        public String getPublishDate() {
            return PUBLISHDATE;
        }
    }

    public class SResultList {
        public SResultList() {
        }

        /**
         * Returns the REC list itself rather than a copy, so changes made through it show in this
         * object. It returns null if REC was never set.
         */
        public ArrayList<CustomMarketResponseVO.SResultInfo> getInfoList() {
            return REC;
        }

        /**
         * REC is public, so code can read or replace it without going through the getter.
         */
        public ArrayList<CustomMarketResponseVO.SResultInfo> REC;
    }

    public class SResultInfo {
        public SResultInfo() {
        }

        public String getTradeModelID() {
            return TRADEMODELID;
        }

        public String getTradeName() {
            return TRADENAME;
        }

        public String getTradeURL() {
            return TRADEURL;
        }

        public String getTRADETYPE() { return TRADETYPE; }

        private String TRADEMODELID;
        private String TRADENAME;
        private String TRADEURL;
        private String TRADETYPE;
    }

    /**
     * Module-entry list wrapper; getInfoList returns REC directly, in the same way as SResultList.
     */
    public class MResultList {
        public MResultList() {
        }

        public ArrayList<CustomMarketResponseVO.MResultInfo> getInfoList() {
            return REC;
        }

        public ArrayList<CustomMarketResponseVO.MResultInfo> REC;
    }

    public class MResultInfo {
        public MResultInfo() {
        }

        public String getTradeModelID() {
            return TRADEMODELID;
        }

        public String getName() {
            return NAME;
        }

        public String getIcoURL() {
            return ICOURL;
        }

        public String getModulID() {
            return MODULEID;
        }

        private String TRADEMODELID;
        private String NAME;
        private String ICOURL;
        private String MODULEID;
    }

    public class QResultList {
        public QResultList() {
        }

        public ArrayList<CustomMarketResponseVO.QResultInfo> getInfoList() {
            return REC;
        }

        public ArrayList<CustomMarketResponseVO.QResultInfo> REC;
    }

    /**
     * Same shape as QResultList: a public REC list of QResultInfo that getInfoList returns
     * directly.
     */
    public class QResultList_M6
    {
        public ArrayList<QResultInfo> REC;

        public ArrayList<QResultInfo> getInfoList()
        {
            return REC;
        }
    }
    public class QResultInfo {
        public QResultInfo() {
        }

        public String getIP() {
            return IP;
        }

        public String getName() {
            return NAME;
        }

        public Integer getSocketPort() {
            // Both ports are stored as text and converted through StrConvertTool.strToInt on each
            // call, then handed back as Integer.
            return StrConvertTool.strToInt(SOCKETPORT);
        }

        public Integer getHttpPort() {
            return StrConvertTool.strToInt(HTTPPORT);
        }

        public String getScheme() {
            return SCHEME;
        }

        /**
         * These fields have no setters, so the getters above are the only access the class gives
         * to them.
         */
        private String IP;
        private String NAME;
        private String SOCKETPORT;
        private String HTTPPORT;
        private String SCHEME;
    }
}
