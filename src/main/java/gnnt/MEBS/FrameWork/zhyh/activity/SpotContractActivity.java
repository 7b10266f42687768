/*
 * Shows a grid of financing markets and opens the chosen market's URL in AddUserActivity. onCreate
 * registers the reply listener and then sends one FinancingRequestVO, built from the MemoryData
 * singleton, through MainService. The reply either replaces the market list and rebuilds the grid,
 * or shows the server's error message as a toast. A grid tap reads its entry by position from the
 * same list field, so taps only have data once a successful reply has arrived.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.FinancingMarketAdapter;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.FinancingRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.FinancingResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 现货合约
 */
public class SpotContractActivity extends BaseActivity {
	
	private TextView tvTitle;
	private ImageView ivBack;
	private GridView gvMarket;
	
	/**
	 * Time of the last accepted grid tap, in milliseconds. It starts at 0, so the first tap always
	 * passes the 2-second check.
	 */
	private long lastClick;
	private List<FinancingResponseVO.FinancingInfo> marketInfoItemList = new ArrayList<FinancingResponseVO.FinancingInfo>();
	private AdapterView.OnItemClickListener gvOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Debounces taps so a double tap cannot open two screens. For example, with a tap
			// accepted at t=10000, a tap at t=11500 gives 1500, which is not over 2000, and is
			// ignored; a tap at t=12100 gives 2100 and is accepted.
			if (System.currentTimeMillis() - lastClick > 2000L) {
				lastClick = System.currentTimeMillis();
				Intent intent = new Intent(SpotContractActivity.this,
						AddUserActivity.class);
				String addUrl = marketInfoItemList.get(position).getURL();
				// Closes any open soft keyboard before the next screen starts. peekDecorView
				// returns null if the window has no decor view yet, so that case is skipped.
				View mView = getActivity().getWindow().peekDecorView();
				if (mView != null) {
					InputMethodManager inputmanger = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(mView.getWindowToken(),
							0);
				}
				intent.putExtra("ADDURL", addUrl);
				intent.putExtra("title", getString(R.string.home_licai));
				startActivity(intent);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financing_market_layout);
		
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(R.string.home_licai);
		ivBack = (ImageView) findViewById(R.id.imgBtn_back);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		gvMarket = (GridView) findViewById(R.id.gv_market);
		
		// The listener must be set before getData queues the request, so that the reply is handled
		// here.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		
		getData();
	}
	
	private void getData() {
		FinancingRequestVO requestVO = new FinancingRequestVO();
		requestVO.setMarketID(Integer.toString(MemoryData.getInstance()
				.getMarketID()));
		requestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo()
				.getPinsCode());
		requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo()
				.getSessionID());
		requestVO.setUpTime("");
		ZYHCommunicateTask task = new ZYHCommunicateTask(this, requestVO);
		MainService.addTask(task);
	}
	
	/**
	 * Called on every successful reply, with a new adapter each time. The adapter and the tap
	 * handler therefore share the list object that the reply just stored.
	 */
	private void initGridView() {
		gvMarket.setAdapter(new FinancingMarketAdapter(getApplicationContext(),
				marketInfoItemList));
		gvMarket.setOnItemClickListener(gvOnItemClickListener);
	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof FinancingResponseVO) {
				FinancingResponseVO responseVO = (FinancingResponseVO) repVO;
				if (responseVO.getResult().getRetCode() >= 0) {
					// A return code of zero or more counts as success. The field is replaced, not
					// filled in place, which is why initGridView must run again to rebind the
					// grid.
					marketInfoItemList = responseVO.getResultList()
							.getResultList();
					initGridView();
				} else {
					Toast.makeText(getApplicationContext(),
							responseVO.getResult().getRetMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
