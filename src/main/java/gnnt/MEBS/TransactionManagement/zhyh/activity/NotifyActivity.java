/*
 * Shows a title and a list of message strings, both passed in the launching intent, as a popup
 * list that can be dismissed. onCreate reads the extras, substitutes an empty list when none are
 * given, and binds the inner adapter, which reads the activity's list directly. The screen
 * finishes on the close icon, on back, and whenever it is paused.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;

import java.util.ArrayList;

public class NotifyActivity extends Activity
{
    /**
     * Extra keys; onCreate reads the extras through identical string literals rather than these
     * constants.
     */
    public static final String title = "title";
    public static final String messages = "messages";
    private ListView mLvMessageNotify;
    private ArrayList<String> notifyList;
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_m6_activity_notify);
        TextView txtTitle = (TextView)findViewById(R.id.tv_notificationtitle);
        mLvMessageNotify = ((ListView)findViewById(R.id.t_lv_m6_message_notify));

        Intent intent = getIntent();
        txtTitle.setText(intent.getStringExtra("title"));

        // An absent extra yields null, which is replaced so that getItem and getView never see a
        // null list.
        notifyList = intent.getStringArrayListExtra("messages");
        if (notifyList == null) {
            notifyList = new ArrayList<>();
        }

        NotifyAdapter notifyAdapter = new NotifyAdapter();
        mLvMessageNotify.setAdapter(notifyAdapter);

        ImageView ibClose = (ImageView)findViewById(R.id.iv_close);
        ibClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)

            {
                finish();
            }
        });
    }

    /**
     * Finishing on pause closes the popup as soon as another screen covers it or the app moves to
     * the background.
     */
    protected void onPause()
    {
        super.onPause();
        finish();
    }

    public void onBackPressed()
    {
        finish();
    }

    private class NotifyAdapter extends BaseAdapter
    {
        private NotifyAdapter() {
        }

        public int getCount() { return notifyList == null ? 0 : notifyList.size(); }

        public Object getItem(int position)
        {
            return notifyList.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        /**
         * convertView is ignored, so a new row view is inflated for every position shown.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = LayoutInflater.from(NotifyActivity.this).
                    inflate(R.layout.tm_m6_activity_notify_item, parent, false);
            TextView tv=(TextView)view.findViewById(R.id.tv_item_notification);
            tv.setText(notifyList.get(position));


            return view;
        }
    }
}
