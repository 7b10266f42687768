/*
 * Pairs each column format with a String.format pattern, which ColItemInfo.getFormatResult fills
 * with the cell value. NONE and DOUBLE carry an empty pattern and are never passed to
 * String.format. YUAN and YUAN1 share one pattern; YUAN1's zero-to-"--" rule lives in
 * getFormatResult.
 */
package gnnt.MEBS.RHVListView;

/**
 * @Description:通用字段格式
 */
public enum Format {
    /**
     * 无需转换
     */
    NONE(""),
    /**
     * 格式化为¥n,nnn.nn
     */
    YUAN("¥%,.2f"),
    
    
    /**
     * 格式化为¥n,nnn.nn，值为0时显示--
     */
    YUAN1("¥%,.2f"),
    /**
     * 格式化为$n,nnn.nn
     */
    USD("$%,.2f"),
    /**
     * 格式化为d.dd
     */
    DOUBLE2("%.2f"),
    /**
     * 格式化为d
     */
    DOUBLE0("%.0f"),
    /**
     * 格式化成double常规格式无千分位，自动剔除最后的空位小数零
     */
    DOUBLE(""),
    /**
     * 格式化为d
     */
    INTEGER("%d"),
    
    /**
     * 格式化为d.dd%
     */
    PERCENT("%.2f%%");
    
    // 枚举类的字段
    private final String info;
    
    // 获取字段
    public String getInfo() {
        return this.info;
    }
    
    // 有参的构造方法不可以改为公共的，因为枚举的构造方法都是隐藏为私有，外部不可以创建新的
    private Format(String info) {
        this.info = info;
    }
}
