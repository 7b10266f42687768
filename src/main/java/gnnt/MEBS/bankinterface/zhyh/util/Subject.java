/*
 * Process-wide list of bank-refresh listeners. update passes a bank number to every listener whose
 * operType differs from the given type, so the listener that caused the change is not notified of
 * it. destroy empties the list and drops the instance, so the next getInstance builds a fresh one.
 */
package gnnt.MEBS.bankinterface.zhyh.util;

import gnnt.MEBS.bankinterface.zhyh.interfaces.IRefreshBanksData;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

/** 
* 管理银行数据刷新的观察者，选中银行变化时通知其他观察者
*/
public class Subject {
	
	private final String tag=Subject.class.getName();
	
	private static Subject subject;
	
	private Subject(){
		this.list = new ArrayList<IRefreshBanksData>();
	}
	
	public static Subject getInstance(){
		if (subject == null)
        {
            synchronized (Subject.class)
            {
               if (subject == null)
               {
                    subject = new Subject();
               }
            }
        }
		return subject;
	}
	
	private List<IRefreshBanksData> list;
    public void add(IRefreshBanksData iRefreshBanksData) {  
        list.add(iRefreshBanksData);
     }
    public void remove(IRefreshBanksData  iRefreshBanksData){
    	// List.remove drops only the first equal entry, so a listener added twice stays registered
    	// once.
    	boolean bool=list.remove(iRefreshBanksData);
    	if(bool){
    		GnntLog.i(tag, "观察者移除成功");
    	}else{
    		GnntLog.i(tag, "观察者移除失败");
    	}
    }
    //通知操作类型与 type 不同的观察者
    public void update(String bankNo,String type){
    	if(list.size() != 0){
    		for (IRefreshBanksData iRefreshBanksData : list) {
        		// operType() must not return null, since equals is called on it.
        		if (!iRefreshBanksData.operType().equals(type)) {
        			iRefreshBanksData.updateSelectBank(bankNo);
        		}
        	}
    	}
    }
    
    public void destroy() {
        list.clear();
        subject = null;
    }
}
