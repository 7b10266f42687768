package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取关于我们信息包装
 * */
public class GetAboutUsInfoResponseVO extends RepVO{
    private GetAboutUsInfoResult RESULT;
    public GetAboutUsInfoResult getResult() {
        return RESULT;
    }

    public class GetAboutUsInfoResult{
        private String RETCODE;//返回码
        private String MESSAGE;//消息
        private String GWDZ;//官网地址
        private String YX;//邮箱
        private String KFDH;//客服电话
        private String BQ;//版权
        private String FBRQ;//发布日期
        private String ZSDH;//招商电话

        public long getRetCode() {
            // The return code is the only numeric field and is converted from text to long on each
            // read. Every other field is returned as stored.
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }
        public String getWebSite() {
            return GWDZ;
        }
        public String getCopyRight() {
            return BQ;
        }
        public String getCustPhone() {
            return KFDH;
        }
        public String getEmail() {
            return YX;
        }
        public String getPublishDate() {
            return FBRQ;
        }
        public String getADPhone() {
            return ZSDH;
        }
    }

}
