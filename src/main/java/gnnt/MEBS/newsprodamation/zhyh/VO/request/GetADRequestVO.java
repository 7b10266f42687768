/*
 * Builds an ad-bar request under protocol "getad" and names GetADResponseVO as its reply type. The
 * session id and type arrive as numbers and are stored as decimal text.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO;

/**
 * desc: 获取广告条请求
 */
public class GetADRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;
    private String TYPE;

    @Override
    protected void setProtocolName() {
        this.protocolName = "getad";
    }

    @Override
    public RepVO getRepVO() {
        return new GetADResponseVO();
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

    public String getType() {
        return TYPE;
    }

    /**
     * The int is converted with String.valueOf, so setType(3) stores "3".
     */
    public void setType(int type) {
        this.TYPE = String.valueOf(type);
    }
}
