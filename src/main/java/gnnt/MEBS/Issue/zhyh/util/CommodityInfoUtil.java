/*
 * Holds the lookup tables that turn numeric codes from server replies into display text, and reads
 * commodity names from the commodity map kept in MemoryData. init fills every static list from the
 * given Context's string resources; until it runs, every list is null and getValueByID returns ""
 * for it. getValueByID scans a list for the first item with a matching code. getCommodityList
 * builds a sorted list of ID and name pairs, and getCommodityNameByID looks up a single name. The
 * polling thread calls getCommodityNameByID for each trade message it turns into notification
 * text.
 */
package gnnt.MEBS.Issue.zhyh.util;

import android.content.Context;

import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.Issue.zhyh.R;
import gnnt.MEBS.Issue.zhyh.vo.CommodityBasicInfo;
import gnnt.MEBS.Issue.zhyh.vo.StateItem;
import gnnt.MEBS.Issue.zhyh.vo.responsevo.CommodityQueryRepVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 商品信息转换用工具
 */
public class CommodityInfoUtil {

    /**
     * 买卖状态
     */
    public static List<StateItem> BS_STATELIST = null;

    /**
     * 委托状态
     */
    public static List<StateItem> ORDER_STATELIST = null;

	/**
	 * 挂牌类型
	 */
	public static List<StateItem> ISSUE_CATEGORY = null;

	/**
	 * 发布委托状态
	 */
	public static List<StateItem> ISSUEORDER_STATE = null;

	/**
	 * 提货凭证挂失类型
	 */
	public static List<StateItem> REISSUE_CATEGORY = null;

	/**
	 * 提货凭证状态
	 */
	public static List<StateItem> BILLLOADING_STATUE = null;

	/**
	 * 提货凭证摘牌转提状态
	 */
	public static List<StateItem> BILLLOADING_COST_STATUE = null;

	/**
     * 交割状态
     */
    public static List<StateItem> DELIVERY_STATUE = null;

	/**
	 * 提货凭证转让状态
	 */
	public static List<StateItem> BILL_TRANSFER_STATUS = null;

	/**
	 * 商品状态
	 */
	public static List<StateItem> COMMODITY_STATUE = null;

	/**
	 * 商品、品种属性
	 */
	public static List<StateItem> COMM_TYPE = null;

	/**
	 * 电子签章状态
	 */
	public static List<StateItem> CONFIRM_STATUS = null;

