/*
 * Holds the reply to an advertisement statistics call. RESULT carries only a message and a return
 * code, which is converted from text to long when read.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 广告统计返回信息包装
 * */
public class ADStatResponseVO extends RepVO{
    private ADStatResult RESULT;

    public ADStatResult getResult() {
        return RESULT;
    }

    public class ADStatResult {
        private String RETCODE;
        private String MESSAGE;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }
    }

}
