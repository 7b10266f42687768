/*
 * Request for cancelling an issue order under the protocol name "issueOrder_cancle", keyed by an
 * order number together with the user and session. Its fields use longer names than those in
 * sibling requests. The order number is written by setIssueOrderNO and read by getOrderNO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.IssueOrderCancelRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class IssueOrderCancelReqVO
  extends ReqVO
{
  private String SESSION_ID;
  private String USER_ID;
  private String ORDERNO;
  
  @Override
  public void setProtocolName()
  {
    // The literal is kept exactly as written, and any edit changes the name this request carries.
    this.protocolName = "issueOrder_cancle";
  }
  
  @Override
  public RepVO getRepVO()
  {
    IssueOrderCancelRepVO repVO = new IssueOrderCancelRepVO();
    return repVO;
  }
  
  public String getUserID()
  {
    return this.USER_ID;
  }
  
  public void setUserID(String value)
  {
    this.USER_ID = value;
  }
  
  public String getOrderNO()
  {
    return this.ORDERNO;
  }
  
  public void setIssueOrderNO(String value)
  {
    this.ORDERNO = value;
  }
  
  public long getSessionID()
  {
    // For example, setSessionID(314) stores "314", which is parsed back to a long here.
    return StrConvertTool.strToLong(this.SESSION_ID);
  }
  
  public void setSessionID(long value)
  {
    this.SESSION_ID = String.valueOf(value);
  }
}
