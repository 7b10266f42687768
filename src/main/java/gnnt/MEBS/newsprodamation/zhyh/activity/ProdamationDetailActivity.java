/*
 * Shows an announcement page in a WebView and lets the user share it. The URL, title, description
 * and image URL come from Intent extras written by getStartIntent. initShareSDK reads them and
 * stores the URL in mUrl, then initView sets up the WebView, and only then is the page loaded. The
 * WebViewClient clears mIsLoadError when a page starts, the error callbacks set it, and
 * onPageFinished uses it to show or hide a tappable error layout that reloads the page. The
 * lifecycle methods pause and resume the WebView and tear it down on destroy.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import gnnt.MEBS.Widget.ProgressDialog;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.NPConstants;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.shareSDK.ShareSDK;
import gnnt.MEBS.shareSDK.entity.Platform;
import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.entity.WeiBo;
import gnnt.MEBS.shareSDK.entity.WeiXin;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告详情
 */
public class ProdamationDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 详情链接
     */
    public static final String EXTRA_URL = "EXTRA_URL";
    /**
     * 标题
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * 描述
     */
    public static final String EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION";
    /**
     * 图片链接
     */
    public static final String EXTRA_IMG_URL = "EXTRA_IMG_URL";

    /**
     * 是否是单一市场ds用的
     */
    public static final String IS_SINGLE_MARKET = "IS_SINGLE_MARKET";
    private static final String TAG = ProdamationDetailActivity.class.getSimpleName();
    /**
     * 404 Not Found
     */
    public static final String ERROR_404 = "404 Not Found";
    private PullToRefreshWebView mWebViewContainer;
    private WebView mWebView;
    /**
     * Set from the Intent in initShareSDK; it is both the first page loaded and the link passed to
     * sharing.
     */
    private String mUrl;
    /**
     * Reset at each page start and set by the error callbacks, so it only reflects errors of the
     * current load.
     */
    private boolean mIsLoadError = false;
    private LinearLayout mLayoutError;
    private ImageButton mBtnBack;

    private ProgressDialog mProgressDialog;
    /**
     * 当前分享信息提供者
     */
    private ShareSDK mShareSDK;
    private TextView mBtnShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.np_activity_prodamation_detail);

        initShareSDK(getIntent());
        initView();
        // This must follow both init calls, because initShareSDK sets mUrl and initView creates
        // mWebView.
        mWebView.loadUrl(mUrl);
        GnntLog.i(TAG, "Open url:" + mUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WebView's onPause and onResume exist only from API 11, hence the version check; timers
        // are handled on every level.
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.onPause();
        }
        // pauseTimers affects the timers of all WebViews in the app, not only this one, and is
        // paired with resumeTimers in onResume.
        mWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.onResume();
        }
        mWebView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShareSDK.destory();

        // The WebView loads a blank page and is detached from its container before it is stopped
        // and destroyed. Exceptions in the final steps are ignored so that onDestroy completes.
        mWebView.loadUrl("about:blank");
        mWebView.removeAllViews();
        mWebViewContainer.removeView(mWebView);
        try {
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.destroy();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化分享SDK
     */
    private void initShareSDK(Intent intent) {
        //从Intent中获取到详情链接、标题、描述
        String url = intent.getStringExtra(EXTRA_URL);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String description = intent.getStringExtra(EXTRA_DESCRIPTION);
        String imgUrl = intent.getStringExtra(EXTRA_IMG_URL);
        mUrl = url;

        //设置分享平台
        List<Platform> listPlatform = new ArrayList<>();
        Platform qqPlatform = new QQ(NPConstants.QQ_APPID, 1);
        Platform qzonePlatform = new QQ(NPConstants.QQ_APPID, 2);
        Platform weixinPlatform = new WeiXin(NPConstants.WEIXIN_APPID, 0);
        Platform weixin_circlePlatform = new WeiXin(NPConstants.WEIXIN_APPID, 1);
        Platform weiboPlatform = new WeiBo(NPConstants.WEIBO_APPID);
        listPlatform.add(weixin_circlePlatform);
        listPlatform.add(weixinPlatform);
        listPlatform.add(qqPlatform);
        listPlatform.add(qzonePlatform);
        listPlatform.add(weiboPlatform);

        //初始化分享
        mShareSDK = new ShareSDK(listPlatform);
        mShareSDK.setDefaultThumbRes(NPMemoryData.getInstance().getTypeLogo());

        //设置分享的链接、标题、描述、图片链接、图片Bitmap
        mShareSDK.setUrl(mUrl);
        mShareSDK.setTitle(title);
        mShareSDK.setDescription(description);
        mShareSDK.setImgUrl(imgUrl);
        // The thumbnail is taken from the image loader's cache for imgUrl.
        mShareSDK.setThumbImage(GnntImageLoader.getInstance().getCacheBitmap(imgUrl));
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initView() {
        mBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mBtnShare = (TextView) findViewById(R.id.tv_share);
        mWebViewContainer = (PullToRefreshWebView) findViewById(R.id.webview_prodamation);
        mProgressDialog = new ProgressDialog(this);
        mLayoutError = (LinearLayout) findViewById(R.id.layout_error);

        mBtnBack.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mLayoutError.setOnClickListener(this);

        // Pull-to-refresh is turned off, so the container only hosts the WebView returned by
        // getRefreshableView.
        mWebViewContainer.setMode(PullToRefreshBase.Mode.DISABLED);
        mWebView = mWebViewContainer.getRefreshableView();
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setDownloadListener(mDownloadListener);

        //设置WebView默认属性
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        //支持缩放，默认为true
        webSettings.setSupportZoom(true);

        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);

        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);

        //关闭AppCache
        webSettings.setAppCacheEnabled(false);

        //在Android 3.0之后要注意，如果setBuiltInZoomControls设置为true，setDisplayZoomControls默认是为true的。
        //这样就会有两个缩放控件，左下角为一个，右下角为一个，所以在这里，就是要将第三方控制的setDisplayZoomControls通过方法设置为false。
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
            webSettings.setDisplayZoomControls(false);

        //缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);

        // The flag defaults to false and getStartIntent never sets it, so the share button stays
        // visible unless a caller adds the extra.
        boolean isSingle = getIntent().getBooleanExtra(IS_SINGLE_MARKET, false);
        if (isSingle) {
            mBtnShare.setVisibility(View.GONE);
        }
    }

    /**
     * WebView连接监听
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //邮件、地图、电话链接，非http(s)链接以及apk链接交给外部应用打开
            if (url != null && url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
                    || !url.startsWith("https://") && !url.startsWith("http://") || url.endsWith(".apk")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app handles the link, it is only logged and the page stays
                    // unchanged.
                    GnntLog.i(TAG, "No app to open url:" + url);
                }
            } else {
                mWebView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mIsLoadError = false;
            mProgressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The title check catches pages whose title carries the 404 text even when no error
            // callback set the flag; a null title is treated as empty.
            String title = view.getTitle() == null ? "" : view.getTitle();
            if (mIsLoadError || title.contains(ERROR_404)) {
                mLayoutError.setVisibility(View.VISIBLE);
                // The layout becomes tappable again here, after onClick disabled it for a retry.
                mLayoutError.setClickable(true);
            } else {
                mLayoutError.setVisibility(View.GONE);
            }
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older overload marks any load error, not only errors of the main frame.
            mIsLoadError = true;
        }

        // The request-based overloads exist on newer API levels; they set the same flag, but only
        // for errors of the main frame.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                mIsLoadError = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (request.isForMainFrame()) {
                mIsLoadError = true;
            }
        }
    };

    private DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            GnntLog.i(TAG, "download file:" + url);
            // 指定下载地址
            Uri uri = Uri.parse(url);
            // This screen does not save downloads; the URL is opened with ACTION_VIEW by whichever
            // app handles it.
            Intent intent=new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBtn_back) {
            finish();
        } else if (id == R.id.tv_share) {
            // Opens the share panel built in initShareSDK, with the platforms and content set
            // there.
            mShareSDK.show(this);
        } else if (id == R.id.layout_error) {
            // Reloads the WebView's current URL. The error layout then stays untappable until
            // onPageFinished shows it again, so it cannot be tapped again during the retry.
            mWebView.loadUrl(mWebView.getUrl());
            mLayoutError.setClickable(false);
        }
    }

    /**
     * 获取跳转到详情页面的工具类
     *
     * @param context 上下文对象
     * @param url     详情url
     * @param title   标题
     * @param desc    描述
     * @param imgUrl  图片链接
     */
    public static Intent getStartIntent(Context context, String url, String title, String desc, String imgUrl) {
        // Only the four extras that initShareSDK reads are set.
        Intent intent = new Intent(context, ProdamationDetailActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESCRIPTION, desc);
        intent.putExtra(EXTRA_IMG_URL, imgUrl);
        return intent;
    }
}
