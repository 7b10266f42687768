/*
 * Holds one bank's id, name and two password flags. The flags are written through setAskFundPwd
 * and setAskBankPwd but read through getAskfp and getAskbp, so code that pairs accessors by name
 * will not match them.
 */
package gnnt.MEBS.bankinterface.zhyh.vo;

/**
 * 本地缓存的银行信息(以json存入 local_banks)
 */
public class LocalBankVO {
    /** 银行编号 */
    private String bankId;
    /** 银行名称 */
    private String bankNm;
    /** 是否需要资金密码(0 需要) */
    private short askfp;
    /** 是否需要银行密码(0 需要) */
    private short askbp;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankNm() {
        return bankNm;
    }

    public void setBankNm(String bankNm) {
        this.bankNm = bankNm;
    }

    public short getAskfp() {
        return askfp;
    }

    public void setAskFundPwd(short askfp) {
        this.askfp = askfp;
    }

    public short getAskbp() {
        return askbp;
    }

    public void setAskBankPwd(short askbp) {
        this.askbp = askbp;
    }
}
