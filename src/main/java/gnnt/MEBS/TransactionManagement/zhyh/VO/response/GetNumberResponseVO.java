/*
 * Response holder for the "getnum" request whose RESULT carries NUM, a return code, a message and
 * an ID. The NUM getters read one string three ways: getNumber filters out the "0" case,
 * getNumberType reads its first character, and getNumberN converts the whole string.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 电子交易通道系统：找回交易密码请求发送短信或邮件的返回结果
 */
public class GetNumberResponseVO extends RepVO {

    private GetNumberResult RESULT;

    /**
     * 返回的信息内容
     * */
    public GetNumberResult getResult() {
        return RESULT;
    }

    public class GetNumberResult {
        /**
         * 返回的内容
         * 当NUM=0的时候，说明发送短信或邮件已经超出， 
         * 当NUM不为0的时候，第一位数字1代表短信，2代表邮件 ，后几位数字代表发送的验证码。
         */
        private String NUM;
        
        /**
         * 状态码
         * 2为成功，1为失败
         * */
        private String RETCODE;

        /**
         * 返回的消息内容
         * */
        private String MESSAGE;

        /**
         * 随机数的编号，获取加密串时回传
         * */
        private String ID;

        /**
         * 获取回来的返回码
         */
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        /**
         * 获取回来的信息
         */
        public String getRetMessage() {
            return MESSAGE;
        }

        public String getId() {
            return ID;
        }

        /**
         * 获取回来的数字，返回null=》失败
         */
        public String getNumber(){
            // Returns null both when NUM is absent and when it is exactly "0", and any other text,
            // such as "1123456", is returned unchanged.
            return (NUM != null && !NUM.equals("0")) ? NUM : null;
        }

        /**
         * 当NUM=0的时候，说明发送短信或邮件已经超出
         * 当NUM不为0的时候，第一位数字1代表短信，2代表邮件 ，后几位数字代表发送的验证码。
         * 获取回来的验证码的类型 -1为错误
         */
        public int getNumberType(){
            // Only the first character is converted, e.g. "2123456" passes "2" to
            // StrConvertTool.strToInt, and a null NUM returns -1 before substring is reached.
            return (NUM == null) ? -1
                    : StrConvertTool.strToInt(NUM.substring(0, 1));
        }

        /**
         * 获取回来的验证码的数字，-1为错误
         */
        public long getNumberN(){
            // Converts the whole NUM including its leading type digit, e.g. "1123456" passes all
            // seven characters, and the int result is widened to long.
            return (NUM == null) ? -1L : StrConvertTool.strToInt(NUM);
        }

    }
}
