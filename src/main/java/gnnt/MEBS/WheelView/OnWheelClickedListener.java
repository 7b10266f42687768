/*
 * Callback receiving a wheel and the index of its clicked item.
 */
package gnnt.MEBS.WheelView;

public abstract interface OnWheelClickedListener
{
  public abstract void onItemClicked(WheelView wheel, int itemIndex);
}
