/*
 * Lists commodities open for subscription in a pull-to-refresh list and runs the subscription flow
 * in a popup at the bottom of the screen. List, detail and order requests are queued as
 * CommunicateTask objects through MemoryData, and their responses return through
 * onReceiveRepVOListener, which branches on the response type. A list response rebuilds mDataList.
 * A detail response fills the popup and stores the quantity bounds. An order response closes the
 * popup and marks issue data as changed. A row's issue button, or arguments given at creation,
 * call issueOrder; its submit button checks the quantity against the stored bounds, re-checks the
 * commodity on a worker thread and only then asks for confirmation before sending the order.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.adapter.CommonAdapter;
import gnnt.MEBS.Issue.zhyh.adapter.ViewHolder;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.vo.ERefreshDataType;
import gnnt.MEBS.Issue.zhyh.vo.Format;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.IssueCommodityDetailReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.IssueCommodityReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.IssueOrderReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.IssueCommodityDetailRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.IssueCommodityRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.IssueOrderRepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 标准认购
 */
public class IssueCommodityFragment extends BaseFragment
{
	public static final String TAG = "IssueCommodityFragment";
    /**
     * Shown when the last list response produced no rows, hidden otherwise.
     */
    private  LinearLayout mLlEmpty;
	/**
	 * Popup for the current subscription, replaced by each issueOrder call and set to null by the
	 * close icon; response handling and the row buttons both read it.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Quantity and commodity ID captured when validation passes, read later by submit when the
	 * order request is built.
	 */
	private String mQuantity;
	private String mCommodityIDMain;
	/**
	 * Text used to prefill the quantity box; comes from the creation arguments.
	 */
	private String mRequestQuantity;
    private CommodityListAdapter mAdapter;     
    private PullToRefreshListView mLvCommodity;
    /**
     * Rows keyed by getter-style names; the adapter holds this same list, so clearing and adding
     * here followed by notifyDataSetChanged updates the screen.
     */
    private List<HashMap<String, Object>> mDataList = new ArrayList<>();
    /**
     * Bounds stored from the detail response and stay 0 until it arrives; while mMaxIssueSum is 0
     * every positive quantity is refused as above the maximum.
     */
    private int mMinChangeSum=0;
    private int mMinIssueSum=0;
    private int mMaxIssueSum=0;
	private View mView;

	/**
	 * Android re-creates fragments through a public no-argument constructor; newInstance is the
	 * path that supplies arguments.
	 */
	public IssueCommodityFragment()
	{
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With arguments, the subscription popup opens at once for the given commodity; without
        // them the fragment only shows the list.
        Bundle bundle=getArguments();
        if (bundle!=null){
            String commodityID=bundle.getString("commodityId");
            int quantity=bundle.getInt("quantity");
            // getInt returns 0 for a missing key, so the box would then be prefilled with "0".
            mRequestQuantity=quantity+"";
            issueOrder(commodityID);
        }

    }

