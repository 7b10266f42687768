/*
 * Carries the fields of a request to post a comment on one commodity. Callers fill it through
 * setters whose names differ from the upper-case fields they write. setProtocolName assigns "pl"
 * to the inherited protocolName. getRepVO hands back a fresh, empty ZyhCommentResponseVO to
 * receive the reply.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhCommentResponseVO;

/**
 * 发表评论
 */
public class ZyhCommentRequestVO extends ReqVO {
	// 输入参数
	private String SESSIONID; // 会话标识符
	private String SFSBM; // 产品标识
	private String SCBH; // 市场编号
	private String SPBH; // 商品编号
	private String PLNR; // 评论内容
	private String YHM; // 用户名
	private String NC; // 昵称
	/**
	 * Defaults to "2" and has no setter, so every instance carries this value unless a subclass or
	 * reflection changes it.
	 */
	private String LX = "2"; // 类型

	@Override
	protected void setProtocolName() {
		protocolName = "pl";
	}

	@Override
	public RepVO getRepVO() {
		return new ZyhCommentResponseVO();
	}

	/**
	 * Each setter stores its argument unchanged, null included, into the field shown; this one
	 * writes SFSBM, not a field named after pinsCode.
	 */
	public void setPinsCode(String pinsCode) {
		this.SFSBM = pinsCode;
	}

	public void setSessionID(String sessionID) {
		this.SESSIONID = sessionID;
	}

	public void setUserID(String userID) {
		this.YHM = userID;
	}

	public void setNickName(String nickName) {
		this.NC = nickName;
	}

	public void setMarketID(String marketID) {
		this.SCBH = marketID;
	}

	public void setCommodityID(String commodityID) {
		this.SPBH = commodityID;
	}

	public void setContent(String content) {
		this.PLNR = content;
	}
}
