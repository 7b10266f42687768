/*
 * Reads a binary quotation reply, a record count followed by that many pairs of commodity id and
 * price, into one list of CommodityQuotation records.
 */
package gnnt.MEBS.HttpTrade.Test.BinaryResponseVO;

import gnnt.MEBS.HttpTrade.VO.BinaryRepVO;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 测试用二进制行情响应包：记录数（int）之后每条记录为商品代码（UTF）和现价（double）
 */
public class BQuotationResponseVO extends BinaryRepVO {
	private ArrayList<CommodityQuotation> commodityQuotaionList = new ArrayList<CommodityQuotation>();

	@Override
	protected void setFieldValue(DataInputStream in) throws IOException {
		// A count of zero or less leaves the list unchanged; a second read appends to what the
		// first put there.
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			CommodityQuotation quotation = new CommodityQuotation();
			quotation.commodityID = in.readUTF();
			quotation.price = in.readDouble();
			commodityQuotaionList.add(quotation);
		}
	}

	public ArrayList<CommodityQuotation> getCommodityQuotaionList() {
		return commodityQuotaionList;
	}

	/**
	 * The enclosing class fills these private fields directly, which Java allows for a nested
	 * class.
	 */
	public static class CommodityQuotation {
		private String commodityID;
		private double price;
	}
}
