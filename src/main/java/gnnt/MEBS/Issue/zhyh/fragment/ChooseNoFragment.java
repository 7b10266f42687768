/*
 * Lets the user pick numbers for one bill, either automatically or by hand, and submit them.
 * Automatic mode sends a submit request with an empty input number. Manual mode first fetches
 * interval data and builds "start~end" ranges into the spinner. Picking a range fetches the
 * numbers still free in it into mAbleList. The user then moves numbers between mAbleList and
 * mCompleteList, up to mHoldingSum, and submits them comma-joined. Every server reply comes back
 * through onReceiveRepVOListener, which branches on the reply type and updates the shared lists
 * and their adapters.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.AutoLayout.utils.AutoUtils;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.adapter.ActvSearchAdapter;
import gnnt.MEBS.Issue.zhyh.adapter.ChooseNoAdapter;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.GetIntervalNumberReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.GetLabelledReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.SubmitLabelledReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.GetIntervalNumberRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.GetLabelledRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.SubmitLabelledRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * @ClassName ChooseNoFragment
 * @Description 选号
 */
public class ChooseNoFragment extends BaseFragment {

    public static final String TAG = "ChooseNoFragment";
    private String mBillID = "";
    private String mCommodityID = "";
    /**
     * Upper bound on how many numbers may be picked; chooseNumber and addNumber refuse past it,
     * and manualSubmit compares against it to choose the confirm text.
     */
    private long mHoldingSum = 0;
    private View mView;
    private TextView mTvTitle;
    private ImageButton mBtnBack;
    private Button mBtnAutoSubmit;// 自动选号提交
    private Button mBtnChoose;// 选择号码
    private Button mBtnManualSubmit;// 手动选号提交
    private Button mBtnAdd;// 增加号码
    private Button mBtnDel;// 删除号码

    private LinearLayout mLlAutoChoose;
    private LinearLayout mLlManualChoose;
    private Spinner mSpnManualCode;
    private AutoCompleteTextView mAutoTvChooseCode; // 选号编码

    private ArrayAdapter<String> mAdapter;
    /**
     * Backs the spinner; entry 0 is always the "please choose" prompt, so spinner position 0 means
     * no range, and the list stays non-empty once filled so intervals are requested only once.
     */
    private ArrayList<String> mChooseInfoList = new ArrayList<String>();
    /**
     * Free numbers of the currently selected range minus those already picked; cleared on every
     * spinner selection.
     */
    private ArrayList<String> mAbleList = new ArrayList<String>(); // 可挂牌编码
    /**
     * Picked numbers, kept across range changes; their order here is the order they are joined
     * into the submitted input number.
     */
    private ArrayList<String> mCompleteList = new ArrayList<String>(); // 完成挂牌编码

    private ChooseNoAdapter mAbleAdapter;
    private ChooseNoAdapter mCompleteAdapter;
    private ListView mLvAble;// 可选号码
    private ListView mLvComplete;// 选号结果

    /**
     * Kept so a new error replaces the text of the shown toast rather than queuing another one.
     */
    private Toast mErrorToast;

