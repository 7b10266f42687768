/*
 * View-based item source for a wheel that builds a view for each index, possibly reusing
 * convertView, supplies a view for empty slots, and lets observers register for data-set changes.
 */
package gnnt.MEBS.WheelView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract interface WheelViewAdapter
{
  public abstract View getItem(int index, View convertView, ViewGroup parent);

  public abstract int getItemsCount();

  public abstract View getEmptyItem(View convertView, ViewGroup parent);

  public abstract void registerDataSetObserver(DataSetObserver observer);

  public abstract void unregisterDataSetObserver(DataSetObserver observer);
}
