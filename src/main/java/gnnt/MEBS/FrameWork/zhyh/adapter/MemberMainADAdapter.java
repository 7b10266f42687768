/*
 * Runs a looping ad carousel like the main screen's, but the caller passes in the base address of
 * the images. With two or more ads the pager reports Integer.MAX_VALUE pages, mapped to ads by
 * modulo, and a pool of four views is reused by position % 4. A tap posts a click statistic on a
 * worker thread, then opens the ad's link. The statistic is still sent when nobody is logged on.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ADStatRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetADResponseVO.ListAD;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;

import java.util.ArrayList;
import java.util.List;

public class MemberMainADAdapter extends PagerAdapter{

    private ArrayList<ListAD> mADList = new ArrayList<ListAD>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * 总的图片数量
     */
    private int mTotalCount;
    private static final int VIEW_COUNT = 4;
    /**
     * ViewPager使用的视图缓存（最多为4个）
     */
    private List<View> mViewList;
    /**
     *图片加载
     */
    private GnntImageLoader mImageLoader;
    private ImageLoaderOptions mOptions;
    /**
     * 广告图片URL地址
     */
    private String adImageFileURL;
    /**
     * urrl is put in front of each ad's image path when the image is loaded.
     */
    public MemberMainADAdapter(Context context,String urrl){

        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mViewList = new ArrayList<View>();
        mImageLoader = GnntImageLoader.getInstance();
        mOptions = new ImageLoaderOptions(mContext);
        mOptions.setCacheOnDisk(true);
        this.adImageFileURL = urrl;

    }
    /**
     * Valid only after getCount has run, because that is where the count is cached.
     */
    public int getRealCount(){
        return mTotalCount;
    }
    /**
     * 获取实际位置
     * @param position
     * @return
     */
    public int getRealPosition(int position) {
        // Precondition: at least one ad, because a modulo by zero throws.
        return position % mTotalCount;
    }

    @Override
    public int getCount() {
        // Example: 5 ads make the count Integer.MAX_VALUE, and page 12 shows ad 12 % 5 = 2; 0 or 1
        // ads give exactly that many pages, with no looping.
        mTotalCount = (mADList == null) ? 0 : mADList.size();
        return ((mTotalCount == 0) || (mTotalCount == 1)) ? mTotalCount : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        int realPostion = getRealPosition(position);
        int viewPosition = position % VIEW_COUNT; //用于判断取存Item
        View itemView;

        // The pool fills with the first four inflated views; later pages reuse slot position % 4.
        if( mViewList.size() < VIEW_COUNT){
            itemView = mInflater.inflate(R.layout.item_main_ad,container,false);
            mViewList.add(itemView);
        }else{
            itemView = mViewList.get(viewPosition);
        }

        ImageView imageView = (ImageView)itemView.findViewById(R.id.iv_ad);

        final ListAD ad = mADList.get(realPostion);
        final String detailUrl = ad.getUrl();
        String imgUrl = ad.getImgUrl();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistic is posted before the link is checked, so ads without a link are
                // counted too.
                ClickCountMsg(ad.getId());
                if (!TextUtils.isEmpty(detailUrl)) {
                    // Errors from starting the viewer, such as no app handling the link, are
                    // swallowed.
                    try {
                        Intent intent = new Intent(
                                "android.intent.action.VIEW", Uri.parse(detailUrl));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        });
        mImageLoader.displayImage(imageView,adImageFileURL+imgUrl,mOptions);
        // The item view is detached before addView, so a reused pooled view is never added while
        // it still has a parent.
        if (imageView.getParent() != null) {
            container.removeView(itemView);
        }
        container.addView(itemView);
        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        int  viewPosition = position % VIEW_COUNT;
        // Must use the same slot rule as instantiateItem, or the wrong view would be removed.
        container.removeView(mViewList.get(viewPosition));

    }

    /**
     * 更新数据
     * @param list
     */
    public void setData(ArrayList<ListAD> list){
        mADList = list;
        // Triggers getCount, which recomputes mTotalCount for the new list.
        notifyDataSetChanged();
    }

    /**
     * 广告点击统计消息
     * @param adId
     */
    public static void ClickCountMsg(String adId) {
        final ADStatRequestVO request = new ADStatRequestVO();
        // When nobody is logged on, an empty pins code and session 0 are sent instead of reading
        // user fields.
        if(null == MemoryData.getInstance().getLogonUserInfo()){
            request.setPinsCode("");
            request.setSessionID(0L);
        }else{
            request.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
            request.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
        }
        request.setAdID(adId);
        // Sent on a worker thread through a new HTTPCommunicate pointed at the front machine URL;
        // the reply is discarded.
        new Thread(new Runnable() {
            public void run() {
                HTTPCommunicate communicate = new HTTPCommunicate(MemoryData
                        .getInstance().getZYHNPFrontMachineURL());
                communicate.getResponseVO(request);
            }
        }).start();
    }
}
