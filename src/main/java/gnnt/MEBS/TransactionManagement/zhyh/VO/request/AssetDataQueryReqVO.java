/*
 * Builds an "asset_data_query" request. setProtocolName fixes the protocol string, getRepVO pairs
 * the request with a fresh AssetDataQueryRepVO, and two write-only setters fill the fields U and
 * SI.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.AssetDataQueryRepVO;

public class AssetDataQueryReqVO extends ReqVO {

    @Override
    protected void setProtocolName() {
        this.protocolName = "asset_data_query";
    }

    @Override
    public RepVO getRepVO() {
        return new AssetDataQueryRepVO();
    }

    private String U;
    private String SI;

    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setSessionId(String sessionId) {
        this.SI = sessionId;
    }
}
