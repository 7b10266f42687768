/*
 * Shows the user-center settings screen and carries out what its rows ask for: opening settings
 * activities, choosing a quote refresh interval, clearing local caches, and moving quotation
 * settings between the device and the server. One shared click listener sends each tapped row to
 * an activity launch, the refresh-interval popup, or clearCache. The two sync routines send a
 * chain of key/value requests under mode "100" to the server, in a fixed key order, on a worker
 * thread. The chain stops at the first negative return code. Results come back through the
 * showMessage overloads, which hop to the UI thread and dismiss the progress dialog. The five
 * *Value fields and refreshTime are shared state, written by worker threads and popup listeners
 * and read later in the same flow.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import gnnt.MEBS.FrameWork.zhyh.activity.AboutActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.FeedBackActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.LanguageActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SecuritySettingActivtiy;
import gnnt.MEBS.FrameWork.zhyh.activity.StyleSettingActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.UpdateActivity;
import gnnt.MEBS.FrameWork.zhyh.db.MemberNewsDBManager;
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
 * Fields hold the views bound in onCreateView, the preference helper, and the last setting values
 * read or sent; spUtils is only set in onCreateView, so the sync methods depend on the view having
 * been created first.
 */
public class UserCenterFragment extends BaseFragment {
	/**
	 * Flags for showMessage(int, Dialog): CLIENT_TYPE selects the text for a failed download to
	 * the client, and any other value, SERVICE_TYPE included, selects the text for a failed upload
	 * to the server.
	 */
	private static final int CLIENT_TYPE = 0x01;// 同步到客户端失败
	private static final int SERVICE_TYPE = 0x02;// 同步到服务器失败
	/**
	 * Interval in milliseconds chosen in the refresh popup: 3000, 5000, 10000 or 15000 for the
	 * timed options, 0 for rdbtn_service and Integer.MAX_VALUE for rdbtn_ative; it is only written
	 * by the radio listener and read when OK is pressed.
	 */
	private int refreshTime;
	private TextView tvLanguage, tvVersion, tvProblem, tvChangepwd, tvClearCache, tvAbout, tvStyle,
			tvRefreshTime;
	private ImageView ivBack;
	private SharedPreferenceUtils spUtils;// share存储工具类
	
	/**
	 * Each key string is sent as-is as the setting key in GetSettingInfoRequestVO and
	 * SetSettingInfoRequestVO, and the matching *Value field holds the text last received for it
	 * or about to be sent; an empty value means nothing usable was received.
	 */
	private String styleKey = "style";// 走势图显示方向
	private String styleValue = "";
	
	private String myCommodityKey = "myCommodity";// 自选品种
	private String myCommodityValue = "";
	
	private String refreshTimeKey = "refreshTime";// 自动刷新
	private String refreshTimeValue = "";
	
	private String selectMarketKey = "selectMarket";// 市场排序
	private String selectMarketValue = "";
	
	private String focusMemberKey = "focusMember";// 焦点市场
	private String focusMemberValue = "";

