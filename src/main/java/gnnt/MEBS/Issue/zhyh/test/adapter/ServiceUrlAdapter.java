/*
 * Shows each entry of the shared TestConfig.SERVICE_ADDRESS_LIST as a list row with its name, its
 * address and a radio button, and lets one row be marked as chosen. The chosen row is held as a
 * single index. setChecked updates that index and asks the list to redraw, so every visible row
 * re-evaluates its radio button. getChecked reads the entry at that same index back out of the
 * list.
 */
package gnnt.MEBS.Issue.zhyh.test.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.test.TestConfig;
import gnnt.MEBS.Issue.zhyh.test.vo.ServiceAddress;

public class ServiceUrlAdapter extends BaseAdapter {

    /**
     * Starts at 0, so the first address counts as chosen until setChecked runs; getChecked needs
     * it to be a valid index into the list.
     */
    private int mCheckedPosition;

    @Override
    public int getCount() {
        return TestConfig.SERVICE_ADDRESS_LIST.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.i_item_service_url, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.hq_tv_name);
        TextView tvAddress = (TextView) convertView.findViewById(R.id.hq_tv_address);
        RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);

        ServiceAddress serviceAddress = TestConfig.SERVICE_ADDRESS_LIST.get(position);
        tvName.setText(serviceAddress.name);
        tvAddress.setText(serviceAddress.address);
        // Rows are recycled, so the radio state is set on every call in both branches; otherwise a
        // reused row could keep an old check mark.
        if (mCheckedPosition == position) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }

        return convertView;
    }

    public ServiceAddress getChecked() {
        return TestConfig.SERVICE_ADDRESS_LIST.get(mCheckedPosition);
    }

    public void setChecked(int position) {
        mCheckedPosition = position;
        this.notifyDataSetChanged();
    }
}