    /**
     * Must run before any lookup that needs text; each call replaces every list with a new one, so
     * calling it again after a locale change reloads the text.
     */
    public static void init(Context context) {

        // Codes 1 and 2 map to buy and sell; getValueByID(BS_STATELIST, 2) gives the sell text,
        // and any other code gives "".
        BS_STATELIST = new ArrayList<>();
        BS_STATELIST.add(new StateItem(1, context.getString(R.string.i_buy)));
        BS_STATELIST.add(new StateItem(2, context.getString(R.string.i_sell)));

        ORDER_STATELIST = new ArrayList<>();
        ORDER_STATELIST.add(new StateItem(1, context.getString(R.string.i_order_state1)));
        ORDER_STATELIST.add(new StateItem(2, context.getString(R.string.i_order_state2)));
        ORDER_STATELIST.add(new StateItem(3, context.getString(R.string.i_order_state3)));
        // There is no code 4 here, so getValueByID(ORDER_STATELIST, 4) returns "".
        ORDER_STATELIST.add(new StateItem(5, context.getString(R.string.i_order_state5)));
        ORDER_STATELIST.add(new StateItem(6, context.getString(R.string.i_order_state6)));

	    ISSUE_CATEGORY = new ArrayList<>();
	    ISSUE_CATEGORY.add(new StateItem(1, context.getString(R.string.i_issue_category1)));

	    ISSUEORDER_STATE = new ArrayList<>();
	    // Same codes and same text resources as ORDER_STATELIST, but a separate list.
	    ISSUEORDER_STATE.add(new StateItem(1, context.getString(R.string.i_order_state1)));
	    ISSUEORDER_STATE.add(new StateItem(2, context.getString(R.string.i_order_state2)));
	    ISSUEORDER_STATE.add(new StateItem(3, context.getString(R.string.i_order_state3)));
	    ISSUEORDER_STATE.add(new StateItem(5, context.getString(R.string.i_order_state5)));
	    ISSUEORDER_STATE.add(new StateItem(6, context.getString(R.string.i_order_state6)));

	    REISSUE_CATEGORY = new ArrayList<>();
	    // This list and several below start at code 0, so 0 is a real state here and not a missing
	    // value.
	    REISSUE_CATEGORY.add(new StateItem(0, context.getString(R.string.i_reissue_category0)));
	    REISSUE_CATEGORY.add(new StateItem(1, context.getString(R.string.i_reissue_category1)));

	    BILLLOADING_STATUE = new ArrayList<>();
	    BILLLOADING_STATUE.add(new StateItem(0, context.getString(R.string.i_bill_loading_statue0)));
	    BILLLOADING_STATUE.add(new StateItem(1, context.getString(R.string.i_bill_loading_statue1)));
	    BILLLOADING_STATUE.add(new StateItem(2, context.getString(R.string.i_bill_loading_statue2)));
	    BILLLOADING_STATUE.add(new StateItem(3, context.getString(R.string.i_bill_loading_statue3)));
	    BILLLOADING_STATUE.add(new StateItem(4, context.getString(R.string.i_bill_loading_statue4)));
	    BILLLOADING_STATUE.add(new StateItem(5, context.getString(R.string.i_bill_loading_statue5)));
	    // Code -1 takes the string resource whose name ends in 6; lookups go by the number given
	    // here, not by the resource name.
	    BILLLOADING_STATUE.add(new StateItem(-1, context.getString(R.string.i_bill_loading_statue6)));

	    BILLLOADING_COST_STATUE = new ArrayList<>();
	    BILLLOADING_COST_STATUE.add(new StateItem(0, context.getString(R.string.i_bill_loading_cost_statue0)));
	    BILLLOADING_COST_STATUE.add(new StateItem(1, context.getString(R.string.i_bill_loading_cost_statue1)));
	    BILLLOADING_COST_STATUE.add(new StateItem(2, context.getString(R.string.i_bill_loading_cost_statue2)));
	    BILLLOADING_COST_STATUE.add(new StateItem(3, context.getString(R.string.i_bill_loading_cost_statue3)));
	    BILLLOADING_COST_STATUE.add(new StateItem(4, context.getString(R.string.i_bill_loading_cost_statue4)));
	    BILLLOADING_COST_STATUE.add(new StateItem(5, context.getString(R.string.i_bill_loading_cost_statue5)));
	    BILLLOADING_COST_STATUE.add(new StateItem(6, context.getString(R.string.i_bill_loading_cost_statue6)));

        DELIVERY_STATUE = new ArrayList<>();
        DELIVERY_STATUE.add(new StateItem(0, context.getString(R.string.i_delivery_statue0)));
        DELIVERY_STATUE.add(new StateItem(1, context.getString(R.string.i_delivery_statue1)));
        DELIVERY_STATUE.add(new StateItem(2, context.getString(R.string.i_delivery_statue2)));
        DELIVERY_STATUE.add(new StateItem(3, context.getString(R.string.i_delivery_statue3)));
        DELIVERY_STATUE.add(new StateItem(4, context.getString(R.string.i_delivery_statue4)));
        DELIVERY_STATUE.add(new StateItem(5, context.getString(R.string.i_delivery_statue5)));

	    BILL_TRANSFER_STATUS = new ArrayList<>();
	    BILL_TRANSFER_STATUS.add(new StateItem(1, context.getString(R.string.i_bill_transfer_status1)));
	    BILL_TRANSFER_STATUS.add(new StateItem(2, context.getString(R.string.i_bill_transfer_status2)));
	    BILL_TRANSFER_STATUS.add(new StateItem(3, context.getString(R.string.i_bill_transfer_status3)));
	    BILL_TRANSFER_STATUS.add(new StateItem(4, context.getString(R.string.i_bill_transfer_status4)));
	    BILL_TRANSFER_STATUS.add(new StateItem(5, context.getString(R.string.i_bill_transfer_status5)));
	    BILL_TRANSFER_STATUS.add(new StateItem(6, context.getString(R.string.i_bill_transfer_status6)));
	    BILL_TRANSFER_STATUS.add(new StateItem(7, context.getString(R.string.i_bill_transfer_status7)));
	    BILL_TRANSFER_STATUS.add(new StateItem(8, context.getString(R.string.i_bill_transfer_status8)));

	    COMMODITY_STATUE = new ArrayList<>();
	    COMMODITY_STATUE.add(new StateItem(0, context.getString(R.string.i_commodity_statue0)));
	    COMMODITY_STATUE.add(new StateItem(1, context.getString(R.string.i_commodity_statue1)));
	    COMMODITY_STATUE.add(new StateItem(2, context.getString(R.string.i_commodity_statue2)));

	    COMM_TYPE = new ArrayList<>();
	    COMM_TYPE.add(new StateItem(1, context.getString(R.string.i_comm_type1)));
	    COMM_TYPE.add(new StateItem(2, context.getString(R.string.i_comm_type2)));

	    CONFIRM_STATUS = new ArrayList<>();
	    // The string array must hold at least three entries, or reading index 2 throws
	    // ArrayIndexOutOfBoundsException during init.
	    String [] confirmStatuss = context.getResources().getStringArray(R.array.i_confirm_status);
	    CONFIRM_STATUS.add(new StateItem(0, confirmStatuss[0]));
	    CONFIRM_STATUS.add(new StateItem(1, confirmStatuss[1]));
	    CONFIRM_STATUS.add(new StateItem(2, confirmStatuss[2]));
    }

