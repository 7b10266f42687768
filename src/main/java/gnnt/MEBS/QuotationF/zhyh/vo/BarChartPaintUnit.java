/*
 * Mutable left, right, top and bottom edges plus a color for one bar.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

public class BarChartPaintUnit
{
    public float left;
    public float right;
    public float top;
    public float bottom;
    public int color;
}
