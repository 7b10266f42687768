/*
 * Filters a set of named markets by a search string. A market is kept if its name contains the
 * text or, for searches under 20 characters, if the case-insensitive pattern is found in the
 * name's FirstLetterUtil form. inputMatch scans the source set and calls contains on each name.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.regex.Pattern;

public class SearchMarkets {
    private SparseArray<SimpleMarket> saData = new SparseArray<SimpleMarket>();
    /**
     * One result array is reused by every call, so each call clears the results an earlier call
     * returned.
     */
    private SparseArray<SimpleMarket> matchesData = new SparseArray<SimpleMarket>();

    public static class SimpleMarket {
        private String marketName;
        private int srcPos;

        public String getMarketName() {
            return marketName;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public int getSrcPos() {
            return srcPos;
        }

        public void setSrcPos(int srcPos) {
            this.srcPos = srcPos;
        }
    }

    public SearchMarkets(SparseArray<SimpleMarket> data) {
        if (data != null)
            saData = data;
        else
            saData = new SparseArray<>();
        matchesData = new SparseArray<>();
    }

    public SearchMarkets() {
        this(null);
    }

    public void setData(SparseArray<SimpleMarket> data) {
        if (data != null)
            saData = data;
        else
            saData.clear();
    }

    /**
     * Matches are stored under keys 0, 1, 2… in source order. For example, if only the second and
     * fourth names match, they get keys 0 and 1.
     */
    public SparseArray<SimpleMarket> inputMatch(String strSrc) {

        int desCount = 0;
        matchesData.clear();
        // Each punctuation character becomes a run of 'm' letters before any matching is done.
        strSrc = strSrc.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm");
        int length = saData.size();
        String curStr;
        if (!TextUtils.isEmpty(strSrc)) {
            SimpleMarket temp;
            for (int cnt = 0; cnt < length; cnt++) {
                // This looks up keys 0 to size-1, not positions in the array.
                temp = saData.get(cnt);
                curStr = temp.getMarketName();
                if (contains(curStr, strSrc)) {
                    matchesData.append(desCount++, temp);
                }
            }
        }
        return matchesData;
    }

    public static boolean contains(String item, String search) {
        boolean flag = false;
        // An empty or null name never matches.
        if (TextUtils.isEmpty(item)) {
            return flag;
        }
        flag = item.contains(search);

        if (!flag) {
            // Searches of 20 characters or more only use the plain substring test.
            if (search.length() < 20) {
                String firstLetters = FirstLetterUtil.getFirstLetter(item);
                // Punctuation is replaced so the search text is not treated as regex syntax
                Pattern firstLetterMatcher = Pattern.compile(
                        search.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm"), Pattern.CASE_INSENSITIVE);
                flag = firstLetterMatcher.matcher(firstLetters).find();
            }
        }
        return flag;
    }
}
