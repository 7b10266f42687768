package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhGetAboutUsInfoResponseVO extends RepVO {

    private GetAboutUsInfoResult RESULT;

    public GetAboutUsInfoResult getResult() {
        return RESULT;
    }

    public class GetAboutUsInfoResult {
        private String RETCODE;
        private String MESSAGE;
        private String WEBSITE;
        private String COPYRIGHT;
        private String CUSTPHONE;
        private String MAIL;
        private String PUBLISHDATE;
        private String ADPHONE;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getWebSite() {
            return WEBSITE;
        }

        public String getCopyRight() {
            return COPYRIGHT;
        }

        public String getCustPhone() {
            return CUSTPHONE;
        }

        /**
         * Named getEmail but reads the MAIL field; here the getter names and field names differ.
         */
        public String getEmail() {
            return MAIL;
        }

        public String getPublishDate() {
            return PUBLISHDATE;
        }

        public String getADPhone() {
            return ADPHONE;
        }

    }
}
