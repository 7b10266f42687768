/*
 * Holds one searched commodity, and equals treats two entries as the same when commodityId and
 * marketId match, ignoring both display names.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import android.text.TextUtils;

/**
 * 描述:搜索历史VO
 * 
 */
public class SearchHistory {
	public String commodityId;
	public String marketId;

	public String marketName;
	public String commodityName;

	@Override
	public boolean equals(Object o) {
		SearchHistory vo = (SearchHistory) o;
		return TextUtils.equals(this.commodityId, vo.commodityId)
				&& TextUtils.equals(this.marketId, vo.marketId);
	}
}
