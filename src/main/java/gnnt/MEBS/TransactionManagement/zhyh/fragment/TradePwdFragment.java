/*
 * Lets the user change the password of the current trade account. The trade main screen hands
 * itself in through setTradeMainFragment before onCreate, and onCreate takes the current trade
 * from it. Tapping OK closes the keyboard and runs changePwd, which checks the three fields in
 * order, picks the first mode flagged for start login, shows a progress dialog and queues a
 * request built from the trade's user id and session id. The reply comes back through the listener
 * registered in onCreateView. That listener dismisses the progress dialog and shows either a
 * success dialog, which clears the fields and leaves, or the server's own message.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.Task.CommunicateTask;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.ChgPwdM6ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.ChgPwdReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.ChgPwdRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 资金账户更改密码
 * 
 */
public class TradePwdFragment extends BaseFragment
{
	/**
	 * Shown by changePwd just before the task is queued, and dismissed only when a ChgPwdRepVO
	 * reply arrives.
	 */
	private ProgressDialog mProgressDialog;
	private EditText mEdtOldPwd, mEdtNewPwd, mEdtConfirm;
	private Button mBtnOk;
	private TextView mTvTitleContent;

	private ImageView mIvTitleBack;
	/**
	 * Current trade, taken from the main screen in onCreate; changePwd needs it set, because it
	 * reads the trade, the session id and the mode list from it.
	 */
	private TradeMangerExtVO mTradeMangerExtVO;

	private TradeMainFragment mTradeMainFragment;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The trade main screen sets itself through setTradeMainFragment. A copy the system
		// recreates has none and no trade: the trade module's memory went with the old screens,
		// and the trade frame starts again at its login screen, which it shows over this one.
		if (mTradeMainFragment != null)
		{
			mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.t_fund_password, container, false);
		mEdtOldPwd = view.findViewById(R.id.tm_edt_old_pwd);
		mEdtNewPwd = view.findViewById(R.id.tm_edt_new_pwd);
		mEdtConfirm = view.findViewById(R.id.tm_edt_confirm_pwd);
		mBtnOk = view.findViewById(R.id.tm_btn_ok);

