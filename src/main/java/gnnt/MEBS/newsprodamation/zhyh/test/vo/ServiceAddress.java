/*
 * Pairs a service name with its address text in two public mutable fields.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo;

public class ServiceAddress {
	
	public String name;	//服务名称
	public String address; //地址信息
	
	public ServiceAddress(String name, String address) {
		this.name = name;
		this.address = address;
	}
	
	
}
