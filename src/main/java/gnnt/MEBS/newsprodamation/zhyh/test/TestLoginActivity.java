/*
 * Drives a test login against a chosen server address. Once the device's pins code is verified, it
 * loads news-notice settings and opens TestActivity. Button presses build request VOs that runTask
 * runs on a plain background thread; results delivered to postRepVOToUI hop to the UI thread and
 * reach receiveResponse, whose type checks chain the steps: logon, optional activation code and
 * activation, pins check, then GetProdamationInfoTask. The fields mUrl, mUserID, mSessionID and
 * mPinsCode carry state between steps, so a login must come back before any other request has
 * valid values. Entered credentials are kept in SharedPreferences for the next launch.
 */
package gnnt.MEBS.newsprodamation.zhyh.test;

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
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.activity.BaseActivity;
import gnnt.MEBS.newsprodamation.zhyh.test.adapter.ServiceUrlAdapter;
import gnnt.MEBS.newsprodamation.zhyh.test.task.TestCommunicateTask;
import gnnt.MEBS.newsprodamation.zhyh.test.util.ReadDeviceID;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.request.MarketRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.request.ZYHGetServerRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.request.ZyhActiveRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.request.ZyhCheckPinsRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.request.ZyhGetActiveCodeRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.request.ZyhLogonRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.request.ZyhLogoutRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.MarketResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.ZYHGetServiceResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.ZyhActiveResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.ZyhCheckPinsResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.ZyhGetActiveCodeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.test.vo.response.ZyhLogonResponseVO;

import java.util.ArrayList;
import java.util.List;

public class TestLoginActivity extends BaseActivity implements IPostRepVOToUI {

