/*
 * Carries the reply for a delivery mode as one inner result: a return code parsed to long, a
 * message, and the URL string, which getUrl returns unchanged.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取提货方式信息（线上自提/线上物流/线下自提）返回响应参数类
 * 
 *
 */
public class GetDeliveryTypeRepVO extends RepVO {

    private GetDeliveryTypeResult RESULT; // 必选 返回信息

    public GetDeliveryTypeResult getResult() {
        return RESULT;
    }

    public class GetDeliveryTypeResult {
        private String RETCODE; // 必选 返回值(为0可继续)
        private String MESSAGE; // 必选 详细信息说明
        private String URL; // 必选 接口路径

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getUrl() { return URL; }
    }

}
