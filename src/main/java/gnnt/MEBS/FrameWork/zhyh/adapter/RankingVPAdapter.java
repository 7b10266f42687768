/*
 * Shows advertisements as an endlessly looping image carousel in a ViewPager, fed by setDataList.
 * getCount refreshes the ad total that getRealPosition uses, so every virtual page index maps back
 * to a real ad. Page views come from a pool of at most VIEW_COUNT views, and instantiateItem and
 * destroyItem use the same slot formula. Tapping a page reports the ad's ID on a background thread
 * through ClickCountMsg, then opens the ad's link in a viewer.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ADStatRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetADResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;

import java.util.ArrayList;

public class RankingVPAdapter extends PagerAdapter {

    /**
     * Size of the view pool, and the modulus that maps a pager position to a pooled view slot.
     */
    private static final int VIEW_COUNT = 4;
    private Context context;
    private LayoutInflater mInflater;
    private int mTotalCount; // 轮播图的总数
    private ArrayList<View> mViewList; // 存储广告栏的View
    private String mFileUrl;

    /**
     * 图片加载工具
     */
    private GnntImageLoader mImageLoader;
    private ImageLoaderOptions mOptions;
    private ArrayList<ZyhGetADResponseVO.ListAD> newsList;

    public RankingVPAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mViewList = new ArrayList<>();

        // ImageLoader实例和相关配置初始化
        mImageLoader = GnntImageLoader.getInstance();
        mOptions = new ImageLoaderOptions(context);
        // Images are cached on disk in a subfolder of the loader's default cache path.
        mOptions.setCachePath(ImageLoaderOptions.getCachePath(context) + "zhyhCache");
        mOptions.setCacheOnDisk(true);
    
        mFileUrl = MemoryData.getInstance().getNPInformationURL();
    }

    /**
     * 获取轮播广告的实际个数
     */
    public int getRealCount() {
        return mTotalCount;
    }

    /**
     * 计算position相对viewpager store的index
     */
    public int getRealPosition(int position) {
        // Uses mTotalCount as last set by getCount. With 3 ads, position 7 maps to ad index 1.
        return position % mTotalCount;
    }

    @Override
    public int getCount() {
    	// The total is recomputed on every call, which keeps getRealPosition in step after
    	// setDataList. Two or more ads report Integer.MAX_VALUE so the pager can keep scrolling
    	// forward; 0 or 1 is returned as is, with no looping.
    	mTotalCount = newsList == null ? 0 : newsList.size();
        // 1、只有1个时，显示1个
        // 2、多个时，无限大，但实际是计算了position后的正常
        return (mTotalCount == 0 || mTotalCount == 1) ? mTotalCount : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same position % VIEW_COUNT slot as instantiateItem, so the view removed is the
        // one that was added for this position.
        int viewPosition = position % VIEW_COUNT;
        container.removeView(mViewList.get(viewPosition));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPostion = getRealPosition(position);
        final int viewPosition = position % VIEW_COUNT;
        View itemView;
        // The first VIEW_COUNT calls inflate and store new views; later calls reuse a pooled view.
        // For example, position 9 reuses slot 1 and, with 3 ads, shows ad 0.
        if (mViewList.size() < VIEW_COUNT) {
            itemView = mInflater.inflate(R.layout.item_rankinglist_vp, container, false);
            mViewList.add(itemView);
        } else {
            itemView = mViewList.get(viewPosition);
        }
        
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv);
        
        String imgUrl = newsList.get(realPostion).getImgUrl();
        final String detaiUrl = newsList.get(realPostion).getUrl();
        
        itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click is reported before the link is opened, so it is counted even when the
				// link is empty or fails to open.
				ClickCountMsg(newsList.get(realPostion).getId()+"");
				if (detaiUrl != null && !detaiUrl.equals("")) {
					// Any exception raised while building or starting the view intent is caught
					// and ignored.
					try{
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(detaiUrl));
						context.startActivity(intent);
	  	            }catch(Exception e){
	  	            	
	  	            }
				}
			}
		});
        
        
        // The image address is the base URL read in the constructor followed by the ad's relative
        // image path.
        mImageLoader.displayImage(imageView, mFileUrl + imgUrl, mOptions);

        // 已存在则先移除
        if (itemView.getParent() != null) {
            container.removeView(itemView);
        }
        container.addView(itemView);
        return itemView;
    }
    
    public void setDataList(ArrayList<ZyhGetADResponseVO.ListAD> newsList){
    	this.newsList=newsList;
    	if (newsList==null){
    		new ArrayList<>();
    	}
    	notifyDataSetChanged();
    }
    
    /**
     * The user's pins code and session ID are read on the calling thread. The request is then sent
     * from a new thread and its response is discarded.
     */
    public static void ClickCountMsg(String id){
    	final ADStatRequestVO request = new ADStatRequestVO();
    	request.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
    	request.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
    	request.setAdID(id);
    	Thread thrd = new Thread(new Runnable() {
			@Override
			public void run() {
				HTTPCommunicate communicate = new HTTPCommunicate(
						MemoryData.getInstance().getZYHNPFrontMachineURL());
				communicate.getResponseVO(request);
			}
		});
		thrd.start();
    }
}
