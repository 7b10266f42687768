/*
 * Mutable result bean for fund screens. It carries two balances as text, an error message, a
 * success flag and an authorisation flag.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * @description 资金相关UI页面的初始化数据
 */
public class FundSystemVO {

	private String personBalance	;	//个人资金账户-余额
	private String personZongDou	;	//个人总逗账户-余额
	private String errorMessage;
	/**
	 * A primitive, so it reads false until setSuccess(true) is called.
	 */
	private boolean  isSuccess; 

	/**
	 * A Boolean object, so it stays null until setAuth runs; unboxing it into a boolean before
	 * then throws NullPointerException.
	 */
	private Boolean isAuth;     //是否为授权用户  true 是已授权用户  false 是无权限用户


	public Boolean getAuth() {
		return isAuth;
	}
	public void setAuth(Boolean auth) {
		isAuth = auth;
	}

	public String getPersonBalance() {
		return personBalance;
	}
	public void setPersonBalance(String personBalance) {
		this.personBalance = personBalance;
	}
	public String getPersonZongDou() {
		return personZongDou;
	}
	public void setPersonZongDou(String personZongDou) {
		this.personZongDou = personZongDou;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	} 
	
}
