/*
 * Turns the mode and URL lists cached in MemoryData into the ordered mode list of a
 * TradeMangerExtVO and reports it to an ITradeFlow callback. login() starts a fixed chain.
 * getTradeMode builds and sorts the modes, getTradeModeUrl gives each mode a randomly chosen
 * server URL and records the one for mTradeModeId, and tradeLoginPost stamps the user id and
 * signals completion. A step whose cached list is null or empty ends the chain through loginFail
 * with a string-resource message. No thread is started, so the callback runs on the caller's
 * thread.
 */
package gnnt.MEBS.TransactionManagement.zhyh.login;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class LoginWebNoPhone {

    private static final String tag = LoginWebNoPhone.class.getName();

    /**
     * URL of the mode whose id equals mTradeModeId, read after URLs are assigned; it stays null
     * when no listed mode has that id.
     */
    private String mUrl;

    private TradeMangerExtVO mTradeExtVO;

    private TradeMangerVO mTraderVO;

    private String mTradeModeId;

    private ITradeFlow mITradeFlowComplete;

    /**
     * pTradeExtVO is read at once for its trader VO, so it must not be null; a null callback makes
     * both success and failure silent.
     */
    public LoginWebNoPhone(TradeMangerExtVO pTradeExtVO, String pTradeModeId, ITradeFlow pITradeFlowComplete) {
        mTradeExtVO = pTradeExtVO;
        mTraderVO = mTradeExtVO.getTradeVO();
        mTradeModeId = pTradeModeId;
        mITradeFlowComplete = pITradeFlowComplete;
    }

    public void login() {
        getTradeMode();
    }

    private void getTradeMode() {
        List<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> noPhoneTradeModeVOs = MemoryData.getInstance().getNoPhoneTradeModeVOs();
        if (noPhoneTradeModeVOs != null && noPhoneTradeModeVOs.size() != 0) {
            // Appends to the list held by mTradeExtVO without clearing it, so entries already
            // there are kept, sorted and given URLs too.
            List<TradeModeVO> modeList = mTradeExtVO.getModeList();
            for (NoPhoneTradeManagerVO.NoPhoneTradeModeVO noPhoneTradeModeVO : noPhoneTradeModeVOs) {
                TradeModeVO vo = new TradeModeVO();
                if (noPhoneTradeModeVO.getTradeModeId().equals(mTradeModeId)) {
                    vo.setStartLogin(true);
                }
                // Only ids "10", "1", "8", "3", "4", "9" and "6" are kept, with order keys 0, 1,
                // 1, 2, 3, 4 and 5; any other id hits continue and is dropped. For cached ids "6",
                // "10" and "5", the list gets two entries, keyed 5 and 0.
                if ("10".equals(noPhoneTradeModeVO.getTradeModeId())) {
                    vo.setModePxh(0);
                } else if ("1".equals(noPhoneTradeModeVO.getTradeModeId())) {
                    vo.setModePxh(1);
                } else if ("8".equals(noPhoneTradeModeVO.getTradeModeId())) {
                    vo.setModePxh(1);
                } else if ("3".equals(noPhoneTradeModeVO.getTradeModeId())) {
                    vo.setModePxh(2);
                } else if ("4".equals(noPhoneTradeModeVO.getTradeModeId())) {
                    vo.setModePxh(3);
                } else if ("9".equals(noPhoneTradeModeVO.getTradeModeId())) {
                    vo.setModePxh(4);
                } else if ("6".equals(noPhoneTradeModeVO.getTradeModeId())) {
                    vo.setModePxh(5);
                } else {
                    continue;
                }
                vo.setTradeModeId(noPhoneTradeModeVO.getTradeModeId());
                vo.setTradeModeNm(noPhoneTradeModeVO.getName());
                vo.setModeId(noPhoneTradeModeVO.getModuleId());
                modeList.add(vo);
            }

            if (modeList.size() == 0) {
                loginFail(null, null, MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_LoginWebNoPhone_java_1));
                return;
            }

            // Uses the ordering TradeModeVO defines as a Comparable.
            Collections.sort(modeList);
            getTradeModeUrl();
        } else {
            loginFail(null, null, MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_LoginWebNoPhone_java_0));
        }
    }

    private void getTradeModeUrl() {
        List<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs = MemoryData.getInstance().getNoPhoneTradeModeUrlVOs();
        if (noPhoneTradeModeUrlVOs != null && noPhoneTradeModeUrlVOs.size() != 0) {
            List<TradeModeVO> modeList = mTradeExtVO.getModeList();
            for (TradeModeVO tradeModeVO : modeList) {
                String id = tradeModeVO.getTradeModeId();
                List<String> urls = new ArrayList<>();
                for (NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO noPhoneTradeModeUrlVO : noPhoneTradeModeUrlVOs) {
                    if (noPhoneTradeModeUrlVO.getTradeModeId().equals(id)) {
                        urls.add(noPhoneTradeModeUrlVO.getTradeUrl());
                    }
                }

                if (urls.size() > 0) {
                    Random random = new Random();
                    // nextInt(n) yields 0 to n-1, so with three URLs for an id each one is picked
                    // with equal chance.
                    int index = random.nextInt(urls.size());
                    String modeUrl = urls.get(index);
                    // The flag passed is the opposite of isSupportM6.
                    if (mTraderVO.isSupportM6()) {
                        tradeModeVO.setHttpCommunicateMode(modeUrl, false);
                    } else {
                        tradeModeVO.setHttpCommunicateMode(modeUrl, true);
                    }
                }

                // If several modes share this id, the last one in sorted order sets mUrl.
                if (tradeModeVO.getTradeModeId().equals(mTradeModeId)) {
                    mUrl = tradeModeVO.getUrl();
                }
            }
            tradeLoginPost();
        } else {
            loginFail(null, null, MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_LoginWebNoPhone_java_2));
        }
    }

    private void tradeLoginPost() {
        mTraderVO.setZhyUserId(MemoryData.getInstance().getZhyhUserID());
        // mUrl may still be null here if no mode matched mTradeModeId.
        mTradeExtVO.setLoginModeUrl(mUrl);
        if (mITradeFlowComplete != null) {
            mITradeFlowComplete.traderFlowComplete(mTradeExtVO);
        }
    }

    private void loginFail(String protocolName, Integer retcode, String failMessage) {
        if (mITradeFlowComplete != null) {
            // Every call shown passes null for the protocol and return code; the failure is tagged
            // with the trader's unique tag.
            mITradeFlowComplete.traderFlowFail(protocolName, retcode, failMessage, mTraderVO.getTradeUniqueTag());
        }
    }
}
