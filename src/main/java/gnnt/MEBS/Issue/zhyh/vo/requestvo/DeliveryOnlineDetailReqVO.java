/*
 * Request for "delivery_online_detail" keyed by a bill ID, alongside the user and session.
 * getRepVO returns a new DeliveryOnlineDetailRepVO to receive the reply. Setting and then reading
 * the session converts it to decimal text and back.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.DeliveryOnlineDetailRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class DeliveryOnlineDetailReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  private String BILL_ID;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "delivery_online_detail";
  }
  
  @Override
  public RepVO getRepVO()
  {
    DeliveryOnlineDetailRepVO repVO = new DeliveryOnlineDetailRepVO();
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
  
  public String getBillID()
  {
    return this.BILL_ID;
  }
  
  public void setBillID(String billID)
  {
    // The bill identifier is stored as supplied, and each call replaces the previous value.
    this.BILL_ID = billID;
  }
  
  public long getSessionID()
  {
    // For example, setSessionID(-5) stores "-5", and this read passes that text to StrConvertTool
    // for parsing.
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long sessionID)
  {
    this.S_I = String.valueOf(sessionID);
  }
}
