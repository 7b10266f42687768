/*
 * Request for "get_interval_number" that carries a commodity ID and a bill-of-loading ID besides
 * the user and session. getRepVO returns a new GetIntervalNumberRepVO. The session is held as text
 * and parsed back to a long, while both IDs stay as the strings given.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.GetIntervalNumberRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetIntervalNumberReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  private String C_I;
  private String B_I;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "get_interval_number";
  }
  
  @Override
  public RepVO getRepVO()
  {
    GetIntervalNumberRepVO repVO = new GetIntervalNumberRepVO();
    return repVO;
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
    // For example, setSessionID(600) leaves "600" in the field, and this getter parses it through
    // StrConvertTool.
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long value)
  {
    this.S_I = String.valueOf(value);
  }
  
  public String getCommodityID()
  {
    return this.C_I;
  }
  
  public void setCommodityID(String commodityID)
  {
    this.C_I = commodityID;
  }
  
  public String getBillLoadingID()
  {
    return this.B_I;
  }
  
  public void setBillLoadingID(String billID)
  {
    // The parameter name differs from the accessor name, but it fills the same field that
    // getBillLoadingID reads.
    this.B_I = billID;
  }
}
