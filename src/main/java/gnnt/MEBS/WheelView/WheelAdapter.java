/*
 * Text item source for a wheel: count, string per index, maximum length.
 */
package gnnt.MEBS.WheelView;

public abstract interface WheelAdapter
{
  public abstract int getItemsCount();

  public abstract String getItem(int index);

  public abstract int getMaximumLength();
}
