/*
 * Shows one trading member's home page: onCreate reads the member passed in the launching intent,
 * fills in name, logo, title and rating from in-memory data, and builds an ad banner, a three-tab
 * content pager and a share QR code. The radio group and the content pager drive each other:
 * checking a button moves the pager, a page change checks the matching button, and page scrolling
 * slides an underline image. The apply-account button opens the account-opening screen, and the
 * score button sends a score request through the background service, whose reply reaches the
 * registered listener and is shown as a toast. Banner polling is started in onStart and stopped in
 * onStop, and the sharing helper created when the QR code is clicked is released in onDestroy.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.MemberMainADAdapter;
import gnnt.MEBS.FrameWork.zhyh.adapter.MemberMainAdapter;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.CommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.QRCodeUtil;
import gnnt.MEBS.FrameWork.zhyh.view.PollViewPager;
import gnnt.MEBS.FrameWork.zhyh.view.ViewPagerIndicator;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ScoreRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO.MemberInfo;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ScoreResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhGetADResponseVO.ListAD;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.Path;
import gnnt.MEBS.newsprodamation.zhyh.NPConstants;
import gnnt.MEBS.shareSDK.ShareSDK;
import gnnt.MEBS.shareSDK.entity.Platform;
import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.entity.WeiBo;
import gnnt.MEBS.shareSDK.entity.WeiXin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员主页
 */
public class MemberMainActivity extends BaseActivity {
	/* 交易会员功能--页签 */
	/** 开户页签 **/
	public final static int TAB_OPEN = 0;
	/** 经纪页签 **/
	public final static int TAB_ECONOMIC = 1;
	/** 关于我们页签 **/
	public final static int TAB_ABOUT = 2;
	/*-----------------------------------参数列表-------------------------------------*/
	/** 会员编号 **/
	public static final String MEMBERID = "memberID";
	/** 会员名称 **/
	public static final String MEMBERNAME = "memberName";

