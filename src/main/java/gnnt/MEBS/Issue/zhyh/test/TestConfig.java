/*
 * Holds a static list of labelled server endpoints, filled once when the class loads. Entries keep
 * insertion order: index 0 is the test environment, 1 production and 2 the internal network.
 */
package gnnt.MEBS.Issue.zhyh.test;

import gnnt.MEBS.Issue.zhyh.test.vo.ServiceAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试
 * 
 */
public final class TestConfig {
	// 通讯地址列表
	public static final List<ServiceAddress> SERVICE_ADDRESS_LIST = new ArrayList<>();
	static{
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("测试环境", "http://203.0.113.10:30200/nuclear/communicateServlet"));
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("正式环境", "http://m.trade-service.example:30200/nuclear/communicateServlet"));
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("内网地址", "http://172.16.2.60:10200/megatron/communicateServlet"));
	}
}
