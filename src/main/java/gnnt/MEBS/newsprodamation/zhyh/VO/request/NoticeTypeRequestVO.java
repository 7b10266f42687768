/*
 * Requests notice types under protocol "gettype" and expects a NoticeTypeResponseVO. The session
 * id and update time are both given as longs and stored as text.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO;

/**
 * desc: 获取公告类型请求
 */
public class NoticeTypeRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;
    private String UPTIME;

    @Override
    protected void setProtocolName() {
        this.protocolName = "gettype";
    }

    @Override
    public RepVO getRepVO() {
        return new NoticeTypeResponseVO();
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

    public String getUptime() {
        return UPTIME;
    }

    /**
     * Converts the long to decimal text, so 120 becomes "120". The UPTIME setter in
     * NewsModeRequestVO takes a string instead.
     */
    public void setUptime(long uptime) {
        this.UPTIME = String.valueOf(uptime);
    }
}
