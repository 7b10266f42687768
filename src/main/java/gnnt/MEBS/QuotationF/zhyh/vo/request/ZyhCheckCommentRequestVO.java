/*
 * A comment-check request that extends ReqVO rather than RequestVO. It names its protocol with the
 * string "sfktpl" and answers with a new ZyhCheckCommentResponseVO.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhCheckCommentResponseVO;

/**
 * 描述:商品点评请求
 * 
 */
public class ZyhCheckCommentRequestVO extends ReqVO {

	/**
	 * These are private and are filled only through setMarketID and setCommodityID.
	 */
	private String SCBH;// 市场编号
	private String SPBH;// 商品编号

	@Override
	protected void setProtocolName() {
		protocolName = "sfktpl";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhCheckCommentResponseVO();
	}

	public void setMarketID(String marketID) {
		this.SCBH = marketID;
	}

	public void setCommodityID(String commodityID) {
		this.SPBH = commodityID;
	}

}
