/*
 * Shows the logged-in user's profile, sends taps on its rows to other screens, and offers a popup
 * for choosing how often quotations refresh. It also clears cached images and other stored data on
 * a worker thread. Two sync routines move five settings between a server and QuotationManager.
 * Each routine reuses one request object and sends one request per key, in order; a request is
 * sent only if the one before it returned retCode >= 0. The results pass through the shared *Value
 * fields, and every outcome is shown on the UI thread through showMessage.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.db.MemberNewsDBManager;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.GetSettingInfoRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.SetSettingInfoRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetSettingInfoResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.SetSettingInfoResponseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationSettingVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class UserCenterActivity extends BaseActivity {
	
	private final static int CLIENT_TYPE = 1;
	private final static int SERVICE_TYPE = 2;
	
	/**
	 * Views are looked up once in onCreate and read by the click listener and by initData.
	 */
	private TextView tvUserName,tvEmail,tvChangepwd;
	private TextView tvVersion,tvProblem,tvClearCache,tvAbout,tvStyle,tvRefreshTime;
	private ImageView ivBack;
	private LogonUserInfo logonUserInfo;
	private SharedPreferenceUtils spUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter_layout);
		
		tvUserName = (TextView) findViewById(R.id.tv_username);
		tvEmail = (TextView) findViewById(R.id.tv_email);
		ivBack = (ImageView) findViewById(R.id.imgbtn_back);
		tvChangepwd = (TextView) findViewById(R.id.tv_changepwd);
		tvVersion = (TextView) findViewById(R.id.tv_version);
		tvProblem = (TextView) findViewById(R.id.tv_problem);
		tvClearCache = (TextView) findViewById(R.id.tv_clearcache);
		tvAbout = (TextView) findViewById(R.id.tv_about);
		tvStyle = (TextView) findViewById(R.id.tv_style_set);
		tvRefreshTime = (TextView) findViewById(R.id.tv_refresh_time);
		LinearLayout llChangepwd = (LinearLayout) findViewById(R.id.ll_changepwd);
		// The password-change row stays visible only when MemoryData reports fromType 1; any other
		// value removes it from the layout.
		if(MemoryData.getInstance().getFromType()!=1){
			llChangepwd.setVisibility(View.GONE);
		}
		
		ivBack.setOnClickListener(listener);
		tvChangepwd.setOnClickListener(listener);
		tvVersion.setOnClickListener(listener);
		tvProblem.setOnClickListener(listener);
		tvClearCache.setOnClickListener(listener);
		tvAbout.setOnClickListener(listener);
		tvStyle.setOnClickListener(listener);
		tvRefreshTime.setOnClickListener(listener);
		// Created before initData and before any sync runs, because synchronizeDataTOClient and
		// synchronizeDataTOServer read and write the saved member list through it.
		spUtils=new SharedPreferenceUtils(this);
		
		initData();
	}
	
	/**
	 * Fills the header from the logged-in user held in MemoryData.
	 */
	private void initData(){
		logonUserInfo = MemoryData.getInstance().getLogonUserInfo();
		// An empty display name falls back to the user ID, so the name field is never left blank
		// by this method.
		if(TextUtils.isEmpty(logonUserInfo.getName())){
			tvUserName.setText(logonUserInfo.getUserID());
		}else{
			tvUserName.setText(logonUserInfo.getName());
		}
		// An empty mail address leaves the email view with whatever text the layout gave it.
		if(!TextUtils.isEmpty(logonUserInfo.getMail())){
			tvEmail.setText(logonUserInfo.getMail());
		}
	}
	
	/**
	 * One shared listener handles every clickable row; it tells them apart by view ID, and unknown
	 * IDs do nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgbtn_back:
				finish();
				break;
			case R.id.tv_changepwd:
				Intent changePwdIntent = new Intent(UserCenterActivity.this,SecuritySettingActivtiy.class);
				startActivity(changePwdIntent);
				break;
			case R.id.tv_version:
				Intent versionIntent = new Intent(UserCenterActivity.this,UpdateActivity.class);
				startActivity(versionIntent);
				break;
			case R.id.tv_problem:
				Intent problemIntent = new Intent(UserCenterActivity.this,FeedBackActivity.class);
				startActivity(problemIntent);
				break;
			case R.id.tv_clearcache:
				clearCache();
				break;
			case R.id.tv_about:
				Intent aboutIntent = new Intent(UserCenterActivity.this,AboutActivity.class);
				startActivity(aboutIntent);
				break;
			case R.id.tv_style_set:
				Intent styleIntent = new Intent(UserCenterActivity.this,StyleSettingActivity.class);
				startActivity(styleIntent);
				break;
			case R.id.tv_refresh_time:
				popupwindowRefreshTime();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Milliseconds chosen in the refresh popup; it is written by the radio-group listener and read
	 * when OK is pressed.
	 */
	private int refreshTime;
	/**
	 * 行情刷新时间设置
	 * 
	 */
	protected void popupwindowRefreshTime() {
		// Reads the stored interval first, so the matching radio button can be checked before the
		// popup appears.
		final QuotationManager mQuotationManager = QuotationManager.getInstance();
		int  currentRefreshTime = mQuotationManager.getAskDataForTimeSpace(getApplicationContext());
		
		View view = getLayoutInflater().inflate(R.layout.pop_style_layout,null);
		Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
		Button btnOK =  (Button) view.findViewById(R.id.btn_ok);
		RadioGroup rgStyle = (RadioGroup) view.findViewById(R.id.rg_style);
		// The last argument makes the popup focusable, so it takes key and touch input while it is
		// open.
		final PopupWindow popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);
		
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only OK saves the interval; Cancel and outside dismissal leave the stored value
				// as it was.
				mQuotationManager.setAskDataForTimeSpace(getApplicationContext(), refreshTime);				
				popupWindow.dismiss();
			}
		});
		
		rgStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Radio IDs map to milliseconds: 0 for the server option, 3000, 5000, 10000 and
				// 15000 for the fixed intervals, and Integer.MAX_VALUE for the last option.
				switch (checkedId) {
				case R.id.rdbtn_service:
					refreshTime =0;
					break;
				case R.id.rdbtn_3s:
					refreshTime =3000;
					break;
				case R.id.rdbtn_5s:
					refreshTime =5000;
					break;
				case R.id.rdbtn_10s:
					refreshTime =10000;
					break;
				case R.id.rdbtn_15s:
					refreshTime =15000;
					break;
				case R.id.rdbtn_ative:
					refreshTime =Integer.MAX_VALUE;
					break;
				default:
					break;
				}				
			}
		});
		
		// This listener was attached above, so the setChecked calls below also fire it, which
		// loads the current value into refreshTime; pressing OK without a change then saves that
		// same value again.
		if(currentRefreshTime<=0){	
			RadioButton rdService = (RadioButton) view.findViewById(R.id.rdbtn_service);
			rdService.setChecked(true);			
		} else if (currentRefreshTime>0&&currentRefreshTime!=Integer.MAX_VALUE) {			
			// Whole seconds choose the button; for example, 10000 gives 10 and checks the 10s
			// option. A value such as 7000 gives 7, which matches no case, so no button is
			// checked.
			switch (currentRefreshTime/1000) {
			case 3:
				RadioButton rd3s = (RadioButton) view.findViewById(R.id.rdbtn_3s);
				rd3s.setChecked(true);
				break;
			case 5:
				RadioButton rd5s = (RadioButton) view.findViewById(R.id.rdbtn_5s);
				rd5s.setChecked(true);
				break;
			case 10:
				RadioButton rd10s = (RadioButton) view.findViewById(R.id.rdbtn_10s);
				rd10s.setChecked(true);
				break;
			case 15:
				RadioButton rd15s = (RadioButton) view.findViewById(R.id.rdbtn_15s);
				rd15s.setChecked(true);
				break;
			default:
				break;
			}			
		}else if (currentRefreshTime==Integer.MAX_VALUE) {
			RadioButton rdAtive = (RadioButton) view.findViewById(R.id.rdbtn_ative);
			rdAtive.setChecked(true);
		}
		
		// Dims the activity while the popup is open and restores full opacity however the popup
		// closes.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		backgroundAlpha(0.8f);
		// A non-null background lets PopupWindow close itself on outside touches and on the back
		// key.
		popupWindow.setBackgroundDrawable(new PaintDrawable()); 
		popupWindow.showAtLocation(view,Gravity.CENTER,0,0);
	}
	
	/***
	 * 清理缓存
	 */
	protected void clearCache() {
		// The progress dialog stays up until the worker thread posts its completion back to the UI
		// thread.
		final ProgressDialog dialog = ProgressDialog.show(this,null,getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_0));
		new Thread(new Runnable() {
			@Override
			public void run() {
				//清空图片缓存
				File file = ImageLoaderOptions.getDefaultOptions(getApplicationContext()).getCacheDir();  
				// Only plain files directly inside the image cache directory are deleted;
				// subdirectories and their contents are left alone.
				if(file.exists()){  
					File files[] = file.listFiles();  
					for(File f:files)  
					{  
						if(f.isFile()){
							f.delete();
						}
					}  
				}  
				//其他清空
				MemberNewsDBManager.getInstance(getApplicationContext()).clearTable();
				// The news and quotation caches are cleared after the database table, all on the
				// worker thread, before the toast is posted.
				NewsNoticeManager.getInstance().clearCache(getApplicationContext());
				QuotationManager.getInstance().clearCache(getApplicationContext());
				
				// Dismissing the dialog and showing the toast must happen on the UI thread, so
				// they are posted from the worker.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						Toast.makeText(UserCenterActivity.this, getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_1),Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}

	/**
	 * Sets the alpha of the whole activity window; 1f is fully opaque and 0.8f dims it while the
	 * popup is shown.
	 */
	public void backgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	
	/**
	 * Setting keys sent to the server, each paired with the last value read or written for it.
	 * Both sync routines overwrite these values, and their worker threads read and write them.
	 */
	private String styleKey = "style";
	private String styleValue = "";
	private String myCommodityKey = "myCommodity";
	private String myCommodityValue = "";
	private String refreshTimeKey = "refreshTime";
	private String refreshTimeValue = "";
	private String selectMarketKey = "selectMarket";
	private String selectMarketValue = "";
	private String focusMemberKey ="focusMember";
	private String focusMemberValue = "";
	
	/**
	 * 将数据同步到客户端
	 */
	private void synchronizeDataTOClient(){
		// Reads the five settings from the server and applies them locally. The requests go in
		// this order: style, refreshTime, myCommodity, selectMarket, focusMember. Any failed
		// request ends the chain with the type-1 message.
		final ProgressDialog dialog = ProgressDialog.show(this,null,this.getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_2));
		final MemoryData memoryData = MemoryData.getInstance();
		final Context context = getApplicationContext();
		final GetSettingInfoRequestVO requestVO = new GetSettingInfoRequestVO();
		requestVO.setMemberID(memoryData.getMemberID());
		requestVO.setPinsCode(memoryData.getLogonUserInfo().getPinsCode());
		requestVO.setSessionID(memoryData.getLogonUserInfo().getSessionID());
		// Mode "100" and the member, pins code and session ID stay fixed; only the key changes
		// between requests.
		requestVO.setModeID("100");
		requestVO.setKey(styleKey);
		new Thread(new Runnable() {//异步从服务器获取设置
			@Override
			public void run() {
				GetSettingInfoResponseVO responseVO ;
				responseVO = (GetSettingInfoResponseVO) memoryData.getHttpCommunicate().getResponseVO(requestVO);
				if(responseVO.getResult().getRetCode()>=0){
					styleValue = responseVO.getResult().getValue();
					requestVO.setKey(refreshTimeKey);
					responseVO = (GetSettingInfoResponseVO) memoryData.getHttpCommunicate().getResponseVO(requestVO);
					if(responseVO.getResult().getRetCode()>=0){
						String temp = responseVO.getResult().getValue();
						//客户端刷新值与服务刷新值转换
						if("1".equals(temp)){
							refreshTimeValue = "0";
						}else if("2".equals(temp)){
							refreshTimeValue = String.valueOf(3000);
						}else if("3".equals(temp)){
							refreshTimeValue = String.valueOf(5000);
						}else if("4".equals(temp)){
							refreshTimeValue = String.valueOf(10000);
						}else if("5".equals(temp)){
							refreshTimeValue = String.valueOf(15000);
						}else if("6".equals(temp)){
							refreshTimeValue = String.valueOf(Integer.MAX_VALUE);
						}else {
							refreshTimeValue="";
						}
						requestVO.setKey(myCommodityKey);
						responseVO = (GetSettingInfoResponseVO) memoryData.getHttpCommunicate().getResponseVO(requestVO);
						if(responseVO.getResult().getRetCode()>=0){
							myCommodityValue = responseVO.getResult().getValue();
							requestVO.setKey(selectMarketKey);
							responseVO = (GetSettingInfoResponseVO) memoryData.getHttpCommunicate().getResponseVO(requestVO);
							if(responseVO.getResult().getRetCode()>=0){
								selectMarketValue = responseVO.getResult().getValue();
								
								requestVO.setKey(focusMemberKey);
								responseVO = (GetSettingInfoResponseVO) memoryData.getHttpCommunicate().getResponseVO(requestVO);
								if(responseVO.getResult().getRetCode()>=0){
									focusMemberValue = responseVO.getResult().getValue();
									//判断已同步的信息是否为空
									if(TextUtils.isEmpty(refreshTimeValue)&&TextUtils.isEmpty(styleValue)&&TextUtils.isEmpty(myCommodityValue)&&TextUtils.isEmpty(selectMarketValue)&&TextUtils.isEmpty(focusMemberValue)){
										showMessage(getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_3),dialog);
									}else{
										QuotationSettingVO settingVO = new QuotationSettingVO();
										// Interval and style fall back to the current local values
										// when the server sent none, so the settings object always
										// carries both.
										if(!TextUtils.isEmpty(refreshTimeValue)){
											settingVO.setAskDataForTimeSpace(Integer.parseInt(refreshTimeValue));
										}else{
											settingVO.setAskDataForTimeSpace(QuotationManager.getInstance().getAskDataForTimeSpace(context));
										}
										if(!TextUtils.isEmpty(styleValue)){
											settingVO.setStyle(Integer.parseInt(styleValue));
										}else{
											settingVO.setStyle(QuotationManager.getInstance().getStyle(context));
										}
										// Commodity list and market order are set only when
										// non-empty; otherwise they are left unset on the new
										// settings object.
										if(!TextUtils.isEmpty(myCommodityValue)){
											settingVO.setMyCommodity(myCommodityValue);
										}
										if(!TextUtils.isEmpty(selectMarketValue)){
											settingVO.setMarketSort(selectMarketValue);
										}
										
										if (!TextUtils.isEmpty(focusMemberValue)) {
											// The server sends member IDs separated by semicolons.
											// For example, "12;30" keeps the members with ID 12
											// and then ID 30, in that order. IDs that match no
											// known member are skipped.
											String[] strs=focusMemberValue.split(";");
											ArrayList<MemberResponseVO.MemberInfo> list=memoryData.getAllMemberInfoList(UserCenterActivity.this);
											ArrayList<MemberResponseVO.MemberInfo> mlist=new ArrayList<>();
											for (int i = 0; i < strs.length; i++) {
												for(int j=0;j<list.size();j++){
													if(strs[i].equals(Integer.toString(list.get(j).getMemberID()))){
														mlist.add(list.get(j));
													}
												}
												
											}
											Gson gson = new Gson();
											// The saved member list is replaced only when at least
											// one ID matched, so an all-unknown list keeps the old
											// selection.
											if (mlist.size() > 0) {
												spUtils.setEconomicObservationMarket(gson.toJson(mlist));
											}
										}
										// The local settings are stored only after every request
										// has succeeded.
										QuotationManager.getInstance().setQuotationSettingVO(context, settingVO);
										showMessage(getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_4),dialog);
									}
								}else{
									showMessage(1,dialog);
								}
							}else{
								showMessage(1,dialog);
							}
						}else{
							showMessage(1,dialog);
						}
					}else{
						showMessage(1,dialog);
					}
				}else{
					showMessage(1,dialog);
				}
			}
		}).start();
	}
	
	/**
	 * 将客户端设置同步到服务器上
	 */
	@SuppressWarnings("unused")
	private void synchronizeDataTOServer(){
		// Pushes local settings to the server in the same key order as the download. A failed
		// request ends the chain with the type-2 message.
		final ProgressDialog dialog = ProgressDialog.show(this,null,this.getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_5));
		final MemoryData memoryData = MemoryData.getInstance();
		//拿到需要同步的设置参数
		QuotationSettingVO settingVO = QuotationManager.getInstance().getQuotationSettings(getApplicationContext());
		// Without local settings nothing is sent, and the type-2 message is shown at once.
		if(settingVO==null){
			showMessage(2,dialog);
		}else{
			styleValue = String.valueOf(settingVO.getStyle());
			refreshTimeValue = String.valueOf(settingVO.getAskDataForTimeSpace());
			myCommodityValue = settingVO.getMyCommodity();
			selectMarketValue = settingVO.getMarketSort();
			// Rebuilt from the saved JSON member list as IDs joined by semicolons; for example,
			// members 12 and 30 give "12;30". No trailing separator is added.
			focusMemberValue = "";
			Gson gson = new Gson();
			List<MemberResponseVO.MemberInfo> mlist = gson.fromJson(spUtils.getEconomicObservationMarket(), new TypeToken<List<MemberResponseVO.MemberInfo>>(){}.getType());
			if(mlist!=null){
				for (int i = 0; i < mlist.size(); i++) {
					if(i==mlist.size()-1){
						focusMemberValue += mlist.get(i).getMemberID();
					}else{
						focusMemberValue += mlist.get(i).getMemberID()+";";
					}
				}
			}
			// Sending goes ahead only if a market order or at least one saved member exists.
			if(TextUtils.isEmpty(selectMarketValue)&&TextUtils.isEmpty(focusMemberValue)){
				showMessage(getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_6),dialog);
			}else{
				final SetSettingInfoRequestVO requestVO = new SetSettingInfoRequestVO();
				requestVO.setMemberID(memoryData.getMemberID());
				requestVO.setPinsCode(memoryData.getLogonUserInfo().getPinsCode());
				requestVO.setSessionID(memoryData.getLogonUserInfo().getSessionID());
				requestVO.setModeID("100");
				requestVO.setKey(styleKey);
				requestVO.setValue(styleValue);
				new Thread(new Runnable() {
					@Override
					public void run() {
						SetSettingInfoResponseVO responseVO;
						responseVO = (SetSettingInfoResponseVO) memoryData.getHttpCommunicate().getResponseVO(requestVO);
						if(responseVO.getResult().getRetCode()<0L){ 
							showMessage(2,dialog);
						}else{
							// Converts milliseconds back to server codes: 0→"1", 3000→"2",
							// 5000→"3", 10000→"4", 15000→"5", Integer.MAX_VALUE→"6". Any other
							// interval, for example 7000, is sent as "1". This overwrites the
							// millisecond string stored earlier.
							int temp = settingVO.getAskDataForTimeSpace();
							//刷新时间参数转换
							if(temp==0){
								refreshTimeValue = String.valueOf(1);
							}else if(temp==3000){
								refreshTimeValue = String.valueOf(2);
							}else if(temp==5000){
								refreshTimeValue = String.valueOf(3);
							}else if(temp==10000){
								refreshTimeValue = String.valueOf(4);
							}else if(temp==15000){
								refreshTimeValue = String.valueOf(5);
							}else if(temp==Integer.MAX_VALUE){
								refreshTimeValue = String.valueOf(6);
							}else{
								refreshTimeValue ="1";
							}
							// The same request object is reused; only the key and value change
							// before each later request.
							requestVO.setKey(refreshTimeKey);
							requestVO.setValue(refreshTimeValue);
							responseVO = (SetSettingInfoResponseVO) memoryData.getHttpCommunicate().getResponseVO(requestVO);
							if(responseVO.getResult().getRetCode()<0L){
								showMessage(2,dialog);
							}else{
								requestVO.setKey(myCommodityKey);
								requestVO.setValue(myCommodityValue);
								responseVO = (SetSettingInfoResponseVO) memoryData.getHttpCommunicate().getResponseVO(requestVO);
								if(responseVO.getResult().getRetCode()<0L){
									showMessage(2,dialog);
								}else{
									requestVO.setKey(selectMarketKey);
									requestVO.setValue(selectMarketValue);
									responseVO = (SetSettingInfoResponseVO) memoryData.getHttpCommunicate().getResponseVO(requestVO);
									if(responseVO.getResult().getRetCode()<0L){
										showMessage(2,dialog);
									}else{
										requestVO.setKey(focusMemberKey);
										requestVO.setValue(focusMemberValue);
										responseVO = (SetSettingInfoResponseVO) memoryData.getHttpCommunicate().getResponseVO(requestVO);
										if(responseVO.getResult().getRetCode()<0L){
											showMessage(2,dialog);
										}else{
											// The success message is shown only after all five
											// keys have been accepted.
											showMessage(getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_7),dialog);
										}
									}
								}
							}
						}
					}
				}).start();
			}
		}
	}
	
	/**
	 * Always dismisses the given progress dialog, then asks the user to confirm. Type 1 picks one
	 * message string and any other type picks the other. For both types the positive button starts
	 * synchronizeDataTOClient again, and the negative button only closes the dialog.
	 */
	private void showMessage(final int type,final Dialog dialog){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(dialog!=null){
					dialog.dismiss();
				}
				String message;
				if(type==1){
					message = getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_8);
				}else{
					message = getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_9);
				}
				DialogTool.createConfirmDialog(UserCenterActivity.this, getString(R.string.confirmDialogTitle),
						message,getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_10),getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_11),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								synchronizeDataTOClient();
							}
						},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						},-1).show();
			}
		});
	}
	
	/**
	 * Dismisses the progress dialog if there is one, then shows the given text in a dialog whose
	 * single button only closes it. Safe to call from worker threads because all of its work is
	 * posted to the UI thread.
	 */
	private void showMessage(final String message,final Dialog dialog){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(dialog!=null){
					dialog.dismiss();
				}
				DialogTool.createMessageDialog(UserCenterActivity.this, getString(R.string.confirmDialogTitle),
						message,getResources().getString(R.string.SingleMarketFrameWorkNoPhone_UserCenterActivity_java_12),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						},-1).show();
			}
		});
	}
}
