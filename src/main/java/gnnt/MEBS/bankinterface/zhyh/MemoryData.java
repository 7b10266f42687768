/*
 * Process-wide holder of the bank session state: the HTTP client and URL, trader ID, session ID,
 * market name, current function type, a bank map and the framework callback, plus a thread pool
 * for request tasks. FundsManagement.init fills it and pages read it through getInstance. destroy
 * wipes the fields and drops the singleton, so the next getInstance call starts empty.
 * initThreadPool must run before addTask can queue anything.
 */
package gnnt.MEBS.bankinterface.zhyh;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPool;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPoolFactory;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.bankinterface.zhyh.vo.BankVO;
import gnnt.MEBS.gnntUtil.tools.DevicesInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MemoryData {
    private static MemoryData instance;

    /**
     * 访问所需的HTTPCommunicate
     */
    private HTTPCommunicate httpCommunicate;

    /**
     * http访问URL
     */
    private String url;

    /**
     * 当前资金账户ID
     */
    private String userID;

    /**
     * 市场名称
     */
    private String marketName;

    /**
     * 交易会话编号的ID
     */
    private long tradeSessionID;

    /**
     * 主账户和资金账户交易时的出入金类型
     */
    private String type;
    /**
     * destroy does not clear this map; it is discarded only together with the dropped instance.
     */
    private Map<String, BankVO> BanksMap = new HashMap<String, BankVO>();
    /**
     * 交易框架交互接口
     */
    private I_FrameworkInterface i_FrameworkInterface;

    /**
     * 多线程模型
     */
     private boolean acceptTaskFlag=true;
    private ThreadPool threadPool;

    /**
     * 构造方法，用于实例化当前类
     *
     */
    private MemoryData() {

    }

    //初始化多线程池
    public void initThreadPool() {
           if (threadPool == null) {
               int threadSize = DevicesInfo.getNumCores();
               // Sizes come from the core count: with 4 cores the values passed are 4*2+2 = 10 and
               // 4*4+2 = 18, together with a 2-minute time value and a queue that holds 5 tasks.
               threadPool = ThreadPoolFactory.newDynamicThreadPool(threadSize * 2 + 2, threadSize * 4 + 2, 100, 2L,
                       TimeUnit.MINUTES, new ArrayBlockingQueue<>(5));
		}
	}

	public void addTask(Task task) {
		// acceptTaskFlag is never changed here, so it is always true. The task's progress dialog
		// is shown before the pool check, so without initThreadPool the dialog appears but the
		// task is not queued.
		if(task!=null && acceptTaskFlag) {
			task.showProgressDialog();
			if(threadPool!=null) {
                threadPool.addTask(task);
            }
		}
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void initHttpCommunicate(String communicateURL) {
		// Replaces any previous client, and stores the URL too so that getUrl matches the client.
		httpCommunicate = new HTTPCommunicate(communicateURL);
		setUrl(communicateURL);
	}

    /**
     * 获得当前类的默认实例(单例)
     *
     * @return 获得当前类的默认实例
     */
    public static MemoryData getInstance() {
        // Same double-checked lazy creation as ActivitysManager.getInstance.
        if (instance == null) {
            synchronized (MemoryData.class) {
                if (instance == null) {
                    instance = new MemoryData();
                }
            }
        }
        return instance;
    }

    public HTTPCommunicate getHttpCommunicate() {
        return httpCommunicate;
    }

    /**
     * 退出程序 清空当前存储的所有信息
     *
     */
    public void destroy() {
        // Resets the fields of the current object and then drops the singleton; code still holding
        // the old reference sees the cleared fields, with the thread pool and bank map left as
        // they were.
        httpCommunicate = null;
        url = null;
        userID = null;
        marketName = null;
        tradeSessionID = 0;
        type = null;
        i_FrameworkInterface=null;
        instance = null;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * The trader ID is kept in userID and read back through getUserID.
     */
    public void setTradeID(String tradeID) {
        this.userID = tradeID;
    }

    public long getTradeSessionID() {
        return tradeSessionID;
    }

    public void setTradeSessionID(long tradeSessionID) {
        this.tradeSessionID = tradeSessionID;
    }

    public Map<String, BankVO> getBanksMap() {
        return BanksMap;
    }

    public I_FrameworkInterface getI_FrameworkInterface() {
        return i_FrameworkInterface;
    }

    public void setI_FrameworkInterface(I_FrameworkInterface i_FrameworkInterface) {
        this.i_FrameworkInterface = i_FrameworkInterface;
    }

}
