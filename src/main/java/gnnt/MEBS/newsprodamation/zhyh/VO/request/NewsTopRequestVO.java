/*
 * Requests the top news list under protocol "gettop", answered by a NewsTopResponseVO. It carries
 * only the pins code and a session id, which setSessionID stores as decimal text, for example 7L
 * becomes "7".
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsTopResponseVO;

/**
 * desc: 获取TOP资讯请求
 */
public class NewsTopRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;

    @Override
    protected void setProtocolName() {
        this.protocolName = "gettop";
    }

    @Override
    public RepVO getRepVO() {
        return new NewsTopResponseVO();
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
}
