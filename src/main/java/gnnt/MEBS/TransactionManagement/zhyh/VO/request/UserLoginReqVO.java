/*
 * Carries a "user_login" request answered by UserLoginRepVO. U, PASSWORD and IC have getters and
 * setters, while RANDOM_KEY and IS_P are write-only. Every value is stored exactly as passed, with
 * no encoding.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.UserLoginRepVO;

/**
 * 登陆校验
 */

public class UserLoginReqVO extends ReqVO
{

  @Override
  public void setProtocolName()
  {
	  protocolName = "user_login";
  }

  @Override
  public RepVO getRepVO()
  {
    return new UserLoginRepVO();
  }

  public String getUserID()
  {
    return this.U;
  }

  public void setUserID(String userID)
  {
	  U = userID;
  }

  public String getPassword()
  {
    return PASSWORD;
  }

  public void setPassword(String password)
  {
	  // Stored verbatim; unlike ChgPwdM6ReqVO, this class does not call EncryptUtil on the
	  // password.
	  PASSWORD = password;
  }

  public String getIC()
  {
    return IC;
  }

  public void setIC(String ic)
  {
	  IC = ic;
  }
  
  public void setRandomKey(String randomKey)
  {
	  RANDOM_KEY = randomKey;
  }
  
  public void setIsPhone(String isPhone){
	  this.IS_P = isPhone;
  }

  private String U;
  private String PASSWORD;
  private String IC;
  private String RANDOM_KEY;
  private String IS_P;
}
