/*
 * Backs the list of traders that are saved but not bound to quotes, and drives the bind and delete
 * actions for each row. Each row is a SwipeLayout: a tap opens an AppointTradeLoginFragment for
 * that trader, and swiping reveals the bind and delete buttons. Bind needs at least one trader
 * saved under "trade_bind_local"; it opens an InputProtectPwdFragment, which calls back into this
 * adapter through IBindTraderViewsRefresh. Delete asks for confirmation, then removes the trader
 * from "trade_login_local" storage and from the list. Results go back to
 * SelectTradesLoginFragment, so the fragment manager must be set before any row is tapped.
 */
package gnnt.MEBS.TransactionManagement.zhyh.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Toast;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.AppointTradeLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.SelectTradesLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd.InputProtectPwdFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ClickSpace;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IBindTraderViewsRefresh;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnClickListenerExt;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.TransactionManagement.zhyh.view.SwipeLayout;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.Collections;
import java.util.List;

/**
 * 多商场多交易员没有绑定界面ListAdapter
 * 
 */
public class SelectNoBindTradeAdapter extends BaseAdapter implements IBindTraderViewsRefresh {
	/**
	 * Held by reference, not copied. bind and delete remove entries from this list in place, and
	 * getView reads from it by position, so the caller sees the same changes.
	 */
	private List<TradeMangerVO> mNobindList;
	private LayoutInflater mInflater;
	private Context mContext;
	private FragmentManager mFragmentManager;
	private SelectTradesLoginFragment mStlf;
	/**
	 * A single field is used for this dialog because dialogOnclickListener checks by identity that
	 * the dialog it receives is this one.
	 */
	private Dialog mDialogDelete;
	/**
	 * The delete button sets the row position here, because the shared dialog listener has no
	 * other way to know which row to remove once the user confirms.
	 */
	private int mOpertPosition;

	public static final int requestCode = 0x2cc;

	private SelectBindTradeAdapter mSelectBindTradeAdapter;
	/**
	 * When false, getView shrinks the swipe-revealed area to zero width and hides the bind button.
	 */
	private boolean isCanBind = true;// 是否可以绑定行情
	public static final String tag = SelectNoBindTradeAdapter.class.getName();

