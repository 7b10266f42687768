/*
 * Response holder for the encryption-string step after login whose RESULT carries a return code, a
 * message and two encryption strings. RETCODE can be read as a number through getRetcode or as raw
 * text through getRETCODE, and RETCODE, ENCRYPTION and VALIDATEENCRYPT all have setters.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 电子交易通道系统：登录验证后获取加密串RepVO
 */
public class TradeLoginGetEncryptionRepVO extends RepVO {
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


        /**
         * 登陆加密串
         */
        private String ENCRYPTION;

        /**
         * The accessor names differ from the fields: getDLJMC and setDLJMC read and write
         * ENCRYPTION, and getJYJMC and setJYJMC do the same for VALIDATEENCRYPT.
         */
        public String getDLJMC() {
            return ENCRYPTION;
        }

        public void setDLJMC(String DLJMC) {
            this.ENCRYPTION = DLJMC;
        }

        /**
         * 交易加密串
         */
        private String VALIDATEENCRYPT;

        public String getJYJMC() {
            return VALIDATEENCRYPT;
        }

        public void setJYJMC(String JYJMC) {
            this.VALIDATEENCRYPT = JYJMC;
        }
    }
}
