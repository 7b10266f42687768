/*
 * Base of every quotation-server reply, and the factory that decodes them. A caller passes the
 * protocol byte and a stream positioned at the reply body. getResponseVO picks the matching
 * subclass, lets its setValue consume the body, and returns the filled object, or null if the byte
 * is unknown or the read fails. Each subclass reports its own byte through getProtocolName and
 * reads its fields in a fixed wire order.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * @ClassName:ResponseVO
 * @Description: 服务器应答数据
 */
public abstract class ResponseVO {
    /**
     * Set per instance from the runtime class, so each subclass carries its own class name, not
     * ResponseVO's.
     */
    protected String tag = this.getClass().getName();

    public ResponseVO() {
    }

    public abstract byte getProtocolName();

    /**
     * Implementations consume this reply's bytes from reader in wire order; any IOException they
     * throw becomes a null result in getResponseVO.
     */
    public abstract void setValue(DataInputStream reader) throws IOException;

    /**
     * @Description 静态工厂方法，返回ResponseVO
     */
    public static ResponseVO getResponseVO(byte protocolName, DataInputStream reader) {
        // Stays null for an unrecognised byte, so the caller gets null back and has to check for
        // it.
        ResponseVO responseVO = null;

        // Each case must equal that class's getProtocolName value, so adding a type means
        // editing both places.
        switch (protocolName) {
            case ProtocolName.HEART:
                responseVO = new HeartResponseVO();
                break;
            case ProtocolName.MARKETINFO:
                responseVO = new MarketInfoResponseVO();
                break;
            case ProtocolName.DATETIME:
                responseVO = new DateTimeResponseVO();
                break;
            case ProtocolName.COMMODITY_PROPERTY:
                responseVO = new CommodityPropertyResponseVO();
                break;
            case ProtocolName.MINLINE_INTERVAL:
                responseVO = new MinLineIntervalResponseVO();
                break;
            case ProtocolName.TRADE_SECTION:
                responseVO = new TradeSectionResponseVO();
                break;
            case ProtocolName.QUOTE:
                responseVO = new QuoteResponseVO();
                break;
            case ProtocolName.SORT:
                responseVO = new SortResponseVO();
                break;
            case ProtocolName.MIN_DATA:
                responseVO = new MinDataResponseVO();
                break;
            case ProtocolName.BILL_DATA:
                responseVO = new BillDataResponseVO();
                break;
            case ProtocolName.MARKET_SORT:
                responseVO = new MarketSortResponseVO();
                break;
            case ProtocolName.CLEAR:
                responseVO = new ClearResponseVO();
                break;
            case ProtocolName.INDUSTRY_DICT:
                responseVO = new IndustryDictResponseVO();
                break;
            case ProtocolName.REGION_DICT:
                responseVO = new RegionDictResponseVO();
                break;
            case ProtocolName.KLine:
                responseVO = new KLineResponseVO();
                break;
            case ProtocolName.MY_COMMODITY:
                responseVO = new MyCommodityResponseVO();
                break;
            case ProtocolName.GET_SERVICE_NAME:
                responseVO = new GetServiceNameResponse();
                break;
            case ProtocolName.SORT_NEW:
                responseVO = new SortNewResponseVO();
                break;
            case ProtocolName.BREED_INFO:
                responseVO = new BreedInfoResponseVO();
                break;
            case ProtocolName.MARKET_RANK:
                responseVO = new MarketRankResponseVO();
                break;
            // An unrecognised byte is only logged: no exception reaches the caller and nothing is
            // read from reader.
            default:
                GnntLog.e(ResponseVO.class.getName(), protocolName + " Is Invalid Data!");
                break;
        }

        // Any IOException, including EOFException from a truncated body or UTFDataFormatException
        // from a bad string, discards the half-filled object and returns null; the reader is left
        // wherever the failed read stopped.
        if (responseVO != null) {
            try {
                responseVO.setValue(reader);
            } catch (IOException e) {
                e.printStackTrace();
                responseVO = null;
            }
        }

        return responseVO;
    }
}
