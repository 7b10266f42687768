/*
 * Holds the reply that names the framework server. RESULT carries a message, a return code read as
 * long, and the server name.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取框架服务器名响应消息包装
 * */
public class GetFrameServerNameResponseVO extends RepVO{
    private GetFrameServerNameResult RESULT;

    public GetFrameServerNameResult getResult() {
        return RESULT;
    }

    public class GetFrameServerNameResult
    {
        private String RETCODE;
        private String MESSAGE;
        private String SERVER;

        public long getRetCode()
        {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage()
        {
            return MESSAGE;
        }

        /**
         * Returns the SERVER text unchanged, with no parsing or trimming.
         */
        public String getServerName()
        {
            return SERVER;
        }
    }
}
