/*
 * Holds the reply to a bond-information query. RESULT gives the return code, message, name, image
 * URL, jump URL and state.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取债券信息响应<包装>
 * */
public class GetBondInfoResponseVO extends RepVO {
    private GetBondInfoResult RESULT;

    public GetBondInfoResult getResult() {
        return RESULT;
    }

    /**
     * Non-static inner class; all six fields are text and none has a setter here.
     */
    public class GetBondInfoResult {
        private String RETCODE;
        private String MESSAGE;
        private String NAME;
        private String IURL;
        private String JURL;
        private String ST;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getName() {
            return NAME;
        }

        public String getImageURL() {
            return IURL;
        }

        public String getJumpURL() {
            return JURL;
        }

        public String getState() {
            // Returns the state as raw text, unlike the return code, which getRetCode converts to
            // long.
            return ST;
        }
    }
}
