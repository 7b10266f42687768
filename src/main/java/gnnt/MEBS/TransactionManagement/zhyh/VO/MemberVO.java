/*
 * Plain mutable holder for one member's id, name, logo, int pxh, state and marketIds, with no
 * logic. marketIds is kept as a single string, and this class does not split it into separate ids.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

/**
 * 
 * 会员对象封装
 *
 */
public class MemberVO { 
	private String memberId ;
	private String memberNm ;
	private String logo ;
	private int pxh ;
	private String marketIds ;//该会员所属市场的Id
	private String state ;
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMemberNm() {
		return memberNm;
	}
	public void setMemberNm(String memberNm) {
		this.memberNm = memberNm;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public int getPxh() {
		return pxh;
	}
	public void setPxh(int pxh) {
		this.pxh = pxh;
	}
	public String getMarketIds() {
		return marketIds;
	}
	public void setMarketIds(String marketIds) {
		this.marketIds = marketIds;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
}
