/*
 * Request for the "tzprank" protocol that holds a count N as text, starting at "-1" until setCount
 * replaces it; getRepVO answers with a new IssueRankResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.IssueRankResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * tzprank为名次排行榜请求类
 *
 */
public class IssueRankRequestVO extends ReqVO {
	/**
	 * 生成名次排行榜前N名，默认-1
	 */
	private String N = "-1";

	@Override
	protected void setProtocolName() {
		this.protocolName = "tzprank";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueRankResponseVO();
	}
	
	/**
	 * No separate int is kept, so the count is parsed from N through StrConvertTool.strToInt on
	 * every call.
	 */
	public int getCount(){
		return StrConvertTool.strToInt(N);
	}
	
	public void setCount(int count){
		this.N = String.valueOf(count);
	}
}
