/*
 * Start-up screen. onCreate fills static resource and context fields of other modules, picks and
 * applies the app language from preferences, then asks for phone-state and storage permissions.
 * Whether the permissions are already held, granted or refused, control reaches init, and the
 * isInit flag keeps init to one run. init enables the push agent, sets up the image loader and
 * warns on small screens. It then hands off to GuideActivity on first launch or SingleInitActivity
 * otherwise, finishing itself either way.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.util.HttpCommunicateMemoryData;
import gnnt.MEBS.gnntUtil.constants.Constants;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.MultiCountriesLanguageUtil;

import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description 欢迎界面
 * 
 */
public class WelcomeActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code sent with the permission request; it covers both permissions, not just phone
     * state.
     */
    public static final int READ_PHONE_STATE = 1;

    /**
     * Set at the start of init so any second call does nothing, for example when both the granted
     * and denied callbacks fire for one request.
     */
    boolean isInit = false;

    private IWXAPI mIWXapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HTTPCommunicate.context = getApplicationContext();
        Constants.resources = getResources();

        // The loading titles in two other modules' Constants classes are taken from this app's
        // string resources.
        gnnt.MEBS.TransactionManagement.zhyh.Constants.LOAD_TITLE = getResources().getString(R.string.TransactionManagement_Constants_java_0);
        gnnt.MEBS.bankinterface.zhyh.Constants.LOAD_TITLE = getResources().getString(R.string.BankInterface_m3_Constants_java_0);

        SharedPreferenceUtils preferences = new SharedPreferenceUtils(this);
        String language = preferences.getLanguage();// 应用程序语言标识
        // On first run no language is stored, so the country code of traditional Chinese (TW) is
        // saved and applied; later runs apply the stored code.
        if (TextUtils.isEmpty(language)) {
            language = Locale.TRADITIONAL_CHINESE.getCountry();
            preferences.setLanguage(language);
            initLocaleLanguage(language);
        } else {
            initLocaleLanguage(language);
        }

        GnntLog.setLogLevel(ELogLevel.ERROR);

        setContentView(R.layout.activity_welcome);

        // The WX API is created and registered only when MemoryData holds no member ID above zero.
        if (MemoryData.getInstance().getMemberID() <= 0) {
            mIWXapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            mIWXapi.registerApp("YOUR_WX_APP_ID");
        }
        // Runs last in onCreate, after the layout and language are set; init is reached from here
        // or from the permission callbacks.
        methodRequiresPermission();

    }

    private void methodRequiresPermission() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If both permissions are already held, init runs at once; otherwise the system dialog is
        // shown and its result returns through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            init();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "应用需要获取基本权限用于正常运行", READ_PHONE_STATE, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handing the result to EasyPermissions is what produces the onPermissionsGranted or
        // onPermissionsDenied calls below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been granted
        init();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been denied
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        init();
    }

    private void initLocaleLanguage(String language){
        I_FrameworkInterfaceDao.getInstance().setLanguage(language);
        // Maps the stored country code to a number for HttpCommunicateMemoryData: CN gives 1, US
        // gives 3, and any other code, including the default TW, gives 2.
        if (language.equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            HttpCommunicateMemoryData.getInstance().setLanguage(1);
        } else if (language.equals(Locale.US.getCountry())) {
            HttpCommunicateMemoryData.getInstance().setLanguage(3);
        } else {
            HttpCommunicateMemoryData.getInstance().setLanguage(2);
        }
        // Reapplies the language to this activity using MultiCountriesLanguageUtil's own stored
        // choice, which is read separately from the language argument.
        MultiCountriesLanguageUtil.instance().updateLanguage(this, MultiCountriesLanguageUtil.instance().getLanguage(this));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources loaded by this activity already use the saved
        // language before onCreate runs.
        super.attachBaseContext(MultiCountriesLanguageUtil.instance().updateLanguage(newBase, MultiCountriesLanguageUtil.instance().getLanguage(newBase)));
    }

    private void init() {
        if (!isInit) {
            isInit = true;

            PushAgent mPushAgent = PushAgent.getInstance(this);

            mPushAgent.enable(new IUmengRegisterCallback() {
                @Override
                public void onRegistered(String s) {
                    GnntLog.d("device_token", s);
                }
            });

            try {
                GnntImageLoader.getInstance().init(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clears ActivitysManager's stop flag on each fresh start.
            ActivitysManager.getInstance().setStop(false);
            SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(this);
            boolean isFirstIn = sharedPreferenceUtils.isFirstLoad();

            DisplayMetrics dm = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(dm);

            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // Only a warning: a screen at or below 320 pixels wide or 480 high, e.g. 320x640, gets
            // a toast and start-up continues.
            if (width <= 320 || height <= 480) {
                Toast.makeText(this, R.string.fenbianlv, Toast.LENGTH_SHORT).show();
            }

            // isFirstLoad picks the destination, and either way this screen finishes, so back does
            // not return to it.
            if (!isFirstIn) {
                goHome();
            } else {
                goGuide();
            }
        }
    }

    private void goHome() {
        Intent intent = new Intent(WelcomeActivity.this, SingleInitActivity.class);
        startActivity(intent);
        finish();
    }

    private void goGuide() {
        Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

}
