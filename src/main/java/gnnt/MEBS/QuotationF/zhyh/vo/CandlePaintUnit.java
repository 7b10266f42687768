/*
 * Mutable body rectangle, the top and bottom of a vertical line, and a color for one candle.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

public class CandlePaintUnit
{
    public float rectLeft;
    public float rectTop;
    public float rectRight;
    public float rectBottom;
    public float lineTop;
    public float lineBottom;
    public int color;
}