	/**
	 * Intent extra key for the Parcelable MemberInfo that onCreate reads first; memberID and all
	 * header texts come from it.
	 */
	public static final String MEMBER_MAIN = "memberInfo";
	/** 标题 **/
	private TextView tvTitle;
	/** 广告条 **/
	private MemberMainADAdapter adapterAD;
	private RelativeLayout rlAD;
	/** 会员名称 **/
	private TextView tvMemberName;
	private ImageView ivMemberLogo;
	/** 开户按钮 **/
	private Button btnApplyAccount;
	/** 评价 **/
	private Button btnScore;
	/** 返回按钮 **/
	private ImageView ivBack;
	/** 页签 **/
	private RadioGroup rgType;
	private RadioButton rdBtnOpenUser;
	private RadioButton rdBtnEconomic;
	private RadioButton rdBtnAbout;
	private ImageView ivQCCode;
	/**
	 * Static, so it is shared by every instance and the most recently created page overwrites it;
	 * it feeds the score request, the QR URL and the QR file name.
	 */
	public static int memberID;
	/** 广告滚动条 **/
	private PollViewPager mViewPagerAD;
	private ViewPagerIndicator mViewPagerIndicator;
	// 页签下划线
	private ImageView ivLine;
	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;
	private RatingBar mScore;
	private TextView txtScore;
	/**
	 * Starts as an empty list, so the size check in initData hides the banner when no member entry
	 * supplies an image.
	 */
	private ArrayList<ListAD> mViewList = new ArrayList<>();
	private MemberInfo memberInfo;
	/**
	 * Banner height as a fraction of the screen width.
	 */
	private static final float imageRatio = (float) 7 / 30;
	/**
	 * Set by initTabLineWidth and read by onPageScrolled; it stays zero until that method has run.
	 */
	private int screenWidth;
	/** vp:显示主要内容 **/
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_main);

		// Registered before any request can be queued, so a ScoreResponseVO is never delivered
		// before its handler exists.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		mImageLoader = GnntImageLoader.getInstance();
		mOptions = new ImageLoaderOptions(this);
		mOptions.setCacheOnDisk(true);
		mOptions.setCachePath(ImageLoaderOptions.getCachePath(this)
				+ "zhyhCache");

		// The extra must be present, because memberInfo is dereferenced on the next line.
		memberInfo = getIntent().getParcelableExtra(MEMBER_MAIN);
		memberID = memberInfo.getMemberID();

		tvMemberName = (TextView) findViewById(R.id.tv_member_name);
		ivMemberLogo = (ImageView) findViewById(R.id.iv_member_logo);
		ivQCCode = (ImageView) findViewById(R.id.iv_qc_code);
		ivQCCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareQcCode();
			}
		});
		tvMemberName.setText(memberInfo.getFullName());
		mImageLoader.displayImage(ivMemberLogo,
				MemoryData.getInstance().getZhyhFileServiceURL()
						+ memberInfo.getLogo(), mOptions);
		// Runs after ivQCCode is looked up, because the background thread started there posts the
		// finished image to that view.
		create();

		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(memberInfo.getName());
		rlAD = (RelativeLayout) findViewById(R.id.rl_ad);

		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mViewPagerAD = (PollViewPager) findViewById(R.id.vp_member_ad);
		mViewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_member_ad);

		// 设置广告条高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowWidth = dm.widthPixels;
		// Worked example: a 1080 px wide screen gives 1080 * 7 / 30 = 252 px of banner height.
		rlAD.getLayoutParams().height = (int) (windowWidth * imageRatio);

		adapterAD = new MemberMainADAdapter(this, MemoryData.getInstance()
				.getZhyhFileServiceURL());
		mViewPagerAD.setAdapter(adapterAD);
		mViewPagerAD.setOnPageChangeListener(adOnPageChangeListener);
		mViewPagerAD.setPoll(true);

		rgType = (RadioGroup) findViewById(R.id.rg_member_main);
		rdBtnAbout = (RadioButton) findViewById(R.id.rdbtn_member_about);
		rdBtnOpenUser = (RadioButton) findViewById(R.id.rdbtn_member_open);
		rdBtnEconomic = (RadioButton) findViewById(R.id.rdbtn_member_jingji);
		rgType.setOnCheckedChangeListener(onCheckChangeListener);
		mViewPager = (ViewPager) findViewById(R.id.vp_member);

		btnApplyAccount = (Button) findViewById(R.id.btn_apply_account);
		btnScore = (Button) findViewById(R.id.btn_score);
		ivLine = (ImageView) findViewById(R.id.iv_rbline);

		mScore = (RatingBar) findViewById(R.id.room_ratingbar);
		txtScore = (TextView) findViewById(R.id.tv_ratingbar);
		btnApplyAccount.setOnClickListener(listener);
		btnScore.setOnClickListener(listener);
		// Needs adapterAD, rlAD and the indicator, which are all assigned above.
		initData();
		mViewPager.setOnPageChangeListener(onPageChangeListener);
		rgType.setOnCheckedChangeListener(onCheckChangeListener);
		MemberMainAdapter adapter = new MemberMainAdapter(
				getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		// Checking this button fires onCheckChangeListener, which moves the pager to TAB_OPEN;
		// this works because the pager adapter is set just before.
		rdBtnOpenUser.setChecked(true);
		// Sets screenWidth, which the underline position math in onPageScrolled depends on.
		initTabLineWidth();
		setMemberScore();

	}

	/**
	 * The cached score string is parsed as a float for the rating bar and inserted unchanged into
	 * the formatted label, so it must be a numeric string.
	 */
	private void setMemberScore() {
		String score = MemoryData.getInstance().getScoreByMemberID(memberID);
		mScore.setRating(Float.parseFloat(score));
		txtScore.setText(String.format(getString(R.string.member_tv_score),
				score));
	}

	/**
	 * Finds this member in the full member list and, if its XCTPDZ value is non-empty, uses it as
	 * the only banner image; otherwise the banner is hidden.
	 */
	private void initData() {
		// 设置广告条数据
		ArrayList<MemberInfo> memberList = MemoryData.getInstance()
				.getAllMemberInfoList(getActivity());
		if (memberList == null || memberList.size() == 0) {
			rlAD.setVisibility(View.GONE);
			return;
		}
		boolean isQueryMemberNews = false;
		for (MemberInfo memberInfo : memberList) {
			if (memberInfo.getMemberID() != memberID) {
				continue;
			}
			ListAD newsListAD = new ListAD();
			if (!TextUtils.isEmpty(memberInfo.getXCTPDZ())) {
				newsListAD.setImgUrl(memberInfo.getXCTPDZ());
				ArrayList<ListAD> adList = new ArrayList<ListAD>();
				adList.add(newsListAD);
				mViewList = adList;
			}
			// Stops at the first entry with this memberID, so any later duplicates are ignored.
			break;
		}
		// mViewList is now either the initial empty list or the one-item list built above.
		if (mViewList != null && mViewList.size() > 0) {
			rlAD.setVisibility(View.VISIBLE);
			adapterAD.setData(mViewList);
			initIndicator();
			mViewPagerAD.setPoll(true);
			mViewPagerAD.startPoll();
			isQueryMemberNews = true;
		}
		if (!isQueryMemberNews) {
			rlAD.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Restarts automatic banner scrolling each time the page becomes visible; onStop pauses it
		// again.
		mViewPagerAD.startPoll();

	}

	@Override
	public void onStop() {
		super.onStop();
		mViewPagerAD.stopPoll();
	}

	/**
	 * getCount gates the call, while getRealCount sets how many indicator dots are drawn.
	 */
	private void initIndicator() {
		if (adapterAD.getCount() > 0) {
			mViewPagerIndicator.initIndicator(adapterAD.getRealCount());
			mViewPagerIndicator.setCurrentIndex(0);
		}
	}

	/**
	 * Returns false only when an entry with this memberID has empty market ids; if no entry
	 * matches, it returns true.
	 */
	private boolean isMarketInMember() {
		ArrayList<MemberInfo> infos = MemoryData.getInstance()
				.getAllMemberInfoList(this);
		boolean flag = false;
		for (MemberInfo info : infos) {
			if (info.getMemberID() == memberID
					&& TextUtils.isEmpty(info.getMarketIds())) {
				flag = true;
				break;
			}
		}
		return !flag;
	}

	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.btn_apply_account:
				// With no market for this member, a one-button message dialog is shown and the
				// account-opening screen is not started.
				if (!isMarketInMember()) {
					DialogTool.createMessageDialog(
							MemberMainActivity.this,
							getString(R.string.confirmDialogTitle),
							getString(R.string.member_no_market_in_member),
							getString(R.string.confirmDialogPositiveBtnName),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}, -1).show();
					return;
				}
				intent.setClass(MemberMainActivity.this,
						OpenAccountActivity.class);
				// OpenAccountActivity receives the member id and short name under the public
				// MEMBERID and MEMBERNAME keys.
				intent.putExtra(MEMBERID, memberID);
				intent.putExtra(MEMBERNAME, memberInfo.getName());
				startActivity(intent);
				break;
			case R.id.btn_score:
				score();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds a rating dialog that starts at full stars; a rating of zero is refused with a toast,
	 * and any other rating is submitted and the dialog closed.
	 */
	protected void score() {
		Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.dialog_score, null);
		ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
		final RatingBar rbScore = (RatingBar) view
				.findViewById(R.id.room_ratingbar);
		Button btnSubmint = (Button) view.findViewById(R.id.btn_submit);
		// For example, a five-star bar starts at a rating of 5, so the user only lowers it.
		int num = rbScore.getNumStars();
		rbScore.setRating(num);
		builder.setView(view);
		final Dialog dialog = builder.create();
		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnSubmint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				float score = rbScore.getRating();
				if (score == 0) {
					Toast.makeText(
							MemberMainActivity.this,
							getResources()
									.getString(
											R.string.SingleMarketFrameWorkNoPhone_MemberMainActivity_java_0),
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					submitScore(score);
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	/**
	 * The score is truncated to an int, so a rating of 3.5 is sent as 3; the request also carries
	 * the logged-on user's pin code and session id, so a logon user must be held in MemoryData.
	 * The task is queued on MainService, and its reply arrives in onReceiveRepVOListener.
	 */
	private void submitScore(float score) {
		ScoreRequestVO requestVO = new ScoreRequestVO();
		requestVO.setMemberID(memberID);
		requestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo()
				.getPinsCode());
		requestVO.setSession(MemoryData.getInstance().getLogonUserInfo()
				.getSessionID());
		requestVO.setScore((int) score);

		CommunicateTask task = new CommunicateTask(this, requestVO);
		MainService.addTask(task);

	}

	/*---------------------------RadioButton页签选择事件-------------------------*/
	private OnCheckedChangeListener onCheckChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Maps each radio button id to its pager index; an unknown id leaves the pager
			// unchanged.
			switch (checkedId) {
			case R.id.rdbtn_member_about: {
				mViewPager.setCurrentItem(TAB_ABOUT);
				break;
			}
			case R.id.rdbtn_member_jingji: {
				mViewPager.setCurrentItem(TAB_ECONOMIC);
				break;
			}
			case R.id.rdbtn_member_open: {
				mViewPager.setCurrentItem(TAB_OPEN);
				break;
			}
			}
		}
	};

	private OnPageChangeListener adOnPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Converts the pager position into the index of the real ad item, so the indicator
			// highlights the right dot.
			int realPosition = adapterAD.getRealPosition(position);
			mViewPagerIndicator.setCurrentIndex(realPosition);
		}

		@Override
		public void onPageScrolled(int posiiton, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	// 设置水平滚动改变页面
	private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

		/*-----------------------------------ViewPager事件-------------------------------------*/
		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case TAB_OPEN: {
				rdBtnOpenUser.setChecked(true);
				break;
			}
			case TAB_ECONOMIC: {
				rdBtnEconomic.setChecked(true);
				break;
			}
			case TAB_ABOUT: {
				rdBtnAbout.setChecked(true);
				break;
			}
			}
			// Stored so that onPageScrolled can tell whether the user is swiping toward the next
			// tab or the previous one.
			currentIndex = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

			// Each tab takes a third of the screen. Example with screenWidth 1080: currentIndex 0,
			// position 0 and offset 0.5 give 0.5 * 360 + 0 = 180. Swiping back from index 2 with
			// position 1 and offset 0.25 gives -0.75 * 360 + 2 * 360 = 450.
			LayoutParams lp = (LayoutParams) ivLine.getLayoutParams();
			// When position equals currentIndex the next page is coming in; a smaller position
			// means the previous page is partly visible. Other cases leave the margin as it is.
			if (currentIndex == position) {
				lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3.0) + currentIndex
						* (screenWidth / 3));
			} else if (currentIndex > position) {
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (screenWidth * 1.0 / 3.0) + currentIndex
						* (screenWidth / 3));
			}
			ivLine.setLayoutParams(lp);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/** 当前页 **/
	private int currentIndex;

	/**
	 * Records the screen width and sizes the underline to a quarter of it, for example 1080 / 4 =
	 * 270 px.
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;

		LayoutParams lp = (LayoutParams) ivLine.getLayoutParams();
		lp.width = screenWidth / 4;
		ivLine.setLayoutParams(lp);

	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof ScoreResponseVO) {
				ScoreResponseVO responseVO = (ScoreResponseVO) repVO;
				// A non-negative return code counts as success and shows a fixed message; a
				// negative code shows the server's message text.
				if (responseVO.getResult().getRetCode() >= 0) {
					Toast.makeText(
							MemberMainActivity.this,
							getResources()
									.getString(
											R.string.SingleMarketFrameWorkNoPhone_MemberMainActivity_java_1),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MemberMainActivity.this,
							responseVO.getResult().getRetMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Parses a JSON array into ad items with Gson. An empty or null result hides the banner;
	 * otherwise the list is stored and the banner is refreshed in a Runnable posted to the UI
	 * thread.
	 */
	private void dealADJSON(String json) {
		Gson gson = new Gson();
		ArrayList<ListAD> adList = gson.fromJson(json,
				new TypeToken<List<ListAD>>() {
				}.getType());

		if (adList == null || adList.size() == 0) {
			rlAD.setVisibility(View.GONE);
			return;
		} else {
			mViewList = adList;
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mViewList != null && mViewList.size() > 0) {
					rlAD.setVisibility(View.VISIBLE);
					adapterAD.setData(mViewList);
					initIndicator();
					mViewPagerAD.setPoll(true);
					mViewPagerAD.startPoll();
				}
			}
		});
	}

	/**
	 * Held in a field so that onDestroy can release the helper created by the last share.
	 */
	private ShareSDK mShareSDK;

	/**
	 * Makes sure the qrcode directory exists, then renders an 800 x 800 QR image on a background
	 * thread. The image encodes the QC code URL plus this member's id and is shown only if it is
	 * written successfully.
	 */
	protected void create() {

		String filePath1 = Path.getExternalStorageDirectory() + "qrcode";
		File file = new File(filePath1);
		if (!file.exists()) {
			file.mkdir();
		}
		// For example, memberID 12 gives the file qrcode/qr_12.jpg, so each member keeps its own
		// image.
		final String filePath = filePath1 + File.separator + "qr_" + memberID + ".jpg";
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean success = QRCodeUtil.createQRImage(MemoryData
						.getInstance().getQCCodeURL() + "?memberID=" + memberID, 800, 800,
						null, filePath);

				// On failure nothing is posted, and the QR view keeps its layout visibility.
				if (success)
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ivQCCode.setVisibility(View.VISIBLE);
							ivQCCode.setImageBitmap(BitmapFactory
									.decodeFile(filePath));
						}
					});
			}
		}).start();
	}

	/**
	 * Shares the same member URL that the QR image encodes, with the member name as the title, the
	 * member title as the description and the logo as the image. The thumbnail is read from the
	 * image loader's cache of the logo URL that onCreate displayed.
	 */
	private void shareQcCode() {
		String mUrl = MemoryData.getInstance().getQCCodeURL()
				+ "?memberID=" + memberID;
		String title = memberInfo.getName();
		String description = memberInfo.getTitle();
		String localImgUrl = MemoryData.getInstance().getZhyhFileServiceURL()
				+ memberInfo.getLogo();
		List<Platform> list = new ArrayList<>();
		QQ qq = new QQ("YOUR_QQ_APP_ID", 1);
		QQ qzone = new QQ(NPConstants.QQ_APPID, 2);
		WeiXin weixin = new WeiXin("YOUR_WEIXIN_APP_ID", 0);
		WeiXin weixinTimeline = new WeiXin("YOUR_WEIXIN_APP_ID", 1);
		WeiBo weibo = new WeiBo("YOUR_WEIBO_APP_KEY");
		list.add(weixinTimeline);
		list.add(weixin);
		list.add(weibo);
		list.add(qq);
		list.add(qzone);


		// A new helper is built on every click, and the field then points at the latest one.
		mShareSDK = new ShareSDK(list);

		mShareSDK.setDefaultThumbRes(R.drawable.ic_launcher);
		mShareSDK.setUrl(mUrl);
		mShareSDK.setTitle(title);
		mShareSDK.setDescription(description);
		mShareSDK.setImgUrl(localImgUrl);
		mShareSDK.setThumbImage(GnntImageLoader.getInstance().getCacheBitmap(
				localImgUrl));
		mShareSDK.show(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is set only after the QR code has been clicked, so there may be nothing to
		// release.
		if (mShareSDK != null) {
			mShareSDK.destory();
		}
	}
}
