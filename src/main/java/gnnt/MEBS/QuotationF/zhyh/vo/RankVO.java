/*
 * Plain bean holding a commodity's ID, market ID, name and market type. Each field is private and
 * reached only through its getter and setter, and no constructor sets them.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

    public class RankVO {
        private String commodityID;
        private String marketID;
        private String commodityName;
        private int marketType;

        public String getCommodityID() {
            return commodityID;
        }

        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
        }

        public String getMarketID() {
            return marketID;
        }

        public void setMarketID(String marketID) {
            this.marketID = marketID;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public int getMarketType() {
            return marketType;
        }

        public void setMarketType(int marketType) {
            this.marketType = marketType;
        }
    }
