/*
 * Carries the reply to an issue order query. RESULT gives the return code, message and total
 * count, and RESULTLIST.REC holds one M_IssueInfo per order. Each row stores its values as text.
 * Its getters parse the state to short, the quantity to long, and the prices and IC amounts to
 * double on every call; times, dates and start and end numbers pass through as strings.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class IssueOrderQueryRepVO
  extends RepVO
{
  private IssueOrderQueryRepResult RESULT;
  private IssueOrderQueryInfoResultList RESULTLIST;
  
  public IssueOrderQueryRepResult getResult()
  {
    return this.RESULT;
  }
  
  public IssueOrderQueryInfoResultList getResultList()
  {
    return this.RESULTLIST;
  }
  
  /**
   * This is a separate inner class of this reply, with its own order fields, even though it shares
   * its name with the row class in IssueCommodityRepVO.
   */
  public class M_IssueInfo
  {
    private String BACK_IC;
    private String BACK_ICF;
    private String B_D;
    private String CO_I;
    private String CO_N;
    private String E_N;
    private String IC;
    private String ICF;
    private String OR_N;
    private String PRI;
    private String QTY;
    private String STA;
    private String S_N;
    private String TIME;
    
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
    
    public short getState()
    {
      return StrConvertTool.strToShort(this.STA);
    }
    
    public double getIssuePrice()
    {
      return StrConvertTool.strToDouble(this.PRI);
    }
    
    /**
     * Quantity is returned as a long here, while the other issue replies expose their quantity as
     * a double.
     */
    public long getIssueQTY()
    {
      return StrConvertTool.strToLong(this.QTY);
    }
    
    public double getIC()
    {
      return StrConvertTool.strToDouble(this.IC);
    }
    
    /**
     * IC, ICF, BACK_IC and BACK_ICF are four separate fields, each parsed on its own when its
     * getter is called.
     */
    public double getBackIC()
    {
      return StrConvertTool.strToDouble(this.BACK_IC);
    }
    
    public double getICF()
    {
      return StrConvertTool.strToDouble(this.ICF);
    }
    
    public double getBackICF()
    {
      return StrConvertTool.strToDouble(this.BACK_ICF);
    }
    
    public String getTime()
    {
      return this.TIME;
    }
    
    public String getBalanceDate()
    {
      return this.B_D;
    }
    
    public String getStartNumber()
    {
      return this.S_N;
    }
    
    public String getEndNumber()
    {
      return this.E_N;
    }
  }
  
  public class IssueOrderQueryInfoResultList
  {
    private ArrayList<IssueOrderQueryRepVO.M_IssueInfo> REC;
    
    public IssueOrderQueryInfoResultList() {}
    
    /**
     * Returns the backing list directly; a caller that sorts or filters it alters this reply.
     */
    public ArrayList<IssueOrderQueryRepVO.M_IssueInfo> getIssueInfoList()
    {
      return this.REC;
    }
  }
  
  public class IssueOrderQueryRepResult
  {
    private String MESSAGE;
    private String RETCODE;
    private String TTLREC;
    
    public IssueOrderQueryRepResult() {}
    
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
