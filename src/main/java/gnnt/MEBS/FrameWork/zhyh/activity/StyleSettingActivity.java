/*
 * Lets the user pick one of six colour styles for the quotation screens, shown as a grid of image
 * and name cells with a checkbox on the chosen one. onCreate reads the saved style from
 * QuotationManager, builds the cell list from resource arrays and marks the saved style as
 * checked. A tap on a cell moves the single check mark to that cell and at once saves its id
 * through QuotationManager.setStyle.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;

import java.util.ArrayList;
import java.util.List;

public class StyleSettingActivity extends BaseActivity {
	
	private TextView tvTitle;
	private GridView gvStyle;
	private ImageView ivBack;
	private StyleAdapter adapter;
	
	private QuotationManager mQuotation;
	
	/**
	 * Style ids run from 0 to 5 in grid order, so an id also serves as the grid position of its
	 * style.
	 */
	public static final int COLORSTYLE_DEFAULT = 0;
	public static final int COLORSTYLE_CLASSICAL = COLORSTYLE_DEFAULT + 1;
	public static final int COLORSTYLE_MODERN = COLORSTYLE_CLASSICAL + 1;
	public static final int COLORSTYLE_ELEGANCE = COLORSTYLE_MODERN + 1;
	public static final int COLORSTYLE_SOFTNESS = COLORSTYLE_ELEGANCE + 1;
	public static final int COLORSTYLE_DIGNITY = COLORSTYLE_SOFTNESS + 1;
	
	private int currentIndex = 0;
	/**
	 * Maps grid position to style id. initData reads ids[i] for every image, so the image array
	 * must hold no more than six entries.
	 */
	private int [] ids = {COLORSTYLE_DEFAULT, COLORSTYLE_CLASSICAL, 
			COLORSTYLE_MODERN, COLORSTYLE_ELEGANCE, COLORSTYLE_SOFTNESS, COLORSTYLE_DIGNITY};
	
	private List<StyleVO> mList = new ArrayList<StyleVO>();
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_style_setting);
		mQuotation = QuotationManager.getInstance();
		// The saved style id is used directly as a grid position in adapter.setFlag below. This
		// works only because ids equal positions.
		currentIndex = mQuotation.getStyle(getApplicationContext());
		
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(R.string.COLORSTYLE_title);
		
		gvStyle = (GridView) findViewById(R.id.gvStyle);
		initData();
		adapter = new StyleAdapter();
		gvStyle.setAdapter(adapter);
		
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter.setFlag(currentIndex);
	}
	
	private void initData(){
		// The image and name arrays are read in parallel by index. The names array needs at least
		// as many entries as the images array, and the TypedArray is recycled only after every
		// drawable has been taken from it.
		TypedArray images = getResources().obtainTypedArray(R.array.setstyledialog_img_array);
		String [] names = getResources().getStringArray(R.array.setstyledialog_name_array);
		for(int i=0;i<images.length();i++){
			StyleVO vo = new StyleVO();
			vo.setID(ids[i]);
			vo.setDrawable(images.getDrawable(i));
			vo.setName(names[i]);
			// Checks the first cell only as a starting value. onCreate then calls
			// adapter.setFlag(currentIndex), which clears every flag and checks the saved style
			// instead.
			if(i==0){
				vo.setFlag(true);
			}else{
				vo.setFlag(false);
			}
			mList.add(vo);
		}
		images.recycle();
	}


	/**
	 * Data for one grid cell: its style id, preview image, display name and whether it is the
	 * checked one.
	 */
	public class StyleVO {

		private int id;
		private Drawable drawable ;
		private String name;
		private boolean flag;
		
		public int getID() {
			return id;
		}
		public void setID(int id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public Drawable getDrawable() {
			return drawable;
		}
		public void setDrawable(Drawable drawable) {
			this.drawable = drawable;
		}
		public boolean getFlag() {
			return flag;
		}
		public void setFlag(boolean flag) {
			this.flag = flag;
		}
	}
	
	private class StyleAdapter extends BaseAdapter{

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
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_style_setting, null);
			}
			ImageView ivImg = (ImageView) convertView.findViewById(R.id.iv_icon);
			final CheckBox cbStyle = (CheckBox) convertView.findViewById(R.id.cb_style);
			// The checkbox only shows the state. Taps go to the whole cell's click listener, so it
			// cannot be toggled on its own.
			cbStyle.setClickable(false);
			final StyleVO vo = mList.get(position);
			ivImg.setImageDrawable(vo.getDrawable());
			cbStyle.setText(vo.getName());
			cbStyle.setChecked(vo.getFlag());
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Toast.makeText(StyleSettingActivity.this, vo.getName(), Toast.LENGTH_SHORT).show();
					cbStyle.setChecked(vo.getFlag());
					setFlag(position);
					mQuotation.setStyle(getApplicationContext(), vo.getID());
				}
			});
			return convertView;
		}
		
		/**
		 * Keeps exactly one flag true. It clears every entry, sets the chosen one, then redraws
		 * the grid so the checkboxes follow the flags. For example, setFlag(2) leaves only the
		 * third cell checked.
		 */
		private void setFlag(int position){
			for(int i=0;i<mList.size();i++){
				StyleVO vo = mList.get(i);
				vo.setFlag(false);
				mList.set(i, vo);
			}
			
			StyleVO vo = mList.get(position);
			vo.setFlag(true);
			mList.set(position, vo);
			notifyDataSetChanged();
		}
	}
}
