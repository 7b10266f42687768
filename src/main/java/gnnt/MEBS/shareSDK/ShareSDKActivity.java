/*
 * Shows the share grid for the ShareSDK received in the launching Intent and sends its content to
 * whichever platform the user taps. Each tap on QQ, WeiXin, WeiBo or ZCode goes to the matching
 * ShareSDKUtil call. WeiXin and ZCode close the activity right away. QQ waits for its result in
 * onActivityResult, and WeiBo waits for onNewIntent to pass the reply to onResponse; both then
 * close the activity. The tapped Weibo platform is kept in mWeibo so onNewIntent can build the API
 * that handles the reply. The QQ listener is created once and reused, and the thumbnail is
 * recycled in onDestroy.
 */
package gnnt.MEBS.shareSDK;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import gnnt.MEBS.shareSDK.entity.Platform;
import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.entity.WeiBo;
import gnnt.MEBS.shareSDK.entity.WeiXin;
import gnnt.MEBS.shareSDK.entity.ZCode;
import gnnt.MEBS.shareSDK.utils.ShareSDKUtil;

import java.util.List;

/**
 * 分享处理类<br/>
 */
public class ShareSDKActivity extends Activity implements IWeiboHandler.Response {
    public static final String EXTRA_DATA = "data";
    
    private Button btnCancel;
    private GridView gvShare;
    private View viewNull;
    private WeiBo mWeibo;
    private ShareSDK mShareSDK;
    private BaseUiListener mBaseUiListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);
        // Without this extra there is nothing to share, so the activity closes before any view is
        // wired up.
        mShareSDK = getIntent().getParcelableExtra(EXTRA_DATA);
        if (mShareSDK == null) {
            finish();
        } else {
            btnCancel = (Button) findViewById(R.id.btn_cancel);
            viewNull = findViewById(R.id.view_null);
            gvShare = (GridView) findViewById(R.id.grid_platform);
            gvShare.setAdapter(new ShareAdapter(this, mShareSDK.getPlatformList()));
            gvShare.setOnItemClickListener(onItemClickListener);
            // Tapping the empty area outside the panel cancels in the same way as the button.
            viewNull.setOnClickListener(onCancelClickListener);
            btnCancel.setOnClickListener(onCancelClickListener);
            List<Platform> localList = mShareSDK.getPlatformList();
            if(localList != null) {
                int mPlatformCount = localList.size();
                // The grid has at most five columns: 3 platforms give 3 columns, and 7 give 5
                // columns over two rows. An empty list keeps the column count set by the layout.
                if(mPlatformCount > 4) {
                    gvShare.setNumColumns(5);
                } else if(mPlatformCount > 0){
                    gvShare.setNumColumns(mPlatformCount);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShareSDK != null) {
            mShareSDK.destory();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a fade-out on exit, the same animation the cancel listener uses.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // mWeibo is set only after a Weibo item has been tapped; any other new intent is ignored.
        if (mWeibo != null) {
            IWeiboShareAPI mShare = WeiboShareSDK.createWeiboAPI(this, mWeibo.getAppId());
            mShare.handleWeiboResponse(intent, this);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only error code 0 shows a toast. Every reply, including failures, closes the activity.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, getResources().getString(R.string.GnntShareSDK_ShareSDKActivity_java_3), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * 取消按钮点击事件
     */
    View.OnClickListener onCancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
            overridePendingTransition(0, R.anim.fade_out);
        }
    };

    /**
     * list Item单击事件<br/>
     * 点击后分享
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                // The position indexes straight into the same platform list the adapter draws
                // from.
                Platform mPlatform = mShareSDK.getPlatformList().get(position);
                if (mPlatform instanceof QQ) {
                    // One listener serves the whole activity. Its success toast appears only once,
                    // because doComplete clears its context.
                    if (mBaseUiListener == null) {
                        mBaseUiListener = new BaseUiListener(ShareSDKActivity.this);
                    }
                    ShareSDKUtil.shareToQQ((QQ) mPlatform, ShareSDKActivity.this, mShareSDK.getUrl(),
                            mShareSDK.getTitle(), mShareSDK.getDescription(), mShareSDK.getImgUrl(), mShareSDK.getLocalImgUrl(),
                            mBaseUiListener);
                } else if (mPlatform instanceof WeiXin) {
                    ShareSDKUtil.sharedToWeixin((WeiXin) mPlatform, ShareSDKActivity.this, mShareSDK.getUrl(),
                            mShareSDK.getTitle(), mShareSDK.getDescription(), mShareSDK.getThumbImage(getResources()));
                    finish();
                } else if (mPlatform instanceof WeiBo) {
                    // Kept so that onNewIntent can route the Weibo reply back to this activity.
                    mWeibo = (WeiBo) mPlatform;
                    ShareSDKUtil.shareToWeiBo((WeiBo) mPlatform, ShareSDKActivity.this, mShareSDK.getUrl(),
                            mShareSDK.getTitle(), mShareSDK.getDescription(), mShareSDK.getThumbImage(getResources()));
                } else if (mPlatform instanceof ZCode) {
                    // Flag 1 copies the link to the clipboard. Any other flag passes the link, the
                    // thumbnail and the external storage directory to shareToZCode. Its boolean
                    // result picks the success or failure toast, and the success toast adds the
                    // directory path.
                    if (((ZCode) mPlatform).getFlag() == 1) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newRawUri("Label", Uri.parse(mShareSDK.getUrl()));
                        cm.setPrimaryClip(clip);
                        Toast.makeText(ShareSDKActivity.this, getResources().getString(R.string.GnntShareSDK_ShareSDKActivity_java_0), Toast.LENGTH_SHORT).show();
                    } else {
                        if (ShareSDKUtil.shareToZCode(ShareSDKActivity.this, mShareSDK.getUrl(), mShareSDK.getThumbImage(getResources()), ShareSDKUtil.getExternalStorageDirectory(ShareSDKActivity.this))) {
                            Toast.makeText(ShareSDKActivity.this, getResources().getString(R.string.GnntShareSDK_ShareSDKActivity_java_1) + ShareSDKUtil.getExternalStorageDirectory(ShareSDKActivity.this), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShareSDKActivity.this, getResources().getString(R.string.GnntShareSDK_ShareSDKActivity_java_2), Toast.LENGTH_SHORT).show();
                        }
                    }
                    finish();
                }
            } catch (Exception e) {
                // Any exception from a platform call ends up here, so a failed share shows
                // share_error and leaves the grid open.
                e.printStackTrace();
                Toast.makeText(ShareSDKActivity.this, R.string.share_error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands QQ's result to the shared listener, then closes the activity whatever the request
        // code.
        Tencent.onActivityResultData(requestCode, resultCode, data, mBaseUiListener);
        finish();
    }

    public static class BaseUiListener implements IUiListener {

        private Context appContext;

        public BaseUiListener(Context context) {
            // Stores the application context, not the activity itself.
            appContext = context.getApplicationContext();
        }

        @Override
        public void onComplete(Object o) {
            doComplete(o);
        }

        protected void doComplete(Object values) {
            if (appContext != null) {
                Toast.makeText(appContext, appContext.getResources().getString(R.string.GnntShareSDK_ShareSDKActivity_java_4), Toast.LENGTH_SHORT).show();
                // Cleared after the first toast, so later completions on this listener stay
                // silent.
                appContext = null;
            }
        }

        @Override
        public void onError(UiError e) {
            // Errors and cancels are only logged; no toast is shown for them.
            Log.e("onError:", "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.e("onCancel", "onCancel");
        }

    }
}
