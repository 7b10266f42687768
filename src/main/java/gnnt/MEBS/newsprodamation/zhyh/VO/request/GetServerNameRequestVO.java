/*
 * Requests the service name under protocol "getsname", with GetServerNameResponseVO as the reply
 * type. Only a pins code and a session id are carried.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetServerNameResponseVO;

/**
 * desc: 获取服务名称请求
 */
public class GetServerNameRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;

    @Override
    protected void setProtocolName() {
        this.protocolName = "getsname";
    }

    @Override
    public RepVO getRepVO() {
        return new GetServerNameResponseVO();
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

    /**
     * The long is stored as its decimal string, so passing 0 gives "0".
     */
    public void setSessionID(long sessionID) {
        this.SESSIONID = String.valueOf(sessionID);
    }
}
