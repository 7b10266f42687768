/*
 * Shows a quick buy-or-sell order form for one commodity and sends the order. newInstance packs
 * the trade data into fragment arguments and keeps the framework interface in a static field;
 * onCreate unpacks the arguments, and onCreateView wires the widgets and starts a background
 * commodity lookup that sets mCurCommodity, the limit labels and the starting price. Price and
 * quantity input are checked against the commodity's price range and against an available quantity
 * that queryBuyOrSellQuantity fetches into mTvAbleQuantity, which compareQuantity and the custom
 * keyboard read back. order validates and confirms, then executeOrder sends the request on a
 * CommunicateTask thread whose reply either starts re-login or is posted back, where
 * onReceiveRepVOListener shows the outcome.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.CommodityQueryReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.OrderReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.QueryBuyOrSellQuantityReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.OrderRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.QueryBuyOrSellQuantityRepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.lang.reflect.Method;

/**
 * 功能描述:快速交易的fragment
 */
public class QuickOrderFragment extends BaseFragment implements I_Fragment {
    /**
     * Static so that the static newInstance can store it before any instance exists. Every
     * instance shares it. onDestroy sets it to null, and CommunicateTask checks for null before it
     * asks for the re-login dialog.
     */
    private static I_FrameworkInterface mFrameworkInterface;  //前端中转接口
    private TradeKeyBoard mKeyBoard;
    private long mSessionID;
    private String mUserID;
    private String mMarketName;
    private String mCommodityID;
    /**
     * Null until getCommodityInfo's background query returns at least one record.
     * queryBuyOrSellQuantity and order return at once while it is null, so no price check or order
     * can happen before the commodity is loaded.
     */
    private CommodityQueryRepVO.M_CommodityInfo mCurCommodity;
    /**
     * Trade direction from the "curBuySell" argument: 1 is handled as buy (red styling, buy
     * strings) and 2 as sell (blue styling, sell strings). Any other value leaves the default
     * styling, and order falls into its sell branch.
     */
    private short mCurBuySell;
    /**
     * Starting price from the arguments. 0 is treated as "no price given" and leaves the price
     * field empty once the commodity loads.
     */
    private double mPrice;
    private TextView mTvCommodityName;
    private TextView mTvCommodityID;
    private EditText mEdtPrice;
    private TextView mTvLimitDown;
    private TextView mTvLimitUp;
    private LinearLayout llLimitDown;
    private LinearLayout mLlLimitUp;
    private EditText mEdtQuantity;
    private Button mBtnAddNum;
    private Button mBtnSubtractNum;
    private TextView mTvAbleBuySell;
    /**
     * Holds the available quantity as plain digits, formatted with 0 decimals by
     * queryBuyOrSellQuantity, or empty when it is unknown. The custom keyboard keys and
     * compareQuantity parse this text, so it must stay a whole number or empty.
     */
    private TextView mTvAbleQuantity;
    private TextView mTvMarketName;
    private TextView mTvTraderId;
    private Button mBtnOrder;
    private Button mBtnCancel;
    private ImageView mIvClose1;
    private ImageView mIvClose2;
    /**
     * Built in onCreate from the "url" argument and stays null when there are no arguments. The
     * commodity query, the quantity query and the order task all call it from background threads.
     */
    private HTTPCommunicate mHttpCommunicate;//http通讯对象
    /**
     * Filter for the price field. It looks at the text the field would hold after the edit. If the
     * part after the first '.' would have more than 5 digits, the inserted text is cut from its end
     * by the excess. For example, typing "7" after "1.23456" would give 6 decimals, so del = 1 and
     * the character is dropped from the insertion. Returning null accepts the input as
     * typed.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            CharSequence result = null;
            // An empty source is a deletion, which is always accepted because it can't add
            // decimals.
            if (!"".equals(source.toString())) {
                // Builds the text the field would hold after the edit: the part before the
                // replaced range, then the inserted slice, then the part after it.
                String edt = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // String.split drops trailing empty strings, so "12." gives one element and
                // passes. Only text with at least one digit after the first dot is checked.
                String[] array = edt.split("\\.");
                if (array.length > 1) {//有小数
                    String xiaoShu = array[1];
                    int xiaoShuLen = xiaoShu.length();
                    int del = xiaoShuLen - 5;
                    if (del > 0) {
                        // Math.max stops the cut at start. When the excess is larger than the
                        // insertion, the whole insertion becomes empty. For example, inserting
                        // "78" after "1.23456" gives 7 decimals, del = 2, end - del equals start,
                        // and nothing is inserted.
                        int subEnd = Math.max(start, end - del);
                        result = source.subSequence(start, subEnd);
                    }
                }
            }
            return result;
        }
    };
    /**
     * 键盘监听接口
     */
    private TradeKeyBoard.OnCustomKeyListener onCustomKeyListener = new TradeKeyBoard.OnCustomKeyListener() {
        @Override
        public void onCustomKey(int keyCode) {//键盘输入
            // With no known available quantity the fraction keys do nothing, which also keeps
            // Long.parseLong away from empty text.
            if (!TextUtils.isEmpty(mTvAbleQuantity.getText())) {
                Long sumQuantity = Long.parseLong(mTvAbleQuantity.getText().toString());
                // Keys 1 to 4 fill in the whole, half, third or quarter of the available quantity,
                // using integer division. For example, 10 available and key 3 gives 10 / 3 = 3.
                // Other key codes leave the text as it is.
                switch (keyCode) {
                    case 1:
                        mEdtQuantity.setText(String.valueOf(sumQuantity));
                        break;
                    case 2:
                        Long buyQuantity1_2 = sumQuantity / 2;
                        mEdtQuantity.setText(String.valueOf(buyQuantity1_2));
                        break;
                    case 3:
                        Long buyQuantity1_3 = sumQuantity / 3;
                        mEdtQuantity.setText(String.valueOf(buyQuantity1_3));
                        break;
                    case 4:
                        Long buyQuantity1_4 = sumQuantity / 4;
                        mEdtQuantity.setText(String.valueOf(buyQuantity1_4));
                        break;
                }
                // Moves the cursor to the end of the new text. This also runs for key codes that
                // changed nothing.
                mEdtQuantity.setSelection(mEdtQuantity.getText().length());
            }
        }
    };
    /**
     * 软键盘回退键监听
     */
    private View.OnKeyListener onEditKeyListener = new View.OnKeyListener() {
        // 主要是针对回退键隐藏自定义软键盘
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Handles only the back key while the custom keyboard is showing. Otherwise the event
            // goes on to the system.
            if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                    (mKeyBoard.getVisibility() == View.VISIBLE)) {
                // The quantity error text is saved before hideKeyboard and set again afterwards,
                // so the error is still on the field once the keyboard is hidden.
                if (mEdtQuantity.getError() != null) {
                    String error = (String) mEdtQuantity.getError();
                    mKeyBoard.hideKeyboard();
                    mEdtQuantity.setError(error);
                } else {
                    mKeyBoard.hideKeyboard();
                }
                return true;    // 拦截回退键，避免回退键关闭当前界面
            } else {
                return false;   // 不自己拦截回退键，交由系统处理
            }
        }
    };
    /**
     * Decides what happens when the quantity field gains or loses focus. The quantity is only
     * edited once a valid price is present.
     */
    private View.OnFocusChangeListener etQuantityOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On focus, the cursor is shown first and hidden again on each path that sends focus
            // back to the price field.
            if (hasFocus) {
                mEdtQuantity.setCursorVisible(true);
                // An empty price stops quantity entry: the price field gets the error and takes
                // focus back.
                if (TextUtils.isEmpty(mEdtPrice.getText().toString())) {
                    mEdtPrice.setError(getActivity().getString(R.string.i_is_not_empty));
                    mEdtPrice.requestFocus();
                    mEdtQuantity.setCursorVisible(false);
                } else {
                    // While the commodity is not loaded yet, the range check is skipped and the
                    // keyboard opens anyway.
                    if (mCurCommodity != null) {
                        //判断是否在规定的价格范围
                        if ((StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadDown()) ||
                                (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadUp())) {
                            mEdtPrice.setError(getActivity().getString(R.string.i_et_error_correct_price));
                            mEdtPrice.requestFocus();
                            mEdtQuantity.setCursorVisible(false);
                            return;
                        }
                    }
                    // When the field already has an error and the keyboard is hidden, the error
                    // text is kept across showKeyboard and set again. Otherwise the keyboard is
                    // simply shown.
                    if (mEdtQuantity.getError() != null && (mKeyBoard.getVisibility() != View.VISIBLE)) {
                        String message = (String) mEdtQuantity.getError();
                        mKeyBoard.showKeyboard(mEdtQuantity);
                        mEdtQuantity.setError(message);
                    } else {
                        mKeyBoard.showKeyboard(mEdtQuantity);
                    }
                    // Passes true so that the available quantity is also fetched for the sell
                    // direction, which queryBuyOrSellQuantity otherwise skips.
                    queryBuyOrSellQuantity(true);
                }
            } else {
                // On focus loss the keyboard is hidden. Any price error is saved and set again so
                // it stays visible.
                if (mEdtPrice.getError() != null) {
                    String error = (String) mEdtPrice.getError();
                    mKeyBoard.hideKeyboard();
                    mEdtPrice.setError(error);
                } else {
                    mKeyBoard.hideKeyboard();
                }
            }
        }
    };
    /**
     * Recolours the order button and checks the quantity again after every change to the quantity
     * text.
     */
    private TextWatcher etQuantityTextChangedListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty quantity colours the button by direction (red for 1, blue for 2). Empty
            // text greys it out. A direction other than 1 or 2 keeps the previous colour when text
            // is present.
            if (!TextUtils.isEmpty(s)) {
                if (mCurBuySell == 1) {
                    mBtnOrder.setBackgroundResource(R.drawable.i_btn_bg_red);
                } else if (mCurBuySell == 2) {
                    mBtnOrder.setBackgroundResource(R.drawable.i_btn_bg_blue);
                }
            } else {
                mBtnOrder.setBackgroundResource(R.drawable.i_btn_bg_gray);
            }
            // Runs on every edit, including text set by the +/- buttons and the keyboard keys, so
            // the "exceeds available" error tracks each change.
            compareQuantity();
        }
    };
    /**
     * One click listener for every clickable view, dispatched by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_order) {
                order();
            } else if (viewId == R.id.btn_cancel || viewId == R.id.iv_close1 ||
                    viewId == R.id.iv_close2) {
                close();
            } else if (viewId == R.id.ll_limit_down) {
                // In this class the limit labels are filled only after mCurCommodity is set, so a
                // non-empty label means the spread bounds can be read.
                if (!TextUtils.isEmpty(mTvLimitDown.getText().toString())) {
                    mEdtPrice.requestFocus();
                    mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadDown(), 2));
                    mEdtPrice.setSelection(mEdtPrice.getText().length());
                    mEdtPrice.setError(null, null);
                    // Passes false, so a new price updates the available quantity only for the buy
                    // direction.
                    queryBuyOrSellQuantity(false);
                }
            } else if (viewId == R.id.ll_limit_up) {
                if (!TextUtils.isEmpty(mTvLimitUp.getText().toString())) {
                    mEdtPrice.requestFocus();
                    mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadUp(), 2));
                    mEdtPrice.setSelection(mEdtPrice.getText().length());
                    mEdtPrice.setError(null, null);
                    queryBuyOrSellQuantity(false);
                }
            } else if (viewId == R.id.btn_add_num) {
                // The field takes focus first, which runs the focus listener's price checks. When
                // that listener sends focus back to the price field, hasFocus is false and the
                // count is not changed.
                mEdtQuantity.requestFocus();
                if (mEdtQuantity.hasFocus()) {
                    String sum = mEdtQuantity.getText().toString();
                    int sumNum = 0;
                    //处理数量输入为空的情况
                    if (!TextUtils.isEmpty(sum)) {
                        // An empty field counts as 0, so the first press gives 1.
                        sumNum = Integer.parseInt(sum);
                    }
                    mEdtQuantity.setText("" + (sumNum + 1));
                    mEdtQuantity.setSelection(mEdtQuantity.getText().length());
                }
            } else if (viewId == R.id.btn_subtract_num) {
                mEdtQuantity.requestFocus();
                if (mEdtQuantity.hasFocus()) {
                    String sum = mEdtQuantity.getText().toString().trim();
                    if (!TextUtils.isEmpty(sum)) {
                        int buyNum = Integer.parseInt(sum);
                        // The count never goes below 1 through this button. Empty text or a value
                        // of 1 is left as it is.
                        if (buyNum > 1) {
                            mEdtQuantity.setText("" + (buyNum - 1));
                            mEdtQuantity.setSelection(mEdtQuantity.getText().length());
                        }
                    }
                }
            } else if (viewId == R.id.edt_price) {
                // Tapping the price field clears its error. The error icon is also removed by
                // passing a null drawable.
                mEdtPrice.setError(null, null);
            } else if (viewId == R.id.edt_sum) {
                // Same error-preserving keyboard display as in the focus listener, for taps on a
                // field that already has focus.
                if (mEdtQuantity.getError() != null && (mKeyBoard.getVisibility() != View.VISIBLE)) {
                    String message = (String) mEdtQuantity.getError();
                    mKeyBoard.showKeyboard(mEdtQuantity);
                    mEdtQuantity.setError(message);
                } else {
                    mKeyBoard.showKeyboard(mEdtQuantity);
                }
            }
        }
    };
    /**
     * Handles only OrderRepVO replies; other non-null responses are ignored. A null reply is
     * treated as failure with an empty message.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO != null && !(repVO instanceof OrderRepVO)) {
                return;
            }
            OrderRepVO orderRepVO = (OrderRepVO) repVO;
            // Retcode 0 counts as success. Success shows a confirm dialog, marks trade data as
            // changed in MemoryData so other screens can reload, and then closes this fragment.
            // The dialog is created before close, while getActivity is still usable.
            if (orderRepVO != null && orderRepVO.getResult() != null && orderRepVO.getResult().getRetcode() == 0) {
                AlertDialog dialog = DialogTool.createConfirmDialog(
                        getActivity(), getActivity().getString(R.string.i_confirm_dialog_title),
                        getActivity().getString(R.string.i_dialog_success), getActivity().getString(R.string.i_ok),
                        "", null, null, -1);
                dialog.show();
                MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
                close();
            } else {
                // On failure the fragment stays open and shows the server's message, or an empty
                // message when there is no result object.
                AlertDialog dialog = DialogTool.createConfirmDialog(
                        getActivity(), getActivity().getString(R.string.i_confirm_dialog_title),
                        orderRepVO != null && orderRepVO.getResult() != null ? orderRepVO.getResult().getRetMessage() : "",
                        getActivity().getString(R.string.i_ok),
                        "", null, null, -1);
                dialog.show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys read here must match those written by newInstance. Without arguments every
        // field keeps its default and mHttpCommunicate stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserID = bundle.getString("userID");
            mSessionID = bundle.getLong("sessionID");
            mMarketName = bundle.getString("marketName");
            mCommodityID = bundle.getString("commodityID");
            // The direction is stored as an int in the bundle and narrowed to short here.
            mCurBuySell = (short) bundle.getInt("curBuySell");
            mPrice = bundle.getDouble("price");
            mHttpCommunicate = new HTTPCommunicate(bundle.getString("url"));
        }
    }

    /**
     * 当外界要创建该Fragment时，调用
     *
     * @param tradeVo  交易VO，交易页面的用户信息，交易时需要
     * @param url      交易请求url，该request VO的目的地，获取响应VO时需要
     * @param iFI_vary 中转接口实例，通过其对象来实现数据传输
     * @return 新创建的Fragment的对象
     */
    public static QuickOrderFragment newInstance(IssueTradeVO tradeVo, String url,
                                                 I_FrameworkInterface iFI_vary) {
        //将信息暂时保存到argument中
        Bundle bundle = new Bundle();
        // These keys are the contract with onCreate. Renaming one on either side silently gives a
        // default value.
        bundle.putString("userID", tradeVo.getTraderId());
        bundle.putLong("sessionID", tradeVo.getSessionID());
        bundle.putString("marketName", tradeVo.getMarketName());
        bundle.putString("commodityID", tradeVo.getCommodityId());
        bundle.putInt("curBuySell", tradeVo.getBuyOrSell());
        bundle.putDouble("price", tradeVo.getPrice());
        bundle.putString("url", url);

        // Set on the class, not the instance, so it replaces whatever any earlier instance stored.
        mFrameworkInterface = iFI_vary;

        //保存参数到argument并设为参数
        QuickOrderFragment instance = new QuickOrderFragment();
        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, which is what a fragment view needs.
        View view = inflater.inflate(R.layout.i_fragment_quick_order, container, false);
        mTvCommodityName = (TextView) view.findViewById(R.id.tv_commodity_name);
        mTvCommodityID = (TextView) view.findViewById(R.id.tv_commodity_id);
        mEdtPrice = (EditText) view.findViewById(R.id.edt_price);
        mTvLimitDown = (TextView) view.findViewById(R.id.tv_limit_down);
        mTvLimitUp = (TextView) view.findViewById(R.id.tv_limit_up);
        llLimitDown = (LinearLayout) view.findViewById(R.id.ll_limit_down);
        mLlLimitUp = (LinearLayout) view.findViewById(R.id.ll_limit_up);
        mEdtQuantity = (EditText) view.findViewById(R.id.edt_sum);
        mBtnAddNum = (Button) view.findViewById(R.id.btn_add_num);
        mBtnSubtractNum = (Button) view.findViewById(R.id.btn_subtract_num);
        mTvAbleBuySell = (TextView) view.findViewById(R.id.tv_able_buy_sell);
        mTvAbleQuantity = (TextView) view.findViewById(R.id.tv_able_quantity);
        mTvMarketName = (TextView) view.findViewById(R.id.tv_market_name);
        mTvTraderId = (TextView) view.findViewById(R.id.tv_trader_id);
        mBtnOrder = (Button) view.findViewById(R.id.btn_order);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mIvClose1 = (ImageView) view.findViewById(R.id.iv_close1);
        mIvClose2 = (ImageView) view.findViewById(R.id.iv_close2);
        mKeyBoard = (TradeKeyBoard) view.findViewById(R.id.keyBoard);

        mEdtPrice.setOnClickListener(onClickListener);
        // Setting filters replaces any filters from the layout, so lengthFilter is the only one on
        // the price field.
        mEdtPrice.setFilters(new InputFilter[]{lengthFilter});
        llLimitDown.setOnClickListener(onClickListener);
        mLlLimitUp.setOnClickListener(onClickListener);
        mEdtQuantity.addTextChangedListener(etQuantityTextChangedListener);
        mEdtQuantity.setOnClickListener(onClickListener);
        mBtnAddNum.setOnClickListener(onClickListener);
        mBtnSubtractNum.setOnClickListener(onClickListener);
        mBtnOrder.setOnClickListener(onClickListener);
        mBtnCancel.setOnClickListener(onClickListener);
        mIvClose1.setOnClickListener(onClickListener);
        mIvClose2.setOnClickListener(onClickListener);

        // The quantity field is registered with the custom keyboard, which then supplies its input
        // through showKeyboard and the custom key listener.
        mKeyBoard.registerEditText(mEdtQuantity);
        mEdtQuantity.setOnKeyListener(onEditKeyListener);//监听回退键
        mEdtQuantity.setOnClickListener(onClickListener);
        mEdtQuantity.setOnFocusChangeListener(etQuantityOnFocusChangeListener);

        mKeyBoard.setOnCustomKeyListener(onCustomKeyListener);

        // Starts the background commodity query once all views exist, because its UI-thread
        // callback writes into them.
        getCommodityInfo();

        // Registers the handler for order replies before any order can be sent.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    /**
     * 获取商品信息
     */
    private void getCommodityInfo() {
        // With no commodity ID nothing is queried; the dialog's OK button closes the fragment.
        if (TextUtils.isEmpty(mCommodityID)) {
            AlertDialog dialog = DialogTool.createConfirmDialog(
                    mContext, getString(R.string.i_confirm_dialog_title),
                    getString(R.string.i_commodity_no_exist), getString(R.string.i_ok),
                    "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            close();
                        }
                    }, null, -1);
            dialog.show();
            return;
        }
        final CommodityQueryReqVO commodityQueryReqVO = new CommodityQueryReqVO();
        commodityQueryReqVO.setUserID(mUserID);
        commodityQueryReqVO.setSessionID(mSessionID);
        commodityQueryReqVO.setCommodityID(mCommodityID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking HTTP call, kept off the UI thread by the new Thread.
                final CommodityQueryRepVO commodityQueryRepVO = (CommodityQueryRepVO) mHttpCommunicate.getResponseVO(commodityQueryReqVO);
                // Retcode 0 counts as success. Only the first record of the list is used. With
                // zero records mCurCommodity stays null, and the UI branch reports that the
                // commodity does not exist.
                if (commodityQueryRepVO != null && commodityQueryRepVO.getResult().getRetcode() == 0) {
                    int rotalRecords = commodityQueryRepVO.getResult().getTotalRecords();
                    if (rotalRecords > 0) {
                        mCurCommodity = (CommodityQueryRepVO.M_CommodityInfo) commodityQueryRepVO.getResultList().getCommodityList().get(0);
                    }
                    // The activity is null once the fragment is detached, and then the result is
                    // dropped.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread, because the fragment may have
                                // been removed while the request was running.
                                if (isRemoving() || isDetached()) {
                                    return;
                                }
                                if (mCurCommodity == null) {
                                    AlertDialog dialog = DialogTool.createConfirmDialog(
                                            mContext, getString(R.string.i_confirm_dialog_title),
                                            getString(R.string.i_commodity_no_exist), getString(R.string.i_ok),
                                            "", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    close();
                                                }
                                            }, null, -1);
                                    dialog.show();
                                } else {
                                    mTvCommodityName.setText(mCurCommodity.getCommodityName());
                                    mTvCommodityID.setText(mCurCommodity.getCommodityID());
                                    mTvLimitDown.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadDown(), 2));
                                    mTvLimitUp.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadUp(), 2));
                                    // Clamps the starting price into the commodity's range at 2
                                    // decimals. For example, with limits 10.00 to 12.00, a price
                                    // of 13.5 shows "12.00", 9 shows "10.00" and 11.234 shows
                                    // "11.23" in the format fmtDoublen gives.
                                    if (mPrice != 0) {
                                        if (mPrice < mCurCommodity.getSpreadDown()) {
                                            mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadDown(), 2));
                                        } else if (mPrice > mCurCommodity.getSpreadUp()) {
                                            mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadUp(), 2));
                                        } else {
                                            mEdtPrice.setText(StrConvertTool.fmtDoublen(mPrice, 2));
                                        }
                                    }

                                    // Fetches the available quantity for the price just set. It is
                                    // passed true, so sell is fetched as well.
                                    queryBuyOrSellQuantity(true);
                                }
                            }
                        });
                    }
                } else {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isRemoving() || isDetached()) {
                                    return;
                                }
                                // A failed query or a missing response shows the server message,
                                // or empty text, and closes the fragment on OK.
                                AlertDialog dialog = DialogTool.createConfirmDialog(
                                        mContext, getString(R.string.i_confirm_dialog_title),
                                        commodityQueryRepVO != null ? commodityQueryRepVO.getResult().getRetMessage() : "",
                                        getString(R.string.i_ok),
                                        "", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                close();
                                            }
                                        }, null, -1);
                                dialog.show();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the labels and direction styling are applied again after
        // returning to the fragment.
        init();
    }

    private void init() {
        mTvMarketName.setText(mMarketName);
        mTvTraderId.setText(mUserID);

        // Buy (1) uses red borders and buy hints and labels. Sell (2) uses blue. Other values
        // leave the layout defaults.
        if (mCurBuySell == 1) {
            mEdtPrice.setBackgroundResource(R.drawable.i_border_red2);
            mEdtPrice.setHint(getString(R.string.i_hint_buy_price));
            mEdtQuantity.setBackgroundResource(R.drawable.i_border_red2);
            mEdtQuantity.setHint(getString(R.string.i_hint_buy_quantity));
            mBtnSubtractNum.setBackgroundResource(R.drawable.i_btn_bg_red);
            mBtnAddNum.setBackgroundResource(R.drawable.i_btn_bg_red);
            mBtnOrder.setText(getResources().getString(R.string.i_buy));
            mTvAbleBuySell.setText(getResources().getString(R.string.i_able_buy));
        } else if (mCurBuySell == 2) {
            mEdtPrice.setBackgroundResource(R.drawable.i_border_blue2);
            mEdtPrice.setHint(getString(R.string.i_hint_sell_price));
            mEdtQuantity.setBackgroundResource(R.drawable.i_border_blue2);
            mEdtQuantity.setHint(getString(R.string.i_hint_sell_quantity));
            mBtnSubtractNum.setBackgroundResource(R.drawable.i_btn_bg_blue);
            mBtnAddNum.setBackgroundResource(R.drawable.i_btn_bg_blue);
            mBtnOrder.setText(getResources().getString(R.string.i_sell));
            mTvAbleBuySell.setText(getResources().getString(R.string.i_able_sell));
        }
    }

    /**
     * Compares the entered quantity with the available quantity and sets or clears the quantity
     * error. It does nothing while either text is empty.
     */
    private void compareQuantity() {
        String buySum = mTvAbleQuantity.getText().toString();
        String inputSum = mEdtQuantity.getText().toString();
        String errorStr;
        if (!TextUtils.isEmpty(inputSum) && !TextUtils.isEmpty(buySum)) {
            // The message depends on the direction: buy reports an insufficient balance and sell
            // reports insufficient holdings.
            if (mCurBuySell == 1) {
                errorStr = getResources().getString(R.string.i_et_error_balance_insufficient);
                //判断经济是否足够
            } else {
                errorStr = getResources().getString(R.string.i_et_error_holding_not_sum);
                //判断是否有足够的库存
            }
            // Example: with 100 available, entering 150 sets the error and entering 50 clears it.
            // An input of 0 or of more than 6 digits that is not above the available amount keeps
            // whatever error was already there, and order then catches that case.
            if (Long.parseLong(inputSum) > Long.parseLong(buySum)) {
                mEdtQuantity.setError(errorStr);
            } else if (Long.parseLong(inputSum) > 0 && inputSum.length() <= 6) {
                mEdtQuantity.setError(null, null);
            }
        }
    }

    /**
     * 关闭该Fragment
     */
    private void close() {
        // Hides the system soft keyboard first, so it does not stay open after the fragment goes
        // away.
        View mView = getActivity().getWindow().peekDecorView();
        if (mView != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }
        // For a nested fragment the parent's manager is used to pop the back stack. Otherwise this
        // fragment's own manager is used.
        Fragment parent = getParentFragment();
        FragmentManager fragmentManager;
        if (parent != null) {
            fragmentManager = parent.getFragmentManager();
        } else {
            fragmentManager = getFragmentManager();
        }
        // Pops the top back-stack entry when there is one. With an empty back stack the fragment
        // removes itself through its own manager.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    /**
     * 查询可买或可卖
     */
    protected void queryBuyOrSellQuantity(boolean needSell) {
        // Nothing can be queried before the commodity is loaded.
        if (mCurCommodity == null) {
            return;
        }
        // Callers pass false after a price change. With false, the sell direction is skipped and
        // only buy queries run again.
        if (!needSell && mCurBuySell == 2) {
            return;
        }
        String price = mEdtPrice.getText().toString();
        // A buy query needs a price inside the commodity's range. Otherwise the available quantity
        // is cleared, which also turns off the keyboard's fraction keys and compareQuantity.
        if (mCurBuySell == 1) {
            if (TextUtils.isEmpty(price)) {
                mTvAbleQuantity.setText("");
                return;
            }
            //判断是否在规定的价格范围
            if ((StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadDown()) ||
                    (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadUp())) {
                mTvAbleQuantity.setText("");
                return;
            }
        }
        final QueryBuyOrSellQuantityReqVO quantityReqVO = new QueryBuyOrSellQuantityReqVO();
        quantityReqVO.setUserID(mUserID);
        quantityReqVO.setSessionID(mSessionID);
        quantityReqVO.setCommodityID(mCurCommodity.getCommodityID());
        quantityReqVO.setDirection(mCurBuySell);
        // The price is sent as the raw field text. For a sell query it may be empty or out of
        // range, because only the buy path checks it.
        quantityReqVO.setPrice(price);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final QueryBuyOrSellQuantityRepVO queryBuyOrSellQuantityRepVO =
                        (QueryBuyOrSellQuantityRepVO) mHttpCommunicate.getResponseVO(quantityReqVO);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success writes the quantity with 0 decimals and checks the input
                            // again. A failure or null response clears it.
                            if (queryBuyOrSellQuantityRepVO != null && queryBuyOrSellQuantityRepVO.getResult().getRetcode() == 0) {
                                mTvAbleQuantity.setText(StrConvertTool.fmtDoublen(queryBuyOrSellQuantityRepVO.getResult().getQuantity(), 0));
                                compareQuantity();
                            } else {
                                mTvAbleQuantity.setText("");
                            }
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * 点击下订单时，进行检查
     */
    private void order() {
        // Returns without any message while the commodity is still loading.
        if (mCurCommodity == null) {
            return;
        }
        // The checks run in this order and stop at the first failure. Each failure puts an error
        // on the field in question and focuses it: price empty, price out of range, price not
        // passing Arith.divideExactly against the commodity's spread, quantity empty, more than 6
        // digits, not positive, or an error already on the quantity field.
        if (TextUtils.isEmpty(mEdtPrice.getText().toString())) {
            mEdtPrice.setError(getActivity().getString(R.string.i_is_not_empty));
            mEdtPrice.requestFocus();
        } else if ((StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadDown())
                || (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadUp())) {
            mEdtPrice.setError(getActivity().getString(R.string.i_et_error_correct_price));
            mEdtPrice.requestFocus();
        } else if (!Arith.divideExactly(Double.parseDouble(mEdtPrice.getText().toString()), mCurCommodity.getSpread())) {
            mEdtPrice.setError(getActivity().getString(R.string.i_et_error_correct_price_spread));
            mEdtPrice.requestFocus();
        } else if (TextUtils.isEmpty(mEdtQuantity.getText().toString())) {
            mEdtQuantity.setError(getActivity().getString(R.string.i_is_not_empty));
            mEdtQuantity.requestFocus();
        } else if (mEdtQuantity.getText().toString().length() > 6) {
            mEdtQuantity.setError(getActivity().getString(R.string.i_et_error_sum_very_much));
            mEdtQuantity.requestFocus();
        } else if (Long.parseLong(mEdtQuantity.getText().toString()) <= 0) {
            mEdtQuantity.setError(getActivity().getString(R.string.i_et_error_sum_zero));
            mEdtQuantity.requestFocus();
        } else if (mEdtQuantity.getError() != null) {
            mEdtQuantity.setError(mEdtQuantity.getError());
            mEdtQuantity.requestFocus();
        } else {
            // Both the system soft keyboard and the custom keyboard are hidden before the
            // confirmation dialog opens.
            View mView = getActivity().getWindow().peekDecorView();
            if (mView != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(mView.getWindowToken(), 0);
            }

            mKeyBoard.hideKeyboard();

            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.i_dialog_order_confirm, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .setCancelable(false); //不能被取消
            final Dialog dialog = builder.create();
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            TextView name = (TextView) view.findViewById(R.id.tv_commodity_name);
            name.setText(mCurCommodity.getCommodityName());
            TextView id = (TextView) view.findViewById(R.id.tv_commodity_id);
            id.setText(mCurCommodity.getCommodityID());
            TextView dialogQuantity = (TextView) view.findViewById(R.id.tv_quantity);
            dialogQuantity.setText(mEdtQuantity.getText().toString());
            TextView dialogPrice = (TextView) view.findViewById(R.id.tv_price);
            // The price is shown again at 2 decimals so the user confirms the formatted value.
            dialogPrice.setText(StrConvertTool.fmtDoublen(Double.parseDouble(mEdtPrice.getText().toString()), 2));
            Button confirm = (Button) view.findViewById(R.id.btn_confirm);
            //如果是买就显示买，否则显示卖
            if (mCurBuySell == 1) {
                title.setText(getString(R.string.i_dialog_buy_order_affirm));
                confirm.setText(getString(R.string.i_dialog_confirm_buy));
                confirm.setBackgroundResource(R.drawable.i_btn_bg_red);
            } else {
                title.setText(getString(R.string.i_dialog_sell_order_affirm));
                confirm.setText(getString(R.string.i_dialog_confirm_sell));
                confirm.setBackgroundResource(R.drawable.i_btn_bg_blue);
            }
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog is dismissed before sending. The request reads the price and
                    // quantity fields at this moment, not at the moment the dialog was built.
                    executeOrder();
                }
            });
            Button cancel = (Button) view.findViewById(R.id.btn_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * 实际执行下单操作
     */
    private void executeOrder() {
        // The request is built from the current field text. order has already checked that both
        // values parse.
        OrderReqVO orderReqVO = new OrderReqVO();
        orderReqVO.setUserID(mUserID);
        orderReqVO.setSessionID(mSessionID);
        orderReqVO.setCommodityID(mCurCommodity.getCommodityID());
        orderReqVO.setBuySell(mCurBuySell);
        orderReqVO.setPrice(Double.parseDouble(mEdtPrice.getText().toString()));
        orderReqVO.setQuantity(Long.parseLong(mEdtQuantity.getText().toString()));

        // The fragment itself is passed as the IPostRepVOToUI that receives the reply. The task
        // runs on a new thread because its HTTP call blocks.
        CommunicateTask task = new CommunicateTask(this, orderReqVO);
        new Thread(task).start();
    }

    @Override
    public void setTradePrice(String price) {
        // Empty text leaves the price unchanged.
        if (TextUtils.isEmpty(price)) {
            return;
        }
        // Formats with the default locale to 2 decimals, then updates the available quantity for
        // buy orders only, since false is passed.
        mEdtPrice.setText(String.format("%.2f", StrConvertTool.strToDouble(price)));
        queryBuyOrSellQuantity(false);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false in every case.
        return false;
    }

    @Override
    public void onDestroy() {
        // Drops the keyboard's link to this fragment's listener.
        mKeyBoard.setOnCustomKeyListener(null);
        // After this, a re-login reply that is still in flight finds no interface and shows
        // nothing.
        mFrameworkInterface = null;

        super.onDestroy();
    }

    /**
     * 功能描述: http通讯task
     */
    private class CommunicateTask extends Task {
        /**
         * Log tag for this task's request and error lines.
         */
        private String mTag = getClass().getName();
        private ReqVO mReqVO;

        /**
         * 构造函数
         *
         * @param postRepVOToUI 要将任务处理结果投放到的用户界面
         * @param reqVO         发往服务器的请求VO
         */
        public CommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO) {
            super(postRepVOToUI);
            // A null request is rejected at construction, so run always has something to send.
            if (reqVO == null) {
                throw new IllegalArgumentException("reqVO is null");
            }
            mReqVO = reqVO;
        }

        @Override
        public boolean needExecuteImmediate() {
            return false;
        }

        @Override
        public void run() {
            // Blocking call. The response is logged with String.valueOf, so a null reply logs as
            // "null".
            RepVO repVO = mHttpCommunicate.getResponseVO(mReqVO);
            GnntLog.d(mTag, String.valueOf(repVO));
            try {
                // Reads the result code through reflection so that any RepVO type with getResult,
                // getRetMessage and getRetcode works. getDeclaredMethod only finds methods
                // declared on that exact class. When a lookup fails or repVO is null, the
                // exception is logged and the response is still posted below.
                Method getResult = repVO.getClass().getDeclaredMethod("getResult");
                Object result = getResult.invoke(repVO);
                Class<?> clazz = result.getClass();
                Method getRetMessage = clazz.getDeclaredMethod("getRetMessage");
                Method getRetcode = clazz.getDeclaredMethod("getRetcode");
                final String msg = (String) getRetMessage.invoke(result);
                final long retcode = (Long) getRetcode.invoke(result);

                //如果是超时、被踢掉等需要重新登录，启动重新登录的流程
                if (retcode == -103L ||
                        retcode == -1008L ||
                        retcode == -101L) {
                    Activity activity = postRepVOToUI.getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The task's dialog is dismissed on this path too, before the re-login prompt
                    // appears.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mFrameworkInterface != null) {
                                I_TradeManagementInterface tradeManagementInterface = mFrameworkInterface.getTradeManagementInterfaceDao();
                                if (tradeManagementInterface != null) {
                                    tradeManagementInterface.displayReLoginDialog((int) retcode, msg);
                                }
                            }
                        }
                    });
                    return;
                }
            } catch (Exception e) {
                GnntLog.e(mTag, e.getMessage());
            }
            //其他情况，将响应VO投放到UI
            Activity activity = postRepVOToUI.getActivity();
            // Posting happens only while the activity is alive and not finishing. Otherwise the
            // reply is dropped and the dialog is left as it is.
            if (activity != null && !activity.isFinishing()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                postRepVOToUI.postRepVOToUI(repVO);
            }
        }

        @Override
        public String info() {
            // Returns null in every case.
            return null;
        }
    }
}
