/*
 * A response carrying the encryption string. RESULT holds a return code, a message and JMC.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response.noPhone;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 电子交易通道系统：获取加密串（hqjmc）的返回结果
 */
public class GetEncryptStrSingleResponseVO extends RepVO {

    private GetEncryptStrResult RESULT;

    public GetEncryptStrResult getResult() {
        return RESULT;
    }

    public class GetEncryptStrResult {
        private String RETCODE;
        private String MESSAGE;
        /**
         * 加密串，以"gnnt"开头时为变换过的Base64
         */
        private String JMC;

        /**
         * Parsed from the string RETCODE on every call; what a missing or non-numeric code yields
         * depends on StrConvertTool.
         */
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getMessage() {
            return MESSAGE;
        }

        /**
         * Returned exactly as received; any conversion of the string is left to the caller.
         */
        public String getJMC() {
            return JMC;
        }
    }
}
