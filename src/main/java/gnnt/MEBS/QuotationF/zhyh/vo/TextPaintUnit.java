package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 描述:画布文本bean
 * 
 */
public class TextPaintUnit {
	/**
	 * "--" is the placeholder shown until real text is set. A color of -1 is the int for opaque
	 * white.
	 */
	public String text = "--";// 文本内容
	public float x;// 开始绘制的x位置
	public float y;// 开始绘制的y位置
	public int color = -1;// 文本颜色
	public float textSize;// 文本大小
}
