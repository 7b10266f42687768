/*
 * Request object for the "getnum" protocol that carries only an ID, and whose getRepVO supplies a
 * new GetNumberResponseVO on each call.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request.noPhone;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.GetNumberResponseVO;

/**
 * 电子交易通道系统：找回手机手机验证码请求
 * */
public class GetNumberRequestVO extends ReqVO {
    private String ID;
    /**
     * 协议名称
     * */
    @Override
    protected void setProtocolName() {
        protocolName = "getnum";
    }

    @Override
    public RepVO getRepVO() {
        return new GetNumberResponseVO();
    }


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
