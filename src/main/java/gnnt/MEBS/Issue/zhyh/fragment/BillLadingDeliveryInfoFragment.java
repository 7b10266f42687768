/*
 * Shows the delivery details of one bill, whose ID comes from the fragment arguments under
 * "BILL_ID". initData sends a DeliveryOnlineDetailReqVO through MemoryData. The registered
 * listener then writes the reply's fields into text views found through mView, or shows the server
 * message in a dialog when the return code is non-zero. The back button pops the fragment back
 * stack.
 */
package gnnt.MEBS.Issue.zhyh.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.util.CommodityInfoUtil;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.DeliveryOnlineDetailReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.DeliveryOnlineDetailRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 配送信息
 */
public class BillLadingDeliveryInfoFragment extends BaseFragment {
	/**
	 * Kept so the reply handler can find the detail text views after onCreateView returns.
	 */
	private View mView;
	/**
	 * Stays null when the fragment has no arguments, and is then sent in the request as null.
	 */
	private String mBillID;// 提单编号

	private TextView mTvTitle;// 标题
	private ImageButton mBtnBack;// 返回

	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.imgBtn_back) {// 返回
				// Pops only when the back stack has an entry, so a click on an empty stack does
				// nothing.
				if (getFragmentManager().getBackStackEntryCount() > 0)
					getFragmentManager().popBackStack();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Read in onCreate, before initData builds the request.
			mBillID = bundle.getString("BILL_ID");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.i_fragment_bill_lading_delivery_info,
				container, false);

		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mBtnBack = (ImageButton) mView.findViewById(R.id.imgBtn_back);
		mTvTitle.setText(getString(R.string.i_title_delivery_info));

		mBtnBack.setVisibility(View.VISIBLE);
		mBtnBack.setOnClickListener(btnOnClickListener);

		// Must be registered for the reply to reach this fragment's views.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		return mView;
	}

	@Override
	public void initData() {
		super.initData();

		DeliveryOnlineDetailReqVO detailReqVO = new DeliveryOnlineDetailReqVO();
		detailReqVO.setUserID(MemoryData.getInstance().getUserID());
		detailReqVO.setSessionID(MemoryData.getInstance().getSessionID());
		detailReqVO.setBillID(mBillID);
		// Uses the three-argument constructor with false, unlike the two-argument form in the cost
		// query.
		CommunicateTask task = new CommunicateTask(this, detailReqVO, false);
		MemoryData.getInstance().addTask(task);
	}

	/** 接收配送详情 **/
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			// Replies of any other type are ignored.
			if (repVO != null && (repVO instanceof DeliveryOnlineDetailRepVO)) {
				if (((DeliveryOnlineDetailRepVO) repVO).getResult().getRetcode() == 0) {
					// Receiving unit, sex and ID card go through getResult and show "--" when
					// empty. Name, phone, request date, postcode and address are shown as
					// received. Freight is formatted by fmtDouble2, and the status is mapped to
					// display text through DELIVERY_STATUE.
					DeliveryOnlineDetailRepVO.DeliveryOnlineDetailResult detailResult = ((DeliveryOnlineDetailRepVO) repVO)
							.getResult();

					((TextView) mView.findViewById(R.id.tv_shr_name))
							.setText(detailResult.getSHName());// 收货人
					((TextView) mView.findViewById(R.id.tv_receiving_unit))
							.setText(getResult(detailResult.getConsignee()));// 收货单位
					((TextView) mView.findViewById(R.id.tv_sex))
							.setText(getResult(detailResult.getSex()));// 性别
					((TextView) mView.findViewById(R.id.tv_ID_card))
							.setText(getResult(detailResult.getIDCard()));// 身份证
					((TextView) mView.findViewById(R.id.tv_phone))
							.setText(detailResult.getPhone());// 电话
					((TextView) mView.findViewById(R.id.tv_request_date))
							.setText(detailResult.getOrderDate());// 要求送货时间
					((TextView) mView.findViewById(R.id.tv_post_address))
							.setText(detailResult.getPostCode());// 邮编
					((TextView) mView.findViewById(R.id.tv_address))
							.setText(detailResult.getAddress());// 通讯地址
					((TextView) mView.findViewById(R.id.tv_distribution_fee))
							.setText(StrConvertTool.fmtDouble2(detailResult
									.getFreight()));// 配送费用
					((TextView) mView.findViewById(R.id.tv_distribution_statue))
							.setText(CommodityInfoUtil
									.getValueByID(
											CommodityInfoUtil.DELIVERY_STATUE,
											detailResult.getSStatue()));// 配送状态
				} else {
					// A non-zero return code leaves the views as they were and shows the server
					// message.
					DialogTool.createConfirmDialog(getActivity(),
							getString(R.string.i_confirm_dialog_title),
							((DeliveryOnlineDetailRepVO) repVO).getResult()
									.getRetMessage(),
							getActivity().getString(R.string.i_ok), "", null,
							null, -1).show();
				}
			}
		}
	};

	/**
	 * Maps null or empty text to "--" and returns any other text unchanged.
	 */
	private String getResult(String string) {
		return TextUtils.isEmpty(string) ? "--" : string;
	}
}
