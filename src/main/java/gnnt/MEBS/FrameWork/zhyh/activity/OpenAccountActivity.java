/*
 * Lets the logged-in user apply to open accounts with one member in markets chosen from a grid.
 * onCreate requests the user's already-opened markets; that reply stores parallel
 * marketIDs/statuss arrays and then requests the member's open range, whose reply builds the grid
 * items from the cached market list, marks opened ones, and, on a background thread, writes the
 * range into cached member info. Requesting a verification code starts a 180-second countdown on
 * its button. A successful application clears the form and restarts the chain from the
 * opened-markets query, which rebuilds the grid with fresh statuses.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.OpenAccountAdapter;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.CommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.view.ScrollAndOnGridView;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.OnlineOpenApplyGetValidationRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.OnlineOpenApplyRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QueryOpenRangeRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QueryOpenedInfoRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.OnlineOpenApplyGetValidationResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.OnlineOpenApplyResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryOpenRangeResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryOpenedInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpenAccountActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private Button btnGetVerifyCode,btnOK;
    private EditText etWeixin,etPhone,etVerifyCode;

    /**
     * Taken from the intent and defaulting to 0 when absent; sent with the open-range, opened-info
     * and application requests.
     */
    private int memberID;
    private OpenAccountAdapter adapter;
    private ScrollAndOnGridView mGridView;
    private ArrayList<OpenAccountAdapter.MarketInfoItem> allMarketList = new ArrayList<>();//用于存储交收UI数据

    /**
     * Parallel arrays from the opened-info reply: statuss[j] is the status of the market whose ID
     * string is marketIDs[j]. Both stay null until that reply succeeds.
     */
    private String[] marketIDs;
    private String[] statuss;

    private ArrayList<MarketResponseVO.MarketInfo> MKMarketList = new ArrayList<>();//用于存储根据当前会员ID，分配权限查询返回的合约市场列表数据

	/**
	 * Shared by the verification-code reply, which starts it, and the application reply, which
	 * cancels it.
	 */
	private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_account_layout);
        memberID = getIntent().getIntExtra("memberID",0);
        String memberName = getIntent().getStringExtra("memberName");
        TextView txtProxy = (TextView) findViewById(R.id.tv_title);
        txtProxy.setText(getString(R.string.online_account_proxy_market, memberName));

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(R.string.member_apply_acount);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs 180000 ms in total and ticks once per 1000 ms.
        timeCount = new TimeCount(180*1000, 1000);

        adapter = new OpenAccountAdapter(this,allMarketList);
        mGridView = (ScrollAndOnGridView) findViewById(R.id.gridView);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(onItemClickListener);
        adapter.setList(allMarketList);//市场对象经过解析后传给UI展示页面
        // The listener is set before getOpenedData queues the first request, so that request's
        // reply can reach onReceiveRepVOListener.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        getOpenedData();

        etWeixin = (EditText) findViewById(R.id.et_weixin);
        etPhone = (EditText) findViewById(R.id.et_phones);
        etVerifyCode = (EditText) findViewById(R.id.et_verifyCode);
        btnGetVerifyCode = (Button) findViewById(R.id.btn_get_verifyCode);
        btnOK = (Button) findViewById(R.id.btn_ok);
        btnGetVerifyCode.setOnClickListener(listener);
        btnOK.setOnClickListener(listener);
    }

    /**
     * 获取市场数据
     */
    private void getData(){
        // Only called after an opened-info reply succeeds, so marketIDs and statuss are already
        // set when this reply is handled.
        QueryOpenRangeRequestVO requestVO = new QueryOpenRangeRequestVO();
        requestVO.setMemberID(memberID);
        CommunicateTask task = new CommunicateTask(this, requestVO);
        MainService.addTask(task);
    }

    private void getOpenedData(){
        QueryOpenedInfoRequestVO requestVO = new QueryOpenedInfoRequestVO();
        requestVO.setPinscode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
        requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
        requestVO.setMemberID(memberID);
        CommunicateTask task = new CommunicateTask(this, requestVO);
        MainService.addTask(task);
    }

    /**
     *
     * @param openRangeInfoList 后台返回的当前会员下保有的的合约市场列表数据
     * 与本地缓存合约市场数据进行比较，将信息补全
     */
    private void getMarketInfo(ArrayList<QueryOpenRangeResponseVO.QueryOpenRangeInfo> openRangeInfoList) {
        // Each open-range record is paired with the first cached market that has the same ID, and
        // that inner scan stops there. A market whose tradeType is "1" is kept only when its
        // record has a non-empty open address; others are kept as soon as they match. Records with
        // no cached match add nothing. Order follows openRangeInfoList, and a repeated record adds
        // the market twice.
        List<MarketResponseVO.MarketInfo> marketList = MemoryData.getInstance().getAllMarketInfo(this);
        if (MKMarketList != null) {
            MKMarketList.clear();
            if (openRangeInfoList != null && openRangeInfoList.size() > 0) {
                for (int i=0;i<openRangeInfoList.size();i++){
                    for(int j=0; j<marketList.size();j++){
                        if (openRangeInfoList.get(i).getMarketID() != marketList.get(j).getMarketID()) {
                            continue;
                        }
                        if ("1".equals(marketList.get(j).getTradeType())){

                            //tradeType="1"的市场只显示有地址的
                            if (TextUtils.isEmpty(openRangeInfoList.get(i).getOpenAddress()))
                                break;

                            MKMarketList.add(marketList.get(j));
                            break;
                        }
                        MKMarketList.add(marketList.get(j));
                        break;
                    }
                }
            }
        } else {
            return;
        }

        if (allMarketList == null)
            allMarketList = new ArrayList<OpenAccountAdapter.MarketInfoItem>();

        // Items are rebuilt from scratch, so every earlier check mark is lost whenever this runs.
        allMarketList.clear();
        if (MKMarketList != null && MKMarketList.size() > 0) { //循环遍历，将交收市场对象封装成UI显示对象
            for (int i=0;i<MKMarketList.size();i++) {
                // Without opened-info data, items get no opened status and all stay clickable.
                if (marketIDs!=null){
                    OpenAccountAdapter.MarketInfoItem item = new OpenAccountAdapter.MarketInfoItem();
                    item.setChecked(false);
                    item.setMarketInfo(MKMarketList.get(i));
                    // The market ID is compared as its decimal string. If the ID appears more than
                    // once, the last match wins. Example: marketIDs ["3","7"] with statuss
                    // ["1","0"] gives market 7 the status "0". This needs statuss to have an entry
                    // for every index of marketIDs.
                    for (int j=0;j<marketIDs.length;j++){
                        if (String.valueOf(MKMarketList.get(i).getMarketID()).equals(marketIDs[j])){
                            item.setOpened(statuss[j]);
                        }
                    }
                    allMarketList.add(item);
                }else{
                    OpenAccountAdapter.MarketInfoItem item = new OpenAccountAdapter.MarketInfoItem();
                    item.setChecked(false);
                    item.setMarketInfo(MKMarketList.get(i));
                    allMarketList.add(item);
                }
            }
        }

        // Up to 12 items are shown with no scrollbar; with more, the grid is fixed to three rows'
        // height and scrolls.
        if (allMarketList.size() <= 12) {
            mGridView.setHaveScrollbar(false);
        } else {
            setGridViewHeight();
        }
        adapter.setList(allMarketList);
    }

    private void setGridViewHeight() {
        BaseAdapter gridAdapter = (BaseAdapter)mGridView.getAdapter();
        if (gridAdapter != null){
            // Measures the first item with unspecified specs to get its natural height. The height
            // is three item heights plus four times the bottom padding, e.g. 100 px items and 5 px
            // padding give 300 + 20 = 320 px. The cast on the layout params requires the grid's
            // parent to be a LinearLayout.
            View listItem = gridAdapter.getView(0, null, mGridView);
            listItem.measure(0, 0);
            int height = listItem.getMeasuredHeight();
            int padding = 4 * mGridView.getPaddingBottom();
            LinearLayout.LayoutParams  linearParams = (LinearLayout.LayoutParams)mGridView.getLayoutParams();
            linearParams.height = 3*height + padding;
            mGridView.setLayoutParams(linearParams);
        }
    }

    //handle responses from the server
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // A retCode of 0 or more counts as success in every branch. An empty or missing record
            // list changes neither the grid nor memory.
            if (repVO instanceof QueryOpenRangeResponseVO) {//分配权限查询后台信息返回
                QueryOpenRangeResponseVO rsp = (QueryOpenRangeResponseVO) repVO;
                if (rsp.getResult().getRetCode() >= 0) {
                    if (rsp.getResultList() != null && rsp.getResultList().getRecords() != null && rsp
                            .getResultList().getRecords().size() > 0) {
                        getMarketInfo(rsp.getResultList().getRecords());//解析后台返回市场数据
                        dealQueryListToMemory(rsp.getResultList().getRecords());
                    }
                }
            }else if (repVO instanceof OnlineOpenApplyGetValidationResponseVO){
                OnlineOpenApplyGetValidationResponseVO rsp = (OnlineOpenApplyGetValidationResponseVO) repVO;
                if (rsp.getResult().getRetCode() >= 0) {
                    // The button stays unclickable until the countdown's onFinish or a successful
                    // application re-enables it.
                    timeCount.start();
                    btnGetVerifyCode.setClickable(false);
                } else {
                    Toast.makeText(OpenAccountActivity.this,rsp.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
                }
            }else if (repVO instanceof OnlineOpenApplyResponseVO){
                OnlineOpenApplyResponseVO rsp = (OnlineOpenApplyResponseVO) repVO;
                if (rsp.getResult().getRetCode() >= 0) {
                    Toast.makeText(OpenAccountActivity.this,getResources().getString(R.string.SingleMarketFrameWorkNoPhone_OpenAccountActivity_java_0), Toast.LENGTH_SHORT).show();
                    etWeixin.setText("");
                    etPhone.setText("");
                    etVerifyCode.setText("");
                    // Cancelling stops onFinish from running, so the button text and clickability
                    // are restored here directly.
                    timeCount.cancel();
                    btnGetVerifyCode.setText(R.string.register_hint_verifycode);
                    btnGetVerifyCode.setClickable(true);
                    // Re-queries opened data, which in turn re-queries the open range, so newly
                    // applied markets get their status and become unclickable.
                    getOpenedData();
                } else {
                    Toast.makeText(OpenAccountActivity.this,rsp.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
                }
            }else if (repVO instanceof QueryOpenedInfoResponseVO){
                QueryOpenedInfoResponseVO rsp = (QueryOpenedInfoResponseVO) repVO;
                if (rsp.getResult().getRetCode() >= 0) {
                    // Stored before getData so that getMarketInfo can mark opened items when the
                    // range reply arrives.
                    marketIDs = rsp.getResult().getMarketIDs();
                    statuss = rsp.getResult().getStatuss();
                    getData();
                } else {
                    Toast.makeText(OpenAccountActivity.this,rsp.getResult().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_get_verifyCode:
                    getVerifyCode();
                    break;
                case R.id.btn_ok:
                    openAccount();
                    break;
            }
        }
    };

    /**
     * Checks in order: the phone is non-blank, it is 1 followed by ten digits, and at least one
     * market is checked. Only the blank test trims, so " 13800000000" with a leading space fails
     * the format check. "13800000000" passes, while the ten-digit "1380000000" fails.
     */
    protected void getVerifyCode() {
        String s = etPhone.getText().toString();
        if (s != null && !s.trim().equals("")) {
            Pattern p = Pattern.compile("^1\\d{10}$");
            Matcher m = p.matcher(s);
            if (!m.matches()) {
                etPhone.setError(getString(R.string.mobile_format_error));
                etPhone.requestFocus();
            } else {
                ArrayList<OpenAccountAdapter.MarketInfoItem> list = adapter.getCheckedList();
                if (list == null || list.isEmpty()) {
                    Toast.makeText(OpenAccountActivity.this,getResources().getString(R.string.SingleMarketFrameWorkNoPhone_OpenAccountActivity_java_1), Toast.LENGTH_SHORT).show();
                } else {

                    OnlineOpenApplyGetValidationRequestVO requestVO = new OnlineOpenApplyGetValidationRequestVO();
                    // The member ID here comes from MemoryData, not from this activity's memberID
                    // field. The name sent is the logged-in user ID.
                    requestVO.setMemberID(MemoryData.getInstance().getMemberID());
                    requestVO.setPhone(etPhone.getText().toString());
                    requestVO.setName(MemoryData.getInstance().getLogonUserInfo().getUserID());
                    CommunicateTask task = new CommunicateTask(this, requestVO);
                    MainService.addTask(task);
                }
            }
        } else {
            etPhone.setError(etPhone.getHint());
            etPhone.requestFocus();
        }
    }

    //开户申请
    protected void openAccount() {
        // Text colours are reset to black before each validation pass.
        etPhone.setTextColor(getResources().getColor(R.color.black));
        etVerifyCode.setTextColor(getResources().getColor(R.color.black));

        // Checks in order: the phone is non-empty, its format is valid, the verification code is
        // non-empty, and at least one market is checked. The WeChat field is sent without any
        // check.
        if (TextUtils.isEmpty(etPhone.getText())) {
            Toast.makeText(OpenAccountActivity.this,getResources().getString(R.string.SingleMarketFrameWorkNoPhone_OpenAccountActivity_java_2), Toast.LENGTH_SHORT).show();
            etPhone.requestFocus();
        } else {
            Pattern p = Pattern.compile("^1\\d{10}$");
            Matcher m = p.matcher(etPhone.getText());
            if (!m.matches()) {
                etPhone.setError(getString(R.string.mobile_format_error));
                etPhone.requestFocus();
            } else {
                if (TextUtils.isEmpty(etVerifyCode.getText())) {
                    Toast.makeText(OpenAccountActivity.this,getResources().getString(R.string.SingleMarketFrameWorkNoPhone_OpenAccountActivity_java_3), Toast.LENGTH_SHORT).show();
                    etVerifyCode.requestFocus();
                } else {
                    ArrayList<OpenAccountAdapter.MarketInfoItem> list = adapter.getCheckedList();
                    if (list == null || list.isEmpty()) {
                        Toast.makeText(OpenAccountActivity.this,getResources().getString(R.string.SingleMarketFrameWorkNoPhone_OpenAccountActivity_java_4), Toast.LENGTH_SHORT).show();
                    } else {
                        // Builds the selected IDs with a trailing separator, e.g. markets 3 and 7
                        // give "3;7;".
                        String marketID = "";
                        for (int j = 0; j < list.size(); j++) {
                            marketID += list.get(j).getMarketInfo().getMarketID() + ";";
                        }
                        // Any exception while building or queueing the request is only printed;
                        // the user sees no message.
                        try {
                            LogonUserInfo logonUserInfo = MemoryData.getInstance().getLogonUserInfo();
                            OnlineOpenApplyRequestVO requestVO = new OnlineOpenApplyRequestVO();
                            requestVO.setPinsCode(logonUserInfo.getPinsCode());
                            requestVO.setSessionID(logonUserInfo.getSessionID());
                            requestVO.setName(logonUserInfo.getUserID());
                            requestVO.setWeixin(etWeixin.getText().toString());
                            requestVO.setPhone(etPhone.getText().toString());
                            requestVO.setValidationCode(etVerifyCode.getText().toString());
                            requestVO.setMemberID(memberID);
                            requestVO.setMarketID(marketID);

                            CommunicateTask task0 = new CommunicateTask(this,requestVO);
                            MainService.addTask(task0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener  = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i indexes allMarketList, the same list the adapter shows. Items with a
            // non-empty opened status ignore clicks, so already-opened markets cannot be selected.
            OpenAccountAdapter.MarketInfoItem item = allMarketList.get(i);
            if (!TextUtils.isEmpty(item.getOpened())){
                return;
            }
            adapter.setCheckChanged(i);
        }
    };

    /**
     * Accepts a whole string of 15 digits, 18 digits, or 17 digits followed by a lowercase x; an
     * uppercase X is rejected. A null argument throws a NullPointerException.
     */
    public boolean personIdValidation(String idCard){
        String regx = "[0-9]{17}x";
        String reg1 = "[0-9]{15}";
        String regex = "[0-9]{18}";
        return idCard.matches(regx) || idCard.matches(reg1) || idCard.matches(regex);
    }

    /**
     * Countdown that shows the seconds left on the verification-code button and, on finish,
     * restores its label and makes it clickable again.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnGetVerifyCode.setText(R.string.register_hint_verifycode);
            btnGetVerifyCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, e.g. 179500 ms displays 179.
            btnGetVerifyCode.setText(String.format(getString(R.string.balanceSeconds), millisUntilFinished / 1000));
        }
    }

    /**
     * 将分配权限所持有的市场放入内存
     * @param list 分配权限所持有的市场数据
     */
    private void dealQueryListToMemory(final ArrayList<QueryOpenRangeResponseVO.QueryOpenRangeInfo> list) {
        // Runs off the UI thread and changes the member info objects returned by MemoryData. It
        // matches the static MemberMainActivity.memberID, not this activity's memberID field, and
        // stops at the first matching member.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<MemberResponseVO.MemberInfo> infoList = MemoryData.getInstance().getAllMemberInfoList(OpenAccountActivity.this);
                for (MemberResponseVO.MemberInfo info:infoList) {
                    if (info.getMemberID() == MemberMainActivity.memberID) {
                        if (list == null || list.size() == 0) {
                            info.setMarketIds("");
                        } else {
                            String marketIds = "";
                            for (QueryOpenRangeResponseVO.QueryOpenRangeInfo item : list) {
                                if (item != null) {
                                    // Each non-null record adds "marketID|memberID;", e.g. market
                                    // 3 under member 10 adds "3|10;".
                                    marketIds += item.getMarketID() + "|" + item.getMemberID() + ";";
                                }
                            }
                            info.setMarketIds(marketIds);
                        }
                        break;
                    }
                }
            }
        }).start();
    }
}
