/*
 * Carries the fields of an ad statistics request under the protocol name "adstat", and getRepVO
 * supplies an ADStatResponseVO for the reply. All values are kept as strings.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.ADStatResponseVO;

/**
 * desc: 广告统计请求
 */
public class ADStatRequestVO extends ReqVO {

    private String PINSCODE;
    private String SESSIONID;
    private String ADID;
    private String NOTE;

    @Override
    protected void setProtocolName() {
        this.protocolName = "adstat";
    }

    @Override
    public RepVO getRepVO() {
        return new ADStatResponseVO();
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

    /**
     * The long is stored as decimal text, so 98765 becomes "98765".
     */
    public void setSessionID(long sessionID) {
        this.SESSIONID = String.valueOf(sessionID);
    }

    public String getAdID() {
        return ADID;
    }

    public void setAdID(String adID) {
        this.ADID = adID;
    }

    public String getNote() {
        return NOTE;
    }

    public void setNote(String note) {
        this.NOTE = note;
    }
}
