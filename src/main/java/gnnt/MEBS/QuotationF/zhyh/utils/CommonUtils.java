/*
 * Static helpers for a quotation chart: they convert between clock times and minute indexes across
 * a list of trading sections, build and merge 5-minute K-line arrays, format numbers and times,
 * and draw dotted lines. A minute index counts traded minutes from the first section's begin.
 * GetTimeFromIndex and GetDateTimeFromIndex map index i to the section begin plus i+1 minutes, and
 * the two GetIndexFromTime overloads map back. The sub-minute, 5-minute and K-line helpers build
 * on these four methods and expect the sections in chronological order. The date-aware helpers
 * parse through shared static SimpleDateFormat instances, and HHmmToDateTime writes the static
 * dateTime field on each call.
 */
package gnnt.MEBS.QuotationF.zhyh.utils;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;

import gnnt.MEBS.QuotationF.zhyh.vo.KLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class CommonUtils {

    /**
     * Overwritten by every successful HHmmToDateTime parse; it only ever holds the last parsed
     * value and is never read elsewhere here.
     */
    private static Date dateTime;
    private static String tag = CommonUtils.class.getName();

    //定义DateFormat转换
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Used by GetTimeFromIndex to turn a Calendar back into an HHmm string that is then parsed to
     * an int.
     */
    private static SimpleDateFormat hhmmDateFormat = new SimpleDateFormat("HHmm");
    /**
     * Used only by HHmmssToDateTime, which needs the seconds that the public yyyyMMddHHmm
     * dateFormat drops.
     */
    private static SimpleDateFormat yyyyMMddHHmmssDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 浮点数转字符串
     * @param f
     * @param precision
     * @return
     */
    public static String FloatToString(double f, int precision) {
        // The pattern is "0" for precision 0, otherwise "0." followed by precision zeros, e.g.
        // precision 2 gives "0.00" and 3.14159 becomes "3.14"; DecimalFormat's default half-even
        // rounding applies.
        String s = "";
        DecimalFormat df = new DecimalFormat("0");

        if (precision == 0){
            s = df.format(f);
        }else{
            String strFormat = "0.";

            for (int i = 0; i < precision; i++) {
                strFormat += "0";
            }

            df = new DecimalFormat(strFormat);
            s = df.format(f);
        }

        return s;
    }


    /**
     * 绘制虚线
     * @param g
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param paint
     */
    public static void DrawDotLine(Canvas g, int x1, int y1, int x2, int y2, Paint paint){
        // Splits the line into segments about 3 pixels long and draws only the odd-numbered ones,
        // so dashes and gaps alternate. For example, a length of 30 gives num 10, and segments 1,
        // 3, 5, 7 and 9 are drawn. A line shorter than 3 pixels draws nothing. Segment endpoints
        // use integer interpolation, so they truncate.
        int iLen = (int) Math.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2));
        int num = iLen / 3;

        if (num > 0) {
            for (int i = 0; i < num; i++) {
                if (i % 2 == 1){
                    g.drawLine(x1+(x2-x1)*i/num, y1+(y2-y1)*i/num,
                            x1+(x2-x1)*(i+1)/num, y1+(y2-y1)*(i+1)/num, paint);
                }
            }
        }
    }


    /**
     * 根据Index获取对应的时间
     * @param index
     *      分钟线索引
     * @param tradeSectionList
     *      交易节
     * @return
     */
    public static int GetTimeFromTimeIndex(final int index, List<TradeSectionResponseVO.TradeSection>
            tradeSectionList){
        // A null section list yields 0; otherwise index i maps to the HHmm at the end of the
        // (i+1)-th traded minute.
        if (tradeSectionList == null ) {
            return 0;
        }
        return GetTimeFromIndex(index, tradeSectionList);
    }


    /**
     * 根据时间获取对应的索引（0开始）
     * @param hhmm
     * @param tradeSectionList
     * @return
     */
    static int GetTimeIndexFromTime(final int hhmm, List<TradeSectionResponseVO.TradeSection>
            tradeSectionList){
        // Time-only variant that compares plain HHmm values, so it cannot tell days apart; a null
        // list yields 0.
        if(tradeSectionList == null)
            return 0;
        return GetIndexFromTime(hhmm, tradeSectionList);
    }


    /**
     * Date-aware variant that compares full date-times, so sections crossing midnight are ordered
     * correctly; a null list yields 0.
     */
    public static int GetTimeIndexFromTime(final int yyyymmdd, final int hhmm,
                                           List<TradeSectionResponseVO.TradeSection> tradeSectionList) {
        if (tradeSectionList == null)
            return 0;
        return GetIndexFromTime(yyyymmdd, hhmm, tradeSectionList);
    }

    /**
     * 通过索引获取分钟线
     * @param index                             索引
     * @param tradeSectionList                  交易节
     * @param iMinLineInterval                  分钟线间隔
     * @return
     */
    public static int GetTimeFromMinLineIndex(final int index, List<TradeSectionResponseVO.TradeSection>
            tradeSectionList, final int iMinLineInterval){
        // iMinLineInterval is in seconds, with 60 / iMinLineInterval points per minute; a zero
        // interval throws ArithmeticException.
        if (tradeSectionList == null)
            return 0;

        int iNumPerMin = 60 / iMinLineInterval;
        // The minute part resolves to the HHmm at which that traded minute ends.
        int hhmm = GetTimeFromIndex(index / iNumPerMin, tradeSectionList);
        // Gives the second inside the minute. The last point of a minute gets 0 and stays on the
        // minute's end time. For example, with an interval of 15 and index 0, ss is 15; with index
        // 3, ss is 0.
        int ss = (index % iNumPerMin + 1) % iNumPerMin * iMinLineInterval;

        // A nonzero second lies inside the minute that ends at hhmm, so one minute is subtracted.
        // For example, with the section starting at 0900, index 0 gives hhmm 0901 and becomes
        // 090015.
        if (ss > 0){
            if(hhmm == 0){
                // An HHmm of 0 is treated as 2400 so that subtracting a minute gives 2359 instead
                // of a negative time.
                hhmm = 2400;
            }

            int iMins = hhmm / 100 * 60 + hhmm % 100 - 1;
            return ((iMins / 60) * 100 + (iMins % 60)) * 100 + ss;
        }else{
            // The last point of the minute keeps hhmm with 00 seconds, e.g. index 3 gives 090100.
            return hhmm * 100 + ss;
        }

    }

    /**
     * 获取索引 通过分钟线（0开始）
     * @param hhmmss                            分钟线
     * @param tradeSectionList                  交易节
     * @param iMinLineInterval                  分钟线间隔
     * @return
     */
    static int GetMinLineIndexFromTime(final int hhmmss, List<TradeSectionResponseVO.TradeSection>
            tradeSectionList, final int iMinLineInterval){
        // Inverse of GetTimeFromMinLineIndex. A time with seconds is rounded up to the minute that
        // contains it before the minute index is looked up. The position inside the minute is then
        // (ss - 1) / interval, and a zero second counts as 60, i.e. the last point.
        if (tradeSectionList == null)
            return 0;

        final int hhmm = hhmmss / 100;
        final int ss = hhmmss % 100;

        int iIndex;

        if (ss > 0){
            // Example with interval 15 and the section starting at 0900. For 090015, the minute
            // rounds up to 0901, whose index is 0, and the result is 0 * 4 + 14 / 15 = 0. For
            // 090100, the index is 0 * 4 + 59 / 15 = 3.
            int iMins = hhmm / 100 * 60 + hhmm % 100;
            iMins++;

            iIndex = GetIndexFromTime( (iMins / 60) * 100 + (iMins % 60), tradeSectionList);
            iIndex = iIndex * (60 / iMinLineInterval) + ((ss == 0 ? 60 : ss) - 1) / iMinLineInterval;
        }else{
            iIndex = GetIndexFromTime(hhmm, tradeSectionList);
            iIndex = iIndex * (60 / iMinLineInterval) + ((ss == 0 ? 60 : ss) - 1) / iMinLineInterval;
        }

        // A time before the first section can produce a negative index; it is clamped to 0.
        if (iIndex < 0)
            iIndex = 0;
        return iIndex;
    }


    /**
     * 得到索引通过分钟线
     * @param yyyymmdd                      日期
     * @param hhmmss                        分钟线
     * @param tradeSectionList              交易节
     * @param iMinLineInterval              分钟线间隔
     * @return
     */
    public static int GetMinLineIndexFromTime(final int yyyymmdd, final int hhmmss,
                                List<TradeSectionResponseVO.TradeSection> tradeSectionList,
                                              final int iMinLineInterval) {
        // Same arithmetic as the time-only overload, but it resolves the minute through date-aware
        // section matching.
        if (tradeSectionList == null){
            return 0;
        }
        int iIndex;
        final int hhmm = hhmmss / 100;
        final int ss = hhmmss % 100;
        if (ss > 0) {
            int iMins = hhmm / 100 * 60 + hhmm % 100;
            iMins++;

            // The % 2400 wraps a round-up past 2359 to 0000 on the same date, e.g. 235930 looks up
            // 0000.
            iIndex = GetIndexFromTime(yyyymmdd, ((iMins / 60) * 100 + (iMins % 60)) % 2400,
                    tradeSectionList);
            iIndex = iIndex * (60 / iMinLineInterval) + ((ss == 0 ? 60 : ss) - 1) / iMinLineInterval;
        } else {
            iIndex = GetIndexFromTime(yyyymmdd, hhmm, tradeSectionList);
            iIndex = iIndex * (60 / iMinLineInterval) + ((ss == 0 ? 60 : ss) - 1) / iMinLineInterval;
        }

        if (iIndex < 0)
            iIndex = 0;
        return iIndex;
    }


    /**
     * Keeps the market sections whose orderID appears in l2, in l2's order. Each l2 entry adds
     * every matching section, so a repeated number adds the sections again. A null argument is
     * logged and still yields an empty list, never null.
     */
    public static List<TradeSectionResponseVO.TradeSection> GetTimeRange(List<TradeSectionResponseVO.TradeSection> l1
            , List<Integer> l2){
        List<TradeSectionResponseVO.TradeSection> tradeSectionList = new ArrayList<>();
        if (l1 == null || l2 == null) {
            GnntLog.e(tag, "参数 市场交易节或商品所属交易节 为空null");
        } else{
            for (int i = 0; i < l2.size(); i++) {
                for (int j = 0; j < l1.size(); j++) {
                    if (l2.get(i) == l1.get(j).orderID) {
                        tradeSectionList.add(l1.get(j));
                    }
                }
            }
        }
        return tradeSectionList;
    }




    /**
     * 取下一个5分钟整点时间
     * @param hhmmss
     *      分钟线 的一个时间如：104500
     * @return
     *      返回整数：105000
     */
    public static int GetCurrent5MinTime(int hhmmss) {
        // Converts hours and minutes to minutes since midnight, floors to a multiple of 5, then
        // adds 5. Seconds are ignored, and the result does not wrap past midnight. For example,
        // 104730 gives 647, then 645, then 650, which is 105000. 235800 gives 240000.
        int newMin = (hhmmss / 10000 * 60 + hhmmss / 100 % 100) / 5 * 5;
        newMin = newMin + 5;
        int newTime = (newMin / 60) * 10000 + (newMin % 60) * 100;
        return newTime;
    }


    /**
     * 获取当前5分钟线时间
     * @param yyyyMMdd
     * @param hhmmss
     * @param tradeSectionList
     * @return
     */
    public static int GetCurrent5MinTime(int yyyyMMdd, int hhmmss ,
                List<TradeSectionResponseVO.TradeSection> tradeSectionList) {
        // Picks a traded minute for the given moment and then rounds its index up to the end of
        // its 5-minute bar. The section list must be non-empty; an empty list fails at get(0).
        int HHMM = 0;

        Calendar dateTime = HHmmssToDateTime(yyyyMMdd, hhmmss);


        // 判断是否在交易时间段中
        boolean isInSection = false;

        Calendar beginTime;
        Calendar endTime;

        for (int i = 0; i < tradeSectionList.size(); i++) {
            beginTime = HHmmToDateTime(tradeSectionList.get(i).beginDate, tradeSectionList.get(i).beginTime);
            endTime = HHmmToDateTime(tradeSectionList.get(i).endDate, tradeSectionList.get(i).endTime);

            if (dateTime.getTimeInMillis() >= beginTime.getTimeInMillis() && dateTime.getTimeInMillis() < endTime.getTimeInMillis()) {
                isInSection = true;
            }
        }

        // Inside a section, the minute after the current one is used, because bar times name the
        // minute that is ending.
        if (isInSection) {
            dateTime.add(Calendar.MINUTE, 1);

            HHMM = dateTime.get(Calendar.HOUR_OF_DAY) * 100 + dateTime.get(Calendar.MINUTE);
        } else {
            Calendar startTradeTime = HHmmToDateTime( tradeSectionList.get(0).beginDate, tradeSectionList.get(0).beginTime);
            Calendar endTradeTime = HHmmToDateTime( tradeSectionList.get(tradeSectionList.size() - 1).endDate, tradeSectionList.get(tradeSectionList.size() - 1).endTime);

            // Before the first section, the first traded minute (begin + 1) is used.
            if (dateTime.getTimeInMillis() < startTradeTime.getTimeInMillis()) {
                startTradeTime.add(Calendar.MINUTE, 1);
                HHMM = startTradeTime.get(Calendar.HOUR_OF_DAY) * 100 + startTradeTime.get(Calendar.MINUTE);
            }

            // At or after the close of the last section, the close time itself is used.
            if (dateTime.getTimeInMillis() >= endTradeTime.getTimeInMillis()) {
                HHMM = endTradeTime.get(Calendar.HOUR_OF_DAY) * 100 + endTradeTime.get(Calendar.MINUTE);
            }

            Calendar prevEndTime;
            Calendar nextBeginTime;

            // In a break between sections, the time snaps to whichever edge is nearer: the next
            // section's first minute (begin + 1) or the previous section's end. A tie goes to the
            // previous end.
            for (int i = 1; i < tradeSectionList.size(); i++) {
                prevEndTime = HHmmToDateTime(tradeSectionList.get(i - 1).endDate, tradeSectionList.get(i - 1).endTime
                );
                nextBeginTime = HHmmToDateTime(tradeSectionList.get(i).beginDate, tradeSectionList.get(i).beginTime);


                if (dateTime.getTimeInMillis() >= prevEndTime.getTimeInMillis() &&
                        dateTime.getTimeInMillis() < nextBeginTime.getTimeInMillis()) {

                    long difPrevEnd = Math.abs(dateTime.getTimeInMillis() - prevEndTime.getTimeInMillis());
                    long difNextStart = Math.abs(nextBeginTime.getTimeInMillis() - dateTime.getTimeInMillis());

                    if (difPrevEnd > difNextStart) {
                        nextBeginTime.add(Calendar.MINUTE, 1);
                        HHMM = nextBeginTime.get(Calendar.HOUR_OF_DAY) * 100 + nextBeginTime.get(Calendar.MINUTE);
                    } else {
                        HHMM = prevEndTime.get(Calendar.HOUR_OF_DAY) * 100 + prevEndTime.get(Calendar.MINUTE);
                    }
                }
            }
        }

        int index = GetIndexFromTime(yyyyMMdd, HHMM, tradeSectionList);
        // Indexes 4, 9, 14 and so on end a 5-minute bar. Any other index moves up to the next one,
        // e.g. 6 - 7 % 5 + 5 = 9. With the section starting at 0900, 0907 has index 6 and so
        // becomes 0910.
        if ((index + 1) % 5 != 0) {
            index = index - (index+1) % 5 + 5;

            Calendar dt2 = GetDateTimeFromIndex(index, tradeSectionList);
            HHMM = dt2.get(Calendar.HOUR_OF_DAY) * 100 + dt2.get(Calendar.MINUTE);
        }
        return HHMM;
    }


    /**
     * 通过分钟线添加5分钟线
     * @param commodityData                 商品数据
     * @param srcMin5KLine                  绘制分钟线
     * @param date                          日期
     * @param time                          分钟线
     * @param yesterBalancePrice            昨日结算价
     * @param fileNo                        文件编号
     * @return
     */
    public static List<KLineData> AddMin5KLineToCurTime(KLineCommodityData commodityData,
                                                KLineData[] srcMin5KLine, int date, int time,
                                                float yesterBalancePrice,  int fileNo) {
        // Builds the flat 5-minute bars that are missing between the last existing bar and the bar
        // containing the given hhmmss time. Nothing is returned when there is no source array, the
        // date is 0, or no trading section applies.
        List<KLineData> kLineDataList= new ArrayList<>();
        if ((srcMin5KLine == null) || (date == 0)) {
            return kLineDataList;
        }
        if (commodityData.commodityMarketData.tradeSectionList == null ||
                commodityData.commodityProperty.tradeSecNoList == null){
            return kLineDataList;
        }
        List<TradeSectionResponseVO.TradeSection> tradeSectionList =
                GetTimeRange(commodityData.commodityMarketData.tradeSectionList,
                        commodityData.commodityProperty.tradeSecNoList);
        if (tradeSectionList == null || tradeSectionList.size() < 1) {
            return kLineDataList;
        }
        // The current time is moved to the next whole minute, and that HHmm (despite the variable
        // name) is what gets indexed.
        final int hhmm = time / 100;


        int iMins = hhmm / 100 * 60 + hhmm % 100;
        iMins++;
        final int hhmmss = (iMins / 60) * 100 + (iMins % 60);

        // 整条K线时间总长度
        int totalLen = (GetIndexFromTime(date, hhmmss % 2400, tradeSectionList) + 1) / 5;
        if ((GetIndexFromTime(date, hhmmss % 2400, tradeSectionList) + 1) % 5 > 0) {
            totalLen++;
        }
        // 原K线当前长度
        int curLen = 0;

        KLineData lastKLineData = null;
        if (srcMin5KLine.length > 0) {
            lastKLineData = srcMin5KLine[srcMin5KLine.length - 1];

            // Only a last bar dated on or after the first section's begin day counts. An older
            // last bar leaves curLen at 0, so the whole day is rebuilt from bar 0.
            if (lastKLineData.date / 10000 >= tradeSectionList.get(0).beginDate) {
                curLen = (GetIndexFromTime((int) (lastKLineData.date / 10000), (int) (lastKLineData.date % 10000), tradeSectionList) + 1) / 5;
                if ((GetIndexFromTime((int) (lastKLineData.date / 10000), (int) (lastKLineData.date % 10000), tradeSectionList) + 1) % 5 > 0)
                    curLen++;
            }
        } else {
            curLen = 0;
        }

        // Continuing the example, if the last bar ends at 0905 (index 4, curLen 1), bars 1 and 2
        // are created at index 9 and 14, stamped 0910 and 0915.
        for (int i = curLen; i < totalLen; i++) {
            Calendar dt = GetDateTimeFromIndex(i * 5 + 4, tradeSectionList);
            SimpleDateFormat dateFormat = new SimpleDateFormat("HHmm");
            int hhmm2 = TimeStringToInt(dateFormat.format(dt.getTime()));
            // The bar date is packed as yyyyMMdd * 10000 + HHmm in a long, matching how
            // lastKLineData.date is split above.
            long cTime = (dt.get(Calendar.YEAR) * 10000 + (dt.get(Calendar.MONTH) + 1) * 100 + dt.get(Calendar.DAY_OF_MONTH)) * 10000l + hhmm2;
            kLineDataList.add(new KLineData());
            KLineData tempKLineData =  kLineDataList.get(kLineDataList.size() - 1);
            tempKLineData.tradeDayFlag = fileNo;
            tempKLineData.date = cTime;

            // The day's first bar opens flat at yesterday's settlement price with zero volume and
            // open interest. Later bars repeat the previous close and open interest with zero
            // volume.
            if (i == 0) {
                tempKLineData.balancePrice = yesterBalancePrice;
                tempKLineData.closePrice = yesterBalancePrice;
                tempKLineData.lowPrice = yesterBalancePrice;
                tempKLineData.highPrice = yesterBalancePrice;
                tempKLineData.openPrice = yesterBalancePrice;
                tempKLineData.reserveCount = 0;
                tempKLineData.totalAmount = 0;
                tempKLineData.totalMoney = 0;
                lastKLineData = tempKLineData;

            } else {
                tempKLineData.balancePrice = lastKLineData.closePrice;
                tempKLineData.closePrice = lastKLineData.closePrice;
                tempKLineData.lowPrice = tempKLineData.closePrice;
                tempKLineData.highPrice = tempKLineData.closePrice;
                tempKLineData.openPrice = tempKLineData.closePrice;
                tempKLineData.reserveCount = lastKLineData.reserveCount;
                tempKLineData.totalAmount = 0;
                tempKLineData.totalMoney = 0;
            }
        }

        return kLineDataList;
    }

    /**
     * Merges two date-ascending sequences into one array. A null or empty src returns dest itself.
     * A null or empty dest returns a copy of src. When src starts after dest ends, the two are
     * concatenated.
     */
    public static KLineData[] CopyKLineData(List<KLineData> src, KLineData[] dest) {
        KLineData[] tempKLineData;

        if ((src == null) || (src.size() == 0))
        {
            tempKLineData = dest;
        }
        else if ((dest == null) || (dest.length == 0))
        {
            tempKLineData = new KLineData[src.size()];
            for (int i = 0; i < src.size(); i++){
                tempKLineData[i] = src.get(i);
            }
        }
        else
        {
            if (src.get(0).date > dest[dest.length - 1].date) {
                tempKLineData = new KLineData[dest.length + src.size()];
                for (int i = 0; i < dest.length; i++) {
                    tempKLineData[i] = dest[i];
                }
                for (int i = 0; i < src.size(); i++) {
                    tempKLineData[dest.length + i] = src.get(i);
                }
            } else {
                int i = 0, j = 0;
                KLineData tempKlineData;

                ArrayList<KLineData> tempList= new ArrayList<>();

                // Two-pointer merge in which, on equal dates, the src bar is kept and the dest bar
                // is skipped. For example, dest dates 0900, 0905, 0910 merged with src dates 0910,
                // 0915 give 0900, 0905, src 0910, 0915.
                while ((i < src.size()) && (j < dest.length)) {
                    if (src.get(i).date <= dest[j].date) {
                        tempKlineData = src.get(i++);

                        tempList.add(tempKlineData);

                        if (tempKlineData.date == dest[j].date) {
                            j++;
                        }
                    } else {
                        tempList.add(dest[j++]);
                    }
                }

                for (; i < src.size(); i++)
                    tempList.add(src.get(i));

                for (; j < dest.length; j++)
                    tempList.add(dest[j]);

                tempKLineData = new KLineData[tempList.size()];
                for (int k = 0; k < tempList.size(); k++)
                    tempKLineData[k] = tempList.get(k);
            }
        }
        return tempKLineData;
    }


    /**
     * 时间不在交易节内时回退iMin分钟
     * @param dateTime                      当前时间
     * @param tradeSectionList              交易节
     * @param iMin
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static Calendar CheckDateTime(Calendar dateTime, List<TradeSectionResponseVO.TradeSection>
            tradeSectionList, final int iMin){
        // Checks the time of day against the gaps between consecutive sections. If the time falls
        // in a gap, the passed Calendar is shifted back iMin minutes in place and returned. Lists
        // with fewer than two sections are returned unchanged. Boundaries are exclusive, so
        // exactly HHmm00 at a section end is not a gap.
        for (int i = 1; i < tradeSectionList.size(); i++) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            int curTime = TIMEStringToInt(dateFormat.format(dateTime.getTime()));
            // When both sections fall on the same date, the gap is between them. Otherwise the gap
            // crosses midnight, so being after the earlier end or before the later begin both
            // count.
            if (tradeSectionList.get(i-1).endDate == tradeSectionList.get(i).beginDate) {
                if ((curTime > tradeSectionList.get(i-1).endTime*100)
                        && (curTime < tradeSectionList.get(i).beginTime*100)) {
                    dateTime.add(Calendar.MINUTE, -iMin);
                    return dateTime;
                }
            } else {
                if ((curTime > tradeSectionList.get(i-1).endTime*100)
                        || (curTime < tradeSectionList.get(i).beginTime*100)) {
                    dateTime.add(Calendar.MINUTE, -iMin);
                    return dateTime;
                }
            }

            // On the last pair it also checks the closing gap from the last end to the first
            // begin, with the date test reversed: equal dates mean this gap wraps midnight, so
            // either side counts.
            if (i == tradeSectionList.size() - 1) {
                if (tradeSectionList.get(tradeSectionList.size()-1).endDate != tradeSectionList.get(0).beginDate) {
                    if ((curTime > tradeSectionList.get(tradeSectionList.size()-1).endTime*100)
                            && (curTime < tradeSectionList.get(0).beginTime*100)) {
                        dateTime.add(Calendar.MINUTE, -iMin);
                        return dateTime;
                    }
                } else {
                    if ((curTime > tradeSectionList.get(tradeSectionList.size()-1).endTime*100)
                            || (curTime < tradeSectionList.get(0).beginTime*100)) {
                        dateTime.add(Calendar.MINUTE, -iMin);
                        return dateTime;
                    }
                }
            }
        }
        return dateTime;
    }

    /**
     * 整型000000分秒时间转化成10:00:00格式
     * @param iTime
     * @return
     */
    public static String HHMMSSIntToString(int iTime) {
        // Left-pads to six digits before splitting, e.g. 93000 becomes "093000" and then
        // "09:30:00".
        String str = iTime + "";
        while (str.length() < 6) {
            str = "0" + str;
        }
        return str.substring(0, 2) + ":" + str.substring(2, 4) + ":" + str.substring(4);
    }


    /**
     * 整型0000时分时间转化成10:00格式
     * @param iTime
     * @return
     */
    public static String HHMMIntToString(int iTime) {
        // Left-pads to four digits, e.g. 930 becomes "0930" and then "09:30".
        String str = iTime + "";
        while (str.length() < 4) {
            str = "0" + str;
        }
        return str.substring(0, 2) + ":" + str.substring(2);
    }


    /**
     * 整型时分时间转化成10:0格式
     * @param iTime
     * @return
     */
    public static String TIMEIntToString(int iTime) {
        // No padding is applied, so 905 gives "9:5".
        return iTime / 100 + ":" + iTime % 100;
    }


    /**
     * 获得时分时间
     * @param strTime
     * @return
     */
    public static int TIMEStringToInt(String strTime) {
        // Removes every ':' and '-' and parses the rest, e.g. "09:30:00" gives 93000. Any other
        // character throws NumberFormatException.
        return Integer.parseInt(strTime.replaceAll(":", "").replaceAll("-", ""));
    }


    /**
     * 获得時間
     * @param iDate
     * @param lTime
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static Calendar HHmmToDateTime(int iDate, int lTime) {
        //日期整型到字符
        String date = iDate+"";
        //时间
        String time = lTime+"";
        // The date is padded only to six digits and the time to four, e.g. 930 becomes "0930"; the
        // concatenation is parsed as yyyyMMddHHmm.
        while (date.length() < 6) {
            date = "0" + date;
        }
        while (time.length() < 4) {
            time = "0" + time;
        }
        //设置日历
        Calendar cal = Calendar.getInstance();
        try {
            dateTime = dateFormat.parse(date + time);
            cal.setTime(dateTime);
        } catch (Exception e) {
            GnntLog.e(tag, "date="+date+"time"+time);
            cal = null;
        }
        return cal;
    }


    /**
     * 获得时间
     * @param iDate
     * @param lTime
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static Calendar HHmmssToDateTime(int iDate, int lTime) {
        // Same as HHmmToDateTime but pads the time to six digits and parses seconds too. It uses a
        // local Date, leaves the static field untouched, and returns null without logging on
        // failure.
        String date = iDate+"";
        String time = lTime+"";
        while (date.length() < 6) {
            date = "0" + date;
        }
        while (time.length() < 6) {
            time = "0" + time;
        }

        Calendar cal = Calendar.getInstance();
        try {
            Date dateTime = yyyyMMddHHmmssDateFormat.parse(date + time);
            cal.setTime(dateTime);
        } catch (Exception e) {
            cal = null;
        }

        return cal;
    }


    /**
     * 获得交易时间段总分钟线
     * @param tradeSectionList                  交易时间段
     * @return
     */
    public static int GetTotalMinute(List<TradeSectionResponseVO.TradeSection> tradeSectionList) {
        // Sums each section's length in whole minutes, e.g. 0900–1130 plus 1330–1500 gives 150 +
        // 90 = 240.
        int iMin = 0;
        Calendar beginTime = null;
        Calendar endTime = null;
        //循环交易时间段
        for (int i = 0; i < tradeSectionList.size(); i++) {
            beginTime = HHmmToDateTime(tradeSectionList.get(i).beginDate, tradeSectionList.get(i).beginTime);
            endTime = HHmmToDateTime(tradeSectionList.get(i).endDate, tradeSectionList.get(i).endTime);
            //相差时间 毫秒
            long diff = endTime.getTimeInMillis() - beginTime.getTimeInMillis();
            //之后相差分钟
            iMin +=  diff / 60000;
        }
        return iMin;
    }


    /**
     * 根据Index获取对应的时间
     * @param iIndex                            当前索引
     * @param tradeSectionList                  交易节集合
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static int GetTimeFromIndex(int iIndex, List<TradeSectionResponseVO.TradeSection> tradeSectionList) {
        // Walks the sections, subtracting each section's minute count until the remaining count
        // fits. Example with 0900–1130 (150 minutes) and 1330–1500: index 149 gives 1130, and
        // index 150 leaves 1 in the second section, giving 1331. An index past the end yields the
        // last section's endTime.
        int time = 0;
        // 加一是因为index是从0开始的
        int iIndexCur = iIndex + 1;
        Calendar beginTime = null;
        Calendar endTime = null;

        for (int i = 0; i < tradeSectionList.size(); i++) {
            beginTime = HHmmToDateTime(tradeSectionList.get(i).beginDate, tradeSectionList.get(i).beginTime);
            endTime = HHmmToDateTime(tradeSectionList.get(i).endDate, tradeSectionList.get(i).endTime
            );
            //相差时间 毫秒
            long diff = endTime.getTimeInMillis() - beginTime.getTimeInMillis();
            //之后相差分钟
            int iRange = (int) diff / 60000;

            if (iRange >= iIndexCur) {
                beginTime.add(Calendar.MINUTE, iIndexCur);
                time = TIMEStringToInt(hhmmDateFormat.format(beginTime.getTime()));
                return time;
            } else {
                iIndexCur -= iRange;
            }
        }
        return tradeSectionList.get(tradeSectionList.size()-1).endTime;
    }


    /**
     * 返回商品日期时间(年月日时分)
     * @param iIndex                        索引
     * @param tradeSectionList              交易节
     * @return
     */
    public static Calendar GetDateTimeFromIndex(int iIndex, List<TradeSectionResponseVO.TradeSection>
            tradeSectionList) {
        // Same walk as GetTimeFromIndex but returns the full Calendar. Past the end, the last
        // section's end Calendar is returned; an empty list returns the current time.
        Calendar dateTime = Calendar.getInstance();
        // 加一是因为index是从0开始的
        int iIndexCur = iIndex + 1;
        Calendar beginTime;
        Calendar endTime;
        for (int i = 0; i < tradeSectionList.size(); i++) {
            beginTime = HHmmToDateTime(tradeSectionList.get(i).beginDate, tradeSectionList.get(i).beginTime);
            endTime = HHmmToDateTime(tradeSectionList.get(i).endDate, tradeSectionList.get(i).endTime
            );
            //相差时间 毫秒
            long diff = endTime.getTimeInMillis() - beginTime.getTimeInMillis();
            //之后相差多少分钟
            int iRange = (int) diff / 60000;

            if (iRange >= iIndexCur) {
                beginTime.add(Calendar.MINUTE, iIndexCur);
                return beginTime;
            } else {
                iIndexCur -= iRange;
            }
            if (i == tradeSectionList.size() - 1)
            {
                return endTime;
            }
        }
        return dateTime;
    }


    /**
     * 通过日期时间获得交易节索引
     * @param iDate                            日期yyyyMMdd
     * @param iTime                            分钟线
     * @param tradeSectionList                  交易节
     * @return
     */
    public static int GetIndexFromTime(int iDate, int iTime, List<TradeSectionResponseVO.
            TradeSection> tradeSectionList) {
        // Accumulates minutes from -1, so a time equal to begin + n minutes gets index n - 1. With
        // 0900–1130 and 1330–1500, 0907 gives 6 and 1331 gives 150.
        int iIndex = -1;
        Calendar dateTime = HHmmToDateTime(iDate, iTime);
        Calendar beginTime;
        Calendar endTime;
        //循环交易节
        for (int i = 0; i < tradeSectionList.size(); i++) {
            beginTime = HHmmToDateTime(tradeSectionList.get(i).beginDate, tradeSectionList.get(i).beginTime);
            endTime = HHmmToDateTime(tradeSectionList.get(i).endDate, tradeSectionList.get(i).endTime);
            // A time in a break returns the index of the previous section's last minute, e.g. 1200
            // gives 149. This early return skips the clamp below, so a time before the first
            // section returns -1.
            if (beginTime.getTimeInMillis() - dateTime.getTimeInMillis() > 0) {
                return iIndex;
            }
            //如果时间在当前交易节内
            if ((endTime.getTimeInMillis() - dateTime.getTimeInMillis() >= 0) && (beginTime.getTimeInMillis() - dateTime.getTimeInMillis() <= 0)) {
                // Both ends of the section are inclusive, so the begin minute gives -1 and is then
                // clamped to 0, the same as the first traded minute.
                iIndex += (int) (dateTime.getTimeInMillis() - beginTime.getTimeInMillis()) / 60000;
                //跳出循环
                break;
            } else {
                //累加整个交易节的分钟数
                iIndex += (int) (endTime.getTimeInMillis() - beginTime.getTimeInMillis()) / 60000;
            }
        }
        if (iIndex < 0) {
            iIndex = 0;
        }
        return iIndex;
    }


    /**
     * 通过分钟线获得交易节索引
     * @param iTime                             分钟线
     * @param tradeSectionList                  交易节
     * @return
     */
    public static int GetIndexFromTime(final int iTime, List<TradeSectionResponseVO.TradeSection> tradeSectionList) {
        // HHmm-only version of the date-aware lookup, using the same -1 start and per-section
        // accumulation.
        int iIndex = -1;
        int i = 0;
        //循环所有交易节
        while (i < tradeSectionList.size()) {
            // A time before the current section's begin returns immediately without clamping, so a
            // time before the first section yields -1.
            if (iTime < tradeSectionList.get(i).beginTime) {
                return iIndex;
            }
            //如果当前的时间小于等于交易节结束时间且大于等于交易节初始时间
            if ((tradeSectionList.get(i).endTime >= iTime) && (iTime >= tradeSectionList.get(i).beginTime)) {
                //整型时分转成当天0点起的分钟数
                int timeHourMinutes = (iTime) / 100 * 60;
                int timeMinutes = timeHourMinutes + iTime % 100;
                //减去交易节初始时间的分钟数,然后得索引
                int beginHourMinutes = (tradeSectionList.get(i).beginTime) / 100 * 60;
                iIndex += timeMinutes - (beginHourMinutes + (tradeSectionList.get(i).beginTime) % 100);
            }
            //如果时间在交易节结束之后,累加整个交易节的分钟数
            else {
                int endMinutes = (tradeSectionList.get(i).endTime) / 100 * 60 + (tradeSectionList.get(i).endTime) % 100;
                int beginHourMinutes = (tradeSectionList.get(i).beginTime) / 100 * 60;
                iIndex += endMinutes - (beginHourMinutes + (tradeSectionList.get(i).beginTime) % 100);
            }
            i++;
        }
        if (iIndex < 0)
            iIndex = 0;
        return iIndex;
    }


    /**
     * 时间整型
     * @param strTime
     * @return
     */
    public static int TimeStringToInt(String strTime) {
        // Same stripping and parsing as TIMEStringToInt; for example, a formatted "0930" becomes
        // 930.
        return Integer.parseInt(strTime.replaceAll(":", "").replaceAll("-", ""));
    }


    /**
     * 未实现，始终返回null
     * @param tradeSectionList                      交易节
     * @return
     */
    public static List<TradeSectionResponseVO.TradeSection> FormatTadeSectionList(
            List<TradeSectionResponseVO.TradeSection> tradeSectionList) {
        // A null list throws NullPointerException when the loop starts.
        for (TradeSectionResponseVO.TradeSection baseTradeSection : tradeSectionList) {

        }
        return null;
    }


    /**
     * Loads the rc/string bundle with the root locale and reads key s2. A missing bundle or key
     * throws, and the exception is printed below.
     */
    public static void main(String[] args) {
        ResourceBundle rb = null;
        String s2 = "";
        try {
            rb = ResourceBundle.getBundle("rc/string", new Locale(""));
            String s1 = rb.getString("s2");
            if (s1 != null) {
                // The value's ISO-8859-1 bytes are decoded again as GBK, so a GBK-encoded
                // properties value read as Latin-1 prints as the intended characters.
                s2 = new String(s1.getBytes("8859_1"), "GBK");
            } else {
                System.out.println("null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("rb:"+rb);
        System.out.println(s2);
    }

}
