/*
 * Represents the reply to an issue trade query. RESULT holds the return code, message and total
 * count, and RESULTLIST.REC lists one M_IssueInfo per trade with its order and trade numbers,
 * price, quantity, IC amounts and balance date. All values arrive as strings, and the numeric
 * getters convert them through StrConvertTool each time they are called.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class IssueTradeQueryRepVO
  extends RepVO
{
  private IssueTradeQueryRepResult RESULT;
  private IssueTradeQueryInfoResultList RESULTLIST;
  
  public IssueTradeQueryRepResult getResult()
  {
    return this.RESULT;
  }
  
  public IssueTradeQueryInfoResultList getResultList()
  {
    return this.RESULTLIST;
  }
  
  public class M_IssueInfo
  {
    private String B_D;
    private String CO_I;
    private String CO_N;
    private String IC;
    private String ICF;
    private String OR_N;
    private String PRI;
    private String QTY;
    private String SE_F;
    private String TI;
    private String TR_N;
    
    public M_IssueInfo() {}
    
    public String getOrderNO()
    {
      return this.OR_N;
    }
    
    public String getCommodityID()
    {
      return this.CO_I;
    }
    
    public String getCommodityName()
    {
      return this.CO_N;
    }
    
    /**
     * The trade number is returned as text, so any numeric ordering by it is left to the caller.
     */
    public String getTradeNo()
    {
      return this.TR_N;
    }
    
    /**
     * PRI is the same field name the order query rows use, but here it is exposed as the trade
     * price.
     */
    public double getTradePrice()
    {
      return StrConvertTool.strToDouble(this.PRI);
    }
    
    public double getIssueQTY()
    {
      return StrConvertTool.strToDouble(this.QTY);
    }
    
    public double getIC()
    {
      return StrConvertTool.strToDouble(this.IC);
    }
    
    public double getICF()
    {
      return StrConvertTool.strToDouble(this.ICF);
    }
    
    public String getTime()
    {
      return this.TI;
    }
    
    public String getBalanceDate()
    {
      return this.B_D;
    }
    
    /**
     * SE_F is read as a short, so callers compare it with short codes rather than with text.
     */
    public short getSECategory()
    {
      return StrConvertTool.strToShort(this.SE_F);
    }
  }
  
  public class IssueTradeQueryInfoResultList
  {
    private ArrayList<IssueTradeQueryRepVO.M_IssueInfo> REC;
    
    public IssueTradeQueryInfoResultList() {}
    
    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<IssueTradeQueryRepVO.M_IssueInfo> getIssueInfoList()
    {
      return this.REC;
    }
  }
  
  public class IssueTradeQueryRepResult
  {
    private String MESSAGE;
    private String RETCODE;
    private String TTLREC;
    
    public IssueTradeQueryRepResult() {}
    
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
  }
}
