/*
 * Requests the list of markets that support notices under protocol "supportnoticemarket", and
 * getRepVO supplies a SupportNoticeMarketResponseVO for the reply. Like the other requests that
 * carry a session, it keeps the session id as decimal text, so 55L is stored as "55".
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.SupportNoticeMarketResponseVO;

/**
 *  获取支持公告的市场列表请求
 */
public class SupportNoticeMarketRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;

    @Override
    protected void setProtocolName() {
        this.protocolName = "supportnoticemarket";
    }

    @Override
    public RepVO getRepVO() {
        return new SupportNoticeMarketResponseVO();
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

}