    private ActvSearchAdapter<String> mActvAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a key is absent, Bundle.getString returns null, so the empty-string defaults only
        // survive when there are no arguments at all.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBillID = bundle.getString("BILL_ID");
            mCommodityID = bundle.getString("COMMODITY_ID");
            mHoldingSum = bundle.getLong("HOLDING_SUM", 0);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // mView must be set before init(), which looks up every child view through it.
        mView = inflater.inflate(R.layout.i_fragment_choose_no, container, false);
        init();
        // Registers the reply handler, which receives the replies to the requests queued through
        // CommunicateTask below.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return mView;
    }

    private void init() {
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) mView.findViewById(R.id.imgBtn_back);

        mLlAutoChoose = (LinearLayout) mView.findViewById(R.id.ll_auto_choose);
        mLlManualChoose = (LinearLayout) mView.findViewById(R.id.ll_manual_choose);
        RadioButton rbAutoChoose = (RadioButton) mView
                .findViewById(R.id.rdBtn_auto_choose);
        RadioButton rbManualChoose = (RadioButton) mView
                .findViewById(R.id.rdBtn_manual_choose);
        mBtnAutoSubmit = (Button) mView.findViewById(R.id.btn_auto_submit);
        mSpnManualCode = (Spinner) mView.findViewById(R.id.spn_manual_code);
        mAutoTvChooseCode = (AutoCompleteTextView) mView.findViewById(R.id.autoTv_choose_code);
        mBtnChoose = (Button) mView.findViewById(R.id.btn_choose);
        mBtnManualSubmit = (Button) mView.findViewById(R.id.btn_manual_submit);
        mBtnAdd = (Button) mView.findViewById(R.id.btn_add_num);
        mBtnDel = (Button) mView.findViewById(R.id.btn_del);
        mLvAble = (ListView) mView.findViewById(R.id.lv_able);
        mLvComplete = (ListView) mView.findViewById(R.id.lv_complete);

        mBtnBack.setOnClickListener(btnOnClickListener);
        mSpnManualCode.setOnItemSelectedListener(spOnItemSelectedListener);
        mBtnAutoSubmit.setOnClickListener(btnOnClickListener);
        mBtnChoose.setOnClickListener(btnOnClickListener);
        mBtnManualSubmit.setOnClickListener(btnOnClickListener);
        mBtnAdd.setOnClickListener(btnOnClickListener);
        mBtnDel.setOnClickListener(btnOnClickListener);
        mLvAble.setOnItemClickListener(lvOnItemClickListener);
        mLvComplete.setOnItemClickListener(lvOnItemClickListener);

        RadioGroup group = (RadioGroup) mView.findViewById(R.id.rgChooseNo);
        // Registered before the auto button is checked below, so that check runs onCheckedChanged
        // and sets up the panel visibility.
        group.setOnCheckedChangeListener(onCheckedChangeListener);

        mTvTitle.setText(getString(R.string.i_choose_no));
        mBtnBack.setVisibility(View.VISIBLE);

        // 去掉listview边缘阴影
        mLvAble.setHorizontalFadingEdgeEnabled(false);
        mLvComplete.setHorizontalFadingEdgeEnabled(false);

        // Direction 1 rounds the left corners and 2 the right ones, so the two buttons look like
        // one segmented control.
        rbAutoChoose.setBackgroundDrawable(newSelector(1, getActivity()));
        rbManualChoose.setBackgroundDrawable(newSelector(2, getActivity()));
        // Fires onCheckedChanged, which shows the auto panel and hides the manual one.
        rbAutoChoose.setChecked(true);

        // The adapters wrap the very list objects that later code mutates, so a
        // notifyDataSetChanged call is enough to refresh each list view.
        mAbleAdapter = new ChooseNoAdapter(getActivity(), mAbleList);
        mCompleteAdapter = new ChooseNoAdapter(getActivity(), mCompleteList);

        mLvAble.setAdapter(mAbleAdapter);
        mLvComplete.setAdapter(mCompleteAdapter);

        // Spinner entries are the range strings in mChooseInfoList, shown with the platform's
        // standard dropdown row.
        mAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.i_item_actv, mChooseInfoList);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnManualCode.setAdapter(mAdapter);
    }

    /**
     * @param direction 1表示selection左角两个圆角，2表示selection右角两个圆角。
     * @return 根据选中按钮改变背景
     */
    private StateListDrawable newSelector(int direction, Context context) {
        // Corner radius is scaled through AutoUtils; the stroke is 1 dp converted to pixels and
        // rounded, for example 2 px at a density of 2.0.
        int radius = AutoUtils.getPercentHeightSize(45);
        int strokeWidth = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources()
                        .getDisplayMetrics()));
        int strokeColor = context.getResources().getColor(R.color.i_line_gray);
        int bgColor = context.getResources().getColor(R.color.i_bg_color_deep);

        StateListDrawable bg = null;
        // Any direction other than 1 or 2 returns null.
        if (direction == 1) {
            bg = new StateListDrawable();
            GradientDrawable checked = new GradientDrawable();
            checked.setStroke(strokeWidth, strokeColor);
            checked.setColor(Color.WHITE);
            // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the two left corners are rounded here.
            checked.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0,
                    radius, radius});
            // The checked state must be added before the empty state set, because
            // StateListDrawable uses the first match and the empty set matches every state.
            bg.addState(new int[]{android.R.attr.state_checked}, checked);

            GradientDrawable unchecked = new GradientDrawable();
            unchecked.setStroke(strokeWidth, strokeColor);
            unchecked.setColor(bgColor);
            unchecked.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0,
                    radius, radius});
            bg.addState(new int[]{}, unchecked);
        } else if (direction == 2) {
            bg = new StateListDrawable();
            GradientDrawable checked = new GradientDrawable();
            checked.setStroke(strokeWidth, strokeColor);
            checked.setColor(Color.WHITE);
            // Mirror of the left version: only top-right and bottom-right get the radius.
            checked.setCornerRadii(new float[]{0, 0, radius, radius, radius,
                    radius, 0, 0});
            bg.addState(new int[]{android.R.attr.state_checked}, checked);

            GradientDrawable unchecked = new GradientDrawable();
            unchecked.setStroke(strokeWidth, strokeColor);
            unchecked.setColor(bgColor);
            unchecked.setCornerRadii(new float[]{0, 0, radius, radius, radius,
                    radius, 0, 0});
            bg.addState(new int[]{}, unchecked);
        }
        return bg;
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Dispatches on the concrete reply type; each branch reads getResult() and treats
            // retcode 0 as success.
            if (repVO instanceof SubmitLabelledRepVO) {
                SubmitLabelledRepVO mSubLabReqVO = (SubmitLabelledRepVO) repVO;
                if (mSubLabReqVO.getResult().getRetcode() == 0) {
                    // On success the bill-loading data is marked changed, and OK in the dialog
                    // leaves this screen when there is a back stack entry to pop.
                    MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILLLOADING_DATA_CHANGE);
                    DialogTool.createConfirmDialog(getActivity(),
                            getResources().getString(R.string.i_confirm_dialog_title),
                            getString(R.string.i_chose_submit_ok),
                            getResources().getString(R.string.i_ok), "",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                                        getFragmentManager().popBackStack();
                                    }
                                }
                            }, null, -1).show();
                } else {
                    // On failure the server's message is shown and the screen stays open.
                    DialogTool.createConfirmDialog(getActivity(),
                            getResources().getString(R.string.i_confirm_dialog_title),
                            mSubLabReqVO.getResult().getRetMessage(),
                            getResources().getString(R.string.i_ok), "", null, null, -1).show();
                }
            } else if (repVO instanceof GetIntervalNumberRepVO) {
                GetIntervalNumberRepVO getIntervalRepVO = (GetIntervalNumberRepVO) repVO;
                if (getIntervalRepVO.getResult().getRetcode() == 0) {
                    long cutNumber = getIntervalRepVO.getResult().getCutNumber();// 区间间隔
                    long minNumber = getIntervalRepVO.getResult().getMinNumber(); // 最小值
                    long maxNumber = getIntervalRepVO.getResult().getMaxNumber(); // 最大值
                    // The prompt is added first so it sits at spinner position 0; with retcode
                    // nonzero nothing is added, and switching to manual mode requests again.
                    mChooseInfoList.add(getString(R.string.i_please_choose));
                    // A zero max leaves only the prompt, and the adapter is not notified.
                    if (maxNumber != 0) {
                        // Max below the interval gives one range, for example max 50 and interval
                        // 100 gives just "1~100".
                        if (maxNumber / cutNumber == 0) {
                            mChooseInfoList.add("1~" + cutNumber);
                        } else if (maxNumber % cutNumber == 0) {
                            long end = maxNumber / cutNumber;
                            for (int i = 0; i < end; i++) {
                                // Ranges that end below the minimum are skipped, for example min
                                // 150 with interval 100 drops "1~100".
                                if ((i + 1) * cutNumber >= minNumber) {
                                    // The arithmetic before "~" is done as a number before string
                                    // concatenation, giving text such as "101~200", which
                                    // onItemSelected later splits on "~".
                                    mChooseInfoList.add(i * cutNumber + 1
                                            + "~" + ((i + 1)) * cutNumber);// 编码区间
                                }
                            }
                        } else {
                            // With a remainder one extra range is added, for example max 250 and
                            // interval 100 gives ranges up to "201~300".
                            long end = maxNumber / cutNumber;
                            for (int i = 0; i < (end + 1); i++) {
                                if ((i + 1) * cutNumber >= minNumber) {
                                    mChooseInfoList.add(i * cutNumber + 1
                                            + "~" + ((i + 1)) * cutNumber);// 编码区间
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // Puts the spinner back on the prompt entry.
                        mSpnManualCode.setSelection(0);
                    }
                }
            } else if (repVO instanceof GetLabelledRepVO) {
                GetLabelledRepVO getLabelledReqVO = (GetLabelledRepVO) repVO;
                if (getLabelledReqVO.getResult().getRetcode() == 0) {
                    mAbleList.clear();
                    if (getLabelledReqVO.getResult().getLabelled() != null) {
                        // 可挂牌编码
                        String[] labld = getLabelledReqVO.getResult().getLabelled().split(",");
                        for (int i = 0; i < labld.length; i++) {
                            mAbleList.add(labld[i]);
                        }
                    }
                    // Drops numbers already picked so that no number appears in both lists at
                    // once.
                    for (int i = 0; i < mCompleteList.size(); i++) {
                        if (mAbleList.contains(mCompleteList.get(i))) {
                            mAbleList.remove(mCompleteList.get(i));
                        }
                    }
                    // A new autocomplete adapter is built each time over the refilled mAbleList.
                    mActvAdapter = new ActvSearchAdapter<>(getActivity(), R.layout.i_item_actv, mAbleList);
                    mAutoTvChooseCode.setAdapter(mActvAdapter);
                    // Clears the highlight, because the old index no longer refers to the same
                    // entry after the list was rebuilt.
                    mAbleAdapter.setSelectItem(-1);
                    mAbleAdapter.notifyDataSetChanged();
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getResources().getString(R.string.i_confirm_dialog_title),
                            getLabelledReqVO.getResult().getRetMessage(),
                            getResources().getString(R.string.i_ok), "", null, null, -1).show();
                }
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rdBtn_auto_choose) {
                mLlAutoChoose.setVisibility(View.VISIBLE);
                mLlManualChoose.setVisibility(View.GONE);
            } else if (checkedId == R.id.rdBtn_manual_choose) {
                mLlAutoChoose.setVisibility(View.GONE);
                mLlManualChoose.setVisibility(View.VISIBLE);
                // Intervals are fetched the first time manual mode is shown, while the spinner
                // list is still empty.
                if (mChooseInfoList.size() <= 0) {
                    getIntervalNumber();
                }
            }
        }
    };

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // All buttons share this listener and branch on view id; back only pops when there is
            // a back stack entry.
            if (id == R.id.imgBtn_back) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            } else if (id == R.id.btn_auto_submit) {

                autoSubmit();

            } else if (id == R.id.btn_choose) {
                chooseNumber();
            } else if (id == R.id.btn_manual_submit) {
                manualSubmit();
            } else if (id == R.id.btn_add_num) {

                addNumber();
            } else if (id == R.id.btn_del) {

                delNumber();
            }
        }
    };

    private AdapterView.OnItemSelectedListener spOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            // Any selection, the prompt included, empties the free list and the typed code first.
            mAbleList.clear();
            mAbleAdapter.notifyDataSetChanged();
            mAutoTvChooseCode.setText("");

            // Position 0 is the prompt and requests nothing; otherwise "101~200" becomes
            // getLabelled(101, 200).
            if (position != 0) {
                String[] strs = mSpnManualCode.getSelectedItem().toString()
                        .split("~");
                long startNo = Long.parseLong(strs[0]);
                long endNo = Long.parseLong(strs[1]);
                getLabelled(startNo, endNo);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private Comparator<String> comparator = new Comparator<String>() {

        @Override
        public int compare(String lhs, String rhs) {
            // Orders numerically rather than by text, so "9" sorts before "10".
            return (int) (Long.parseLong(lhs) - Long.parseLong(rhs));
        }
    };

    private AdapterView.OnItemClickListener lvOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Records which row is highlighted in whichever list was tapped; addNumber and
            // delNumber then read that adapter's getString.
            if (parent.getId() == R.id.lv_able) {
                mAbleAdapter.setSelectItem(position);
                mAbleAdapter.notifyDataSetChanged();
            } else {
                mCompleteAdapter.setSelectItem(position);
                mCompleteAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Queues the interval request; the reply is handled by the GetIntervalNumberRepVO branch of
     * onReceiveRepVO.
     */
    protected void getIntervalNumber() {

        GetIntervalNumberReqVO getIntervalNumberReqVO = new GetIntervalNumberReqVO();
        getIntervalNumberReqVO.setUserID(MemoryData.getInstance().getUserID());
        getIntervalNumberReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        getIntervalNumberReqVO.setCommodityID(mCommodityID);
        getIntervalNumberReqVO.setBillLoadingID(mBillID);
        CommunicateTask task = new CommunicateTask(this , getIntervalNumberReqVO, false);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * Submits only after the user confirms.
     */
    protected void autoSubmit() {
        DialogTool.createConfirmDialog(getActivity(),
                getString(R.string.i_confirm_dialog_title),
                getString(R.string.i_chose_auto_submit_confirm),
                getString(R.string.i_ok),
                getString(R.string.i_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SubmitLabelledReqVO mSubmitLabelledReqVO = new SubmitLabelledReqVO();
                        mSubmitLabelledReqVO.setUserID(MemoryData
                                .getInstance().getUserID());
                        mSubmitLabelledReqVO.setSessionID(MemoryData
                                .getInstance().getSessionID());
                        mSubmitLabelledReqVO.setBillID(mBillID);
                        // The empty input number is the only difference from the request
                        // manualSubmit builds.
                        mSubmitLabelledReqVO.setInputNumber("");
                        CommunicateTask task = new CommunicateTask(ChooseNoFragment.this,
                                mSubmitLabelledReqVO, false);
                        MemoryData.getInstance().addTask(task);
                    }
                }, null, -1).show();
    }

    protected void manualSubmit() {
        // Does nothing while no number has been picked.
        if (mCompleteList.size() > 0) {
            final StringBuffer sb = new StringBuffer();
            // Joins the picked numbers in list order, for example "105" and "230" become
            // "105,230".
            for (int i = 0; i < mCompleteList.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(mCompleteList.get(i));
            }
            String msg;
            // Choosing fewer than allowed shows a different confirm text; for example, holding 3
            // with 2 picked uses confirm2.
            if (mCompleteList.size() < mHoldingSum) {
                msg = getString(R.string.i_chose_submit_confirm2) + "\n"
                        + sb.toString();
            } else {
                msg = getString(R.string.i_chose_submit_confirm) + "\n"
                        + sb.toString();
            }
            DialogTool
                    .createConfirmDialog(getActivity(),
                            getResources().getString(
                                    R.string.i_confirm_dialog_title), msg,
                            getResources().getString(R.string.i_ok),
                            getString(R.string.i_cancel),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    SubmitLabelledReqVO mSubmitLabelledReqVO = new SubmitLabelledReqVO();
                                    mSubmitLabelledReqVO
                                            .setUserID(MemoryData
                                                    .getInstance().getUserID());
                                    mSubmitLabelledReqVO
                                            .setSessionID(MemoryData
                                                    .getInstance()
                                                    .getSessionID());
                                    mSubmitLabelledReqVO.setBillID(mBillID);
                                    // sb is final so the dialog callback can read the joined
                                    // numbers when OK is pressed.
                                    mSubmitLabelledReqVO.setInputNumber(sb
                                            .toString());
                                    CommunicateTask task = new CommunicateTask(ChooseNoFragment.this,
                                            mSubmitLabelledReqVO, false);
                                    MemoryData.getInstance().addTask(task);
                                }
                            }, null, -1).show();
        }
    }

    /**
     * Asks for the free numbers between startNo and endNo; the reply refills mAbleList in
     * onReceiveRepVO.
     */
    protected void getLabelled(long startNo, long endNo) {
        GetLabelledReqVO getLabelledReqVO = new GetLabelledReqVO();
        getLabelledReqVO.setUserID(MemoryData.getInstance().getUserID());
        getLabelledReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        getLabelledReqVO.setStartNo(startNo);
        getLabelledReqVO.setEndNo(endNo);
        getLabelledReqVO.setCommodityID(mCommodityID);
        getLabelledReqVO.setBillLoadingID(mBillID);
        CommunicateTask task = new CommunicateTask(this, getLabelledReqVO, false);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 增加号码
     */
    protected void chooseNumber() {
        // Checks in order: a range is chosen, the text is not empty, it is among the free numbers,
        // it is not already picked, and the limit is not reached.
        if (mSpnManualCode.getSelectedItemPosition() == 0) {
            showErrorToast(getString(R.string.i_choose_area));
        } else {
            if (TextUtils.isEmpty(mAutoTvChooseCode.getText().toString())) {
                mAutoTvChooseCode.setError(getString(R.string.i_is_not_empty));
                mAutoTvChooseCode.requestFocus();
            } else {
                // Matching is exact string equality, so "0105" does not match "105".
                if (!mAbleList.contains(mAutoTvChooseCode.getText().toString())) {
                    mAutoTvChooseCode
                            .setError(getString(R.string.i_area_is_not_choose));
                    mAutoTvChooseCode.requestFocus();
                } else {
                    if (mCompleteList
                            .contains(mAutoTvChooseCode.getText().toString())) {
                        mAutoTvChooseCode
                                .setError(getString(R.string.i_chose_is_exist));
                        mAutoTvChooseCode.requestFocus();
                    } else {
                        // Stops at exactly mHoldingSum picked numbers and shows the error on the
                        // text field.
                        if (mCompleteList.size() == mHoldingSum) {
                            mAutoTvChooseCode.setError(getString(R.string.i_chose_is_ok));
                            mAutoTvChooseCode.requestFocus();
                        } else {
                            // Moves the typed number from the free list to the picked list.
                            mCompleteList.add(mAutoTvChooseCode.getText().toString());
                            mCompleteAdapter.notifyDataSetChanged();
                            mAbleList.remove(mAutoTvChooseCode.getText().toString());
                            mAbleAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除编码
     */
    protected void delNumber() {
        // Only acts when the picked list's highlighted string is actually in mCompleteList.
        if (mCompleteList.contains(mCompleteAdapter.getString())) {
            mAbleList.add(mCompleteAdapter.getString());
            // The returned number is re-sorted into place with the numeric comparator.
            Collections.sort(mAbleList,comparator);
            if (!TextUtils.isEmpty(mAbleAdapter.getString())){
                // When the returned number sorts at or before the free list's highlighted value,
                // for example returning 102 while 103 is highlighted, the index moves one forward
                // past the inserted entry.
                if (Long.parseLong(mAbleAdapter.getString())>=Long.parseLong(mCompleteAdapter.getString())){
                    mAbleAdapter.setSelectItem(mAbleAdapter.getSelectItem()+1);
                }
            }
            mAbleAdapter.notifyDataSetChanged();
            // Removal happens before the highlight is cleared, because it still reads the current
            // getString.
            mCompleteList.remove(mCompleteAdapter.getString());
            mCompleteAdapter.setSelectItem(-1);
            mCompleteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 增加编码
     */
    protected void addNumber() {
        // Needs a highlighted free number, meaning a non-empty getString.
        if (!mAbleAdapter.getString().equals("")) {
            // The same limit as in chooseNumber, reported here with a toast.
            if (mCompleteList.size() == mHoldingSum) {
                showErrorToast(getString(R.string.i_chose_is_ok));
            } else {
                    mCompleteList.add(mAbleAdapter.getString());
                    mCompleteAdapter.notifyDataSetChanged();
                    mAbleList.remove(mAbleAdapter.getString());
                    // Clears the highlight, because the removed entry's index would now point to
                    // its neighbour.
                    mAbleAdapter.setSelectItem(-1);
                    mAbleAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Creates the toast once and then only replaces its text and duration, always centered on
     * screen.
     */
    private void showErrorToast(String msg) {
        if (mErrorToast == null) {
            mErrorToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            mErrorToast.setText(msg);
            mErrorToast.setDuration(Toast.LENGTH_SHORT);
        }
        mErrorToast.setGravity(Gravity.CENTER, 0, 0);
        mErrorToast.show();
    }

}
