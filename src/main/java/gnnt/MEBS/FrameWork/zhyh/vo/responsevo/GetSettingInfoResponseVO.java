/*
 * Holds the decoded settings-page response: one RESULT with a return code, a message and the page
 * data as a single string in VALUE. The code is checked with getRetCode before getValue is used.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取设置页面数据 response参数对象
 *
 */
public class GetSettingInfoResponseVO extends RepVO {

    private GetSettingInfoResult RESULT;

    public GetSettingInfoResult getResult() {
        return RESULT;
    }

    public class GetSettingInfoResult {
        /**
         * 错误码:0成功，非0失败
         */
        private String RETCODE;
        /**
         * 错误信息描述
         */
        private String MESSAGE;
        /**
         * 设置页面数据
         */
        private String VALUE;

        /**
         * RETCODE arrives as text and is parsed to long here on each call.
         */
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getValue() {
            return VALUE;
        }
    }

}
