/*
 * Shows a web page inside a header bar whose title, buttons and address are all chosen by a tag
 * string passed in the fragment arguments. The factories store the tag, plus an optional base
 * address and module ID, in a Bundle. onCreate reads them back, onCreateView sets the title and
 * then calls initData, and initData configures the WebView and loads the address it builds from
 * the session held in MemoryData. The WebViewClient drives the progress bar and records the
 * current address. Picker and permission results are handed back to the chrome client that
 * requested them.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.util.PickImageWebChromeClient;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_IssueFunctionKey;

import java.util.Locale;

public class WebFragment extends BaseFragment implements View.OnClickListener {


    private WebView mWebView;
    private String mModuleID;
    private String mTag;
    /**
     * Starts as the base address from the arguments, which only the delivery branch of initData
     * uses. The WebViewClient overwrites it whenever a link is followed or a page finishes, so
     * after the first load it holds the last visited address.
     */
    private String mURL;
    private TextView mTvTitle;
    private ProgressBar mProBar;
    private ImageButton mImgBtnBack;
    private ImageButton mImgBtnRefresh;
    /**
     * 页面类型标识，决定标题和加载的网址
     */
    public static final String TAG_DELIVERY = "delivery";
    /**
     * Each tag picks both the title in onCreateView and the address in initData. A tag that
     * matches none of them leaves the title null.
     */
    public static final String TAG_JHJH = "jhjh";
    public static final String TAG_YSQJH = "ysqjh";
    public static final String TAG_ZFGPF = "zfgpf";
    public static final String TAG_HZPT = "hzpt";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read here, before onCreateView runs, so mTag is already known when the
        // title is chosen. If there are no arguments, all three fields stay null and no tag branch
        // matches.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mURL = bundle.getString("URL");
            mModuleID = bundle.getString("moduleID");
            mTag = bundle.getString("tag");
        }
    }

    /**
     * 根据功能键获取实例
     *
     * @param issueFunctionKey 功能键
     * @return 实例
     */

    public static WebFragment newInstance(E_IssueFunctionKey issueFunctionKey) {
        // Only the tag is stored, so onCreate reads null for the URL and module ID. The four tags
        // mapped here build their addresses without either of them. Any other key leaves the tag
        // null, and TAG_DELIVERY can't be produced by this factory.
        Bundle bundle = new Bundle();
        String strTag = null;
        if (issueFunctionKey == E_IssueFunctionKey.Interaction_JHJH){
            strTag = TAG_JHJH;
        }else if (issueFunctionKey == E_IssueFunctionKey.Interaction_YSQJH){
            strTag =  TAG_YSQJH;
        }else if (issueFunctionKey == E_IssueFunctionKey.Interaction_ZFGPF){
            strTag = TAG_ZFGPF;
        }else if (issueFunctionKey == E_IssueFunctionKey.CooperationPlatform){
            strTag = TAG_HZPT;
        }
        bundle.putString("tag", strTag);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * This is the only factory that can supply a base address and module ID, and only the
     * TAG_DELIVERY branch of initData reads them.
     */
    public static WebFragment newInstance(String url, String moduleID, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putString("moduleID", moduleID);
        bundle.putString("tag", tag);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i_fragment_web, container, false);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mImgBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mImgBtnRefresh = (ImageButton) view.findViewById(R.id.imgBtn_refresh);
        String strTitle = null;

        if (TAG_DELIVERY.equals(mTag)) {
            //标题
            strTitle = getActivity().getResources().getString(R.string.i_title_delivery_web);
            // The delivery page gets no header back or refresh buttons, so the user can't leave or
            // reload it from this header.
            mImgBtnBack.setVisibility(View.GONE);
            mImgBtnRefresh.setVisibility(View.GONE);
        } else if (TAG_JHJH.equals(mTag)) {
            strTitle = mContext.getString(R.string.i_title_search_jhjh);
        } else if (TAG_YSQJH.equals(mTag)) {
            strTitle = mContext.getString(R.string.i_title_search_ysqjh);
        } else if (TAG_ZFGPF.equals(mTag)) {
            strTitle = mContext.getString(R.string.i_title_search_zfgup);
        } else if (TAG_HZPT.equals(mTag)) {
            //合作平台
            strTitle = mContext.getString(R.string.i_title_search_hzpt);
        }
        mTvTitle.setText(strTitle);
        // The WebView and progress bar must be looked up before initData runs, because initData
        // configures the WebView and starts a load whose callbacks touch mProBar.
        mWebView = (WebView) view.findViewById(R.id.wv_delivery);
        mProBar = (ProgressBar) view.findViewById(R.id.proBar);
        mImgBtnBack.setOnClickListener(this);
        mImgBtnRefresh.setOnClickListener(this);
        initData();
        return view;
    }

    /**
     * 加载网页
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        // The client has to be attached before loadUrl, or the first page's start and finish
        // callbacks never update the progress bar or mURL.
        mWebView.setWebViewClient(client);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Activity launches and permission requests are routed through the fragment itself, so
        // their results arrive in onActivityResult and onRequestPermissionsResult below, which
        // pass them back to mClient.
        mClient = new PickImageWebChromeClient(getContext(), null) {
            @Override
            protected void startActivityForResultDelegate(Intent intent, int requestCode) {
                WebFragment.this.startActivityForResult(intent, requestCode);
            }

            @Override
            protected void requestPermissionsDelegate(String[] permissions, int requestCode) {
                WebFragment.this.requestPermissions(permissions, requestCode);
            }
        };
        mWebView.setWebChromeClient(mClient);

        String URL = null;
        if (TAG_DELIVERY.equals(mTag)) {
            // The session ID, user ID and module ID are appended as query parameters to the base
            // address from the arguments. For example, base B with module M gives
            // B?sessionID=…&userID=…&FromModuleID=M&FromLogonType=mobile&LogonType=web.
            URL = mURL + "?sessionID=" + MemoryData.getInstance().getSessionID() + "&userID=" + MemoryData.getInstance().getUserID() + "&FromModuleID=" + mModuleID + "&FromLogonType=mobile&LogonType=web";
        } else if (TAG_JHJH.equals(mTag)) {
            // The other tags use fixed addresses. Each differs only in requestName and carries the
            // user, the session and the language code from getLanguage.
            URL = "http://trade-server.example:29016/tradeweb_front/mobileApplyInterAction/applyInter.do?requestName=getUserInterActionList&userID=" + MemoryData.getInstance().getUserID() + "&sessionID=" + MemoryData.getInstance().getSessionID() + "&type=mobile&clientType=gj&_LANG=" + getLanguage();
        } else if (TAG_YSQJH.equals(mTag)) {
            URL = "http://trade-server.example:29016/tradeweb_front/mobileApplyInterAction/applyInter.do?requestName=getUserApplyInterActionList&userID=" + MemoryData.getInstance().getUserID() + "&sessionID=" + MemoryData.getInstance().getSessionID() + "&type=mobile&clientType=gj&_LANG=" + getLanguage();
        } else if (TAG_ZFGPF.equals(mTag)) {
            URL = "http://trade-server.example:29016/tradeweb_front/mobileApplyInterAction/applyInter.do?requestName=getPaymentActionList&userID=" + MemoryData.getInstance().getUserID() + "&sessionID=" + MemoryData.getInstance().getSessionID() + "&type=mobile&clientType=gj&_LANG=" + getLanguage();
        } else if (TAG_HZPT.equals(mTag)) {
            URL = "http://www.partner-platform.example/funds/inMoney.htm?flag=mobile&userID=" + MemoryData.getInstance().getUserID() + "&sessionID=" + MemoryData.getInstance().getSessionID() + "&type=mobile&_LANG=" + getLanguage();
        }
        mWebView.loadUrl(URL);
    }

    /**
     * Only the country part of the current locale is checked. "CN" returns 1, the US country code
     * returns 3, and anything else returns 2, including a locale with no country.
     */
    private int getLanguage() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String Country = locale.getCountry();
        if (Country.equals("CN")) {
            return 1;
        } else if (Country.equals(Locale.US.getCountry())) {
            return 3;
        }
        return 2;
    }

    /**
     * Created when the fragment is constructed, but the callbacks only run once initData has
     * attached it and a load has begun, by which point mProBar is set.
     */
    private WebViewClient client = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            mProBar.setVisibility(View.GONE);
            mURL = url;
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The address is loaded in this same WebView and true is returned, so the platform
            // doesn't also handle the link. That keeps navigation inside the fragment.
            mWebView.loadUrl(url);
            mURL = url;
            return true;
        }
    };

    @Override
    public void onClick(View v) {
        // If the parent fragment implements I_Fragment, it handles back. Otherwise the fragment
        // back stack is popped if it has entries, and nothing happens when it is empty.
        if (v.getId() == R.id.imgBtn_back) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment instanceof I_Fragment) {
                ((I_Fragment) parentFragment).onBackPressed();
            } else if (mFragmentManager.getBackStackEntryCount() > 0) {
                mFragmentManager.popBackStack();
            }
        } else if (v.getId() == R.id.imgBtn_refresh) {
            mWebView.reload();
        }
    }

    /**
     * This stays null until initData runs, and both result callbacks below call into it.
     */
    private PickImageWebChromeClient mClient;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mClient.onActivityResult(requestCode, resultCode, data);
    }
}
