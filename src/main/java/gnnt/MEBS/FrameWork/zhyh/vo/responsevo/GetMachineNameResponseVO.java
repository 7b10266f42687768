/*
 * Holds the reply that gives the machine name in the forgotten-password flow. RESULT carries a
 * message, a return code read as long, and the machine name.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 忘记密码获取机器名
 * */
public class GetMachineNameResponseVO extends RepVO {
    private GetMachineNameResult RESULT;

    public GetMachineNameResult getResult() {
        return RESULT;
    }

    public class GetMachineNameResult {
        private String RETCODE;
        private String MESSAGE;
        private String QZJMC;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        /**
         * Returns the QZJMC field without any conversion.
         */
        public String getMachineName() {
            return QZJMC;
        }
    }
}
