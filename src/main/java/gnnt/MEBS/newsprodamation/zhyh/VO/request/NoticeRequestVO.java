/*
 * Builds a notice list request, by default under protocol "getnotice", with NoticeResponseVO as
 * the reply type. Numeric inputs are turned into strings when set, and getNoticeID parses its
 * field back to a long.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO;

/**
 * desc: 获取公告请求
 */
public class NoticeRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;
    private String ID;
    private String MARKETID;
    private String COUNT;

    @Override
    protected void setProtocolName() {
        this.protocolName = "getnotice";
    }

    public NoticeRequestVO() {
    }

    /**
     * The constructor body runs only after the ReqVO constructor has finished, so the given name
     * replaces any protocol name set during that construction.
     */
    public NoticeRequestVO(String name) {
        this.protocolName = name;
    }

    @Override
    public RepVO getRepVO() {
        return new NoticeResponseVO();
    }

    public String getPINSCODE() {
        return PINSCODE;
    }

    public void setPinsCode(String pinsCode) {
        this.PINSCODE = pinsCode;
    }

    public String getSessionID() {
        return SESSIONID;
    }

    public void setSessionID(long sessionID) {
        this.SESSIONID = String.valueOf(sessionID);
    }

    /**
     * Round trip: setNoticeID(42) stores "42", and this getter returns 42 through
     * StrConvertTool.strToLong.
     */
    public long getNoticeID() {
        return StrConvertTool.strToLong(ID);
    }

    public void setNoticeID(long noticeID) {
        this.ID = String.valueOf(noticeID);
    }

    public String getMarketID() {
        return MARKETID;
    }

    public void setMarketID(int MARKETID) {
        this.MARKETID = String.valueOf(MARKETID);
    }

    public String getCount() {
        return COUNT;
    }

    /**
     * The int is stored as decimal text, so setCount(20) gives "20".
     */
    public void setCount(int count) {
        this.COUNT = String.valueOf(count);
    }
}
