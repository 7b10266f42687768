/*
 * Asks under reissue_commodity_quantity_query about one commodity for a user and session, with a
 * ReissueCommodityQuantityQueryRepVO for the reply.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.ReissueCommodityQuantityQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ReissueCommodityQuantityQueryReqVO extends ReqVO {

    private String U; //	U	String 	客户号
    private String S_I; //	S_I	long	握手成功返回
    private String C_I; //商品id

    @Override
    public void setProtocolName() {
        this.protocolName = ProtocolName.reissue_commodity_quantity_query;
    }

    @Override
    public RepVO getRepVO() {
        return new ReissueCommodityQuantityQueryRepVO();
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
     * The session is stored as decimal text, for example 15 becomes "15", and getSessionID reads
     * it back with StrConvertTool.strToLong.
     */
    public void setSessionID(long sessionID) {
        this.S_I = String.valueOf(sessionID);
    }

    public String getCommodityID() {
        return C_I;
    }

    /**
     * The commodity ID is stored unchanged in the C_I field and is the only filter this request
     * carries besides user and session.
     */
    public void setCommodityID(String value) {
        this.C_I = value;
    }
}
