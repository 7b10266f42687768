package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * @ClassName:ResponseVO
 * @Description: 服务器应答数据
 */
public abstract class ResponseVO {
    /**
     * Holds the runtime subclass name, not ResponseVO.
     */
    protected String tag = this.getClass().getName();

    public ResponseVO() {
    }

    public abstract byte getProtocolName();

    public abstract void setValue(DataInputStream reader) throws IOException;

    /**
     * @Description 静态工厂方法，返回ResponseVO
     */
    public static ResponseVO getResponseVO(byte protocolName, DataInputStream reader) {
        ResponseVO responseVO = null;

        // Each case number must equal that class's getProtocolName value, so adding a type means
        // editing both places.
        switch (protocolName) {
            case 0:
                responseVO = new HeartResponseVO();
                break;
            case 1:
                responseVO = new MarketInfoResponseVO();
                break;
            case 9:
                responseVO = new DateTimeResponseVO();
                break;
            case 3:
                responseVO = new CommodityPropertyResponseVO();
                break;
            case 12:
                responseVO = new MinLineIntervalResponseVO();
                break;
            case 8:
                responseVO = new TradeSectionResponseVO();
                break;
            case 4:
                responseVO = new QuoteResponseVO();
                break;
            case 5:
                responseVO = new SortResponseVO();
                break;
            case 6:
                responseVO = new MinDataResponseVO();
                break;
            case 7:
                responseVO = new BillDataResponseVO();
                break;
            case 10:
                responseVO = new MarketSortResponseVO();
                break;
            case 14:
                responseVO = new ClearResponseVO();
                break;
            case 15:
                responseVO = new IndustryDictResponseVO();
                break;
            case 16:
                responseVO = new RegionDictResponseVO();
                break;
            case 21:
                responseVO = new KLineResponseVO();
                break;
            case 19:
                responseVO = new MyCommodityResponseVO();
                break;
            case 22:
                responseVO = new GetServiceNameResponse();
                break;
            case 26:
                responseVO = new SortNewResponseVO();
                break;
            case 25:
                responseVO = new BreedInfoResponseVO();
                break;
            case 27:
                responseVO = new MarketRankResponseVO();
                break;
            default:
                GnntLog.e(ResponseVO.class.getName(), protocolName + " Is Invalid Data!");
                break;
        }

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
