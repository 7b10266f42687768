/*
 * Pairs a service name with its address in two public fields set by the constructor.
 */
package gnnt.MEBS.QuotationF.zhyh.test.vo;

public class ServiceAddress {
	public ServiceAddress(String serviceName,String address){
		this.name=serviceName;
		this.address=address;
	}
	public String address;
	public String name;
}
