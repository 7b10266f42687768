/*
 * Drives a test login flow for the quotation module: the user picks a server from a list, logs on
 * by user name or phone, activates the device with a code if no PIN code came back, and then
 * passes a PIN check. Each request runs on its own thread, and the activity is handed to it as the
 * IPostRepVOToUI. Replies reach receiveResponse on the UI thread, which picks the next request and
 * which controls are shown. The fields mSessionID, mPinsCode, mUserID and mUrl carry state from
 * step to step. After the PIN check, GetQuotationInfoTask gathers server and market data,
 * initialises QuotationManager and opens TestMainActivity.
 */
package gnnt.MEBS.QuotationF.zhyh.test;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.BaseActivity;
import gnnt.MEBS.QuotationF.zhyh.test.adapter.ServiceUrlAdapter;
import gnnt.MEBS.QuotationF.zhyh.test.task.TestCommunicateTask;
import gnnt.MEBS.QuotationF.zhyh.test.util.ReadDeviceID;
import gnnt.MEBS.QuotationF.zhyh.test.vo.request.MarketRequestVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.request.QuotationServerInfoRequestVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.request.ZYHGetServerRequestVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.request.ZyhActiveRequestVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.request.ZyhCheckPinsRequestVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.request.ZyhGetActiveCodeRequestVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.request.ZyhLogonRequestVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.request.ZyhLogoutRequestVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.MarketResponseVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.MarketResponseVO.MarketInfo;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.QuotationServerInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.ZYHGetServiceResponseVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.ZyhActiveResponseVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.ZyhCheckPinsResponseVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.ZyhGetActiveCodeResponseVO;
import gnnt.MEBS.QuotationF.zhyh.test.vo.response.ZyhLogonResponseVO;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @ClassName TestLoginActivity
 * @Description 登录界面
 */
public class TestLoginActivity extends BaseActivity implements IPostRepVOToUI {

    /** 启动Intent中的行情服务器地址（IP、socket端口、http端口），不给时用固定地址 */
    public static final String EXTRA_QUOTE_IP = "quoteIP";
    /**
     * Read in GetQuotationInfoTask.doInBackground with getIntExtra; when the extra is absent the
     * socket port defaults to 19015, and the HTTP port (next key) defaults to 19014.
     */
    public static final String EXTRA_QUOTE_SOCKET_PORT = "quoteSocketPort";
    public static final String EXTRA_QUOTE_HTTP_PORT = "quoteHttpPort";

    private RadioGroup mRgType;
    private EditText mEdtName;
    private EditText mEdtPassword;
    private Button mBtnLogin;
    private ListView mLvServiceUrl;
    private EditText mEdtCode;
    private Button mBtnGetCode;
    private Button mBtnActivate;
    private Button mBtnLogout;

    /**
     * Holds the session from the logon response's return code and is later replaced by the code
     * from the PIN check; every request after logon carries it, and logoutUser is sent with its
     * current value.
     */
    private long mSessionID;
    /**
     * Set by logon when the server already returns one, or by the activation response; an empty
     * value after logon means the device must be activated first.
     */
    private String mPinsCode;
    private String mUserID;
    /**
     * Address of the list entry checked at login; all later requests, including the quotation data
     * task, reuse it, so it has a value only after login has run.
     */
    private String mUrl;