	/**
	 * 
	 * @param context
	 * @param NobindList
	 *            此时应该安装排序了
	 */
	public SelectNoBindTradeAdapter(Context context, List<TradeMangerVO> NobindList) {
		// mStlf is left null here. bind, delete and the interface callbacks call into mStlf, so
		// they depend on the four-argument constructor.
		this.mNobindList = NobindList;
		// 将视图容器转为LayoutInflater对象
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	/**
	 * 
	 * @param context
	 * @param NobindList
	 *            此时应该安装排序了
	 */
	public SelectNoBindTradeAdapter(Context context, List<TradeMangerVO> NobindList, SelectTradesLoginFragment stlf, boolean isCanBind) {
		this.mNobindList = NobindList;
		// 将视图容器转为LayoutInflater对象
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mStlf = stlf;
		this.isCanBind = isCanBind;
	}

	// 获取未绑定交易员的个数
	public int getCount() {

		return mNobindList.size();
	}

	// 获取指定位置的交易员
	public Object getItem(int position) {

		return mNobindList.get(position);
	}

	// 获取条目ID
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Listeners are attached again on every call, because recycled views get new positions. Every
	 * closure captures the current position and the current holder.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// convertView为null的时候初始化convertView。
		if (convertView == null) {
			holder = new ViewHolder();
			// 获得容器
			convertView = mInflater.inflate(R.layout.t_select_no_bind_trades_list_item, null);
			holder.memberImg = (ImageView) convertView.findViewById(R.id.tm_iv_nobind_member);
			holder.trade = (TextView) convertView.findViewById(R.id.tm_tv_nobind_trade);
			holder.member = (TextView) convertView.findViewById(R.id.tm_tv_nobind_member);
			holder.delete = (TextView) convertView.findViewById(R.id.tm_tv_nobind_delete);
			holder.bind = (TextView) convertView.findViewById(R.id.tm_tv_nobind_bind);
			holder.fixedContent = (RelativeLayout) convertView.findViewById(R.id.tm_rl_nobind_content);
			holder.noFixedContent = (LinearLayout) convertView.findViewById(R.id.tm_ll_nobind_nofix_content);
			holder.nobindDivierBottom = convertView.findViewById(R.id.tm_nobind_divier_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast only works if the root view of the row layout is a SwipeLayout.
		SwipeLayout swipLayout = ((SwipeLayout) convertView);
		swipLayout.setIcallback(new SwipeLayout.ICallback() {
			public void callback() {
				try {
					boolean bool = ClickSpace.isCanableClick();
					if (bool == true) {
						int[] pos = new int[2];
						holder.fixedContent.getLocationOnScreen(pos);
						// The login fragment opens only when the fixed content's left edge is at x
						// ≥ 0. A tap on a row that is swiped open, with its left edge at a
						// negative x, does nothing.
						if (pos[0] >= 0) {
							AppointTradeLoginFragment atlf = new AppointTradeLoginFragment();
							TradeMangerVO tradeVO = mNobindList.get(position);
							Bundle bundle = new Bundle();
							bundle.putString("tradeTag", tradeVO.getTradeUniqueTag());
							atlf.setArguments(bundle);
							// Uses mFragmentManager, which stays null until setFragmentManager has
							// been called.
							TradeUtils.addFragmentShowOperty(atlf, mFragmentManager, 1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
				}
			}
		});
		// 设置文字，图片资源
		holder.trade.setText(mNobindList.get(position).getTrade());
		// 交易员和商场是绑定的所以这里可以获取商户名称
		holder.member.setText(mNobindList.get(position).getMarketNm());
		ImageLoaderUtil.displayImage(mContext, holder.memberImg, mNobindList.get(position).getMarketImgPath());
		// 如果已经绑定行行情
		List<TradeMangerVO> listl=TradeUtils.tradesQuerySharedPreferences2(mContext, "trade_bind_local");
		if (listl.size()>0) {
			holder.bind.setVisibility(View.VISIBLE);
		} else {
			holder.bind.setVisibility(View.GONE);
		}
		holder.bind.setOnClickListener(new OnClickListenerExt() {
			@Override
			public void onClickT(View v) {
				// Storage is read again at click time, since it may have changed after the row was
				// drawn. An empty result shows a toast instead of the password prompt.
				List<TradeMangerVO> listl=TradeUtils.tradesQuerySharedPreferences2(mContext, "trade_bind_local");
				if (listl.size()==0) {
					Toast.makeText(mContext, mContext.getResources().getString(R.string.TransactionManagement_SelectNoBindTradeAdapter_java_0), Toast.LENGTH_SHORT)
							.show();
				} else {
					displayProtecedDialogFragment(position);
				}
			}
		});
		holder.delete.setOnClickListener(new OnClickListenerExt() {
			@Override
			public void onClickT(View v) {
				mOpertPosition = position;
				mDialogDelete = DialogTool.createConfirmDialog(mContext, mContext.getString(R.string.t_confirmDialogTitle),
						mContext.getString(R.string.t_confirm_delete_trader), mContext.getString(R.string.t_confirmDialogPositiveBtnName),
						mContext.getString(R.string.t_cancel), dialogOnclickListener, dialogOnclickListener, -1);
				mDialogDelete.show();
			}
		});
		
		// This comes after the visibility check above, so it overrides it and hides bind even when
		// bound traders exist.
		if(!isCanBind){
			holder.noFixedContent.getLayoutParams().width = 0;
			holder.bind.setVisibility(View.GONE);
		}

		// Only the last row hides its bottom divider. INVISIBLE keeps the space the divider takes
		// up. Example: with 3 rows, only position 2 hides it.
		if (position == mNobindList.size() - 1) {
			holder.nobindDivierBottom.setVisibility(View.INVISIBLE);
		} else {
			holder.nobindDivierBottom.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private void displayProtecedDialogFragment(int position) {
		// The first stored bound trader is used as the account to verify against. Its tag goes in
		// as "tradeTag", and the tag of the trader being bound goes in as "willBindvo".
		TradeMangerVO verifyBindVO = TradeUtils.tradesQuerySharedPreferences2(mContext, "trade_bind_local").get(0);
		TradeMangerVO willBindvo = mNobindList.get(position);
		InputProtectPwdFragment keyboard = new InputProtectPwdFragment();
		Bundle bundle = new Bundle();
		bundle.putString("willBindvo", willBindvo.getTradeUniqueTag());
		bundle.putString("tradeTag", verifyBindVO.getTradeUniqueTag());
		bundle.putInt("position", position);
		keyboard.setArguments(bundle);
		// The password fragment reports back through this adapter's IBindTraderViewsRefresh
		// methods.
		keyboard.setIDisplayProtectedPwdInput(this);
		keyboard.show(mFragmentManager, null);
	}

	/**
	 * The fragment is notified before the entry is removed, so it receives the VO while the list
	 * still holds it. The remaining entries are then re-sorted by TradeMangerVO's natural order,
	 * and the list is refreshed.
	 */
	public void bind(int position) {
		TradeMangerVO vo = mNobindList.get(position);
		mStlf.bindTradesUpdate(vo);
		// 显示区更新
		mNobindList.remove(vo);
		Collections.sort(mNobindList);
		notifyDataSetChanged();
		mStlf.updateOpenMoreTradeBind();
	}

	private DialogInterface.OnClickListener dialogOnclickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (dialog == mDialogDelete) {
				// -1 is DialogInterface.BUTTON_POSITIVE, so only confirming deletes. Any other
				// button only dismisses the dialog.
				if (-1 == which) {
					delete(mOpertPosition);
				} else {
					dialog.dismiss();
				}
			}
		}
	};

	/**
	 * The trader is removed from persistent storage first, then from the list in memory. After
	 * that, the fragment refreshes its views.
	 */
	private void delete(int position) {
		TradeMangerVO vo = mNobindList.get(position);
		TradeUtils.tradesDeleteSharedPreferences(mContext, vo, "trade_login_local");
		mNobindList.remove(vo);
		notifyDataSetChanged();
		// 刷新监听
		mStlf.updateOpenMoreTradeBind();
	}

	// 缓存类
	class ViewHolder {
		TextView member;
		RelativeLayout fixedContent;
		ImageView memberImg;
		TextView trade;
		TextView market;

		TextView delete;
		TextView bind;
		LinearLayout noFixedContent;// 可视区外坐标
		View nobindDivierBottom;
	}
	
	
	public FragmentManager getFragmentManager() {
		return mFragmentManager;
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.mFragmentManager = fragmentManager;
	}

	public SelectBindTradeAdapter getSelectBindTradeAdapter() {
		return mSelectBindTradeAdapter;
	}

	public void setSelectBindTradeAdapter(SelectBindTradeAdapter selectBindTradeAdapter) {
		this.mSelectBindTradeAdapter = selectBindTradeAdapter;
	}

	//受保护帐户支持
	@Override
	public void againDisplayProtectedFragment(String tradeUnique) {
		// This is a linear scan that stops at the first entry equal to tradeUnique and shows the
		// password prompt again for that row. With no match, nothing happens.
		for(int i=0;i<mNobindList.size();i++){
			TradeMangerVO tmpVO= mNobindList.get(i);
			if(tmpVO.equals(tradeUnique)){
				displayProtecedDialogFragment(i);
				break;
			}
		}
	}

	@Override
	public void refreshBindTraders() {
		// Passes the refresh request straight to the owning fragment.
		mStlf.umwrapAll();
	}

	@Override
	public void bindTradeLoginInputPwdLogin(TradeMangerVO willBindVO,String protectPwd) {
		// Login with the protect password is handed to the owning fragment, with the trader that
		// is to be bound.
		mStlf.localBindLogin(willBindVO, protectPwd);
	}
}
