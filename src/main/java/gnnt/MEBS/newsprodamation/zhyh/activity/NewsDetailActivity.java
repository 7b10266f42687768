/*
 * Shows one news article in a WebView and lets the user share it. onCreate runs initShareSDK
 * first, which copies the URL, title, description and image URL from the start intent (built by
 * getStartIntent) into fields and a ShareSDK. It then sets up the views and loads mUrl, which must
 * be filled before that load. The WebViewClient callbacks share the mIsLoadError flag:
 * onPageStarted clears it, the error callbacks set it, and onPageFinished reads it with the page
 * title to show or hide a tappable error layout that reloads the page. Links with other schemes or
 * ending in .apk, and downloads, are handed to outside apps.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class NewsDetailActivity extends BaseActivity implements OnClickListener {
	
	private static final String TAG = NewsDetailActivity.class.getSimpleName();
	
	/**
	 * Page title text that onPageFinished treats as a failed load even when no error callback
	 * fired.
	 */
	public static final String ERROR_404 = "404 Not Found";
	
	public static final String EXTRA_URL = "EXTRA_URL";
	public static final String EXTRA_TITLE = "EXTRA_TITLE";
	public static final String EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION";
	public static final String EXTRA_IMG_URL = "EXTRA_IMG_URL";
	
	private ShareSDK mShareSDK;
	private ImageButton mBtnBack;
	private TextView mBtnShare;
	private PullToRefreshWebView mWebViewContainer;
	private WebView mWebView;
	private ProgressDialog mProgressDialog;
	private LinearLayout mLayoutError;
	/**
	 * Set by the error callbacks during a load and cleared by onPageStarted; read only in
	 * onPageFinished.
	 */
	private boolean mIsLoadError = false;
	
	private String mUrl;
	private String mTitle;
	private String mDescription;
	private String mImgUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.np_activity_news_detail);
		initShareSDK(getIntent());
		initView();
		mWebView.loadUrl(mUrl);
		GnntLog.i(TAG, "Open url:" + mUrl);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// WebView.onPause exists from Honeycomb on. pauseTimers runs on every version and pauses
		// timers for all WebViews in the process, so onResume has to undo it with resumeTimers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.onPause();
		}
		mWebView.pauseTimers();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.onResume();
		}
		mWebView.resumeTimers();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mShareSDK.destory();
		// Loads a blank page and detaches the WebView from its container before destroying it.
		// Failures in the last teardown calls are swallowed so onDestroy still completes.
		mWebView.loadUrl("about:blank");
		mWebView.removeAllViews();
		mWebViewContainer.removeView(mWebView);
		try{
			mWebView.stopLoading();
			mWebView.clearCache(true);
			mWebView.destroy();
		}catch (Exception e){
		}
	}
	
	private void initShareSDK(Intent intent) {
		
		mUrl = intent.getStringExtra(EXTRA_URL);
		mTitle = intent.getStringExtra(EXTRA_TITLE);
		mDescription = intent.getStringExtra(EXTRA_DESCRIPTION);
		mImgUrl = intent.getStringExtra(EXTRA_IMG_URL);
		
		// Five platforms go into the list. The two QQ entries and the two WeiXin entries share an
		// app id and differ only by their second constructor argument.
		List<Platform> mList = new ArrayList<Platform>();
		QQ mQQ = new QQ(NPConstants.QQ_APPID, 1);
		QQ mQZone = new QQ(NPConstants.QQ_APPID, 2);
		WeiXin mFriendWeiXin = new WeiXin(NPConstants.WEIXIN_APPID, 0);
		WeiXin mTimeLineWeiXin = new WeiXin(NPConstants.WEIXIN_APPID, 1);
		WeiBo mWeiBo = new WeiBo(NPConstants.WEIBO_APPID);
		
		mList.add(mTimeLineWeiXin);
		mList.add(mFriendWeiXin);
		mList.add(mQQ);
		mList.add(mQZone);
		mList.add(mWeiBo);
		
		mShareSDK = new ShareSDK(mList);
		// The default thumbnail is the type logo from NPMemoryData. The thumb image is whatever
		// the image loader has cached for mImgUrl.
		mShareSDK.setDefaultThumbRes(NPMemoryData.getInstance().getTypeLogo());
		mShareSDK.setUrl(mUrl);
		mShareSDK.setTitle(mTitle);
		mShareSDK.setDescription(mDescription);
		mShareSDK.setImgUrl(mImgUrl);
		mShareSDK.setThumbImage(GnntImageLoader.getInstance().getCacheBitmap(mImgUrl));
	}
	
	private void initView() {
		mBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
		mBtnShare = (TextView) findViewById(R.id.tv_share);
		mWebViewContainer = (PullToRefreshWebView) findViewById(R.id.webview_news);
		mProgressDialog = new ProgressDialog(this);
		mLayoutError = (LinearLayout) findViewById(R.id.layout_error);
		
		mBtnBack.setOnClickListener(this);
		mBtnShare.setOnClickListener(this);
		mLayoutError.setOnClickListener(this);
		
		// Pull-to-refresh is turned off; the container only hosts the WebView returned by
		// getRefreshableView.
		mWebViewContainer.setMode(PullToRefreshBase.Mode.DISABLED);
		mWebView = mWebViewContainer.getRefreshableView();
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.setDownloadListener(mDownloadListener);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// Wide viewport with overview mode fits wide pages to the screen width. Caching is off so
		// every load fetches the page again.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Built-in pinch zoom stays on while the on-screen zoom buttons are hidden.
		if(Build.VERSION.SDK_INT > 11 ){
			settings.setDisplayZoomControls(false);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imgBtn_back) {
			finish();
		} else if (id == R.id.tv_share) {
			mShareSDK.show(this);
		} else if (id == R.id.layout_error) {
			// Reloads the current URL and makes the error layout unclickable, so repeat taps do
			// nothing. onPageFinished makes it clickable again if the load fails again.
			mWebView.loadUrl(mWebView.getUrl());
			mLayoutError.setClickable(false);
		}
	}
	
	private WebViewClient mWebViewClient = new WebViewClient() {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url != null && url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
				|| !(url.startsWith("https://") || url.startsWith("http://")) || url.endsWith(".apk")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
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
			// Reset on each load so an error from the previous page does not mark this one.
			mIsLoadError = false;
			mProgressDialog.show();
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// A null title becomes empty so the contains check cannot throw. The error layout
			// shows if any error callback fired or the title contains ERROR_404.
			String title = view.getTitle() == null ? "" : view.getTitle();
			if (!mIsLoadError && !title.contains(ERROR_404)) {
				mLayoutError.setVisibility(View.GONE);
			} else {
				mLayoutError.setVisibility(View.VISIBLE);
				mLayoutError.setClickable(true);
			}
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			mIsLoadError = true;
		}
		
		@Override
		@TargetApi(Build.VERSION_CODES.M)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Only main-frame failures count, so a failing sub-resource such as a single image
			// does not bring up the error layout.
			if (request.isForMainFrame()) {
				mIsLoadError = true;
			}
		}
		
		@Override
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			// An HTTP error status on the main document also marks the load failed, even if the
			// error page itself renders.
			if (request.isForMainFrame()) {
				mIsLoadError = true;
			}
		}
	};
	
	private DownloadListener mDownloadListener = new DownloadListener() {
		
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			GnntLog.i(TAG, "download file:" + url);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	};
	
	/**
	 * Builds the intent whose four extras initShareSDK reads back. An argument passed as null
	 * reaches the matching field as null.
	 */
	public static Intent getStartIntent(Context context, String url, String title, String desc, String imgUrl) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_DESCRIPTION, desc);
		intent.putExtra(EXTRA_IMG_URL, imgUrl);
		return intent;
	}
	
}