    private ServiceUrlAdapter mAdapter;
    private SharedPreferences mSharedPreferences;
    /**
     * Created by the first GetQuotationInfoTask that shows it and reused by retries.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Most recent quotation data task, kept so onDestroy can cancel it; a retry replaces it with a
     * new instance because an AsyncTask can execute only once.
     */
    private GetQuotationInfoTask mTask;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hq_activity_test_login);

        GnntLog.setLogLevel(ELogLevel.DEBUG);

        // The stored values restore the last login form; loginType 1 selects the user name option
        // and any other stored value selects phone, while a first start falls back to 1 with empty
        // fields.
        mSharedPreferences = getSharedPreferences("test_login", MODE_PRIVATE);
        int loginType = mSharedPreferences.getInt("loginType", 1);
        String username = mSharedPreferences.getString("username", "");
        String password = mSharedPreferences.getString("password", "");

        mRgType = (RadioGroup) findViewById(R.id.hq_rg_login_type);
        mEdtName = (EditText) findViewById(R.id.hq_edt_name);
        mEdtPassword = (EditText) findViewById(R.id.hq_edt_password);
        mBtnLogin = (Button) findViewById(R.id.hq_btn_login);
        mLvServiceUrl = (ListView) findViewById(R.id.hq_list_service_url);
        mEdtCode = (EditText) findViewById(R.id.hq_edt_code);
        mBtnGetCode = (Button) findViewById(R.id.hq_btn_get_code);
        mBtnActivate = (Button) findViewById(R.id.hq_btn_activate);
        mBtnLogout = (Button) findViewById(R.id.hq_btn_logout);

        if (loginType == 1) {
            mRgType.check(R.id.hq_rb_username);
        } else {
            mRgType.check(R.id.hq_rb_phone);
        }

        mAdapter = new ServiceUrlAdapter();
        mLvServiceUrl.setAdapter(mAdapter);

        mEdtName.setText(username);
        mEdtPassword.setText(password);

        // The checked row decides which server address login sends to.
        mLvServiceUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                // The logout request runs on its own thread, and finish() right after means its
                // reply is dropped by postRepVOToUI, which skips replies once the activity is
                // finishing.
                logoutUser(mSessionID);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the quotation data task is cancelled here; cancel(true) may interrupt its
        // background thread, and onPostExecute is not called for a cancelled AsyncTask.
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
        }
    }

    /**
     * Dispatches each server reply by its concrete type and forms a chain: logon leads either to
     * the activation step or straight to the PIN check, activation leads to the PIN check, and a
     * successful PIN check starts GetQuotationInfoTask.
     */
    public void receiveResponse(RepVO repVO) {
        if (repVO instanceof ZyhLogonResponseVO) {
            ZyhLogonResponseVO logonRepVO = (ZyhLogonResponseVO) repVO;
            // Logon succeeds on any positive return code, which also serves as the session ID;
            // zero or a negative code shows the server's message in a dialog instead.
            if (logonRepVO.getResult().getRetCode() > 0) {
                mSessionID = logonRepVO.getResult().getRetCode();
                //登录成功后保存PinsCode
                mPinsCode = logonRepVO.getResult().getPinsCode();
                //保存UserID
                mUserID = logonRepVO.getResult().getUserID();

                // With no PIN code from logon, the login controls are hidden and the code entry
                // with its two buttons is shown, so the user can request and submit an activation
                // code.
                if (TextUtils.isEmpty(mPinsCode)) {
                    Toast.makeText(this, "请获取验证码激活", Toast.LENGTH_SHORT).show();
                    mEdtName.setEnabled(false);
                    mEdtPassword.setEnabled(false);
                    mRgType.setVisibility(View.GONE);
                    mBtnLogin.setVisibility(View.GONE);
                    mLvServiceUrl.setVisibility(View.GONE);
                    mEdtCode.setVisibility(View.VISIBLE);
                    mBtnGetCode.setVisibility(View.VISIBLE);
                    mBtnActivate.setVisibility(View.VISIBLE);
                } else {
                    checkPinsCode();
                }
            } else {
                Dialog dialog = DialogTool.createMessageDialog(this, "错误提示", logonRepVO.getResult().getRetMessage(), "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, -1);
                dialog.show();
            }
        } else if (repVO instanceof ZyhGetActiveCodeResponseVO) {
            ZyhGetActiveCodeResponseVO getActiveCodeResponseVO = (ZyhGetActiveCodeResponseVO) repVO;
            // Zero is the only success code here, unlike logon, which needs a positive code.
            if (getActiveCodeResponseVO.getResult().getRetCode() == 0) {
                Toast.makeText(this, "验证码已发送", Toast.LENGTH_LONG).show();
            } else {
                Dialog dialog = DialogTool.createMessageDialog(this, "提示信息",
                        getActiveCodeResponseVO.getResult().getRetMessage(), "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, -1);
                dialog.show();
            }
        } else if (repVO instanceof ZyhActiveResponseVO) {
            ZyhActiveResponseVO activeResponseVO = (ZyhActiveResponseVO) repVO;
            // On success the returned PIN code replaces the field and the PIN check is sent at
            // once, so the user does not have to log in again.
            if (activeResponseVO.getResult().getRetCode() == 0) {
                //取得PinCode
                mPinsCode = activeResponseVO.getResult().getPinCode();
                //执行自动登录
                checkPinsCode();
            } else {
                Dialog dialog = DialogTool.createMessageDialog(this, "提示信息",
                        activeResponseVO.getResult().getRetMessage(), "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Clearing the entry lets the user type a new code after a
                                // rejected one.
                                mEdtCode.setText("");
                            }
                        }, -1);
                dialog.show();
            }

        } else if (repVO instanceof ZyhCheckPinsResponseVO) {
            ZyhCheckPinsResponseVO checkPinsResponseVO = (ZyhCheckPinsResponseVO) repVO;
            // Zero also counts as success here, unlike logon, which needs a positive code.
            if (checkPinsResponseVO.getResult().getRetCode() >= 0) {
                // The old session is logged out before mSessionID is overwritten; swapping these
                // two lines would log out the new session instead.
                logoutUser(mSessionID);
                mSessionID = checkPinsResponseVO.getResult().getRetCode();
                // mUrl and mSessionID are already set at this point, and the task reads mUrl when
                // it is constructed.
                mTask = new GetQuotationInfoTask();
                mTask.execute();
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                mEdtName.setEnabled(false);
                mEdtPassword.setEnabled(false);
                mRgType.setVisibility(View.GONE);
                mBtnLogin.setVisibility(View.GONE);
                mLvServiceUrl.setVisibility(View.GONE);
                mEdtCode.setVisibility(View.GONE);
                mBtnGetCode.setVisibility(View.GONE);
                mBtnActivate.setVisibility(View.GONE);

                // After a successful check only the logout button stays usable.
                mBtnLogout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "验证PinsCode失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Validates the form, saves it for the next start and sends the logon request to the checked
     * server; an empty name is reported before an empty password, so only one message shows at a
     * time.
     */
    private void login() {
        String username = mEdtName.getText().toString();
        String password = mEdtPassword.getText().toString();

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            mEdtName.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            mEdtPassword.requestFocus();
        } else {
            int loginType;
            // Maps the radio selection to the same 1 and 2 codes that are stored in preferences
            // and sent as the logon type.
            if (mRgType.getCheckedRadioButtonId() == R.id.hq_rb_username) {
                loginType = 1;
            } else {
                loginType = 2;
            }

            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putInt("loginType", loginType);
            mEditor.putString("username", username);
            mEditor.putString("password", password);
            // commit() writes synchronously on the UI thread, so the saved values are in place
            // before the request starts.
            mEditor.commit();

            ZyhLogonRequestVO logonRequestVO = new ZyhLogonRequestVO();
            logonRequestVO.setUserID(username);
            logonRequestVO.setPassword(password);
            logonRequestVO.setLogonType(loginType);
            logonRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
            logonRequestVO.setMarketID(-2);
            // The chosen address is kept in mUrl because the activation, PIN check, logout and
            // quotation requests that follow all go to the same server.
            mUrl = mAdapter.getChecked().address;
            TestCommunicateTask testCommunicateTask = new TestCommunicateTask(mUrl, this, logonRequestVO);
            runTask(testCommunicateTask);
        }
    }

    /**
     * Relies on mUserID and mSessionID from a positive logon, which is the only path that makes
     * its button visible.
     */
    private void getActivateCode() {
        ZyhGetActiveCodeRequestVO getActiveCodeRequestVO = new ZyhGetActiveCodeRequestVO();
        getActiveCodeRequestVO.setUserID(mUserID);
        getActiveCodeRequestVO.setMarketID(-2);
        getActiveCodeRequestVO.setSessionID(mSessionID);
        TestCommunicateTask task = new TestCommunicateTask(mUrl, this, getActiveCodeRequestVO);
        runTask(task);
    }

    private void activate() {
        String activeCode = mEdtCode.getText().toString();
        // trim() makes a code of only spaces count as empty.
        if (activeCode == null || activeCode.trim().equals("")) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            mEdtCode.requestFocus();
        } else {
            ZyhActiveRequestVO activeRequestVO = new ZyhActiveRequestVO();
            activeRequestVO.setActiveCode(activeCode);
            activeRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
            activeRequestVO.setMarketID(-2);
            activeRequestVO.setSessionID(mSessionID);
            activeRequestVO.setUserID(mUserID);
            TestCommunicateTask activeTask = new TestCommunicateTask(mUrl, this, activeRequestVO);
            runTask(activeTask);
        }
    }

    /**
     * Sends the stored PIN code with this device's ID; the reply is handled in the
     * ZyhCheckPinsResponseVO branch of receiveResponse. It is used both right after logon and
     * after activation.
     */
    private void checkPinsCode() {
        ZyhCheckPinsRequestVO checkPinsRequestVO = new ZyhCheckPinsRequestVO();
        checkPinsRequestVO.setPinsCode(mPinsCode);
        checkPinsRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
        TestCommunicateTask task = new TestCommunicateTask(mUrl, this, checkPinsRequestVO);
        task.setDialogType(2);
        runTask(task);
    }

    /**
     * Takes the ID as a parameter so a caller can log out an older session before replacing
     * mSessionID.
     */
    private void logoutUser(long sessionId) {
        ZyhLogoutRequestVO logoutUserRequestVO = new ZyhLogoutRequestVO();
        logoutUserRequestVO.setSessionID(sessionId);
        TestCommunicateTask task = new TestCommunicateTask(mUrl, this, logoutUserRequestVO);
        task.setDialogType(2);
        runTask(task);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Each request runs on a new plain thread, so several may be in flight at once and their
     * replies can arrive in any order; the UI is touched only through postRepVOToUI.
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
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips replies that arrive after finish(), so no toast or dialog appears on a
                // closing activity.
                if (!isFinishing()) {
                    receiveResponse(repVO);
                }
            }
        });
    }

    /**
     * Fetches what the quotation module needs in three ordered HTTP calls on a background thread
     * and fills one QuotationStartInfoVO, which it hands to QuotationManager before
     * TestMainActivity opens; the first failed step stops the rest and a retry is offered.
     */
    class GetQuotationInfoTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Built when the task is constructed, so it uses the value of mUrl at that moment.
         */
        HTTPCommunicate httpCommunicate = new HTTPCommunicate(mUrl);

        @Override
        protected void onPreExecute() {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(TestLoginActivity.this);
                mProgressDialog.setMessage("获取系统数据中，请稍候");
                mProgressDialog.setCancelable(false);
            }
            mProgressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess = true;
            QuotationStartInfoVO quotationStartInfoVO = new QuotationStartInfoVO();
            quotationStartInfoVO.setUserID(mUserID);
            // Trade types 1, 3 and 4 are set on the start info for every run.
            quotationStartInfoVO.setTradeTypes(new int[]{1, 3, 4});
            // The else-if chain stops at the first step that returns false, so getMarketInfo runs
            // only after both server lookups succeeded.
            if (!getFileUrl(quotationStartInfoVO)) {
                isSuccess = false;
            } else if (!getQuotationServiceInfo(quotationStartInfoVO)) {
                isSuccess = false;
            } else if (!getMarketInfo(quotationStartInfoVO)) {
                isSuccess = false;
            } else {
                //行情服务器地址，启动Intent可另给（如本机）
                String quoteIp = getIntent().getStringExtra(EXTRA_QUOTE_IP);
                quotationStartInfoVO.setIp(quoteIp != null ? quoteIp : "quote.example");
                quotationStartInfoVO.setSocketPort(getIntent().getIntExtra(EXTRA_QUOTE_SOCKET_PORT, 19015));
                quotationStartInfoVO.setHttpPort(getIntent().getIntExtra(EXTRA_QUOTE_HTTP_PORT, 19014));
                // init runs on the background thread and finishes before onPostExecute starts
                // TestMainActivity.
                QuotationManager.getInstance().init(null, quotationStartInfoVO);
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // A finished activity gets neither the next screen nor the retry dialog.
            if (!isFinishing()) {
                if (result) {
                    Intent intent = new Intent(TestLoginActivity.this, TestMainActivity.class);
                    startActivity(intent);
                } else {
                    Dialog dialog = DialogTool.createConfirmDialog(TestLoginActivity.this, "提示信息",
                            "获取数据失败，是否重新获取", "重试", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry builds a new task and reassigns mTask, so onDestroy
                                    // can still cancel the one that is running.
                                    mTask = new GetQuotationInfoTask();
                                    mTask.execute();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel logs out the current session and closes the screen.
                                    logoutUser(mSessionID);
                                    finish();
                                }
                            }, -1);
                    dialog.show();
                }
            }
        }

        /**
         * 获取文件服务器地址
         *
         */
        private boolean getFileUrl(QuotationStartInfoVO quotationStartInfoVO) {
            // Stores the file server address when the return code is zero or more, and returns
            // false otherwise so the chain stops.
            boolean isSuccess = false;
            ZYHGetServerRequestVO zyhGetServerRequestVO = new ZYHGetServerRequestVO();
            ZYHGetServiceResponseVO getServiceResponseVO =
                    (ZYHGetServiceResponseVO) httpCommunicate.getResponseVO(zyhGetServerRequestVO);
            if (getServiceResponseVO.getResult().getRetCode() >= 0) {
                quotationStartInfoVO.setFileServerUrl(getServiceResponseVO.getResult().getFileServer());
                isSuccess = true;
            }
            return isSuccess;
        }

        /**
         * 获取行情服务地址
         *
         */
        private boolean getQuotationServiceInfo(QuotationStartInfoVO quotationStartInfoVO) {
            // Only the first server in the list is used; a null list wrapper, a null list or an
            // empty list all give false.
            boolean isSuccess = false;
            QuotationServerInfoRequestVO quotationServerInfoRequestVO =
                    new QuotationServerInfoRequestVO();
            quotationServerInfoRequestVO.setPinsCode(mPinsCode);
            quotationServerInfoRequestVO.setSessionID(mSessionID);
            QuotationServerInfoResponseVO responseVO =
                    (QuotationServerInfoResponseVO) httpCommunicate.getResponseVO(quotationServerInfoRequestVO);
            if (responseVO.getResult().getRetCode() >= 0 && responseVO.getResultList() != null) {
                ArrayList<QuotationServerInfoResponseVO.QuotationServerInfo> infos =
                        responseVO.getResultList().getQuotationServerInfoList();
                if (infos != null && !infos.isEmpty()) {
                    QuotationServerInfoResponseVO.QuotationServerInfo info = infos.get(0);
                    quotationStartInfoVO.setIp(info.getIP());
                    quotationStartInfoVO.setSocketPort(info.getSocketPort());
                    quotationStartInfoVO.setHttpPort(info.getHttpPort());
                    isSuccess = true;
                }
            }
            return isSuccess;
        }

        /**
         * 获取行情市场信息
         *
         */
        private boolean getMarketInfo(QuotationStartInfoVO quotationStartInfoVO) {
            // Sends market ID -2, as the other requests do, with uptime 0.
            MarketRequestVO marketRequestVO = new MarketRequestVO();
            marketRequestVO.setMarketID(-2);
            marketRequestVO.setUptime(0);
            MarketResponseVO marketResponseVO =
                    (MarketResponseVO) httpCommunicate.getResponseVO(marketRequestVO);
            if (marketResponseVO.getResult().getRetCode() >= 0
                    && marketResponseVO.getResultList() != null) {
                List<MarketInfo> marketInfoList = marketResponseVO.getResultList().getRecords();
                if (marketInfoList != null && marketInfoList.size() > 0) {
                    ArrayList<QuotationStartInfoVO.FrameMarketInfo> allHQMarketList = new ArrayList<QuotationStartInfoVO.FrameMarketInfo>();
                    // Sorting uses MarketInfo's natural ordering, so the merged list follows that
                    // order rather than the order the server sent.
                    Collections.sort(marketInfoList);
                    for (MarketInfo marketInfo : marketInfoList) {
                        // Only markets with exactly this name contribute; if none match, or their
                        // HQI strings yield no entries, the method returns false.
                        if (marketInfo.getName().equals("國際文交所")) {
                            List<QuotationStartInfoVO.FrameMarketInfo> hqMarketList = getHqMarketByMarketInfo(marketInfo);
                            if (hqMarketList != null) {
                                allHQMarketList.addAll(hqMarketList);
                            }
                        }
                    }
                    if (allHQMarketList.size() > 0) {
                        quotationStartInfoVO.setMarketList(allHQMarketList);
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Parses the HQI string as groups separated by ';', each group being "tradeType|marketID".
         * For example, "1|A;3|B" gives two entries: tradeType 1 with hqMarketID and customMarketID
         * "A", and tradeType 3 with "B", each copying the market's name, logo and ID. An empty HQI
         * returns null.
         */
        public ArrayList<QuotationStartInfoVO.FrameMarketInfo> getHqMarketByMarketInfo(MarketInfo marketInfo) {
            ArrayList<QuotationStartInfoVO.FrameMarketInfo> hqiList = null;
            String hqiString = marketInfo.getHQI();
            if (!TextUtils.isEmpty(hqiString)) {
                // String.split drops trailing empty strings, so "1|A;" yields one group; empty
                // groups between separators are skipped below.
                String[] hqMarketGroup = hqiString.split(";");
                if (hqMarketGroup != null && hqMarketGroup.length != 0) {
                    hqiList = new ArrayList<QuotationStartInfoVO.FrameMarketInfo>();
                    for (int i = 0; i < hqMarketGroup.length; i++) {
                        String groupString = hqMarketGroup[i];
                        if (!TextUtils.isEmpty(groupString)) {
                            String[] group = groupString.split("\\|");
                            // Groups without exactly one '|' are skipped; a non-numeric first part
                            // makes Integer.valueOf throw NumberFormatException, which is not
                            // caught here.
                            if (group != null && group.length == 2) {
                                QuotationStartInfoVO.FrameMarketInfo frameMarketInfo = new QuotationStartInfoVO.FrameMarketInfo();
                                frameMarketInfo.tradeType = Integer.valueOf(group[0]);
                                frameMarketInfo.hqMarketID = group[1];
                                frameMarketInfo.customMarketID = group[1];
                                frameMarketInfo.marketName = marketInfo.getName();
                                frameMarketInfo.marketLogo = marketInfo.getLogo();
                                frameMarketInfo.marketID = marketInfo.getMarketID();
                                hqiList.add(frameMarketInfo);
                            }
                        }
                    }
                }
            }
            return hqiList;
        }
    }
}
