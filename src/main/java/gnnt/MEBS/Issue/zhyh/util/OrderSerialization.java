/*
 * Supplies SerializationSuper with blank order records, creating each M_OrderInfo as an inner
 * object of a fresh OrderQueryRepVO.
 */
package gnnt.MEBS.Issue.zhyh.util;

import gnnt.MEBS.Issue.zhyh.vo.responsevo.OrderQueryRepVO;

/**
 * 序列化、反序列化委托
 */
public class OrderSerialization extends SerializationSuper<OrderQueryRepVO.M_OrderInfo> {
    @Override
    protected OrderQueryRepVO.M_OrderInfo getObject() {
        return (new OrderQueryRepVO()).new M_OrderInfo();
    }
}
