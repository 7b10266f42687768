/*
 * Request for reissue_commodity that carries only a user and a session, with a
 * ReissueCommodityRepVO to receive the reply.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.ReissueCommodityRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ReissueCommodityReqVO extends ReqVO {
    private String U; // U String 客户号
    private String S_I; // S_I long 握手成功返回

    @Override
    public void setProtocolName() {
        this.protocolName = ProtocolName.reissue_commodity;
    }

    @Override
    public RepVO getRepVO() {
        return new ReissueCommodityRepVO();
    }

    public String getUserID() {
        return this.U;
    }

    public void setUserID(String u) {
        this.U = u;
    }

    public long getSessionID() {
        return StrConvertTool.strToLong(this.S_I);
    }

    /**
     * The long session ID is kept as decimal text, and getSessionID parses it back through
     * StrConvertTool.strToLong.
     */
    public void setSessionID(long sessionID) {
        this.S_I = String.valueOf(sessionID);
    }
}
