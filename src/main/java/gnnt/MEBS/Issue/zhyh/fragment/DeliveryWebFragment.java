/*
 * Shows the delivery web page inside a WebView, with a progress bar and title. newInstance stores
 * the page URL and module ID as arguments, and onCreate reads them back. onCreateView binds the
 * views and calls initData directly. initData configures the WebView and loads the URL with the
 * session, user and module appended as query parameters.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;

public class DeliveryWebFragment extends BaseFragment {

    public static final String TAG = "DeliveryWebFragment";

    private TextView mTvTitle;
    private WebView mWvDelivery;
    private ProgressBar mProBar;

    /**
     * Both of these fields stay null when no arguments bundle was set, for example when the
     * fragment is not created through newInstance.
     */
    private String mDeliveryURL;
    private String mModuleID;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeliveryURL = bundle.getString("URL");
            mModuleID = bundle.getString("moduleID");
        }
    }

    public static DeliveryWebFragment newInstance(String url, String moduleID) {
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putString("moduleID", moduleID);
        DeliveryWebFragment fragment = new DeliveryWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_delivery_web, container, false);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvTitle.setText(getActivity().getResources().getString(R.string.i_title_delivery_web));
        mWvDelivery = (WebView) view.findViewById(R.id.wv_delivery);
        mProBar = (ProgressBar) view.findViewById(R.id.proBar);

        // initData needs the WebView bound just above, so it is called here rather than earlier in
        // the lifecycle.
        initData();
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    @Override
    public void initData() {
        mWvDelivery.setWebViewClient(client);
        mWvDelivery.getSettings().setSupportZoom(true);
        mWvDelivery.getSettings().setBuiltInZoomControls(true);
        // Wide viewport with overview mode fits the page width to the screen, and zoom lets the
        // user enlarge it.
        mWvDelivery.getSettings().setUseWideViewPort(true);
        mWvDelivery.getSettings().setLoadWithOverviewMode(true);
        mWvDelivery.getSettings().setJavaScriptEnabled(true);
        mWvDelivery.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWvDelivery.setWebChromeClient(new WebChromeClient());

        // Parameters begin with '?', so the stored URL is expected to have no query part of its
        // own. The session and user are read from MemoryData at load time.
        String url = mDeliveryURL + "?sessionID=" + MemoryData.getInstance().getSessionID() + "&userID=" + MemoryData.getInstance().getUserID() + "&FromModuleID=" + mModuleID + "&FromLogonType=mobile&LogonType=web";
        mWvDelivery.loadUrl(url);
    }

    private WebViewClient client = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The bar is shown on each page start and hidden on each finish, so it also tracks
            // pages reached through links.
            mProBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps followed links inside this WebView
            // instead of handing them to another app.
            mWvDelivery.loadUrl(url);
            return true;
        }
    };
}
