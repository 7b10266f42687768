/*
 * Request object for the GET_MODEL_PhOTO_ADDRESS call, sending the last update time and answered
 * through GetModelPhotoAddressResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetModelPhotoAddressResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * @类名 ：GetModelPhotoAddressRequestVO
 * @功能描述 ：模板图片接口，获取现有模板图片的地址。
 */
public class GetModelPhotoAddressRequestVO extends ReqVO {

    private String UPTIME;

    @Override
    protected void setProtocolName() {
        this.protocolName = ProtocolName.GET_MODEL_PhOTO_ADDRESS;
    }

    @Override
    public RepVO getRepVO() {
        return new GetModelPhotoAddressResponseVO();
    }

    /**
     * 功能描述 :修改上次更新时间
     */
    public void setUptime(String uptime) {
        // The value is kept as the caller's text, with no parsing or formatting, unlike the
        // long-based time setter in CustomMarketRequestVO.
        this.UPTIME = uptime;
    }

    public String getUptime() {
        return this.UPTIME;
    }

}
