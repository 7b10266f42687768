/*
 * Lists the entries of TestConfig.SERVICE_ADDRESS_LIST as rows showing a name, an address and a
 * radio button, and tracks one chosen position so the list works as a single-choice picker.
 * Callers move the choice with setChecked and read the chosen entry with getChecked.
 */
package gnnt.MEBS.QuotationF.zhyh.test.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.test.TestConfig;
import gnnt.MEBS.QuotationF.zhyh.test.vo.ServiceAddress;

public class ServiceUrlAdapter extends BaseAdapter {
    /**
     * Index into SERVICE_ADDRESS_LIST of the chosen row; it starts at 0, so the first entry counts
     * as chosen until setChecked is called.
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
        // Rows are recycled, so every field below, including the radio state, is set again for the
        // current position.
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.hq_item_service_url, null);
        }

        TextView tvName = (TextView) convertView.findViewById(R.id.hq_tv_name);
        TextView tvAddress = (TextView) convertView.findViewById(R.id.hq_tv_address);
        RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);

        ServiceAddress serviceAddress = TestConfig.SERVICE_ADDRESS_LIST.get(position);
        tvName.setText(serviceAddress.name);
        tvAddress.setText(serviceAddress.address);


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

    public void setChecked(int checkedPosition) {
        mCheckedPosition = checkedPosition;
        // Redraws all rows, so the old chosen row's radio button is cleared and the new one is
        // set.
        notifyDataSetChanged();
    }
}
