/*
 * Request object for the ISLOGON call, sending only a session id and mapping the reply to
 * CheckUserResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CheckUserResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class CheckUserRequestVO extends ReqVO {

    private String SESSIONID;

    @Override
    protected void setProtocolName() {
        protocolName = ProtocolName.ISLOGON;

    }

    @Override
    public RepVO getRepVO() {
        RepVO rvo = new CheckUserResponseVO();
        return rvo;
    }

    public void setSessionID(Long sessionId) {
        // toString is called on the boxed Long, so a null argument throws NullPointerException.
        this.SESSIONID = sessionId.toString();
    }

    public Long getSessionID() {
        // Parses the stored text back through StrConvertTool.strToLong.
        return StrConvertTool.strToLong(SESSIONID);
    }

}
