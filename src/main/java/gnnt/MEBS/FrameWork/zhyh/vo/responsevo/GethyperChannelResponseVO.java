/*
 * Holds the decoded response for one advertising link: a return code, a message, the image
 * address, the jump address and a show flag in ST. The code and getStatus decide whether the image
 * is shown and the jump address followed.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取超链接是否显示 response参数对象
 *
 */
public class GethyperChannelResponseVO extends RepVO {

    private GethyperChannelResult RESULT;

    public GethyperChannelResult getResult() {
        return RESULT;
    }

    public class GethyperChannelResult {
        /**
         * 错误码:0成功，非0失败
         */
        private String RETCODE;
        /**
         * 错误信息描述
         */
        private String MESSAGE;
        /**
         * 广告图片地址
         */
        private String IURL;
        /**
         * 跳转地址
         */
        private String JURL;
        /**
         * 广告是否显示=Y显示，N不显示
         */
        private String ST;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getImageURL() {
            return IURL;
        }

        public String getJumpURL() {
            return JURL;
        }

        /**
         * True only for exactly "Y"; null or "N" hides the link.
         */
        public boolean getStatus() {
            return "Y".equals(ST);
        }
    }

}