    private RadioGroup mRgType;
    private EditText mEdtName;
    private EditText mEdtPassword;
    private Button mBtnLogin;
    private SharedPreferences mSharedPreferences;
    /**
     * Holds the positive logon retCode at first; after a successful pins check it is replaced by
     * that response's retCode, and every later request and logout sends whichever value is
     * current.
     */
    private long mSessionID;
    /**
     * Comes from the logon result, or from the activation result when the logon returned none;
     * empty means the device still needs activation.
     */
    private String mPinsCode;
    private ListView mLvServiceUrl;
    private ServiceUrlAdapter mAdapter;
    private Button mBtnGetCode;
    private Button mBtnActivate;
    private Button mBtnLogout;
    private ProgressDialog mProgressDialog;
    private EditText mEdtCode;
    /**
     * Set only in login(); getActivateCode, activate, checkPinsCode, logoutUser and
     * GetProdamationInfoTask all reuse it, so before the first login it is null.
     */
    private String mUrl;
    private String mUserID;
    /**
     * Kept so onDestroy can cancel it; retry builds a fresh instance, so this always points at the
     * newest one.
     */
    private GetProdamationInfoTask mTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.np_activity_test_login);

        GnntLog.setLogLevel(ELogLevel.DEBUG);
        // Mode 0 is Context.MODE_PRIVATE; these three keys are the ones login() writes, and the
        // defaults apply on a first run.
        mSharedPreferences = getSharedPreferences("test_login", 0);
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

        // Type 1 selects the user-name button and any other stored value selects phone, matching
        // how login() maps the buttons back to 1 or 2.
        if (loginType == 1) {
            mRgType.check(R.id.hq_rb_username);
        } else {
            mRgType.check(R.id.hq_rb_phone);
        }

        mAdapter = new ServiceUrlAdapter();
        mLvServiceUrl.setAdapter(mAdapter);

        mEdtName.setText(username);
        mEdtPassword.setText(password);


        mLvServiceUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter tracks which service address is checked; login() reads it through
                // getChecked() unless the Intent supplies a URL.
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
                // The logout request runs on its own thread with the session id passed by value,
                // so finishing right away does not stop it from being sent.
                logoutUser(mSessionID);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the AsyncTask is cancelled here; requests started through runTask keep running, and
        // postRepVOToUI drops their results once the activity is finishing.
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
        }
    }

    /**
     * Runs on the UI thread via postRepVOToUI and dispatches on the response class; each success
     * branch sets state that the next request reads.
     */
    public void receiveResponse(final RepVO repVO) {
        if (repVO instanceof ZyhLogonResponseVO) {
            ZyhLogonResponseVO logonRepVO = (ZyhLogonResponseVO) repVO;
            // For logon, only a retCode above zero counts as success and doubles as the session
            // id; zero or negative shows the server message in a dialog.
            if (logonRepVO.getResult().getRetCode() > 0) {
                mSessionID = logonRepVO.getResult().getRetCode();
                mPinsCode = logonRepVO.getResult().getPinsCode();
                mUserID = logonRepVO.getResult().getUserID();

                // An empty pins code swaps the login controls for the activation-code controls; a
                // non-empty one goes straight to checkPinsCode.
                if (TextUtils.isEmpty(mPinsCode)) {
                    /** 需要激活 */
                    Toast.makeText(TestLoginActivity.this,
                            getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_0), Toast.LENGTH_SHORT).show();
                    mEdtName.setEnabled(false);
                    mEdtPassword.setEnabled(false);
                    mRgType.setVisibility(View.GONE);
                    mBtnLogin.setVisibility(View.GONE);
                    mLvServiceUrl.setVisibility(View.GONE);

                    mEdtCode.setVisibility(View.VISIBLE);
                    mBtnGetCode.setVisibility(View.VISIBLE);
                    mBtnActivate.setVisibility(View.VISIBLE);
                } else {
                    /** 已经激活 */
                    checkPinsCode();
                }
            } else {
                Dialog dialog = DialogTool.createMessageDialog(this,
                        getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_1),
                        logonRepVO.getResult().getRetMessage(),
                        getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_2), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, -1);
                dialog.show();
            }
        } else if (repVO instanceof ZyhGetActiveCodeResponseVO) {
            ZyhGetActiveCodeResponseVO getActiveCodeResponseVO = (ZyhGetActiveCodeResponseVO) repVO;
            // Unlike logon, this response treats exactly 0 as success; the code itself is not read
            // here, the user types it into mEdtCode.
            if (getActiveCodeResponseVO.getResult().getRetCode() == 0) {
                Toast.makeText(TestLoginActivity.this,
                        getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_3),
                        Toast.LENGTH_LONG).show();
            } else {
                Dialog dialog = DialogTool.createMessageDialog(this,
                        getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_4),
                        getActiveCodeResponseVO.getResult().getRetMessage(),
                        getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_5), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, -1);
                dialog.show();
            }
        } else if (repVO instanceof ZyhActiveResponseVO) {
            ZyhActiveResponseVO activeResponseVO = (ZyhActiveResponseVO) repVO;
            if (activeResponseVO.getResult().getRetCode() == 0) {
                // The pins code returned by activation replaces mPinsCode before the pins check,
                // since the logon gave none.
                mPinsCode = activeResponseVO.getResult().getPinCode();
                checkPinsCode();
            } else {
                Dialog dialog = DialogTool.createMessageDialog(this,
                        getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_6),
                        activeResponseVO.getResult().getRetMessage(),
                        getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_7), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Clearing the field after a failed activation makes the user type
                                // a new code before pressing activate again.
                                mEdtCode.setText("");
                            }
                        }, -1);
                dialog.show();
            }
        } else if (repVO instanceof ZyhCheckPinsResponseVO) {
            ZyhCheckPinsResponseVO checkPinsResponseVO = (ZyhCheckPinsResponseVO) repVO;
            // Any retCode of 0 or more passes; the old logon session is logged out first, because
            // logoutUser reads the id as its argument before mSessionID is overwritten on the next
            // line.
            if (checkPinsResponseVO.getResult().getRetCode() >= 0) {
                logoutUser(mSessionID);
                mSessionID = checkPinsResponseVO.getResult().getRetCode();

                // 验证成功 请求交易中心服务地址
                mTask = new GetProdamationInfoTask();
                mTask.execute();

                Toast.makeText(TestLoginActivity.this, getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_8), Toast.LENGTH_SHORT).show();


                // Hides every login and activation control and leaves only logout, so the flow
                // cannot be restarted from this screen without leaving.
                mEdtName.setEnabled(false);
                mEdtPassword.setEnabled(false);
                mRgType.setVisibility(View.GONE);
                mBtnLogin.setVisibility(View.GONE);
                mLvServiceUrl.setVisibility(View.GONE);

                mEdtCode.setVisibility(View.GONE);
                mBtnGetCode.setVisibility(View.GONE);
                mBtnActivate.setVisibility(View.GONE);
                mBtnLogout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(TestLoginActivity.this, getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_9), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void login() {
        String username = mEdtName.getText().toString();
        String password = mEdtPassword.getText().toString();
        // Checks run in order, user name before password, so only the first empty field is
        // reported and focused.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(TestLoginActivity.this, getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_10), Toast.LENGTH_SHORT).show();
            mEdtName.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(TestLoginActivity.this, getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_11), Toast.LENGTH_SHORT).show();
            mEdtPassword.requestFocus();
        } else {
            int loginType;
            // Any checked button other than user name, including none, maps to type 2.
            if (mRgType.getCheckedRadioButtonId() == R.id.hq_rb_username) {
                loginType = 1;
            } else {
                loginType = 2;
            }

            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putInt("loginType", loginType);
            mEditor.putString("username", username);
            mEditor.putString("password", password);
            // commit() writes synchronously, so the values are saved even if the request later
            // fails.
            mEditor.commit();

            ZyhLogonRequestVO logonRequestVO = new ZyhLogonRequestVO();
            logonRequestVO.setUserID(username);
            logonRequestVO.setPassword(password);
            logonRequestVO.setLogonType(loginType);
            logonRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));
            // Every request in this file that sets a market ID uses the same fixed value -2.
            logonRequestVO.setMarketID(-2);

            // 启动的Intent带"URL"时，无论选哪个环境都连该地址
            mUrl = getIntent().hasExtra("URL") ? getIntent().getStringExtra("URL") : mAdapter.getChecked().address;
            TestCommunicateTask testCommunicateTask = new TestCommunicateTask(mUrl, this, logonRequestVO);
            // The result returns asynchronously through postRepVOToUI and is handled in the
            // ZyhLogonResponseVO branch.
            runTask(testCommunicateTask);
        }
    }

    private void getActivateCode() {
        ZyhGetActiveCodeRequestVO getActiveCodeRequestVO = new ZyhGetActiveCodeRequestVO();
        // Uses mUserID and mSessionID from the last successful logon; the button is only shown
        // after one.
        getActiveCodeRequestVO.setUserID(mUserID);
        getActiveCodeRequestVO.setMarketID(-2);
        getActiveCodeRequestVO.setSessionID(mSessionID);

        TestCommunicateTask task = new TestCommunicateTask(mUrl, this, getActiveCodeRequestVO);
        runTask(task);
    }

    private void activate() {
        String activeCode = mEdtCode.getText().toString();
        // A code of only spaces is rejected, but a code that passes is sent untrimmed as the user
        // typed it.
        if (activeCode == null || activeCode.trim().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_12), Toast.LENGTH_SHORT).show();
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
     * Needs mPinsCode and mUrl set beforehand; a retCode of 0 or more in the reply starts
     * GetProdamationInfoTask.
     */
    private void checkPinsCode() {
        ZyhCheckPinsRequestVO checkPinsRequestVO = new ZyhCheckPinsRequestVO();
        checkPinsRequestVO.setPinsCode(mPinsCode);
        checkPinsRequestVO.setDeviceID(ReadDeviceID.getReadDeviceID(this));

        TestCommunicateTask task = new TestCommunicateTask(mUrl, this, checkPinsRequestVO);
        // Both this call and logoutUser set dialog type 2 on the task, unlike login, activation
        // and code requests, which keep the default.
        task.setDialogType(2);
        runTask(task);
    }

    /**
     * Takes the session id as a parameter so the caller can log out an id it is about to
     * overwrite.
     */
    private void logoutUser(final long sessionID) {
        ZyhLogoutRequestVO logoutUserRequestVO = new ZyhLogoutRequestVO();
        logoutUserRequestVO.setSessionID(sessionID);
        TestCommunicateTask task = new TestCommunicateTask(mUrl, this, logoutUserRequestVO);
        task.setDialogType(2);
        runTask(task);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Each call starts a new unpooled thread; nothing orders concurrent tasks, so replies can
     * arrive in any order.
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
                // Results that arrive after finish() are dropped so no dialog or toast is shown on
                // a closing activity.
                if (!isFinishing()) {
                    receiveResponse(repVO);
                }
            }
        });
    }

    /**
     * Runs two requests in sequence on one HTTPCommunicate bound to mUrl: service addresses first,
     * market list second; only if both succeed is NewsNoticeManager initialised and TestActivity
     * opened.
     */
    class GetProdamationInfoTask extends AsyncTask<Void, Void, Boolean> {
        HTTPCommunicate httpCommunicate;

        public GetProdamationInfoTask() {
            httpCommunicate = new HTTPCommunicate(mUrl);
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created once and reused on retries; it cannot be cancelled by the
            // user, and onPostExecute dismisses it.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(TestLoginActivity.this);
                mProgressDialog.setMessage(getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_13));
                mProgressDialog.setCancelable(false);
            }
            mProgressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            NewsNoticeVO newsNotice = new NewsNoticeVO();
            newsNotice.setUserID(mUserID);
            /** 版本标识 -1：标准版 */
            newsNotice.setType(-1);
            newsNotice.setTypeName(getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_14));
            newsNotice.setSessionID(mSessionID);
            newsNotice.setPinscode(mPinsCode);
            newsNotice.setLogo(R.drawable.np_logo);
            newsNotice.setLogoURL("");

            // Market info is requested only when the service addresses came back, so a failure in
            // the first call skips the second.
            boolean getFileServiceUROSuc = getFileUrl(newsNotice);
            if (getFileServiceUROSuc) {
                boolean getMarketInfoSuc = getMarketInfo(newsNotice);
                if (getMarketInfoSuc) {
                    NewsNoticeManager.getInstance().init(newsNotice, null);
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The dialog is dismissed before the finishing check so it is not left showing when
            // the activity is closing.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (!isFinishing()) {
                if (result) {
                    // 通过请求服务地址成功跳转到公告广播功能测试界面TestActivity
                    Intent intent = new Intent(gnnt.MEBS.newsprodamation.zhyh.test.TestLoginActivity.this,
                            TestActivity.class);
                    startActivity(intent);
                } else {
                    DialogTool.createConfirmDialog(gnnt.MEBS.newsprodamation.zhyh.test.TestLoginActivity.this,
                            getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_15),
                            getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_16),
                            getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_17),
                            getResources().getString(R.string.NewsProdamation_TestLoginActivity_java_18),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // 重新获取数据
                                    mTask = new GetProdamationInfoTask();
                                    mTask.execute();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // 注销
                                    logoutUser(mSessionID);
                                    finish();
                                }
                            }, -1).show();
                }
            }
        }

        private boolean getFileUrl(NewsNoticeVO newsNoticeVO) {
            ZYHGetServerRequestVO getServerRequestVO = new ZYHGetServerRequestVO();
            ZYHGetServiceResponseVO getServiceResponseVO = (ZYHGetServiceResponseVO) httpCommunicate
                    .getResponseVO(getServerRequestVO);
            // A retCode of 0 or more copies the front machine, information and file server URLs
            // into the VO; otherwise the VO is left unchanged and false stops the chain.
            if (getServiceResponseVO.getResult().getRetCode() >= 0) {
                newsNoticeVO.setNpFrontMachineURL(getServiceResponseVO
                        .getResult().getNPFrontMachineUrl());
                newsNoticeVO.setNpInformationURL(getServiceResponseVO
                        .getResult().getNPInformationUrl());
                newsNoticeVO.setFileServiceURL(getServiceResponseVO
                        .getResult().getFileServer());
                return true;
            }
            return false;
        }

        private boolean getMarketInfo(NewsNoticeVO newsNoticeVO) {
            MarketRequestVO marketRequestVO = new MarketRequestVO();
            marketRequestVO.setMarketID(-2);
            // Uptime 0 is sent with the fixed market ID -2.
            marketRequestVO.setUptime(0);

            MarketResponseVO marketResponseVO = (MarketResponseVO) httpCommunicate
                    .getResponseVO(marketRequestVO);
            // Success needs both a non-negative retCode and a result list; the records are then
            // copied one by one into the NewsNoticeVO market type.
            if (marketResponseVO.getResult().getRetCode() >= 0
                    && marketResponseVO.getResultList() != null) {
                List<MarketResponseVO.MarketInfo> marketInfoList = marketResponseVO
                        .getResultList().getRecords();
                List<gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo> allMarketinfolist = new ArrayList<>();
                for (MarketResponseVO.MarketInfo marketInfo : marketInfoList) {
                    gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo allMarketInfo = new gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo();
                    allMarketInfo.setMarketName(marketInfo.getName());
                    allMarketInfo.setMarketID(marketInfo.getMarketID());
                    // The boolean flag becomes a one-letter string, for example true gives "Y" and
                    // false gives "N".
                    allMarketInfo.setIsShow((marketInfo.getIsShow() ? "Y" : "N"));
                    allMarketinfolist.add(allMarketInfo);
                }
                // The converted list replaces the VO's market list in full, in the same order as
                // the records.
                newsNoticeVO.setAllMarketList(allMarketinfolist);
                return true;
            }
            return false;
        }
    }

}
