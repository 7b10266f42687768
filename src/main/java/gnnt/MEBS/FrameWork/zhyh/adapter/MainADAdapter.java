/*
 * Pages through ad images in a ViewPager that seems endless: with two or more ads getCount reports
 * Integer.MAX_VALUE, and getRealPosition maps each page back to an ad by modulo. Page views come
 * from a pool of at most four inflated views, picked by position % 4, so instantiateItem and
 * destroyItem must use the same slot rule. Tapping an ad first sends a click statistic on a worker
 * thread, then opens the ad's link.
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

/**=========================================
 * 主界面广告的adapter适配器
 * -----------------------------------------
 */
public class MainADAdapter extends PagerAdapter{

    /**
     * Replaced by setData and may become null, in which case getCount reports 0.
     */
    private ArrayList<ListAD> mADList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * 总的图片数量
     */
    private int mTotalCount;
    /**
     * Size of the view pool; two positions four apart share one view.
     */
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
    public MainADAdapter(Context context){

        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mViewList = new ArrayList<>();
        mImageLoader = GnntImageLoader.getInstance();
        mOptions = new ImageLoaderOptions(mContext);
        mOptions.setCacheOnDisk(true);
        adImageFileURL = MemoryData.getInstance().getNPInformationURL();

    }

    /**
     * Returns the count cached by the most recent getCount call.
     */
    public int getRealCount(){
        return mTotalCount;
    }
    /**
     * 获得实际位置
     * @param position
     * @return
     */
    public int getRealPosition(int position) {
        // Requires at least one ad, because a modulo by zero throws.
        return position % mTotalCount;
    }

    @Override
    public int getCount() {
        // mTotalCount is refreshed only here. Example: 3 ads give Integer.MAX_VALUE pages, and
        // page 7 maps to ad 7 % 3 = 1; with 1 ad the count is 1, so the pager does not loop.
        mTotalCount = (mADList == null) ? 0 : mADList.size();
        return ((mTotalCount == 0) || (mTotalCount == 1)) ? mTotalCount : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        //获取实际的position
        int realPostion = getRealPosition(position);
        //用于判断取存Item
        int viewPosition = position % VIEW_COUNT;
        View itemView;

        // The first four calls inflate new views; after that, slot position % 4 is reused.
        if( mViewList.size() < VIEW_COUNT){
            itemView = mInflater.inflate(R.layout.item_main_ad,container,false);
            mViewList.add(itemView);
        }else{
            itemView = mViewList.get(viewPosition);
        }
        //获取控件对象
        ImageView imageView = (ImageView)itemView.findViewById(R.id.iv_ad);
        final ListAD ad = mADList.get(realPostion);
        final String detailUrl = ad.getUrl();
        String imgUrl = ad.getImgUrl();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistic is sent on every tap, even when the ad has no link.
                ClickCountMsg(ad.getId());
                if (!TextUtils.isEmpty(detailUrl)) {
                    // Any failure to start the viewer, such as no app handling the link, is caught
                    // and ignored.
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
        // The item view is removed from the container before being added again, because addView
        // rejects a child that already has a parent.
        if (imageView.getParent() != null) {
            container.removeView(itemView);
        }
        container.addView(itemView);
        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //判断位置
        int  viewPosition = position % VIEW_COUNT;
        // Removes the pooled view in this position's slot; the object argument is not used.
        container.removeView(mViewList.get(viewPosition));
    }

    /**
     * 更新数据，供外部调用
     * @param list
     */
    public void setData(ArrayList<ListAD> list){
        mADList = list;
        // Makes the pager call getCount again, which refreshes mTotalCount before any position is
        // mapped.
        notifyDataSetChanged();
    }

    /**
     * 广告点击统计消息
     * @param adId
     */
    public static void ClickCountMsg(String adId) {
        // The request carries the logged-on user's pins code and session ID, so a logged-on user
        // is needed here. A new HTTPCommunicate aimed at the front machine URL sends it on a
        // worker thread, and the response is ignored.
        final ADStatRequestVO request = new ADStatRequestVO();
        request.setPinsCode(MemoryData.getInstance().getLogonUserInfo()
                .getPinsCode());
        request.setSessionID(MemoryData.getInstance().getLogonUserInfo()
                .getSessionID());
        request.setAdID(adId);
        new Thread(new Runnable() {
            public void run() {
                HTTPCommunicate communicate = new HTTPCommunicate(MemoryData
                        .getInstance().getZYHNPFrontMachineURL());
                communicate.getResponseVO(request);
            }
        }).start();
    }
}
