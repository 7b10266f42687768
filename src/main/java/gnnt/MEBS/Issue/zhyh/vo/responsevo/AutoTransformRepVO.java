/*
 * Models the reply to an automatic warehouse-receipt offset: a result with a return code and
 * message, plus a record list of commodities, each with an ID, a name and a checked flag. Only
 * getters exist, so the fields are read after being filled by code that writes them directly.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓单自动充抵返回VO
 */
public class AutoTransformRepVO extends RepVO
{
	private AutoTransformResult RESULT;
	private AutoTransformResultList RESULTLIST;

	public AutoTransformResult getResult() {
		return RESULT;
	}
	
	public AutoTransformResultList getResultList() {
		return RESULTLIST;
	}
	
	public class AutoTransformResult
	{
		private String MESSAGE;
		private String RETCODE;
		private String TTLREC;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(this.RETCODE);
		}
		
		public String getMessage(){
			return this.MESSAGE;
		}
	}
	
	public class AutoTransformResultList
	{
		ArrayList<Commodity> REC; // 记录

		/**
		 * Hands back the stored list itself, so changes the caller makes to it affect this object.
		 */
		public List<Commodity> getResultList() {
			return REC;
		}
	}
	
	public class Commodity
	{
		private String CO_I;	//商品ID
		private String CO_N; 	//商品名称
		private String IS_C;  	//是否选中
		
		public String getCommodityID(){
			return this.CO_I;
		}
		
		public String getCommodityName(){
			return this.CO_N;
		}
		
		/**
		 * Returned as raw text; its values are not interpreted here.
		 */
		public String getIsChecked(){
			return this.IS_C;
		}
	}
}
