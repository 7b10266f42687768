/*
 * Mutable bean that names one market, commodity and trade mode for a subscription, holding all
 * three ids as Strings.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 
 * @description 认购（发行）商品的推送订阅 实体类
 */
public class IssueSubscribeVO {
   /**
    * CommodityVO keeps marketId and tradeMode as ints, so values copied between the two classes
    * need conversion.
    */
   private String marketId;
   private String commodityId;
   private String tradeModeId;
public String getMarketId() {
	return marketId;
}
public void setMarketId(String marketId) {
	this.marketId = marketId;
}
public String getCommodityId() {
	return commodityId;
}
public void setCommodityId(String commodityId) {
	this.commodityId = commodityId;
}
public String getTradeModeId() {
	return tradeModeId;
}
public void setTradeModeId(String tradeModeId) {
	this.tradeModeId = tradeModeId;
}
   
}
