/*
 * Pairs a name with an address string in two public mutable fields.
 */
package gnnt.MEBS.Issue.zhyh.test.vo;

public class ServiceAddress {
    public String name;

    public String address;

    public ServiceAddress(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
