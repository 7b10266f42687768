/*
 * Shows one list row per member with name, title, logo and a star rating, plus buttons to open the
 * member's page or dial the member's phone. getView binds each MemberInfo to a recycled ViewHolder
 * and reads the row's rating from getScoreByMemberID, which parses the shared score string.
 * getPhoneNumber fetches the number on a worker thread and opens the dialer. setList and setScore
 * replace the data and redraw every visible row.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.MemberMainActivity;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QueryMemberAboutOurRequsetVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO.MemberInfo;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryMemberAboutOurResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class ListSelectMemberAdapter extends BaseAdapter {
	private Context context;
	/**
	 * May be set to null through the constructor or setList; getCount then reports 0, so no row is
	 * bound from a null list.
	 */
	private ArrayList<MemberInfo> mList = new ArrayList<MemberInfo>();
	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;
	private String fileServiceUrl;
	/**
	 * Written from the worker thread in getPhoneNumber; it holds the last number fetched.
	 */
	private String tel;
	/**
	 * Entries of the form "memberID:rating" separated by ";", read from MemoryData in the
	 * constructor and replaced by setScore.
	 */
	private String score;
	public ListSelectMemberAdapter(Context context ,ArrayList<MemberInfo> list) {

		this.mList=list;
		this.context=context;
		mImageLoader=GnntImageLoader.getInstance();
		mOptions = new ImageLoaderOptions(context);
		mOptions.setCacheOnDisk(true);
		mOptions.setDefaultImageRes(R.drawable.default_logo);
		mOptions.setCachePath(ImageLoaderOptions.getCachePath(context) + "zhyhCache");
		// Base address put in front of each member's logo path when loading the image.
		fileServiceUrl=MemoryData.getInstance().getZhyhFileServiceURL();
		score=MemoryData.getInstance().getScore();
	}
	public void setList(ArrayList<MemberInfo> list){
		this.mList=list;
		this.notifyDataSetChanged();
	}

	public void setScore(String score){
		this.score=score;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			// Passing the parent with false takes layout params from the list without attaching
			// the row, which the list does itself.
			convertView= LayoutInflater.from(context).inflate(R.layout.item_lv_select_member_layout,parent,false);
			holder=new ViewHolder();
			holder.ivLogo=(ImageView)convertView.findViewById(R.id.iv_logo);
			holder.tvName=(TextView)convertView.findViewById(R.id.tv_name);
			holder.tvJJ=(TextView)convertView.findViewById(R.id.tv_member_jj);
			holder.btnOpen=(Button)convertView.findViewById(R.id.btn_open);
			holder.ivPhone=(ImageView)convertView.findViewById(R.id.iv_phone);
			//会员评分
			holder.mScore = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
			holder.tvScore = (TextView) convertView.findViewById(R.id.tv_ratingbar);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}

		// Captured as final so both click listeners act on this row's member; the listeners are
		// set again on every bind, so a recycled row never keeps an earlier member.
		final MemberInfo info=mList.get(position);
		holder.tvName.setText(info.getName());
		holder.tvJJ.setText(info.getTitle());
		holder.tvJJ.setMaxLines(2);
		float s = getScoreByMemberID(info.getMemberID());
		holder.mScore.setRating(s);
		// The rating is put into the resource string as text, for example "4.5".
		holder.tvScore.setText(String.format(context.getString(R.string.member_tv_score),s+""));
		mImageLoader.displayImage(holder.ivLogo,fileServiceUrl+info.getLogo(),mOptions);
		holder.btnOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent onlineIntent = new Intent(context,MemberMainActivity.class);
				onlineIntent.putExtra("memberInfo",info);
				context.startActivity(onlineIntent);
			}
		});
		holder.ivPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPhoneNumber(info.getMemberID());
			}
		});

		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are dropped here so super never receives null.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	public class ViewHolder{
		public ImageView ivLogo;
		public TextView tvName;
		public TextView tvJJ;
		public Button btnOpen;
		public ImageView ivPhone;
		public RatingBar mScore;
		public TextView tvScore;

	}

	/**
	 * A retCode of 0 or more counts as success; an empty number does nothing. The dial intent is
	 * started from the worker thread with the adapter's context.
	 */
	public void getPhoneNumber(int memberID) {
		final QueryMemberAboutOurRequsetVO requestVO = new QueryMemberAboutOurRequsetVO();
		requestVO.setMemberID(memberID);
		new Thread(new Runnable() {

			@Override
			public void run() {
				HTTPCommunicate communicate = MemoryData.getInstance()
						.getHttpCommunicate();
				QueryMemberAboutOurResponseVO responseVO = (QueryMemberAboutOurResponseVO) communicate.getResponseVO(requestVO);
				if (responseVO.getResult().getRetCode() >= 0) {
					tel = responseVO.getResult().getKHRX();
					if(!TextUtils.isEmpty(tel)){
						Intent intent = new Intent(Intent.ACTION_DIAL);
						Uri data = Uri.parse("tel:" + tel);
						intent.setData(data);
						context.startActivity(intent);
					}
				}
			}
		}).start();
	}

	/**
	 * Returns 5.0 when the score string is empty, the member has no entry, or the stored value is
	 * 0. Example: with "12:4.36;15:0", member 12 gets 4.36 passed through
	 * StrConvertTool.fmtDoublen(s,1) and parsed back, member 15 gets 5.0, and member 20 gets 5.0.
	 */
	private float getScoreByMemberID(int memberID){
		float s=5.0f;

		if(!TextUtils.isEmpty(score)){
			String[] split = score.split(";");
			if(split!=null){
				for(int i=0;i<split.length;i++){
					// An entry without a numeric id before ":" makes parseInt throw; an entry with
					// no ":", including an empty one, is skipped.
					if(split[i].split(":").length<2) continue;
					int id=Integer.parseInt(split[i].split(":")[0]);
					if(id==memberID){
						s=Float.parseFloat(split[i].split(":")[1]);
						// A stored 0 is shown as 5 stars, the same as a missing entry.
						if(s!=0){
							s = Float.parseFloat(StrConvertTool.fmtDoublen(s,1));
						}else{
							s=5.0f;
						}
						// The first entry with a matching id wins, so later duplicates are
						// ignored.
						break;
					}
				}
			}
		}
		return s;
	}
}
