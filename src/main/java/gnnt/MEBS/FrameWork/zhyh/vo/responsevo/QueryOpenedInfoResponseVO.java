/*
 * Reads the opened-market reply, whose SCBH text packs several market entries, and unpacks it on
 * demand. getMarketIDs and getStatuss split the same text on ';', so their arrays line up by
 * index. Status codes become localized strings through the resources of the activity held by
 * MemoryData.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import android.text.TextUtils;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class QueryOpenedInfoResponseVO extends RepVO {
	
	private QueryOpenedInfoResult RESULT;

	public QueryOpenedInfoResult getResult() {
		return RESULT;
	}


	public class QueryOpenedInfoResult{
		private String RETCODE;
		
		
		private String MESSAGE;
		private String SCBH;
		
		
		

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}
		
		// SCBH 形如 "市场编号|状态;市场编号|状态"
		public String[] getMarketIDs(){
			// Empty or null SCBH yields null, not an empty array.
			if(TextUtils.isEmpty(SCBH)){
				return null;
			}
			String[] strs=SCBH.split(";");
			if(strs!=null){
				String[] results=new String[strs.length];
				try {
					for (int i = 0; i < strs.length; i++) {
						// For example, "12|1;15|2" gives ["12","15"]. An entry without '|' throws,
						// the catch ends the loop, and that slot and later ones stay null.
						results[i]=strs[i].substring(0, strs[i].indexOf("|"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return results;
			}
			
			return null;
		}
		
		
		public String[] getStatuss() {
			if(TextUtils.isEmpty(SCBH)){
				return null;
			}
			String[] strs=SCBH.split(";");
			if(strs!=null){
				String[] results=new String[strs.length];
				try {
					for (int i = 0; i < strs.length; i++) {
						String s=strs[i].substring(strs[i].indexOf("|")+1);
						// Only codes 1 and 2 are mapped. Any other code leaves its slot null, so
						// "12|1;15|3" gives [text for 1, null]. A failed lookup is caught the same
						// way.
						if("1".equals(s)){//开户模块业务流程状态
							results[i]=MemoryData.getInstance().getActivity().getResources()
									.getString(R.string.SingleMarketFrameWorkNoPhone_QueryOpenedInfoResponseVO_java_0);
						}else if("2".equals(s)){//开户模块业务流程状态
							results[i]=MemoryData.getInstance().getActivity().getResources()
									.getString(R.string.SingleMarketFrameWorkNoPhone_QueryOpenedInfoResponseVO_java_1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return results;
			}
			return null;
			
		}

		
		
	}
}
