/*
 * Models the reply that lists issued commodities, in two parts: a RESULT status part and a
 * RESULTLIST part whose REC list holds one M_IssueInfo per commodity. A caller reads getResult()
 * for the code, message and total count, then walks getResultList().getIssueInfoList() for the
 * rows.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class IssueCommodityRepVO
  extends RepVO
{
  private IssueCommodityRepResult RESULT;
  private IssueInfoResultList RESULTLIST;
  
  public IssueCommodityRepResult getResult()
  {
    return this.RESULT;
  }
  
  public IssueInfoResultList getResultList()
  {
    return this.RESULTLIST;
  }
  
  /**
   * One row of the list. Price and quantity are parsed to double on each call, while the broker
   * and dates stay as the strings received.
   */
  public class M_IssueInfo
  {
    private String BR;
    private String CO_I;
    private String CO_N;
    private String E_D;
    private String PRC;
    private String QTY;
    private String S_D;
    
    public M_IssueInfo() {}
    
    public String getCommodityID()
    {
      return this.CO_I;
    }
    
    public String getCommodityName()
    {
      return this.CO_N;
    }
    
    public String getBroker()
    {
      return this.BR;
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
  }
  
  public class IssueInfoResultList
  {
    private ArrayList<IssueCommodityRepVO.M_IssueInfo> REC;
    
    public IssueInfoResultList() {}
    
    /**
     * Returns the stored ArrayList itself, so sorting or editing it from outside changes this
     * reply's contents.
     */
    public ArrayList<IssueCommodityRepVO.M_IssueInfo> getIssueInfoList()
    {
      return this.REC;
    }
  }
  
  /**
   * TTLREC is the total reported in the reply, parsed per call. It is held apart from REC and is
   * not derived from that list's size.
   */
  public class IssueCommodityRepResult
  {
    private String MESSAGE;
    private String RETCODE;
    private String TTLREC;
    
    public IssueCommodityRepResult() {}
    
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
