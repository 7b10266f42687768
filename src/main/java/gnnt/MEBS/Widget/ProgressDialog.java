/*
 * Dialog in the NobackDialog style whose only content is a default ProgressBar.
 */
package gnnt.MEBS.Widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import gnnt.MEBS.gnntview.R;

public class ProgressDialog extends Dialog
{
  public ProgressDialog(Context context)
  {
    super(context, R.style.NobackDialog);
    setContentView(new ProgressBar(context));
  }
}
