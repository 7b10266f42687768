/*
 * Mutable bean that carries session values, file and information-server URLs, the notice type and
 * its name, logo data, share app ids and a list of markets to a news and notice screen. The nested
 * MarketInfo keeps every market value as a String and converts the numeric ones on each read,
 * turning missing or bad text into 0 instead of throwing. Its compareTo orders markets by
 * ascending sort value, so a list of them can be passed to Collections.sort.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import java.util.List;

public class NewsNoticeVO {
    private String pinscode;//参数
    private long sessionID;//参数
    private String fileServiceURL;//文件服务器地址
    private String npInformationURL;//np平台资讯地址
    private String npFrontMachineURL;//np平台前端地址
    private String zhyhFrontMachineURL;//zhyh前端地址
    private String zhyhInformationURL;//zhyh资讯地址
    private String userID;//参数
    private int type;//公告类型
    private String typeName;//公告类型名称
    /**
     * logo is a numeric image id while logoURL is a text address; the two are stored
     * independently.
     */
    private int logo;//logo图片id
    private String logoURL;//logo图片url
    /**
     * The setter stores the caller's list itself, so later changes to that list show through the
     * getter.
     */
    private List<MarketInfo> allMarketList;//所有市场列表集合
    private String qqAppId;//分享截屏要用到的qqID
    private String weixinAppId;//分享截屏要用到的微信ID
    private String weiboAppId;//分享截屏要用到的微博ID

    public String getPinscode() {
        return pinscode;
    }

    public void setPinscode(String pinscode) {
        this.pinscode = pinscode;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }
    
    public String getFileServiceURL() {
		return fileServiceURL;
	}

	public void setFileServiceURL(String fileServiceURL) {
		this.fileServiceURL = fileServiceURL;
	}

	public String getNpInformationURL() {
		return npInformationURL;
	}

	public void setNpInformationURL(String npInformationURL) {
		this.npInformationURL = npInformationURL;
	}

	public String getNpFrontMachineURL() {
		return npFrontMachineURL;
	}

	public void setNpFrontMachineURL(String npFrontMachineURL) {
		this.npFrontMachineURL = npFrontMachineURL;
	}

	public String getZhyhFrontMachineURL() {
		return zhyhFrontMachineURL;
	}

	public void setZhyhFrontMachineURL(String zhyhFrontMachineURL) {
		this.zhyhFrontMachineURL = zhyhFrontMachineURL;
	}

	public String getZhyhInformationURL() {
		return zhyhInformationURL;
	}

	public void setZhyhInformationURL(String zhyhInformationURL) {
		this.zhyhInformationURL = zhyhInformationURL;
	}

	public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }
    
	public String getLogoURL() {
		return logoURL;
	}

	public void setLogoURL(String url) {
		this.logoURL = url;
	}
	
	public List<MarketInfo> getAllMarketList() {
        return allMarketList;
    }

    public void setAllMarketList(List<MarketInfo> allMarketList) {
        this.allMarketList = allMarketList;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public String getWeixinAppId() {
        return weixinAppId;
    }

    public void setWeixinAppId(String weixinAppId) {
        this.weixinAppId = weixinAppId;
    }

    public String getWeiboAppId() {
        return weiboAppId;
    }

    public void setWeiboAppId(String weiboAppId) {
        this.weiboAppId = weiboAppId;
    }
    
    // 市场
    public static class MarketInfo implements Comparable<MarketInfo>{
        /**
         * Every market value, numeric ones included, is kept as a String; the int getters below
         * parse on each call.
         */
        private String ID;
        private String NAME;
        private String LOGO;
        private String MURL;
        private String AURL;
        private String HQI;
        private String ST;
        private String SORT;
        /**
         * Defaults to "Y", so a market counts as shown unless setIsShow stores something else.
         */
        private String ISSHOW= "Y";
        
        /**
         * Parses ID on every call. A null or non-numeric ID prints a stack trace and yields 0; for
         * example "12" gives 12 and "A1" gives 0.
         */
        public int getMarketID() {
            int marketID = 0;
            try {
                marketID = Integer.parseInt(ID);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return marketID;
        }

        public String getName() {
            return NAME;
        }

        public String getLogo() {
            return LOGO;
        }

        /**
         * These getters are named differently from the fields they read: getMarketInfoURL reads
         * MURL and getAddURL reads AURL.
         */
        public String getMarketInfoURL() {
            return MURL;
        }

        public String getAddURL() {
            return AURL;
        }

        /**
         * Applies the same parse-or-zero rule to ST.
         */
        public int getState() {
            int state = 0;
            try {
                state = Integer.parseInt(ST);
            } catch (NumberFormatException e) {
               e.printStackTrace();
            }
            return state;
        }
        
        /**
         * Applies the same rule to SORT. Because a bad value reads as 0, such a market sorts
         * alongside markets whose sort is "0".
         */
        public int getSort() {
            int sort = 0;
            try {
                sort = Integer.parseInt(SORT);
            } catch (NumberFormatException e) {
               e.printStackTrace();
            }
            return sort;
        }
        
        /**
         * Stores the number as decimal text, so setMarketID(7) makes getMarketID return 7 again.
         */
        public void setMarketID(int marketID) {
            this.ID = String.valueOf(marketID);
        }

        public void setMarketName(String marketName) {
            this.NAME = marketName;
        }
        
        public String getHQI() {
            return HQI;
        }

        public void setHQI(String hqi) {
            this.HQI = hqi;
        }
        
        public boolean getIsShow() {
            // Only the exact, case-sensitive "Y" counts as shown; "y", "N" or null all return
            // false.
            if ("Y".equals(ISSHOW)) {
                return true;
            }
            return false;
        }
        
        public void setIsShow(String isShow) {
            this.ISSHOW = isShow;
        }
        
        /**
         * Equal sort values give 0, so a.compareTo(b) and b.compareTo(a) are both 0 when both
         * sorts are 5.
         */
        @Override
        public int compareTo(MarketInfo another) {
            // 按排序值从小到大
            int  result = 1;
            // For example, this sort 2 against another sort 5 gives -1, placing this first, while
            // this 7 against 5 leaves result at 1. Each getSort call reparses SORT, so every
            // comparison parses both values again.
            if (another.getSort() > this.getSort()) {
                result = -1;
            } else if (another.getSort() == this.getSort()) {
                result = 0;
            }
            return result;
        }

        @Override
        public String toString() {
            // Shows only ID and NAME and leaves the other fields out.
            return "MarketInfo [ID=" + ID + ", NAME=" + NAME + "]";
        }
    }
}
