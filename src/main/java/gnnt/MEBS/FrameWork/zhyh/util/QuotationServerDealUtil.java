/*
 * Builds the start-up settings passed to the quotation module from the shared MemoryData
 * singleton. initQuotationStartInfo picks a random quotation server and copies login and URL
 * details. It then takes the market mapping from getMarketList, fills in share settings and
 * chooses the trade types to show. getMarketList parses each market's quote string through
 * getHqMarketByMarketInfo and appends an extra entry copied from the first one. setDefaultMarket
 * runs once, tracked by a preference flag; it rewrites the quotation settings so that "99992" is
 * the first selected market for trade type 1.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

import android.content.Context;
import android.text.TextUtils;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.Config;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.vo.MarketSortVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationSettingVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationShareVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QuotationServerDealUtil {

    /**
     * Used for string resources, the market list lookup and shared preferences.
     */
    private Context context;

    public QuotationServerDealUtil(Context context) {
        this.context = context;
    }

    /**
     * 获得一个随机的行情服务器地址
     */
    private CustomMarketResponseVO.QResultInfo getQuotationServerInfo() {
        ArrayList<CustomMarketResponseVO.QResultInfo> serverInfos = MemoryData.getInstance().getQuotationServerInfos();
        CustomMarketResponseVO.QResultInfo serverInfo = null;
        if (serverInfos != null && serverInfos.size() > 0) {
            Random random = new Random();
            // Each server is equally likely; example: three servers give index 0, 1 or 2. With a
            // null or empty list the method returns null.
            int intRandom = random.nextInt(serverInfos.size());
            serverInfo = serverInfos.get(intRandom);
        }

        return serverInfo;
    }

    /**
     * 初始化行情服务 基础信息
     */
    public QuotationStartInfoVO initQuotationStartInfo() {
        MemoryData memoryData = MemoryData.getInstance();
        // Chosen again on every call, so two calls may use different servers.
        CustomMarketResponseVO.QResultInfo quotationServer = getQuotationServerInfo();

        QuotationStartInfoVO infoVO = new QuotationStartInfoVO();
        // 文件服务器地址
        infoVO.setFileServerUrl(memoryData.getZyhFileServiceURL());
        // 用户登录信息
        if (memoryData.getLogonUserInfo() != null) {
            // Reached only when a user is logged in; otherwise the four user fields stay unset.
            infoVO.setUserID(memoryData.getLogonUserInfo().getUserID());
            infoVO.setUserName(memoryData.getLogonUserInfo().getName());
            infoVO.setPinsCode(memoryData.getLogonUserInfo().getPinsCode());
            infoVO.setSessionID(memoryData.getLogonUserInfo().getSessionID());
        }
        // 行情信息
        if (quotationServer != null) {
            // Server fields stay unset when no server list is available.
            infoVO.setHttpPort(quotationServer.getHttpPort());
            infoVO.setIp(quotationServer.getIP());
            infoVO.setSocketPort(quotationServer.getSocketPort());
            infoVO.setScheme(quotationServer.getScheme());
        }
        infoVO.setHuibaUrl(memoryData.getZHYHNPFrontMachineURL());
        // 行情市场映射
        ArrayList<QuotationStartInfoVO.FrameMarketInfo> marketInfoList = getMarketList();
        infoVO.setMarketList(marketInfoList);

        // 行情分享信息
        QuotationShareVO shareVO = new QuotationShareVO();
        // Sharing is switched on with a fixed logo, a share page under the information URL, and
        // app IDs for QQ, WeChat and Weibo.
        shareVO.setShowShare(true);
        shareVO.setBitmap(R.drawable.logo);
        shareVO.setLogoURL("http://files.example:30300/filestore/images/market/logo1.png");
        shareVO.setShareURL(memoryData.getNPInformationURL() + "/zhyh_hq.html?");
        shareVO.setQqAppID("YOUR_QQ_APP_ID");
        shareVO.setWeixinAppID("YOUR_WEIXIN_APP_ID");
        shareVO.setWeiboAppID("YOUR_WEIBO_APP_ID");
        infoVO.setQuotationShareVO(shareVO);

        // Single-market mode, titled with the main_hq string.
        infoVO.setSingleMarket(true);
        QuotationStartInfoVO.ChangeInfo changeInfo = new QuotationStartInfoVO.ChangeInfo();
        changeInfo.titleStr = this.context.getString(R.string.main_hq);
        infoVO.setChangeInfo(changeInfo);
        // A positive market ID takes trade types from that market's tradeTypes string; otherwise
        // the default 1, 3, 4 is used. If the market is not in the list or its string is empty,
        // trade types stay unset.
        if (MemoryData.getInstance().getMarketID() > 0) {
            ArrayList<MarketResponseVO.MarketInfo> marketList = MemoryData.getInstance().getAllMarketInfo(context);
            if (marketList != null && marketList.size() > 0) {
                for (MarketResponseVO.MarketInfo marketInfo : marketList) {
                    if (marketInfo.getMarketID() == MemoryData.getInstance().getMarketID()) {
                        String tradeTypes = marketInfo.getTradeTypes();
                        if (TextUtils.isEmpty(tradeTypes)) {
                            return infoVO;
                        }
                        String[] trades = tradeTypes.split(";");
                        if (trades == null || trades.length == 0) {
                            return infoVO;
                        }
                        ArrayList<Integer> changeTradeList = new ArrayList<Integer>();
                        for (int i = 0; i < trades.length; i++) {
                            // Each code maps to 1, 3 or 4: codes 8, 1 and 10 become 1, codes 3 and
                            // 11 become 3, codes 4 and 12 become 4, and other codes are dropped.
                            // Example: "8;11;5" gives [1, 3], and "1;10" gives [1, 1]. A
                            // non-numeric entry throws NumberFormatException out of this method.
                            if (8 == Integer.parseInt(trades[i])) {
                                changeTradeList.add(1);
                            } else if (1 == Integer.parseInt(trades[i]) || 10 == Integer.parseInt(trades[i])) {
                                changeTradeList.add(1);
                            } else if (3 == Integer.parseInt(trades[i]) || 11 == Integer.parseInt(trades[i])) {
                                changeTradeList.add(3);
                            } else if (4 == Integer.parseInt(trades[i]) || 12 == Integer.parseInt(trades[i])) {
                                changeTradeList.add(4);
                            }
                        }
                        int[] changeTradeArr = new int[changeTradeList.size()];
                        for (int i = 0; i < changeTradeList.size(); i++) {
                            changeTradeArr[i] = changeTradeList.get(i);
                        }
                        infoVO.setTradeTypes(changeTradeArr);
                        // Stops at the first market whose ID matches.
                        break;
                    }

                }
            }
        } else {
            infoVO.setTradeTypes(new int[]{1, 3, 4});// 设置行情普通交易显示
        }
        return infoVO;
    }

    /**
     * 组装所有行情市场数据
     */
    public ArrayList<QuotationStartInfoVO.FrameMarketInfo> getMarketList() {
        ArrayList<QuotationStartInfoVO.FrameMarketInfo> allHQMarketList = new ArrayList<QuotationStartInfoVO.FrameMarketInfo>();
        ArrayList<MarketResponseVO.MarketInfo> marketList = MemoryData.getInstance().getAllMarketInfo(context);
        if (marketList != null) {
            for (MarketResponseVO.MarketInfo mInfo : marketList) {
                // A market ID of zero or below lets every market add entries; a positive ID limits
                // this to the first matching market. With nothing found, the result is an empty
                // list, not null.
                if (MemoryData.getInstance().getMarketID() <= 0) {
                    List<QuotationStartInfoVO.FrameMarketInfo> hqMarketList = getHqMarketByMarketInfo(mInfo);
                    if (hqMarketList != null) {
                        allHQMarketList.addAll(hqMarketList);
                    }
                } else {
                    if (mInfo.getMarketID() == MemoryData.getInstance().getMarketID()) {
                        List<QuotationStartInfoVO.FrameMarketInfo> hqMarketList = getHqMarketByMarketInfo(mInfo);
                        if (hqMarketList != null) {
                            allHQMarketList.addAll(hqMarketList);
                        }
                        break;
                    }
                }
            }
            // The first entry is renamed in place and its customMarketID set to its hqMarketID. A
            // copy with another name and an "sm" suffix is then appended. Example: hqMarketID "A1"
            // yields custom IDs "A1" and "A1sm".
            if (allHQMarketList.size() > 0) {
                QuotationStartInfoVO.FrameMarketInfo newMarketInfo = allHQMarketList.get(0);
                newMarketInfo.marketName = context.getString(R.string.quotation_market_gjwj);
                newMarketInfo.customMarketID = newMarketInfo.hqMarketID;
                QuotationStartInfoVO.FrameMarketInfo fmi = new QuotationStartInfoVO.FrameMarketInfo();
                fmi.frameworkTradeType = newMarketInfo.frameworkTradeType;
                fmi.tradeType = newMarketInfo.tradeType;
                fmi.marketID = newMarketInfo.marketID;
                fmi.hqMarketID = newMarketInfo.hqMarketID;
                fmi.marketName = context.getString(R.string.quotation_title_xgsm);
                fmi.tradeModeIds = newMarketInfo.tradeModeIds;
                fmi.marketLogo = newMarketInfo.marketLogo;
                fmi.customMarketID = fmi.hqMarketID + "sm";

                allHQMarketList.add(fmi);
            }
        }
        return allHQMarketList;
    }

    /**
     * 根据市场信息获取市场行情数据
     */
    public ArrayList<QuotationStartInfoVO.FrameMarketInfo> getHqMarketByMarketInfo(MarketResponseVO.MarketInfo mInfo) {
        String hqIM = "";
        // Prefers the HQIM6 string and falls back to HQI when HQIM6 is empty.
        if (!TextUtils.isEmpty(mInfo.getHQIM6())) {
            hqIM = mInfo.getHQIM6();
        } else {
            hqIM = mInfo.getHQI();
        }
        if (!TextUtils.isEmpty(hqIM)) {
            ArrayList<QuotationStartInfoVO.FrameMarketInfo> fmList = null;
            // Entries are separated by ";" and each has the form "tradeType|hqMarketID". Example:
            // "1|A1;3|B2" yields (1, A1) and (3, B2), both with this market's name, logo and ID.
            String markets[] = hqIM.split(";");
            if (markets != null && markets.length != 0) {
                fmList = new ArrayList<QuotationStartInfoVO.FrameMarketInfo>();
                for (int i = 0; i < markets.length; i++) {
                    String mStr = markets[i];
                    if (TextUtils.isEmpty(mStr)) {
                        continue;
                    }
                    String mInfos[] = mStr.split("\\|");
                    // Blank entries and entries without exactly two parts are skipped; a
                    // non-numeric trade type makes Integer.valueOf throw.
                    if (mInfos == null || 2 != mInfos.length) {
                        continue;
                    }
                    QuotationStartInfoVO.FrameMarketInfo fm = new QuotationStartInfoVO.FrameMarketInfo();
                    fm.tradeType = Integer.valueOf(mInfos[0]);
                    fm.hqMarketID = mInfos[1];
                    fm.marketName = mInfo.getName();
                    fm.marketLogo = mInfo.getLogo();
                    fm.marketID = mInfo.getMarketID();
                    fmList.add(fm);
                }
            }
            // Can be an empty list when every entry was skipped.
            return fmList;
        } else {
            // Returns null, not an empty list, when both strings are empty; getMarketList checks
            // for this.
            return null;
        }
    }

    public void setDefaultMarket(I_QuotationInterface quotationInterface) {
        try {
            SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context);
            // Runs only while the preference flag is unset. An exception is printed before the
            // flag is set, so the next call tries again.
            if (!sharedPreferenceUtils.getDefaultHqMarket()) {
                QuotationSettingVO quotationSettingVO = quotationInterface.getQuotationSettings(context);
                QuotationSettingVO newQuotationSettingVO = new QuotationSettingVO();

                // The new settings object takes the time-space, my-commodity and style values from
                // the current settings and gets a rebuilt market sort.
                newQuotationSettingVO.setAskDataForTimeSpace(quotationSettingVO.getAskDataForTimeSpace());
                newQuotationSettingVO.setMyCommodity(quotationSettingVO.getMyCommodity());
                newQuotationSettingVO.setStyle(quotationSettingVO.getStyle());

                String marketJSON = quotationSettingVO.getMarketSort();
                List<MarketSortVO> marketSortVOs = MarketSortVO.getMarketSortListFromJson(marketJSON);
                // When saved sort data parses, "99992" is put at the front of the selection for
                // trade type 1 unless it is already there. Only the first trade-type-1 entry is
                // changed.
                if (marketSortVOs != null) {
                    for (int i = 0; i < marketSortVOs.size(); i++) {
                        if (marketSortVOs.get(i).getTradeType() == 1) {
                            List<String> selectedMarketList = marketSortVOs.get(i).selectedMarketList;
                            if (selectedMarketList == null) {
                                selectedMarketList = new ArrayList<String>();
                            }
                            if (!selectedMarketList.contains("99992")) {
                                selectedMarketList.add(0, "99992");
                            }
                            marketSortVOs.get(i).selectedMarketList = selectedMarketList;
                            break;
                        }
                    }
                } else {
                    // Without saved sort data, one entry is built for each Config.TRADE_TYPE
                    // value. All are empty except trade type 1, which gets "99992".
                    marketSortVOs = new ArrayList<MarketSortVO>();
                    int[] trades = Config.TRADE_TYPE;
                    for (int i = 0; i < trades.length; i++) {
                        List<String> selectedMarketList = new ArrayList<String>();
                        if (trades[i] == 1) {
                            selectedMarketList.add(0, "99992");
                        }
                        MarketSortVO marketSortVO = new MarketSortVO();
                        marketSortVO.tradeType = trades[i] + "";
                        marketSortVO.selectedMarketList = selectedMarketList;
                        marketSortVOs.add(marketSortVO);
                    }
                }
                // The list is turned back into JSON and saved through the quotation interface
                // before the flag is set.
                newQuotationSettingVO.setMarketSort(MarketSortVO.getJSONString(marketSortVOs));
                quotationInterface.setQuotationSettingVO(context, newQuotationSettingVO);
                sharedPreferenceUtils.setDefaultHqMarket();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
