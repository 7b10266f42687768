/*
 * Request object for the QUERY_BOND_INFO call, which sets only the protocol name and supplies a
 * GetBondInfoResponseVO for the reply.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetBondInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class GetBondInfoRequestVO extends ReqVO {

    @SuppressWarnings("unused")
    private String NOT_NULL = "";

    @Override
    protected void setProtocolName() {
        this.protocolName = ProtocolName.QUERY_BOND_INFO;
    }

    @Override
    public RepVO getRepVO() {
        return new GetBondInfoResponseVO();
    }

}
