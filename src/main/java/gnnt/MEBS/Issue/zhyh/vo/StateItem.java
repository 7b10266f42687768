/*
 * Immutable pair of an int state code and its display text.
 */
package gnnt.MEBS.Issue.zhyh.vo;

/**
 * A state code the server sends and the text shown for it.
 */
public class StateItem {
	private int id;
	private String value;

	public StateItem(int id, String value) {
		this.id = id;
		this.value = value;
	}

	public int getID() {
		return id;
	}

	public String getValue() {
		return value;
	}
}
