/*
 * Shows the comment list for one market and commodity and lets the user post a new comment. The
 * start intent carries the two IDs, and initData checks them and the shared start info, builds the
 * HTTP client for the comment server, then loads the first page behind a dialog. Only one query
 * runs at a time: mQueryTask is non-null while a query is in flight. Pull-down, pull-up and the
 * refresh after a post all check it before starting a new QueryCommentTask. A positive count puts
 * the results at the top of the list and a negative count adds them at the bottom.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.adapter.QuotationCommentAdapter;
import gnnt.MEBS.QuotationF.zhyh.utils.EmojiFilter;
import gnnt.MEBS.QuotationF.zhyh.vo.request.ZyhCommentRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.ZyhGetCommentRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhCommentResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhGetCommentResponseVO;
import gnnt.MEBS.Widget.ProgressDialog;

//评论界面
public class QuotationCommentActivity extends BaseActivity {
    //默认请求条数
    public static final int REQUEST_COUNT_DEFAULT = 20;

    /**
     * 市场ID
     */
    public static final String EXTRA_MARKET_ID = "marketID";
    /**
     * 商品ID
     */
    public static final String EXTRA_COMMODITY_ID = "commodityID";

    /**
     * 获取一个启动本类的Intent
     *
     * @param context     一般传入当前类的对象
     * @param marketID    市场ID
     * @param commodityID 商品ID
     * @return 返回一个用于启动本类的Intent
     */
    public static Intent getStartIntent(Context context, String marketID,
                                        String commodityID) {
        // initData reads both extras back and closes the screen with a toast if either one is null
        // or empty.
        Intent intent = new Intent(context, QuotationCommentActivity.class);
        intent.putExtra(EXTRA_MARKET_ID, marketID);
        intent.putExtra(EXTRA_COMMODITY_ID, commodityID);
        return intent;
    }

    private ImageButton mImgBtnBack;
    private PullToRefreshListView mLvComment;
    private EditText mEdtComment;
    private TextView mTvComment;
    private View mLayoutEmpty;

    /**
     * Only query tasks built with showDialog true show this dialog; PutCommentTask shows its own.
     */
    private ProgressDialog mProgressDialog;

    private QuotationCommentAdapter mAdapter;

    /**
     * Supplies the comment server URL and the user identity sent with each post; if it is null at
     * start the activity finishes.
     */
    private QuotationStartInfoVO mQuotationStartInfoVO;
    private HTTPCommunicate mHttpCommunicate;

    private String mMarketID;
    private String mCommodityID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hq_activity_quotation_comment);
        initView();
        initData();
    }

    /**
     * Holds the one query in flight; onPostExecute sets it back to null, and every refresh path
     * starts a query only when it is null or cancelled.
     */
    private QueryCommentTask mQueryTask;

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask does not get onPostExecute, so no result reaches the views of a
        // destroyed activity.
        if (mQueryTask != null && !mQueryTask.isCancelled()) {
            mQueryTask.cancel(true);
        }
        super.onDestroy();
    }

    private void initView() {

        mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mLvComment = (PullToRefreshListView) findViewById(R.id.lv_comment);
        mEdtComment = (EditText) findViewById(R.id.edt_comment);
        mTvComment = (TextView) findViewById(R.id.tv_done);
        mLayoutEmpty = findViewById(R.id.layout_empty);

        mProgressDialog = new ProgressDialog(this);

        mLvComment.setOnRefreshListener(onRefreshListener);
        mImgBtnBack.setOnClickListener(onClickListener);
        mTvComment.setOnClickListener(onClickListener);
        // The keyboard action works the same as tapping tv_done, and returning true consumes the
        // action for every actionId, including when the input is empty.
        mEdtComment
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        String commentContent = mEdtComment.getText().toString();
                        if (TextUtils.isEmpty(commentContent)) {
                            showToast(getString(R.string.hq_quotation_comment_edit_empty));
                        } else {
                            new PutCommentTask().execute();
                        }
                        return true;
                    }
                });

        // setFilters replaces any filters set earlier, so the emoji filter and the 50-character
        // cap are the only input limits.
        mEdtComment.setFilters(new InputFilter[]{new EmojiFilter(),
                new InputFilter.LengthFilter(50)});
        // BOTH turns on both callbacks of onRefreshListener: pull-down at the top and pull-up at
        // the bottom.
        mLvComment.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initData() {
        mMarketID = getIntent().getStringExtra(EXTRA_MARKET_ID);
        mCommodityID = getIntent().getStringExtra(EXTRA_COMMODITY_ID);
        mQuotationStartInfoVO = QuotationManager.getInstance().getQuotationStartInfo();

        if (TextUtils.isEmpty(mMarketID) || TextUtils.isEmpty(mCommodityID) || mQuotationStartInfoVO == null) {
            showToast(R.string.hq_quotation_comment_params_error);
            finish();
        } else {
            mAdapter = new QuotationCommentAdapter(this);
            mLvComment.setAdapter(mAdapter);
            mHttpCommunicate = new HTTPCommunicate(mQuotationStartInfoVO.getHuibaUrl());
            // Time 0 is the anchor the refresh handlers also use for an empty list, and the count
            // is 20, the same as REQUEST_COUNT_DEFAULT.
            mQueryTask = new QueryCommentTask(0, 20, true);
            mQueryTask.execute();
        }
    }

    //获取评论
    PullToRefreshBase.OnRefreshListener2 onRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {

            // While a query is running the pull is ignored; that task's onPostExecute still calls
            // onRefreshComplete and ends the pull indicator.
            if (mQueryTask == null || mQueryTask.isCancelled()) {
                long time = 0l;
                // Anchors on the time of the top row. For example, if the top row has time T the
                // request is (T, 20), and the positive count makes onPostExecute put the results
                // at index 0.
                if (mAdapter.getCount() > 0) {
                    ZyhGetCommentResponseVO.Comment comment = (ZyhGetCommentResponseVO.Comment) mAdapter.getItem(0);
                    time = comment.getTime();
                }
                mQueryTask = new QueryCommentTask(time, REQUEST_COUNT_DEFAULT, false);
                mQueryTask.execute();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

            if (mQueryTask == null || mQueryTask.isCancelled()) {
                long time = 0;
                int count = REQUEST_COUNT_DEFAULT;
                // Anchors on the bottom row with count -20, and the negative sign makes
                // onPostExecute append the results. With an empty list it sends (0, 20), the same
                // request as a pull-down.
                if (mAdapter.getCount() > 0) {
                    time = ((ZyhGetCommentResponseVO.Comment) mAdapter.getItem(mAdapter.getCount() - 1)).getTime();
                    count = -1 * REQUEST_COUNT_DEFAULT;
                }
                mQueryTask = new QueryCommentTask(time, count, false);
                mQueryTask.execute();
            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int viewId = v.getId();
            // Back closes the screen, and any text typed but not sent is lost.
            if (viewId == R.id.imgBtn_back) {

                finish();
            } else if (viewId == R.id.tv_done) {

                String commentContent = mEdtComment.getText().toString();
                if (TextUtils.isEmpty(commentContent)) {
                    showToast(getString(R.string.hq_quotation_comment_edit_empty));
                } else {
                    new PutCommentTask().execute();
                }
            }
        }
    };

    /**
     * Posts the typed text as a comment. The text is read in onPreExecute on the UI thread because
     * doInBackground must not touch views. The non-cancelable dialog blocks input until the result
     * arrives.
     */
    class PutCommentTask extends AsyncTask<Void, Void, RepVO> {
        String commentContent;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            commentContent = mEdtComment.getText().toString();
            progressDialog = new ProgressDialog(QuotationCommentActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected RepVO doInBackground(Void... voids) {

            ZyhCommentRequestVO requestVO = new ZyhCommentRequestVO();
            requestVO.setMarketID(mMarketID);
            requestVO.setCommodityID(mCommodityID);
            requestVO.setNickName(mQuotationStartInfoVO.getUserName());
            requestVO.setUserID(mQuotationStartInfoVO.getUserID());
            requestVO.setPinsCode(mQuotationStartInfoVO.getPinsCode());
            requestVO.setSessionID(String.valueOf(mQuotationStartInfoVO.getSessionID()));
            requestVO.setContent(commentContent);

            return mHttpCommunicate.getResponseVO(requestVO);
        }

        @Override
        protected void onPostExecute(RepVO result) {

            if (!isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Any other result, including null, is ignored without a message once the dialog
                // is dismissed.
                if (result instanceof ZyhCommentResponseVO) {
                    ZyhCommentResponseVO responseVO = (ZyhCommentResponseVO) result;
                    ZyhCommentResponseVO.ZyhCommentResult responseResult = responseVO
                            .getResult();
                    // A retCode of zero or more counts as success; a negative code shows the
                    // server's message instead.
                    if (responseResult.getRetCode() >= 0) {
                        showToast(R.string.hq_quotation_comment_success);
                        //回调
                        mEdtComment.setText("");
                        // The Handler is created in onPostExecute on the main thread, so the
                        // delayed runnable also runs there. It checks isFinishing and the
                        // in-flight guard again because the screen may close or a pull may start
                        // during the one-second wait. If a query is running, this refresh is
                        // skipped.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && (mQueryTask == null || mQueryTask.isCancelled())) {
                                    long time = 0l;
                                    if (mAdapter.getCount() > 0) {
                                        ZyhGetCommentResponseVO.Comment comment = (ZyhGetCommentResponseVO.Comment) mAdapter.getItem(0);
                                        time = comment.getTime();
                                    }
                                    mQueryTask = new QueryCommentTask(time, REQUEST_COUNT_DEFAULT, false);
                                    mQueryTask.execute();
                                }
                            }
                        }, 1000);
                    } else {
                        showToast(responseResult.getRetMessage());
                    }
                }
            }
        }
    }

    /**
     * Fetches one page of comments. time is the anchor taken from a list row, the sign of count
     * picks where results are inserted, and showDialog blocks the screen for the first load only.
     */
    class QueryCommentTask extends AsyncTask<Void, Void, RepVO> {

        private long time;
        private int count;
        private boolean showDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            if (showDialog) {
                mProgressDialog.show();
            }
        }

        public QueryCommentTask(long time, int count, boolean showDialog) {

            this.time = time;
            this.count = count;
            this.showDialog = showDialog;
        }

        @Override
        protected RepVO doInBackground(Void... voids) {

            ZyhGetCommentRequestVO requestVO = new ZyhGetCommentRequestVO();
            requestVO.setMarketID(mMarketID);
            requestVO.setCommodityID(mCommodityID);
            requestVO.setTime(time);
            requestVO.setCount(count);

            return mHttpCommunicate.getResponseVO(requestVO);
        }

        @Override
        protected void onPostExecute(RepVO result) {

            if (!isFinishing()) {
                // The guard is cleared before the result check below, so an unusable response does
                // not block later refreshes.
                mQueryTask = null;
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mLvComment.onRefreshComplete();

                if (!(result instanceof ZyhGetCommentResponseVO)) {
                    return;
                }
                ZyhGetCommentResponseVO responseVO = (ZyhGetCommentResponseVO) result;
                ZyhGetCommentResponseVO.ZyhGetCommentResult responseResult = responseVO.getResult();
                ZyhGetCommentResponseVO.ZyhGetCommentResultList responseResultList = responseVO.getResultList();

                if (responseResult.getRetCode() >= 0) {
                    // When the server sets this flag, all current rows are dropped before the new
                    // ones are merged in.
                    if (responseResult.isClearCache()) {
                        mAdapter.clearDataList();
                    }
                    if (responseResultList != null && responseResultList.getCommentList() != null
                            && !responseResultList.getCommentList().isEmpty()) {
                        mLayoutEmpty.setVisibility(View.GONE);
                        if (count > 0) {
                            // If any incoming comment is pinned, the first pinned row already in
                            // the adapter is removed, so the old pin is not kept next to the new
                            // one. For example, [P, A, B] with P pinned plus a response [P2, C]
                            // with P2 pinned gives [A, B], then [P2, C, A, B] after the prepend.
                            for (ZyhGetCommentResponseVO.Comment comment : responseResultList.getCommentList()) {
                                if (comment.isTop()) {
                                    for (int i = 0; i < mAdapter.getCount(); i++) {
                                        if (((ZyhGetCommentResponseVO.Comment) mAdapter.getItem(i)).isTop()) {
                                            mAdapter.getDataList().remove(i);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            mAdapter.addDataList(0, responseResultList.getCommentList());
                        } else {
                            mAdapter.addDataList(responseResultList.getCommentList());
                        }
                    } else {
                        // An empty response shows the empty layout only when no rows are left, for
                        // example after a clear-cache response. Otherwise the existing rows stay
                        // as they are.
                        if (mAdapter.getCount() <= 0) {
                            mLayoutEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    showToast(responseResult.getRetMessage());
                }
            }
        }
    }
}
