/*
 * Shows a web page under a title bar. newInstance stores the URL and title as fragment arguments,
 * and onCreate reads them back. onCreateView then fills in the title, wires the back button and
 * calls initData to configure the WebView and start loading. The WebViewClient keeps navigation
 * inside the same view and shows the progress bar from page start to page finish.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.R;

public class WebFragment extends BaseFragment
{
	/**
	 * Argument keys shared by newInstance and onCreate; changing the key on one side only leaves
	 * the URL or title null.
	 */
	public final static String URL_TAG = "url_tag";
	public final static String TITLE_TAG = "title_tag";
	private WebView mWebView;
	private TextView mTvTitle;
	private ImageButton mImgBtnBack;

	private String mLoadURL;
	private String mTitle;
	private ProgressBar mProBar;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			mLoadURL = bundle.getString(URL_TAG);
			mTitle = bundle.getString(TITLE_TAG);
		}
	}

	/**
	 * Passing the values as arguments rather than setting fields lets Android restore them when it
	 * recreates the fragment.
	 */
	public static WebFragment newInstance(String loadURL, String title)
	{
		Bundle bundleData = new Bundle();
		bundleData.putString(URL_TAG, loadURL);
		bundleData.putString(TITLE_TAG, title);
		WebFragment fragment = new WebFragment();
		fragment.setArguments(bundleData);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.tm6_fragment_web, container, false);

		mTvTitle = v.findViewById(R.id.tm_tv_title);
		mTvTitle.setText(mTitle);

		mImgBtnBack = v.findViewById(R.id.tm_imgBtn_back);
		mImgBtnBack.setVisibility(View.VISIBLE);

		mImgBtnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 父Fragment能处理返回时交给它，否则弹出回退栈
				Fragment fragment = getParentFragment();
				if (fragment != null && fragment instanceof I_Fragment)
				{
					((I_Fragment) fragment).onBackPressed();
				}
				else if (fragmentManager.getBackStackEntryCount() > 0)
				{
					// With no I_Fragment parent and an empty back stack, the button does nothing.
					fragmentManager.popBackStack();
				}

			}
		});

		mWebView = v.findViewById(R.id.tm_wv_delivery);
		mProBar = v.findViewById(R.id.tm_proBar);
		initData();

		return v;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initData()
	{
		WebSettings webSettings;
		mWebView.setWebViewClient(client);
		webSettings = mWebView.getSettings();
		// Zoom together with wide viewport and overview mode lets a page render at its own width,
		// scaled down to fit the screen, and still be zoomed in.
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// A plain WebChromeClient is set so that browser features driven by scripts, such as alert
		// dialogs, are handled inside the view.
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl(mLoadURL);
	}

	private WebViewClient client = new WebViewClient()
	{

		@Override
		public void onPageFinished(WebView view, String url)
		{
			mProBar.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			mProBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Every link is loaded in this same WebView and true is returned, so no external
			// browser opens; the hooks above then show and hide the bar for the new page.
			mWebView.loadUrl(url);
			return true;
		}

	};

}
