/*
 * Holds a reply describing markets: a result header with a return code, a message and an update
 * time, plus a list of market records. The code, the update time and the numeric market fields are
 * kept as strings and converted by StrConvertTool on each getter call. Inner classes are
 * non-static, so their instances belong to an enclosing MarketResponseVO. MarketInfo records can
 * be sorted by their sort field through Comparable.
 */
package gnnt.MEBS.newsprodamation.zhyh.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class MarketResponseVO extends RepVO
{
  private MarketResult     RESULT;
  private MarketResultList RESULTLIST;

  public MarketResult getResult()
  {
    return RESULT;
  }

  public MarketResultList getResultList()
  {
    return RESULTLIST;
  }

  public class MarketResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String UPTIME;

    /**
     * Parses RETCODE on every call, not once.
     */
    public long getRetCode()
    {
      return StrConvertTool.strToLong(RETCODE);
    }

    public String getRetMessage()
    {
      return MESSAGE;
    }

    public long getUpTime()
    {
      return StrConvertTool.strToLong(UPTIME);
    }

  }

  public class MarketResultList
  {
    private ArrayList<MarketInfo> REC;

    public ArrayList<MarketInfo> getRecords()
    {
      return REC;
    }

  }

  /**
   * One market entry; show flag, type and trade type start as "Y", "2" and "2", so a record that
   * never gets them set keeps those values.
   */
  public class MarketInfo implements Comparable<MarketInfo>
  {
    private String ID;
    private String NAME;
    private String LOGO;
    private String HQI;
    private String MURL;
    private String AURL;
    private String ST;
    private String ISSHOW = "Y";
    private String TYPE = "2";
    private String TRADETYPE = "2";
    private String SORT;

    /**
     * ID is stored as a string, so the id is parsed here and setMarketID turns it back into text.
     */
    public int getMarketID()
    {
      return StrConvertTool.strToInt(ID);
    }

    public String getName()
    {
      return NAME;
    }

    public String getLogo()
    {
      return LOGO;
    }

    public String getMarketInfoURL()
    {
      return MURL;
    }

    public String getAddURL()
    {
      return AURL;
    }

    public int getState()
    {
      return StrConvertTool.strToInt(ST);
    }

    public int getSort()
    {
      return StrConvertTool.strToInt(SORT);
    }

    public void setMarketID(int id)
    {
      ID = String.valueOf(id);
    }

    public void setMarketName(String name)
    {
      NAME = name;
    }

    public String getHQI()
    {
      return HQI;
    }

    public void setHQI(String hQI)
    {
      HQI = hQI;
    }

    /**
     * True only for exactly "Y"; "y", "N" or a null set through setIsShow give false.
     */
    public boolean getIsShow()
    {
      return "Y".equals(ISSHOW);
    }

    public void setIsShow(String isShow)
    {
      ISSHOW = isShow;
    }

    public String getTYPE()
    {
      return TYPE;
    }

    public void setTYPE(String tYPE)
    {
      TYPE = tYPE;
    }

    public String getTradeType()
    {
      return TRADETYPE;
    }

    @Override
    public String toString()
    {
      return "MarketInfo [ID=" + ID + ", NAME=" + NAME + "]";
    }

    /**
     * Orders by the parsed sort value, ascending: with this sort 3 and another sort 5 the result
     * is -1, so this record comes first; equal sorts give 0.
     */
    @Override
    public int compareTo(MarketInfo another)
    {
      return another.getSort() > getSort() ? -1 : (another.getSort() == getSort() ? 0 : 1);
    }

  }
}
