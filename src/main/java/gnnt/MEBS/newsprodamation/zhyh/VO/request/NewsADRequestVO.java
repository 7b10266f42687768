/*
 * Ad-bar request under protocol "ad" whose reply object is a NewsADResponseVO. Its only field is a
 * public tag string with no accessors.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsADResponseVO;

/**
 * desc: 广告条请求
 */
public class NewsADRequestVO extends ReqVO {
    public String tag;

    @Override
    protected void setProtocolName() {
        this.protocolName = "ad";
    }

    @Override
    public RepVO getRepVO() {
        return new NewsADResponseVO();
    }

}
