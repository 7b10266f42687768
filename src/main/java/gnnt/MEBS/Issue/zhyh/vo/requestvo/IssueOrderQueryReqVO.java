/*
 * Request for "issue_order_query" over a date range, with the user and session. The start and end
 * dates stay as the strings the caller supplied. The session is stored as decimal text and read
 * back as a long, and getRepVO returns a new IssueOrderQueryRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.IssueOrderQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class IssueOrderQueryReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  private String S_D;
  private String E_D;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "issue_order_query";
  }
  
  @Override
  public RepVO getRepVO()
  {
    IssueOrderQueryRepVO repVO = new IssueOrderQueryRepVO();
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
  
  public String getStartDate()
  {
    return this.S_D;
  }
  
  public void setStartDate(String startDate)
  {
    // Stored separately from the end date; this class never compares the two.
    this.S_D = startDate;
  }
  
  public String getEndDate()
  {
    return this.E_D;
  }
  
  public void setEndDate(String endDate)
  {
    this.E_D = endDate;
  }
  
  public long getSessionID()
  {
    // For example, setSessionID(64) leaves "64", which this getter parses through StrConvertTool.
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long sessionID)
  {
    this.S_I = String.valueOf(sessionID);
  }
}
