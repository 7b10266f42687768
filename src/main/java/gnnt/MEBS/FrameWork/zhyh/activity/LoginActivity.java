/*
 * Drives sign-in for the framework. A user can fill in a username-or-phone form that is checked
 * against a locally drawn image code, or start WeChat or QQ authorization; each path queues
 * request objects on MainService. One reply listener dispatches on the reply type and chains the
 * steps: a logon reply leads to activation or to a pins-code check, and a successful check leads
 * to a quotation server request. That reply initializes QuotationManager, opens MainActivity,
 * finishes this screen and logs the logon session out. Each step stores results in the shared
 * MemoryData user info that later requests read, so the order matters: the pins check stores the
 * session ID that the quotation request sends.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.CommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.util.QuotationServerDealUtil;
import gnnt.MEBS.FrameWork.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.util.ZyhBmiUtil;
import gnnt.MEBS.FrameWork.zhyh.view.ValidateImageView;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.CheckPinsRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QQLoginRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QuotationServerInfoRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZongYiHuiLoginRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhCheckPinsRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhLogonRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhLogoutRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QQLoginResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QuotationServerInfoResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZongYiHuiLoginResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhCheckPinsResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhLogonResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName LoginActivity
 * @Description 登录（含激活）
 */
public class LoginActivity extends BaseActivity {

    public static final String MEMBER = "member";
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 返回
     */
    private ImageView ivBack;
    /**
     * 用户名/手机
     */
    private EditText etUsername;
    /**
     * 输入密码
     */
    private EditText etPassword;
    /**
     * 输入验证码
     */
    private EditText etVerifyCode;
    /**
     * Draws the image verification code; each call to getValidataAndSetImage returns the new code
     * text and shows it, and that text is kept in validateCode.
     */
    private ValidateImageView validateImageView = null;
    /**
     * 登录
     */
    private Button btnLogin;
    /**
     * 注册
     */
    private Button btnRegister;
    /**
     * 忘记密码
     */
    private TextView tvForgetPwd;
    /**
     * 忘记用户名
     */
    private TextView tvForgetName;
    /**
     * 微信登录
     */
    private TextView tvWXLogin;
    /**
     * QQ登录
     */
    private TextView tvQQLogin;
    private RadioGroup rgLogin;
    private SharedPreferenceUtils spUtils;
    /**
     * Text of the code currently shown in validateImageView; validateLoginForm compares the typed
     * code against it exactly. It is replaced on each tap of the image and after each failed
     * logon, so an earlier code stops matching.
     */
    private String validateCode = null;
    private IWXAPI mIWXapi;
    private Tencent mTencent;
    /**
     * 1 for username login and 2 for phone login, set by rgOnCheckedChangeListener and sent as the
     * logon type; validateLoginForm checks the first field only for these two values.
     */
    private int loginType;
    /**
     * Pins code from the last successful member-ID login reply.
     */
    private String pinscode;


