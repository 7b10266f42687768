/*
 * Placeholder fragment that shows only a title. newInstance stores a string resource id in the
 * arguments. onCreate resolves that id to text, and onCreateView sets the text and, when the
 * quotation start info supplies one, the title background.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;

public class EmptyFragment extends BaseFragment {
	
	public final static String EXTRA_TITLE = "TITLE";
	
	private String mTitle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			int title = bundle.getInt(EXTRA_TITLE, 0);
			// An id of 0 means no title, so the layout's own text stays.
			if (title != 0) {
				mTitle = getActivity().getResources().getString(title);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hq_fragment_empty, container, false);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		if (!TextUtils.isEmpty(mTitle)) {
			tvTitle.setText(mTitle);
		}
		
		//设置标题背景，如果不设置，则使用默认布局文件中的标题背景
		if (QuotationManager.getInstance().getQuotationStartInfo() != null) {
			QuotationStartInfoVO.ChangeInfo changeInfo = QuotationManager.getInstance().getQuotationStartInfo().getChangeInfo();
			if (changeInfo != null) {
				// A titleBg of 0 keeps the layout's background.
				if (changeInfo.titleBg != 0) {
					tvTitle.setBackgroundResource(changeInfo.titleBg);
				}
			}
		}
		return view;
	}
	
	/**
	 * The caller passes a string resource id, not text.
	 */
	public static EmptyFragment newInstance(int title) {
		Bundle arguments = new Bundle();
		arguments.putInt(EmptyFragment.EXTRA_TITLE, title);
		EmptyFragment emptyFragment = new EmptyFragment();
		emptyFragment.setArguments(arguments);
		return emptyFragment;
	}
	
}
