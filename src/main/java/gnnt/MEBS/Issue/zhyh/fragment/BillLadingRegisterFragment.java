/*
 * Runs a form that registers a bill of lading against the firm's holdings. Three queries fill the
 * commodity, transfer-target and address spinners. Choosing a commodity sends a warehouse query
 * for that commodity, and choosing a warehouse loads the holding and capacity limits. The units
 * field then drives the computed total, and submit() validates everything before sending a
 * BillLoadingRegisterReqVO after the user confirms. Every server reply returns through one
 * listener that branches on the response type. The spinner branches write mCommodityID,
 * mWareHouseID, mMinChange, holdingSum and mWarehouseQty, and reset(), the text watcher and
 * submit() read them.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.activity.AddressManageActivity;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.BillLoadingRegisterReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.FirmHoldingCommodityQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.FirmHoldingCompanyQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.FirmHoldingWarehouseQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.QueryAddressReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.BillLoadingRegisterRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.FirmHoldingCommodityQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.FirmHoldingCompanyQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.FirmHoldingWarehouseQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.QueryAddressRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 提单登记
 */
public class BillLadingRegisterFragment extends BaseFragment {

    public static final String TAG = "BillLadingRegisterFragment";
    //刷新
    private PullToRefreshScrollView mSvRefresh;
    //品种Spinner
    private Spinner mSpnCommodityID;
    //仓库Spinner
    private Spinner mSpnWareHouse;
    //调入Spinner
    private Spinner mSpnOrderTo;
    /**
     * mLayoutCheckPost wraps the post checkbox and is shown only by resetPostLayout().
     * mLayoutAddress wraps the address spinner and is shown only while the checkbox is checked.
     */
    private LinearLayout mLayoutCheckPost, mLayoutAddress;
    //地址
    private Spinner mSpnAddress;
    //是否邮寄
    private CheckBox mCbPost;
    //新建
    private ImageButton mBtnAdd;
    //品种名称
    private EditText mEdtCommodityName;
    //提货单手数
    private EditText mEdtDeliveryNumberOfUnits;
    //提货总量
    private EditText mEtDeliverySum;
    //送货单位
    private TextView mTvUnit;
    //提单日期
    private TextView mTvBillDate;
    //提交
    private Button mBtnSubmit;
    //重置
    private Button mBtnReset;
    //提单申请备注
    private EditText mEdtNote;

    //年 月 日
    private int mYear, mMonth, mDay;

    //品种列表信息<commodityID, commodityInfo>
    public HashMap<String, FirmHoldingCommodityQueryRepVO.FirmHoldingCommodityQueryInfo> mHoldingMap = new HashMap<>();
    //品种ID列表
    private ArrayList<String> mCommodityList = new ArrayList<>();

    //仓库信息<wareHouseName, wareHouseInfo>
    private HashMap<String, FirmHoldingWarehouseQueryRepVO.FirmHoldingWarehouseQueryInfo> mWarehouseMap = new HashMap<>();
    //wareHouseName List
    private ArrayList<String> mWarehouseList = new ArrayList<>();
    //变更持仓列表
    private List<FirmHoldingCompanyQueryRepVO.FirmHoldingCompanyInfo> mChangeHoldingList = new ArrayList<>();

