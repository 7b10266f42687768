/*
 * Builds a fixed list of two named service endpoints, labelled production and test environment,
 * for test code to choose from.
 */
package gnnt.MEBS.QuotationF.zhyh.test;

import gnnt.MEBS.QuotationF.zhyh.test.vo.ServiceAddress;

import java.util.ArrayList;
import java.util.List;

public final class TestConfig {

	public static final List<ServiceAddress> SERVICE_ADDRESS_LIST=new ArrayList<ServiceAddress>(); 
	
	static{
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("正式环境", "http://203.0.113.10:30200/nuclear/communicateServlet"));
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("测试环境", "http://203.0.113.20:30200/nuclear/communicateServlet"));
	}
}
