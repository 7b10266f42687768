/*
 * Builds the request for protocol "sm", which sends an SMS verification code. It holds the phone,
 * market and code type as strings, and getRepVO names ZyhSendMessageResponseVO as the reply type.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhSendMessageResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 发送短信请求VO
 * */
public class ZyhSendMessageRequestVO extends ReqVO {
    private String PHONE;//电话号码
    private String MARKETID;//市场编号
    private String TYPE;//验证码类型

    @Override
    protected void setProtocolName() {
        this.protocolName="sm";//发送短信验证码协议名称
    }

    @Override
    public RepVO getRepVO() {
        return new ZyhSendMessageResponseVO();
    }

    public void setPhone(String phone)
    {
        this.PHONE=phone;
    }

    public void setMarketID(int marketId)
    {
        // Stores the market as decimal text, so market 15 becomes "15". The field stays null until
        // this is called, and the same holds for TYPE below.
        this.MARKETID=String.valueOf(marketId);
    }

    public void setType(int type)
    {
        this.TYPE=String.valueOf(type);
    }

    public String getPHONE() {
        return PHONE;
    }

    public String getMARKETID() {
        return MARKETID;
    }

    public String getTYPE() {
        return TYPE;
    }
}
