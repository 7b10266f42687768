/*
 * Builds a "change_password" request answered by ChgPwdRepVO. It uses the same protocol as
 * ChgPwdReqVO, but both passwords pass through EncryptUtil.encode inside their setters.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.ChgPwdRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.util.m6Encrpt.EncryptUtil;

/**
 * 修改密码（密码经 EncryptUtil 加密）
 */

public class ChgPwdM6ReqVO extends ReqVO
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

  /**
   * The field keeps only the encoded result and there is no getter, so pass the plain password
   * exactly once; passing an already encoded value would encode it a second time.
   */
  public void setOldPassword(String value)
  {
	  OLD_PASSWORD = EncryptUtil.encode(value);
  }

  public void setNewPassword(String value)
  {
	  NEW_PASSWORD = EncryptUtil.encode(value);
  }

  /**
   * The session id is stored as decimal text, so 9001L becomes "9001".
   */
  public void setSessionID(long value)
  {
	  this.S_I = String.valueOf(value);
  }
  
  private String S_I;
  private String NEW_PASSWORD;
  private String OLD_PASSWORD;
  private String U;
}