	/**
	 * 获得所有的商品列表
	 * @return 商品的列表
	 */
	public static List<CommodityBasicInfo> getCommodityList() {
		// May be null before commodity data is loaded; the result is then an empty list, never
		// null.
		HashMap<String,  CommodityQueryRepVO.M_CommodityInfo> commodityMap =
				MemoryData.getInstance().getCommodityMap();
		List<CommodityBasicInfo> commodityItemList = new ArrayList<>();
		if (commodityMap != null) {
			// Iterates in HashMap order, which has no meaning, so the list is sorted once all
			// items are added.
			for (String commodityID : commodityMap.keySet()) {
				 CommodityQueryRepVO.M_CommodityInfo info = commodityMap.get(commodityID);
				CommodityBasicInfo commodityBasicInfo = new CommodityBasicInfo(commodityID,
						info.getCommodityName());
				commodityItemList.add(commodityBasicInfo);
			}
			// The order comes from CommodityBasicInfo's own compareTo.
			Collections.sort(commodityItemList);
		}
		return commodityItemList;
	}

    /**
     * Linear scan that returns the text of the first item whose ID equals state; returns "" when
     * the list is null or no item matches, so callers can show it as is.
     */
    public static String getValueByID(List<StateItem> stateList, int state) {
        String value = "";
		if (stateList != null) {
			for (int i = 0; i < stateList.size(); i++) {
				StateItem stateItem = stateList.get(i);
				if (stateItem.getID() == state) {
					value = stateItem.getValue();
					break;
				}
			}
		}
        return value;
    }

	/**
	 * Returns "" when the ID is not in the map, but expects MemoryData to hold a commodity map,
	 * because the map itself is not checked for null.
	 */
	public static String getCommodityNameByID(String commodityID) {
		String commodityName = "";
		HashMap<String,  CommodityQueryRepVO.M_CommodityInfo> commodityMap =
				MemoryData.getInstance().getCommodityMap();
		 CommodityQueryRepVO.M_CommodityInfo commodityInfo =
				commodityMap.get(commodityID);
		if (commodityInfo != null) {
			commodityName = commodityInfo.getCommodityName();
		}
		return commodityName;
	}
}
