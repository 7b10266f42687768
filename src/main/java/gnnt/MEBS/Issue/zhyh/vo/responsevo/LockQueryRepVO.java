/*
 * Represents a lock query reply in two parts: LockQueryResult holds the return code, message and
 * total count, and LockQueryResultList's REC list holds one LockQueryRec per lock. Every part has
 * setters as well as getters, so the object can be filled field by field as well as read. Apart
 * from the return code, which is parsed to long, every value stays the raw string, including the
 * total count and each record's quantity and price.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class LockQueryRepVO
  extends RepVO
{
  private LockQueryResult RESULT;
  private LockQueryResultList RESULTLIST;
  
  public void setResult(LockQueryResult result)
  {
    this.RESULT = result;
  }
  
  public LockQueryResult getResult()
  {
    return this.RESULT;
  }
  
  public void setResultList(LockQueryResultList resultList)
  {
    this.RESULTLIST = resultList;
  }
  
  public LockQueryResultList getResultList()
  {
    return this.RESULTLIST;
  }
  
  public LockQueryRepVO() {}
  
  /**
   * These inner classes are non-static, so building one in code needs an enclosing instance, for
   * example rep.new LockQueryResult().
   */
  public class LockQueryResult
  {
    private String MESSAGE;
    private String RETCODE;
    private String TTLREC;
    
    public LockQueryResult() {}
    
    public void setRETCODE(String RETCODE)
    {
      this.RETCODE = RETCODE;
    }
    
    public long getRETCODE()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public void setMessage(String message)
    {
      this.MESSAGE = message;
    }
    
    public String getMessage()
    {
      return this.MESSAGE;
    }
    
    public void setTTLREC(String TTLREC)
    {
      this.TTLREC = TTLREC;
    }
    
    /**
     * Unlike the other replies, the total is returned as text; the caller must parse it when a
     * number is needed.
     */
    public String getTTLREC()
    {
      return this.TTLREC;
    }
  }
  
  public class LockQueryResultList
  {
    private ArrayList<LockQueryRepVO.LockQueryRec> REC;
    
    public LockQueryResultList() {}
    
    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getRecList.
     */
    public void setRecList(ArrayList<LockQueryRepVO.LockQueryRec> recList)
    {
      this.REC = recList;
    }
    
    public ArrayList<LockQueryRepVO.LockQueryRec> getRecList()
    {
      return this.REC;
    }
  }
  
  public class LockQueryRec
  {
    private String CONDITION;
    private String C_DATE;
    private String C_ID;
    private String C_N;
    private String NOTE;
    private String PRICE;
    private String QTY;
    private String STATUS;
    private String UNF_DATE;
    
    public LockQueryRec() {}
    
    public void setCommodityID(String commodityID)
    {
      this.C_ID = commodityID;
    }
    
    public String getCommodityID()
    {
      return this.C_ID;
    }
    
    public void setCommodityName(String commodityName)
    {
      this.C_N = commodityName;
    }
    
    public String getCommodityName()
    {
      return this.C_N;
    }
    
    /**
     * The apply date is kept in C_DATE and the unlock date in UNF_DATE. These setters and getters
     * only rename fields and do no date parsing or checking.
     */
    public void setApplyDate(String applyDate)
    {
      this.C_DATE = applyDate;
    }
    
    public String getApplyDate()
    {
      return this.C_DATE;
    }
    
    public void setUnlockDate(String unlockDate)
    {
      this.UNF_DATE = unlockDate;
    }
    
    public String getUnlockDate()
    {
      return this.UNF_DATE;
    }
    
    /**
     * Quantity is stored and returned as text, with no numeric check.
     */
    public void setQuantity(String quantity)
    {
      this.QTY = quantity;
    }
    
    public String getQuantity()
    {
      return this.QTY;
    }
    
    public void setUnlockPrice(String unlockPrice)
    {
      this.PRICE = unlockPrice;
    }
    
    public String getUnlockPrice()
    {
      return this.PRICE;
    }
    
    public void setNote(String note)
    {
      this.NOTE = note;
    }
    
    public String getNote()
    {
      return this.NOTE;
    }
    
    public void setCondition(String condition)
    {
      this.CONDITION = condition;
    }
    
    public String getCondition()
    {
      return this.CONDITION;
    }
    
    public void setStatus(String status)
    {
      this.STATUS = status;
    }
    
    public String getStatus()
    {
      return this.STATUS;
    }
  }
}
