/*
 * Mutable bean that describes one market for trade management: its id, name and logo, an extra
 * parameter string, an M6 support flag, several front-end and file-server URLs, and two lists of
 * trade modes. NoPhoneTradeModeVO pairs a trade mode id with a name and a module id.
 * NoPhoneTradeModeUrlVO pairs one with a name, a trade URL and a type. Both nested types are inner
 * classes, so each instance is tied to an enclosing NoPhoneTradeManagerVO and is created through
 * one, as in manager.new NoPhoneTradeModeVO().
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import java.util.List;

public class NoPhoneTradeManagerVO {
    private String marketId;//市场id
    private String marketNm;//市场名称
    private String addUrl;//附加参数串
    private String logo;//市场logo
    /**
     * A primitive flag, false until setSupportM6 runs. The getter isSupportM6 and setter
     * setSupportM6 expose it as the property supportM6.
     */
    private boolean isSupportM6;//市场模式
    private String fileServerURL;
    /**
     * The zyh and zhyh URLs are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String zyhFrontMachineURL;//zyh前端项目url
    private String zhyhFrontMachineURL; // zhyh前端项目url
    /**
     * Both lists are stored by reference exactly as given to their setters, and each stays null
     * until set.
     */
    private List<NoPhoneTradeModeVO> noPhoneTradeModeVOs;
    private List<NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs;

    /**
     * Non-static, so each instance keeps a hidden reference to the manager that created it.
     */
    public class NoPhoneTradeModeVO {
        private String tradeModeId;//交易模式id
        private String name;//交易模式名称
        private String moduleId;//交易模式模块id

        public String getTradeModeId() {
            return tradeModeId;
        }

        public void setTradeModeId(String tradeModeId) {
            this.tradeModeId = tradeModeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }
    }

    /**
     * Also non-static. It shares the tradeModeId name with NoPhoneTradeModeVO, but the two classes
     * hold separate copies with no link between them.
     */
    public class NoPhoneTradeModeUrlVO {
        private String tradeModeId;//交易模式模块id
        private String tradeName;//交易模式名称
        private String tradeUrl;//交易模式的交易地址url
        private String tradeType;//交易模式类型

        public String getTradeModeId() {
            return tradeModeId;
        }

        public void setTradeModeId(String tradeModeId) {
            this.tradeModeId = tradeModeId;
        }

        public String getTradeName() {
            return tradeName;
        }

        public void setTradeName(String tradeName) {
            this.tradeName = tradeName;
        }

        public String getTradeUrl() {
            return tradeUrl;
        }

        public void setTradeUrl(String tradeUrl) {
            this.tradeUrl = tradeUrl;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }
    }

    public String getAddUrl() {
        return addUrl;
    }

    public void setAddUrl(String addUrl) {
        this.addUrl = addUrl;
    }

    public boolean isSupportM6() {
        return isSupportM6;
    }

    public void setSupportM6(boolean supportM6) {
        isSupportM6 = supportM6;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketNm() {
        return marketNm;
    }

    public void setMarketNm(String marketNm) {
        this.marketNm = marketNm;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFileServerURL() {
        return fileServerURL;
    }

    public void setFileServerURL(String fileServerURL) {
        this.fileServerURL = fileServerURL;
    }

    public String getZyhFrontMachineURL() {
        return zyhFrontMachineURL;
    }

    public void setZyhFrontMachineURL(String zyhFrontMachineURL) {
        this.zyhFrontMachineURL = zyhFrontMachineURL;
    }

    public String getZhyhFrontMachineURL() {
        return zhyhFrontMachineURL;
    }

    public void setZhyhFrontMachineURL(String zhyhFrontMachineURL) {
        this.zhyhFrontMachineURL = zhyhFrontMachineURL;
    }

    public List<NoPhoneTradeModeVO> getNoPhoneTradeModeVOs() {
        return noPhoneTradeModeVOs;
    }

    public void setNoPhoneTradeModeVOs(List<NoPhoneTradeModeVO> noPhoneTradeModeVOs) {
        this.noPhoneTradeModeVOs = noPhoneTradeModeVOs;
    }

    public List<NoPhoneTradeModeUrlVO> getNoPhoneTradeModeUrlVOs() {
        return noPhoneTradeModeUrlVOs;
    }

    public void setNoPhoneTradeModeUrlVOs(List<NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs) {
        this.noPhoneTradeModeUrlVOs = noPhoneTradeModeUrlVOs;
    }
}
