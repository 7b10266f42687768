/*
 * Holds the decoded client-version response, whose RESULT tells whether an update is needed and
 * gives the version number, name, download address and change notes. The code, flag and version
 * number come as text and are converted by their getters.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetVersionInfoResponseVO extends RepVO {

    private GetVersionInfoResult RESULT;

    public GetVersionInfoResult getResult() {
        return RESULT;
    }

    public class GetVersionInfoResult {
        /**
         * 错误码:0成功，非0失败
         */
        private String RETCODE;
        /**
         * 错误信息描述
         */
        private String MESSAGE;
        /**
         * 是否需要版本更新=Y需要更新，=N不需要更新
         */
        private String SFQZGX;
        /**
         * 客户端版本编号
         */
        private String NO;
        /**
         * 客户端版本名称
         */
        private String BBMC;
        /**
         * 客户端更新地址
         */
        private String GXLJ;
        /**
         * 客户端版本更新内容
         */
        private String SJNR;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        /**
         * True only when SFQZGX is exactly "Y"; any other value, null included, means no update.
         */
        public boolean getIsUpdate() {
            return "Y".equals(SFQZGX);
        }

        /**
         * Writes the same field getIsUpdate reads, so setIsShow("Y") makes getIsUpdate return true
         * and any other string makes it false.
         */
        public void setIsShow(String isShow) {
            this.SFQZGX = isShow;
        }

        /**
         * NO is parsed with StrConvertTool.strToInt on each call, so versions are compared as
         * ints.
         */
        public int getVersionNo() {
            return StrConvertTool.strToInt(NO);
        }

        public String getVersionName() {
            return BBMC;
        }

        public String getUpdateURL() {
            return GXLJ;
        }

        public String getUpdateContent() {
            return SJNR;
        }
    }
}