	/**
	 * Inflates the layout, binds the rows, and gives every row the same listener, which dispatches
	 * on view id.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(gnnt.MEBS.FrameWork.R.layout.activity_usercenter_layout, container, false);
		//返回按钮
		ivBack = (ImageView) view.findViewById(R.id.imgbtn_back);
		//修改密码
		tvChangepwd = (TextView) view.findViewById(R.id.tv_changepwd);
		//版本更新
		tvVersion = (TextView) view.findViewById(R.id.tv_version);
		//反馈问题
		tvProblem = (TextView) view.findViewById(R.id.tv_problem);
		//语言选择
		tvLanguage = (TextView) view.findViewById(R.id.tv_language);
		//清除缓存
		tvClearCache = (TextView) view.findViewById(R.id.tv_clearcache);
		//关于
		tvAbout = (TextView) view.findViewById(R.id.tv_about);
		//风格设置
		tvStyle = (TextView) view.findViewById(R.id.tv_style_set);
		//刷新时间
		tvRefreshTime = (TextView) view.findViewById(R.id.tv_refresh_time);
		//修改密码线性布局
		LinearLayout llChangepwd = (LinearLayout) view.findViewById(R.id.ll_changepwd);
		//登录来源不为1时隐藏修改密码
		if (MemoryData.getInstance().getFromType() != 1) {
			// GONE removes the row from layout entirely, so the remaining rows close up instead of
			// leaving a gap.
			llChangepwd.setVisibility(View.GONE);
		}
		ivBack.setOnClickListener(listener);
		tvChangepwd.setOnClickListener(listener);
		tvVersion.setOnClickListener(listener);
		tvProblem.setOnClickListener(listener);
		tvClearCache.setOnClickListener(listener);
		tvLanguage.setOnClickListener(listener);
		tvAbout.setOnClickListener(listener);
		tvStyle.setOnClickListener(listener);
		tvRefreshTime.setOnClickListener(listener);
		// Needed later by both sync routines to read and write the stored focus-market list as
		// JSON.
		spUtils = new SharedPreferenceUtils(getActivity());
		// INVISIBLE keeps the button's space in the layout; its click listener stays attached, but
		// the shared listener has no case for its id.
		ivBack.setVisibility(View.INVISIBLE);

		return view;
	}

	/**
	 * Opens a centered popup of interval radio buttons with the current interval preselected; OK
	 * writes the chosen interval to QuotationManager and Cancel closes without writing.
	 */
	protected void popupwindowRefreshTime() {
		final QuotationManager mQuotationManager = QuotationManager
				.getInstance();
		// Current interval in milliseconds, used only to decide which radio button starts checked.
		int currentRefreshTime = mQuotationManager
				.getAskDataForTimeSpace(getActivity().getApplicationContext());
		// create popwindow
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.pop_style_layout, null);
		Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
		Button btnOK = (Button) view.findViewById(R.id.btn_ok);
		RadioGroup rgStyle = (RadioGroup) view.findViewById(R.id.rg_style);

