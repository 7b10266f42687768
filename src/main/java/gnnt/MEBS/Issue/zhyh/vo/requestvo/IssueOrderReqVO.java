/*
 * Request for "issue_order" that places an issue quantity for a commodity, with the user and
 * session. Its session accessors are named getSESSION_ID and setSESSION_ID rather than the
 * getSessionID and setSessionID pair used in sibling requests. getRepVO returns a new
 * IssueOrderRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.IssueOrderRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class IssueOrderReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  private String I_QTY;
  private String C_I;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "issue_order";
  }
  
  @Override
  public RepVO getRepVO()
  {
    IssueOrderRepVO repVO = new IssueOrderRepVO();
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
  
  public String getIssueQuantity()
  {
    return this.I_QTY;
  }
  
  public void setIssueQuantity(String issueQuantity)
  {
    // The quantity is kept as text exactly as passed; this class does no numeric parsing.
    this.I_QTY = issueQuantity;
  }
  
  public long getSESSION_ID()
  {
    // For example, setSESSION_ID(8) stores "8", which this getter parses back to a long.
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSESSION_ID(long sESSION_ID)
  {
    this.S_I = String.valueOf(sESSION_ID);
  }
}
