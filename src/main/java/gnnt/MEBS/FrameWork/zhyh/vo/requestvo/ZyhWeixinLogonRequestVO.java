/*
 * Builds the "weixinlogon" request, which carries a WeChat code, a device number and a market
 * number. getRepVO names ZyhWeixinLogonResponseVO as the reply type.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhWeixinLogonResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 微信登录请求VO
 * */
public class ZyhWeixinLogonRequestVO extends ReqVO{
    private String CODE;                    //微信的Code
    private String DEVICEID;                //设备号
    private String MARKETID;                //市场编号

    @Override
    protected void setProtocolName() {
        this.protocolName="weixinlogon";//微信登录协议名称
    }

    @Override
    public RepVO getRepVO() {
        return new ZyhWeixinLogonResponseVO();
    }

    public String getCode() {
        return CODE;
    }

    public void setCode(String code) {
        this.CODE = code;
    }

    public String getDeviceID() {
        return DEVICEID;
    }

    public void setDeviceID(String deviceID) {
        this.DEVICEID = deviceID;
    }

    public String getMarketID() {
        return MARKETID;
    }

    /**
     * This setter takes the market number as a String and stores it unchanged, unlike the int
     * setters in the SMS and device-info requests. The caller must pass the text form itself.
     */
    public void setMarketID(String marketID) {
        this.MARKETID = marketID;
    }
}
