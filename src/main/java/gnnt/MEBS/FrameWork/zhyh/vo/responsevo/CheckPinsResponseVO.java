/*
 * Holds the server's reply to an SMS code check. Besides the return code and message, RESULT
 * carries the matched account's user name, nickname, phone, email and login type, exposed under
 * English getter names.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 后台验证短信验证码响应VO
 * */
public class CheckPinsResponseVO extends RepVO{
    private CheckPinsResult RESULT;

    public CheckPinsResult getResult() {
        return RESULT;
    }

    public class CheckPinsResult {
        private String RETCODE;
        private String MESSAGE;
        private String YHM;//用户名
        private String NC;//昵称
        private String SJH;//手机号
        private String YX;//邮箱
        private String LY;//登录类型

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getUserID() {
            return YHM;
        }

        public String getName() {
            return NC;
        }

        public String getPhone() {
            return SJH;
        }

        public String getMail() {
            return YX;
        }

        public int getLoginType() {
            // The login type arrives as text and is converted to int on each call through
            // StrConvertTool.strToInt.
            return StrConvertTool.strToInt(LY);
        }
    }
}
