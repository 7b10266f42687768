/*
 * Shows a form that creates a new address, or edits an existing one when a QueryAddressRec arrives
 * in the intent under EXTRA_EDIT_ADDRESS. onCreate fills the form through initView. If the region
 * list cached in MemoryData is empty, onCreate also queues a request for the region JSON, and
 * parseAddress turns that JSON into a tree of Address items. The save button runs validForm and
 * then requestSaveAddress, which sends an update when mAddressID is set and an add otherwise.
 * Every response comes back to onReceiveRepVO, which branches on the response type.
 */
package gnnt.MEBS.Issue.zhyh.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.fragment.SelectAddressDialog;
import gnnt.MEBS.Issue.zhyh.task.CommunicateTask;
import gnnt.MEBS.Issue.zhyh.vo.Address;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.AddAddressReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.AddressJsonReqVO;
import gnnt.MEBS.Issue.zhyh.vo.requestvo.UpdateAddressReqVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.AddAddressRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.AddressJsonRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.QueryAddressRepVO;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.UpdateAddressRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements OnReceiveRepVOListener {

	/**
	 * Intent extra key; a Parcelable QueryAddressRec stored under it puts the screen into edit
	 * mode and pre-fills every field.
	 */
	public static final String EXTRA_EDIT_ADDRESS = "extraEditAddress";

	/**
	 * Set only in edit mode; a non-empty value makes requestSaveAddress build an update request
	 * instead of an add request.
	 */
	private String mAddressID;
	private TextView mTvAddress;
	private EditText mEdtDetail;
	private EditText mEdtPostcode;
	private EditText mEdtName;
	private EditText mEdtPhone;
	private CheckBox mCbIsDefault;

	private SelectAddressDialog mAddressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm6_activity_add_address);
		// Must come after super.onCreate, because BaseActivity creates the handler that stores
		// this listener there.
		setOnReceiveRepVOListener(this);
		QueryAddressRepVO.QueryAddressRec
				addressInfo = getIntent().getParcelableExtra(EXTRA_EDIT_ADDRESS);
		initView(addressInfo);

		// The region list is requested only while the shared cache is empty, so later openings
		// reuse it; if a fetch leaves it empty, the next opening asks again.
		if(MemoryData.getInstance().getAddressList().isEmpty()){
			requestAddressList();
		}
	}

	private void initView(QueryAddressRepVO.QueryAddressRec addressInfo) {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		mTvAddress = (TextView) findViewById(R.id.tv_address_info);
		mEdtDetail = (EditText) findViewById(R.id.edt_address_detail);
		mEdtPostcode = (EditText) findViewById(R.id.edt_postcode);
		mEdtName = (EditText) findViewById(R.id.edt_name);
		mEdtPhone = (EditText) findViewById(R.id.edt_phone);
		mCbIsDefault = (CheckBox) findViewById(R.id.cb_default);
		if(addressInfo != null){
			tvTitle.setText(R.string.i_update_address);
			mAddressID = addressInfo.getAddressID();
			mTvAddress.setText(addressInfo.getAddress());
			mEdtDetail.setText(addressInfo.getDetail());
			mEdtPostcode.setText(addressInfo.getPostcode());
			mEdtName.setText(addressInfo.getName());
			mEdtPhone.setText(addressInfo.getPhone());
			// Only the exact string "1" counts as default; any other value, including null, leaves
			// the box unchecked.
			mCbIsDefault.setChecked("1".equals(addressInfo.getIsDefault()));
			// An address that is already default hides its checkbox so it cannot be unchecked, and
			// it is still saved with isDefault "1" because the box stays checked; INVISIBLE keeps
			// its space in the layout.
			if(mCbIsDefault.isChecked()){
				mCbIsDefault.setVisibility(View.INVISIBLE);
			}
		}

		mAddressDialog = new SelectAddressDialog();

		findViewById(R.id.imgBtn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(validForm()){
					requestSaveAddress();
				}
			}
		});

		mTvAddress.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Showing a DialogFragment that is already added throws IllegalStateException, so
				// a second tap while the picker is open is ignored.
				if(!mAddressDialog.isAdded()){
					mAddressDialog.show(getSupportFragmentManager(),SelectAddressDialog.class.getSimpleName());
				}
			}
		});
		mAddressDialog.setOnAddressSelectedListener(new SelectAddressDialog.OnAddressSelectedListener() {
			@Override
			public void onSelected(String address) {
				mTvAddress.setText(address);
			}
		});
	}

	/**
	 * Checks the fields in order (region, detail, name, phone) and shows a toast only for the
	 * first empty one; postcode is optional, and text made only of spaces passes because isEmpty
	 * only checks the length.
	 */
	private boolean validForm(){
		boolean valid = false;
		if(TextUtils.isEmpty(mTvAddress.getText().toString())){
			Toast.makeText(this,R.string.i_address_address_error,Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mEdtDetail.getText().toString())){
			Toast.makeText(this,R.string.i_address_detail_error,Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mEdtName.getText().toString())){
			Toast.makeText(this,R.string.i_address_name_error,Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mEdtPhone.getText().toString())){
			Toast.makeText(this,R.string.i_address_phone_error,Toast.LENGTH_SHORT).show();
		}else {
			valid = true;
		}
		return valid;
	}

	private void requestSaveAddress(){
		CommunicateTask task;
		ReqVO reqVO;

		if(!TextUtils.isEmpty(mAddressID)){
			UpdateAddressReqVO updateAddressReqVO = new UpdateAddressReqVO();
			// Sends the same action code "1" that AddressManageActivity uses for its set-default
			// request; the add path sets no action.
			updateAddressReqVO.setAction("1");
			updateAddressReqVO.setUserID(MemoryData.getInstance().getUserID());
			updateAddressReqVO.setSessionID(String.valueOf(MemoryData.getInstance().getSessionID()));
			updateAddressReqVO.setName(mEdtName.getText().toString());
			updateAddressReqVO.setAddressID(mAddressID);
			updateAddressReqVO.setAddress(mTvAddress.getText().toString());
			updateAddressReqVO.setDetail(mEdtDetail.getText().toString());
			updateAddressReqVO.setPhone(mEdtPhone.getText().toString());
			updateAddressReqVO.setPostcode(mEdtPostcode.getText().toString());
			updateAddressReqVO.setIsDefault(mCbIsDefault.isChecked() ? "1" : "0");
			reqVO = updateAddressReqVO;
		}else {
			AddAddressReqVO addAddressReqVO = new AddAddressReqVO();
			addAddressReqVO.setUserID(MemoryData.getInstance().getUserID());
			addAddressReqVO.setSessionID(String.valueOf(MemoryData.getInstance().getSessionID()));
			addAddressReqVO.setAddress(mTvAddress.getText().toString());
			addAddressReqVO.setDetail(mEdtDetail.getText().toString());
			addAddressReqVO.setName(mEdtName.getText().toString());
			addAddressReqVO.setPhone(mEdtPhone.getText().toString());
			addAddressReqVO.setPostcode(mEdtPostcode.getText().toString());
			addAddressReqVO.setIsDefault(mCbIsDefault.isChecked() ? "1" : "0");
			reqVO = addAddressReqVO;
		}
		task = new CommunicateTask(this, reqVO);
		task.setDialogType(1);
		// The task is only queued here; its result arrives later in onReceiveRepVO through the
		// listener registered in onCreate.
		MemoryData.getInstance().addTask(task);
	}

	private void requestAddressList(){
		AddressJsonReqVO addressJsonReqVO = new AddressJsonReqVO();
		addressJsonReqVO.setUserID(MemoryData.getInstance().getUserID());
		addressJsonReqVO.setSessionID(String.valueOf(MemoryData.getInstance().getSessionID()));

		CommunicateTask task = new CommunicateTask(this, addressJsonReqVO);
		task.setDialogType(1);
		MemoryData.getInstance().addTask(task);
	}
	
	@Override
	public void onReceiveRepVO(RepVO repVO) {
		// For both update and add, a RETCODE of zero or more counts as success and closes the form
		// once OK is tapped; a negative code shows the server message and keeps the form open for
		// another try.
		if(repVO instanceof UpdateAddressRepVO){
			UpdateAddressRepVO editAddressRepVO = (UpdateAddressRepVO) repVO;
			if (editAddressRepVO.getResult().getRETCODE() >= 0) {
				DialogTool.createMessageDialog(this, getString(R.string.i_confirm_dialog_title),
						getString(R.string.i_address_save_success),
						getString(R.string.i_ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}, -1).show();
			} else {
				DialogTool.createMessageDialog(this, getString(R.string.i_confirm_dialog_title),
						editAddressRepVO.getResult().getMessage(),
						getString(R.string.i_ok), null, -1).show();
			}
		}else if(repVO instanceof AddAddressRepVO){
			AddAddressRepVO addAddressRepVO = (AddAddressRepVO)repVO;
			if (addAddressRepVO.getResult().getRETCODE() >= 0) {
				DialogTool.createMessageDialog(this, getString(R.string.i_confirm_dialog_title),
						getString(R.string.i_address_save_success),
						getString(R.string.i_ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}, -1).show();
			} else {
				DialogTool.createMessageDialog(this, getString(R.string.i_confirm_dialog_title),
						addAddressRepVO.getResult().getMessage(),
						getString(R.string.i_ok), null, -1).show();
			}
		}else if(repVO instanceof AddressJsonRepVO){
			AddressJsonRepVO addressJsonRepVO = (AddressJsonRepVO) repVO;
			// The cached list is cleared and refilled in place, so anything holding the same list
			// reference sees the new regions. A JSONException is only printed, which can leave the
			// list empty or partly filled.
			if(addressJsonRepVO.getResult().getRETCODE() >= 0){
				String json = addressJsonRepVO.getResult().getJSON();
				try {
					JSONArray jsonObject = new JSONArray(json);
					List<Address> addressList = MemoryData.getInstance().getAddressList();
					addressList.clear();
					parseAddress(addressList,jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				// If the region list cannot be loaded, the form closes when the message is
				// dismissed.
				DialogTool.createMessageDialog(this, getString(R.string.i_confirm_dialog_title),
						addressJsonRepVO.getResult().getMessage(),
						getString(R.string.i_ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}, -1).show();
			}
		}
	}

	/**
	 * Recursively fills list from a region array. Each string element becomes a leaf, and each
	 * object contributes one item named by its first key, with children parsed from that key's
	 * value when it is an array. For example, ["A",{"B":["B1","B2"]}] gives leaf A and item B with
	 * children B1 and B2. Other keys of the object, objects with no keys, and elements of any
	 * other type are skipped.
	 */
	private void parseAddress(@NonNull List<Address> list, @NonNull JSONArray array) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			Object object = array.get(i);
			if (object instanceof JSONObject) {
				JSONObject jsonObject = ((JSONObject) object);
				Iterator<String> it = jsonObject.keys();
				if (it.hasNext()) {
					Address item = new Address(it.next());
					// Object items always get a list, so a value that is not an array leaves an
					// empty childList rather than none.
					item.childList = new ArrayList<>();
					Object child = jsonObject.get(item.name);
					if (child instanceof JSONArray) {
						parseAddress(item.childList, (JSONArray) child);
					}
					list.add(item);
				}
			} else if (object instanceof String) {
				list.add(new Address((String) object));
			}
		}
	}
}
