/*
 * Identifies a commodity by market ID and commodity ID, which the constructor sets and which
 * default to empty strings. equals and hashCode both use exactly these two strings, so instances
 * work as map keys. dealCode builds an instance from a combined code string.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

public class CommodityInfo
{
    public String marketID = "";
    public String commodityID = "";

    public CommodityInfo(String marketID, String commodityID)
    {
        this.marketID = marketID;
        this.commodityID = commodityID;
    }

    @Override
    public boolean equals(Object o)
    {

        boolean ret = false;

        if (o instanceof CommodityInfo)
        {
            CommodityInfo ci = (CommodityInfo) o;
            if (ci.marketID.equals(marketID) && ci.commodityID.equals(commodityID))
            {
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public int hashCode()
    {
        // Uses the concatenation, so ("1","23") and ("12","3") share a hash; equals still tells
        // them apart.
        return (marketID + commodityID).hashCode();
    }

    /**
     * Splits at the first underscore into market and commodity. Example: "01_AG" gives market
     * "01", commodity "AG". "AG" with no underscore gives market "00" and commodity "AG". "_AG"
     * has an empty prefix, which is also replaced by "00".
     */
    public static CommodityInfo dealCode(String dealCode)
    {
        String marketID = "";
        String commodityID = "";
        String result = "00";
        int iTemp = -1;
        String code = dealCode;
        iTemp = dealCode.indexOf("_");
        if (iTemp != -1)
        {
            result = dealCode.substring(0, iTemp);
            code = dealCode.substring(iTemp + 1);
        }

        //如果取不到市场编码，则默认为默认集中交易市场(00)
        marketID = result;
        if (marketID.length() == 0)
        {
            marketID = "00";
        }

        commodityID = code;
        CommodityInfo commodityInfo = new CommodityInfo(marketID, commodityID);

        return commodityInfo;
    }

    @Override
    public String toString()
    {
        String sep = "\n";
        StringBuffer sb = new StringBuffer();
        sb.append("**" + getClass().getName() + "**" + sep);
        sb.append("marketID:" + marketID + sep);
        sb.append("commodityID:" + commodityID + sep);
        return sb.toString();
    }
}
