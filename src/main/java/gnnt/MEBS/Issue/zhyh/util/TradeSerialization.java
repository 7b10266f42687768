/*
 * Binds SerializationSuper to TradeQueryRepVO.M_TradeInfo records, creating each one through a new
 * outer TradeQueryRepVO instance.
 */
package gnnt.MEBS.Issue.zhyh.util;

import gnnt.MEBS.Issue.zhyh.vo.responsevo.TradeQueryRepVO;

public class TradeSerialization extends SerializationSuper<TradeQueryRepVO.M_TradeInfo> {

	@Override
	protected TradeQueryRepVO.M_TradeInfo getObject() {
		return new TradeQueryRepVO().new M_TradeInfo();
	}
}
