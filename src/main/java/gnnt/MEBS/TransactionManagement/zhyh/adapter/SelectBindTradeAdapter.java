/*
 * Backs a list of bound traders in which each row is a SwipeLayout: tapping a row logs in, and
 * swiping it open shows unwrap and delete buttons. Login either opens a protect-password input
 * fragment or, when MemoryData already holds the protect password, decrypts the stored trade
 * password and passes the trader to SelectTradesLoginFragment. The unwrap and delete buttons
 * record the row in mOpertPosition and open a confirmation Dialog. A single shared listener tells
 * the dialogs apart by reference and chains follow-up prompts such as continue-bind or unbind-all.
 * setFragmentManager must be called before any input fragment is shown, and every change edits the
 * caller's list in place and then calls notifyDataSetChanged.
 */
package gnnt.MEBS.TransactionManagement.zhyh.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.SelectTradesLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd.BindContinueInputProtectPwdFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd.BindTradeLoginInputPwdFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ClickSpace;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IBindTraderViewsRefresh;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnClickListenerExt;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.TransactionManagement.zhyh.view.SwipeLayout;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.List;

/**
 * 适用于已绑交易商列表
 */
public class SelectBindTradeAdapter extends BaseAdapter implements IBindTraderViewsRefresh
{
	/**
	 * Used as the log tag when a login attempt throws.
	 */
	public static final String tag = SelectBindTradeAdapter.class.getName();
	/**
	 * Holds the caller's list reference rather than a copy, so the removals and clears below also
	 * change that list.
	 */
	private List<TradeMangerVO> mBindList;
	private LayoutInflater mInflater;
	private Context mContext;
	private SelectTradesLoginFragment mStlf;
	/**
	 * Only getView reads this flag; when false, each row's swipe-out area gets zero width.
	 */
	protected boolean isCanBind=true;//是否可以绑定，不能绑定时隐藏解绑、删除区域

	public SelectBindTradeAdapter(Context context, List<TradeMangerVO> bindList,
			SelectTradesLoginFragment stlf,boolean isCanBind)
	{
		this.mBindList = bindList;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mStlf = stlf;
		this.isCanBind=isCanBind;
	}

