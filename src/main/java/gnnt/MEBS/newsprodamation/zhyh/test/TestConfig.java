/*
 * Holds a fixed list of named server endpoints for the test screens to pick from.
 */
package gnnt.MEBS.newsprodamation.zhyh.test;

import gnnt.MEBS.newsprodamation.zhyh.test.vo.ServiceAddress;

import java.util.ArrayList;
import java.util.List;

public final class TestConfig {
    /**
     * Filled once when the class loads, in the order below; the list itself stays mutable.
     */
    public static final List<ServiceAddress> SERVICE_ADDRESS_LIST = new ArrayList<>();

    static {
        SERVICE_ADDRESS_LIST.add(new ServiceAddress("测试环境", "http://203.0.113.10:30200/nuclear/communicateServlet"));
        SERVICE_ADDRESS_LIST.add(new ServiceAddress("成都环境", "http://c.trading-service.example:30200/nuclear/communicateServlet"));
        SERVICE_ADDRESS_LIST.add(new ServiceAddress("北京环境", "http://m.trading-service.example:30200/nuclear/communicateServlet"));
    }
}
