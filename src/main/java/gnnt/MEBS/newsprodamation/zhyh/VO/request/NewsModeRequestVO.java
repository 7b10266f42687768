/*
 * Asks for news modules under protocol "getmode" and expects a NewsModeResponseVO. The session id
 * is converted from a long, but UPTIME is taken as a string.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO;

/**
 * desc: 获取资讯模块请求
 */
public class NewsModeRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;
    private String UPTIME;

    @Override
    protected void setProtocolName() {
        this.protocolName = "getmode";
    }

    @Override
    public RepVO getRepVO() {
        return new NewsModeResponseVO();
    }

    public String getPinsCode() {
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

    public String getUPTIME() {
        return UPTIME;
    }

    /**
     * Kept exactly as passed with no parsing, so whatever format the caller uses is stored
     * unchanged.
     */
    public void setUPTIME(String UPTIME) {
        this.UPTIME = UPTIME;
    }
}
