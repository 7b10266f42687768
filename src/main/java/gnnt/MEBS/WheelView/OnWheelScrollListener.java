/*
 * Callback pair marking when a wheel's scrolling starts and finishes.
 */
package gnnt.MEBS.WheelView;

public abstract interface OnWheelScrollListener
{
  public abstract void onScrollingStarted(WheelView wheel);

  public abstract void onScrollingFinished(WheelView wheel);
}
