/*
 * Callbacks for a market search popup: receive the popup, supply its height, and learn whether a
 * market was picked or none was.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import android.widget.PopupWindow;

import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;

/**
 * 市场搜索的回调接口
 *
 */
public interface IMarketSearch {
    /**
     * 把通用的搜索的popupwindow返回一份
     *
     * @param popupWindow
     */
    void returnPopupWindow(PopupWindow popupWindow);

    int PopupWindowHeight();

    void marketSearchSelected(MarketVO marketSearchVO);

    void noMarketSearchSelected();
}
