/*
 * Checks the K-line indicators' arithmetic on a steadily rising series where every value can be
 * worked out by hand. bars builds the series, visible sets the shown window, and draw runs
 * makePaintData, which fills mData (one row per line, one column per bar) and the paint scale. The
 * tests check warm-up zeros, exact values and that the scale covers only what is drawn.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The indicator maths the K-line chart rests on: moving averages, their warm-up, the visible range, MIKE. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndicatorMathsTest {

    /**
     * Bar i opens and closes at 10+i, with high one above and low one below; bar 4, for example,
     * closes at 14, high 15, low 13.
     */
    private static KLineData[] bars(int n) {
        KLineData[] data = new KLineData[n];
        for (int i = 0; i < n; i++) {
            data[i] = new KLineData();
            data[i].closePrice = 10 + i;
            data[i].openPrice = 10 + i;
            data[i].highPrice = 11 + i;
            data[i].lowPrice = 9 + i;
            data[i].totalAmount = 1000;
            data[i].date = 20260101 + i;
        }
        return data;
    }

    /**
     * begin and end are inclusive bar indexes: visible(0, 69) shows all 70 bars of bars(70).
     */
    private static IndicatorParams visible(int begin, int end) {
        IndicatorParams params = new IndicatorParams(600);
        params.calculateCurScreenCount();
        params.begin = begin;
        params.end = end;
        return params;
    }

    private static <T extends IndicatorBase> T draw(T indicator, KLineData[] data) {
        // Every indicator is computed into the same 600 by 300 area.
        indicator.makePaintData(data, new Rect(40, 0, 640, 300));
        return indicator;
    }

    @Test
    public void movingAverageStartsAfterItsPeriodAndAveragesTheCloses() {
        KLineData[] data = bars(70);
        FIRST_MA ma = draw(new FIRST_MA(RuntimeEnvironment.getApplication(), visible(0, 69), 2, new RHColor(0)), data);
        // MA5: nothing before the fifth bar, then the mean of the last five closes.
        assertEquals(0f, ma.mData[0][3], 0f);
        assertEquals((10 + 11 + 12 + 13 + 14) / 5f, ma.mData[0][4], 1e-4);
        // Bar 69 averages closes 75 to 79, giving 77, written as 69 + 10 - 2.
        assertEquals(69 + 10 - 2, ma.mData[0][69], 1e-4);
        // MA60 first at bar 59.
        assertEquals(0f, ma.mData[4][58], 0f);
        // MA60 at bar 59 averages closes 10 to 69, giving 39.5.
        assertEquals(10 + 59 / 2f, ma.mData[4][59], 1e-4);
    }

    @Test
    public void scaleComesFromTheVisibleBarsOnly() {
        KLineData[] data = bars(40);
        data[2].highPrice = 500;
        data[2].closePrice = 480;
        FIRST_MA ma = new FIRST_MA(RuntimeEnvironment.getApplication(), visible(20, 39), 2, new RHColor(0));
        // In K-line mode the bars' highs and lows count towards the scale as well as the averages.
        ma.setCurrentLineType(KLine.LINE_TYPE_K);
        draw(ma, data);
        // Highs 31..50, lows 29..48 on bars 20..39; the spike at bar 2 is off screen, and MA60 has no value.
        assertEquals(50f, ma.getPaintMaxValue(), 1e-4);
        assertEquals(29f, ma.getPaintMinValue(), 1e-4);
    }

    @Test
    public void mikeGivesThreeResistancesAndThreeSupports() {
        KLineData[] data = bars(15);
        // A window of 12 bars first fills at bar 11: highs 11 to 22, lows 9 to 20.
        MIKE mike = draw(new MIKE(RuntimeEnvironment.getApplication(), visible(0, 14), 2, new RHColor(0)), data);
        // Bar 11: high 22, low 20, close 21, so TYP 21; over 12 bars HV 22, LV 9.
        assertEquals(0f, mike.mData[0][10], 0f);
        // WR = TYP + (TYP - LV) = 21 + 12 = 33; the lines below follow the same pattern with HV =
        // 22 and LV = 9.
        assertEquals(21 + (21 - 9), mike.mData[0][11], 1e-4); // WR
        assertEquals(21 + (22 - 9), mike.mData[1][11], 1e-4); // MR
        assertEquals(2 * 22 - 9, mike.mData[2][11], 1e-4); // SR
        assertEquals(21 - (22 - 21), mike.mData[3][11], 1e-4); // WS
        assertEquals(21 - (22 - 9), mike.mData[4][11], 1e-4); // MS
        assertEquals(2 * 9 - 22, mike.mData[5][11], 1e-4); // SS
    }

    @Test
    public void dmaScaleComesFromItsDrawnValuesOnly() {
        KLineData[] data = bars(70);
        // For evenly rising closes an average lags its close by half its window less one: MA10
        // sits at close - 4.5 and MA50 at close - 24.5, so their difference is 20. The AMA needs
        // ten such values, first at bar 58.
        DMA dma = draw(new DMA(RuntimeEnvironment.getApplication(), visible(0, 69), 2, new RHColor(0)), data);
        // Steady closes: MA10 - MA50 is 20 from bar 49 on and AMA 20 from bar 58; the flat 20 widens by half.
        assertEquals(20f, dma.mData[0][49], 1e-4);
        assertEquals(20f, dma.mData[1][58], 1e-4);
        // All drawn values are 20; widening by half of 20 gives 10 to 30.
        assertEquals(30f, dma.getPaintMaxValue(), 1e-4);
        assertEquals(10f, dma.getPaintMinValue(), 1e-4);
    }

    @Test
    public void kdjStartsSmoothingFromTheFirstFullWindow() {
        KLineData[] data = bars(20);
        // RSV = (close - lowest low) / (highest high - lowest low) * 100; at bar 8 that is (18 -
        // 9) / (19 - 9) * 100 = 90.
        KDJ kdj = draw(new KDJ(RuntimeEnvironment.getApplication(), visible(0, 19), 2, new RHColor(0)), data);
        // Bar 8: highs 11..19, lows 9..17, close 18, so RSV 90; the steady rise keeps RSV, K and D at 90.
        assertEquals(90f, kdj.mData[0][8], 1e-4);
        assertEquals(90f, kdj.mData[0][9], 1e-4);
        assertEquals(90f, kdj.mData[1][9], 1e-4);
        // The scale holds only the drawn bars (9 on): the flat 90 widened by half.
        assertEquals(45f, kdj.getPaintMinValue(), 1e-4);
    }
}
