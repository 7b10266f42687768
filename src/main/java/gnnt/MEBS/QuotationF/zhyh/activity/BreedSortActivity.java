/*
 * Lets the user choose which breeds of one market are shown, using a grid of check boxes. The
 * breed list and market ID arrive as intent extras, and the set of unselected breed IDs for that
 * market is read from SharedPreferenceUtils. Each check box edits that set in place. Back writes
 * the set out and leaves only while at least one breed is still checked.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BreedInfo;

import java.util.List;
import java.util.Set;

/**
 * 品种排序
 */
public class BreedSortActivity extends BaseActivity {
    public static final String EXTRA_BREED_INFO = "breedInfoArray";
    public static final String EXTRA_MARKET_ID = "marketID";

    private ImageButton mBtnBack;
    private GridView mGridBreed;
    private Set<String> mUnSelectBreed;
    private String mMarketID;
    private List<BreedInfo> mBreedInfoList;
    private SharedPreferenceUtils mShareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hq_activity_breed_sort);
        // The result is set to OK up front, so every close reports OK whether or not the selection
        // changed.
        setResult(Activity.RESULT_OK);
        mShareUtils = new SharedPreferenceUtils(this);
        mMarketID = getIntent().getStringExtra(EXTRA_MARKET_ID);
        mBreedInfoList = getIntent().getParcelableArrayListExtra(EXTRA_BREED_INFO);
        // Holds breed IDs as strings (String.valueOf of BreedInfo.id); an ID present here means
        // that breed is unchecked.
        mUnSelectBreed = mShareUtils.getUnselectBreed(mMarketID);
        initView();
    }

    private void initView() {
        mBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mGridBreed = (GridView) findViewById(R.id.grid_breed);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mGridBreed.setAdapter(new BreedAdapter());
    }

    @Override
    public void onBackPressed() {
        // The set is written before the count check, so every back press saves it, even one that
        // the toast then blocks. Example: with 5 breeds and all 5 IDs in the set, the count
        // reaches 5 >= 5 and the toast shows; with 4 in the set, the screen finishes.
        mShareUtils.setUnselectBreed(mMarketID, mUnSelectBreed);
        int unselectedCount = 0;
        for (BreedInfo breedInfo : mBreedInfoList) {
            if (mUnSelectBreed.contains(String.valueOf(breedInfo.id))) {
                unselectedCount++;
            }
        }
        if (unselectedCount >= mBreedInfoList.size()) {
            Toast.makeText(this, "至少选择一个", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    private class BreedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBreedInfoList == null ? 0 : mBreedInfoList.size();
        }

        @Override
        public BreedInfo getItem(int position) {
            return mBreedInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View root = LayoutInflater.from(BreedSortActivity.this).inflate(R.layout.hq_item_breed_sort, parent, false);
            CheckBox cb_breed = (CheckBox) root.findViewById(R.id.cb_breed);
            final BreedInfo breedInfo = getItem(position);
            cb_breed.setText(breedInfo.getName());
            // The checked state is restored from the set each time a cell is built, so scrolling
            // keeps the user's choices.
            if (mUnSelectBreed.contains(String.valueOf(breedInfo.id))) {
                cb_breed.setChecked(false);
            } else {
                cb_breed.setChecked(true);
            }
            // The listener is attached after setChecked, so restoring the initial state does not
            // touch the set; later toggles add or remove this breed's ID.
            cb_breed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mUnSelectBreed.remove(String.valueOf(breedInfo.id));
                    } else {
                        mUnSelectBreed.add(String.valueOf(breedInfo.id));
                    }
                }
            });
            return root;
        }
    }
}
