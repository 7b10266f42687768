/*
 * Shows one web page with a title bar, a close button and a progress bar. onCreate calls getUrl
 * and getPageTitle once each, so a subclass only changes where the address and title come from.
 * The back key first walks back through the page's history before closing the screen.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;

/**
 * 网页开户：打开市场的开户地址（"ADDURL"），标题为"title"<br>
 * 其他只显示一个网页的界面继承它，改写getUrl和getPageTitle
 */
public class AddUserActivity extends BaseActivity {

	protected WebView mWebView;
	private ProgressBar pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_update);
		TextView tvTitle = (TextView) findViewById(R.id.title);
		String title = getPageTitle();
		// When there is no title, the layout's own title text stays.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pb = (ProgressBar) findViewById(R.id.pb);
		mWebView = (WebView) findViewById(R.id.webViewSystemUpdate);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The bar is hidden when the first page finishes, and this code never shows it
				// again for later pages.
				pb.setVisibility(View.GONE);
			}
		});
		String url = getUrl();
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		} else {
			// There is nothing to load, so onPageFinished would never run to hide the bar.
			pb.setVisibility(View.GONE);
		}
	}

	/** 要打开的网页地址 */
	protected String getUrl() {
		return getIntent().getStringExtra("ADDURL");
	}

	/** 标题 */
	protected String getPageTitle() {
		return getIntent().getStringExtra("title");
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
