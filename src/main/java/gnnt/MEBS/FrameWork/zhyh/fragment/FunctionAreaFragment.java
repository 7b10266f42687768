/*
 * Builds the home screen's grid of function tiles and sends taps on a tile to the matching screen.
 * The tiles come from the record list cached in MemoryData when that list is non-empty. Otherwise
 * a request carrying the stored update time is queued. Its reply either supplies fresh records,
 * which are saved to MemoryData and as JSON in preferences, or falls back to the saved JSON. A
 * bond info reply clears the shared tile list, may add one extra tile, and then loads the tiles
 * again. dealModelPhoto turns records into tiles sorted by a fixed rank, and the click handler
 * chooses a target by matching the tile's name against string resources.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.activity.AddUserActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.EPostMarketActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.EconomicObservationActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.SpotContractActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.ListSelectMemberActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.adapter.FunctionAreaAdapter;
import gnnt.MEBS.FrameWork.zhyh.adapter.FunctionAreaAdapter.HomeGridViewVO;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.CommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.view.NoScrollGridView;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.GetModelPhotoAddressRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetBondInfoResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetModelPhotoAddressResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetModelPhotoAddressResponseVO.GetModelPhotoAddressInfo;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FunctionAreaFragment extends BaseFragment{
	private View view;
	/**
	 * Taken from MemoryData in onCreate instead of getActivity(); most click branches use it as
	 * the context, and the trade and notice branches cast it to MainActivity to switch tabs.
	 */
	private Activity activity;
	private NoScrollGridView gvHome;
	private FunctionAreaAdapter faAdapter;
	/**
	 * Backs the adapter and the click handler. Items are appended here and cleared only when a
	 * bond info reply rebuilds the tiles, so otherwise each call to dealModelPhoto or setPazqMode
	 * adds to what is already present.
	 */
	ArrayList<HomeGridViewVO> list = new ArrayList<HomeGridViewVO>();
	/**
	 * Created in onCreateView, so getData and the reply listener depend on the view having been
	 * created first; it holds the last update time and the JSON copy of the records.
	 */
	private SharedPreferenceUtils spUtil;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = MemoryData.getInstance().getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_function_area, container, false);
		gvHome = (NoScrollGridView) view.findViewById(R.id.gv_home);
		spUtil = new SharedPreferenceUtils(getActivity());
		return view;  
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is bound to the same list object that dealModelPhoto fills, so getData can
		// fill it right away from the cache after binding.
		faAdapter = new FunctionAreaAdapter(getActivity());
		gvHome.setAdapter(faAdapter);
		gvHome.setOnItemClickListener(onItemClickListener);
		faAdapter.setList(list,true);
		getData();
		setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	/**
	 * Uses the in-memory records when they exist and are non-empty; otherwise it sends the last
	 * stored update time, and the listener reads an empty or failed reply as a signal to use the
	 * saved JSON.
	 */
	private void getData() {
		if (MemoryData.getInstance().getModelPhotoAddressInfoList() != null && MemoryData.getInstance().getModelPhotoAddressInfoList().size() > 0) {
			dealModelPhoto(MemoryData.getInstance().getModelPhotoAddressInfoList());
		} else {
			GetModelPhotoAddressRequestVO requestVO = new GetModelPhotoAddressRequestVO();
			requestVO.setUptime(spUtil.getModelPhotoUptime());
			CommunicateTask task = new CommunicateTask(FunctionAreaFragment.this, requestVO);
			task.setDialogType(2);
			MainService.addTask(task);
		}
	}
	/**
	 * Holds the last record list used to build tiles; each reply replaces it instead of merging
	 * into it.
	 */
	private ArrayList<GetModelPhotoAddressInfo> infoList = new ArrayList<GetModelPhotoAddressInfo>();
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof GetModelPhotoAddressResponseVO) {
				GetModelPhotoAddressResponseVO responseVO =  (GetModelPhotoAddressResponseVO) repVO;
				// Any non-negative retCode counts as success; a negative one takes the saved copy
				// below.
				if (responseVO.getResult().getRetCode() >= 0) {
					if (responseVO.getResultList() != null && responseVO.getResultList().getRecords() != null && responseVO.getResultList().getRecords().size() >0) {
						// The update time is stored only when records arrive, so later requests
						// keep sending the time of the last non-empty set.
						spUtil.setModelPhotoUptime(responseVO.getResult().getUpTime());
						infoList = responseVO.getResultList().getRecords();
						MemoryData.getInstance().setModelPhotoAddressInfoList(responseVO.getResultList().getRecords());
						Gson gson = new Gson();
						spUtil.setModelPhoto(gson.toJson(infoList));
						dealModelPhoto(infoList);
					}else {
						Gson gson = new Gson();
						// When the saved JSON yields null, dealModelPhoto falls back to the nine
						// built-in tiles.
						infoList = gson.fromJson(spUtil.getModelPhoto(), new TypeToken<ArrayList<GetModelPhotoAddressInfo>>() {}.getType());
						dealModelPhoto(infoList);
					}
				}else {
					Gson gson = new Gson();
					infoList = gson.fromJson(spUtil.getModelPhoto(), new TypeToken<ArrayList<GetModelPhotoAddressInfo>>() {}.getType());
					dealModelPhoto(infoList);
				}
			}else if(repVO instanceof GetBondInfoResponseVO){
				GetBondInfoResponseVO responseVO = (GetBondInfoResponseVO) repVO;
				// The only place list is reset. The bond tile is added first and getData then
				// appends the rest. With records, the sort puts it at rank 7, between MALL (6) and
				// INVEST (8). The built-in fallback is not sorted, so there it stays first.
				list.clear();
				// The extra tile and the MemoryData copy need retCode exactly 0 and state "Y"; any
				// other reply still reloads the tiles, just without this tile.
				if (responseVO.getResult().getRetCode() == 0 && "Y".equals(responseVO.getResult().getState())) {
					MemoryData.getInstance().setBondInfoResult(responseVO.getResult());
					setPazqMode(responseVO.getResult());
				}
				getData();
			}
		}
	};
	/**
	 * Builds one tile with a remote logo and rank 7, and keeps the jump URL in the note field; the
	 * click handler later passes that URL as "ADDURL".
	 */
	private void setPazqMode(GetBondInfoResponseVO.GetBondInfoResult result) {
		FunctionAreaAdapter.HomeGridViewVO homeGridViewVO  = new FunctionAreaAdapter.HomeGridViewVO();
		homeGridViewVO.setLogoURL(result.getImageURL());
		homeGridViewVO.setName(getString(R.string.home_pazq));
		homeGridViewVO.setSort(7);
		homeGridViewVO.setNote(result.getJumpURL());
		list.add(homeGridViewVO);
		
	}

	private void dealModelPhoto(final ArrayList<GetModelPhotoAddressInfo> dataList) {
		FunctionAreaAdapter.HomeGridViewVO hgvo;
		// With no record list, nine tiles come from bundled drawables, each paired by index with a
		// name; images and names must keep the same length and order, and these tiles get no rank
		// and are not sorted.
		if (dataList == null) {
			int[] images = { R.drawable.main_function_open,
					R.drawable.main_function_trade,
					R.drawable.main_function_myfirm,
					R.drawable.main_function_updown,
					R.drawable.main_function_news, 
					R.drawable.main_function_xianhuo,
					R.drawable.main_function_licai,
					R.drawable.main_function_economic_observation,
					R.drawable.main_function_notice };
			String[] names = {
					getString(R.string.home_open_account),
					getString(R.string.home_trade),
					getString(R.string.home_myfirm),
					getString(R.string.home_updown),
					getString(R.string.home_news), 
					getString(R.string.home_xianhuo),
					getString(R.string.home_licai),
					getString(R.string.home_economic_observation),
					getString(R.string.home_notice) };
			for (int i = 0; i < images.length; i++) {
				hgvo = new FunctionAreaAdapter.HomeGridViewVO();
				hgvo.setDrawable(images[i]);
				hgvo.setName(names[i]);
				list.add(hgvo);
			}
			faAdapter.setList(list,false);
		} else {
			// Only records whose status is true become tiles; a key outside the nine matched below
			// is skipped, and keys are compared case-sensitively.
			for (int i = 0; i < dataList.size(); i++) {
				hgvo = new FunctionAreaAdapter.HomeGridViewVO();
				if(dataList.get(i).getStatus()){
					hgvo.setLogoURL(dataList.get(i).getValue());
					hgvo.setStatus(dataList.get(i).getStatus());
					if (dataList.get(i).getKEY().equals("OPENACCOUNT")) {
						hgvo.setName(getString(R.string.home_open_account));
						// Ranks run 1–6, 8, 10 and 11, and the bond tile uses 7. For example,
						// records NOTICE, TRADE and OBSERVE get ranks 11, 2 and 10 and show as
						// TRADE, OBSERVE, NOTICE.
						hgvo.setSort(1);
						list.add(hgvo);
					}
					else if (dataList.get(i).getKEY().equals("TRADE")) {
						hgvo.setName(getString(R.string.home_trade));
						hgvo.setSort(2);
						list.add(hgvo);
					} 
					else if (dataList.get(i).getKEY().equals("MYFUND")) {
						hgvo.setName(getString(R.string.home_myfirm));
						hgvo.setSort(3);
						list.add(hgvo);
					} 
					else if (dataList.get(i).getKEY().equals("COMPREHENSIVERANK")) {
						hgvo.setName(getString(R.string.home_updown));
						hgvo.setSort(4);
						list.add(hgvo);
					} 
					else if (dataList.get(i).getKEY().equals("NEWS")) {
						hgvo.setName(getString(R.string.home_news));
						hgvo.setSort(5);
						list.add(hgvo);
					} 
					else if (dataList.get(i).getKEY().equals("NOTICE")) {
						hgvo.setName(getString(R.string.home_notice));
						hgvo.setSort(11);
						list.add(hgvo);
					} 
					else if (dataList.get(i).getKEY().equals("OBSERVE")) {
						hgvo.setName(getString(R.string.home_economic_observation));
						hgvo.setSort(10);
						list.add(hgvo);
					} 
					else if (dataList.get(i).getKEY().equals("MALL")) {
						hgvo.setName(getString(R.string.home_xianhuo));
						hgvo.setSort(6);
						list.add(hgvo);
					} 
					else if (dataList.get(i).getKEY().equals("INVEST")) {
						hgvo.setName(getString(R.string.home_licai));
						hgvo.setSort(8);
						list.add(hgvo);
					} 
				}
					
			}
			// Orders by ascending rank and returns 0 for equal ranks; Collections.sort is stable,
			// so tiles with the same rank keep their insertion order.
			Comparator<gnnt.MEBS.FrameWork.zhyh.adapter.FunctionAreaAdapter.HomeGridViewVO> comp = new Comparator<gnnt.MEBS.FrameWork.zhyh.adapter.FunctionAreaAdapter.HomeGridViewVO>() {

				@Override
				public int compare(gnnt.MEBS.FrameWork.zhyh.adapter.FunctionAreaAdapter.HomeGridViewVO lhs,
						gnnt.MEBS.FrameWork.zhyh.adapter.FunctionAreaAdapter.HomeGridViewVO rhs) {
					int result = 0;
					if (lhs.getSort() < rhs.getSort()) {
						result = -1;
					} else if (lhs.getSort() > rhs.getSort()) {
						result = 1;
					} else if (lhs.getSort() == rhs.getSort()) {
					}
					return result;
				}
			};

			// Sorts the whole list, including any bond tile added before this call.
			Collections.sort(list, comp);
			faAdapter.setList(list,true);
		}
	}
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The grid position indexes straight into list, which only works while the adapter
			// shows list in the same order.
			HomeGridViewVO vo = list.get(position);
			// Dispatch goes by display name, so a tile acts only if its name equals one of these
			// string resources; a tile that matches none does nothing.
			if (getString(R.string.home_open_account).equals(vo.getName())) {
				// 开户
				Intent intent = new Intent(activity, ListSelectMemberActivity.class);
				activity.startActivity(intent);
			} else if (getString(R.string.home_trade).equals(vo.getName())) {
				((MainActivity)activity).rdBtnTrade.setChecked(true);
			} else if (getString(R.string.home_news).equals(vo.getName())) {
				// 资讯
				ManagerHomeFragment.newInstance(1);
			} else if (getString(R.string.home_notice).equals(vo.getName())) {
				// 公告
				((MainActivity)activity).rdBtnNotice.setChecked(true);
			} else if (getString(R.string.home_myfirm).equals(vo.getName())) {
				// 我的资金
				TradeManagementInterface.getInstance().gotoMyFundView(activity);
			} else if (getString(R.string.home_updown).equals(vo.getName())) {
				// 涨跌
				ManagerHomeFragment.newInstance(4);
			}
			else if (getString(R.string.home_economic_observation).equals(vo.getName())) {
				// 经济观察
				Intent intent = new Intent(activity, EconomicObservationActivity.class);
				activity.startActivity(intent);
			}
			else if (getString(R.string.home_licai).equals(vo.getName())) {
				Intent intent = new Intent(activity, SpotContractActivity.class);
				activity.startActivity(intent);
			}
			else if (getString(R.string.home_xianhuo).equals(vo.getName())) {
				Intent intent = new Intent(getActivity(), EPostMarketActivity.class);
				getActivity().startActivity(intent);
			}
			else if (getString(R.string.home_pazq).equals(vo.getName())) {
				Intent intent = new Intent(getActivity(), AddUserActivity.class);
				String url = vo.getNote();
				intent.putExtra("ADDURL", url);
				intent.putExtra("title",getString(R.string.home_pazq));
				startActivity(intent);
			}
		}
	};
	
}
