/*
 * Request object for the ZYH_QUERY_AD call, carrying a market id and a type as strings and pairing
 * the call with ADResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.ProtocolName;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ADResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ADReqestVO  extends ReqVO{
	private String SCBH;
	private String TYPE;
	@Override
	protected void setProtocolName()
	{
		this.protocolName = ProtocolName.ZYH_QUERY_AD;
		
	}
	@Override
	public RepVO getRepVO()
	{
		RepVO rvo = new ADResponseVO();
		return rvo;
	}
    /**
     * Stores the decimal text, e.g. 12 becomes "12"; getMarketId turns it back with
     * StrConvertTool.strToInt.
     */
    public void setMarketId(int marketid){
    	SCBH = String.valueOf(marketid);
    }
    public int getMarketId(){
    	return StrConvertTool.strToInt(SCBH);
    }
    /**
     * The short is kept as text and read back with StrConvertTool.strToShort.
     */
    public void setType(short type){
    	TYPE = String.valueOf(type);
    }
    public short getType(){
    	return StrConvertTool.strToShort(TYPE);
    }
}
