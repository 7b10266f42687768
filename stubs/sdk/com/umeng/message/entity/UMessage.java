// Stand-in for the Umeng push SDK (com.umeng.message): a pushed message.
package com.umeng.message.entity;

public class UMessage {
	/** notification style chosen by the sender */
	public int builder_id;
	public String title;
	/** custom content */
	public String custom;
}
