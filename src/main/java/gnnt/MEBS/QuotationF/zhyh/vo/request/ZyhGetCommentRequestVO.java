/*
 * Carries the fields of a request that fetches comments for one market and commodity, under
 * protocol name "cxpl". getRepVO supplies an empty ZyhGetCommentResponseVO for the reply. SJ and
 * SL are held as strings, so the numeric setters convert their arguments before storing them.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhGetCommentResponseVO;

/**
 * 获取评论
 */
public class ZyhGetCommentRequestVO extends ReqVO {
	// 输入参数
	private String SCBH; // 市场编号
	private String SPBH; // 商品编号
	private String SJ; // 时间
	private String SL; // 一次性取的最大数量

	@Override
	protected void setProtocolName() {
		this.protocolName = "cxpl";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhGetCommentResponseVO();
	}

	public void setMarketID(String marketID) {
		this.SCBH = marketID;
	}

	public void setCommodityID(String commodityID) {
		this.SPBH = commodityID;
	}

	/**
	 * String.valueOf keeps the decimal form, so setTime(0) stores "0"; a field never set stays
	 * null.
	 */
	public void setTime(long time) {
		this.SJ = String.valueOf(time);
	}

	public void setCount(int count) {
		this.SL = String.valueOf(count);
	}
}
