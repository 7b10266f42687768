/*
 * Shows a searchable list of members for the user to pick from, in one of two orders: the default
 * ordering of the member records, or ordered by member score. Member records come from
 * MemoryData's cache or, when that is empty, from a MemberRequestVO whose reply arrives in
 * onReceiveRepVOListener and is merged by dealMemberInfo. Scores follow the same pattern, checking
 * memory first, then a SharedPreferences entry for the current day, and only then sending a
 * QueryScoreRequestVO. initMemberInfo builds a search index of Item objects, each pairing a member
 * with a text key made of its name, member codes and market names, and searchKey scans that index
 * with contains on each keystroke. The radio group sets type, which decides which list shows when
 * the search box is empty and how search results are ordered.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.adapter.ListSelectMemberAdapter;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.CommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.MemberScoreCompare;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.MemberRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.QueryScoreRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.QueryScoreResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ListSelectMemberFragment extends BaseFragment {

    /**
     * Name of the SharedPreferences file that holds the cached score string, stored under a single
     * key: the date it was saved.
     */
    public static final String LOCAL_MEMBER_SCORE = "local_score";

    private ListView mListView;
    private ListSelectMemberAdapter selectMemberAdapter;
    private EditText etSearch;
    /**
     * Members shown in default mode; getData replaces it from the cache, and so do a successful
     * member response and dealMemberInfo after a merge.
     */
    private ArrayList<MemberResponseVO.MemberInfo> allMemberList = new ArrayList<MemberResponseVO.MemberInfo>();
    /**
     * Reused result buffer: searchKey clears and refills it on every call and returns this same
     * object, so each call replaces what the previous call returned.
     */
    private ArrayList<MemberResponseVO.MemberInfo> allMemberMKList;//含有市场信息的会员集合
    /**
     * Markets whose IDs are matched against each member's marketIds entries to find the market
     * names for the search key.
     */
    private ArrayList<MarketResponseVO.MarketInfo> allMarketInfo;
    private TextView tvTitle;
    private LinearLayout llSearchFail;
    private ImageButton imgBtnClear;
    /**
     * Members shown in score mode; togetherScore rebuilds it from allMemberList.
     */
    private ArrayList<MemberResponseVO.MemberInfo> togetherList = new ArrayList<MemberResponseVO.MemberInfo>();

    /**
     * Search index filled in initMemberInfo from the cached member list, and rebuilt by
     * dealMemberInfo whenever that list is updated.
     */
    private List<Item> memberList = new ArrayList<Item>();

    private RadioGroup rg;
    /**
     * 0 for the default ordering, 1 for score ordering; the radio group sets it, and the text
     * watcher, searchKey and orderByScore read it.
     */
    private int type = 0;

    private ImageView ivBack;

    /**
     * Maps member ID text to score text, parsed from strings such as "101:4;102:3", which map 101
     * to 4 and 102 to 3.
     */
    private Map<String, String> scoreMap = new HashMap<String, String>();

    /**
     * Handles the replies to requests queued through MainService with this fragment; onCreateView
     * registers it.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof MemberResponseVO) {
                MemberResponseVO memberResponseVO = (MemberResponseVO) repVO;
                // A non-negative return code means success; a successful reply with no records
                // still goes through dealMemberInfo, which then shows the cached list again.
                if (memberResponseVO.getResult().getRetCode() >= 0) {
                    if (memberResponseVO.getResultList() != null && memberResponseVO.getResultList().getRecords() != null && memberResponseVO.getResultList().getRecords().size() > 0) {
                        // The field briefly holds the raw records; dealMemberInfo replaces it with
                        // the filtered, merged list.
                        allMemberList = memberResponseVO.getResultList().getRecords();
                        dealMemberInfo(allMemberList);
                    } else {
                        dealMemberInfo(null);
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), memberResponseVO.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (repVO instanceof QueryScoreResponseVO) {
                QueryScoreResponseVO responseVO = (QueryScoreResponseVO) repVO;
                if (responseVO.getResult().getRetCode() >= 0) {
                    // The raw score string is kept in memory and handed to the adapter before it
                    // is parsed into scoreMap.
                    MemoryData.getInstance().setScore(responseVO.getResult().getScore());
                    selectMemberAdapter.setScore(responseVO.getResult().getScore());
                    String score = responseVO.getResult().getScore();
                    if (score != null) {
                        // An entry without a colon, including an empty one, is skipped.
                        String[] strs = score.split(";");
                        if (strs != null) {
                            for (int i = 0; i < strs.length; i++) {
                                String[] s = strs[i].split(":");
                                if (s.length > 1) scoreMap.put(s[0], s[1]);
                            }
                            // Saving replaces whatever was stored before, so later visits on the
                            // same day read the scores without a request.
                            insertScoreSharedPreference(score);
                        }

                    }
                } else if (!TextUtils.isEmpty(MemoryData.getInstance().getScore()) || !TextUtils.isEmpty(queryScoreSharedPreference())) {
                    // On a failed score query a cached score, if any, is applied; when both caches
                    // are empty no new request is sent.
                    getScoreFromService();
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_lv_select_member_layout, container, false);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The market list must be loaded before initMemberInfo, which resolves market names
        // through getMarketNames.
        allMarketInfo = MemoryData.getInstance().getAllMarketInfo(getActivity());
        //会员市场信息
        initMemberInfo();
        tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText(getResources().getString(R.string.select_memeber));
        imgBtnClear = (ImageButton) view.findViewById(R.id.imgbtn_clear_select);
        llSearchFail = (LinearLayout) view.findViewById(R.id.ll_search_fails);
        // Created here, before any search can run, because searchKey clears it.
        allMemberMKList = new ArrayList<MemberResponseVO.MemberInfo>();
        mListView = (ListView) view.findViewById(R.id.lv_member);
        // The adapter must exist before the default radio button is checked below and before
        // getScoreFromService runs, because both paths call into it.
        selectMemberAdapter = new ListSelectMemberAdapter(getActivity(), allMemberList);
        mListView.setAdapter(selectMemberAdapter);

        // Routes the replies of this fragment's CommunicateTask requests to the listener above.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        etSearch = (EditText) view.findViewById(R.id.et_search_member);

        SpannableString ss = new SpannableString(getString(R.string.select_hint_member));
        // The hint is drawn at 13 dip over its whole length; the true argument selects dip units.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSearch.setHint(new SpannedString(ss));

        rg = (RadioGroup) view.findViewById(R.id.rg);
        // This listener also runs once during creation, when the default button is checked below,
        // which loads the member list through getData.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdbtn_default:
                        getData();
                        type = 0;
                        break;
                    case R.id.rdbtn_together:
                        togetherScore();
                        type = 1;
                        break;
                }
                // Writing the text back fires afterTextChanged, so the list or the search results
                // are rebuilt for the new mode.
                etSearch.setText(etSearch.getText());
            }
        });
        ((RadioButton) view.findViewById(R.id.rdbtn_default)).setChecked(true);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard so it does not open over the list when the screen appears.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);

        imgBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows the full list of the current mode and hides both the clear
                // button and the no-result panel.
                if (s.length() == 0) {
                    imgBtnClear.setVisibility(View.GONE);
                    llSearchFail.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    if (type == 0) {
                        selectMemberAdapter.setList(allMemberList);
                    } else {
                        selectMemberAdapter.setList(togetherList);
                    }
                } else {
                    imgBtnClear.setVisibility(View.VISIBLE);
                    // searchKey returns the shared buffer, so each call here rebuilds the same
                    // list object; the list handed to the adapter comes from the last call.
                    if (searchKey(s.toString()) == null || searchKey(s.toString()).size() == 0) {
                        mListView.setVisibility(View.GONE);
                        llSearchFail.setVisibility(View.VISIBLE);

                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        llSearchFail.setVisibility(View.GONE);
                    }
                    selectMemberAdapter.setList(searchKey(s.toString()));
                }
            }
        });
        // Called after the adapter exists because the cached paths pass the score to it.
        getScoreFromService();
        return view;
    }

    /**
     * Parses the same way as the listener: split on ";" and then on ":", skipping entries with no
     * second part; for "a:b:c" only a and b are used.
     */
    private void dealScores(String score) {
        String[] strs = score.split(";");
        if (strs != null) {
            for (int i = 0; i < strs.length; i++) {
                String[] s = strs[i].split(":");
                if (s.length > 1) scoreMap.put(s[0], s[1]);
            }
        }
    }

    /**
     * Looks for scores in three places in order: the in-memory score, then today's
     * SharedPreferences entry (also copied into memory and the adapter), and only when both are
     * empty a QueryScoreRequestVO whose reply the listener handles.
     */
    private void getScoreFromService() {
        String score = MemoryData.getInstance().getScore();
        if (!TextUtils.isEmpty(score)) {
            dealScores(score);
        } else {
            String nowLocal = queryScoreSharedPreference();
            if (!TextUtils.isEmpty(nowLocal)) {
                MemoryData.getInstance().setScore(nowLocal);
                selectMemberAdapter.setScore(nowLocal);
                dealScores(nowLocal);
            } else {
                QueryScoreRequestVO requestVO = new QueryScoreRequestVO();
                requestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
                requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());

                CommunicateTask task = new CommunicateTask(this, requestVO);
                task.setDialogType(2);
                MainService.addTask(task);
            }
        }
    }


    // 搜索
    private ArrayList<MemberResponseVO.MemberInfo> searchKey(String key) {
        // Clearing first keeps the results of a previous keystroke out of this one.
        allMemberMKList.clear();
        ArrayList<MemberResponseVO.MemberInfo> tempList;
        // type only decides which list must be non-empty; the matches always come from memberList,
        // the index built over the cached member list.
        if (type == 0) {
            tempList = allMemberList;
        } else {
            tempList = togetherList;
        }
        // An empty key or an empty source list yields an empty result, which the text watcher
        // shows as the no-result panel.
        if (tempList != null && !tempList.isEmpty() && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < memberList.size(); i++) {
                if (contains(memberList.get(i).getKey(), key)) {
                    allMemberMKList.add(memberList.get(i).getInfo());
                }
            }

        }
        // Results are sorted in place to match the ordering of the current mode.
        return orderByScore(allMemberMKList);
    }

    /**
     * Each entry looks like "marketID|memberCode"; an entry without "|" carries no market ID and is
     * skipped. Example: "12|A01;15|B02" becomes "nameOf12;nameOf15;".
     */
    private String getMarketNames(String marketIDs) {
        String[] marketID = marketIDs.split(";");
        String markets = "";
        for (String s : marketID) {
            // For each entry, the first market whose ID text equals the part before "|" supplies
            // the name; an ID with no matching market adds nothing.
            if (!TextUtils.isEmpty(s) && s.indexOf("|") >= 0) {
                String id = s.substring(0, s.indexOf("|"));
                for (int i = 0; i < allMarketInfo.size(); i++) {
                    // Market IDs are compared as text by appending the numeric ID to an empty
                    // string.
                    if (id != null && id.equals("" + allMarketInfo.get(i).getMarketID())) {
                        markets = markets + allMarketInfo.get(i).getName() + ";";
                        break;
                    }
                }
            }
        }
        return markets;
    }

    /**
     * 把会员的名称和市场信息进行拼接，用于搜索
     */
    private void initMemberInfo() {
        // Appends to memberList without clearing it, so callers that rebuild the index clear it
        // first, as dealMemberInfo does.
        ArrayList<MemberResponseVO.MemberInfo> allMemberInfo = MemoryData.getInstance().getAllMemberInfoList(getActivity());
        for (int j = 0; j < allMemberInfo.size(); j++) {
            String[] memberIDs = allMemberInfo.get(j).getMarketIds().split(";");
            String members = "";
            for (String s : memberIDs) {
                if (s != null) {
                    // Keeps the part after the first "|", the member code; when an entry has no
                    // "|", indexOf gives -1 and the whole entry is kept. Example: name Alpha with
                    // marketIds "12|A01;15|B02" gives the key "Alpha-A01;B02;-" followed by the
                    // names of markets 12 and 15.
                    members = members + s.substring(s.indexOf("|") + 1) + ";";
                }
            }
            String markets = getMarketNames(allMemberInfo.get(j).getMarketIds());
            String memberName = allMemberInfo.get(j).getName();
            String key = memberName + "-" + members + "-" + markets;
            memberList.add(new Item(key, allMemberInfo.get(j)));
        }
    }

    /**
     * Matches in two steps: first a plain substring test, and if that fails and the key is under
     * 20 characters, a case-insensitive regex search over the first letters FirstLetterUtil
     * derives from name, using the pattern ChineseSpelling builds from the key. An empty name
     * never matches.
     */
    public static boolean contains(String name, String searchKey) {
        boolean flag;
        if (TextUtils.isEmpty(name)) {
            flag = false;
        } else {
            flag = name.contains(searchKey);
            if (!flag && searchKey.length() < 20) {
                ChineseSpelling finder = ChineseSpelling.getInstance();
                String firstLetters = FirstLetterUtil.getFirstLetter(name);
                // Each punctuation character in the key is replaced by the fixed run of m letters
                // before the key is given to ChineseSpelling.
                finder.setResource(searchKey.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm"));
                // The result is compiled as a regular expression and searched with find, so it can
                // match anywhere in the first letters, not only at the start.
                Pattern firstLetterMatcher = Pattern.compile(finder.getSpelling(), Pattern.CASE_INSENSITIVE);
                flag = firstLetterMatcher.matcher(firstLetters).find();
            }
        }

        return flag;
    }

    private void getData() {
        // Uses the cached member list when it has records; otherwise it requests members with an
        // update time of 0, and the reply reaches dealMemberInfo through the listener.
        if (MemoryData.getInstance().getAllMemberInfoList(getActivity()) != null && MemoryData.getInstance().getAllMemberInfoList(getActivity().getApplicationContext()).size() > 0) {
            allMemberList = MemoryData.getInstance().getAllMemberInfoList(getActivity());
            selectMemberAdapter.setList(allMemberList);
        } else {
            MemberRequestVO memberRequestVO = new MemberRequestVO();
            memberRequestVO.setMemberID(MemoryData.getInstance().getMemberID());
            memberRequestVO.setUptime(0l);

            CommunicateTask task = new CommunicateTask(this, memberRequestVO);
            task.setDialogType(2);
            MainService.addTask(task);
        }
    }

    /**
     * Merges fresh member records into the cached list, saves the result to MemoryData, and
     * rebuilds the search index and the adapter list.
     */
    private void dealMemberInfo(ArrayList<MemberResponseVO.MemberInfo> list) {
        // This local list shadows the field; the field allMemberList and the search index are
        // updated once the list has been rebuilt.
        ArrayList<MemberResponseVO.MemberInfo> allMemberList = MemoryData.getInstance().getAllMemberInfoList(getActivity());
        if (list != null) {
            // On the first load, only records where both isShow and state are "Y" are kept and
            // shown.
            if (allMemberList == null || allMemberList.size() <= 0) {
                allMemberList = new ArrayList<MemberResponseVO.MemberInfo>();
                for (int i = 0; i < list.size(); i++) {
                    if ("Y".equals(list.get(i).getIsShow()) && "Y".equals(list.get(i).getState()))
                        allMemberList.add(list.get(i));
                }
                Collections.sort(allMemberList);
                MemoryData.getInstance().setAllMemberInfoList(getActivity(), allMemberList);
                this.allMemberList = allMemberList;
                memberList.clear();
                initMemberInfo();
                selectMemberAdapter.setList(allMemberList);
                return;
            }


            // Removes each cached record whose memberID appears in the update; walking down from
            // the end keeps removals from shifting entries not yet visited.
            for (int i = allMemberList.size() - 1; i >= 0; i--) {//去除重复的
                for (int j = list.size() - 1; j >= 0; j--) {
                    if (list.get(j).getMemberID() == allMemberList.get(i).getMemberID()) {
                        allMemberList.remove(i);
                        break;
                    }
                }
            }

            // Updated records are added back only when both isShow and state are "Y", so an update
            // with any other value removes that member from the list.
            for (int i = 0; i < list.size(); i++) {//是否显示
                if ("Y".equals(list.get(i).getIsShow()) && "Y".equals(list.get(i).getState()))
                    allMemberList.add(list.get(i));
            }

            // Sorted by the natural ordering of MemberInfo, the same ordering orderByScore uses in
            // default mode.
            Collections.sort(allMemberList);

            MemoryData.getInstance().setAllMemberInfoList(getActivity(), allMemberList);
            this.allMemberList = allMemberList;
            // The index is cleared and rebuilt from the saved cache so that search sees the merged
            // list.
            memberList.clear();
            initMemberInfo();
        }
        // With a null list nothing is merged, and the adapter gets the cached list as MemoryData
        // holds it.
        selectMemberAdapter.setList(allMemberList);
    }


    /**
     * Copies every member of allMemberList into togetherList with its score from scoreMap,
     * defaulting to "5" when a member has none, then sorts with MemberScoreCompare. The scores are
     * written onto the shared MemberInfo objects, so allMemberList carries them too.
     */
    private void togetherScore() {
        if (togetherList != null) {
            togetherList.clear();
            for (int j = 0; j < allMemberList.size(); j++) {
                MemberResponseVO.MemberInfo info = allMemberList.get(j);
                String score = scoreMap.get("" + info.getMemberID());

                if (score == null) {
                    info.setScore("5");
                } else {
                    info.setScore(score);
                }
                togetherList.add(info);
            }
            Collections.sort(togetherList, new MemberScoreCompare());
            selectMemberAdapter.setList(togetherList);
        }


    }

    private ArrayList<MemberResponseVO.MemberInfo> orderByScore(ArrayList<MemberResponseVO.MemberInfo> info) {
        if (type == 0) {
            Collections.sort(info);
        } else {
            Collections.sort(info, new MemberScoreCompare());
        }
        return info;
    }

    /**
     * 存入本地评分
     */
    private void insertScoreSharedPreference(String score) {
        SharedPreferences sp = getActivity().getSharedPreferences(LOCAL_MEMBER_SCORE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Map<String, ?> map = sp.getAll();
        // Removing every existing key before writing keeps at most one entry in the file, keyed by
        // today's date.
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                editor.remove(key);
            }
        }

        String nowStr = getNowDate();
        editor.putString(nowStr, score);
        // commit writes synchronously before returning.
        editor.commit();
        GnntLog.e(tag, "存入本地评分" + nowStr + "  " + score);
    }

    /**
     * 取出本地评分
     */
    private String queryScoreSharedPreference() {
        SharedPreferences sp = getActivity().getSharedPreferences(LOCAL_MEMBER_SCORE,
                Context.MODE_PRIVATE);
        String nowStr = getNowDate();

        // Only an entry saved today is found; one from an earlier day gives null, which leads
        // getScoreFromService to request scores again.
        String scores = sp.getString(nowStr, null);
        GnntLog.e(tag, "取出本地评分" + nowStr + "  " + scores);
        return scores;
    }

    private String getNowDate() {
        Date now = new Date();
        // The key is the date in the device's default time zone, so the cached score stops being
        // found after local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowStr = sdf.format(now);
        GnntLog.d(tag, "*+++++++" + nowStr);
        return nowStr;
    }

    /**
     * Pairs a member with the search text that initMemberInfo builds for it.
     */
    private class Item {
        private String key;
        private MemberResponseVO.MemberInfo info;

        public Item(String key, MemberResponseVO.MemberInfo info) {
            this.key = key;
            this.info = info;
        }

        public String getKey() {
            return key;
        }

        public MemberResponseVO.MemberInfo getInfo() {
            return info;
        }
    }

}
