/*
 * Shows a bottom dialog with three linked pickers for choosing a province, city and town from the
 * address tree held in MemoryData, and reports the choice as one string. Province names are loaded
 * when the view is built. Picking a province refills the city picker from that province's
 * children, and picking a city refills the town picker from that city's children. Confirm joins
 * the three names with hyphens, passes the result to the listener set through
 * setOnAddressSelectedListener if there is one, and then dismisses. Cancel only dismisses.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.vo.Address;
import gnnt.MEBS.Widget.StringPicker;

import java.util.List;

/**
 * 选择地址弹窗
 */

public class SelectAddressDialog extends DialogFragment {

    private StringPicker mPickerProvince;
    private StringPicker mPickerCity;
    private StringPicker mPickerTown;

    private Button mBtnCancel;
    private Button mBtnConfirm;

    private List<Address> mAddressList;
    private OnAddressSelectedListener mOnAddressSelectedListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is set in onCreate, before the dialog is created, so the NobackDialog theme
        // applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NobackDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window settings are applied before inflating. getDialog() is already available at this
        // point when the fragment is shown as a dialog, because the dialog is created before
        // onCreateView.
        initWindowParams();

        View root = inflater.inflate(R.layout.i_dialog_select_address, container, false);
        mPickerProvince = (StringPicker) root.findViewById(R.id.picker_province);
        mPickerCity = (StringPicker) root.findViewById(R.id.picker_city);
        mPickerTown = (StringPicker) root.findViewById(R.id.picker_town);

        mBtnCancel = (Button) root.findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) root.findViewById(R.id.btn_confirm);

        mPickerProvince.setOnSelectChangedListener(new StringPicker.OnSelectChangedListener() {
            @Override
            public void onSelectChanged( int position) {
                // The province position indexes mAddressList directly, and the city picker is
                // reset to its first entry.
                String cityNameArray[] = mAddressList.get(position).getChildNameArray();
                mPickerCity.setDisplayString(cityNameArray, 0);
            }
        });

        mPickerCity.setOnSelectChangedListener(new StringPicker.OnSelectChangedListener() {
            @Override
            public void onSelectChanged( int position) {
                // The array holds the names of the chosen city's children under the currently
                // selected province, and these fill the town picker.
                String provinceNameArray[] = mAddressList.get(mPickerProvince.getSelectionPosition()).childList.
                        get(position).getChildNameArray();
                mPickerTown.setDisplayString(provinceNameArray);
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                // The listener is optional; without one, confirm just closes the dialog.
                if (mOnAddressSelectedListener != null) {
                    mOnAddressSelectedListener.onSelected(getSelectAddress());
                }
                SelectAddressDialog.this.dismiss();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                SelectAddressDialog.this.dismiss();
            }
        });
        // The tree is read after the listeners are attached. A null list leaves the province
        // picker unfilled.
        mAddressList = MemoryData.getInstance().getAddressList();
        if (mAddressList != null) {
            String provinceArray[] = new String[mAddressList.size()];
            for (int i = 0; i < mAddressList.size(); i++) {
                provinceArray[i] = mAddressList.get(i).name;
            }
            mPickerProvince.setDisplayString(provinceArray , 0);
        }

        return root;
    }

    /**
     * Places the dialog at the bottom, removes the decor padding and sets full width so the dialog
     * spans the screen edge to edge. It also keeps the soft keyboard hidden.
     */
    private void initWindowParams() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Each level is read only when its position lies inside its list and the parent has a child
     * list. A part that fails this check becomes an empty string but its hyphen stays, so a
     * province with no cities gives, for example, "X--".
     */
    private String getSelectAddress() {
        String provinceStr = "";
        String cityStr = "";
        String townStr = "";
        int pPosition = mPickerProvince.getSelectionPosition();
        int cPosition = mPickerCity.getSelectionPosition();
        int tPosition = mPickerTown.getSelectionPosition();
        if (pPosition >= 0 && pPosition < mAddressList.size()) {
            Address pro = mAddressList.get(pPosition);
            provinceStr = pro.name;
            if (cPosition >= 0 && pro.childList != null && cPosition < pro.childList.size()) {
                Address city = pro.childList.get(cPosition);
                cityStr = city.name;
                if (tPosition >= 0 && city.childList != null && tPosition < city.childList.size()) {
                    Address town = city.childList.get(tPosition);
                    townStr = town.name;
                }
            }
        }
        return provinceStr + "-" + cityStr + "-" + townStr;
    }

    /**
     * Receives the province-city-town string built by getSelectAddress.
     */
    public interface OnAddressSelectedListener {
        void onSelected(String address);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mOnAddressSelectedListener = listener;
    }
}
