/*
 * Holds an order list reply. RESULT carries the return code, message and total count.
 * RESULTLIST.REC lists OrderInfo rows, each with an order number, an FI_I value returned by
 * getTradeId, a price and a quantity, all kept as strings.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import android.support.annotation.NonNull;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class OppOrderQueryRepVO extends RepVO
{
  private OppOrderQueryResult RESULT;
  private OppOrderQueryResultList RESULTLIST;
  
  public OppOrderQueryResult getResult()
  {
    return this.RESULT;
  }
  
  public OppOrderQueryResultList getResultList()
  {
    return this.RESULTLIST;
  }
  
  public OppOrderQueryRepVO() {}
  
  public class OppOrderQueryResult
  {
    private String MESSAGE;
    private String RETCODE;
    private String TTLREC;
    
    public OppOrderQueryResult() {}
    
    /**
     * The return code and total come back as boxed Long, so comparing two such results with ==
     * compares objects rather than values.
     */
    public Long getRetcode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public String getRetMessage()
    {
      return this.MESSAGE;
    }
    
    public Long getTotalRecord()
    {
      return StrConvertTool.strToLong(this.TTLREC);
    }
  }
  
  public class OppOrderQueryResultList
  {
    private ArrayList<OppOrderQueryRepVO.OrderInfo> REC;
    
    public OppOrderQueryResultList() {}
    
    public ArrayList<OppOrderQueryRepVO.OrderInfo> getRecords()
    {
      return this.REC;
    }
  }
  
  /**
   * Unlike the other row classes, OrderInfo is static, so it can be created without an enclosing
   * OppOrderQueryRepVO.
   */
  public static class OrderInfo implements Comparable<OrderInfo>
  {
    private String FI_I;
    private String OR_N;
    private String PRI;
    private String QTY;
    
    public OrderInfo() {}
    
    public String getOrderNumber() { return this.OR_N; }
    
    public String getTradeId() { return this.FI_I; }
    
    public String getPrice() {
      return this.PRI;
    }
    
    public String getQuantity() {
      return this.QTY;
    }
    
    // All records compare equal, so sorting keeps the received order.
    @Override
    public int compareTo(@NonNull OrderInfo another)
    {
      return 0;
    }
  }
}