    /**
     * 根据认购信息创建实例
     */
    public static IssueCommodityFragment newInstance(IssueSubscribeVO issueSubscribeVO){

        // Packs the commodity ID and quantity under the keys that onCreate reads back.
        Bundle bundle=new Bundle();
        bundle.putString("commodityId",issueSubscribeVO.getCommodityId());
        bundle.putInt("quantity",issueSubscribeVO.getQuantity());
        IssueCommodityFragment commodityFragment=new IssueCommodityFragment();
        commodityFragment.setArguments(bundle);
        return commodityFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.i_fragment_issue_commodity,
            container, false);
        mLvCommodity = (PullToRefreshListView)view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout)view.findViewById(R.id.ll_empty);

        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Until MemoryData reports initialisation finished, a pull only stops the spinner
                // and sends nothing; otherwise the list is reloaded with dialog type 2, whereas
                // initData and refresh use 0.
                if (!MemoryData.getInstance().initIsFinish())
				{
					mLvCommodity.onRefreshComplete();
				}
				else
				{
					updateData(2);
				}
                
            }

        });

        mAdapter = new CommodityListAdapter(getActivity(),
            R.layout.i_item_issue_commodity, mDataList);

        mLvCommodity.setAdapter(mAdapter);

        // Hands the response listener to the base class so this fragment's queued tasks report
        // back here.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    /**
     * Single entry point for every response this fragment receives, dispatched by the runtime type
     * of the response.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener()
	{
		@Override
		public void onReceiveRepVO(RepVO repVO)
		{
			// Stops the pull spinner on every response, including detail and order responses, so
			// it never stays spinning.
			mLvCommodity.onRefreshComplete();
			if (repVO==null)
			{
				return;
			}
			if (repVO instanceof IssueCommodityRepVO)
			{
				IssueCommodityRepVO commodityRepVO = (IssueCommodityRepVO) repVO;
				// The list is cleared before the result is checked, so a failed response leaves an
				// empty list, and the adapter is notified before returning.
				mDataList.clear();
				if (commodityRepVO.getResult() == null || commodityRepVO.getResult().getRetcode() != 0)
                {
					DialogTool.createConfirmDialog(getActivity(),
							getActivity().getString(R.string.i_confirm_dialog_title),
							commodityRepVO.getResult() == null ? "" : commodityRepVO.getResult().getRetMessage(),
							getActivity().getString(R.string.i_ok), "", null,
							null, -1).show();
					mAdapter.notifyDataSetChanged();
					return;
				}
				// Loops getTotalRecord times over getIssueInfoList, relying on that list holding
				// at least that many entries.
				int ttlrec = commodityRepVO.getResult().getTotalRecord();
				if (ttlrec > 0)
				{
					for (int i = 0 ; i < ttlrec ; i++)
					{
						HashMap<String, Object> map = new HashMap<String, Object>();

						IssueCommodityRepVO.M_IssueInfo info = commodityRepVO.getResultList()
								.getIssueInfoList()
								.get(i);
						String commodityName = info.getCommodityName();
						// A commodity with an empty name is shown by its ID instead.
						if (TextUtils.isEmpty(commodityName))
						{
							map.put("getCommodityName", info.getCommodityID());
						}
						else
						{
							map.put("getCommodityName", commodityName);
						}

						map.put("getCommodityID", info.getCommodityID());
						map.put("getIssuePrice", info.getIssuePrice());
						map.put("getIssueQTY", info.getIssueQTY());
						map.put("getEndDate", info.getEndDate());
						map.put("getStartDate", info.getStartDate());
						mDataList.add(map);
						
					}
				}
                if (mDataList.size() == 0)
                    mLlEmpty.setVisibility(View.VISIBLE);
                else
                    mLlEmpty.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
			}
			else if (repVO instanceof IssueCommodityDetailRepVO)
			{
				IssueCommodityDetailRepVO detailRepVO = (IssueCommodityDetailRepVO) repVO;
				// Fills the popup view inflated by the latest issueOrder call; the popup is
				// already on screen, so these fields change after it appears.
				if (detailRepVO.getResult().getRetcode() != 0)
				{
					DialogTool.createConfirmDialog(getActivity(),
							getActivity().getString(R.string.i_confirm_dialog_title),
							detailRepVO.getResult().getRetMessage(),
							getActivity().getString(R.string.i_ok), "", null,
							null, -1).show();
				}
				else
				{
					IssueCommodityDetailRepVO.IssueCommodityDetailRepResult info = detailRepVO.getResult();
					((TextView) mView.findViewById(R.id.tv_commodity_id)).setText(info.getCommodityID());
					((TextView) mView.findViewById(R.id.tv_commodity_name)).setText(info.getCommodityName());
					((TextView) mView.findViewById(R.id.tv_issue_price)).setText(StrConvertTool.fmtDouble2((info.getIssuePrice())));
					((TextView) mView.findViewById(R.id.tv_issue_qty)).setText(StrConvertTool.fmtDoublen(info.getIssueQTY(),0));
					((TextView) mView.findViewById(R.id.tv_min_issue_qty)).setText(StrConvertTool.fmtDoublen(info.getMinQuantity(),0));
					((TextView) mView.findViewById(R.id.tv_max_issue_qty)).setText(StrConvertTool.fmtDoublen(info.getMaxQuantity(),0));
					((TextView) mView.findViewById(R.id.tv_min_change_qty)).setText(StrConvertTool.fmtDoublen(info.getMinChangeQuantity(),0));
					((TextView) mView.findViewById(R.id.tv_start_date)).setText(info.getStartDate());
					((TextView) mView.findViewById(R.id.tv_end_date)).setText(info.getEndDate());
					((TextView) mView.findViewById(R.id.tv_max_able_qty)).setText(StrConvertTool.fmtDoublen(info.getMaxAbleQuantity(),0));
                    // Each bound is formatted with zero decimals and then parsed back, so a
                    // minimum change quantity that formats as "100" is stored as 100.
                    mMinChangeSum =Integer.parseInt(StrConvertTool.fmtDoublen(info.getMinChangeQuantity(),0));
                    mMinIssueSum=Integer.parseInt(StrConvertTool.fmtDoublen(info.getMinQuantity(),0));
                    mMaxIssueSum=Integer.parseInt(StrConvertTool.fmtDoublen(info.getMaxQuantity(),0));
                    GnntLog.d(mTag,"minChangeSum-->"+ mMinChangeSum+";minIssueSum-->"+ mMinIssueSum+"maxIssueSum-->"+ mMaxIssueSum);
				}
			}
			else if (repVO instanceof IssueOrderRepVO)
			{
				IssueOrderRepVO issueOrderRepVO = (IssueOrderRepVO) repVO;

                // On failure the dialog's OK button closes the popup; the popup stays open until
                // the user confirms.
                if (issueOrderRepVO.getResult() == null || issueOrderRepVO.getResult().getRetcode() != 0)
                {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            issueOrderRepVO.getResult() == null ? "" : issueOrderRepVO.getResult().getRetMessage(),
                            getActivity().getString(R.string.i_ok), "", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    mPopupWindow.dismiss();
                                }
                            }, null, -1).show();
                }
                else
                {
                    // On success the popup closes before the message appears, and the change time
                    // is stamped so other screens watching issue data can reload.
                    mPopupWindow.dismiss();

                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.i_confirm_dialog_title),
                            getActivity().getString(R.string.i_issue_success),
                            getActivity().getString(R.string.i_ok), "", null,
                            null, -1).show();
                    MemoryData.getInstance()
                            .refreshDataChangeTime(ERefreshDataType.ISSUE_DATA_CHANGE);
                }

			}
		}
	};

    @Override
    public void initData()
    {
        super.initData();
        // The first load uses dialog type 0, the same as refresh.
        updateData(0);
    }

	private void updateData(int dialogType)
	{

		IssueCommodityReqVO issueCommodityReqVO = new IssueCommodityReqVO();
        issueCommodityReqVO.setUserID(MemoryData.getInstance().getUserID());
        issueCommodityReqVO.setSessionID(MemoryData.getInstance().getSessionID());
		// An empty commodity ID requests the whole list rather than a single commodity.
		issueCommodityReqVO.setCommodityID("");
		// The task is queued rather than run here; its response arrives through
		// onReceiveRepVOListener.
		CommunicateTask task = new CommunicateTask(this, issueCommodityReqVO);
		task.setDialogType(dialogType);
		MemoryData.getInstance().addTask(task);
	}

	/**
	 * Re-queries one commodity synchronously on a new thread, then goes back to the UI thread: one
	 * or more records lead to submit, zero records close the popup with a toast, and a failed
	 * result returns silently with the popup left open.
	 */
	private void issueCommodityThreadOne(final String commodity)
	{
        final IssueCommodityReqVO issueCommodityReqVO=new IssueCommodityReqVO();
        issueCommodityReqVO.setUserID(MemoryData.getInstance().getUserID());
        issueCommodityReqVO.setSessionID(MemoryData.getInstance().getSessionID());

		issueCommodityReqVO.setCommodityID(commodity);
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
                final IssueCommodityRepVO commodityRepVO=(IssueCommodityRepVO) MemoryData.getInstance().getHttpCommunicate().getResponseVO(issueCommodityReqVO);

                // Skips the UI step when the fragment has been detached while the request was
                // running.
                if (getActivity()!=null)
                {
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (commodityRepVO.getResult()==null||commodityRepVO.getResult().getRetcode()!=0)
                            {
                                return;
                            }
                            int ttlrec = commodityRepVO.getResult().getTotalRecord();
                            if (ttlrec>0)
                            {
                                submit();
                            }
                            else
                            {
                                mPopupWindow.dismiss();
                                Toast.makeText(getActivity(), getActivity().getString(R.string.i_issue_lose),
                                        Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                }
			}
		}).start();

	}
	
	@Override
	public void refresh(ERefreshDataType refreshDataType)
	{
		// Only the REFRESH and SHOW types reload the list; every other type is ignored.
		if (refreshDataType == ERefreshDataType.REFRESH || refreshDataType == ERefreshDataType.SHOW)
		{
			updateData(0);
		}
	}

	protected void issueOrder(String commodityId)
	{
		// Each call inflates a new popup view and replaces mView and mPopupWindow, so the detail
		// response always fills the most recent popup.
		mView = getActivity().getLayoutInflater().inflate(R.layout.i_ppw_issue, null);
		mPopupWindow = new PopupWindow(mView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);

		IssueCommodityDetailReqVO detailReqVO = new IssueCommodityDetailReqVO();
        detailReqVO.setUserID(MemoryData.getInstance().getUserID());
        detailReqVO.setSessionID(MemoryData.getInstance().getSessionID());
		detailReqVO.setCommodityID(commodityId);
		// The detail request is queued before the popup is shown; the fields and bounds fill in
		// when the response arrives.
		CommunicateTask task = new CommunicateTask(this, detailReqVO, false);
		MemoryData.getInstance().addTask(task);


		// Focusable lets the quantity box take keyboard input; the background drawable set next
		// lets PopupWindow dismiss on an outside touch on older Android versions.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);

		mPopupWindow.setBackgroundDrawable(new PaintDrawable());
		mPopupWindow.setAnimationStyle(R.style.DialogAnimBottom);

        // Resize mode keeps the popup above the soft keyboard while the quantity is typed.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
		ImageView iv = (ImageView) mView.findViewById(R.id.iv_close);
		Button btnSubmit = (Button) mView.findViewById(R.id.btn_submit);
		Button btnIssueAll = (Button) mView.findViewById(R.id.btn_issue_all);
		final TextView tvMaxAble =  (TextView) mView.findViewById(R.id.tv_max_able_qty);
		final TextView tvCommodityID = (TextView) mView.findViewById(R.id.tv_commodity_id);
		final EditText edtSum= (EditText) mView.findViewById(R.id.edt_issue_sum);
        edtSum.setText(mRequestQuantity);

		// One listener serves the close icon, submit and issue-all buttons, branching on the
		// clicked view's ID.
		android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				int id = v.getId();
				if (id == R.id.iv_close)
				{
					mPopupWindow.dismiss();
					// Nulling the field makes a row's issue button open a new popup instead of
					// trying to dismiss this one.
					mPopupWindow = null;
				}
				else if (id == R.id.btn_submit)
				{
                    // Checks run in order: empty, not positive, below minimum, above maximum, not
                    // a multiple of the minimum change; for example, with bounds 100, 1000 and
                    // 100, 250 stops at the last check (250 % 100 = 50) and 300 passes.
                    if (TextUtils.isEmpty(edtSum.getText().toString())) {
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.i_confirm_dialog_title),
                                getActivity().getString(R.string.i_is_not_empty),
                                getActivity().getString(R.string.i_ok), "", null,
                                null, -1).show();
                        edtSum.requestFocus();
                    }
                    else if (Integer.parseInt(edtSum.getText().toString())<=0){
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.i_confirm_dialog_title),
                                getActivity().getString(R.string.i_issue_no_zero),
                                getActivity().getString(R.string.i_ok), "", null,
                                null, -1).show();
                        edtSum.requestFocus();
                    }
                    else if (Integer.parseInt(edtSum.getText().toString())<mMinIssueSum)
                    {
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.i_confirm_dialog_title),
                                getActivity().getString(R.string.i_issue_d_zero),
                                getActivity().getString(R.string.i_ok), "", null,
                                null, -1).show();
                        edtSum.requestFocus();
                    }
                    else if (Integer.parseInt(edtSum.getText().toString())>mMaxIssueSum)
                    {
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.i_confirm_dialog_title),
                                getActivity().getString(R.string.i_issue_x_max_issue),
                                getActivity().getString(R.string.i_ok), "", null,
                                null, -1).show();
                        edtSum.requestFocus();
                    }
                    else if (mMinChangeSum != 0 && Integer.parseInt(edtSum.getText().toString())% mMinChangeSum!=0)
					{

						DialogTool.createConfirmDialog(getActivity(),
								getActivity().getString(R.string.i_confirm_dialog_title),
								getActivity().getString(R.string.i_issue_min_change_sum),
								getActivity().getString(R.string.i_ok), "", null,
								null, -1).show();

                        edtSum.requestFocus();
                    }
                    else 
					{
                        // ID and quantity are stored in fields now because submit runs later from
                        // a dialog callback and reads them there.
                        mCommodityIDMain = tvCommodityID.getText().toString();
                        mQuantity =edtSum.getText().toString();
						issueCommodityThreadOne(tvCommodityID.getText().toString());

					}
				}
				else if (id == R.id.btn_issue_all)
				{
                    // Copies the displayed maximum available quantity into the box, which still
                    // has to pass the same checks on submit.
                    edtSum.setText(tvMaxAble.getText().toString());
				}
			}
		};
		iv.setOnClickListener(onClickListener);
		btnSubmit.setOnClickListener(onClickListener);
		btnIssueAll.setOnClickListener(onClickListener);

	}

	/**
	 * Shows a confirm/cancel dialog; only OK builds and queues the order from the captured fields,
	 * and its response is handled in the IssueOrderRepVO branch.
	 */
	protected void submit()
	{
		DialogTool.createConfirmDialog(getActivity(),
			getActivity().getString(R.string.i_confirm_dialog_title),
			getActivity().getString(R.string.i_issue_confirm),
			getActivity().getString(R.string.i_ok),
			getActivity().getString(R.string.i_cancel), 
		new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

                IssueOrderReqVO issueOrderReqVO=new IssueOrderReqVO();
                issueOrderReqVO.setUserID(MemoryData.getInstance().getUserID());
                issueOrderReqVO.setSESSION_ID(MemoryData.getInstance().getSessionID());
				issueOrderReqVO.setCommodityID(mCommodityIDMain);
				issueOrderReqVO.setIssueQuantity(mQuantity);
				issueOrderReqVO.toXmlString();
				// Passes false as the third argument, as the detail request in issueOrder does,
				// unlike the list requests, which pass a dialog type.
				CommunicateTask task = new CommunicateTask(IssueCommodityFragment.this, issueOrderReqVO, false);
				MemoryData.getInstance().addTask(task);
			}
		},
			null, -1).show();
	}
	
	/**
	 * Binds each row map to the item layout and wires the row's issue button to the popup.
	 */
	private class CommodityListAdapter extends CommonAdapter<HashMap<String, Object>>
	{

		public CommodityListAdapter(Context context, int resourcesId, List<HashMap<String, Object>> dates)
		{
			super(context, resourcesId, dates);
		}

		@Override
		public void convert(ViewHolder holder, HashMap<String, Object> map, final int position)
		{	
				// Long names show a toast when too long to fit the cell.
				holder.setText(R.id.tv_commodity_name, getFormatResult(map.get("getCommodityName"), Format.NONE))
                        .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());

				holder.setText(R.id.tv_issue_price, getFormatResult(map.get("getIssuePrice"), Format.YUAN));
				
				holder.setText(R.id.tv_issue_qty, getFormatResult(map.get("getIssueQTY"), Format.DOUBLE0));
				
				holder.setText(R.id.tv_commodity_id, getFormatResult(map.get("getCommodityID"), Format.NONE));
            // Start and end dates are joined with the i_to string into one range text.
            holder.setText(R.id.tv_start_date, getFormatResult(map.get("getStartDate"),
                    Format.NONE)+getResources().getString(R.string.i_to)+
                    getFormatResult(map.get("getEndDate"),
                            Format.NONE));
			// The button toggles: it closes an open popup, otherwise it opens one for this row,
			// reading the commodity ID from mDataList at click time.
			holder.getView(R.id.tv_issue).setOnClickListener(
					new View.OnClickListener() {

						@Override
                        public void onClick(View v) {
							if (mPopupWindow != null && mPopupWindow.isShowing()) {
								mPopupWindow.dismiss();
							} else {

								issueOrder(mDataList.get(position).get(
										"getCommodityID").toString());
							}
						}
					});
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// Closes a popup that is still showing so its window does not outlive the fragment.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
