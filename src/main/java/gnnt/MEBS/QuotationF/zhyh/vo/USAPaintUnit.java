package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 
 * 描述:
 * K线实时价竹节绘制坐标
 */
public class USAPaintUnit {
	/**
	 * Index 1 to 3 names the three segments. Each segment is drawn from (startXn, startYn) to
	 * (endXn, endYn).
	 */
	public float startX1;// 竹节线段绘制起点x
	public float startX2;// 竹节线段绘制起点x
	public float startX3;// 竹节线段绘制起点x
	public float startY1;// 竹节线段绘制起点y
	public float startY2;// 竹节线段绘制起点y
	public float startY3;// 竹节线段绘制起点y
	public float endX1;// 竹节线段绘制终点x
	public float endX2;// 竹节线段绘制终点x
	public float endX3;// 竹节线段绘制终点x
	public float endY1;// 竹节线段绘制终点y
	public float endY2;// 竹节线段绘制终点y
	public float endY3;// 竹节线段绘制终点y
}
