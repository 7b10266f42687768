/*
 * Shows a web page in a WebView inside a fragment, taking the URL, the title and two
 * button-visibility flags from the arguments bundle that the newInstance factories build. onCreate
 * reads that bundle, and onCreateView wires the back and close controls before calling initData,
 * which configures the WebView and loads the URL. The client below keeps the progress bar and
 * title text in step with page loads. It also asks the trade-management layer for a re-login
 * dialog when a session-expired page finishes. The back button and onBackPressed both step back
 * through WebView history first.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class M6BankWebFragment extends BaseFragment {

    public static final String   URL_TAG   = "url_tag";
    public static final String   TITLE_TAG = "title_tag";

    private String mLoadURL;
    private String mTitle;
    private ImageButton mImgBtnBack;
    private TextView mTvTitle;
    private ProgressBar mProBar;
    private WebView mWebView;

    /**
     * These defaults are replaced in onCreate by bundle.getBoolean, which yields false for a
     * missing key. So an instance from the two-argument newInstance ends up with both flags false.
     */
    private  boolean isDisplayBack=true;
    private  boolean isDisplayClose=true;

    public static final String  DisplayClose= "DisplayClose";
    public static final String  DisplayBack= "DisplayBack";

    private TextView tm_close_back;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments at all, every field keeps its initial value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLoadURL = bundle.getString(URL_TAG);
            mTitle = bundle.getString(TITLE_TAG);
            isDisplayBack=bundle.getBoolean(DisplayBack);
            isDisplayClose=bundle.getBoolean(DisplayClose);
        }
    }

    /**
     * Only the URL and title are stored here. Because onCreate reads the absent DisplayBack key as
     * false, the back button of this variant ends up GONE.
     */
    public static M6BankWebFragment newInstance(String url, String title) {
        Bundle b = new Bundle();
        b.putString(URL_TAG, url);
        b.putString(TITLE_TAG, title);
        M6BankWebFragment f = new M6BankWebFragment();
        f.setArguments(b);
        return f;
    }

    public static M6BankWebFragment newInstance(String url, String title , boolean isDisplayBack ,boolean isDisplayClose) {
        Bundle b = new Bundle();
        b.putString(URL_TAG, url);
        b.putString(TITLE_TAG, title);
        b.putBoolean(DisplayBack, isDisplayBack);
        b.putBoolean(DisplayClose, isDisplayClose);

        M6BankWebFragment f = new M6BankWebFragment();
        f.setArguments(b);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm6_fragment_web, container, false);
        tm_close_back=(TextView) view.findViewById(R.id.tm_close_back);
        mTvTitle = (TextView) view.findViewById(R.id.tm_tv_title);
        mImgBtnBack = (ImageButton) view.findViewById(R.id.tm_imgBtn_back);
        mImgBtnBack.setVisibility(View.VISIBLE);
        if (isDisplayClose){
            tm_close_back.setVisibility(View.VISIBLE);
        }else{
            tm_close_back.setVisibility(View.VISIBLE);
        }
        if (isDisplayBack){
            mImgBtnBack.setVisibility(View.VISIBLE);
        }else{
            mImgBtnBack.setVisibility(View.GONE);
        }

        // Back navigates WebView history first. With no history, it lets a parent that implements
        // I_Fragment handle back. Otherwise it pops the inherited fragmentManager, but only when
        // its back stack has entries, so an empty stack is left untouched.
        mImgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mWebView is assigned later in onCreateView, but before the view can be clicked,
                // so it is set by the time this runs.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    Fragment managerFragment = getParentFragment();
                    if (managerFragment != null && managerFragment instanceof I_Fragment) {
                        ((I_Fragment) managerFragment).onBackPressed();
                    } else {
                        if (fragmentManager.getBackStackEntryCount() > 0) fragmentManager.popBackStack();
                    }
                }
            }
        });
        tm_close_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close skips WebView history entirely and hands the fragment manager and the
                // value 1 to FragmentsManager.
                FragmentsManager.getInstance().backPressFragmentsManagerStack(fragmentManager,1);
            }
        });
        // Both views must be found before initData. initData uses mWebView directly, and the
        // client callbacks it installs use mProBar.
        mWebView = (WebView) view.findViewById(R.id.tm_wv_delivery);
        mProBar = (ProgressBar) view.findViewById(R.id.tm_proBar);

        initData();
        return view;
    }

    /**
     * Returns true when the back press was consumed by going back in WebView history, and false so
     * the caller handles it. It depends on onCreateView having set mWebView.
     */
    @Override
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The client is set before loadUrl so that the first page's start and finish callbacks reach
     * it. Wide viewport with overview mode makes pages open zoomed out to fit the screen.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        mWebView.setWebViewClient(client);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient());

        String url = mLoadURL;
        mWebView.loadUrl(url);
    }

    /**
     * As a field initializer this runs at construction, before onCreateView, so the client already
     * exists when initData installs it.
     */
    private WebViewClient client = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            mProBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
            // The page's document title is available once loading finishes. At onPageStarted the
            // title can still be that of the previous page.
            mTvTitle.setText(view.getTitle());
            // 会话失效页面，提示重新登录
            if(url.contains("nosession.action")||url.contains("nosession.jsp")){
                GnntLog.e("xxxxx", "onPageFinished  "+url);
                TradeManagementInterface.getInstance().displayReLoginDialog(-111,getContext().getResources().getString(R.string.TransactionManagement_M6BankWebFragment_java_0));
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
            mTvTitle.setText(view.getTitle());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded into this same WebView, and returning true stops the system
            // from handling the URL itself. The title set here still belongs to the current page
            // until onPageFinished replaces it.
            mWebView.loadUrl(url);
            mTvTitle.setText(view.getTitle());
            GnntLog.e("xxxxx", "should   " + url);
            return true;
        }

    };
}
