/*
 * Shows fund transfer records in a list. Each row is inflated once, its TextViews are cached in a
 * ViewHolder, and the row is then filled from the FundsRecordsInfo at that position. Status and
 * category codes are turned into string resources, and a code with no resource is shown as the
 * number itself. Bank IDs become bank names by searching a merged bank map. That map is built from
 * MemoryData's "0" and "1" BankVO entries on the first lookup and then kept.
 */
package gnnt.MEBS.bankinterface.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.bankinterface.zhyh.MemoryData;
import gnnt.MEBS.bankinterface.zhyh.vo.BankVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO.FirmBanksQueryInfo;
import gnnt.MEBS.bankinterface.zhyh.vo.response.FundsRecordsRepVO.FundsRecordsInfo;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;
import gnnt.zhyh.bankinterface.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流水的适配器
 * 
 */
public class QueryWaterAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Null until the first getBanksMapById call, then cached for the adapter's life, so banks
	 * added to MemoryData later are not seen here.
	 */
	private Map<String, FirmBanksQueryInfo> mAllBanksMap;
	/**
	 * Held by reference, not copied; getCount and getView read it directly, so changes to the
	 * caller's list show after notifyDataSetChanged.
	 */
	private List<FundsRecordsInfo> mSwitchs ;
	private Context mContext;

	public QueryWaterAdapter(Context context ,List<FundsRecordsInfo> switchs) {
		this.mInflater = LayoutInflater.from(context);
		this.mSwitchs = switchs;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mSwitchs.size();
	}

	@Override
	public Object getItem(int position) {
		mSwitchs.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row ID is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A view is inflated only when no recycled view is offered; the holder is stored as the
		// view's tag, so a recycled row skips every findViewById call.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.b_fund_query_water_item, null);
			holder = new ViewHolder();
			holder.rnu = (TextView) convertView.findViewById(R.id.b_tv_fund_r_nu);
			holder.mnu = (TextView) convertView.findViewById(R.id.b_tv_fund_m_nu);
			holder.tb = (TextView) convertView.findViewById(R.id.b_tv_fund_t_b);
			holder.ct = (TextView) convertView.findViewById(R.id.b_tv_fund_c_t);
			holder.mo = (TextView) convertView.findViewById(R.id.b_tv_fund_mo);
			holder.st = (TextView) convertView.findViewById(R.id.b_tv_fund_st);
			holder.note = (TextView) convertView.findViewById(R.id.b_tv_fund_note);
			holder.da = (TextView) convertView.findViewById(R.id.b_tv_fund_da);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rnu.setText(mSwitchs.get(position).getRecordsNumber());
		holder.mnu.setText(mSwitchs.get(position).getMarketNumber());
		// The name is null when no bank entry has this ID, and TextView shows null text as empty.
		String bankName = getBanksMapById(mSwitchs.get(position).getTBank());
		holder.tb.setText(bankName);
		short ct = mSwitchs.get(position).getTCategory();
		holder.ct.setText(ctCode2Nm(ct));
		holder.mo.setText(StrConvertTool.fmtDouble2(mSwitchs.get(position).getMoney()));
		int st = mSwitchs.get(position).getStatue();
		holder.st.setText(stCode2Nm(st));
		holder.note.setText(mSwitchs.get(position).getNote());
		holder.da.setText(mSwitchs.get(position).getDate());
		return convertView;
	}
	
	/**
	 * Codes 0 to 6 and 13 have their own string resources; any other code, for example 9, is shown
	 * as the text "9".
	 */
	private String stCode2Nm(int st){
		String name = null;
		if(st == 0){
	 		name = mContext.getString(R.string.statue0);
	 	}else if(st == 1){
	 		name = mContext.getString(R.string.statue1);
	 	} else if(st == 2){
	 		name = mContext.getString(R.string.statue2);
	 	} else if(st == 3){
	 		name = mContext.getString(R.string.statue3);
	 	} else if(st == 4){
	 		name = mContext.getString(R.string.statue4);
	 	} else if(st == 5){
	 		name = mContext.getString(R.string.statue5);
	 	} else if(st == 6){
	 		name = mContext.getString(R.string.statue6);
	 	} else if(st == 13){
	 		name = mContext.getString(R.string.statue13);
	 	} else{
	 		name = Integer.toString(st);
	 	}
		return name;
	}
	
	/**
	 * Codes 0 to 5 have string resources; any other value, for example -1, is shown as "-1".
	 */
	private String ctCode2Nm(short ct){
		String name = null;
		if(ct == 0){
	 		name = mContext.getString(R.string.tcategory0);
	 	}else if(ct == 1){
	 		name = mContext.getString(R.string.tcategory1);
	 	} else if(ct == 2){
	 		name = mContext.getString(R.string.tcategory2);
	 	} else if(ct == 3){
	 		name = mContext.getString(R.string.tcategory3);
	 	} else if(ct == 4){
	 		name = mContext.getString(R.string.tcategory4);
	 	} else if(ct == 5){
	 		name = mContext.getString(R.string.tcategory5);
	 	} else{
	 		name = Short.toString(ct);
	 	}
		return name;
	}
	
	/**
	 * 从静态内存中得到银行的列表
	 */
	private Map<String, FirmBanksQueryInfo> getMemoryAllLists() {
		// These entries are the BankVOs that BankWorkFragment puts under "0" and "1"; a missing
		// entry is skipped, so the result can be empty but never null.
		Map<String, BankVO> map_bank = MemoryData.getInstance().getBanksMap();
		BankVO bankVO = map_bank.get("0");
		Map<String, FirmBanksQueryInfo> allmap = new HashMap<String, FirmBanksQueryInfo>();
		if(bankVO!=null){
			Map<String, FirmBanksQueryInfo> inmaps = bankVO.getListBanksMap();
			allmap.putAll(inmaps);
		}
		// Merged after the "0" entry, so for a key present in both, the "1" value wins.
		BankVO bankOutVO = map_bank.get("1");
		if(bankOutVO!=null){
			Map<String, FirmBanksQueryInfo> outmaps=bankOutVO.getListBanksMap();
			allmap.putAll(outmaps);
		}
		return allmap;
	}
	
	/**
	 * The map is keyed by bank name, not ID, so this scans every entry and returns the name of the
	 * first whose getBankID equals id; with no match, or a null id, it returns null.
	 */
	private String getBanksMapById(String id) {
		if (null == mAllBanksMap) {
			mAllBanksMap = getMemoryAllLists();
		}
		for (String key : mAllBanksMap.keySet()) {
			if (mAllBanksMap.get(key).getBankID().equals(id)) {
				return mAllBanksMap.get(key).getBankName();
			}
		}
		return null;
	}

	/**
	 * Keeps the row's TextViews found once at inflation, so a reused row needs no new lookups.
	 */
	private class ViewHolder {
		 
		public TextView rnu;
		public TextView mnu;
		public TextView tb;
		public TextView ct;
		public TextView mo;
		public TextView st;
		public TextView note;
		public TextView da;
		
	}
}
