/*
 * Shows the page given in the "URL" intent extra in a WebView, with a progress bar that hides once
 * a page finishes loading. Web links stay in the WebView, and other links are handed to the
 * system. A button closes the screen, and onDestroy clears the WebView's cache and history.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;

public class SystemUpdateActivity extends BaseActivity {
	
	public static final String UPDATE_URL = "URL";
	
	private TextView tvTitle;
	private TextView tvOK;
	private ProgressBar pb;
	private WebView mWebView;	
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_system_update);
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(R.string.app_name);	
		tvOK = (TextView) findViewById(R.id.tv_ok);
		mWebView = (WebView) findViewById(R.id.webViewSystemUpdate);
		pb = (ProgressBar) findViewById(R.id.pb);
	
		String url = getIntent().getStringExtra(UPDATE_URL);
		
		tvOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Non-web schemes (mailto, geo, tel, or anything not http/https) and links ending
				// in ".apk" open through an ACTION_VIEW intent. If no app can handle the link, it
				// is only logged.
				if ((url != null && url.startsWith("mailto:")) ||url.startsWith("geo:") || url.startsWith("tel:")
						|| (!url.startsWith("https://") 
						&& !url.startsWith("http://") || url.endsWith(".apk"))){
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}else{
					mWebView.loadUrl(url);
				}
				// Returning true in every case means the WebView never follows a link by itself.
				// Every navigation goes through the branch above.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				pb.setVisibility(View.GONE);
			}
		});
		
		mWebView.loadUrl(url);
	}	
	
	@Override
	protected void onDestroy() {
		mWebView.clearCache(true);
		mWebView.clearHistory();	
		super.onDestroy();
	}
}
