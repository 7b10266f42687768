/*
 * Tree node of named addresses; children live in childList and their names are served as an array.
 */
package gnnt.MEBS.Issue.zhyh.vo;

import java.util.List;

public class Address {
	public List<Address> childList;
	public String name;
	private String[] childNameArray;

	public String[] getChildNameArray() {
		// Cached on first call, so later childList edits stay unseen; a null childList returns a
		// fresh empty array each time.
		if ((this.childNameArray == null) && (this.childList != null)) {
			this.childNameArray = new String[this.childList.size()];
			for (int i = 0; i < this.childList.size(); i++) {
				this.childNameArray[i] = this.childList.get(i).name;
			}
		}
		return this.childNameArray == null ? new String[0]
				: this.childNameArray;
	}

	public Address(String name) {
		this.name = name;
	}
}
