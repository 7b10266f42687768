/*
 * Runs a two-stage test login. The first stage logs on against a service address picked from a
 * list. Depending on the reply, it either exchanges an activation code or answers a number
 * challenge, and then checks the PINS code. A second, trade login then runs on a background thread
 * and opens TestMainActivity on success. First-stage requests are wrapped in TestCommunicateTask
 * objects started on new threads by runTask, and their replies return through postRepVOToUI to
 * receiveResponse on the UI thread, which dispatches on the reply type and sends the next request.
 * Fields carry the shared state between steps (mUrl, mSessionID, mUserID, mPinsCode, marketId,
 * mDljmc), so the trade login depends on the first stage having filled them, and typed credentials
 * are kept in a private preferences file and refilled on the next launch.
 */
package gnnt.MEBS.Issue.zhyh.test.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.util.HttpCommunicateMemoryData;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.activity.BaseActivity;
import gnnt.MEBS.Issue.zhyh.test.adapter.ServiceUrlAdapter;
import gnnt.MEBS.Issue.zhyh.test.task.TestCommunicateTask;
import gnnt.MEBS.Issue.zhyh.test.util.MDEncrypt;
import gnnt.MEBS.Issue.zhyh.test.util.ReadDeviceID;
import gnnt.MEBS.Issue.zhyh.test.vo.request.GetNumberRequestVO;
import gnnt.MEBS.Issue.zhyh.test.vo.request.GetTradeModelReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.request.TradeLoginGetEncryptionReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.request.UserLoginReqVO;
import gnnt.MEBS.Issue.zhyh.test.vo.request.ZyhActiveRequestVO;
import gnnt.MEBS.Issue.zhyh.test.vo.request.ZyhCheckPinsRequestVO;
import gnnt.MEBS.Issue.zhyh.test.vo.request.ZyhGetActiveCodeRequestVO;
import gnnt.MEBS.Issue.zhyh.test.vo.request.ZyhLogonRequestVO;
import gnnt.MEBS.Issue.zhyh.test.vo.request.ZyhLogoutRequestVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.GetNumberResponseVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.GetTradeModelRepVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.TradeLoginGetEncryptionRepVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.UserLoginRepVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.ZyhActiveResponseVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.ZyhCheckPinsResponseVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.ZyhGetActiveCodeResponseVO;
import gnnt.MEBS.Issue.zhyh.test.vo.response.ZyhLogonResponseVO;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen moves through three control sets. The login controls show first, the activation
 * controls replace them after a logon whose reply carries no PINS code, and logout plus trade
 * login appear once the PINS check passes.
 */
