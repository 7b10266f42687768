/*
 * Runs a lock-application form for commodities the firm holds. A holdings query is sent through a
 * CommunicateTask queued on MemoryData, and its reply, delivered to onReceiveRepVOListener, fills
 * mCommodityList and mHoldingMap and rebinds the commodity spinner. The spinner listener then uses
 * the two collections to fill the name and balance for the chosen ID. On submit, validForm must
 * pass before submit sends a LockApplyReqVO. A reply with a non-negative code resets the form and
 * queries the holdings again.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.FirmHoldingCommodityQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.LockApplyReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.FirmHoldingCommodityQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.LockApplyRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class LockApplyFragment extends BaseFragment {
    public static final String TAG = "LockApplyFragment";
    private PullToRefreshScrollView mSvRefresh;
    private Spinner mSpnCommodityID;
    private TextView mTvBalanceQuantity;
    private EditText mEdtQuantity;
    private Spinner mSpnUnlockCondition;
    private TextView mTvUnlockDate;
    private TextView mTvUnlockDateStar;
    private EditText mEdtCommodityName;
    private TextView mEdtUnlockPrice;
    private TextView mTvUnlockPriceStar;
    private EditText mEdtUserNote;
    private Button mBtnReset;
    private Button mBtnSubmit;

    /**
     * Maps a commodity ID to its holding record. onItemSelected reads it by the ID at the chosen
     * spinner position.
     */
    public HashMap<String, FirmHoldingCommodityQueryRepVO.FirmHoldingCommodityQueryInfo> mHoldingMap;
    /**
     * Backs the commodity spinner, so its index equals the spinner position. After each successful
     * query, index 0 is the placeholder prompt and the holdings' IDs follow it.
     */
    private ArrayList<String> mCommodityList;
    /**
     * Both writes the date picked in the dialog and parses the shown date back when the dialog
     * reopens, so the two always share this pattern.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * These four values are compared directly with the unlock-condition spinner position, where 0
     * is the placeholder, and submit sends that position as the condition code.
     */
    private static int UNLOCK_WITH_TIME = 1;
    private static int UNLOCK_WITH_PRICE = 2;
    private static int UNLOCK_WITH_TIME_AND_PRICE = 3;
    private static int UNLOCK_WITH_TIME_OR_PRICE = 4;

    /**
     * The collections are created here, before any view exists, so the reply handler and listeners
     * can always use them.
     */
    public LockApplyFragment() {
        mHoldingMap = new HashMap<>();
        mCommodityList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_lock_apply, container, false);
        mSvRefresh = (PullToRefreshScrollView) view.findViewById(R.id.sv_refresh);
        mSpnCommodityID = (Spinner) view.findViewById(R.id.spn_commodity);
        mEdtCommodityName = (EditText) view.findViewById(R.id.edt_commodity_name);
        mEdtQuantity = (EditText) view.findViewById(R.id.edt_apply_quantity);
        mTvBalanceQuantity = (TextView) view.findViewById(R.id.tv_balance_quantity);
        mSpnUnlockCondition = (Spinner) view.findViewById(R.id.spn_unlock_condition);
        mTvUnlockDate = (TextView) view.findViewById(R.id.tv_unlock_date);
        mTvUnlockDateStar = (TextView) view.findViewById(R.id.tv_unlock_date_star);
        mEdtUnlockPrice = (TextView) view.findViewById(R.id.edt_unlock_price);
        mTvUnlockPriceStar = (TextView) view.findViewById(R.id.tv_unlock_price_star);
        mEdtUserNote = (EditText) view.findViewById(R.id.edt_user_note);
        mBtnReset = (Button) view.findViewById(R.id.btn_reset);
        mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);

        // Both spinners share one listener, which branches on the view id, and the buttons and
        // date text share onClickListener in the same way.
        mSpnCommodityID.setOnItemSelectedListener(onItemSelectedListener);
        mSpnUnlockCondition.setOnItemSelectedListener(onItemSelectedListener);
        mBtnSubmit.setOnClickListener(onClickListener);
        mBtnReset.setOnClickListener(onClickListener);
        mTvUnlockDate.setOnClickListener(onClickListener);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        mSvRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull to refresh reruns the holdings query with dialog type 2. The reply
                // handler ends the refresh animation.
                updateData(2);
            }
        });

        // Lock Condition Array Adapter
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.i_item_actv,
                getResources().getStringArray(R.array.i_lock_condition));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnUnlockCondition.setAdapter(arrayAdapter);
        // Position 0 is the placeholder, which validForm rejects until a real condition is chosen.
        mSpnUnlockCondition.setSelection(0);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The first holdings load uses dialog type 0. Pull to refresh and the reload after a
        // successful lock use 2.
        updateData(0);
    }

    private void updateData(int dialogType){
        FirmHoldingCommodityQueryReqVO reqVO = new FirmHoldingCommodityQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        // Only the user and session IDs are sent. The reply reaches onReceiveRepVOListener through
        // setOnReceiveRepVOListener.
        CommunicateTask task = new CommunicateTask(this, reqVO, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int parentId = parent.getId();
            // A change of commodity clears every field that depends on it. Setting the condition
            // spinner back to 0 also clears the date and price through the other branch of this
            // listener.
            if (parentId == R.id.spn_commodity) {
                mEdtCommodityName.setText("");
                mEdtQuantity.setText("");
                mSpnUnlockCondition.setSelection(0);
                mTvBalanceQuantity.setText("");

                // Position 0 is the placeholder with no map entry, so lookup happens only for real
                // commodities.
                if (position > 0) {
                    String commodityID = mCommodityList.get(position);
                    FirmHoldingCommodityQueryRepVO.FirmHoldingCommodityQueryInfo info = mHoldingMap.get(commodityID);
                    mEdtCommodityName.setText(info.getCommodityName());
                    mTvBalanceQuantity.setText(info.getQuantity() + info.getDeliveryUnit());
                }
            } else if (parentId == R.id.spn_unlock_condition) {
                mTvUnlockDate.setText("");
                mEdtUnlockPrice.setText("");

                // The date star is shown for conditions 1, 3 and 4, and the price star for
                // conditions 2, 3 and 4. For example, condition 3 shows both stars, and the
                // placeholder shows neither.
                int visibility = (position == UNLOCK_WITH_PRICE || position == 0) ? View.INVISIBLE : View.VISIBLE;
                mTvUnlockDateStar.setVisibility(visibility);
                visibility = (position == UNLOCK_WITH_TIME || position == 0) ? View.INVISIBLE : View.VISIBLE;
                mTvUnlockPriceStar.setVisibility(visibility);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_reset) {
                // The fields are not cleared here. Moving the commodity spinner to 0 fires
                // onItemSelected, which clears them.
                mSpnCommodityID.setSelection(0);
            } else if (viewId == R.id.tv_unlock_date) {
                // The current text is passed so the dialog opens on the date already chosen.
                showDatePicker(mTvUnlockDate.getText().toString());
            } else if (viewId == R.id.btn_submit) {
                if (validForm()){
                    submit();
                }
            }
        }
    };

    /**
     * The checks run in order, and only the first failure is shown as a toast. A date is required
     * unless the condition is 2 (price only), and a price is required unless it is 1 (time only).
     * Condition 4, for example, needs both a date and a price.
     */
    private boolean validForm() {
        if (mSpnCommodityID.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), R.string.i_lock_select_commodity, Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(mEdtQuantity.getText())) {
            Toast.makeText(getContext(), R.string.i_lock_input_quantity, Toast.LENGTH_SHORT).show();
        } else if (mSpnUnlockCondition.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), R.string.i_lock_select_condition, Toast.LENGTH_SHORT).show();
        }else if (mSpnUnlockCondition.getSelectedItemPosition() != UNLOCK_WITH_PRICE
                && TextUtils.isEmpty(mTvUnlockDate.getText())) {
            Toast.makeText(getContext(), R.string.i_lock_select_date, Toast.LENGTH_SHORT).show();
        } else if (mSpnUnlockCondition.getSelectedItemPosition() != UNLOCK_WITH_TIME
                && TextUtils.isEmpty(mEdtUnlockPrice.getText())) {
            Toast.makeText(getContext(), R.string.i_lock_input_price, Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }


    private void submit() {
        LockApplyReqVO lockReqVO = new LockApplyReqVO();
        lockReqVO.setUserID(MemoryData.getInstance().getUserID());
        lockReqVO.setSessionID(String.valueOf(MemoryData.getInstance().getSessionID()));
        // The selected position indexes mCommodityList directly, which works because the list
        // backs the spinner's adapter.
        lockReqVO.setCommodityID(mCommodityList.get(mSpnCommodityID.getSelectedItemPosition()));
        lockReqVO.setQuantity(mEdtQuantity.getText().toString());
        // The condition is sent as the spinner position, for example "3" for time and price.
        lockReqVO.setCondition(String.valueOf(mSpnUnlockCondition.getSelectedItemPosition()));
        // The date and price are sent even when the chosen condition leaves them empty.
        lockReqVO.setUnlockDate(mTvUnlockDate.getText().toString());
        lockReqVO.setPrice(mEdtUnlockPrice.getText().toString());
        lockReqVO.setNote(mEdtUserNote.getText().toString());
        CommunicateTask task = new CommunicateTask(this, lockReqVO);
        // This is the only request sent with dialog type 1. The reply is handled in the
        // LockApplyRepVO branch.
        task.setDialogType(1);
        MemoryData.getInstance().addTask(task);
    }

    // 选择日期
    private void showDatePicker(String time) {
        // The picker defaults to now. If the shown text fails to parse, the exception is swallowed
        // and now is kept.
        Date currentDate = new Date();
        if (!TextUtils.isEmpty(time)){
            try {
                currentDate = mDateFormat.parse(time);
            } catch (ParseException e) {

            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        //创建日期选择Dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the year, month and day change. The time of day stays from the calendar,
                // but the format drops it.
                calendar.set(year, monthOfYear, dayOfMonth);

                mTvUnlockDate.setText(mDateFormat.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // This is now plus one day, or 86,400,000 ms, which fits in an int.
        long minDateMillis = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        // The minimum drops to the preset date when that date is earlier, so the dialog can still
        // show it. With empty text, the calendar holds now, so the minimum becomes now and today
        // stays selectable.
        if (minDateMillis > calendar.getTimeInMillis()) {
            minDateMillis = calendar.getTimeInMillis();
        }
        datePickerDialog.getDatePicker().setMinDate(minDateMillis);
        datePickerDialog.show();
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // A null reply is ignored, and any pull-to-refresh animation is left running.
            if (repVO == null) {
                return;
            }
            if (repVO instanceof FirmHoldingCommodityQueryRepVO) {
                // The refresh animation is ended for every holdings reply, whether or not it
                // succeeded.
                mSvRefresh.onRefreshComplete();
                FirmHoldingCommodityQueryRepVO commodityQueryRepVO = (FirmHoldingCommodityQueryRepVO) repVO;
                // A holdings query counts as a success only when its code is exactly 0. A lock
                // reply, by contrast, counts as a success when its code is non-negative.
                if (commodityQueryRepVO.getResult() != null
                        && commodityQueryRepVO.getResult().getRetcode() == 0) {
                    if (mCommodityList != null){
                        // The list is cleared only on success. On an error reply the spinner
                        // keeps its old adapter and its backing list.
                        mCommodityList.clear();
                    }
                    // The placeholder is added first so that spinner position 0 never maps to a
                    // commodity.
                    mCommodityList.add(getString(R.string.i_lock_select_commodity));
                    if (commodityQueryRepVO.getResultList() != null
                            && commodityQueryRepVO.getResultList().getRecords() != null
                            && commodityQueryRepVO.getResultList().getRecords().size() > 0) {
                        mSpnCommodityID.setClickable(true);
                        for (int i = 0; i < commodityQueryRepVO.getResultList().getRecords().size(); i++) {
                            mCommodityList.add(commodityQueryRepVO.getResultList().getRecords().get(i).getCommodityID());
                            mHoldingMap.put(commodityQueryRepVO.getResultList().getRecords().get(i).getCommodityID(),
                                    commodityQueryRepVO.getResultList().getRecords().get(i));
                        }
                    } else {
                        // With no holdings only the placeholder remains, so the spinner is made
                        // unclickable. It is made clickable again when later replies contain
                        // records.
                        mSpnCommodityID.setClickable(false);
                    }
                    // A new adapter is bound on each success. Resetting to position 0 then fires
                    // the commodity listener, which clears the form.
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.i_item_actv, mCommodityList);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpnCommodityID.setAdapter(arrayAdapter);
                    mSpnCommodityID.setSelection(0);
                } else {
                    // With no result object at all, nothing is shown to the user.
                    if (commodityQueryRepVO.getResult() != null) {
                        DialogTool.createConfirmDialog(getActivity(), getString(R.string.i_confirm_dialog_title),
                                commodityQueryRepVO.getResult().getRetMessage(),
                                getString(R.string.i_ok), "", null, null, -1).show();
                    }

                }
            } else if (repVO instanceof LockApplyRepVO) {
                LockApplyRepVO lockApplyRepVO = (LockApplyRepVO) repVO;
                // Unlike the holdings branch, this code reads getResult() without a null check.
                if (lockApplyRepVO.getResult().getRETCODE() >= 0) {
                    DialogTool.createConfirmDialog(getActivity(), getString(R.string.i_confirm_dialog_title),
                            getString(R.string.i_address_action_success),
                            getString(R.string.i_ok), "", null, null, -1).show();
                    // This clears the form through the commodity listener. The following query
                    // then reloads the balances, which the lock may have changed.
                    mSpnCommodityID.setSelection(0);
                    updateData(2);
                } else {
                    // A negative code shows the server's message, and the form is kept so the user
                    // can correct it and resubmit.
                    DialogTool.createConfirmDialog(getActivity(), getString(R.string.i_confirm_dialog_title),
                            lockApplyRepVO.getResult().getMESSAGE(),
                            getString(R.string.i_ok), "", null, null, -1).show();
                }
            }
        }
    };
}
