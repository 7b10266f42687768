/*
 * Holds the detail of an online delivery request reply in a single inner result object. That
 * object has a return code and message, then the receiver, contact, date, address, freight,
 * logistics and status strings. Only the return code, freight and status are parsed, to long,
 * double and short; the rest are returned as stored.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 商品提货申请返回响应参数类
 *
 */
public class DeliveryOnlineDetailRepVO extends RepVO {

    private DeliveryOnlineDetailResult RESULT; //必选 返回信息

    public DeliveryOnlineDetailResult getResult() {
        return RESULT;
    }

    public class DeliveryOnlineDetailResult{
        private String RETCODE; // 必选 返回值(为-1 提货订单已创建 为0可继续)
        private String MESSAGE; // 必选 详细信息说明
        private String D_NAME; // 必选 收货人姓名
        private String SEX; // 必选 性别
        private String ID_CARD; // 必选 身份证
        private String PHONE; // 必选 联系电话
        private String POSTCODE; // 必选 邮政编码
        private String ORDERDATE; // 必选 提货日期
        private String CONSIGNEE; // 必选 收货人
        private String ADDRESS; // 必选 收货地址
        private String FREIGHT; // 必选 运费总价
        private String TRANSCOMPANY; // 必选 物流公司
        private String S_STA; // 必选 提货单状态

        /**
         * By the field note, -1 means the delivery order already exists and 0 means the caller may
         * continue, so a non-zero code here is not always a plain failure.
         */
        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }
        public String getRetMessage() {
            return MESSAGE;
        }
        /**
         * getSHName reads D_NAME, the receiver's name, which is a separate field from the
         * CONSIGNEE value returned by getConsignee.
         */
        public String getSHName() {
            return D_NAME;
        }
        public String getSex() {
            return SEX;
        }
        public String getIDCard() {
            return ID_CARD;
        }
        public String getPhone() {
            return PHONE;
        }
        public String getOrderDate() { return ORDERDATE; }
        public String getPostCode() { return POSTCODE; }
        public String getConsignee() { return CONSIGNEE; }
        public String getAddress() { return ADDRESS; }
        public double getFreight() { return StrConvertTool.strToDouble(FREIGHT); }
        public String getTransCompany() { return TRANSCOMPANY; }
        public short getSStatue() {
            return StrConvertTool.strToShort(S_STA);
        }

    }
}