    /**
     * Time in milliseconds of the last accepted login tap; 0 means none yet, which always lets the
     * first tap through.
     */
    private long mLastLoginClickTime = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_login);
        init();
    }

    /**
     * Binds views and listeners; the radio group listener is attached before the username button
     * is checked, so a change caused by that check runs the listener, which sets loginType to 1
     * and the username hint.
     */
    private void init() {
        validateImageView = (ValidateImageView) findViewById(R.id.validateImageView);
        validateImageView.getWidth();
        // Generates the first code at start-up so the form can be validated before any tap on the
        // image.
        validateCode = validateImageView.getValidataAndSetImage();
        validateImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                validateCode = validateImageView
                        .getValidataAndSetImage();

            }
        });
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getString(R.string.login_title));
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.GONE);
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        etVerifyCode = (EditText) findViewById(R.id.et_verifycode);

        btnLogin = (Button) findViewById(R.id.btn_login);
        btnRegister = (Button) findViewById(R.id.btn_register);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forgetpwd);
        tvForgetName = (TextView) findViewById(R.id.txt_forgetname);

        btnLogin.setOnClickListener(btnOnClickListener);
        btnRegister.setOnClickListener(btnOnClickListener);
        tvForgetName.setOnClickListener(btnOnClickListener);
        tvForgetPwd.setOnClickListener(btnOnClickListener);

        tvWXLogin = (TextView) findViewById(R.id.tv_weixin_login);
        tvQQLogin = (TextView) findViewById(R.id.tv_qq_login);
        tvWXLogin.setOnClickListener(btnOnClickListener);
        tvQQLogin.setOnClickListener(btnOnClickListener);
        rgLogin = (RadioGroup) this.findViewById(R.id.rg_login);
        rgLogin.setOnCheckedChangeListener(rgOnCheckedChangeListener);
        ((RadioButton) findViewById(R.id.rb_username)).setChecked(true);
        spUtils = new SharedPreferenceUtils(this);
        // Registers the reply handler that drives the rest of the login chain after each queued
        // request.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    /**
     * Starts WeChat authorization: a new API object is created on each call, and the request is
     * sent only when WeChat is installed and supports the API; otherwise a toast is shown and
     * nothing is sent.
     */
    private void wxLogin() {
        //1.注册appid
        mIWXapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!mIWXapi.isWXAppInstalled()) {
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.SingleMarketFrameWorkNoPhone_LoginActivity_java_0), Toast.LENGTH_SHORT).show();
            return;
        } else if (!mIWXapi.isWXAppSupportAPI()) {
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.SingleMarketFrameWorkNoPhone_LoginActivity_java_1), Toast.LENGTH_SHORT).show();
            return;
        }
        //2.发送登录请求
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope; the state string is returned with the authorization reply
        // so the reply can be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_wx_login_zhyh";
        mIWXapi.sendReq(req);
    }


    /**
     * Toggles QQ login: the Tencent instance is created once and then reused. With no valid
     * session it starts login with scope "all", reporting to qqLoginListener; with a valid session
     * it logs out instead, so the next tap logs in again.
     */
    private void qqLogin() {

        if (this.mTencent == null) {
            this.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        // Constant false, so the branch below never runs and a valid session is only logged out.
        boolean isServerSideLogin = false;

        // 会话无效时调用SDK登录，否则退出QQ登录
        if (!this.mTencent.isSessionValid()) {
            // 调用腾讯的登录
            mTencent.login(this, "all", qqLoginListener);
        } else {
            if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
                this.mTencent.logout(this);
                mTencent.login(this, "all", qqLoginListener);
                return;
            }
            // 退出QQ登录
            this.mTencent.logout(this);
        }

    }

    /**
     * Handles a completed QQ login: it reads openid and access_token from the reply and builds a
     * QQ login request with the market ID as a decimal string and the device ID, then queues it. A
     * missing key throws JSONException, which shows an error toast and queues nothing.
     */
    IUiListener qqLoginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            try {
                String openID = values.getString("openid");
                String accessToken = values
                        .getString("access_token");
                QQLoginRequestVO qqLoginRequestVO = new QQLoginRequestVO();
                qqLoginRequestVO.setOpenID(openID);
                qqLoginRequestVO.setAccessToken(accessToken);
                qqLoginRequestVO.setMarketID(Integer.toString(MemoryData
                        .getInstance().getMarketID()));
                qqLoginRequestVO.setDeviceID(ReadDeviceID
                        .getReadDeviceID(LoginActivity.this));
                ZYHCommunicateTask communicateTask = new ZYHCommunicateTask(
                        LoginActivity.this, qqLoginRequestVO);
                MainService.addTask(communicateTask);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(LoginActivity.this.getActivity(), getResources().getString(R.string.SingleMarketFrameWorkNoPhone_LoginActivity_java_4), Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Filters QQ SDK results before doComplete: a null response and an empty JSON object each show
     * their own toast and stop. An SDK error shows its error detail, and a cancel shows a toast.
     */
    private abstract class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                Toast.makeText(LoginActivity.this.getActivity(), getResources().getString(R.string.SingleMarketFrameWorkNoPhone_LoginActivity_java_2), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Toast.makeText(LoginActivity.this.getActivity(), getResources().getString(R.string.SingleMarketFrameWorkNoPhone_LoginActivity_java_3), Toast.LENGTH_SHORT).show();
                return;
            }
            doComplete((JSONObject) response);
        }

        protected abstract void doComplete(JSONObject values);

        @Override
        public void onError(UiError e) {
            Toast.makeText(LoginActivity.this.getActivity(), e.errorDetail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this.getActivity(), getResources().getString(R.string.SingleMarketFrameWorkNoPhone_LoginActivity_java_5), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checks the form field by field and stops at the first problem, marking that field with an
     * error and giving it focus. It returns true only when every check passes. The first field is
     * checked only for loginType 1 or 2; for any other value it is skipped.
     */
    private boolean validateLoginForm() {
        boolean flag = false;
        String userName = etUsername.getText().toString();
        if (loginType == 1) {

            if (userName == null || userName.trim().equals("")) {
                etUsername.setError(etUsername.getHint());
                etUsername.requestFocus();
                return flag;
            }

        } else if (loginType == 2) {
            String mobile = etUsername.getText().toString();
            if (mobile == null || mobile.trim().equals("")) {
                etUsername.setError(etUsername.getHint());
                etUsername.requestFocus();
                return flag;

            } else {
                // Eleven digits starting with 1: "10000000000" passes. "20000000000", a ten-digit
                // number, or the same digits with a surrounding space all fail, because the text
                // is not trimmed before matching.
                Pattern p = Pattern.compile("^1\\d{10}$");
                Matcher m = p.matcher(mobile);
                if (!m.matches()) {
                    etUsername.setError(getString(R.string.mobile_format_error));
                    etUsername.requestFocus();
                    return flag;
                }
            }
        }
        String password = etPassword.getText().toString();
        // Blank or whitespace-only passwords are rejected; a non-blank password is later sent as
        // typed, spaces included.
        if (password == null || password.trim().equals("")) {
            etPassword.setError(etPassword.getHint());
            etPassword.requestFocus();
        } else {
            String verifyCode = etVerifyCode.getText().toString();
            if (verifyCode == null || verifyCode.trim().equals("")) {
                etVerifyCode.setError(etVerifyCode.getHint());
                etVerifyCode.requestFocus();
            } else {

                // Exact, case-sensitive comparison with the shown code: with code "aB3d", both
                // "ab3d" and "aB3d " fail.
                if (!verifyCode.equals(validateCode)) {
                    etVerifyCode
                            .setError(getString(R.string.login_verifycode_error));
                    etVerifyCode.requestFocus();
                } else {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 注销用户
     */
    private void logoutUser() {
        // Ends the server session held as the user session ID, which was set from the logon
        // reply's return code; the task is given dialog type 2.
        ZyhLogoutRequestVO logoutUserRequestVO = new ZyhLogoutRequestVO();
        logoutUserRequestVO.setSessionID(MemoryData.getInstance()
                .getLogonUserInfo().getUserSessionID());
        ZYHCommunicateTask task = new ZYHCommunicateTask(LoginActivity.this,
                logoutUserRequestVO);
        task.setDialogType(2);
        MainService.addTask(task);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Requests quotation server details with the pins code and the session ID that the pins-check
     * reply stored, so it must run after that reply has been handled.
     */
    private void getQuotationServerInfo() {
        MemoryData memoryData = MemoryData.getInstance();
        QuotationServerInfoRequestVO requestVO = new QuotationServerInfoRequestVO();
        requestVO.setPinsCode(memoryData.getLogonUserInfo().getPinsCode());
        requestVO.setSessionID(memoryData.getLogonUserInfo().getSessionID());
        ZYHCommunicateTask task = new ZYHCommunicateTask(
                LoginActivity.this, requestVO);
        MainService.addTask(task);
    }

    /**
     * Keeps the hint and loginType in step with the selected radio button; any other ID leaves
     * both unchanged.
     */
    private RadioGroup.OnCheckedChangeListener rgOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_phone:
                    etUsername.setHint(R.string.login_hint_phone);
                    loginType = 2;
                    break;
                case R.id.rb_username:
                    etUsername.setHint(R.string.login_hint_username);
                    loginType = 1;
                    break;
            }

        }
    };
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.btn_login:
                    // Ignores taps less than one second after the last accepted one: with a tap
                    // accepted at 5000 ms, a tap at 5600 ms is dropped (600 < 1000) and one at
                    // 6100 ms goes through.
                    if (mLastLoginClickTime != 0
                            && System.currentTimeMillis() - mLastLoginClickTime < 1 * 1000L)
                        return;
                    // Recorded before validation, so a tap that fails validation still starts the
                    // one-second window.
                    mLastLoginClickTime = System.currentTimeMillis();
                    if (validateLoginForm()) {
                        // The username or phone text is sent as entered, together with loginType,
                        // the device ID and the market ID as an int.
                        ZyhLogonRequestVO logonRequestVO = new ZyhLogonRequestVO();
                        logonRequestVO.setUserID(etUsername.getText().toString());
                        logonRequestVO.setPassword(etPassword.getText().toString());
                        logonRequestVO.setLogonType(loginType);
                        logonRequestVO.setDeviceID(ReadDeviceID
                                .getReadDeviceID(LoginActivity.this));
                        logonRequestVO.setMarketID(MemoryData.getInstance()
                                .getMarketID());
                        ZYHCommunicateTask task = new ZYHCommunicateTask(
                                LoginActivity.this, logonRequestVO);
                        MainService.addTask(task);
                    }
                    break;
                case R.id.btn_register:
                    intent.setClass(LoginActivity.this,
                            RegisterSecurityActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_forgetpwd:
                    intent.setClass(LoginActivity.this,
                            ForgetPwdVerificationActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_qq_login:
                    qqLogin();
                    break;
                case R.id.tv_weixin_login:
                    wxLogin();
                    break;
                case R.id.txt_forgetname:
                    intent.setClass(LoginActivity.this,
                            ForgetUserNameActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Logon reply: only a return code above 0 counts as success here. The pins-check,
            // quotation and member-ID replies below accept 0 and above, and the QQ reply accepts
            // only 0.
            if (repVO instanceof ZyhLogonResponseVO) {
                ZyhLogonResponseVO logonRepVO = (ZyhLogonResponseVO) repVO;
                GnntLog.d(tag, "retCode="
                        + logonRepVO.getResult().getRetCode());
                if (logonRepVO.getResult().getRetCode() > 0) {
                    LogonUserInfo logonUserInfo = new LogonUserInfo();
                    logonUserInfo.setUserID(logonRepVO.getResult().getUserID());
                    logonUserInfo.setName(logonRepVO.getResult().getName());
                    logonUserInfo.setPhone(logonRepVO.getResult().getPhone());
                    logonUserInfo.setMail(logonRepVO.getResult().getMail());
                    // The user session ID is the logon return code itself; logoutUser later sends
                    // it to end that session.
                    logonUserInfo.setUserSessionID(logonRepVO.getResult()
                            .getRetCode());
                    logonUserInfo.setPinsCode(logonRepVO.getResult()
                            .getPinsCode());
                    MemoryData.getInstance().setLogonUserInfo(logonUserInfo);
                    // An empty or null pins code sends the user to ActivateActivity with the phone
                    // number in the "PHONE" extra instead of continuing the chain.
                    if (TextUtils.isEmpty(logonUserInfo.getPinsCode())) {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, ActivateActivity.class);
                        intent.putExtra("PHONE", logonRepVO.getResult().getPhone());
                        startActivity(intent);
                    } else {
						/* 校验手机串码 并获取 报价服务器信息 和用户信息*/
                        ZyhCheckPinsRequestVO checkPinsRequestVO;
                        checkPinsRequestVO = new ZyhCheckPinsRequestVO();
                        checkPinsRequestVO.setPinsCode(logonUserInfo
                                .getPinsCode());
                        checkPinsRequestVO.setDeviceID(ReadDeviceID
                                .getReadDeviceID(LoginActivity.this));
                        ZYHCommunicateTask task = new ZYHCommunicateTask(
                                LoginActivity.this, checkPinsRequestVO);
                        task.setDialogType(2);
                        MainService.addTask(task);
                    }
                } else {

                    // A new code is drawn on failure so the code just used no longer validates.
                    validateCode = validateImageView
                            .getValidataAndSetImage();
                    DialogTool.createMessageDialog(
                            LoginActivity.this,
                            getString(R.string.dialog_error_title),
                            logonRepVO.getResult().getRetMessage(),
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Confirming the error dialog clears all three fields.
                                    etVerifyCode.setText("");
                                    etUsername.setText("");
                                    etPassword.setText("");
                                }
                            }, -1).show();
                }
            } else if (repVO instanceof ZyhCheckPinsResponseVO) {
                ZyhCheckPinsResponseVO checkPinsResponseVO = (ZyhCheckPinsResponseVO) repVO;
                GnntLog.d(tag, "retCode="
                        + checkPinsResponseVO.getResult().getRetCode());
                // Pins check accepted: the pins code is persisted through spUtils and the user
                // details are refreshed. The return code becomes the session ID that
                // getQuotationServerInfo sends, and the source is saved as the from type before
                // the next request.
                if (checkPinsResponseVO.getResult().getRetCode() >= 0) {
                    LogonUserInfo logonUserInfo = MemoryData.getInstance().getLogonUserInfo();
                    spUtils.setPinsCode(logonUserInfo.getPinsCode());
                    logonUserInfo.setUserID(checkPinsResponseVO.getResult().getUserID());
                    logonUserInfo.setName(checkPinsResponseVO.getResult().getName());
                    logonUserInfo.setPhone(checkPinsResponseVO.getResult().getPhone());
                    logonUserInfo.setMail(checkPinsResponseVO.getResult().getMail());
                    logonUserInfo.setSessionID(checkPinsResponseVO.getResult().getRetCode());
                    MemoryData.getInstance().setLogonUserInfo(logonUserInfo);
                    MemoryData.getInstance().setFromType(checkPinsResponseVO.getResult().getSource());
                    //使用获取 报价服务器信息
                    getQuotationServerInfo();
                } else {
                    DialogTool.createMessageDialog(LoginActivity.this,
                            getString(R.string.confirmDialogTitle),
                            checkPinsResponseVO.getResult().getRetMessage(),
                            getString(R.string.init_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A failed check ends the app through ActivitysManager instead
                                    // of returning to the form.
                                    ActivitysManager.getInstance().exit(false);
                                }
                            }, -1).show();
                }
            } else if (repVO instanceof QuotationServerInfoResponseVO) {
                final QuotationServerInfoResponseVO responseVO = (QuotationServerInfoResponseVO) repVO;
                // The main screen opens only when the result list and its server info list are
                // both non-null; with a missing list the failure dialog below is shown.
                if (responseVO.getResult().getRetCode() >= 0
                            && responseVO.getResultList() != null
                            && responseVO.getResultList()
                            .getQuotationServerInfoList() != null) {
                        responseVO
                                .getResultList()
                                .getQuotationServerInfoList();
                        // QuotationManager is initialized with start info from
                        // QuotationServerDealUtil before the BMI lookup, so it is ready when the
                        // continuation sets the default market.
                        final QuotationServerDealUtil util = new QuotationServerDealUtil(
                                LoginActivity.this);
                        final QuotationManager manager = QuotationManager
                                .getInstance();
                        manager.init(I_FrameworkInterfaceDao.getInstance(),
                                util.initQuotationStartInfo());
                        final ZyhBmiUtil zyhBmiUtil = new ZyhBmiUtil();
                        // The Thread is handed to getZyhBmi as the continuation. Its run sets the
                        // default market, opens MainActivity, finishes this activity and then
                        // sends the logout request.
                        zyhBmiUtil.getZyhBmi(MemoryData.getInstance()
                                        .getLogonUserInfo().getUserID(),
                                getActivity(), new Thread() {
                                    @Override
                                    public void run() {
                                        util.setDefaultMarket(manager);
                                        Intent intent = new Intent();
                                        intent.setClass(LoginActivity.this,
                                                MainActivity.class);
                                        startActivity(intent);
                                        LoginActivity.this.finish();
                                        // The logout uses the user session ID from the logon
                                        // reply, not the session ID stored by the pins check.
                                        logoutUser();//注销服务器
                                    }
                                });
                } else {
                    DialogTool.createMessageDialog(LoginActivity.this,
                            getString(R.string.confirmDialogTitle),
                            getString(R.string.init_fail),
                            getString(R.string.init_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivitysManager.getInstance().exit(false);
                                }
                            }, -1).show();
                }
            } else if (repVO instanceof ZongYiHuiLoginResponseVO) {
                ZongYiHuiLoginResponseVO responseVO = (ZongYiHuiLoginResponseVO) repVO;
                // Member-ID login reply: on success, a new LogonUserInfo holding only the pins
                // code replaces the stored one. The pins code is then checked with
                // CheckPinsRequestVO on a CommunicateTask, not with the Zyh request and task used
                // by the other paths.
                if (responseVO.getResult().getRetCode() >= 0) {
                    LogonUserInfo logonUserInfo = new LogonUserInfo();
                    pinscode = responseVO.getResult().getPinsCode();
                    logonUserInfo.setPinsCode(pinscode);
                    MemoryData.getInstance().setLogonUserInfo(logonUserInfo);
                    CheckPinsRequestVO checkPinsRequestVO = new CheckPinsRequestVO();
                    checkPinsRequestVO.setPinsCode(responseVO.getResult()
                            .getPinsCode());
                    checkPinsRequestVO.setDeviceID(ReadDeviceID
                            .getReadDeviceID(LoginActivity.this));
                    CommunicateTask task = new CommunicateTask(
                            LoginActivity.this, checkPinsRequestVO);
                    task.setDialogType(2);
                    MainService.addTask(task);
                } else {
                    DialogTool.createMessageDialog(
                            LoginActivity.this,
                            getString(R.string.dialog_error_title),
                            responseVO.getResult().getRetMessage(),
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    etVerifyCode.setText("");
                                    etUsername.setText("");
                                    etPassword.setText("");
                                }
                            }, -1).show();
                }
            } else if (repVO instanceof QQLoginResponseVO) {
                QQLoginResponseVO qqLoginResponseVO = (QQLoginResponseVO) repVO;

                // Only a return code of exactly 0 counts as success. The user fields start as
                // empty strings, and the pins-check success handler overwrites them.
                if (qqLoginResponseVO.getResult().getRetCode() == 0) {
                    LogonUserInfo logonUserInfo = new LogonUserInfo();
                    logonUserInfo.setUserID("");
                    logonUserInfo.setName("");
                    logonUserInfo.setPhone("");
                    logonUserInfo.setMail("");
                    logonUserInfo.setPinsCode(qqLoginResponseVO.getResult()
                            .getPinsCode());
                    MemoryData.getInstance().setLogonUserInfo(logonUserInfo);

					/* 校验手机串码 并获取 报价服务器信息 和用户信息*/
                    ZyhCheckPinsRequestVO checkPinsRequestVO;
                    checkPinsRequestVO = new ZyhCheckPinsRequestVO();
                    checkPinsRequestVO.setPinsCode(qqLoginResponseVO
                            .getResult().getPinsCode());
                    checkPinsRequestVO.setDeviceID(ReadDeviceID
                            .getReadDeviceID(LoginActivity.this));
                    ZYHCommunicateTask task = new ZYHCommunicateTask(
                            LoginActivity.this, checkPinsRequestVO);
                    task.setDialogType(2);
                    MainService.addTask(task);
                } else {
                    DialogTool.createMessageDialog(LoginActivity.this,
                            getString(R.string.confirmDialogTitle),
                            qqLoginResponseVO.getResult().getRetMessage(),
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }, -1).show();
                }
            }

        }
    };

    /**
     * Only RESULT_OK results are handled. Request code 1 carries a pins code in the "pinscode"
     * extra and starts the member-ID login; any other code is passed to the QQ SDK, which reports
     * to qqLoginListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String pinscode = data.getStringExtra("pinscode");
                GnntLog.d(tag, "result ---> " + pinscode);
                zongyihuiLogin(pinscode);
            } else
                Tencent.onActivityResultData(requestCode, resultCode, data,
                        qqLoginListener);
        }
    }

    /**
     * Sends the pins code with the member ID and device ID; no dialog type is set on this task,
     * unlike the pins-check tasks.
     */
    private void zongyihuiLogin(String pinscode) {
        ZongYiHuiLoginRequestVO requestVO = new ZongYiHuiLoginRequestVO();
        requestVO.setPinsCode(pinscode);
        requestVO.setMemberID(MemoryData.getInstance().getMemberID());
        requestVO.setDeviceID(ReadDeviceID.getReadDeviceID(LoginActivity.this));
        CommunicateTask task = new CommunicateTask(LoginActivity.this,
                requestVO);
        MainService.addTask(task);
    }


    /**
     * Returns true when any installed package is named gnnt.MEBS.FrameWork, ignoring case. It
     * scans the full installed list on each call and returns false when the list is empty or has
     * no match.
     */
    private boolean isAvilible() {
        //获取packagemanager
        final PackageManager packageManager = getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase("gnnt.MEBS.FrameWork"))
                return true;
        }
        return false;
    }
}