		mTvTitleContent = view.findViewById(R.id.t_title_center);
		mIvTitleBack = view.findViewById(R.id.t_imgBtn_back);
		mTvTitleContent.setText(getContext().getResources().getString(
				R.string.TransactionManagement_TradePwdFragment_java_0));
		// Hands the reply handler below to BaseFragment, so the ChgPwdRepVO reply to the queued
		// request is handled on this screen.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		// The OK button and the back arrow share one listener, which tells them apart by view id.
		mBtnOk.setOnClickListener(onClickListener);
		mIvTitleBack.setOnClickListener(onClickListener);
		mIvTitleBack.setVisibility(View.VISIBLE);
		return view;
	}

	/**
	 * Validates the form and then sends the change request. Each failed check marks its field with
	 * an error, moves focus there and returns before anything is sent. Both branches run the same
	 * checks in the same order and differ only in the string shown when the old and new passwords
	 * match. The isM6 flag also decides which request type is built later.
	 */
	protected void changePwd()
	{
		boolean isM6 = mTradeMangerExtVO
				.getTradeVO()
				.isSupportM6();
		if (isM6)
		{
			String oldPwd = mEdtOldPwd
					.getText()
					.toString();
			if (TextUtils.isEmpty(oldPwd))
			{
				mEdtOldPwd.setError(getString(R.string.t_oldpwd_hint));
				mEdtOldPwd.requestFocus();
				return;
			}

			String newPwd = mEdtNewPwd
					.getText()
					.toString();
			if (TextUtils.isEmpty(newPwd))
			{
				mEdtNewPwd.setError(getString(R.string.t_newpwd_hint));
				mEdtNewPwd.requestFocus();
				return;
			}

			// The length limit is inclusive: an 8-character entry such as 12345678 passes, while 7
			// or 17 characters fail.
			if (newPwd.length() < 8 || newPwd.length() > 16)
			{
				mEdtNewPwd.setError(getString(R.string.tm_m6_trade_pwd_change_tip));
				mEdtNewPwd.requestFocus();
				return;
			}

			// Checked after the length test, so a too-short new password that equals the old one
			// reports the length error instead.
			if (oldPwd.equals(newPwd))
			{
				mEdtNewPwd
						.setError(getContext().getResources().getString(
								R.string.TransactionManagement_TradePwdFragment_java_1));
				mEdtNewPwd.requestFocus();
				return;
			}

			String confirmPwd = mEdtConfirm
					.getText()
					.toString();
			if (TextUtils.isEmpty(confirmPwd))
			{
				mEdtConfirm.setError(getString(R.string.t_confirmpwd_hint));
				mEdtConfirm.requestFocus();
				return;
			}

			// The confirmation must match the new password exactly, case and spaces included.
			if (!mEdtNewPwd
					.getText()
					.toString()
					.equals(mEdtConfirm
							.getText()
							.toString()))
			{
				mEdtConfirm.setError(getString(R.string.t_confirmpwd_isnotpwd));
				mEdtConfirm.requestFocus();
				return;
			}
		}
		else
		{
			// old
			String oldPwd = mEdtOldPwd
					.getText()
					.toString();
			if (TextUtils.isEmpty(oldPwd))
			{
				mEdtOldPwd.setError(getString(R.string.t_oldpwd_hint));
				mEdtOldPwd.requestFocus();
				return;
			}

			// new
			String newPwd = mEdtNewPwd
					.getText()
					.toString();
			if (TextUtils.isEmpty(newPwd))
			{
				mEdtNewPwd.setError(getString(R.string.t_newpwd_hint));
				mEdtNewPwd.requestFocus();
				return;
			}

			if (newPwd.length() < 8 || newPwd.length() > 16)
			{
				mEdtNewPwd.setError(getString(R.string.tm_m6_trade_pwd_change_tip));
				mEdtNewPwd.requestFocus();
				return;
			}

			if (oldPwd.equals(newPwd))
			{
				mEdtNewPwd
						.setError(getContext().getResources().getString(
								R.string.TransactionManagement_TradePwdFragment_java_2));
				mEdtNewPwd.requestFocus();
				return;
			}

			String confirmPwd = mEdtConfirm
					.getText()
					.toString();
			if (TextUtils.isEmpty(confirmPwd))
			{
				mEdtConfirm.setError(getString(R.string.t_confirmpwd_hint));
				mEdtConfirm.requestFocus();
				return;
			}

			if (!mEdtNewPwd
					.getText()
					.toString()
					.equals(mEdtConfirm
							.getText()
							.toString()))
			{
				mEdtConfirm.setError(getString(R.string.t_confirmpwd_isnotpwd));
				mEdtConfirm.requestFocus();
				return;
			}
		}

		// Picks the first mode whose isStartLogin is true. If no mode is flagged, nothing is sent,
		// no progress dialog appears and the user gets no message.
		TradeModeVO workMode = null;
		for (TradeModeVO tradeMode : mTradeMangerExtVO.getModeList())
		{
			if (tradeMode.isStartLogin())
			{
				workMode = tradeMode;
				break;
			}
		}
		if (workMode != null)
		{
			mProgressDialog = ProgressDialog.show(getActivity(), null, Constants.LOAD_TITLE);
			// 修改密码
			if (isM6)
			{
				// M6 trades get ChgPwdM6ReqVO and the others get ChgPwdReqVO, each filled with the
				// same four values.
				ChgPwdM6ReqVO repVO = new ChgPwdM6ReqVO();
				repVO.setUserID(mTradeMangerExtVO
						.getTradeVO()
						.getTrade());
				// Long.parseLong throws NumberFormatException if the stored session id is not a
				// decimal number; by this point the progress dialog is already showing.
				repVO.setSessionID(Long.parseLong(mTradeMangerExtVO.getSessonId()));
				repVO.setOldPassword(mEdtOldPwd
						.getText()
						.toString());
				repVO.setNewPassword(mEdtNewPwd
						.getText()
						.toString());

				// Sets the shared MemoryData communicator to the chosen mode's URL first, then
				// queues the task on the same singleton.
				MemoryData
						.getInstance()
						.initHttpCommunicate(workMode.getUrl());
				CommunicateTask task = new CommunicateTask(this, repVO, true);
				MemoryData.getInstance().addTask(task);
			} else
			{
				ChgPwdReqVO repVO = new ChgPwdReqVO();
				repVO.setUserID(mTradeMangerExtVO
						.getTradeVO()
						.getTrade());
				repVO.setSessionID(Long.parseLong(mTradeMangerExtVO.getSessonId()));
				repVO.setOldPassword(mEdtOldPwd
						.getText()
						.toString());
				repVO.setNewPassword(mEdtNewPwd
						.getText()
						.toString());

				MemoryData
						.getInstance()
						.initHttpCommunicate(workMode.getUrl());
				CommunicateTask task = new CommunicateTask(this, repVO, true);
				MemoryData.getInstance().addTask(task);
			}
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			if (id == R.id.tm_btn_ok)
			{
				closeSoftInputKeyboard();
				changePwd();
			}
			else if (id == R.id.t_imgBtn_back)
			{
				closeSoftInputKeyboard();
				getActivity().onBackPressed();
			}
		}
	};

	/**
	 * Replies of other types are ignored and leave the progress dialog up. A retcode of 0 shows
	 * the success text, and a negative retcode shows the server's own message. A positive retcode
	 * only dismisses the progress dialog.
	 */
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener()
	{

		@Override
		public void onReceiveRepVO(RepVO repVO)
		{
			if (repVO != null)
			{
                if (repVO instanceof ChgPwdRepVO) {
                    mProgressDialog.dismiss();
                    ChgPwdRepVO chgPwdRepVO = (ChgPwdRepVO) repVO;
                    // A null result falls through both branches and shows no dialog.
                    if (chgPwdRepVO.getResult() != null && chgPwdRepVO.getResult().getRetcode() == 0) {
                        Dialog dialog = DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.t_confirmDialogTitle),
                                getActivity().getString(R.string.t_chgpwdSuccess),
                                getActivity().getString(R.string.t_confirmDialogPositiveBtnName), "",
                                successDialogOnClickListener, null, -1);
                        dialog.show();
                    } else if (chgPwdRepVO.getResult() != null && chgPwdRepVO.getResult().getRetcode() < 0) {
                        Dialog dialog = DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.t_confirmDialogTitle),
                                chgPwdRepVO.getResult().getRetMessage(),
                                getActivity().getString(R.string.t_confirmDialogPositiveBtnName), "",
                                failDialogOnClickListener, null, -1);
                        dialog.show();
                    }
                }
            }
		}
	};

	/**
	 * Only the positive button acts: it empties all three fields and leaves the screen the same
	 * way the back arrow does.
	 */
	private DialogInterface.OnClickListener successDialogOnClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which)
			{
				case DialogInterface.BUTTON_POSITIVE:
					mEdtOldPwd.setText("");
					mEdtNewPwd.setText("");
					mEdtConfirm.setText("");
					getActivity().onBackPressed();
					break;
			}
		}
	};

	/**
	 * The failure dialog just closes and keeps the typed passwords, so the user can correct them
	 * and tap OK again.
	 */
	private DialogInterface.OnClickListener failDialogOnClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}
	};

	/**
	 * Must be called before onCreate, since onCreate is the only place the current trade is read
	 * from the main screen.
	 */
	public void setTradeMainFragment(TradeMainFragment tradeMainFragment)
	{
		this.mTradeMainFragment = tradeMainFragment;
	}
}
