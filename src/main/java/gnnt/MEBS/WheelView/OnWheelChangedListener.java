/*
 * Callback receiving a wheel with its old and new values on change.
 */
package gnnt.MEBS.WheelView;

public abstract interface OnWheelChangedListener
{
  public abstract void onChanged(WheelView wheel, int oldValue, int newValue);
}
