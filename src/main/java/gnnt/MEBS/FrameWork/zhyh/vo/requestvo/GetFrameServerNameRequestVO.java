/*
 * Request object for the QUERY_FRAME_SERVERNAME call, sending a pins code and a session id and
 * answered through GetFrameServerNameResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetFrameServerNameResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class GetFrameServerNameRequestVO extends ReqVO {

    private String PINSCODE;
    private String SESSIONID;

    @Override
    protected void setProtocolName() {
        this.protocolName = ProtocolName.QUERY_FRAME_SERVERNAME;
    }

    @Override
    public RepVO getRepVO() {
        return new GetFrameServerNameResponseVO();
    }

    public String getPinsCode() {
        return PINSCODE;
    }

    public void setPinsCode(String pINSCODE) {
        this.PINSCODE = pINSCODE;
    }

    public String getSessionID() {
        return SESSIONID;
    }

    public void setSessionID(long sESSIONID) {
        // The long session id is stored as decimal text, so getSessionID returns a String.
        this.SESSIONID = String.valueOf(sESSIONID);
    }

}
