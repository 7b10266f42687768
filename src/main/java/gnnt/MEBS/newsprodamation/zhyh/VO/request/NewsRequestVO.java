/*
 * Builds a news list request under "getnews" with NewsResponseVO as the reply type. The module id,
 * item id and count are kept as the strings the caller supplies, while the session id is converted
 * from a long.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO;

/**
 * desc: 获取资讯请求
 */
public class NewsRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;
    private String MID;
    private String ID;
    private String COUNT;

    @Override
    protected void setProtocolName() {
        this.protocolName = "getnews";
    }

    @Override
    public RepVO getRepVO() {
        return new NewsResponseVO();
    }

    public String getPINSCODE() {
        return PINSCODE;
    }

    public void setPinsCode(String pinsCode) {
        this.PINSCODE = pinsCode;
    }

    public String getSessionID() {
        return SESSIONID;
    }

    public void setSessionID(long sessionID) {
        this.SESSIONID = String.valueOf(sessionID);
    }

    /**
     * getModelID and setModelID read and write the field named MID.
     */
    public String getModelID() {
        return MID;
    }

    public void setModelID(String MID) {
        this.MID = MID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCOUNT() {
        return COUNT;
    }

    /**
     * COUNT is kept as text, so a count of ten must be passed as "10".
     */
    public void setCOUNT(String COUNT) {
        this.COUNT = COUNT;
    }
}
