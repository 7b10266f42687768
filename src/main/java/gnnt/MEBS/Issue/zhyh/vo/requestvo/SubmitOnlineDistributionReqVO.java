/*
 * Builds the request for "submit_online_distribution", collecting the consignee details for a
 * bill: name, sex, ID card number, phone, address, postcode, and a flag read and written through
 * getSHUnit and setSHUnit. Every value is held as a string. Only the session ID is taken as a long
 * and stored as its decimal text. getRepVO supplies a new SubmitOnlineDistributionRepVO for the
 * reply, and toString lists every field under its stored name.
 */
package gnnt.MEBS.Issue.zhyh.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.SubmitOnlineDistributionRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
* 类名 SubmitOnlineDistributionReqVO
* 用途 网上配售
 */
public class SubmitOnlineDistributionReqVO
	extends ReqVO
{
	//用户ID
	private String U;
	  //仓单ID
	private String B_I;
	  //收货人
	private String D_N;
	  //sex
	private String SEX;
	  //身份证号码
	private String ID;
	  //手机号
	private String P;
	  //地址
	private String A_D;
	  //邮编
	private String P_C;
	  // 是否需要上海联
	private String C_E;
	  //会话
	private String S_I;
	
	@Override
	public void setProtocolName()
	{
		protocolName = "submit_online_distribution";
	}

	@Override
	public RepVO getRepVO()
	{
		return new SubmitOnlineDistributionRepVO();
	}
	
	public String getUserID()
	{
		return U;
	}
	
	public void setUserID(String userID)
	{
		this.U = userID;
	}
	
	public String getBillID()
	{
		return B_I;
	}
	
	public void setBillID(String billID)
	{
		this.B_I = billID;
	}
	
	 public String getDeliveryName()
	 {
	    return this.D_N;
	 }
	  
	  public void setDeliveryName(String deliveryName)
	  {
	    this.D_N = deliveryName;
	  }
	  
	  public String getSex()
	  {
	    return this.SEX;
	  }
	  
	  public void setSex(String sex)
	  {
	    this.SEX = sex;
	  }
	  
	  public String getIDCard()
	  {
	    return this.ID;
	  }
	  
	  public void setIDCard(String idCard)
	  {
	    this.ID = idCard;
	  }
	  
	  public String getPhone()
	  {
	    return this.P;
	  }
	  
	  public void setPhone(String phone)
	  {
	    this.P = phone;
	  }
	  
	  public String getAddress()
	  {
	    return this.A_D;
	  }
	  
	  public void setAddress(String address)
	  {
	    this.A_D = address;
	  }
	  
	  public String getPostCard()
	  {
	    return this.P_C;
	  }

	  public void setPostCard(String postCard)
	  {
	    this.P_C = postCard;
	  }
	  
	  public String getSHUnit()
	  {
	    return this.C_E;
	  }
	  
	  public void setSHUnit(String shUnit)
	  {
	    this.C_E = shUnit;
	  }
	  
	  /**
	   * Parses the stored text with StrConvertTool.strToLong: after setSessionID(7) the field
	   * holds "7", and this returns 7.
	   */
	  public long getSessionID()
	  {
	    return StrConvertTool.strToLong(this.S_I);
	  }
	  
	  public void setSessionID(long sessionID)
	  {
	    this.S_I = String.valueOf(sessionID);
	  }
	  
	  /**
	   * Prints the raw field names and values, so the session appears as its stored text, and any
	   * unset field prints as "null", because string concatenation renders a null reference that
	   * way.
	   */
	  @Override
	  public String toString()
	  {
	    return "SubmitOnlineDistributionReqVO [U=" + this.U + ", B_I=" + this.B_I + ", D_N=" + this.D_N + ", SEX=" + this.SEX + ", ID=" + this.ID + ", P=" + this.P + ", A_D=" + this.A_D + ", P_C=" + this.P_C + ", C_E=" + this.C_E + ", S_I=" + this.S_I + "]";
	  }
	  
	
}
