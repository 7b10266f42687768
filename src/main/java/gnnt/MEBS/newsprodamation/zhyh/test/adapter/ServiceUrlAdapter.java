/*
 * Shows each entry of TestConfig.SERVICE_ADDRESS_LIST as a row with its name, address and a radio
 * button, with one position marked as chosen. setChecked stores that position and triggers a
 * redraw, getView checks only the matching row, and getChecked returns the entry at that position.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.test.TestConfig;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.ServiceAddress;

public class ServiceUrlAdapter extends BaseAdapter{
	/**
	 * Starts at 0, so the first row is chosen until setChecked is called.
	 */
	private int mCheckedPosition;

	@Override
	public int getCount() {
		return TestConfig.SERVICE_ADDRESS_LIST.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed through the adapter, so callers read the chosen entry through
		// getChecked.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(
					parent.getContext(), R.layout.np_item_service_url, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.hq_tv_name);
		TextView tvAddress = (TextView) convertView.findViewById(R.id.hq_tv_address);
		RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
		ServiceAddress serviceAddress = TestConfig.SERVICE_ADDRESS_LIST.get(position);
		tvName.setText(serviceAddress.name);
		tvAddress.setText(serviceAddress.address);

		// Both branches are needed because a recycled view keeps the checked state of the row it
		// showed before.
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
		notifyDataSetChanged();
	}
}
