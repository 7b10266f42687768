/*
 * Guide page for the assets screen: its back button finishes the activity, and its jump control
 * starts MoreAcctBindActivity for a result. On responseCode1 it stores a non-empty returned
 * password in MemoryData, finishes and opens MyAssetActivity. On responseCode2 it only finishes.
 * Any other result code is ignored.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MoreAcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MyAssetActivity;

public class MyAssetGuidePictureFragment extends BaseFragment{

	private TextView mTvTitle;
	private ImageButton mImgBtnBack;
	private View mTvMyassetGuidJump;
    
    public static final int requestCode = 33330;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.t_myasset_guide_picture, container, false);
		mTvTitle = (TextView)view.findViewById(R.id.t_title_center);
		mImgBtnBack = (ImageButton)view.findViewById(R.id.t_imgBtn_back);
		mTvMyassetGuidJump = view.findViewById(R.id.tm_tv_myasset_guid_jump);
		
		mTvTitle.setText(getActivity().getString(R.string.t_my_assets));
		mImgBtnBack.setVisibility(View.VISIBLE);
		mImgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
		mTvMyassetGuidJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
				intent.setClass(getActivity(), MoreAcctBindActivity.class);
                // The request is launched through the activity rather than the fragment, so the
                // result is delivered to the activity's onActivityResult under this code.
                getActivity().startActivityForResult(intent, requestCode);
            }
        });

		return view;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (MyAssetGuidePictureFragment.requestCode == requestCode && resultCode == MoreAcctBindSelectFragment.responseCode1) {
			
			// A missing intent or a null extra fails the isEmpty check just like the empty
			// default, so MemoryData keeps its previous password.
			String pwd = "";
			if(data != null) {
				pwd = data.getStringExtra(MoreAcctBindSelectFragment.protected_pwd);
			}
			if (!TextUtils.isEmpty(pwd)) MemoryData.getInstance().setProtectPwd(pwd);
			// finish only schedules the activity's end, so getActivity() is still usable below to
			// start MyAssetActivity.
			getActivity().finish();
			Intent intent = new Intent();
			intent.setClass(getActivity(), MyAssetActivity.class);
			getActivity().startActivity(intent);
		} else if (MyAssetGuidePictureFragment.requestCode == requestCode && resultCode == MoreAcctBindSelectFragment.responseCode2) {
		    getActivity().finish();
		}
	}
}
