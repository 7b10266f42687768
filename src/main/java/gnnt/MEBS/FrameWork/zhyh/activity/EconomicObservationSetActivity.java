/*
 * Lets the user pick and order the markets for the observation screen. The grid lists previously
 * chosen markets first, checked and in stored order, then every other supported market unchecked.
 * Typing filters by name, by the text after each '|' in the ';'-separated getMarketIds string, or
 * by initial letters, and turns dragging off while filtering. Leaving through back stores the
 * checked markets as JSON in shared preferences and returns REQUESTCODE, after a confirm dialog
 * when none are checked.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.DragGridView.DragGridView;
import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.EconomicObservationSetAdapter;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class EconomicObservationSetActivity extends BaseActivity implements View.OnClickListener {


    private DragGridView mDragGridView;
    private View mEmptyView;

    private EditText etSearch;
    private ImageButton mImgBtnClear;

    /**
     * mSearchList holds references to items of this list, not copies.
     */
    private List<EconomicObservationSetAdapter.MemberInfoItem> mAllList;//数据源
    private List<EconomicObservationSetAdapter.MemberInfoItem> mSearchList;//搜索结果列表

    private EconomicObservationSetAdapter mAdapter;

    private SharedPreferenceUtils mShareUtils;

    private ImageView ivBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_market);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(R.string.economic_observation_choose);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        mShareUtils = new SharedPreferenceUtils(this);
        etSearch = (EditText) findViewById(R.id.et_set_market_search);
        mImgBtnClear = (ImageButton) findViewById(R.id.imgbtn_search_clear);
        mDragGridView = (DragGridView) findViewById(R.id.dragGrid_setmarket);

        mAdapter = new EconomicObservationSetAdapter(this);
        mEmptyView = findViewById(R.id.ll_search_fail);

        etSearch.addTextChangedListener(onTextChangeListener);

        mImgBtnClear.setOnClickListener(this);

        mDragGridView.setOnItemClickListener(onMarketItemClickListener);
        mDragGridView.setAdapter(mAdapter);
        mDragGridView.setEmptyView(mEmptyView);
        initData();
    }

    /**
     * Stored choices are walked from the end so removals do not shift entries not yet visited; a
     * choice matching a supported member ID is replaced by that supported object, which is removed
     * from the copy, otherwise the choice is dropped. Example: supported [A, B, C], stored [C, X]
     * gives C checked, then A and B unchecked. A stored duplicate finds its match already removed,
     * so only its last occurrence survives.
     */
    private void initData() {
        mAllList = new ArrayList<>();
        List<MemberResponseVO.MemberInfo> supportList = new ArrayList<>(MemoryData.getInstance()
                .getAllMemberInfoList(this));
        //查询本地存储
        if (supportList == null || supportList.size() == 0) {
            // With no supported markets only a toast is shown and mAllList stays empty.
            Toast.makeText(getActivity(), getResources().getString(R.string.SingleMarketFrameWorkNoPhone_EconomicObservationSetActivity_java_0), Toast.LENGTH_SHORT).show();
        } else {
            Gson gson = new Gson();
            List<MemberResponseVO.MemberInfo> checkedList;
            String marketSelect = mShareUtils.getEconomicObservationMarket();
            checkedList = gson.fromJson(marketSelect, new
                    TypeToken<List<MemberResponseVO.MemberInfo>>() {
                    }.getType());
            // When the stored value parses to null nothing is pre-checked and every market comes
            // from the loop below.
            if (checkedList != null) {
                //排除不在支持列表中的已选市场
                for (int i = checkedList.size() - 1; i >= 0; i--) {
                    //已选市场在支持市场中是否存在
                    boolean isDelete = true;
                    Iterator<MemberResponseVO.MemberInfo> iterable = supportList.iterator();
                    while (iterable.hasNext()) {
                        MemberResponseVO.MemberInfo marketInfo = iterable.next();
                        //删除已选列表中 没在支持列表中的那一项
                        if (checkedList.get(i).getMemberID() == marketInfo.getMemberID()) {
                            isDelete = false;
                            //判断为不删除的是支持列表中的 市场 覆盖到已选列表中
                            checkedList.set(i, marketInfo);
                            //同时从支持列表中删除
                            iterable.remove();
                            break;
                        }
                    }
                    if (isDelete) {
                        checkedList.remove(i);
                    }
                }
                for (MemberResponseVO.MemberInfo marketInfo : checkedList) {
                    EconomicObservationSetAdapter.MemberInfoItem marketInfoItem = new
                            EconomicObservationSetAdapter.MemberInfoItem();
                    marketInfoItem.marketInfo = marketInfo;
                    marketInfoItem.isChecked = true;
                    mAllList.add(marketInfoItem);
                }

            }

            for (MemberResponseVO.MemberInfo marketInfo : supportList) {
                EconomicObservationSetAdapter.MemberInfoItem marketInfoItem = new
                        EconomicObservationSetAdapter.MemberInfoItem();
                marketInfoItem.marketInfo = marketInfo;
                marketInfoItem.isChecked = false;
                mAllList.add(marketInfoItem);
            }
            mAdapter.setList(mAllList);

        }
    }


    /**
     * Refills the reused mSearchList; with an empty key it stays empty. Otherwise an item matches
     * when contains() finds the key in its name or in a string built from getMarketIds:
     * "1|ab;2|cd" becomes "ab;cd;", and a piece without '|' is kept whole because indexOf gives
     * -1.
     */
    private List<EconomicObservationSetAdapter.MemberInfoItem> searchKey(String key) {
        if (null == mSearchList) {
            mSearchList = new ArrayList<>();
        }
        mSearchList.clear();
        if (mAllList != null && !mAllList.isEmpty()) {
            // The clear button is shown whenever there is data, even for an empty key.
            mImgBtnClear.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(key)) {
                EconomicObservationSetAdapter.MemberInfoItem member;
                String marketName;
                String[] memberIDs;
                String members;
                for (int i = 0; i < mAllList.size(); i++) {
                    member = mAllList.get(i);
                    marketName = member.marketInfo.getName();
                    memberIDs = member.marketInfo.getMarketIds().split(";");
                    members = "";
                    for (String s : memberIDs) {
                        if (s != null) {
                            members += s.substring(s.indexOf("|") + 1) + ";";
                        }
                    }
                    if (contains(marketName, key) || contains(members, key)) {
                        mSearchList.add(member);
                    }
                }
            }

        }
        return mSearchList;
    }

    /**
     * Returns false for an empty name and true on a plain substring match. Failing that, a key
     * under 20 characters is compiled as a case-insensitive pattern and searched in the name's
     * first-letter string from FirstLetterUtil. Each punctuation character or '+' in the key is
     * first replaced by a run of letters, so no punctuation reaches the pattern compiler.
     */
    public static boolean contains(String memberName, String searchKey) {
        if(TextUtils.isEmpty(memberName)){
            return false;
        }
        boolean b = memberName.contains(searchKey);
        if (!b && searchKey.length() < 20) {//在不包含的情况下搜索首字母
            String firstLetters = FirstLetterUtil.getFirstLetter(memberName);
            Pattern firstLetterMatcher = Pattern.compile(searchKey.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm"), Pattern.CASE_INSENSITIVE);
            b = firstLetterMatcher.matcher(firstLetters).find();
        }
        return b;
    }

    TextWatcher onTextChangeListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text shows the filtered list with dragging off, so items are reordered
            // only in the full list; clearing restores mAllList, turns dragging back on and hides
            // the clear button.
            if (s.length() > 0) {
                String key = s.toString();
                mAdapter.setList(searchKey(key));
                mDragGridView.setCanDrag(false);
            } else {
                mDragGridView.setCanDrag(true);
                mAdapter.setList(mAllList);
                mImgBtnClear.setVisibility(View.INVISIBLE);
            }

        }
    };

    AdapterView.OnItemClickListener onMarketItemClickListener = new AdapterView
            .OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes whatever list the adapter shows, filtered or full. The keyboard is
            // then hidden if the search field has a window token.
            mAdapter.setCheckChanged(view, position);
            //隐藏键盘
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE));
            IBinder bindView = etSearch.getWindowToken();
            if (bindView != null && manager != null) {
                manager.hideSoftInputFromWindow(bindView, InputMethodManager
                        .HIDE_NOT_ALWAYS);
            }
        }
    };

    /**
     * Serializes the checked markets in mAllList order; an empty string results when nothing is
     * checked or there is no data, which toBack and EconomicObservationActivity treat as no
     * selection.
     */
    public String getCheckedMarketJson() {
        String market = "";
        Gson gson = new Gson();
        if (mAllList != null && mAllList.size() > 0) {
            List<MemberResponseVO.MemberInfo> mCheckedList = new ArrayList<>();
            for (EconomicObservationSetAdapter.MemberInfoItem marketInfoItem : mAllList) {
                if (marketInfoItem.isChecked) {
                    mCheckedList.add(marketInfoItem.marketInfo);
                }
            }
            if (mCheckedList != null && mCheckedList.size() > 0) {
                market = gson.toJson(mCheckedList);
            }
        }
        return market;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回，未选择市场时弹出dialog提示
                toBack();
                break;
            case R.id.imgbtn_search_clear:
                etSearch.setText("");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so leaving always goes through toBack, which stores the selection
        // and sets the result the calling screen checks.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            toBack();
            return true;
        }
        // The back key runs toBack; other keys are passed to the base class.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With nothing checked, a confirm dialog asks first; confirming saves the empty selection and
     * closes the screen.
     */
    private void toBack() {
        if (TextUtils.isEmpty(getCheckedMarketJson())) {

            DialogTool.createConfirmDialog(this,
                    getResources().getString(R.string.SingleMarketFrameWorkNoPhone_EconomicObservationSetActivity_java_1),
                    getResources().getString(R.string.SingleMarketFrameWorkNoPhone_EconomicObservationSetActivity_java_2),
                    getResources().getString(R.string.SingleMarketFrameWorkNoPhone_EconomicObservationSetActivity_java_3),
                    getResources().getString(R.string.SingleMarketFrameWorkNoPhone_EconomicObservationSetActivity_java_4), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming stores an empty string, since nothing is checked; the
                            // calling screen then finds no selection and closes itself as well.
                            mShareUtils.setEconomicObservationMarket(getCheckedMarketJson());
                            setResult(EconomicObservationActivity.REQUESTCODE);
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, -1).show();
            return;
        }
        // With markets checked, they are stored and REQUESTCODE is returned without asking.
        mShareUtils.setEconomicObservationMarket(getCheckedMarketJson());
        setResult(EconomicObservationActivity.REQUESTCODE);
        finish();
    }
}
