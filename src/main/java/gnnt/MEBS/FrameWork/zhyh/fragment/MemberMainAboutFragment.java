/*
 * Shows a member's profile details: web site, phone, contact person, asset figure, address and a
 * brief. Once the view exists, it sends a query for the member id held in MemberMainActivity
 * through the task service. The registered listener then fills each text row and hides any row,
 * together with its divider line, whose value is empty or the text "null". Tapping the web row
 * opens the site, and tapping the phone row opens the dialer with the number shown.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.activity.MemberMainActivity;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.CommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QueryMemberAboutOurRequsetVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryMemberAboutOurResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

public class MemberMainAboutFragment extends BaseFragment{

	private TextView member_office_web;
	private TextView member_phoness;
	private TextView member_persion;
	private TextView member_asset;
	private TextView member_address;
	private TextView txtJJContent;
	
	/**
	 * The five detail rows pair one-to-one with view_line1 to view_line5 when the response shows
	 * or hides them; rlJJ has no divider.
	 */
	private RelativeLayout rlJJ,rlWeb,rlPhone,rlperson,rlprice,rladdress;
	
	private View view_line1,view_line2,view_line3,view_line4,view_line5;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_member_about, null);
		
		member_office_web = (TextView)view.findViewById(R.id.tv_member_office_web_content);
		member_phoness = (TextView)view.findViewById(R.id.tv_member_phone_content);
		member_persion = (TextView)view.findViewById(R.id.tv_member_persion_content);
		member_asset =(TextView) view.findViewById(R.id.tv_member_asset_content);
		member_address = (TextView)view.findViewById(R.id.tv_member_address_content);
		txtJJContent=(TextView) view.findViewById(R.id.tv_jj_content);
		
		// Registered before onViewCreated sends the request, so the response finds a receiver.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		rlWeb=(RelativeLayout) view.findViewById(R.id.rl_web);
		rlPhone=(RelativeLayout) view.findViewById(R.id.rl_phone);
		rlperson=(RelativeLayout) view.findViewById(R.id.rl_person);
		rlprice=(RelativeLayout) view.findViewById(R.id.rl_price);
		rladdress=(RelativeLayout) view.findViewById(R.id.rl_address);
		rlJJ=(RelativeLayout) view.findViewById(R.id.rl_jj);
		
		view_line1=view.findViewById(R.id.view_line1);
		view_line2=view.findViewById(R.id.view_line2);
		view_line3=view.findViewById(R.id.view_line3);
		view_line4=view.findViewById(R.id.view_line4);
		view_line5=view.findViewById(R.id.view_line5);
		
		// Only the web and phone rows react to taps.
		rlWeb.setOnClickListener(clickListener);
		rlPhone.setOnClickListener(clickListener);
		return view;
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_phone:
				dialPhoneNumber();
				break;
			case R.id.rl_web:
				gotoWeb();
				break;
			}
		}
	};
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView has looked up every view, so the response listener never writes
		// to unset fields.
		getData();
	}
	
	/**
	 * 拨打电话
	 */
	public void dialPhoneNumber() {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// Uses the text currently shown, so a tap before the response arrives dials whatever the
		// layout holds by default. ACTION_DIAL opens the dialer without placing the call.
		Uri data = Uri.parse("tel:" + member_phoness.getText().toString());
		intent.setData(data);
		if (getActivity() != null) {
			getActivity().startActivity(intent);
		}
	}
	
	/**
	 * 打开上游网站
	 */
	public void gotoWeb(){
		String web = member_office_web.getText().toString();
		if(!web.startsWith("http://") && !web.startsWith("https://")){
			web = "http://" + web;
		}
		Uri uri = Uri.parse(web);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if(getActivity() != null){
			getActivity().startActivity(intent);
		}
	}
	
	public void getData()
	{
		//组装RequsetVO
		QueryMemberAboutOurRequsetVO request = new QueryMemberAboutOurRequsetVO();
		// The member id is read from a static field on MemberMainActivity at request time.
		request.setMemberID(MemberMainActivity.memberID);
		//新建一个请求任务，并指定当前的fragment作为这个任务的回调接口，然后将这个任务加入的执行Service中
		CommunicateTask taks = new CommunicateTask(this, request);
		//设置一个Dialog阻塞提示类型
		taks.setDialogType(2);
		//将任务添加的服务中
		MainService.addTask(taks);
	}
	
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO oRepVO) {
			// Responses of any other type are ignored.
			if (oRepVO instanceof QueryMemberAboutOurResponseVO)
			{

				QueryMemberAboutOurResponseVO rep = (QueryMemberAboutOurResponseVO) oRepVO;
				// A negative return code leaves every row exactly as it was inflated.
				if(rep.getResult().getRetCode() < 0){
					return;
				}
				
				// A field counts as missing when it is empty or the literal string "null"; in that
				// case both the row and its divider are hidden.
				if(!TextUtils.isEmpty(rep.getResult().getGFWeb()) && !"null".equals(rep.getResult().getGFWeb())){
					showView(rlWeb, view_line1);
					member_office_web.setText(rep.getResult().getGFWeb());
				}else{
					hideView(rlWeb, view_line1);
				}
				
				if(!TextUtils.isEmpty(rep.getResult().getKHRX()) && !"null".equals(rep.getResult().getKHRX())){
					showView(rlPhone, view_line2);
					member_phoness.setText(rep.getResult().getKHRX());
				}else{
					hideView(rlPhone, view_line2);
				}
				
				if(!TextUtils.isEmpty(rep.getResult().getPerson()) && !"null".equals(rep.getResult().getPerson())){
					showView(rlperson, view_line3);
					member_persion.setText(rep.getResult().getPerson());					
				}else{
					hideView(rlperson, view_line3);
				}
				
				if(!TextUtils.isEmpty(rep.getResult().getZCprice()) && !"null".equals(rep.getResult().getZCprice())){
					showView(rlprice, view_line4);
					member_asset.setText(rep.getResult().getZCprice());
				}else{
					hideView(rlprice, view_line4);
				}
				
				if(!TextUtils.isEmpty(rep.getResult().getAddress()) && !"null".equals(rep.getResult().getAddress())){
					showView(rladdress, view_line5);
					member_address.setText(rep.getResult().getAddress());
				}else{
					hideView(rladdress, view_line5);
				}
				
				// Unlike the other rows, only an empty brief hides this row. A non-empty brief
				// just sets the text and leaves the row's visibility unchanged.
				if(TextUtils.isEmpty(rep.getResult().getBrief())){
					rlJJ.setVisibility(View.GONE);
				}else{
					txtJJContent.setText(rep.getResult().getBrief());
				}
				
			}
		}
	};
	
	/**
	 * 隐藏信息
	 * @param v
	 */
	private void hideView(RelativeLayout rl, View v) {
		// GONE also frees the layout space, so the rows below move up together with the hidden
		// divider.
		rl.setVisibility(View.GONE);
		v.setVisibility(View.GONE);
	}

	/**
	 * 显示信息
	 * @param v
	 */
	private void showView(RelativeLayout rl, View v) {
		rl.setVisibility(View.VISIBLE);
		v.setVisibility(View.VISIBLE);
	}
}
