/*
 * Holds one account's fund figures as plain doubles alongside a validity flag, filled through
 * setters and read through getters. No figure is computed from another inside the class, so
 * capital is whatever the caller stored, not a sum of the other fields. Figures that are never set
 * read as 0.0.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

public class FundVO {

    // 真实可用资金
    private double realfunds;
    // 股票市值总额
    private double marketValue;
    // 股票浮动盈亏总额
    private double floatPL;
    // 冻结资金
    private double holdfunds;
    // 安全系数
    private double safetyFactor;
    // 资金总额
    private double capital;

    // 是否有效
    private boolean isSuccess = true;

    public double getRealfunds() {
        return realfunds;
    }

    public void setRealfunds(double realfunds) {
        this.realfunds = realfunds;
    }

    public double getCapital() {
        return capital;
    }

    public void setCapital(double capital) {
        this.capital = capital;
    }

    public double getHoldfunds() {
        return holdfunds;
    }

    public void setHoldfunds(double holdfunds) {
        this.holdfunds = holdfunds;
    }

    public double getFloatPL() {
        return floatPL;
    }

    public void setFloatPL(double floatPL) {
        this.floatPL = floatPL;
    }

    public double getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    public double getSafetyFactor() {
        return safetyFactor;
    }

    public void setSafetyFactor(double safetyFactor) {
        this.safetyFactor = safetyFactor;
    }

    /**
     * Returns true until setIsSuccess(false) is called, because the field starts as true rather
     * than the boolean default.
     */
    public boolean getIsSuccess() {
        return isSuccess;
    }

    /**
     * Only the flag changes here. Setting it to false leaves every stored amount as it was.
     */
    public void setIsSuccess(boolean success) {
        isSuccess = success;
    }
}
