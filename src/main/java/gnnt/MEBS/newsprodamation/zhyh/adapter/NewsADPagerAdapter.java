/*
 * Feeds a looping banner pager: top news items take the first positions and ads follow. With two
 * or more items it reports Integer.MAX_VALUE pages and maps each page back to an item with a
 * modulo. Pages reuse a pool of at most four inflated views, chosen by page position modulo four.
 * Tapping a news page opens NewsDetailActivity; tapping an ad opens its URL in the web shop or
 * through a VIEW intent. Both first send a click statistics request through ClickCountMsg. Data
 * comes only from setDataList; until then both lists are null and getCount reports zero.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.ADStatRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsTopResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsDetailActivity;
import gnnt.MEBS.newsprodamation.zhyh.task.NPCommunicateTask;

import java.util.ArrayList;
import java.util.List;

public class NewsADPagerAdapter extends PagerAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ImageLoaderOptions mOptions;
	private GnntImageLoader mImageLoader;
	private List<View> mViewList;
	/**
	 * Base URL put in front of every relative image path. It is read from the same getter as
	 * mInformationUrl.
	 */
	private String mServiceUrl;
	private List<GetADResponseVO.NewsTopAD> mNewsTopADList;	//显示广告页
	private List<NewsTopResponseVO.NewsTop> mTopList;		//显示新闻列表

	private String mInformationUrl;

	/**
	 * Size of the view pool: pages four positions apart share one view.
	 */
	private static final int VIEW_COUNT = 4;

	/**
	 * Set only in getCount, so getRealCount and getRealPosition use the count from the last
	 * getCount call.
	 */
	private int mTotalCount;

	public NewsADPagerAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mViewList = new ArrayList<View>();
		mImageLoader = GnntImageLoader.getInstance();
		mOptions = new ImageLoaderOptions(mContext);
		mOptions.setCacheOnDisk(true);
		mOptions.setDefaultImageRes(R.drawable.np_ic_news_ad_default);
		mServiceUrl = NPMemoryData.getInstance().getNPInformationURL();

		mInformationUrl = NPMemoryData.getInstance().getNPInformationURL();
	}
	
	public int getRealCount(){
		return mTotalCount;
	}

	public int getRealPosition(int position){
		// Example: 2 news items and 3 ads give 5, so page 7 maps to item 2, which is the first ad.
		return position%mTotalCount;
	}
	
	@Override
	public int getCount() {
		int adSize = mNewsTopADList == null ? 0 : mNewsTopADList.size();
		int topSize = mTopList == null ? 0 : mTopList.size();
		mTotalCount = adSize + topSize;
		// Zero or one item is shown as it is, with no looping. From two items on, the huge count
		// lets the user keep swiping in either direction.
		return (mTotalCount == 0 || mTotalCount == 1) ? mTotalCount : Integer.MAX_VALUE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the pooled view this page used; the view stays in the pool for reuse.
		int viewPosition = position%VIEW_COUNT;
		if (viewPosition < mViewList.size()) {
			View view =  mViewList.get(viewPosition);
			container.removeView(view);
		}
    }

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key object.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		final int realPosition = getRealPosition(position);
		View view = null;
		int viewPosition = position%VIEW_COUNT;
		// Until four views exist, each new page gets a fresh view appended to the pool. After
		// that, page p reuses pool entry p % 4.
		if(mViewList.size() < VIEW_COUNT){
			//当缓存列表不足VIEW_COUNT，创建并放入缓存列表
			view = mInflater.inflate(R.layout.np_item_news_ad ,container, false);
			mViewList.add(view);
		}else {
			if (viewPosition < mViewList.size()) {
				view = mViewList.get(viewPosition);
			} else {
				view = mInflater.inflate(R.layout.np_item_news_ad, container, false);
				mViewList.add(view);
			}
		}

		ImageView imgView = (ImageView) view.findViewById(R.id.img_ad);
		TextView titleTv = (TextView) view.findViewById(R.id.tv_ad_title);
		TextView labelTv = (TextView) view.findViewById(R.id.tv_ad_label);
		String imgUrl;

		// News items fill items 0 to topSize - 1. Higher items index the ad list after subtracting
		// topSize.
		if (realPosition < mTopList.size()) {
			imgUrl = mTopList.get(realPosition).getImageUrl();
			final String detailUrl = mTopList.get(realPosition).getDetailUrl();
			titleTv.setVisibility(View.VISIBLE);
			labelTv.setVisibility(View.GONE);
			titleTv.setText(mTopList.get(realPosition).getTitle());
			final String clickImgUrl = imgUrl;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转
					ClickCountMsg(mTopList.get(realPosition).getID());
					// The click is counted even when there is no detail URL. The detail screen
					// gets absolute URLs built on mInformationUrl.
					if (detailUrl != null && !detailUrl.equals("")) {
						String clickUrl = mInformationUrl + detailUrl;
						String title = mTopList.get(realPosition).getTitle();
						String desc = mTopList.get(realPosition).getIntro();
						String img = mInformationUrl + clickImgUrl;
						Intent detailIntent = NewsDetailActivity.getStartIntent(mContext, clickUrl, title, desc, img);
						mContext.startActivity(detailIntent);
					}
				}
			});
		}else{
			imgUrl = mNewsTopADList.get(realPosition - mTopList.size()).getImgUrl();
			final String detailUrl = mNewsTopADList.get(realPosition - mTopList.size()).getUrl();
			final String openty = mNewsTopADList.get(realPosition - mTopList.size()).getOpentype();
			titleTv.setVisibility(View.GONE);
			labelTv.setVisibility(View.GONE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClickCountMsg(mNewsTopADList.get(realPosition - mTopList.size()).getId());

					//跳转
					if (detailUrl != null && !detailUrl.equals("")) {
						// Open type "1" passes the URL to the framework's web shop, and only when
						// that interface is set. Any other value opens the URL with a VIEW intent.
						if ("1".equals(openty)) {
							I_FrameworkInterface i_frameworkInterface = NPMemoryData.getInstance().getiFrameworkInterface();
							if (i_frameworkInterface != null) {
								i_frameworkInterface.jumpWebShop(mContext, detailUrl);
							}
						} else {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(detailUrl);
							intent.setData(content_url);
							mContext.startActivity(intent);
						}
					}
				}
			});
		}
		mImageLoader.displayImage(imgView,
				mServiceUrl + imgUrl,
				mOptions);

		// A reused view can still be attached from a page not yet destroyed. addView throws if the
		// child already has a parent, so the view is detached first.
		if (view.getParent() != null) {
			container.removeView(view);
		}
        container.addView(view);
        return view;
	}

	public void setDataList(List<GetADResponseVO.NewsTopAD> ADVOList,List<NewsTopResponseVO.NewsTop> topVOList){
		// Null lists become empty so getCount and instantiateItem can call size() without checks.
		// notifyDataSetChanged makes the pager call getCount again, which refreshes mTotalCount.
		if (ADVOList == null) {
			ADVOList = new ArrayList<>();
		}
		if (topVOList == null) {
			topVOList = new ArrayList<>();
		}
		mNewsTopADList = ADVOList;
		mTopList = topVOList;
		notifyDataSetChanged();
	}

	/**
	 * Reports a click on the given item ID and ignores the reply. getActivity casts mContext, so
	 * this needs the adapter to be built with an Activity context.
	 */
	public void ClickCountMsg(String id){
		ADStatRequestVO requestVO = new ADStatRequestVO();
		requestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
		requestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
		requestVO.setAdID(id);

		NPCommunicateTask communicateTask = new NPCommunicateTask(new IPostRepVOToUI() {
			@Override
			public void postRepVOToUI(RepVO repVO) {
			}

			@Override
			public Activity getActivity() {
				return ((Activity) mContext);
			}
		}, requestVO);
		communicateTask.setDialogType(2);
		NPMemoryData.getInstance().getThreadPool().addTask(communicateTask);
	}

}
