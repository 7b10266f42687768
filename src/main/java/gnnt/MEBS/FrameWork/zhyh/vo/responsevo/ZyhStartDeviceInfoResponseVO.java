/*
 * Holds the reply to a start-device-info request: the nested result exposes RETCODE, converted to
 * a long by StrConvertTool on every call, and MESSAGE returned without change.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhStartDeviceInfoResponseVO extends RepVO {

    private StartDeviceInfoResult RESULT;

    public StartDeviceInfoResult getResult() {
        return RESULT;
    }

    public class StartDeviceInfoResult {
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
