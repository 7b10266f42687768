/*
 * Builds a "user_logoff" request paired with UserLogoffRepVO. The session id is taken and returned
 * as a String here, whereas CheckUserReqVO and ChgPwdReqVO accept a long and convert it.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.UserLogoffRepVO;

/**
 * 登出系统
 */

public class UserLogoffReqVO extends ReqVO
{

  @Override
  public void setProtocolName()
  {
	  protocolName = "user_logoff";
	  
  }

  @Override
  public RepVO getRepVO()
  {
    return new UserLogoffRepVO();
  }

  public String getUserID()
  {
    return U;
  }

  public void setUserID(String u)
  {
	  U = u;
  }

  public String getSessionID()
  {
    return S_I;
  }

  public void setSessionID(String sessionID)
  {
	  S_I = sessionID;
  }

  
  private String U;
  private String S_I;
}
