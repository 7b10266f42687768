/*
 * Mutable x and y coordinates of one point.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

public class PointPaintUnit
{
    public float x;
    public float y;
}
