/*
 * Represents an order query reply. RESULT holds the return code, message, total count and an
 * update time, and RESULTLIST.REC lists M_OrderInfo rows. Rows keep their values as strings; state
 * and direction are parsed to short, and price, quantity and balance to double, on each call.
 * M_OrderInfo implements Comparable, so the list can be sorted with Collections.sort.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class OrderQueryRepVO
  extends RepVO
{
  private OderQueryRepResult RESULT;
  private OderInfoResultList RESULTLIST;
  
  public OderQueryRepResult getResult()
  {
    return this.RESULT;
  }
  
  public OderInfoResultList getResultList()
  {
    return this.RESULTLIST;
  }
  
  public class M_OrderInfo implements Comparable<M_OrderInfo>
  {
    private String BAL;
    private String CO_I;
    private String OR_N;
    private String PRI;
    private String QTY;
    private String STA;
    private String TIME;
    private String TYPE;
    private String WD_T;
    
    public M_OrderInfo() {}
    
    public String getOrderNO()
    {
      return this.OR_N;
    }
    
    public String getTime()
    {
      return this.TIME;
    }
    
    public short getState()
    {
      return StrConvertTool.strToShort(this.STA);
    }
    
    /**
     * Direction comes from the TYPE field, parsed to short.
     */
    public short getBuySell()
    {
      return StrConvertTool.strToShort(this.TYPE);
    }
    
    public String getCommodityID()
    {
      return this.CO_I;
    }
    
    public double getOrderPrice()
    {
      return StrConvertTool.strToDouble(this.PRI);
    }
    
    public double getOrderQuantity()
    {
      return StrConvertTool.strToDouble(this.QTY);
    }
    
    public double getBalance()
    {
      return StrConvertTool.strToDouble(this.BAL);
    }
    
    public String getWithDrawTime()
    {
      return this.WD_T;
    }
    
    // Sorts by order number, newest (highest) first.
    @Override
    public int compareTo(M_OrderInfo another)
    {
      int value = 0;
      // A null argument yields 0 rather than an exception.
      if (another != null)
      {
        // Both order numbers go through Long.parseLong, so a null or non-numeric OR_N throws
        // NumberFormatException. For example, this=100 and another=105 gives 1, which places 100
        // after 105.
        if (Long.parseLong(another.getOrderNO()) > Long.parseLong(getOrderNO())) {
          value = 1;
        } else if (Long.parseLong(another.getOrderNO()) == Long.parseLong(getOrderNO())) {
          value = 0;
        } else {
          value = -1;
        }
      }
      return value;
    }
  }
  
  public class OderInfoResultList
  {
    private ArrayList<OrderQueryRepVO.M_OrderInfo> REC;
    
    public OderInfoResultList() {}
    
    public ArrayList<OrderQueryRepVO.M_OrderInfo> getOderInfoList()
    {
      return this.REC;
    }
  }
  
  public class OderQueryRepResult
  {
    private String MESSAGE;
    private String RETCODE;
    private String TTLREC;
    private String UT;
    
    public OderQueryRepResult() {}
    
    public long getRetcode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public String getRetMessage()
    {
      return this.MESSAGE;
    }
    
    public int getTotalRecord()
    {
      return StrConvertTool.strToInt(this.TTLREC);
    }
    
    /**
     * The update time is returned as a long parsed from UT, not as a string like the row times.
     */
    public long getUpdateTime()
    {
      return StrConvertTool.strToLong(this.UT);
    }
  }
}
