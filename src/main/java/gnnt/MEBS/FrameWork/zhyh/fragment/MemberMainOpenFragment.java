/*
 * Lists the open-market ranges of the current member, limited to markets the app knows about.
 * onCreateView queues a query through MainService, and the same call registers
 * onReceiveRepVOListener, which receives the answer. On success, the listener starts a background
 * update of the member's stored market IDs. It then fills the adapter with the records whose
 * market ID matches a known market. Pull refresh is disabled, so a query runs once per view
 * creation.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.MemberMainActivity;
import gnnt.MEBS.FrameWork.zhyh.adapter.MemberOpenOnlineAdapter;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.CommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QueryOpenRangeRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO.MarketInfo;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO.MemberInfo;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryOpenRangeResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryOpenRangeResponseVO.QueryOpenRangeInfo;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

import java.util.ArrayList;

/**
 * 开市信息列表
 */
public class MemberMainOpenFragment extends BaseFragment {

	private PullToRefreshListView				mListView;
	private MemberOpenOnlineAdapter				adapter;
	private ProgressBar						mProgress;
	private TextView							mTvEmpty;
	/**
	 * @Fields list : 开市信息结果集合
	 */
	private ArrayList<QueryOpenRangeInfo>		list	= new ArrayList<QueryOpenRangeInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_member_listview_layout, null);
		mListView = (PullToRefreshListView) v.findViewById(R.id.lv_economic);
		mProgress = (ProgressBar) v.findViewById(R.id.progress_news);
		mTvEmpty = (TextView) v.findViewById(R.id.tv_news_empty);
		adapter = new MemberOpenOnlineAdapter(getActivity());
		getData();
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setAdapter(adapter);
		mListView.setEmptyView(mProgress);

		setOnReceiveRepVOListener(onReceiveRepVOListener);
		return v;
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		QueryOpenRangeRequestVO requestVO = new QueryOpenRangeRequestVO();
		// When the ID in MemoryData is negative, the one held by MemberMainActivity is sent
		// instead; dealQueryListToMemory picks the member by the same rule.
		if (MemoryData.getInstance().getMemberID() < 0) {
			requestVO.setMemberID(MemberMainActivity.memberID);
		} else {
			requestVO.setMemberID(MemoryData.getInstance().getMemberID());
		}
		CommunicateTask task = new CommunicateTask(this, requestVO);
		task.setDialogType(2);
		MainService.addTask(task);
	}

	/**
	 * 处理开市范围查询的返回数据，成功时更新列表
	 */
	private OnReceiveRepVOListener	onReceiveRepVOListener	= new OnReceiveRepVOListener() {
													public void onReceiveRepVO(RepVO vo) {
														// Other response types delivered to this fragment
														// are ignored.
														if (vo instanceof QueryOpenRangeResponseVO) {
															mListView.onRefreshComplete();
															QueryOpenRangeResponseVO requestVO = ((QueryOpenRangeResponseVO) vo);
															// Any non-negative retCode counts as success; a
															// negative code leaves the list as it was.
															if (requestVO.getResult().getRetCode() >= 0) {
																ArrayList<QueryOpenRangeInfo> list1 = requestVO.getResultList().getRecords();
																ArrayList<MarketInfo> allMarkets = MemoryData.getInstance().getAllMarketInfo(getActivity());
																list.clear();
																// This runs on its own thread, so the stored member
																// data may change after this listener returns.
																dealQueryListToMemory(list1);
																// 返回的list与有用相同的market做比较，保留相同，即交易商拥有的市场数据
																for (QueryOpenRangeInfo queryOpenRangeInfo : list1) {
																	for (MarketInfo marketInfo : allMarkets) {
																		if (queryOpenRangeInfo.getMarketID() == marketInfo.getMarketID()) {
																			list.add(queryOpenRangeInfo);
																			break;
																		}
																	}
																}
																// With no matching market, the text view replaces
																// the progress bar as the empty view, with its
																// drawables removed.
																if (list == null || list.isEmpty()) {
																	mProgress.setVisibility(View.GONE);
																	mTvEmpty.setVisibility(View.VISIBLE);
																	mTvEmpty.setText(getString(R.string.member_no_market_in_member));
																	mTvEmpty.setCompoundDrawables(null, null, null, null);
																	mListView.setEmptyView(mTvEmpty);
																}
																mTvEmpty.setVisibility(View.GONE);
																adapter.setList(list);
															}
														}
													}

												};

	/**
	 * @Title: dealQueryListToMemory
	 * @Description: 根据开市范围更新当前交易商的市场信息
	 */
	private void dealQueryListToMemory(final ArrayList<QueryOpenRangeInfo> list) {
		new Thread(new Runnable() {
			public void run() {
				ArrayList<MemberInfo> list1 = MemoryData.getInstance().getAllMemberInfoList(getActivity());
				for (MemberInfo memberInfo : list1) {
					// Only the entry for the queried member is changed; the loop stops
					// after the first match.
					if (memberInfo.getMemberID() != (MemoryData.getInstance().getMemberID() < 0 ? MemberMainActivity.memberID : MemoryData.getInstance().getMemberID()))
						continue;
					// An empty or null answer clears the member's market IDs.
					if (null == list || list.size() == 0) {
						memberInfo.setMarketIds("");
					} else {
						String tmpMarketIds = "";
						for (QueryOpenRangeInfo info : list) {
							// Builds one marketID|memberID; entry per record, skipping null
							// records. For example, markets 3 and 5 for member 12 give 3|12;5|12;.
							if (null != info)
								tmpMarketIds += info.getMarketID() + "|" + info.getMemberID() + ";";
						}
						memberInfo.setMarketIds(tmpMarketIds);
					}
					break;
				}
			}
		}).start();
	}
}
