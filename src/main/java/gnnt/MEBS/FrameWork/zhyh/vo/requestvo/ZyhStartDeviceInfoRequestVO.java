/*
 * Builds the "startdeviceinfo" request, which reports the phone's details at startup. It carries
 * the device number, market, device type, model, brand, network type, carrier, push token, graphic
 * code and OS version, all held as strings. getRepVO pairs it with ZyhStartDeviceInfoResponseVO.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhStartDeviceInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 启动界面请求设备信息请求VO
 * */
public class ZyhStartDeviceInfoRequestVO extends ReqVO{
    private String DEVICEID;//设备编号
    private String MARKETID;//市场编号
    /**
     * Starts as "2" and keeps that value unless setDeviceType overwrites it. Every other field
     * starts null.
     */
    private String DEVICETYPE="2";//设备类型
    private String MODEL;//机型型号
    private String BRAND;//品牌
    private String NETWORKTYPE;//网络类别
    private String NETPROVIDER;//网络运行商
    private String TOKEN;//推送令牌
    private String PINSCODE;//手机图形验证码
    private String OSV;//操作系统版本

    @Override
    protected void setProtocolName() {
        this.protocolName="startdeviceinfo";//请求设备信息协议名称
    }

    @Override
    public RepVO getRepVO() {
        // Each call returns a new response object, so no reply object is shared between calls.
        return new ZyhStartDeviceInfoResponseVO();
    }


    public String getDeviceID() {
        return DEVICEID;
    }

    public void setDeviceID(String deviceid) {
        this.DEVICEID = deviceid;
    }


    public String getMarketID() {
        return MARKETID;
    }

    public void setMarketID(int marketid) {
        // The int market number is stored as decimal text, so 7 becomes "7".
        this.MARKETID = String.valueOf(marketid);
    }

    public String getDeviceType() {
        return DEVICETYPE;
    }

    public void setDeviceType(String device_type) {
        this.DEVICETYPE = device_type;
    }

    public String getModel() {
        return MODEL;
    }

    public void setModel(String model) {
        this.MODEL = model;
    }

    public String getBrand() {
        return BRAND;
    }

    public void setBrand(String brand) {
        this.BRAND = brand;
    }

    public String getNetworkType() {
        return NETWORKTYPE;
    }

    public void setNetworkType(String networktype) {
        this.NETWORKTYPE = networktype;
    }

    public String getNetProvider() {
        return NETPROVIDER;
    }

    public void setNetProvider(String netprovider) {
        this.NETPROVIDER = netprovider;
    }

    public String getToken() {
        return TOKEN;
    }

    public void setToken(String token) {
        this.TOKEN = token;
    }

    public String getPinsCode() {
        return PINSCODE;
    }

    public void setPinsCode(String pinscode) {
        this.PINSCODE = pinscode;
    }
    /**
     * OSV is write-only in this class: it has a setter but no getter.
     */
    public void setOsv(String osv) {
        this.OSV = osv;
    }
}
