/*
 * Mutable center, radius and color of one circle.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

public class CirclePaintUnit
{
    public float x;
    public float y;
    public float radius;
    public int color;
}
