/*
 * Request for "get_labelled" that names a commodity and a bill-of-loading ID, plus a start number
 * and an end number. The two numbers and the session come in as longs and are kept as decimal
 * text. The start and end getters return that text, while the session getter parses it back to a
 * long.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.GetLabelledRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetLabelledReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  private String C_I;
  private String SN;
  private String EN;
  private String B_I;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "get_labelled";
  }
  
  @Override
  public RepVO getRepVO()
  {
    GetLabelledRepVO repVO = new GetLabelledRepVO();
    return repVO;
  }
  
  public String getUserID()
  {
    return this.U;
  }
  
  public void setUserID(String userID)
  {
    this.U = userID;
  }
  
  public String getCommodityID()
  {
    return this.C_I;
  }
  
  public void setCommodityID(String commodityID)
  {
    this.C_I = commodityID;
  }
  
  public long getSessionID()
  {
    // The session is the only numeric field read back as a long; the start and end numbers are
    // returned as text.
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long sessionID)
  {
    this.S_I = String.valueOf(sessionID);
  }
  
  public String getStartNo()
  {
    return this.SN;
  }
  
  public void setStartNo(long sN)
  {
    // Each call replaces the previous value; for example, setStartNo(100) stores "100", and
    // getStartNo returns that string.
    this.SN = String.valueOf(sN);
  }
  
  public String getEndNo()
  {
    return this.EN;
  }
  
  public void setEndNo(long eN)
  {
    // Uses the same conversion as the start number, so setEndNo(250) stores "250". The two numbers
    // are stored separately.
    this.EN = String.valueOf(eN);
  }
  
  public String getBillLoadingID()
  {
    return this.B_I;
  }
  
  public void setBillLoadingID(String billID)
  {
    this.B_I = billID;
  }
}
