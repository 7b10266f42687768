/*
 * Carries a "change_password" request answered by ChgPwdRepVO. Passwords are stored exactly as the
 * caller gives them, and the session id is held as text. Getters and setters pair one-to-one over
 * the four fields.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.ChgPwdRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 修改密码
 */

public class ChgPwdReqVO extends ReqVO
{

  @Override
  public void setProtocolName()
  {
	  protocolName = "change_password";
  }

  @Override
  public RepVO getRepVO()
  {
    return new ChgPwdRepVO();
  }

  public String getUserID()
  {
    return this.U;
  }

  public void setUserID(String value)
  {
	  U = value;
  }

  public String getOldPassword()
  {
    return OLD_PASSWORD;
  }

  /**
   * Stored verbatim; ChgPwdM6ReqVO's setters encode the same values with EncryptUtil instead.
   */
  public void setOldPassword(String value)
  {
	  OLD_PASSWORD = value;
  }

  public String getNewPassword()
  {
    return NEW_PASSWORD;
  }

  public void setNewPassword(String value)
  {
	  NEW_PASSWORD = value;
  }

  /**
   * setSessionID writes String.valueOf and this getter parses with StrConvertTool.strToLong, so
   * 77L round-trips through the text "77".
   */
  public long getSessionID()
  {
    return StrConvertTool.strToLong(S_I);
  }

  public void setSessionID(long value)
  {
	  S_I = String.valueOf(value);
  }
  private String S_I;
  private String NEW_PASSWORD;
  private String OLD_PASSWORD;
  private String U;
  
}
