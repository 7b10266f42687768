/*
 * Describes one table column: the field name to look up in a row, its width, title, alignment and
 * color. It also holds a Format, which getFormatResult applies to a raw cell value, and an
 * optional IInvokeSetTextViewPro hook for further TextView styling. There are no setters, so a
 * column's settings are fixed once it is constructed.
 */
package gnnt.MEBS.RHVListView;

import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.math.BigDecimal;

public class ColItemInfo {
    /*
    * 字段名
    * */
    private String name;
    /*
    * 当前列宽
    * */
    private int width;
    private String displayName;
    private int gravity;
    private int color;
    // 设置字段格式的
    private Format format;
    /**
     * May be null, because the six-argument constructor passes null for it.
     */
    private IInvokeSetTextViewPro invokeSetTextViewPro;

    /**
     * 构造函数
     *
     * @param name        字段名
     * @param width       宽
     * @param displayName 显示名称
     * @param gravity     对齐方式
     * @param color       颜色
     * @param format      字段格式
     */
    public ColItemInfo(String name, int width, String displayName, int gravity, int color, Format format) {
        this(name, width, displayName, gravity, color, format, null);
    }

    public ColItemInfo(String name, int width, String displayName, int gravity, int color, Format format, IInvokeSetTextViewPro invokeSetTextViewPro) {
        super();
        this.name = name;
        this.width = width;
        this.displayName = displayName;
        this.gravity = gravity;
        this.color = color;
        this.format = format;
        this.invokeSetTextViewPro = invokeSetTextViewPro;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getGravity() {
        return gravity;
    }

    public int getColor() {
        return color;
    }

    public IInvokeSetTextViewPro getInvokeSetTextViewPro() {
        return invokeSetTextViewPro;
    }

    public String getFormatResult(Object value) {
        String result = "";
        // For every format, a null value or one whose toString is empty produces an empty string.
        if (value != null && !"".equals(value.toString())) {
            if (format == Format.NONE) {
                result = value.toString();
            } else if (format == Format.DOUBLE) {
                // Strips trailing zeros and avoids exponent notation, so "12.3400" gives "12.34"
                // and "100.00" gives "100". The text must parse as a BigDecimal, or the
                // constructor throws NumberFormatException.
                BigDecimal bd = new BigDecimal(value.toString());
                result = bd.stripTrailingZeros().toPlainString();
            } else if (format == Format.YUAN || format == Format.DOUBLE2 || format == Format.USD) {//保留两位小数
                // A Double is first rounded to two places through Arith.format. Any other type is
                // turned into a double by StrConvertTool.strToDouble. For example, YUAN on the
                // string "1234.5" gives "¥1,234.50" in a default locale that groups digits with
                // commas.
                if (value instanceof Double) {
                    result = String.format(format.getInfo(), Arith.format(Double.parseDouble(value.toString()), 2));
                } else {
                    result = String.format(format.getInfo(), StrConvertTool.strToDouble(value.toString()));
                }
            } else if (format == Format.DOUBLE0) {
                // %.0f rounds half up, so 2.5 becomes "3" and 2.4 becomes "2".
                if (value instanceof Double) {
                    result = String.format(format.getInfo(), Double.parseDouble(value.toString()));
                } else {
                    result = String.format(format.getInfo(), StrConvertTool.strToDouble(value.toString()));
                }
            } else if (format == Format.YUAN1) {
                // A value equal to zero shows "--" instead of "¥0.00". The value is parsed with
                // Double.parseDouble whatever its type, so its text must be numeric.
                if (Double.parseDouble(value.toString()) != 0) {
                    if (value instanceof Double) {
                        result = String.format(format.getInfo(), Arith.format(Double.parseDouble(value.toString()), 2));
                    } else {
                        result = String.format(format.getInfo(), StrConvertTool.strToDouble(value.toString()));
                    }
                } else {
                    result = "--";
                }

            } else if (format == Format.INTEGER) {
                // Only an Integer goes to %d unchanged. Anything else, including a Long, is passed
                // through strToInt first.
                if (value instanceof Integer) {
                    result = String.format(format.getInfo(), value);
                } else {
                    result = String.format(format.getInfo(), StrConvertTool.strToInt(value.toString()));
                }
            } else if (format == Format.PERCENT) {
                if (value instanceof Integer) {
                    // Integer is widened to double for "%.2f%%", a float pattern; every other
                    // type is parsed to double.
                    result = String.format(format.getInfo(), ((Integer) value).doubleValue());
                } else {
                    // The value is not multiplied by 100, so 12.5 shows as "12.50%" and 0.12 as
                    // "0.12%".
                    result = String.format(format.getInfo(), StrConvertTool.strToDouble(value.toString()));
                }
            } else {
                // Reached only when format is null, because every Format constant has its own
                // branch above.
                result = value.toString();
            }
        }
        return result;
    }
}
