/*
 * Models the reply to a commodity market data query: a summary result with a return code, a
 * message and a record count, and a list of commodities. Each commodity has a high, low and last
 * price and a change, plus a nested set of buy and sell orders. The nesting runs from RESULTLIST
 * to M_CommData to BSLInfo to a list of BSInfo levels, each giving a buy price and quantity and a
 * sell price and quantity. All prices and quantities are stored as text and converted to double
 * when read.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 商品信息查询返回VO
 */
public class CommDataQueryRepVO extends RepVO 
{

	private CommDataQueryRepResult RESULT; 
	private CommDataResultList RESULTLIST;

	public CommDataQueryRepResult getResult() {
		return this.RESULT;
	}
	
	public CommDataResultList getResultList(){
		return RESULTLIST;
	}
	
	public class CommDataQueryRepResult	{		
		private String MESSAGE;	   
		private String RETCODE;
		private String TTLREC;
		
		public long getRetcode() {
			return StrConvertTool.strToLong(this.RETCODE);
		}
		
		public String getRetMessage() {
			return MESSAGE;
		}
		
		public int getTTLREC() {
			return StrConvertTool.strToInt(TTLREC);
		}
	}
	
	public class CommDataResultList	{
		private ArrayList<M_CommData> REC;
		public ArrayList<M_CommData> getCommDataList() {
			return REC;
		}		
	}
	
	public class M_CommData	{
		private String CO_I;	//商品ID
		private String CO_N;	//商品名称
		private String HIGH;	//成交最高价
		private String LOW;		//成交最低价
		private String LAST;	//成交最终价
		private String CHA;		//涨跌
		private BSLInfo BSL;	//买卖委托
		
		public String getCommodityID() {
			return CO_I;
		}
		
		public String getCommodityName() {
			return CO_N;
		}
		
		public double getHigh() {
			return StrConvertTool.strToDouble(HIGH);
		}
		
		public double getLow() {
			return StrConvertTool.strToDouble(LOW);
		}
		
		public double getLast() {
			return StrConvertTool.strToDouble(LAST);
		}
		
		public double getChange() {
			return StrConvertTool.strToDouble(CHA);
		}
		
		/**
		 * Returns the wrapper rather than the list of levels; callers reach the levels through
		 * getBSInfoData on it.
		 */
		public BSLInfo getBSL() {
			return BSL;
		}
	}
	
	public class BSLInfo {
		private ArrayList<BSInfo> BS;
		
		public ArrayList<BSInfo> getBSInfoData() {
			return BS;
		}
	}
	
	/**
	 * Each instance pairs a buy side and a sell side at one level, and all four getters convert
	 * from the stored text on each call.
	 */
	public class BSInfo	{		
		private String BP;		//买方价格
		private String BQ;		//买方剩余数量
		private String SP;		//卖方价格
		private String SQ;		//卖方剩余数量
	
		public double getBuyQuantity() {
			return StrConvertTool.strToDouble(BQ);
		}
		
		public double getBuyPrice() {
			return StrConvertTool.strToDouble(BP);
		}
		
		public double getSellQuantity() {
			return StrConvertTool.strToDouble(SQ);
		}
		
		public double getSellPrice() {
			return StrConvertTool.strToDouble(SP);
		}
	}
}
