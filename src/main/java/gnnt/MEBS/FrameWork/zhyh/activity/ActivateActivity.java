/*
 * Activates the device with a code. The user requests a code, optionally for a typed mobile
 * number, and a 180-second countdown blocks a second request; submitting the code starts a chain
 * of requests. Each request is queued on MainService as a ZYHCommunicateTask, and
 * onReceiveRepVOListener handles each reply by its type, with every success issuing the next step:
 * activate, check the returned pins code, log out the old session and store the new user, then
 * fetch quotation server info. The last step initializes QuotationManager, closes LoginActivity if
 * it is open and opens MainActivity; a quotation failure only offers exiting the app.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.util.QuotationServerDealUtil;
import gnnt.MEBS.FrameWork.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.util.ZyhBmiUtil;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QuotationServerInfoRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhActiveRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhCheckPinsRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhGetActiveCodeRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhLogoutRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QuotationServerInfoResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhActiveResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhCheckPinsResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetActiveCodeResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *         激活页面
 */
public class ActivateActivity extends BaseActivity {

    private Button btnActivate;
    private Button btnGetActivateCode;
    private TextView tvTitle;
    private ImageView ivBack;
    private EditText etActivate;
    private EditText etPhone;
    private TimeCount mTimeCount;
    /**
     * Format pattern for the countdown label, read once in init; it receives the remaining whole
     * seconds.
     */
    private String balanceSeconds;
    /**
     * Pins code returned by a successful activation; it is sent by checkPinsCode, then saved to
     * preferences and to the new logon info.
     */
    private String pinsCode;
    private SharedPreferenceUtils spUtils;
    /**
     * The mobile number the last code request was sent to. It is set only when there is no bound
     * phone, and activate refuses a different number in the field.
     */
    private String phone;
    /**
     * Bound phone from the intent extra "PHONE". When it is present, the phone field is neither
     * validated nor sent.
     */
    private String bindPhone;
    private LinearLayout llPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate);
        spUtils = new SharedPreferenceUtils(this);
        init();
    }

    private void init() {
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getString(R.string.activate_title));
        btnActivate = (Button) findViewById(R.id.btn_activate);
        btnGetActivateCode = (Button) findViewById(R.id.btn_get_activatecode);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.GONE);
        etActivate = (EditText) findViewById(R.id.et_activate);
        etPhone = (EditText) findViewById(R.id.et_phone);
        btnActivate.setOnClickListener(btnOnclickListener);
        btnGetActivateCode.setOnClickListener(btnOnclickListener);
        bindPhone=getIntent().getStringExtra("PHONE");
        if (TextUtils.isEmpty(bindPhone)){
            // Only made visible here; with a bound phone the row keeps the layout's visibility.
            llPhone.setVisibility(View.VISIBLE);
        }
        // Registers the handler that receives the replies to the requests this screen queues.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        balanceSeconds = getString(R.string.balanceSeconds);
        // 180,000 ms in total with a tick every 1,000 ms, a three-minute wait before another code
        // can be requested.
        mTimeCount = new TimeCount(180000, 1000);
    }

    /**
     * 获取行情服务器信息
     */
    private void getQuotationServerInfo() {
        MemoryData memoryData = MemoryData.getInstance();
        QuotationServerInfoRequestVO requestVO = new QuotationServerInfoRequestVO();
        // Reads the logon info that the pins check just stored, so this must only run after
        // setLogonUserInfo.
        requestVO.setPinsCode(memoryData.getLogonUserInfo().getPinsCode());
        requestVO.setSessionID(memoryData.getLogonUserInfo().getSessionID());
        ZYHCommunicateTask communicateTask = new ZYHCommunicateTask(
                this, requestVO);
        MainService.addTask(communicateTask);
    }

    /**
     * 核查激活码是否正确
     */
    private void checkPinsCode() {
        ZyhCheckPinsRequestVO requestVO = new ZyhCheckPinsRequestVO();
        requestVO.setPinsCode(pinsCode);
        requestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
        ZYHCommunicateTask communicateTask = new ZYHCommunicateTask(this, requestVO);
        communicateTask.setDialogType(2);
        MainService.addTask(communicateTask);
    }

    /**
     * 注销当前用户
     */
    private void logoutUser() {
        ZyhLogoutRequestVO requestVO = new ZyhLogoutRequestVO();
        // Called before the new logon info replaces the old one, so the logout request carries the
        // previous user's session ID.
        requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getUserSessionID());
        ZYHCommunicateTask communicateTask = new ZYHCommunicateTask(this, requestVO);
        communicateTask.setDialogType(2);
        MainService.addTask(communicateTask);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof ZyhGetActiveCodeResponseVO) { // 获取激活码
                ZyhGetActiveCodeResponseVO responseVO = (ZyhGetActiveCodeResponseVO) repVO;
                GnntLog.d(tag, "retCode=" + responseVO.getResult().getRetCode());
                if (responseVO.getResult().getRetCode() == 0) {
                    Toast.makeText(ActivateActivity.this, R.string.activate_get_active_code_info, Toast.LENGTH_LONG).show();
                    // The button stays unclickable until TimeCount.onFinish enables it again; a
                    // failed request leaves it clickable.
                    mTimeCount.start();
                    btnGetActivateCode.setClickable(false);
                } else {
                    Dialog alertDialog = DialogTool.createMessageDialog(ActivateActivity.this,
                            getString(R.string.dialog_error_title), responseVO
                                    .getResult().getRetMessage(), getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {

                                }
                            }, -1);
                    alertDialog.show();
                }

            } else if (repVO instanceof ZyhActiveResponseVO) { //激活码激活
                ZyhActiveResponseVO responseVO = (ZyhActiveResponseVO) repVO;
                if (responseVO.getResult().getRetCode() == 0) {
                    // Success leads straight into the pins check, and the typed code is kept.
                    pinsCode = responseVO.getResult().getPinCode();
                    checkPinsCode();
                } else {
                    Dialog alertDialog = DialogTool.createMessageDialog(ActivateActivity.this,
                            getString(R.string.confirmDialogTitle), responseVO
                                    .getResult().getRetMessage(), getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // On failure, the typed code is cleared when the dialog is
                                    // confirmed, so the user enters it again.
                                    etActivate.setText("");
                                }
                            }, -1);
                    alertDialog.show();
                }

            } else if (repVO instanceof ZyhCheckPinsResponseVO) { // 核查激活码
                ZyhCheckPinsResponseVO responseVO = (ZyhCheckPinsResponseVO) repVO;
                GnntLog.d(tag, "retCode=" + responseVO.getResult().getRetCode());
                // Any non-negative code counts as success, and that same code is stored as the
                // session ID below; for example, retCode 42 gives session ID 42.
                if (responseVO.getResult().getRetCode() >= 0) {
                    // The logout request is built here, before MemoryData receives the new logon
                    // info.
                    logoutUser();
                    // Saved through SharedPreferenceUtils so that it outlives this activity.
                    spUtils.setPinsCode(pinsCode);
                    LogonUserInfo loginInfo = new LogonUserInfo();
                    loginInfo.setPinsCode(pinsCode);
                    loginInfo.setUserID(responseVO.getResult().getUserID());
                    loginInfo.setName(responseVO.getResult().getName());
                    loginInfo.setPhone(responseVO.getResult().getPhone());
                    loginInfo.setMail(responseVO.getResult().getMail());
                    loginInfo.setSessionID(responseVO.getResult().getRetCode());
                    MemoryData.getInstance().setLogonUserInfo(loginInfo);
                    MemoryData.getInstance().setFromType(responseVO.getResult().getSource());
                    // Must follow setLogonUserInfo because the request reads the pins code and
                    // session ID from it.
                    getQuotationServerInfo();
                } else {
                    Toast.makeText(
                            ActivateActivity.this,
                            getString(R.string.active_error)
                                    + responseVO.getResult().getRetMessage(),
                            Toast.LENGTH_LONG).show();
                }
            } else if (repVO instanceof QuotationServerInfoResponseVO) { // 获取行情服务器信息

                QuotationServerInfoResponseVO responseVO = (QuotationServerInfoResponseVO) repVO;
                // A success code without a server list fails as an error code does.
                if (responseVO.getResult().getRetCode() >= 0
                        && responseVO.getResultList() != null && responseVO.getResultList().getQuotationServerInfoList() != null) {
                        responseVO.getResultList().getQuotationServerInfoList();

                        final QuotationServerDealUtil util = new
                                QuotationServerDealUtil(ActivateActivity.this);
                        final QuotationManager manager = QuotationManager.getInstance();
                        // The quotation manager is set up with start info built by
                        // QuotationServerDealUtil before the callback below sets the default
                        // market.
                        manager.init(I_FrameworkInterfaceDao.getInstance(), util.initQuotationStartInfo());
                        // The login screen, if still open, is finished so that it is no longer
                        // kept behind the main screen.
                        LoginActivity loginActivity = (LoginActivity) ActivitysManager.getActivity(LoginActivity.class.getName());
                        if (loginActivity != null) {
                            loginActivity.finish();
                        }
                        ZyhBmiUtil bmiUtil = new ZyhBmiUtil();
                        bmiUtil.getZyhBmi(
                                MemoryData.getInstance().getLogonUserInfo().getUserID(),
                                ActivateActivity.this.getActivity(), new Thread() {
                                    @Override
                                    public void run() {
                                        util.setDefaultMarket(manager);
                                        Intent intent = new Intent(ActivateActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });


                } else {
                    // The only button exits through ActivitysManager, so a failed fetch cannot be
                    // retried from this screen.
                    DialogTool.createMessageDialog(ActivateActivity.this,
                            getString(R.string.confirmDialogTitle),
                            getString(R.string.init_fail), getString(R.string.init_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    ActivitysManager.getInstance().exit(false);
                                }
                            }, -1).show();
                }

            }


        }
    };

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btnGetActivateCode.setText(R.string.activate_btn_get_activate_code);
            btnGetActivateCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates the remaining time, so 59,999 ms left shows 59.
            btnGetActivateCode.setText(String.format(balanceSeconds, millisUntilFinished / 1000));
        }
    }

    /**
     * 激活
     */
    private void activate() {
        // Phone checks apply only when there is no bound phone. The number must not be blank and
        // must be a 1 followed by ten digits, so an 11-digit number starting with 1 passes and a
        // 10-digit one fails.
        if (TextUtils.isEmpty(bindPhone)) {
            String mobile = etPhone.getText().toString();
            Pattern p = null;
            Matcher m = null;
            if (mobile == null || mobile.trim().equals("")) {
                etPhone.setError(etPhone.getHint());
                etPhone.requestFocus();
                return;
            }
            p = Pattern.compile("^1\\d{10}$");
            m = p.matcher(mobile);
            if (!m.matches()) {
                etPhone.setError(getString(R.string.mobile_format_error));
                etPhone.requestFocus();
                return;
            }
        }

        String activeCode = etActivate.getText().toString();
        if (activeCode == null || activeCode.trim().equals("")) {
            etActivate.setError(etActivate.getHint());
            etActivate.requestFocus();
            return;
        }
        // phone is only set by getActivateCode, so this compares the field with the number the
        // code was requested for. If no code was requested, or a phone is bound, the check is
        // skipped.
        if (!TextUtils.isEmpty(phone) && !phone.equals(etPhone.getText().toString())) {
            etPhone.setError(getString(R.string.activate_mobile_format_error));
            etPhone.requestFocus();
            return;
        }
        ZyhActiveRequestVO requestVO = new ZyhActiveRequestVO();
        // The code is sent as typed; the emptiness check above trims, but this value is not
        // trimmed.
        requestVO.setActiveCode(etActivate.getText().toString());
        requestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
        requestVO.setMarketID(MemoryData.getInstance().getMarketID());
        if (TextUtils.isEmpty(bindPhone)) {
            // The phone sent is the one in the field; when a code was requested, the check above
            // keeps it equal to the one saved then.
            requestVO.setPhone(etPhone.getText().toString());
        }
        // The session and user ID come from the logon info held in MemoryData before activation.
        requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getUserSessionID());
        requestVO.setUserID(MemoryData.getInstance().getLogonUserInfo().getUserID());
        ZYHCommunicateTask communicateTask = new ZYHCommunicateTask(this, requestVO);
        MainService.addTask(communicateTask);
    }

    /**
     * 获取激活码
     */
    private void getActivateCode() {
        // Uses the same phone checks as activate; on success the number is kept in phone so that
        // activate can confirm it was not changed.
        if (TextUtils.isEmpty(bindPhone)) {
            String mobile = etPhone.getText().toString();
            Pattern p = null;
            Matcher m = null;
            if (mobile == null || mobile.trim().equals("")) {
                etPhone.setError(etPhone.getHint());
                etPhone.requestFocus();
                return;
            }
            p = Pattern.compile("^1\\d{10}$");
            m = p.matcher(mobile);
            if (!m.matches()) {
                etPhone.setError(getString(R.string.mobile_format_error));
                etPhone.requestFocus();
                return;
            }
            phone = etPhone.getText().toString();
        }

        ZyhGetActiveCodeRequestVO requestVO = new ZyhGetActiveCodeRequestVO();
        requestVO.setUserID(MemoryData.getInstance().getLogonUserInfo().getUserID());
        requestVO.setMarketID(MemoryData.getInstance().getMarketID());
        requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getUserSessionID());
        if (TextUtils.isEmpty(bindPhone)) {
            requestVO.setPhone(phone);
        }
        ZYHCommunicateTask communicateTask = new ZYHCommunicateTask(this, requestVO);
        MainService.addTask(communicateTask);
    }

    private View.OnClickListener btnOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both buttons share this listener, which dispatches on the view ID.
            switch (v.getId()) {
                case R.id.btn_get_activatecode:
                    getActivateCode();
                    break;
                case R.id.btn_activate:
                    activate();
                    break;
                default:
                    break;
            }
        }
    };
}
