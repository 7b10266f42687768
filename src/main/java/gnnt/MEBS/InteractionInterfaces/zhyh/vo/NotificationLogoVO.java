/*
 * An immutable pair of drawable resource ids fixed at construction; there are no setters, so
 * changing either icon takes a new object.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * The framework's icons for the notifications the trade systems show: the small (status bar) and
 * large drawable resource ids.
 */
public class NotificationLogoVO {

	private int smallIcon;
	private int largeIcon;

	public NotificationLogoVO(int smallIcon, int largeIcon) {
		this.smallIcon = smallIcon;
		this.largeIcon = largeIcon;
	}

	public int getSmallIcon() {
		return smallIcon;
	}

	public int getLargeIcon() {
		return largeIcon;
	}

}
