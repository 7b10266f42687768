/*
 * Wraps the detail reply for one issued commodity. The inner RESULT object holds the return code
 * and message, plus that commodity's price, quantity, dates and quantity limits. Every field is
 * kept as the text received. Each numeric getter converts its field through StrConvertTool on
 * every call, so parsing is repeated each time rather than done once.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class IssueCommodityDetailRepVO extends RepVO
{
  private IssueCommodityDetailRepResult RESULT;
  
  public IssueCommodityDetailRepResult getResult()
  {
    return this.RESULT;
  }
  
  /**
   * This is an inner (non-static) class, so each instance belongs to an enclosing
   * IssueCommodityDetailRepVO and cannot be created without one.
   */
  public class IssueCommodityDetailRepResult
  {
    private String CH_A;
    private String CO_I;
    private String CO_N;
    private String E_D;
    private String MAX_A;
    private String MAX_CA;
    private String MESSAGE;
    private String MIN_A;
    private String PRC;
    private String QTY;
    private String RETCODE;
    private String S_D;
    private String TTLREC;
    
    public IssueCommodityDetailRepResult() {}
    
    /**
     * The return code, total and the price and quantity values are parsed from text on each call;
     * the ID, name and date getters return their strings unchanged.
     */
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
    
    public String getCommodityID()
    {
      return this.CO_I;
    }
    
    public String getCommodityName()
    {
      return this.CO_N;
    }
    
    public double getIssuePrice()
    {
      return StrConvertTool.strToDouble(this.PRC);
    }
    
    public double getIssueQTY()
    {
      return StrConvertTool.strToDouble(this.QTY);
    }
    
    public String getStartDate()
    {
      return this.S_D;
    }
    
    public String getEndDate()
    {
      return this.E_D;
    }
    
    public double getMinQuantity()
    {
      return StrConvertTool.strToDouble(this.MIN_A);
    }
    
    public double getMaxQuantity()
    {
      return StrConvertTool.strToDouble(this.MAX_A);
    }
    
    public double getMinChangeQuantity()
    {
      return StrConvertTool.strToDouble(this.CH_A);
    }
    
    public double getMaxAbleQuantity()
    {
      return StrConvertTool.strToDouble(this.MAX_CA);
    }
  }
}
