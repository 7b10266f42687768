/*
 * Request for "firm_info" that carries only the user and session; getRepVO pairs it with a new
 * FirmInfoRepVO.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.FirmInfoRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class FirmInfoReqVO
  extends ReqVO
{
  private String S_I;
  private String U;
  
  @Override
  public void setProtocolName()
  {
    this.protocolName = "firm_info";
  }
  
  @Override
  public RepVO getRepVO()
  {
    FirmInfoRepVO repVO = new FirmInfoRepVO();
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
    // The round trip turns the long into text on set and the text back into a long here through
    // StrConvertTool; for example, 77 becomes "77" and is then parsed.
    return StrConvertTool.strToLong(this.S_I);
  }
  
  public void setSessionID(long value)
  {
    this.S_I = String.valueOf(value);
  }
}
