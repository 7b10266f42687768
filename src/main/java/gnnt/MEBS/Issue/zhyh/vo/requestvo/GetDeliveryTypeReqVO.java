/*
 * Request for "get_delivery_type" with the user and session. getRepVO returns a fresh
 * GetDeliveryTypeRepVO, so each call gives an independent reply holder.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.GetDeliveryTypeRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetDeliveryTypeReqVO
  extends ReqVO
{
  private String U;
  private String S_I;
  
  @Override
  protected void setProtocolName()
  {
    this.protocolName = "get_delivery_type";
  }
  
  @Override
  public RepVO getRepVO()
  {
    GetDeliveryTypeRepVO retVo = new GetDeliveryTypeRepVO();
    return retVo;
  }
  
  public String getUserID()
  {
    return this.U;
  }
  
  public void setUserID(String value)
  {
    this.U = value;
  }
  
  public long getSessionID()
  {
    // Parses the text written by setSessionID, so a read before any set hands null to
    // StrConvertTool.
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long value)
  {
    this.S_I = String.valueOf(value);
  }
}