public class TestLoginActivity extends BaseActivity { 
    /**
     * Log tag passed to GnntLog in the trade-login steps.
     */
    private static final String tag = TestLoginActivity.class.getSimpleName();
    private Button mBtnLogin;
    private RadioGroup mRgType;
    private EditText mEdtName;
    private EditText mEdtPassword;
    private ListView mLvServiceUrl;
    private ServiceUrlAdapter mAdapter;
    private EditText mEdtCode;
    private Button mBtnGetCode;
    private Button mBtnActivate;
    private Button mBtnLogout;
    private LinearLayout mLlTradeLogin;
    private Button mBtnTradeLogin;
    private EditText mEdtUser;
    private EditText mEdtPwd;
    private String marketId;
    private String marketName;
    /**
     * User ID taken from a successful logon reply and sent with the activation-code and activation
     * requests.
     */
    private String mUserID;
    /**
     * PINS code from the logon or activation reply. It is sent with the number request, the PINS
     * check, and the trade-mode and encryption requests.
     */
    private String mPinsCode;
    /**
     * First holds the logon retCode, then is overwritten by the PINS-check retCode. It is sent
     * with activation, logout, trade-mode and encryption requests.
     */
    private long mSessionID;
    /**
     * Fixed in login() from the checked list row and reused by every later first-stage request and
     * by the encryption request.
     */
    private String mUrl;// 资讯连接地址
    private String modeUrl;// 交易连接地址
    /**
     * Value returned by the encryption request and sent as IC in the trade login, so
     * tradeLoginPost must only run after tradeLoginGetEncryption succeeds.
     */
    private String mDljmc;
    private ProgressDialog mProgressDialog;
    private SharedPreferences mSharedPreferences;
    private Spinner mSpnMarket;
    /**
     * Most recent trade-login worker; threadInterrupted reads its stop flag.
     */
    private LoginThread thread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i_activity_test_login);

        // Turns on debug-level logging for GnntLog output from this screen.
        GnntLog.setLogLevel(ELogLevel.DEBUG);

        // 读取并展示登录保存信息
        mSharedPreferences = getSharedPreferences("test_login", Context.MODE_PRIVATE);
        // Defaults to 1, which selects the username button below; any other stored value selects
        // the phone button.
        int loginType = mSharedPreferences.getInt("loginType", 1);
        String username = mSharedPreferences.getString("username", "");
        String password = mSharedPreferences.getString("password", "");
        String marketUserName = mSharedPreferences.getString("marketUserName", "");
        String marketPassword = mSharedPreferences.getString("marketPassword", "");
        // 登录相关控件
        mRgType = (RadioGroup) findViewById(R.id.rg_login_type);
        mEdtName = (EditText) findViewById(R.id.edt_name);
        mEdtPassword = (EditText) findViewById(R.id.edt_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mLvServiceUrl = (ListView) findViewById(R.id.list_service_url);
        // 获取动态密码相关控件
        mEdtCode = (EditText) findViewById(R.id.edt_code);
        mBtnGetCode = (Button) findViewById(R.id.btn_get_code);
        mBtnActivate = (Button) findViewById(R.id.btn_activate);
        mBtnLogout = (Button) findViewById(R.id.btn_logout);
        // 交易登录相关控件
        mLlTradeLogin = (LinearLayout) findViewById(R.id.ll_trade_login);
        mBtnTradeLogin = (Button) findViewById(R.id.btn_login_trade);
        mEdtUser = (EditText) findViewById(R.id.edt_user);
        mEdtPwd = (EditText) findViewById(R.id.edt_pwd);

        // 市场信息
        mSpnMarket = (Spinner) findViewById(R.id.spn_market);
        List<String> list = new ArrayList<String>();
        // The spinner holds a single entry, so position 0 is the only one the listener can
        // receive.
        list.add(getResources().getString(R.string.Issue_m3_TestLoginActivity_java_0));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
        mSpnMarket.setAdapter(adapter);
        mSpnMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 fills marketId and marketName, which are sent in the trade-mode and
                // encryption requests and passed on to TestMainActivity. Until the listener fires,
                // both stay null.
                switch (position) {
                    case 0:
                        marketId = "2";
                        marketId = "1221";
                        marketName = getResources().getString(R.string.Issue_m3_TestLoginActivity_java_1);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Restores the login type saved by login(), where 1 means the username button.
        if (loginType == 1) {
            mRgType.check(R.id.hq_rb_username);
        } else {
            mRgType.check(R.id.hq_rb_phone);
        }
        mAdapter = new ServiceUrlAdapter();
        // Preselects row 1, so a login without tapping the list uses that row's address.
        mAdapter.setChecked(1);
        mLvServiceUrl.setAdapter(mAdapter);

        mEdtName.setText(username);
        mEdtPassword.setText(password);
        mEdtUser.setText(marketUserName);
        mEdtPwd.setText(marketPassword);

        // 事件
        mLvServiceUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the checked row; login() reads the checked row's address at the moment it
                // sends.
                mAdapter.setChecked(position);
            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                login();
            }
        });
        mBtnGetCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivateCode();
            }
        });
        mBtnActivate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activate();
            }
        });
        mBtnLogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the logout with the current session ID and finishes at once. Any reply is
                // dropped by postRepVOToUI because isFinishing() is then true.
                logoutUser(mSessionID);
                finish();
            }
        });

        mBtnTradeLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the progress dialog and starts the trade-login chain on a worker thread.
                loginFlowStartOpenThread();
            }
        });

        // 初始化内存数据
        try {
            // Failures here are only printed, so the screen still opens without the memory data.
            HttpCommunicateMemoryData.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the UI thread via postRepVOToUI and picks the branch by reply class. Each success
     * branch starts the next request, so the chain advances one reply at a time.
     */
    public void receiveResponse(RepVO repVO) {
        if (repVO instanceof ZyhLogonResponseVO) {
            ZyhLogonResponseVO logonRepVO = (ZyhLogonResponseVO)repVO;
            // A positive retCode means success and also serves as the session ID. Zero or negative
            // shows the server message in a dialog.
            if (logonRepVO.getResult().getRetCode() > 0) {
                mSessionID = logonRepVO.getResult().getRetCode();
                mPinsCode = logonRepVO.getResult().getPinsCode();
                mUserID = logonRepVO.getResult().getUserID();
                // An empty PINS code means the device still needs activation. The name and
                // password are locked, and the login controls are swapped for the code field and
                // its buttons.
                if (TextUtils.isEmpty(mPinsCode)) {// 看是否需要激活操作
                    Toast.makeText(TestLoginActivity.this, getResources().getString(R.string.Issue_m3_TestLoginActivity_java_2), Toast.LENGTH_SHORT).show();
                    mEdtName.setEnabled(false); // 无法修改
                    mEdtPassword.setEnabled(false);

                    mRgType.setVisibility(View.GONE);// 隐藏不需要的控件
                    mBtnLogin.setVisibility(View.GONE);
                    mLvServiceUrl.setVisibility(View.GONE);

                    mEdtCode.setVisibility(View.VISIBLE);
                    mBtnGetCode.setVisibility(View.VISIBLE);
                    mBtnActivate.setVisibility(View.VISIBLE);
                } else {// 不需要激活，执行校验PINS码，只有校验通过，才可以登录

                    // With a PINS code present, a number request is sent first; its reply is
                    // turned into the answer that checkPinsCode sends.
                    mPinsCode = logonRepVO.getResult().getPinsCode();// 获取PINS令牌，并校验
                    getNumber(mPinsCode);
                }
            } else {
                Dialog dialog = DialogTool.createMessageDialog(TestLoginActivity.this, getResources().getString(R.string.Issue_m3_TestLoginActivity_java_3),
                        logonRepVO.getResult().getRetMessage(), getResources().getString(R.string.Issue_m3_TestLoginActivity_java_4),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, -1);
                dialog.show();
            }
        } else if (repVO instanceof ZyhGetActiveCodeResponseVO) {
            ZyhGetActiveCodeResponseVO getActiveCodeResponseVO = (ZyhGetActiveCodeResponseVO)repVO;
            // Only retCode 0 counts as success for the code request; any other value shows the
            // server message.
            if (getActiveCodeResponseVO.getResult().getRetCode() == 0) {
                Toast.makeText(TestLoginActivity.this, getResources().getString(R.string.Issue_m3_TestLoginActivity_java_5), Toast.LENGTH_LONG).show();
            } else {
                Dialog dialog = DialogTool.createMessageDialog(TestLoginActivity.this, getResources().getString(R.string.Issue_m3_TestLoginActivity_java_6),
                        getActiveCodeResponseVO.getResult().getRetMessage(), getResources().getString(R.string.Issue_m3_TestLoginActivity_java_7),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, -1);
                dialog.show();
            }
        } else if (repVO instanceof ZyhActiveResponseVO) {
            ZyhActiveResponseVO activeResponseVO = (ZyhActiveResponseVO)repVO;
            if (activeResponseVO.getResult().getRetCode() == 0) {
                // The activation reply supplies the PINS code, and the check is sent straight away
                // with a null answer, skipping the number step used after a normal logon.
                mPinsCode = activeResponseVO.getResult().getPinCode();
                // 激活成功之后，保存Pins码
                // 直接校验Pins
                checkPinsCode(null);
            } else {
                Dialog dialog = DialogTool.createMessageDialog(TestLoginActivity.this, getResources().getString(R.string.Issue_m3_TestLoginActivity_java_8),
                        activeResponseVO.getResult().getRetMessage(), getResources().getString(R.string.Issue_m3_TestLoginActivity_java_9),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Clears the entered code after a failed activation so the user
                                // types a new one.
                                mEdtCode.setText("");
                            }
                        }, -1);
                dialog.show();
            }
        } else if (repVO instanceof ZyhCheckPinsResponseVO) {
            ZyhCheckPinsResponseVO checkPinsResponseVO = (ZyhCheckPinsResponseVO)repVO;
            // Here zero also counts as success, unlike the logon branch, which needs a positive
            // value. The retCode replaces the session ID used by every later request.
            if (checkPinsResponseVO.getResult().getRetCode() >= 0) {
                mSessionID = checkPinsResponseVO.getResult().getRetCode();
                // 修改页面状态:

                Toast.makeText(TestLoginActivity.this, getResources().getString(R.string.Issue_m3_TestLoginActivity_java_10), Toast.LENGTH_SHORT).show();
                mEdtName.setEnabled(false);
                mEdtPassword.setEnabled(false);

                mRgType.setVisibility(View.GONE);// 隐藏控件
                mBtnLogin.setVisibility(View.GONE);
                mLvServiceUrl.setVisibility(View.GONE);
                mEdtCode.setVisibility(View.GONE);
                mBtnGetCode.setVisibility(View.GONE);
                mBtnActivate.setVisibility(View.GONE);

                // Only after a passed check do the logout button and the trade-login section
                // become visible, so trade login cannot start before mPinsCode and mSessionID are
                // set.
                mBtnLogout.setVisibility(View.VISIBLE);
                mLlTradeLogin.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(TestLoginActivity.this, getResources().getString(R.string.Issue_m3_TestLoginActivity_java_11), Toast.LENGTH_SHORT).show();
            }
        } else if (repVO instanceof GetNumberResponseVO) {
            GetNumberResponseVO responseVO = (GetNumberResponseVO)repVO;
            // Stays empty when the reply, its result or its number is missing, and the PINS check
            // is still sent with that value.
            String md5 = "";
            if (responseVO != null && responseVO.getResult() != null && responseVO.getResult().getNumber() != null) {
                int type = responseVO.getResult().getNumberType();
                long n = responseVO.getResult().getNumberN();
                // The answer is derived from the number type and numberN; getNumber() is only
                // checked for null and is not passed on.
                md5 = MDEncrypt.getMDEncrypt(type, n);
            }

            checkPinsCode(md5);
        }
    }

    /**
     * 登录
     */
    private void login() {
        String username = mEdtName.getText().toString();
        String password = mEdtPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(TestLoginActivity.this, getResources().getString(R.string.Issue_m3_TestLoginActivity_java_12), Toast.LENGTH_SHORT).show();
            mEdtName.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(TestLoginActivity.this, getResources().getString(R.string.Issue_m3_TestLoginActivity_java_13), Toast.LENGTH_SHORT).show();
            mEdtPassword.requestFocus();
        } else {
            // Maps the radio choice to 1 for username and 2 otherwise, matching the value onCreate
            // reads back.
            int loginType = 0;
            if (mRgType.getCheckedRadioButtonId() == R.id.hq_rb_username) {
                loginType = 1;
            } else {
                loginType = 2;
            }
            // 保存信息
            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putInt("loginType", loginType);
            mEditor.putString("username", username);
            mEditor.putString("password", password);
            mEditor.commit();

            ZyhLogonRequestVO logonRequestVO = new ZyhLogonRequestVO();
            logonRequestVO.setUserID(username);
            logonRequestVO.setPassword(password);
            logonRequestVO.setLogonType(loginType);
            logonRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(TestLoginActivity.this));
            logonRequestVO.setMarketID(-1);// 登录标识
            // The address is fixed here; later first-stage requests reuse mUrl, so picking another
            // row afterwards has no effect on them.
            mUrl = mAdapter.getChecked().address;
            TestCommunicateTask testCommunicateTask = new TestCommunicateTask(mUrl, TestLoginActivity.this, logonRequestVO);
            // The reply arrives as a ZyhLogonResponseVO in receiveResponse.
            runTask(testCommunicateTask);
        }
    }

    /**
     * 获取Number
     * 
     * @param pinsCode
     */
    private void getNumber(String pinsCode) {
        // The PINS code is sent as the ID; the reply is handled by the GetNumberResponseVO branch,
        // which then calls checkPinsCode.
        GetNumberRequestVO requestVO = new GetNumberRequestVO();
        requestVO.setID(pinsCode);
        TestCommunicateTask task = new TestCommunicateTask(mUrl, TestLoginActivity.this, requestVO);
        runTask(task);
    }

    /**
     * 获取激活码
     */
    private void getActivateCode() {
        // Depends on mUserID and mSessionID from the logon reply; the button is only shown after a
        // logon that needs activation.
        ZyhGetActiveCodeRequestVO getActiveCodeRequestVO = new ZyhGetActiveCodeRequestVO();
        getActiveCodeRequestVO.setUserID(mUserID);
        getActiveCodeRequestVO.setMarketID(-2);// 注册标识
        getActiveCodeRequestVO.setSessionID(mSessionID);
        TestCommunicateTask task = new TestCommunicateTask(mUrl, TestLoginActivity.this, getActiveCodeRequestVO);
        runTask(task);
    }

    /**
     * 激活
     */
    private void activate() {
        // Blank or whitespace-only input is rejected with a toast and focus returns to the code
        // field.
        String activeCode = mEdtCode.getText().toString();
        if (activeCode != null && !activeCode.trim().equals("")) {
            ZyhActiveRequestVO activeRequestVO = new ZyhActiveRequestVO();
            activeRequestVO.setActiveCode(activeCode);
            activeRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(TestLoginActivity.this));
            activeRequestVO.setMarketID(-2);// 注册标识
            // The phone value is whatever is typed in the name field, which is locked after logon.
            activeRequestVO.setPhone(mEdtName.getText().toString());
            activeRequestVO.setSessionID(mSessionID);
            activeRequestVO.setUserID(mUserID);

            TestCommunicateTask activeTask = new TestCommunicateTask(mUrl, TestLoginActivity.this, activeRequestVO);

            runTask(activeTask);
        } else {
            Toast.makeText(TestLoginActivity.this, getResources().getString(R.string.Issue_m3_TestLoginActivity_java_14), Toast.LENGTH_SHORT).show();
            mEdtCode.requestFocus();
        }
    }

    /**
     * 校验PINS码
     * 
     * @param md5
     */
    private void checkPinsCode(String md5) {
        // The PINS code comes from the field rather than a parameter; md5 only fills the answer,
        // null on the activation path and the derived string after a number reply.
        ZyhCheckPinsRequestVO checkPinsRequestVO = new ZyhCheckPinsRequestVO();
        checkPinsRequestVO.setPinsCode(mPinsCode);
        checkPinsRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(TestLoginActivity.this));
        checkPinsRequestVO.setAnswer(md5);
        TestCommunicateTask task = new TestCommunicateTask(mUrl, TestLoginActivity.this, checkPinsRequestVO);
        runTask(task);
    }

    /**
     * 注销PINS码
     * 
     * @param sessionID
     */
    private void logoutUser(long sessionID) {

        ZyhLogoutRequestVO logoutUserRequestVO = new ZyhLogoutRequestVO();
        logoutUserRequestVO.setSessionID(sessionID);
        TestCommunicateTask task = new TestCommunicateTask(mUrl, TestLoginActivity.this, logoutUserRequestVO);
        task.setDialogType(2);
        runTask(task);
    }

    /**
     * ########################################################################################################################
     * ###############################################基本方法###############################################
     * ########################################################################################################################
     */

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Each task gets its own new thread with no queue, so requests sent close together may finish,
     * and post their replies, in any order.
     */
    public void runTask(final Task task) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                task.run();
            }
        }).start();
    }

    @Override
    public void postRepVOToUI(final RepVO repVO) {
        // Network replies are handed to the UI thread, and dropped once the activity is finishing,
        // so no views or dialogs are touched during teardown.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing()) {
                    receiveResponse(repVO);
                }
            }
        });
    }

    /**
     * ########################################################################################################################
     * ############################################# 交易登录相关方法
     * ###########################################
     * ########################################################################################################################
     */

    /**
     * 交易登录
     */
    public void loginFlowStartOpenThread() {

        // The dialog is built once and reused on later attempts. It cannot be cancelled, so it
        // stays up until one of the chain's paths dismisses it.
        if (mProgressDialog == null && mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(R.string.Issue_m3_TestLoginActivity_java_15));
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        // A fresh worker replaces the thread field on each tap, and threadInterrupted then checks
        // only this newest one.
        thread = new LoginThread() {

            @Override
            public void run() {
                loginFlowStart();
            }
        };
        thread.start();
    }

    /**
     * 
     * 交易登录线程
     * 
     */
    private class LoginThread extends Thread {

        /**
         * Volatile so a change made on one thread is seen by the worker reading it between
         * requests.
         */
        private volatile boolean stop = false;

        public boolean isStop() {
            return stop;
        }

    }

    /**
     * 判断线程是否被停止
     * 
     * @return boolean
     */
    private boolean threadInterrupted() {
        // True only when a worker exists and its stop flag is set; each trade-login step checks it
        // after its blocking request and ignores the reply when it is true.
        return thread != null && thread.isStop();
    }

    /**
     * Runs the whole trade-login chain synchronously on the worker thread. An exception thrown by
     * any step lands in this catch, dismisses the dialog and yields false.
     */
    public boolean loginFlowStart() {
        boolean success = true;
        try {
            getTradeServerUrlPost();
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            GnntLog.e(tag, "交易登录error  " + e.getMessage());
            success = false;
        }
        return success;
    }

    /**
     * 当模式列表中存在交易模式（标识是1），则进入后续流程 否则不能进入调登录接口
     */
    private void getTradeMode() {
        // Queries the service address for the market's trade modes and continues to
        // getTradeServerUrlPost only when the reply has retCode 0 and lists a mode with ID 1;
        // every other outcome returns early.
        HTTPCommunicate httpZyh = new HTTPCommunicate(mUrl);
        GetTradeModelReqVO req = new GetTradeModelReqVO();
        req.setPINSCODE(mPinsCode);
        req.setMARKETID(marketId);
        req.setSESSIONID(String.valueOf(mSessionID));

        GetTradeModelRepVO rep = (GetTradeModelRepVO)httpZyh.getResponseVO(req);
        if (!threadInterrupted() && rep != null) {
            if (rep.getResult().getRetCode() == 0) {
                List<GetTradeModelRepVO.TradeModelInfo> resultList = rep.getResultList().getTradeModelInfoList();
                if (resultList == null || resultList.size() == 0) {
                    GnntLog.e(tag, "该市场没有交易模式");
                    return;
                } else {
                    int tradeModelID = -1;
                    boolean flag = false;
                    // Scans every entry, and any match sets the flag. For example, IDs 3, 1, 2
                    // give true, while 3, 2 log the missing-mode message and return.
                    for (GetTradeModelRepVO.TradeModelInfo info : resultList) {
                        tradeModelID = info.getTradeModelID();
                        if (tradeModelID == 1) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        GnntLog.e(tag, "该市场没有投资品交易模式");
                        return;
                    }

                }
            } else {
                return;
            }
        } else {
            return;
        }
        getTradeServerUrlPost();
    }

    /**
     * 交易服务器地址获取
     * */
    private void getTradeServerUrlPost() {
        // 只有最后一次赋值生效
        modeUrl = "https://trade1.example:12081/issue-frontend-trade/mobileHttpServlet";
        
        modeUrl = "https://203.0.113.10:16960/Issue4ariesMobileServer/communicateServlet";
        
        modeUrl = "https://m.example:18081/Issue4ariesMobileServer/communicateServlet";
        
        modeUrl = "http://203.0.113.20:11936/IssueMobileServer/communicateServlet";

        // modeUrl must be set before this call because tradeLoginPost, reached from it, sends the
        // trade login there.
        tradeLoginGetEncryption();
    }

    /**
     * 获取动态密令
     */
    private void tradeLoginGetEncryption() {
        // Sent to mUrl, the service address, not to modeUrl. It carries the PINS code, session ID,
        // market ID and the trimmed trade account and password.
        HTTPCommunicate httpZhyh = new HTTPCommunicate(mUrl);
        TradeLoginGetEncryptionReqVO req = new TradeLoginGetEncryptionReqVO();
        req.setSFSBM(mPinsCode);
        req.setSESSIONID(Long.toString(mSessionID));
        req.setHYBH("-1");
        req.setSCBH(marketId);
        req.setJYZH(mEdtUser.getText().toString().trim());
        req.setJYMM(mEdtPwd.getText().toString().trim());

        TradeLoginGetEncryptionRepVO rep = (TradeLoginGetEncryptionRepVO)httpZhyh.getResponseVO(req);

        // A null reply or a stopped worker ends the chain here, and the dialog is dismissed on the
        // UI thread.
        if (!threadInterrupted() && rep != null) {
            // Retcode 0 stores the returned string for the IC field and moves on to the trade
            // login; other codes log the message and close the dialog.
            if (rep.getResult().getRetcode() == 0) {
                mDljmc = rep.getResult().getDLJMC();
                tradeLoginPost();
            } else {
                GnntLog.e(tag, "获取加密串协议" + rep.getResult().getMessage());
                dismissProgressDialogOnUi();
            }
        } else {
            dismissProgressDialogOnUi();
        }
    }

    /**
     * 
     * 交易登录
     */
    private void tradeLoginPost() {
        // The trade login goes to modeUrl, unlike the earlier requests, which use mUrl.
        HTTPCommunicate httpTrade = new HTTPCommunicate(modeUrl);
        httpTrade.setIncludeNullTag(false);
        // 保存信息
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        
        // The trade credentials are stored before the request is sent, so they are refilled on the
        // next launch whether or not the login succeeds.
        mEditor.putString("marketUserName", mEdtUser.getText().toString().trim());
        mEditor.putString("marketPassword", mEdtPwd.getText().toString().trim());
        mEditor.commit();

        UserLoginReqVO reqVO = new UserLoginReqVO();
        reqVO.setUserID(mEdtUser.getText().toString().trim());
        reqVO.setPassword(mEdtPwd.getText().toString().trim());
        reqVO.setIC(mDljmc);

        // Blocking call on the worker thread; the result is then posted to the UI thread because
        // toasts, dialogs and startActivity need it.
        final UserLoginRepVO rep = (UserLoginRepVO)httpTrade.getResponseVO(reqVO);
        if (!threadInterrupted() && rep != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A positive retcode marks success and is also handed to TestMainActivity as
                    // SESSIONID, along with the market, trader ID and modeUrl.
                    if (rep.getResult().getRetcode() > 0) {
                        Toast.makeText(TestLoginActivity.this, getResources().getString(R.string.Issue_m3_TestLoginActivity_java_16), Toast.LENGTH_SHORT).show();

                        // 登录成功后跳转到新页面
                        Intent intent = new Intent(TestLoginActivity.this, TestMainActivity.class);
                        intent.putExtra("MARKETID", marketId);
                        intent.putExtra("MARKETNAME", marketName);
                        intent.putExtra("TRADERID", mEdtUser.getText().toString().trim());
                        intent.putExtra("SESSIONID", rep.getResult().getRetcode());
                        intent.putExtra("COMMUNICATEURL", modeUrl);
                        startActivity(intent);
                    } else {
                        // On failure the server message is shown in a dialog, and the screen stays
                        // so the user can retry.
                        String retMessage = rep.getResult().getMessage();
                        // 登录失败
                        Dialog dialog = DialogTool.createMessageDialog(TestLoginActivity.this, getResources().getString(R.string.Issue_m3_TestLoginActivity_java_17), retMessage,
                                getResources().getString(R.string.Issue_m3_TestLoginActivity_java_18), null, -1);
                        dialog.show();
                    }
                    // Runs after both outcomes so the dialog never outlives the login attempt on
                    // this path.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        } else {
            dismissProgressDialogOnUi();
        }
    }

    /**
     * Lets the worker-thread steps close the dialog by posting the dismissal to the UI thread. The
     * showing check makes repeated calls harmless.
     */
    private void dismissProgressDialogOnUi() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }
}