	@Override
	public int getCount()
	{
		return mBindList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mBindList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			// The root of this layout must be a SwipeLayout, because convertView is cast to one
			// below.
			convertView = mInflater.inflate(R.layout.t_select_bind_trades_list_item, null);
			holder.memberImg = (ImageView) convertView.findViewById(R.id.tm_iv_member);
			holder.trade = (TextView) convertView.findViewById(R.id.tm_tv_bind_trade);
			holder.member = (TextView) convertView.findViewById(R.id.tm_tv_bind_member);
			holder.bindNnwrap = (TextView) convertView.findViewById(R.id.tm_tv_bind_unwrap);
			holder.bindDelete = (TextView) convertView.findViewById(R.id.tm_tv_bind_delete);
			holder.bindFixedContent = (RelativeLayout) convertView
					.findViewById(R.id.tm_rl_bind_fixed_content);
			holder.bindNotFixedContent = (LinearLayout) convertView
					.findViewById(R.id.tm_ll_bind_notfixed_content);
			holder.bindDivierBottom = convertView.findViewById(R.id.tm_tv_bind_divier_bottom);
			convertView.setTag(holder);

		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.trade.setText(mBindList.get(position).getTrade());
		holder.member.setText(mBindList.get(position).getMarketNm());
		ImageLoaderUtil.displayImage(mContext, holder.memberImg, mBindList.get(position)
				.getMarketImgPath());
		
		// A final copy lets the callback reach this row's views; the callback is set again on
		// every getView because a recycled row may now show a different position.
		final ViewHolder clickHolder = holder;
		((SwipeLayout)convertView).setIcallback(new SwipeLayout.ICallback() {
			
			@Override
			public void callback() {
				try
				{
					// The tap is ignored unless ClickSpace.isCanableClick() returns true.
					boolean bool=ClickSpace.isCanableClick();
					if(bool)
					{
						int location[]=new int[2];
						// A negative x means the fixed content has slid left off screen, so the
						// row is swiped open and the tap is dropped.
						clickHolder.bindFixedContent.getLocationOnScreen(location);
						// 条目处于滑开状态时不响应点击
						if(location[0]<0)return;
						//保护密码未保存时弹出输入保护密码的对话框，否则直接解密交易密码并登录
						if (MemoryData.getInstance().getProtectPwd() == null)
						{ displayProtecedDialogFragment(position); } 
						else{
							/**
							 * 保护密码存在时从绑定本地数据中解密交易密码并直接登陆
							 */
							TradeMangerVO tmv = mBindList.get(position);
							// The protect password is already known here, so the trader can log in
							// without a prompt.
							String pPwd = MemoryData.getInstance().getProtectPwd();
							// Reads the record stored under "trade_bind_local" for this trader's
							// unique tag; its password field holds text encrypted with the protect
							// password.
							TradeMangerVO uniBindLocal=TradeUtils.tradesQuerySharedPreferences(mContext,tmv.getTradeUniqueTag(),"trade_bind_local");
							String decodeTrd = DES.decode(uniBindLocal.getTradePwd(),pPwd);//统一解密
							// Keeps only the text after the first comma, so "x,ab,c" becomes
							// "ab,c"; a result with no comma throws
							// ArrayIndexOutOfBoundsException, which the catch below logs.
							tmv.setTradePwd(decodeTrd.split(",", 2)[1]);
							mStlf.tradeLoginStart(tmv);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					GnntLog.e(tag,OutPutStackTrace.outPutStackTraceString(e));
				}
				
			}
		});
		holder.bindNnwrap.setOnClickListener(new OnClickListenerExt()
		{
			@Override
			public void onClickT(View v)
			{

				// Stored because the shared dialog listener receives no position of its own.
				mOpertPosition = position;
				// The Dialog is kept in a field so the shared listener can recognize it by
				// reference.
				mDialogUnwrap = DialogTool.createConfirmDialog(mContext,
						mContext.getString(R.string.t_confirmDialogTitle),
						mContext.getString(R.string.t_confirm_umwrap_trader),
						mContext.getString(R.string.t_confirmDialogPositiveBtnName),
						mContext.getString(R.string.t_cancel), dialogOnclickListener,
						dialogOnclickListener, -1);

				mDialogUnwrap.show();
			}
		});
		
		holder.bindDelete.setOnClickListener(new OnClickListenerExt()
		{
			@Override
			public void onClickT(View v)
			{

				mOpertPosition = position;
				mDialogDelete = DialogTool.createConfirmDialog(mContext,
						mContext.getString(R.string.t_confirmDialogTitle),
						mContext.getString(R.string.t_confirm_bind_delete_trader),
						mContext.getString(R.string.t_confirmDialogPositiveBtnName),
						mContext.getString(R.string.t_cancel), dialogOnclickListener,
						dialogOnclickListener, -1);

				mDialogDelete.show();
			}
		});

		/**
		 * 不能绑定时，隐藏滑动出的解绑、删除区域
		 */
		if(!isCanBind){
			// Zero width hides the unwrap and delete buttons that a swipe would otherwise reveal.
			holder.bindNotFixedContent.getLayoutParams().width = 0;
		}
		// Both branches are needed because recycled rows keep their old visibility; only the last
		// row hides its bottom divider.
		if (position == mBindList.size() - 1)
		{
		    holder.bindDivierBottom.setVisibility(View.INVISIBLE);
		} else
		{
		    holder.bindDivierBottom.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * 已绑定交易商登陆，显示保护密码的输入框
	 * @param position 绑定交易商在列表中的位置
	 */
	private void displayProtecedDialogFragment(int position){
		// A non-negative savePosition tells againDisplayProtectedFragment to reopen this login
		// prompt instead of the continue-bind prompt.
		savePosition = position;
		BindTradeLoginInputPwdFragment keyboard = new BindTradeLoginInputPwdFragment();
		Bundle bundle = new Bundle();

		String tag = mBindList.get(position).getTradeUniqueTag();
		bundle.putString("tradeTag", tag);
		keyboard.setArguments(bundle);

		keyboard.setIDisplayProtectedPwdInput(this);
		// mFragmentManager must already be set through setFragmentManager.
		keyboard.show(mFragmentManager, null);
	}
	class ViewHolder
	{
		ImageView memberImg;
		TextView trade;
		TextView market;
		TextView member;
		TextView bindNnwrap;
		TextView bindDelete;
		RelativeLayout bindFixedContent;
		LinearLayout bindNotFixedContent;
		View bindDivierBottom;
	}

	public FragmentManager getFragmentManager()
	{
		return mFragmentManager;
	}

	/**
	 * Must be called before any row is tapped or continueBind runs, since both show fragments
	 * through this manager.
	 */
	public void setFragmentManager(FragmentManager fragmentManager)
	{
		this.mFragmentManager = fragmentManager;
	}

	private FragmentManager mFragmentManager;

	/**
	 * 解绑交易商，删除该交易商在SharedPreferences中的本地绑定信息
	 * 
	 * @param position
	 */
	private void umwrap(int position)
	{

		// position must still index the list, because it is used both to read and to remove the
		// entry.
		TradeUtils.postTradeBindInfo();
		TradeMangerVO tmv = mBindList.get(position);
		// Clears the password on the in-memory object before the fragment receives it as an
		// unbound trader.
		tmv.setTradePwd(null);
		TradeUtils.tradesDeleteSharedPreferences(mContext, tmv, "trade_bind_local");
		mStlf.nobindTradesUpdate(tmv);
		mBindList.remove(position);
		notifyDataSetChanged();
		mStlf.updateOpenMoreTradeBind();
	}
	/***
	 * 删除交易商以及其绑定本地和登录本地的数据
	 * @param position
	 */
	private void deletBindLocal(int position)
	{
		
		TradeUtils.postTradeBindInfo();
		TradeMangerVO tmv = mBindList.get(position);
		TradeUtils.tradesDeleteSharedPreferences(mContext, tmv, "trade_bind_local");
		TradeUtils.tradesDeleteSharedPreferences(mContext, tmv, "trade_login_local");
		mBindList.remove(position);
		notifyDataSetChanged();
		mStlf.updateOpenMoreTradeBind();
	}

	/**
	 * 解绑全部交易商
	 */
	public void umwrapAll()
	{
		// Deletes each trader's bind record and passes it to the fragment before the list is
		// cleared, since the loop needs the entries.
		TradeUtils.postTradeBindInfo();
		for (TradeMangerVO tmv : mBindList)
		{
			TradeUtils.tradesDeleteSharedPreferences(mContext, tmv, "trade_bind_local");
			mStlf.nobindTradesUpdate(tmv);
		}
		mBindList.clear();
		notifyDataSetChanged();

		mStlf.getOpenMoreTradeBind().setVisibility(View.VISIBLE);
		// With no bound traders left, the protect password held in memory is dropped, and the
		// error state and local asset data are reset after it.
		MemoryData.getInstance().setProtectPwd(null);
		mStlf.updateOpenMoreTradeBind();
		TradeUtils.initProtectedPwdError(mContext);
		TradeUtils.clearLocalAsset(mContext);
	}

	/**
	 * Like umwrapAll, but it also removes login records, and it leaves the in-memory protect
	 * password and error state untouched.
	 */
	private void deleteAll()
	{
		
		TradeUtils.postTradeBindInfo();
		for (TradeMangerVO tmv : mBindList)
		{
			TradeUtils.tradesDeleteSharedPreferences(mContext, tmv, "trade_bind_local");
			TradeUtils.tradesDeleteSharedPreferences(mContext, tmv, "trade_login_local");
			mStlf.nobindTradesUpdate(tmv);
		}
		mBindList.clear();
		notifyDataSetChanged();

		mStlf.updateOpenMoreTradeBind();
		

		TradeUtils.clearLocalAsset(mContext);
	}

	// 执行解绑交易商某一项操作时，需要标识该操作的位置
	private int mOpertPosition;
	// 为单一操作解绑监听
	private DialogInterface.OnClickListener dialogOnclickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(final DialogInterface dialog, int which)
		{
			
			if(dialog==mDialogUnwrapAll){
				if (DialogInterface.BUTTON_POSITIVE == which)
				{
					umwrapAll();//解除绑定
				} else
				{
					dialog.dismiss();
				}
			}else if( mDialogAllDelete==dialog){//提示框-删除全部交易商
				
				if (DialogInterface.BUTTON_POSITIVE == which)
				{
					deleteAll();
				} else
				{
					dialog.dismiss();
				}
			}//解绑交易商
			else  if(dialog==mDialogUnwrap)
			{
				if (DialogInterface.BUTTON_POSITIVE == which)
				{
					// The size is checked before removal; with 2 traders, unwrapping one leaves 1,
					// and the user is asked whether to continue binding.
					if (2 == mBindList.size())
					{
						umwrap(mOpertPosition);
						// Mode 0 is Context.MODE_PRIVATE; this writes the is_bindSuccess flag as
						// false.
						SharedPreferences sp = mContext.getSharedPreferences("configuration_file", 0);
						sp.edit().putBoolean("is_bindSuccess", false).commit();
						// 解绑第一个交易商，出现的确认框为是否连续绑定
						mDialogBindContinue = DialogTool.createConfirmDialog(
								mContext,
								mContext.getString(R.string.t_confirmDialogTitle),
								mContext.getString(R.string.t_continue_bind),
								mContext.getString(R.string.t_continue_bind_tip),
								mContext.getString(R.string.t_cancel), 
								dialogOnclickListener,
								dialogOnclickListener, -1);

						mDialogBindContinue.show();
					}
					else
					{
						//解绑当前交易商
						umwrap(mOpertPosition);
					}
				}
				else
				{
					dialog.dismiss();
				}
			}// 是否连续绑定，取消则解绑全部
			else if (mDialogBindContinue == dialog)
			{
				if (DialogInterface.BUTTON_POSITIVE == which)
				{
					continueBind();
				}
				else
				{
					// Declining continue-bind unbinds the one remaining trader as well.
					umwrapAll();
					dialog.dismiss();
				}
			}//删除交易商，删除绑定本地和登录本地信息
			else if(mDialogDelete==dialog){
				
				if (DialogInterface.BUTTON_POSITIVE == which)
				{
					// Counts the fragment's unbound local traders, which decides whether continued
					// binding is offered after a delete.
					int lossSize=mStlf.getTradeNoBindLocalList().size();
					if (2 == mBindList.size()&&lossSize>0)
					{
						deletBindLocal(mOpertPosition);
						// 删除第一个交易商，出现的确认框为是否连续绑定
						mDialogDeleteContinue = DialogTool.createConfirmDialog(
								mContext,
								mContext.getString(R.string.t_confirmDialogTitle),
								mContext.getString(R.string.t_continue_bind),
								mContext.getString(R.string.t_continue_bind_tip),
								mContext.getString(R.string.t_cancel), 
								dialogOnclickListener,
								dialogOnclickListener, -1);

						mDialogDeleteContinue.show();
					}
					//原有已绑定交易商为2个，后删除一个，无可使用保护密码的已绑交易商，功能失效
					else if(2== mBindList.size()&&0==lossSize){
						deletBindLocal(mOpertPosition);
						
						// The negative button text is null, and this branch acts only on the
						// positive button.
						mDialogUmwrapFunctinInvalid = DialogTool.createConfirmDialog(
								mContext,
								mContext.getString(R.string.t_confirmDialogTitle),
								mContext.getString(R.string.t_bind_function_invalid_tip),
								mContext.getString(R.string.t_confirmDialogPositiveBtnName),
								null, 
								dialogOnclickListener,
								dialogOnclickListener, -1);
						mDialogUmwrapFunctinInvalid.show();
					}
					else
					{
						deletBindLocal(mOpertPosition);
					}
				}
				else
				{
					dialog.dismiss();
				}
				
			}//删除交易商后是否连续绑定
			else if(mDialogDeleteContinue==dialog){
				if (DialogInterface.BUTTON_POSITIVE == which)
				{
					continueBind();
				}
				else
				{
					umwrapAll();//解绑所有
					dialog.dismiss();
				}
			}else if( mDialogUmwrapFunctinInvalid==dialog){// 提示框-删除交易商，无可使用的保护密码
				if (DialogInterface.BUTTON_POSITIVE == which)
				{
					umwrapAll();//解绑所有
					dialog.dismiss();
				}
			}
		}
	};
	/**
	 * 执行弹出(保护密码输入框)连续绑定操作
	 */
	private void continueBind()
	{
		// -1 marks the continue-bind flow, so againDisplayProtectedFragment reopens this prompt
		// rather than a row login.
		savePosition = -1;
		// Uses the first remaining trader, so the list must not be empty; after a 2-to-1 unwrap or
		// delete it holds exactly one.
		TradeMangerVO vo = mBindList.get(0);

		mBindContinueInputProtectPwdFragment = new BindContinueInputProtectPwdFragment();
		mBindContinueInputProtectPwdFragment.setClose(false);
		// The fragment gets both the adapter and the callback interface, so it can reach the
		// adapter's dialogs and these callbacks.
		mBindContinueInputProtectPwdFragment.setSelectBindTradeAdapter(this);
		mBindContinueInputProtectPwdFragment.setIDisplayProtectedPwdInput(this);
		Bundle data = new Bundle();
		data.putString("tradeTag", vo.getTradeUniqueTag());

		mBindContinueInputProtectPwdFragment.setArguments(data);
		mBindContinueInputProtectPwdFragment.show(mFragmentManager, null);
	}

	/**
	 * Marked volatile; -1 means continue-bind, any other value is the row whose login prompt was
	 * shown last.
	 */
	private volatile int savePosition = -1;
	private BindContinueInputProtectPwdFragment mBindContinueInputProtectPwdFragment;
	private Dialog mDialogUnwrap;
	private Dialog mDialogDelete;
	private Dialog mDialogBindContinue;
	private Dialog mDialogDeleteContinue;
	private Dialog mDialogUmwrapFunctinInvalid;//提示框-删除交易商，无可使用的保护密码
	private Dialog mDialogUnwrapAll;
	private Dialog mDialogAllDelete;//提示框-删除全部交易商

	/**
	 * Replacing this Dialog through the setter changes which instance the shared listener
	 * recognizes as the continue-bind prompt.
	 */
	public Dialog getDialogBindContinue()
	{
		return mDialogBindContinue;
	}

	public void setDialogBindContinue(Dialog mDialogBindContinue)
	{
		this.mDialogBindContinue = mDialogBindContinue;
	}

	public Dialog getDialogDeleteContinue() {
		return mDialogDeleteContinue;
	}

	public void setDialogDeleteContinue(Dialog mDialogDeleteContinue) {
		this.mDialogDeleteContinue = mDialogDeleteContinue;
	}

	public BindContinueInputProtectPwdFragment getBindContinueInputProtectPwdFragment()
	{
		return mBindContinueInputProtectPwdFragment;
	}

	public void setBindContinueInputProtectPwdFragment(
			BindContinueInputProtectPwdFragment mBindContinueInputProtectPwdFragment)
	{
		this.mBindContinueInputProtectPwdFragment = mBindContinueInputProtectPwdFragment;
	}

	// 以下为保护密码输入框的相关操作，为已绑定交易商正常登陆时输入保护密码
	@Override
	public void againDisplayProtectedFragment(String tradeUnique)
	{
		// Reopens the prompt last shown: a row's login prompt when savePosition is set, otherwise
		// the continue-bind prompt.
		if (savePosition >= 0)
		{
			displayProtecedDialogFragment(savePosition);
		}
		else
		{
			continueBind();
		}
	}

	@Override
	public void refreshBindTraders()
	{
		// Delegates to the fragment's umwrapAll, not the adapter's own method of the same name.
		mStlf.umwrapAll();
	}
	@Override
	public void bindTradeLoginInputPwdLogin(TradeMangerVO tmv, String protectPwd)
	{
		// The fragment performs the login with the protect password the user entered.
		mStlf.localBindLogin(tmv, protectPwd);
	}

}
