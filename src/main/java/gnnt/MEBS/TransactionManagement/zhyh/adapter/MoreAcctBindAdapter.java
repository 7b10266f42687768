/*
 * Backs the account-binding list. Each row shows a trade account's market name, trade code and
 * image, plus either a bound or an unbound label chosen by the row's bind flag. Tapping the
 * unbound label opens AppointTradeBindFragment over the selection screen and passes it the row's
 * trade tag, index and protect password. That fragment is given the iAcctBindData callback. The
 * callback's refresh marks the row bound, redraws the list and, once more than one bound account
 * is stored locally, reveals the host fragment's complete button.
 */
package gnnt.MEBS.TransactionManagement.zhyh.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.AppointTradeBindFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.AppointTradeLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MoreAcctBindSelectFragment;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

import java.util.List;

//指定账户绑定 账户adapter
public class MoreAcctBindAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MoreAcctBindSelectFragment.ListAdapterAcctVO> mList;
	private String mProtectPwd;
	private MoreAcctBindSelectFragment mFragment;

	public MoreAcctBindAdapter(MoreAcctBindSelectFragment fragment,
			List<MoreAcctBindSelectFragment.ListAdapterAcctVO> acctList) {
		this.mFragment = fragment;
		this.mInflater = LayoutInflater.from(fragment.getActivity());
		this.mList = acctList;
	}

	public MoreAcctBindAdapter(MoreAcctBindSelectFragment fragment,
			List<MoreAcctBindSelectFragment.ListAdapterAcctVO> acctList, String str) {
		this.mFragment = fragment;
		this.mInflater = LayoutInflater.from(fragment.getActivity());
		this.mList = acctList;
		// Only this constructor sets the protect password; with the other constructor the bind
		// fragment receives null under "protect_pwd".
		this.mProtectPwd = str;
	}

	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.t_acct_bind_content,parent,false);
			holder = new ViewHolder();
			holder.memberImage = (ImageView) convertView.findViewById(R.id.tm_iv_member);
			holder.member = (TextView) convertView	.findViewById(R.id.tm_tv_member);// 会员
			holder.trade = (TextView) convertView	.findViewById(R.id.tm_tv_trade);// 交易商
			holder.binder = (TextView) convertView.findViewById(R.id.tm_tv_market_binder);// 已绑定
			holder.noBinder = (TextView) convertView	.findViewById(R.id.tm_tv_market_binder_no);// 未绑定
			holder.viewDivide = convertView.findViewById(R.id.tm_below_divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 会员
		holder.member.setText(mList.get(position).getTradeVO().getMarketNm());
		// 交易商
		holder.trade.setText(mList.get(position).getTradeVO().getTrade());
		//加载图片iconPath
		ImageLoaderUtil.displayImage(mFragment.getActivity(), holder.memberImage, mList.get(position).getTradeVO().getMarketImgPath());

		// Both labels are set on every bind because a recycled row may still carry the previous
		// item's visibility.
		if (mList.get(position).getBind()) {
			holder.binder.setVisibility(View.VISIBLE);// 已绑定显示
			holder.noBinder.setVisibility(View.GONE);// 未绑定消失
		} else {
			holder.binder.setVisibility(View.GONE);
			holder.noBinder.setVisibility(View.VISIBLE);
		}

		// With 3 rows, only index 2 equals size minus one, so only that row loses its divider.
		if (mList.size() - 1 == position) {// 最后一个不显示分隔线
			holder.viewDivide.setVisibility(View.GONE);
		} else {
			holder.viewDivide.setVisibility(View.VISIBLE);
		}

		// A new listener is attached on each bind, so a recycled row captures the current position
		// and not the one it was inflated for.
		holder.noBinder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = mFragment.getActivity().getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				AppointTradeBindFragment mabf = new AppointTradeBindFragment();// 指定帐户绑定填写fragment
				mabf.setiAcctBindData(iAcctBindData);// 注册接口回调

				TradeMangerVO tradeVO = mList.get(position).getTradeVO();
				Bundle bundle = new Bundle();
				bundle.putString("tradeTag", tradeVO.getTradeUniqueTag());
				bundle.putInt("position", position);
				bundle.putString("protect_pwd", mProtectPwd);
				bundle.putInt("operty", 1);// 1.从跟多账户问号点击进入（不是第一次进入）.当没有账号绑定跳到绑定不会自动跳转页面 2 第一次登陆
				mabf.setArguments(bundle);

				// The bind fragment is added to the back stack, so pressing Back pops it and
				// undoes the hide of the selection fragment. The selection fragment is found by
				// its simple class name, so it must have been added with that tag.
				ft.add(R.id.t_more_acct_bind_id,mabf,mabf.getClass().getSimpleName());ft.addToBackStack(null);
				ft.show(mabf);ft.hide(fm.findFragmentByTag(MoreAcctBindSelectFragment.class.getSimpleName()));
				ft.commit();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView memberImage;
		TextView member;
		TextView markert;
		TextView trade;
		TextView binder;
		TextView noBinder;
		View viewDivide;
	}

	/***
	 * 账户绑定接口回调 刷新账户绑定列表
	 */
	public AppointTradeLoginFragment.IAcctBindData iAcctBindData = new AppointTradeLoginFragment.IAcctBindData() {
		@Override
		public void refresh(int position) {
			// The row at the reported index is flagged bound before notifyDataSetChanged, so the
			// next getView shows the bound label for it.
			mList.get(position).setBind(true);
			// 刷新账户绑定列表数据
			MoreAcctBindAdapter.this.notifyDataSetChanged();
			// 如果绑定完成后判断账户是否大于一个，显示完成按钮
			List<TradeMangerVO> list = TradeUtils.tradesQuerySharedPreferences2(mFragment.getActivity(), "trade_bind_local");
			// The count comes from the locally stored bound accounts under "trade_bind_local", not
			// from this list. With only one stored account the button stays hidden, and nothing
			// here hides it again once shown.
			if (list.size() > 1) {
				mFragment.getBindComplete().setVisibility(View.VISIBLE);
			}
		}
	};
}
