/*
 * Picks every colour and three icon resources for the quotation screens once, in the constructor,
 * from the style number; all fields are public and read directly by the drawing code, and nothing
 * changes them afterwards.
 */
package gnnt.MEBS.QuotationF.zhyh;

/**
 * 行情界面的配色，按颜色风格（0 默认、1 经典、2 现代、3 典雅、4 柔和、5 庄重）取色。
 */
public class RHColor {

    /** 颜色风格 */
    public int style;

    public int clBackGround; // 背景
    public int clSlidingAreaBackGround; // 滑动区域背景
    public int clMarketBackground; // 市场栏背景
    public int clMarketName; // 市场名称
    public int clTitle; // 标题
    public int clProductName; // 商品名称
    public int clCode; // 商品代码
    public int clItem; // 项目名称
    public int clNumber; // 数字
    public int clNormal; // 普通文字
    public int clIncrease; // 涨
    public int clDecrease; // 跌
    public int clEqual; // 平
    public int clVolume; // 成交量
    public int clVolume_list; // 列表中的成交量
    public int clReserve; // 持仓量
    public int clReserve_list; // 列表中的持仓量
    public int clDivider; // 分隔线
    public int clDivider_list; // 列表分隔线
    public int clGrid; // 网格线
    public int clCursor; // 十字光标
    public int clHighlight; // 高亮
    public int clButtonBack; // 按钮背景
    public int clButtonText; // 按钮文字
    public int clPageNumber; // 页码
    public int clMinLine; // 分时线
    public int clAverage; // 均价线
    public int clKLineUp; // K线阳线
    public int clKLineDown; // K线阴线
    public int clKLineEqual; // K线平线
    public int clUSALine; // 美国线
    public int clPolyLine; // 收盘价折线
    /** 指标各条线的颜色 */
    public int[] clIndicator;

    public int iconToTop; // 置顶图标
    public int iconCommodityDelete; // 删除图标
    public int iconDrag; // 拖动图标

    public RHColor(int style) {
        this.style = style;
        // Only styles 2 and 3 get the light palette; every other value, including numbers outside
        // 0 to 5, falls to the dark palette in default.
        switch (style) {
        // No break here, so style 2 falls through and shares style 3's colours exactly.
        case 2: // 现代
        case 3: // 典雅
            clBackGround = 0xFFFFFFFF;
            clSlidingAreaBackGround = 0xFFF2F2F2;
            clMarketBackground = 0xFFEDEDED;
            clMarketName = 0xFF333333;
            clTitle = 0xFF222222;
            clProductName = 0xFF1E3C8C;
            clCode = 0xFF666666;
            clItem = 0xFF555555;
            clNumber = 0xFF333333;
            clNormal = 0xFF222222;
            // Rise and fall colours are repeated as the K-line up and down colours below, so price
            // text and candles match in this palette.
            clIncrease = 0xFFE02020;
            clDecrease = 0xFF0A9A3A;
            clEqual = 0xFF444444;
            clVolume = 0xFFB07800;
            clVolume_list = 0xFFB07800;
            clReserve = 0xFF8040C0;
            clReserve_list = 0xFF8040C0;
            clDivider = 0xFFCCCCCC;
            clDivider_list = 0xFFE0E0E0;
            clGrid = 0xFFD0D0D0;
            clCursor = 0xFF404040;
            // The top byte is alpha; at 0x40 the highlight is mostly transparent, tinting the row
            // beneath instead of hiding it.
            clHighlight = 0x403070D0;
            clButtonBack = 0xFFE4E4E4;
            clButtonText = 0xFF333333;
            clPageNumber = 0xFF666666;
            clMinLine = 0xFF1F5FD0;
            clAverage = 0xFFE08000;
            clKLineUp = 0xFFE02020;
            clKLineDown = 0xFF0A9A3A;
            clKLineEqual = 0xFF444444;
            clUSALine = 0xFF1F5FD0;
            clPolyLine = 0xFF1F5FD0;
            // Indicators take their line colours by line index from this array, so an indicator
            // drawing more than six lines would need more entries; MIKE uses all six.
            clIndicator = new int[] { 0xFF444444, 0xFFE08000, 0xFFC000C0, 0xFF1F5FD0, 0xFF0A9A3A, 0xFFE02020 };
            break;
        // In the dark branch the styles differ only in background: 4 and 5 each have their own,
        // and 0, 1 and anything else get opaque black.
        default: // 默认、经典、柔和、庄重：深色底
            clBackGround = style == 4 ? 0xFF102030 : (style == 5 ? 0xFF202020 : 0xFF000000);
            clSlidingAreaBackGround = 0xFF1A1A1A;
            clMarketBackground = 0xFF262626;
            clMarketName = 0xFFC8C8C8;
            clTitle = 0xFFFFFFFF;
            clProductName = 0xFFFFFF00;
            clCode = 0xFF00E0E0;
            clItem = 0xFFB0B0B0;
            clNumber = 0xFFE0E0E0;
            clNormal = 0xFFFFFFFF;
            clIncrease = 0xFFFF3232;
            clDecrease = 0xFF00D24B;
            clEqual = 0xFFE0E0E0;
            clVolume = 0xFFFFD000;
            clVolume_list = 0xFFFFD000;
            clReserve = 0xFFD080FF;
            clReserve_list = 0xFFD080FF;
            clDivider = 0xFF505050;
            clDivider_list = 0xFF303030;
            clGrid = 0xFF802020;
            clCursor = 0xFFE0E0E0;
            // The dark highlight also carries partial alpha so the highlighted text stays readable
            // through it.
            clHighlight = 0x60406080;
            clButtonBack = 0xFF333333;
            clButtonText = 0xFFE0E0E0;
            clPageNumber = 0xFFB0B0B0;
            clMinLine = 0xFFFFFFFF;
            clAverage = 0xFFFFD000;
            clKLineUp = 0xFFFF3232;
            clKLineDown = 0xFF00D2D2;
            clKLineEqual = 0xFFFFFFFF;
            clUSALine = 0xFFFFFFFF;
            clPolyLine = 0xFFFFFFFF;
            clIndicator = new int[] { 0xFFFFFFFF, 0xFFFFD000, 0xFFFF40FF, 0xFF00C0FF, 0xFF00D24B, 0xFFFF8040 };
            break;
        }
        // Icons are chosen on their own axis: style 1 and style 3 have dedicated drawables, so
        // style 1 shares dark colours but not icons with 0, and style 3 shares light colours but
        // not icons with 2.
        if (style == 1) {
            iconToTop = R.drawable.hq_ic_to_top_classical;
            iconCommodityDelete = R.drawable.hq_ic_edit_commodity_delete_classical;
            iconDrag = R.drawable.hq_ic_drag_classical;
        } else if (style == 3) {
            iconToTop = R.drawable.hq_ic_to_top_elegance;
            iconCommodityDelete = R.drawable.hq_ic_edit_commodity_delete_elegance;
            iconDrag = R.drawable.hq_ic_drag_elegance;
        } else {
            iconToTop = R.drawable.hq_ic_to_top;
            iconCommodityDelete = R.drawable.hq_ic_edit_commodity_delete;
            iconDrag = R.drawable.hq_ic_drag;
        }
    }
}
