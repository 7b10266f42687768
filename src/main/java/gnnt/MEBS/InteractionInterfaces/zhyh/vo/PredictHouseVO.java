/*
 * Mutable bean with an int market id and four Strings taken from the framework context. Each
 * setter stores its argument unchanged and nothing is checked.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

public class PredictHouseVO {
    private int marketID;   //市场ID
    private String framePinscode;   //框架pinscode
    /**
     * The session id is text here, not the long used by ForecastVO.
     */
    private String frameSessionId;  //框架sessionId 
    private String frameIP; //框架上下文，做子服务地址请求ip地址组合使用
    /**
     * Kept separate from frameIP; the two are set and read independently.
     */
    private String pridictIP;   //框架上下文，做子服务地址请求ip地址组合使用
    public void setMarketID(int mkId) {
        this.marketID = mkId; 
    }
    
    public int getMarketID() {
        return this.marketID; 
    }
    
    public void setFramePinscode(String pinscode) {
        this.framePinscode = pinscode; 
    }
    
    public String getFramePinscode() {
        return this.framePinscode; 
    }
    
    public void setFrameSessionId(String sId) {
        this.frameSessionId = sId; 
    }
    
    public String getFrameSessionId() {
        return this.frameSessionId; 
    }
    
    public void setFrameIP(String ip) {
        this.frameIP = ip;
    }
    
    public String getFrameIP() {
        return this.frameIP; 
    }
    
    public void setPridictIP(String ip) {
        this.pridictIP = ip;
    }
    
    public String getPridictIP() {
        return this.pridictIP; 
    }
}
