/*
 * Immutable pair of a commodity id and name whose natural order is by id and whose string form is
 * the id, a space, then the name.
 */
package gnnt.MEBS.Issue.zhyh.vo;

/**
 * A commodity's code and name as the search lists show them; lists of it sort by code.
 */
public class CommodityBasicInfo implements Comparable<CommodityBasicInfo> {
	private String id;
	private String name;

	public CommodityBasicInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public int compareTo(CommodityBasicInfo another) {
		// Compares ids as strings, character by character, so "10" sorts before "9"; a null id on
		// either side throws NullPointerException.
		return id.compareTo(another.id);
	}

	@Override
	public String toString() {
		return id + " " + name;
	}
}
