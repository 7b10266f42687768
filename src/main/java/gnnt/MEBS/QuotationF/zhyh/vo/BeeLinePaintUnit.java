/*
 * Start and end coordinates and a color for one line segment, plus an isDot flag that is false by
 * default.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

public class BeeLinePaintUnit
{
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public int color;
    public boolean isDot = false;
}
