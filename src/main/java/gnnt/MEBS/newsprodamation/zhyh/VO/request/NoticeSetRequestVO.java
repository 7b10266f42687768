/*
 * Asks for notice receive settings under "getnoticeset", answered by a NoticeSetResponseVO. The
 * market id and type are stored as the strings given, and only the session id is converted from a
 * number.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeSetResponseVO;

/**
 * desc: 获取公告接收设置请求
 */
public class NoticeSetRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;
    private String MARKETID;
    private String TYPE;

    @Override
    protected void setProtocolName() {
        this.protocolName = "getnoticeset";
    }

    @Override
    public RepVO getRepVO() {
        return new NoticeSetResponseVO();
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
     * Returns the same PINSCODE field as getPINSCODE, so the two getters always agree.
     */
    public String getPinCode() {
        return PINSCODE;
    }

    public String getType() {
        return TYPE;
    }

    public void setType(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getMarketID() {
        return MARKETID;
    }

    /**
     * Unlike NoticeRequestVO, whose market id setter takes an int, this one takes a string and
     * stores it unchanged.
     */
    public void setMarketID(String MARKETID) {
        this.MARKETID = MARKETID;
    }
}
