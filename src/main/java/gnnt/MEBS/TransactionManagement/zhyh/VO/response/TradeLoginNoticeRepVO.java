/*
 * Response holder for the login notice call whose RESULT carries a return code and message.
 * RETCODE can be read as a long through StrConvertTool.strToLong or as raw text through
 * getRETCODE, and after setRETCODE replaces it, both getters see the new value.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 电子交易通道系统：通知交易系统人员登录系统RepVO
 */
public class TradeLoginNoticeRepVO extends RepVO {
    private UserLoginResult RESULT;

    public UserLoginResult getResult() {
        return RESULT;
    }

    public class UserLoginResult {
        /**
         * String类型，处理结果编号，10代表成功，20代表失败
         */
        private String RETCODE;

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        /**
         * String类型，返回消息内容
         */
        private String MESSAGE;

        public String getMessage() {
            return MESSAGE;
        }


        public String getRETCODE() {
            return RETCODE;
        }

        public void setRETCODE(String RETCODE) {
            this.RETCODE = RETCODE;
        }

    }
}
