/*
 * Requests quotes for the user's chosen commodities. After the MY_COMMODITY byte, the body is the
 * list size as an int, followed by a market and commodity ID pair for each entry. The count here
 * is four bytes, unlike the one-byte count in MinDataRequestVO.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:请求自选的行情数据
 * 
 */
public class MyCommodityRequestVO extends RequestVO {

	public List<CommodityInfo> myCommodityList = new ArrayList<CommodityInfo>();

	@Override
	protected void sendRequest(DataOutputStream outputArray) throws IOException {

		
		// An empty list writes no body at all, not even a zero count, so only the protocol byte is
		// sent.
		if (myCommodityList.size() != 0) {

			outputArray.writeInt(myCommodityList.size()); // 商品的总数
			for (int i = 0; i < myCommodityList.size(); i++) {
				CommodityInfo commodityInfo = myCommodityList.get(i);
				// IDs are written without delNull, so a null in any entry makes writeUTF throw,
				// and the base class turns that into an IOException.
				outputArray.writeUTF(commodityInfo.marketID); // 市场代码
				outputArray.writeUTF(commodityInfo.commodityID); // 商品代码
			}
		}

	}

	@Override
	public String toString() {
		String space = "\n"; // 每行间的分隔符
		StringBuffer sb = new StringBuffer();
		sb.append("**" + this.getClass().getName() + "**" + space);
		sb.append(" myCommodityList.size():" + myCommodityList.size() + space);
		for (int i = 0; i < myCommodityList.size(); i++) {
			sb.append(myCommodityList.get(i).toString());
			sb.append(space);
		}

		return sb.toString();
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.MY_COMMODITY;
	}

}