		// The popup is created focusable so it takes touch and key input; together with the
		// background drawable set below, this lets a touch outside the popup dismiss it.
		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves whatever refreshTime holds at the moment OK is pressed; closing through
				// Cancel or an outside touch writes nothing.
				mQuotationManager.setAskDataForTimeSpace(getActivity()
						.getApplicationContext(), refreshTime);
				popupWindow.dismiss();
			}
		});
		// The listener is registered before the preselection below, so the setChecked calls fire
		// it and seed refreshTime with the current interval; pressing OK without changing anything
		// rewrites that same value.
		rgStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rdbtn_3s:
						refreshTime = 3000;
						break;
					case R.id.rdbtn_5s:
						refreshTime = 5000;
						break;
					case R.id.rdbtn_10s:
						refreshTime = 10000;
						break;
					case R.id.rdbtn_15s:
						refreshTime = 15000;
						break;
					case R.id.rdbtn_ative:
						refreshTime = Integer.MAX_VALUE;
						break;
					case R.id.rdbtn_service:
						refreshTime = 0;
						break;
				}

			}
		});
		// Picks the starting radio: 0 or negative checks the server option, Integer.MAX_VALUE
		// checks the active option, and other values are divided by 1000 with integer division,
		// e.g. 5000 gives 5 and checks rdbtn_5s, and 5999 also gives 5; 7000 gives 7, matches no
		// case, and leaves every radio unchecked.
		if (currentRefreshTime <= 0) {
			RadioButton serverRadio = (RadioButton) view
					.findViewById(R.id.rdbtn_service);
			serverRadio.setChecked(true);
		} else if (currentRefreshTime > 0
				&& currentRefreshTime != Integer.MAX_VALUE) {
			switch (currentRefreshTime / 1000) {
				case 3:
					RadioButton numberRadio = (RadioButton) view
							.findViewById(R.id.rdbtn_3s);
					numberRadio.setChecked(true);
					break;
				case 5:
					RadioButton numberRadio1 = (RadioButton) view
							.findViewById(R.id.rdbtn_5s);
					numberRadio1.setChecked(true);
					break;
				case 10:
					RadioButton numberRadio2 = (RadioButton) view
							.findViewById(R.id.rdbtn_10s);
					numberRadio2.setChecked(true);
					break;
				case 15:
					RadioButton numberRadio3 = (RadioButton) view
							.findViewById(R.id.rdbtn_15s);
					numberRadio3.setChecked(true);
					break;
			}
		} else if (currentRefreshTime == Integer.MAX_VALUE) {
			RadioButton activeRadio = (RadioButton) view
					.findViewById(R.id.rdbtn_ative);
			activeRadio.setChecked(true);
		}
		// popup dismiss listener
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
		// Dims the whole activity window while the popup is open; the dismiss listener above
		// restores full opacity however the popup closes.
		backgroundAlpha(0.8f);// 设置屏幕透明度
		// popup set background
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	/**
	 * Shows a progress dialog, clears the image cache files, the member news table, the
	 * push-notice cache and the quotation cache on a new thread, then dismisses the dialog and
	 * toasts on the UI thread.
	 */
	protected void clearCache() {
		final Dialog dialog;
		// 显示
		dialog = ProgressDialog.show(
				getActivity(),
				null,
				getContext().getResources().getString(
						R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_0));
		final Activity activity = getActivity();
		// The application context is used for all cache work and for the toast, so none of it
		// depends on the fragment still being attached.
		final Context appContext = activity.getApplicationContext();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 图片加载缓存目录
				File file = ImageLoaderOptions.getDefaultOptions(
						appContext).getCacheDir();
				// Only regular files directly inside the image cache directory are deleted;
				// subdirectories and their contents stay in place.
				if (file.exists()) {
					File[] files = file.listFiles();
					for (File file2 : files) {
						if (file2.isFile())
							file2.delete();
					}
				}
				// 消息缓存数据库
				MemberNewsDBManager.getInstance(
						appContext).clearTable();
				// 推送缓存数据库
				NewsNoticeManager.getInstance().clearCache(
						appContext);
				// 行情数据存储数据库
				QuotationManager.getInstance().clearCache(
						appContext);
				// The activity and application context are captured before the thread starts, so
				// they stay usable even if the fragment is detached before the work finishes.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A destroyed activity has taken the dialog's window away; dismissing it
						// then would throw.
						if (dialog.getWindow().getDecorView().getWindowToken() != null)
							dialog.dismiss();
						Toast.makeText(
								appContext,
								appContext.getResources().getString(
										R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_1),
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();

	}

	/**
	 * 设置窗口背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the hosting activity's whole window, from 0.0 (transparent) to 1.0
		// (opaque); it needs the fragment to be attached, since getActivity() supplies the window.
		WindowManager.LayoutParams lp = getActivity().getWindow()
				.getAttributes();
		lp.alpha = bgAlpha; //窗口整体透明度
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * Downloads the five settings in the order style, refreshTime, myCommodity, selectMarket,
	 * focusMember. It reuses one request object and changes only its key between calls, then
	 * applies the results to QuotationManager and the stored focus-market list.
	 */
	private void synchronizeDataTOClient() {
		final Dialog dialog;
		final Context context = getActivity().getApplicationContext();
		// 显示
		dialog = ProgressDialog.show(
				getActivity(),
				null,
				getContext().getResources().getString(
						R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_2));
		// Member id, pins code and session id come from the logged-in user held in MemoryData, so
		// a logon must have happened before this runs.
		final MemoryData memoryData = MemoryData.getInstance();
		// 包装请求
		final GetSettingInfoRequestVO requestVO = new GetSettingInfoRequestVO();
		requestVO.setMemberID(MemoryData.getInstance().getMarketID());
		requestVO.setPinsCode(memoryData.getLogonUserInfo().getPinsCode());
		requestVO.setSessionID(memoryData.getLogonUserInfo().getSessionID());
		// Mode "100" is also used by synchronizeDataTOServer, so both directions read and write
		// the same settings slot.
		requestVO.setModeID("100");
		requestVO.setKey(styleKey);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// ************key = style走势图横竖屏****************
				GetSettingInfoResponseVO responseVO = (GetSettingInfoResponseVO) memoryData
						.getHttpCommunicate().getResponseVO(requestVO);
				// A return code of zero or more counts as success; a negative code at any step
				// shows the client-failure prompt, and values fetched in earlier steps stay in
				// their fields without being applied.
				if (responseVO.getResult().getRetCode() >= 0) {
					styleValue = responseVO.getResult().getValue();

					// ******************key = refreshTime自动刷新**************
					requestVO.setKey(refreshTimeKey);
					GetSettingInfoResponseVO responseVO1 = (GetSettingInfoResponseVO) memoryData
							.getHttpCommunicate().getResponseVO(requestVO);
					if (responseVO1.getResult().getRetCode() >= 0) {
						String temp = responseVO1.getResult().getValue();
						// Turns the server's interval code into milliseconds: "1" gives 0, "2"
						// gives 3000, "3" gives 5000, "4" gives 10000, "5" gives 15000 and "6"
						// gives Integer.MAX_VALUE. Any other code gives "", which later keeps the
						// device's current interval.
						if ("1".equals(temp)) {
							refreshTimeValue = "0";
						} else if ("2".equals(temp)) {// 3秒
							refreshTimeValue = String.valueOf(3000);
						} else if ("3".equals(temp)) {// 5秒
							refreshTimeValue = String.valueOf(5000);
						} else if ("4".equals(temp)) {// 10秒
							refreshTimeValue = String.valueOf(10000);
						} else if ("5".equals(temp)) {// 15秒
							refreshTimeValue = String.valueOf(15000);
						} else if ("6".equals(temp)) {// 活动状态
							refreshTimeValue = String
									.valueOf(Integer.MAX_VALUE);
						} else {
							refreshTimeValue = "";
						}

						// ********************key = myCommodity自选品种******************
						requestVO.setKey(myCommodityKey);
						GetSettingInfoResponseVO responseVO2 = (GetSettingInfoResponseVO) memoryData
								.getHttpCommunicate().getResponseVO(requestVO);
						if (responseVO2.getResult().getRetCode() >= 0) {
							myCommodityValue = responseVO2.getResult()
									.getValue();
							// **********************key = selectMarket市场排序*****************************
							requestVO.setKey(selectMarketKey);
							GetSettingInfoResponseVO responseVO3 = (GetSettingInfoResponseVO) memoryData
									.getHttpCommunicate().getResponseVO(
											requestVO);
							if (responseVO3.getResult().getRetCode() >= 0) {
								selectMarketValue = responseVO3.getResult()
										.getValue();
								// ****************获取Key= focusMember焦点市场***************
								requestVO.setKey(focusMemberKey);
								GetSettingInfoResponseVO responseVO4 = (GetSettingInfoResponseVO) memoryData
										.getHttpCommunicate().getResponseVO(
												requestVO);
								if (responseVO4.getResult().getRetCode() >= 0) {
									focusMemberValue = responseVO4.getResult()
											.getValue();
									// When every fetched value is empty, only a message is shown
									// and no local setting or stored list is changed.
									if (TextUtils.isEmpty(refreshTimeValue)
											&& TextUtils.isEmpty(styleValue)
											&& TextUtils.isEmpty(myCommodityValue)
											&& TextUtils.isEmpty(selectMarketValue)
											&& TextUtils.isEmpty(focusMemberValue)) {
										showMessage(
												getContext().getResources()
														.getString(
																R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_3),
												dialog);
									} else {
										QuotationSettingVO settingVO = new QuotationSettingVO();
										// Empty interval and style values fall back to the
										// device's current QuotationManager values, so the
										// settings object written below keeps them unchanged.
										if (!TextUtils
												.isEmpty(refreshTimeValue)) {
											settingVO
													.setAskDataForTimeSpace(Integer
															.parseInt(refreshTimeValue));
										} else {
											settingVO
													.setAskDataForTimeSpace(QuotationManager
															.getInstance()
															.getAskDataForTimeSpace(
																	context));
										}
										if (!TextUtils.isEmpty(styleValue)) {
											settingVO.setStyle(Integer
													.parseInt(styleValue));
										} else {
											settingVO
													.setStyle(QuotationManager
															.getInstance()
															.getStyle(context));
										}
										// Commodity and market-sort strings are copied only when
										// non-empty, and they are stored exactly as the server
										// sent them.
										if (!TextUtils
												.isEmpty(myCommodityValue)) {
											settingVO
													.setMyCommodity(myCommodityValue);
										}
										if (!TextUtils
												.isEmpty(selectMarketValue)) {
											settingVO
													.setMarketSort(selectMarketValue);
										}
										if (!TextUtils
												.isEmpty(focusMemberValue)) {
											// The focus list is member ids separated by ";",
											// matched as strings against getMemberID() of every
											// known member. For example, "12;7" yields member 12
											// then member 7, in server order; ids with no match
											// are dropped, and a repeated id is added once per
											// occurrence.
											String[] strs = focusMemberValue
													.split(";");
											ArrayList<MemberResponseVO.MemberInfo> list = memoryData
													.getAllMemberInfoList(getActivity());
											ArrayList<MemberResponseVO.MemberInfo> mlist = new ArrayList<MemberResponseVO.MemberInfo>();
											for (int i = 0; i < strs.length; i++) {
												for (int j = 0; j < list.size(); j++) {
													if (strs[i]
															.equals(Integer
																	.toString(list
																			.get(j)
																			.getMemberID()))) {
														mlist.add(list.get(j));
													}
												}
											}
											Gson gson = new Gson();
											// The JSON is written only when at least one id
											// matched, so an all-unmatched server list leaves the
											// stored focus markets as they were.
											if (mlist.size() > 0) {
												spUtils.setEconomicObservationMarket(gson
														.toJson(mlist));
											}
										}
										// Saves interval, style, commodity and sort in one call,
										// before the success message is posted.
										QuotationManager.getInstance()
												.setQuotationSettingVO(context,
														settingVO);
										showMessage(
												getContext()
														.getResources()
														.getString(
																R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_4),
												dialog);
									}

								} else {
									showMessage(CLIENT_TYPE, dialog);
								}
							} else {
								showMessage(CLIENT_TYPE, dialog);
							}
						} else {
							showMessage(CLIENT_TYPE, dialog);
						}
					} else {
						showMessage(CLIENT_TYPE, dialog);
					}
				} else {
					showMessage(CLIENT_TYPE, dialog);
				}

			}
		}).start();

	}

	/**
	 * Reads the device's quotation settings and the stored focus-market JSON, then uploads style,
	 * refreshTime, myCommodity, selectMarket and focusMember in that order on a new thread. It
	 * stops at the first negative return code with the server-failure prompt.
	 */
	private void synchronizeDataTOServer() {

		final Dialog dialog;
		// 显示
		dialog = ProgressDialog.show(
				getActivity(),
				null,
				getContext().getResources().getString(
						R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_5));
		final MemoryData memoryData = MemoryData.getInstance();
		final QuotationSettingVO settingVO = QuotationManager.getInstance()
				.getQuotationSettings(getActivity().getApplicationContext());
		// With no local settings nothing is sent; showMessage still posts to the UI thread and
		// dismisses the progress dialog.
		if (settingVO == null) {
			showMessage(SERVICE_TYPE, dialog);
		} else {
			styleValue = String.valueOf(settingVO.getStyle());// "style走势图横竖屏"
			refreshTimeValue = String.valueOf(settingVO.getAskDataForTimeSpace());// "refreshTime自动刷新"
			myCommodityValue = settingVO.getMyCommodity();// "自选品种"
			selectMarketValue = settingVO.getMarketSort();// selectMarket市场排序
			// Reset before the loop so ids from an earlier run are not appended again.
			focusMemberValue = "";// "焦点市场"
			Gson gson = new Gson();
			List<MemberResponseVO.MemberInfo> mlist = gson.fromJson(
					spUtils.getEconomicObservationMarket(),
					new TypeToken<List<MemberResponseVO.MemberInfo>>() {
					}.getType());
			// Joins member ids with ";" and no trailing separator, e.g. ids 12 and 7 give "12;7";
			// a missing or empty stored list leaves the value "".
			if (mlist != null) {
				for (int i = 0; i < mlist.size(); i++) {
					if (i == mlist.size() - 1) {
						focusMemberValue += mlist.get(i)
								.getMemberID();
					} else
						focusMemberValue += mlist.get(i)
								.getMemberID() + ";";
				}
			}
			// Only market sort and focus markets are checked here; if both are empty no request is
			// sent, even though style and interval have values.
			if (TextUtils.isEmpty(selectMarketValue)
					&& TextUtils.isEmpty(focusMemberValue)) {
				showMessage(
						getContext()
								.getResources()
								.getString(
										R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_6),
						dialog);
			} else {
				final SetSettingInfoRequestVO requestVO = new SetSettingInfoRequestVO();
				requestVO
						.setMemberID(MemoryData.getInstance().getMarketID());
				requestVO.setPinsCode(memoryData.getLogonUserInfo()
						.getPinsCode());
				requestVO.setSessionID(memoryData.getLogonUserInfo()
						.getSessionID());
				requestVO.setModeID("100");
				requestVO.setKey(styleKey);
				// The style goes first, as the decimal text of the int style.
				requestVO.setValue(styleValue);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// ************key = style走势图横竖屏****************
						SetSettingInfoResponseVO responseVO = (SetSettingInfoResponseVO) memoryData
								.getHttpCommunicate().getResponseVO(
										requestVO);
						if (responseVO.getResult().getRetCode() < 0) {
							showMessage(SERVICE_TYPE, dialog);
						} else {

							// ************key = refreshTime自动刷新****************
							int temp = settingVO.getAskDataForTimeSpace();
							if (temp == 0) {
								refreshTimeValue = "1";
							} else if (temp == 3000) {
								refreshTimeValue = String.valueOf(2);
							} else if (temp == 5000) {
								refreshTimeValue = String.valueOf(3);
							} else if (temp == 10000) {
								refreshTimeValue = String.valueOf(4);
							} else if (temp == 15000) {
								refreshTimeValue = String.valueOf(5);
							} else if (temp == Integer.MAX_VALUE) {
								refreshTimeValue = String.valueOf(6);
							} else {
								refreshTimeValue = String.valueOf(1);
							}
							requestVO.setKey(refreshTimeKey);
							// This overwrites the millisecond text set before the thread started
							// with the server code, so after this point refreshTimeValue holds the
							// code.
							requestVO.setValue(refreshTimeValue);
							SetSettingInfoResponseVO responseVO1 = (SetSettingInfoResponseVO) memoryData
									.getHttpCommunicate().getResponseVO(
											requestVO);
							if (responseVO1.getResult().getRetCode() < 0) {
								showMessage(SERVICE_TYPE, dialog);
							} else {

								// **********************key = myCommodity自选品种******************
								requestVO.setKey(myCommodityKey);
								requestVO.setValue(myCommodityValue);
								SetSettingInfoResponseVO responseVO2 = (SetSettingInfoResponseVO) memoryData
										.getHttpCommunicate().getResponseVO(
												requestVO);
								if (responseVO2.getResult().getRetCode() < 0) {
									showMessage(SERVICE_TYPE, dialog);
								} else {
									// 市场排序
									requestVO.setKey(selectMarketKey);
									requestVO.setValue(selectMarketValue);
									SetSettingInfoResponseVO responseVO3 = (SetSettingInfoResponseVO) memoryData
											.getHttpCommunicate()
											.getResponseVO(requestVO);
									if (responseVO3.getResult().getRetCode() < 0) {
										showMessage(SERVICE_TYPE, dialog);
									} else {
										// ****************获取Key= focusMember焦点市场***************
										requestVO.setKey(focusMemberKey);
										requestVO.setValue(focusMemberValue);
										SetSettingInfoResponseVO responseVO4 = (SetSettingInfoResponseVO) memoryData
												.getHttpCommunicate()
												.getResponseVO(requestVO);
										if (responseVO4.getResult()
												.getRetCode() < 0) {
											showMessage(SERVICE_TYPE, dialog);
										} else {
											showMessage(
													getContext()
															.getResources()
															.getString(
																	R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_7),
													dialog);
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
	 * 提示消息
	 *
	 * @param type
	 * @param dialog
	 */
	private void showMessage(final int type, final Dialog dialog) {
		// Callers are worker threads, so the dialog work is posted to the UI thread; the fragment
		// must still be attached at that point, because getActivity() and getContext() are used.
		// It shows a two-button confirm dialog whose text depends on type. The positive button
		// starts synchronizeDataTOClient for either type, and the negative button only closes the
		// dialog.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// The progress dialog is dismissed first, so the prompt is not shown underneath a
				// still-spinning dialog.
				if (dialog != null) {
					dialog.dismiss();
				}
				String message;
				if (type == CLIENT_TYPE) {
					message = getContext()
							.getResources()
							.getString(
									R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_8);
				} else {
					message = getContext()
							.getResources()
							.getString(
									R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_9);
				}
				DialogTool
						.createConfirmDialog(
								getActivity(),
								getString(R.string.confirmDialogTitle),
								message,
								getContext()
										.getResources()
										.getString(
												R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_10),
								getContext()
										.getResources()
										.getString(
												R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_11),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										synchronizeDataTOClient();
									}
								}, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}, -1).show();

			}
		});

	}

	/**
	 * 提示消息
	 *
	 * @param message
	 * @param dialog
	 */
	private void showMessage(final String message, final Dialog dialog) {
		// The same UI-thread hop as the int overload, but it shows the given text in a
		// single-button dialog whose button only closes it; used for success and nothing-to-sync
		// outcomes.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
				}
				DialogTool
						.createMessageDialog(
								getActivity(),
								getString(R.string.confirmDialogTitle),
								message,
								getContext()
										.getResources()
										.getString(
												R.string.SingleMarketFrameWorkNoPhone_UserCenterFragment_java_12),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}, -1).show();

			}
		});

	}

	/**
	 * One listener serves every row and dispatches on the clicked view's id; ids without a case,
	 * such as the hidden back button, fall to default and do nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// 修改密码
				case R.id.tv_changepwd:
					Intent changePwdIntent = new Intent(getActivity(),
							SecuritySettingActivtiy.class);
					startActivity(changePwdIntent);
					break;
				// 版本更新
				case R.id.tv_version:
					Intent versionIntent = new Intent(getActivity(),
							UpdateActivity.class);
					startActivity(versionIntent);
					break;
				// 反馈问题
				case R.id.tv_problem:
					Intent problemIntent = new Intent(getActivity(),
							FeedBackActivity.class);
					startActivity(problemIntent);
					break;
				// 清除缓存
				case R.id.tv_clearcache:
					// Cache clearing runs in place, with its own progress dialog and toast, rather
					// than opening a new screen.
					clearCache();
					break;
				// 语言选择
				case R.id.tv_language:
					Intent languageIntent = new Intent(getActivity(),
							LanguageActivity.class);
					startActivity(languageIntent);
					break;
				// 关于
				case R.id.tv_about:
					Intent aboutIntent = new Intent(getActivity(),
							AboutActivity.class);
					startActivity(aboutIntent);
					break;
				// 风格设置
				case R.id.tv_style_set:
					Intent styleIntent = new Intent(getActivity(),
							StyleSettingActivity.class);
					startActivity(styleIntent);
					break;
				// 刷新时间
				case R.id.tv_refresh_time:
					// The interval popup writes straight to QuotationManager when OK is pressed,
					// so no activity result has to be handled here.
					popupwindowRefreshTime();
					break;
				default:
					break;
			}
		}
	};
}
