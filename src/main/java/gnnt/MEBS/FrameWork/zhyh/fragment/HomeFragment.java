/*
 * One reply listener serves all three requests this fragment sends. The banner request goes out as
 * soon as the view is created. The name requests go out only after a title tap and only while
 * MemoryData holds logged-in user info. The server name reply stores its name in serverName and
 * queues the machine name request. The machine name reply appends to that value, so the toast
 * depends on the two replies arriving in that order.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SpotMallWebActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SupportActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.UserCenterActivity;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.CommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.GetFrameServerNameRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.GetMachineNameRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.GethyperChannelRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetFrameServerNameResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetMachineNameResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GethyperChannelResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;

/**
 * Landing screen. It embeds the ad, ranking, function-area and purchase fragments, closes the splash activity, and loads
 * the new-goods mall banner. Tapping the title asks for the server name and then the machine name,
 * and shows both joined in a toast.
 */
public class HomeFragment extends BaseFragment {

	public static final String TAG = "HomeFragment";

	private View view;

	/** 点击标记 */
	private TextView tvTitle;
	private TextView tvSupport;
	private ImageView ivCenter;
	private ImageView ivXHSC;
	private LinearLayout llXHSC;
	/**
	 * Cast to MainActivity from the activity kept in MemoryData; the support and user center
	 * intents use it as their context.
	 */
	private MainActivity activity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (MainActivity) MemoryData.getInstance().getActivity();
		view = inflater.inflate(R.layout.fragment_home, container, false);
		llXHSC = (LinearLayout) view.findViewById(R.id.ll_xhsc);
		ivXHSC  = (ImageView) view.findViewById(R.id.iv_xhsc);
		ivCenter = (ImageView) view.findViewById(R.id.iv_user);
		tvSupport = (TextView) view.findViewById(R.id.tv_support);
		tvSupport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,SupportActivity.class);
				startActivity(intent);
			}
		});
		tvTitle = (TextView) view.findViewById(R.id.tv_home_title);
		tvTitle.setOnClickListener(listener );
		ivCenter.setOnClickListener(listener );
		// The child fragments are added once through the child fragment manager, which restores
		// them when the view is created again.
		if (getChildFragmentManager().findFragmentById(R.id.home_ad) == null) {
			getChildFragmentManager().beginTransaction().add(R.id.home_ad, new MainADFragment()).commit();
			getChildFragmentManager().beginTransaction().add(R.id.home_ranklist, new MainRanklistFragment()).commit();
			getChildFragmentManager().beginTransaction().add(R.id.home_function, new FunctionAreaFragment()).commit();
			getChildFragmentManager().beginTransaction().add(R.id.home_issue, new MainIssueFragment()).commit();
		}
		// Registered before getXHSC queues the banner request, so this listener handles that
		// reply.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		//关掉启动页
		Activity a = ActivitysManager.getActivity(SingleInitActivity.class.getName());
		if (a != null) {
			a.finish();
		}
		getXHSC();
		return view;
	}

	/**
	 * 获取新货商城信息
	 */
	private void getXHSC() {
		// No fields are set on this request; it goes through ZYHCommunicateTask with dialog type
		// 2, as the server name request does.
		GethyperChannelRequestVO requestVO = new GethyperChannelRequestVO();
		ZYHCommunicateTask task = new ZYHCommunicateTask(this, requestVO);
		task.setDialogType(2);
		MainService.addTask(task);
	}

	public static HomeFragment newInstance() {
		Bundle bundle = new Bundle();
		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(bundle);
		return new HomeFragment();
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The title and the user icon share this listener; any other id falls through the
			// switch and does nothing.
			switch (v.getId()) {
			case R.id.tv_home_title:
				getZyhServerName();
				break;

			case R.id.iv_user:
				Intent intent = new Intent(activity,UserCenterActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	// 接收回复数据
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof GetMachineNameResponseVO) {
				GetMachineNameResponseVO responseVO = (GetMachineNameResponseVO) repVO;

				// The machine name is appended to the stored server name, so server "S1" and
				// machine "M2" toast "S1M2". The value is cleared after the toast or on a negative
				// retCode, so each tap starts over.
				if (responseVO.getResult().getRetCode() >= 0) {
					serverName += responseVO.getResult().getMachineName();
					if (!TextUtils.isEmpty(serverName)) {
						Toast.makeText(getActivity(), serverName, Toast.LENGTH_SHORT).show();
						serverName = null;
					}
				} else {
					serverName = null;
				}
			} 
			else if(repVO instanceof GethyperChannelResponseVO){
				GethyperChannelResponseVO requestVO = (GethyperChannelResponseVO) repVO;
				// The banner is made visible only when retCode is non-negative and status is true.
				// Its image URL is the file service URL followed by the returned image path,
				// cached under "MarketCache".
				if (requestVO.getResult().getRetCode() >= 0) {
					if (requestVO.getResult().getStatus()) {
						llXHSC.setVisibility(View.VISIBLE);
						
						GnntImageLoader mImageLoader = GnntImageLoader.getInstance();
						ImageLoaderOptions mOptions = new ImageLoaderOptions(getActivity());
						mOptions.setCachePath(ImageLoaderOptions.getCachePath(getActivity()) + "MarketCache");
						mImageLoader.displayImage(ivXHSC, MemoryData.getInstance().getZyhFileServiceURL()+ requestVO.getResult().getImageURL(), mOptions);
						final String jumpUrl = requestVO.getResult().getJumpURL();
						//新货商城
						if (jumpUrl != null && (jumpUrl.startsWith("https") || jumpUrl.startsWith("http"))) {
							llXHSC.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getActivity(), SpotMallWebActivity.class);
									intent.putExtra("URL", jumpUrl);
									// The web page title reuses the home_pazq string resource.
									intent.putExtra("title",getString(R.string.home_pazq));
									startActivity(intent);
								}
							});
							
						}
						
						
					}
					
				}
			}
			else if (repVO instanceof GetFrameServerNameResponseVO) {
				GetFrameServerNameResponseVO responseVO = (GetFrameServerNameResponseVO) repVO;

				// Here success needs a non-null result and retCode exactly 0, stricter than the
				// other replies; only then is the machine name requested, which keeps the two
				// requests in sequence.
				if (responseVO.getResult() != null && responseVO.getResult().getRetCode() == 0) {
					serverName = responseVO.getResult().getServerName();
					getZhyhCurrentMachineName();
				} else {
					serverName = null;
				}
			}
		}
		
	};

	// 获取当前价格对接的机房名称
	protected void getZhyhCurrentMachineName() {
		// Without logged-in user info nothing is sent and no toast follows; the request carries
		// that user's pins code and session id.
		if (MemoryData.getInstance().getLogonUserInfo() != null) {
			GetMachineNameRequestVO getMachineNameRequestVO = new GetMachineNameRequestVO();
			getMachineNameRequestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
			getMachineNameRequestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
			CommunicateTask lastTask = new CommunicateTask(this, getMachineNameRequestVO);
			lastTask.setDialogType(2);
			MainService.addTask(lastTask);
		}
	}

	/**
	 * Carries the server name from its reply to the machine name reply; set to null at each title
	 * tap, after the toast, and on any failed reply.
	 */
	private String serverName;

	/**
	 * Clears serverName before sending, so text left from an earlier tap cannot join the new
	 * toast.
	 */
	private void getZyhServerName() {
		serverName = null;
		
		if (MemoryData.getInstance().getLogonUserInfo() != null) {
			GetFrameServerNameRequestVO requestVO = new GetFrameServerNameRequestVO();
			requestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
			requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
			ZYHCommunicateTask lastTask = new ZYHCommunicateTask(this, requestVO);
			lastTask.setDialogType(2);
			MainService.addTask(lastTask);
		}
	}

}