    //品种ID
    private String mCommodityID = "";
    //仓库ID
    private String mWareHouseID = "";
    //最小提货单位
    private int mMinChange = 0;
    // 持仓总量
    private long holdingSum = 0;
    // 库容量
    private long mWarehouseQty = 0;
    /**
     * Backs the address spinner one-to-one with no prompt row, so a spinner position is used
     * directly as an index here. The commodity, warehouse and transfer spinners differ: each has a
     * prompt row at position 0.
     */
    private List<QueryAddressRepVO.QueryAddressRec> mAddressList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every widget and wires the listeners before returning the view. No data is loaded
        // here; the queries start from initData().
        View view = inflater.inflate(R.layout.i_fragment_bill_lading_register, container, false);
        mSvRefresh = (PullToRefreshScrollView) view.findViewById(R.id.sv_refresh);
        mSpnCommodityID = (Spinner) view.findViewById(R.id.spn_commodity);
        mSpnWareHouse = (Spinner) view.findViewById(R.id.spn_warehouse);
        mSpnOrderTo = (Spinner) view.findViewById(R.id.spn_order_to);
        mCbPost = (CheckBox) view.findViewById(R.id.cb_post);
        mLayoutCheckPost = (LinearLayout) view.findViewById(R.id.layout_check_post);
        mSpnAddress = (Spinner) view.findViewById(R.id.spn_post_address);
        mLayoutAddress = (LinearLayout) view.findViewById(R.id.layout_post);
        mBtnAdd = (ImageButton) view.findViewById(R.id.imgBtn_add_address);
        mEdtCommodityName = (EditText) view.findViewById(R.id.edt_commodity_name);
        mEdtDeliveryNumberOfUnits = (EditText) view.findViewById(R.id.et_delivery_number_of_units);
        mEtDeliverySum = (EditText) view.findViewById(R.id.edt_delivery_sum);
        mTvUnit = (TextView) view.findViewById(R.id.tv_unit);
        mTvBillDate = (TextView) view.findViewById(R.id.tv_bill_date);
        mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);
        mBtnReset = (Button) view.findViewById(R.id.btn_reset);
        mEdtNote = (EditText) view.findViewById(R.id.edt_note);

        // All three spinners share one listener, which tells them apart by view ID.
        mSpnCommodityID.setOnItemSelectedListener(spOnItemSelectedListener);
        mSpnWareHouse.setOnItemSelectedListener(spOnItemSelectedListener);
        mSpnOrderTo.setOnItemSelectedListener(spOnItemSelectedListener);
        mBtnSubmit.setOnClickListener(btnOnclickClickListener);
        mBtnReset.setOnClickListener(btnOnclickClickListener);
        mTvBillDate.setOnClickListener(btnOnclickClickListener);
        mBtnAdd.setOnClickListener(btnOnclickClickListener);

        // The total-recalculating watcher is attached only here. Until the units field first gains
        // or loses focus, typing in it does not update the total.
        mEdtDeliveryNumberOfUnits.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mEdtDeliveryNumberOfUnits.addTextChangedListener(etTextWatcher);
            }
        });
        // If MemoryData reports that initialisation is not finished, the spinner animation is
        // stopped at once. Otherwise commodities and transfer targets are queried again, and the
        // commodity reply ends the refresh animation.
        mSvRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (!MemoryData.getInstance().initIsFinish()) {
                    mSvRefresh.onRefreshComplete();
                } else {
                    updateData(2);
                    queryFirmHoldingCompanyInfo(2);
                }
            }
        });

        // Only shows or hides the address row. The chosen address is read in submit().
        mCbPost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLayoutAddress.setVisibility(View.VISIBLE);
                } else {
                    mLayoutAddress.setVisibility(View.GONE);
                }
            }
        });

        // Replies to every CommunicateTask created with this fragment arrive in onReceiveRepVO
        // below.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        // Starts the bill date at today's date.
        initDate();

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(0);
        queryFirmHoldingCompanyInfo(0);
        queryAddress();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIsInitData) {//首次初始化之后
            queryAddress();
        }
    }

    /**
     * Queries the commodities the firm holds. DialogType is passed straight to the task: 0 on
     * first load and 2 on pull-to-refresh.
     */
    private void updateData(int DialogType) {
        FirmHoldingCommodityQueryReqVO queryReqVO = new FirmHoldingCommodityQueryReqVO();
        queryReqVO.setUserID(MemoryData.getInstance().getUserID());
        queryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, queryReqVO, false);
        task.setDialogType(DialogType);

        MemoryData.getInstance().addTask(task);
    }

    /**
     * Queries the targets a holding can be transferred to, using the same dialog-type convention
     * as updateData(). The reply fills the "order to" spinner.
     */
    private void queryFirmHoldingCompanyInfo(int DialogType) {
        FirmHoldingCompanyQueryReqVO queryReqVO = new FirmHoldingCompanyQueryReqVO();
        queryReqVO.setUserID(MemoryData.getInstance().getUserID());
        queryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, queryReqVO, false);
        task.setDialogType(DialogType);

        MemoryData.getInstance().addTask(task);
    }

    /**
     * 获取地址列表
     */
    private void queryAddress() {
        // The session ID is passed as a string here, while the other request types take it
        // unconverted. Dialog type 2 is always used.
        QueryAddressReqVO reqVO = new QueryAddressReqVO();
        reqVO.setUSER_ID(MemoryData.getInstance().getUserID());
        reqVO.setSESSION_ID(String.valueOf(MemoryData.getInstance().getSessionID()));
        CommunicateTask task = new CommunicateTask(this, reqVO, false);
        task.setDialogType(2);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * Calendar.MONTH is zero-based and is stored that way. updateDate() adds 1 only when it
     * displays the month.
     */
    private void initDate() {
        Calendar c = Calendar.getInstance();//获取当前时间
        mYear = c.get(Calendar.YEAR); // 获取当前年份
        mMonth = c.get(Calendar.MONTH);// 获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        updateDate();
    }

    /**
     * Unchecking the box fires its listener, which hides the address row when the box was checked.
     * The post option is offered only when the selected commodity has supportPost "1" and a real
     * transfer target whose target ID is "0" is chosen. If either is missing the option stays
     * hidden.
     */
    private void resetPostLayout() {
        mCbPost.setChecked(false);
        FirmHoldingCompanyQueryRepVO.FirmHoldingCompanyInfo company = null;
        // Position 0 is the prompt row, so position p maps to mChangeHoldingList index p-1. A
        // position of -1 or 0 leaves company null.
        if (mSpnOrderTo.getSelectedItemPosition() > 0) {// 已选择调入对象
            company = mChangeHoldingList.get(mSpnOrderTo.getSelectedItemPosition() - 1);
        }
        FirmHoldingCommodityQueryRepVO.FirmHoldingCommodityQueryInfo commodity;
        commodity = mHoldingMap.get(mCommodityID);
        if (commodity != null
                && "1".equals(commodity.getSupportPost())
                && company != null
                && "0".equals(company.getChangeHoldingTragetID())) {
            mLayoutCheckPost.setVisibility(View.VISIBLE);
        } else {
            mLayoutCheckPost.setVisibility(View.GONE);
        }
    }

    private void updateDate() {
        // Builds yyyy-MM-dd from the stored zero-based month. For example, mMonth 2 and mDay 5
        // give the suffix "-03-05", and mMonth 9 and mDay 12 give "-10-12".
        StringBuffer sb = new StringBuffer();
        sb.append(mYear).append("-");

        // The test is on the zero-based month. Values 0 to 8 become displayed months 1 to 9 and
        // need a leading zero.
        if (mMonth < 9 && mMonth >= 0) {
            sb.append("0").append(mMonth + 1).append("-");
        } else {
            sb.append(mMonth + 1).append("-");
        }

        if (mDay > 0 && mDay < 10) {
            sb.append("0").append(mDay);
        } else {
            sb.append(mDay);
        }

        mTvBillDate.setText(sb.toString());
    }

    /**
     * @Description 持仓仓库查询
     */
    protected void firmHoldingWarehouseQuery() {
        // Uses whatever mCommodityID holds when called. The commodity branch of the spinner
        // listener sets it just before calling. No dialog type is set on this task.
        FirmHoldingWarehouseQueryReqVO queryReqVO = new FirmHoldingWarehouseQueryReqVO();
        queryReqVO.setUserID(MemoryData.getInstance().getUserID());
        queryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        queryReqVO.setCommodityID(mCommodityID);
        CommunicateTask task = new CommunicateTask(BillLadingRegisterFragment.this, queryReqVO, false);
        MemoryData.getInstance().addTask(task);
    }


    /**
     * @Description 重置各控件数据
     */
    protected void reset() {
        // The note field is deliberately left as typed. The bill date goes back to today through
        // initDate().
        mEdtCommodityName.setText("");
        mEdtDeliveryNumberOfUnits.setText("");
        mEdtDeliveryNumberOfUnits.setHint("");
        mEtDeliverySum.setText("");
        // When the selection actually changes, this runs the commodity branch of the spinner
        // listener, which clears mCommodityID and the dependent fields.
        mSpnCommodityID.setSelection(0);
        // Dropping the warehouse adapter empties that spinner. A commodity must be chosen again to
        // refill it.
        mSpnWareHouse.setAdapter(null);
        mSpnOrderTo.setSelection(0);
        mTvUnit.setText("");
        resetPostLayout();
        initDate();
    }

    /**
     * <p>Function: submit </p>
     * <p>Description: 提交</p>
     */
    protected void submit() {
        if (TextUtils.isEmpty(mCommodityID)) {
            DialogTool.createConfirmDialog(getActivity(), getString(R.string.i_confirm_dialog_title),
                    getActivity().getString(R.string.i_no_select_commodity),
                    getString(R.string.i_ok), "",
                    null, null, -1).show();

            return;
        }

        if (TextUtils.isEmpty(mWareHouseID)) {
            DialogTool.createConfirmDialog(getActivity(), getString(R.string.i_confirm_dialog_title),
                    getActivity().getString(R.string.i_no_select_wareHouse),
                    getString(R.string.i_ok), "",
                    null, null, -1).show();

            return;
        }

        if (TextUtils.isEmpty(mEdtDeliveryNumberOfUnits.getText().toString())) {
            mEdtDeliveryNumberOfUnits.setError(getActivity().getString(R.string.i_is_not_empty));
            mEdtDeliveryNumberOfUnits.requestFocus();
            return;
        }

        // An explicit zero is rejected separately from an empty field.
        if (Integer.parseInt(mEdtDeliveryNumberOfUnits.getText().toString()) == 0) {
            mEdtDeliveryNumberOfUnits.setError(getActivity().getString(R.string.i_delivery_number_of_units_zero));
            mEdtDeliveryNumberOfUnits.requestFocus();
            return;
        }

        // Position 0 is the prompt or "none" row, so a real transfer target is required.
        if (mSpnOrderTo.getSelectedItemPosition() <= 0) {
            DialogTool.createConfirmDialog(getActivity(), getString(R.string.i_confirm_dialog_title),
                    getContext().getResources().getString(R.string.Issue_m3_BillLadingRegisterFragment_java_0),
                    getString(R.string.i_ok), "",
                    null, null, -1).show();

            return;
        }

        // Posting needs a selected address. A spinner position of -1 means nothing is selected. An
        // empty mAddressList happens after an address reply with no records, which leaves only a
        // placeholder row in the spinner.
        if (mCbPost.isChecked() && (mSpnAddress.getSelectedItemPosition() == -1 || mAddressList.isEmpty())) {
            DialogTool.createConfirmDialog(getActivity(), getString(R.string.i_confirm_dialog_title),
                    getContext().getResources().getString(R.string.i_select_post_address),
                    getString(R.string.i_ok), "",
                    null, null, -1).show();

            return;
        }

        long billTime = StrConvertTool.strToDate(mTvBillDate.getText().toString()).getTime();
        // Today is formatted and then parsed again, so it goes through the same string conversion
        // as the bill date before the two are compared.
        long curTime = StrConvertTool.strToDate(StrConvertTool.fmtDate(new Date())).getTime();
        // The selected commodity's early start date. The commodity branch of the spinner listener
        // guarantees that mCommodityID is a key of mHoldingMap by this point.
        long commStartEarlyDate = StrConvertTool.strToDate(mHoldingMap.get(mCommodityID).getStartEarlyDate()).getTime();
        // A bill date earlier than today is refused. Today itself passes, because equal times are
        // not less.
        if (billTime < curTime) {
            DialogTool.createConfirmDialog(getActivity(), getString(R.string.i_confirm_dialog_title),
                    getActivity().getString(R.string.i_bill_date_x_current),
                    getString(R.string.i_ok), "",
                    null, null, -1).show();
            return;
        }
        // Registration is refused while today is still before the commodity's early start date.
        if (curTime < commStartEarlyDate) {
            DialogTool.createConfirmDialog(getActivity(), getString(R.string.i_confirm_dialog_title),
                    getActivity().getString(R.string.i_current_is_not_to_date),
                    getString(R.string.i_ok), "",
                    null, null, -1).show();
            return;
        }

        int jianshu = Integer.parseInt(mEdtDeliveryNumberOfUnits.getText().toString());
        // The total field holds mMinChange × units, written by the text watcher.
        int sum = Integer.parseInt(mEtDeliverySum.getText().toString());

        // The limit is the smaller of the holding and the warehouse capacity. With holding 500 and
        // capacity 800 the holding branch applies, so a total of 600 fails. When the two are
        // equal, the else branch checks against the same value.
        if (mWarehouseQty > holdingSum) {
            if (sum > holdingSum) {
                mEdtDeliveryNumberOfUnits.setError(getActivity().getString(R.string.i_et_error_holding_not_sum));
                mEdtDeliveryNumberOfUnits.requestFocus();
                return;
            }
        } else {
            if (sum > mWarehouseQty) {
                mEdtDeliveryNumberOfUnits.setError(getActivity().getString(R.string.i_warehouse_no_qty));
                mEdtDeliveryNumberOfUnits.requestFocus();
                return;
            }
        }
        // The confirmation message shows the unit count and the total exactly as entered.
        String message = getActivity().getString(R.string.i_delivery_number_of_units) + jianshu + "\n" +
                getActivity().getString(R.string.i_delivery_sum) + mEtDeliverySum.getText().toString();
        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.i_confirm_dialog_title),
                message, getActivity().getString(R.string.i_ok),
                getActivity().getString(R.string.i_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only when the user presses OK, and reads all fields at that moment.
                        // The reply comes back as a BillLoadingRegisterRepVO.
                        BillLoadingRegisterReqVO registerReqVO = new BillLoadingRegisterReqVO();
                        registerReqVO.setUserID(MemoryData.getInstance().getUserID());
                        registerReqVO.setSessionID(MemoryData.getInstance().getSessionID());
                        registerReqVO.setCommodityID(mCommodityID);
                        registerReqVO.setWarehouseID(mWareHouseID);
                        registerReqVO.setDeliveryDate(mTvBillDate.getText().toString());
                        registerReqVO.setDeliveryRecords(mEdtDeliveryNumberOfUnits.getText().toString());
                        registerReqVO.setDeliveryQuantity(mEtDeliverySum.getText().toString());
                        registerReqVO.setNote(mEdtNote.getText().toString());
                        registerReqVO.setIsPost(mCbPost.isChecked() ? "1" : "0");
                        if (mCbPost.isChecked()) {
                            // Address positions match mAddressList indexes one-to-one, because the
                            // address adapter has no prompt row.
                            registerReqVO.setAddressID(mAddressList.get(mSpnAddress.getSelectedItemPosition()).getAddressID());
                        }
                        // submit() has already required a position above 0, and the record index
                        // is position minus 1 because of the prompt row.
                        if (mSpnOrderTo.getSelectedItemPosition() > 0) {// 转单登记
                            FirmHoldingCompanyQueryRepVO.FirmHoldingCompanyInfo info;
                            info = mChangeHoldingList.get(mSpnOrderTo.getSelectedItemPosition() - 1);
                            registerReqVO.setChangegHoldingTragetID(info.getChangeHoldingTragetID());
                        }
                        CommunicateTask task = new CommunicateTask(BillLadingRegisterFragment.this, registerReqVO, false);
                        MemoryData.getInstance().addTask(task);
                    }
                }, null, -1).show();

    }

    /**
     * 交易数量编辑框监听器
     */
    private TextWatcher etTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // When the field was empty before this edit, the total is cleared first. This drops
            // the "limit" label that the warehouse selection may have placed there.
            if (TextUtils.isEmpty(s.toString())) {
                mEtDeliverySum.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-empty field recomputes the total as mMinChange × units. For example, a minimum
            // unit of 10 and 3 units give "30".
            if (!TextUtils.isEmpty(s.toString())) {
                int jianshu = Integer.parseInt(s.toString());
                mEtDeliverySum.setText((mMinChange * jianshu) + "");
            } else {
                // An empty field shows the applicable limit label again, using the same
                // holding-versus-capacity choice as the warehouse selection. Warehouse position 0
                // is the prompt row and shows nothing.
                if (mSpnWareHouse.getSelectedItemPosition() != 0) {
                    if (mWarehouseQty > holdingSum) {
                        mEtDeliverySum.setText(getActivity().getString(R.string.i_holding_sum) + ":" + holdingSum);
                    } else {
                        mEtDeliverySum.setText(getActivity().getString(R.string.i_warehouse_qty) + ":" + mWarehouseQty);
                    }
                } else {
                    mEtDeliverySum.setText("");
                }

            }
        }
    };

    /**
     * 下拉列表选择监听器
     */
    private AdapterView.OnItemSelectedListener spOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int parentId = parent.getId();
            if (parentId == R.id.spn_commodity) {
                // The commodity ID and the warehouse spinner are cleared before the position is
                // checked. The prompt row therefore leaves nothing selected and the warehouse
                // spinner not clickable.
                mCommodityID = "";
                //清空仓库下拉列表适配器
                mSpnWareHouse.setAdapter(null);
                mSpnWareHouse.setClickable(false);
                //清空已填写的数据，除备注与提单日期
                mEdtCommodityName.setText("");
                mEdtDeliveryNumberOfUnits.setText("");
                mEtDeliverySum.setText("");

                if (position != 0) {
                    mSpnWareHouse.setClickable(true);

                    // The spinner text of a real row is the commodity ID itself, which is also the
                    // key into mHoldingMap.
                    mCommodityID = mSpnCommodityID.getSelectedItem().toString();
                    String commodityName = mHoldingMap.get(mCommodityID).getCommodityName();
                    mEdtCommodityName.setText(commodityName);
                    mEtDeliverySum.setText("");

                    //最小提货单位
                    mMinChange = mHoldingMap.get(mCommodityID).getMinDeliveryUnit();
                    //送货单位
                    String unit = mHoldingMap.get(mCommodityID).getDeliveryUnit();
                    //设置送货单位
                    mTvUnit.setText(unit);
                    // 根据品种查询对应的仓库
                    firmHoldingWarehouseQuery();
                }
                // Whether posting is offered depends on the commodity, so it is worked out again
                // on every commodity change.
                resetPostLayout();
            } else if (parentId == R.id.spn_warehouse) {
                mEdtDeliveryNumberOfUnits.setText("");
                mEdtDeliveryNumberOfUnits.setHint("");
                mEtDeliverySum.setText("");
                mWareHouseID = "";
                if (position != 0) {
                    // Warehouse names are the map keys. Two warehouses sharing a name would leave
                    // only the last one reachable here.
                    mWareHouseID = mWarehouseMap.get(mSpnWareHouse.getSelectedItem().toString()).getWareHouseID();
                    holdingSum = mWarehouseMap.get(mSpnWareHouse.getSelectedItem().toString()).getHolding();
                    mWarehouseQty = mWarehouseMap.get(mSpnWareHouse.getSelectedItem().toString()).getWareHouseQuantity();
                    GnntLog.d(mTag, "holdingSum-->" + holdingSum + ";warehouseSum-->" + mWarehouseQty);

                    // Shows the smaller limit, with the hint in whole units from integer division.
                    // For example, holding 250, capacity 400 and a minimum unit of 100 give the
                    // label 250 and a hint of 2 units.
                    if (holdingSum < mWarehouseQty) {
                        mEtDeliverySum.setText(getActivity().getString(R.string.i_holding_sum) + ":" + holdingSum);
                        mEdtDeliveryNumberOfUnits.setHint(getActivity().getString(R.string.i_able_delivery_number_of_units) + (holdingSum / mMinChange));
                    } else {
                        mEtDeliverySum.setText(getActivity().getString(R.string.i_warehouse_qty) + ":" + mWarehouseQty);
                        mEdtDeliveryNumberOfUnits.setHint(getActivity().getString(R.string.i_able_delivery_number_of_units) + (mWarehouseQty / mMinChange));
                    }
                }
            } else if (parentId == R.id.spn_order_to) {
                // Whether posting is offered also depends on the transfer target's ID.
                resetPostLayout();
            }
            // Clears any error left on the units field by an earlier failed submit.
            mEdtDeliveryNumberOfUnits.setError(null, null);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * 点击事件监听器
     */
    private View.OnClickListener btnOnclickClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_reset) {
                reset();

            } else if (id == R.id.btn_submit) {
                submit();

            } else if (id == R.id.tv_bill_date) {
                // The picker opens on the stored date. Its month argument is zero-based like
                // mMonth, so it is stored back without any conversion.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        mYear = year;
                        mMonth = month;
                        mDay = day;
                        updateDate();
                    }
                }, mYear, mMonth, mDay).show();

            } else if (id == R.id.imgBtn_add_address) {//跳转新增地址
                // When the user comes back from this screen, onStart() queries the addresses
                // again.
                Intent intent = new Intent(getContext(), AddressManageActivity.class);
                startActivity(intent);

            }
        }
    };

    /**
     * 网络请求接口监听器
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // A null reply is ignored. Each reply type that carries a non-null result with a
            // failing code shows the server's message. A reply without a result shows nothing.
            if (repVO != null) {
                if (repVO instanceof BillLoadingRegisterRepVO) {
                    BillLoadingRegisterRepVO registerRepVO = (BillLoadingRegisterRepVO) repVO;
                    // Retcode 0 means the registration succeeded.
                    if (registerRepVO.getResult() != null && registerRepVO.getResult().getRetcode() == 0) {
                        DialogTool.createConfirmDialog(getActivity(),
                                getString(R.string.i_confirm_dialog_title),
                                getActivity().getString(R.string.i_bill_register_success),
                                getString(R.string.i_ok), "",
                                null, null,
                                -1).show();
                        // Going back to the prompt row clears the form through the commodity
                        // branch of the spinner listener. A change time for bill-of-lading data is
                        // then recorded in MemoryData.
                        mSpnCommodityID.setSelection(0);
                        MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
                    } else if (registerRepVO.getResult() != null) {
                        DialogTool.createConfirmDialog(getActivity(),
                                getString(R.string.i_confirm_dialog_title),
                                registerRepVO.getResult().getRetMessage(),
                                getString(R.string.i_ok), "",
                                null, null,
                                -1).show();
                    }
                } else if (repVO instanceof FirmHoldingCommodityQueryRepVO) {
                    // Ends the pull-to-refresh animation whether or not the query succeeded.
                    mSvRefresh.onRefreshComplete();
                    //品种列表更新
                    FirmHoldingCommodityQueryRepVO queryRepVO = (FirmHoldingCommodityQueryRepVO) repVO;
                    if (mCommodityList != null) {
                        mCommodityList.clear();
                    }
                    if (queryRepVO.getResult() != null && queryRepVO.getResult().getRetcode() == 0) {
                        if (queryRepVO.getResult().getTotalRecords() > 0) {
                            // The prompt row takes position 0, so record i appears at position
                            // i+1. The spinner text of each record is its commodity ID.
                            mCommodityList.add(getString(R.string.i_spinner_commodity));
                            for (int i = 0; i < queryRepVO.getResultList().getRecords().size(); i++) {
                                mCommodityList.add(queryRepVO.getResultList().getRecords().get(i).getCommodityID());
                                mHoldingMap.put(queryRepVO.getResultList().getRecords().get(i).getCommodityID(), queryRepVO.getResultList().getRecords().get(i));
                            }
                        } else {
                            // With zero records, a single "no holding" row is shown and the
                            // spinner is made not clickable.
                            mCommodityList.add(getActivity().getString(R.string.i_no_holding));
                            mSpnCommodityID.setClickable(false);
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.i_item_actv, mCommodityList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpnCommodityID.setAdapter(adapter);
                    } else if (queryRepVO.getResult() != null) {
                        DialogTool.createConfirmDialog(getActivity(),
                                getString(R.string.i_confirm_dialog_title),
                                queryRepVO.getResult().getRetMessage(),
                                getString(R.string.i_ok), "",
                                null, null,
                                -1).show();
                    }

                } else if (repVO instanceof FirmHoldingWarehouseQueryRepVO) {
                    FirmHoldingWarehouseQueryRepVO queryRepVO = (FirmHoldingWarehouseQueryRepVO) repVO;
                    if (mWarehouseList != null) {
                        mWarehouseList.clear();
                    }
                    if (queryRepVO.getResult() != null && queryRepVO.getResult().getRetcode() == 0) {
                        long ttlrec = queryRepVO.getResult().getTotalRecords();//成功查询的时候，记录总数
                        if (ttlrec > 0) {
                            // With records, a prompt row comes first, followed by one row per
                            // warehouse name. Each record is stored under its name for the
                            // warehouse branch of the spinner listener.
                            mSpnWareHouse.setClickable(true);
                            mWarehouseList.add(getString(R.string.i_spinner_warehouse));
                            for (int i = 0; i < queryRepVO.getResultList().getRecords().size(); i++) {
                                mWarehouseList.add(queryRepVO.getResultList().getRecords().get(i).getWareHouseName());
                                mWarehouseMap.put(queryRepVO.getResultList().getRecords().get(i).getWareHouseName(), queryRepVO.getResultList().getRecords().get(i));
                            }
                        } else {
                            mWarehouseList.add(getActivity().getString(R.string.i_no_wareHouse));
                            mSpnWareHouse.setClickable(false);
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.i_item_actv, mWarehouseList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpnWareHouse.setAdapter(adapter);
                    } else if (queryRepVO.getResult() != null) {
                        DialogTool.createConfirmDialog(getActivity(),
                                getString(R.string.i_confirm_dialog_title),
                                queryRepVO.getResult().getRetMessage(),
                                getString(R.string.i_ok), "",
                                null, null,
                                -1).show();
                    }
                } else if (repVO instanceof FirmHoldingCompanyQueryRepVO) {
                    FirmHoldingCompanyQueryRepVO queryRepVO = (FirmHoldingCompanyQueryRepVO) repVO;
                    if (queryRepVO.getResult() != null && queryRepVO.getResult().getRetcode() == 0) {
                        FirmHoldingCompanyQueryRepVO.FirmHoldingCompanyQueryResultList resultList = queryRepVO.getResultList();
                        List<String> list = new ArrayList<>();
                        // A missing list, missing records or an empty list all lead to a single
                        // placeholder row. Position 0 is therefore never a real target.
                        if (resultList == null || resultList.getRecords() == null || resultList.getRecords().size() <= 0) {
                            list.add(getContext().getResources().getString(R.string.Issue_m3_BillLadingRegisterFragment_java_2));
                            mSpnWareHouse.setClickable(false);
                        } else {
                            mSpnWareHouse.setClickable(true);
                            list.add(getContext().getResources().getString(R.string.Issue_m3_BillLadingRegisterFragment_java_1));
                            // Replaced only when records exist. Spinner rows 1 to n correspond to
                            // indexes 0 to n-1 of this list.
                            mChangeHoldingList = resultList.getRecords();
                            for (int i = 0; i < mChangeHoldingList.size(); i++) {
                                list.add(mChangeHoldingList.get(i).getChangegHoldingTragetName());
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.i_item_actv, list);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpnOrderTo.setAdapter(adapter);
                    } else if (queryRepVO.getResult() != null) {
                        DialogTool.createConfirmDialog(getActivity(),
                                getString(R.string.i_confirm_dialog_title),
                                queryRepVO.getResult().getRetMessage(),
                                getString(R.string.i_ok), "",
                                null, null,
                                -1).show();
                    }
                } else if (repVO instanceof QueryAddressRepVO) {
                    QueryAddressRepVO addressRepVO = (QueryAddressRepVO) repVO;
                    // This reply counts any RETCODE of zero or more as success, unlike the other
                    // replies, which require 0 exactly.
                    if (addressRepVO.getResult() != null && addressRepVO.getResult().getRETCODE() >= 0) {
                        mAddressList.clear();
                        // With no records, a single hint row is shown and the spinner is disabled.
                        // Returning early leaves mAddressList empty, and submit() rejects posting
                        // in that state.
                        if (addressRepVO.getResultList() == null || addressRepVO.getResultList().getRecList() == null || addressRepVO.getResultList().getRecList().size() <= 0) {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.i_item_actv, Arrays.asList(getString(R.string.i_add_post_address)));
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            mSpnAddress.setAdapter(adapter);
                            mSpnAddress.setEnabled(false);
                            return;
                        }
                        mAddressList.addAll(addressRepVO.getResultList().getRecList());
                        // Each row displays the record's toString(). Positions match mAddressList
                        // indexes directly.
                        ArrayAdapter<QueryAddressRepVO.QueryAddressRec> adapter = new ArrayAdapter<QueryAddressRepVO.QueryAddressRec>(getActivity(), R.layout.i_item_address, mAddressList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpnAddress.setAdapter(adapter);

                        // Selects the first record whose isDefault is "1". If none has it, the
                        // selection stays wherever the adapter change left it.
                        for (int i = 0; i < mAddressList.size(); i++) {
                            if ("1".equals(mAddressList.get(i).getIsDefault())) {
                                mSpnAddress.setSelection(i);
                                break;
                            }
                        }
                        // Turned back on because an earlier empty reply may have disabled the
                        // spinner.
                        mSpnAddress.setEnabled(true);
                    }
                }
            }
        }
    };

}
