package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

/**
 * 指标（形状指标）的相应参数。<br>
 * 使每个指标中的相关操作变得统一且简便（如X轴坐标计算、显示范围等）。<br>
 * <p>
 * 外部必须保证指标参数信息的正确修改，以避免出现异常。<br>
 */
public class IndicatorParams {

	/** 当前的虚拟比率 */
	private int virtualRatio = 22;
	/** 当前屏幕中，所显示的最后一个位置 （即事件每次传递到的点） */
	public int endPos = 0;
	/** 指示最大的点位置 （即事件每次传递到的点） */
	public int maxPos = 0;
	/** 当前屏幕中，结束显示的位置 */
	public int end = 0;
	/** 当前屏幕中的开始显示的位置 */
	public int begin = 0;
	/** 当前屏幕所能占用的宽度，画布减去左、右刻度的宽度 */
	private int kLineRectWidth = 0;
	/** 当前屏幕所显示的点数（宽度除以比率后取整）。 */
	public int screenCount;
	/** 显示K线时的虚拟比率所占的像素宽度 */
	private float ratio;


	/**
	 * 根据相应参数，构造一个指标参数实例。<br>
	 * 
	 * @param kLineRectWidth 画布矩形网格的宽度
	 */
	public IndicatorParams(int kLineRectWidth) {
		this.kLineRectWidth = kLineRectWidth;

		// 虚拟比率不大于10时，比率为 1/(12-虚拟比率)，反之则为 虚拟比率-10（K线的宽度）
		ratio = (virtualRatio <= 10) ? (1f / (12 - virtualRatio)) : (virtualRatio - 10);
	}


	/**
	 * 计算当前指定显示比率下，屏幕中所能显示的K线实体数。<br>
	 */
	public void calculateCurScreenCount() {
		// For example, a width of 600 at ratio 12 gives 50 bars. The result is truncated, so a
		// partial bar at the right edge is not counted.
		screenCount = (int) (kLineRectWidth / ratio);
	}


	/**
	 * 设置新的显示比率因子，并重新计算屏幕所能显示的点数。
	 * 
	 * @param newVirtualRatio 新的比率因子（像素比率）
	 */
	public void setNewVirtualRatio(int newVirtualRatio) {
		this.virtualRatio = newVirtualRatio;
		// 虚拟比率不大于10时，比率为 1/(12-虚拟比率)，反之则为 虚拟比率-10（K线的宽度）
		ratio = (virtualRatio <= 10) ? (1f / (12 - virtualRatio)) : (virtualRatio - 10);

		// The count is refreshed at once, so that screenCount never goes stale after a zoom
		// change. The constructor does not do this, so callers must call calculateCurScreenCount
		// themselves.
		calculateCurScreenCount();
	}


	/**
	 * 获取当前指标的虚拟比率。
	 * 
	 * @return 使用当前的虚拟比率
	 */
	public int getVirtualRatio() {
		return virtualRatio;
	}


	/**
	 * 获取当前指标的比率（像素宽度）。
	 * 
	 * @return 使用当前的比率
	 */
	public float getRatio() {
		return ratio;
	}
}
