/*
 * Request for "issue_commodity_detail" that carries the user, session and commodity ID, and
 * getRepVO returns a new IssueCommodityDetailRepVO. Only the session changes form, going from long
 * to text on set and back to a long on get.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.IssueCommodityDetailRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class IssueCommodityDetailReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  private String C_I;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "issue_commodity_detail";
  }
  
  @Override
  public RepVO getRepVO()
  {
    IssueCommodityDetailRepVO repVO = new IssueCommodityDetailRepVO();
    return repVO;
  }
  
  public String getUserID()
  {
    return this.U;
  }
  
  public void setUserID(String userid)
  {
    this.U = userid;
  }
  
  public long getSessionID()
  {
    // For example, setSessionID(21) stores "21", which this getter parses back.
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long sessionid)
  {
    this.S_I = String.valueOf(sessionid);
  }
  
  public String getCommodityID()
  {
    return this.C_I;
  }
  
  public void setCommodityID(String value)
  {
    // Stores the ID as given, and a later call overwrites it.
    this.C_I = value;
  }
}
