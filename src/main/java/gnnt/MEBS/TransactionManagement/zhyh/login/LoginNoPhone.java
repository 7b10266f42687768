/*
 * Runs a trader login that does not use a phone. It builds and sorts trade modes from the mode
 * lists cached in MemoryData, attaches the matching server URLs to each mode and picks the first
 * usable one. It then makes three requests in a fixed order: getNumber gets a number and id and
 * turns them into an answer using the market secret; tradeLoginGetEncryption sends a DES-encoded
 * credential string with that answer and id and gets back the ic value; tradeLoginPost logs in to
 * the chosen mode's server with ic. Results build up in mTradeExtVO. The flow ends in
 * traderFlowComplete, in the password-change activity, or in traderFlowFail, and a rejected mode
 * can loop back to try the next one.
 */
package gnnt.MEBS.TransactionManagement.zhyh.login;

import Decoder.BASE64Decoder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.SecretVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.UserLoginReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.noPhone.GetEncryptStrSingleRequestVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.noPhone.GetNumberRequestVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.QueryTradeServerRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.UserLoginRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.noPhone.GetEncryptStrSingleResponseVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.GetNumberResponseVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.NewTraderLoginChangePwdActivity;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ThreadTry;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.DirectSellHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.SaleHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.util.MDEncrypt;
import gnnt.MEBS.TransactionManagement.zhyh.util.NoPhoneEncrypt.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.ReadDeviceID;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeServerUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The HTTP calls here block and are made on the calling thread. After each one the stop flag of
 * the supplied LoginThread is checked, and a stopped flow makes no callback at all.
 */
public class LoginNoPhone {

    /**
     * Must be an Activity when a password change is needed, because openChangePwdActivity casts it
     * to start the activity on the UI thread.
     */
    private Context mContext;

    private TradeMangerVO mTraderVO;

    private ITradeFlow mITradeFlowComplete;

    private TradeMangerExtVO mTradeExtVO;

    /**
     * May be null, in which case threadInterrupted always returns false and every step runs to its
     * end.
     */
    private LoginFlow.LoginThread thread;

    /**
     * Index into mTradeExtVO.getModeList() after sorting. It is -1 when no mode is selected, and
     * tradeLoginPost reads it to find the mode's server channel and URL.
     */
    private int mTradeModeIndex = -1;

    /**
     * answer, id and ic carry results from one step to the next. They start empty, so if the
     * server leaves a field out, the next request sends an empty string or the value kept from an
     * earlier attempt.
     */
    private String answer = "";
    private String id = "";
    private String ic = "";

    /**
     * Dismissed only just before the password-change activity opens; on other outcomes it is left
     * for the callback owner.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Makes a new, empty TradeMangerExtVO. It is not linked to traderVO until login runs.
     */
    public LoginNoPhone(Context context, TradeMangerVO traderVO, ITradeFlow mITradeFlowComplete, LoginFlow.LoginThread loginThread, ProgressDialog progressDialog) {
        this.mContext = context;
        this.mTraderVO = traderVO;
        this.thread = loginThread;
        this.mITradeFlowComplete = mITradeFlowComplete;
        mTradeExtVO = new TradeMangerExtVO();
        this.mProgressDialog = progressDialog;
    }



    /**
     * Entry point, and it must run first: linking the trader VO lets later steps read
     * getTradeVO().isSupportM6() without a null ext trade VO.
     */
    public void login() {
        mTradeExtVO.setTradeVO(mTraderVO);
        getTradeMode();
    }

    private static final String tag = LoginNoPhone.class.getName();

    //获取交易模式
    public void getTradeMode() {
        //获取交易模式列表
        List<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> noPhoneTradeVOs = MemoryData.getInstance().getNoPhoneTradeModeVOs();
        // A null or empty cached mode list ends the flow at once with failure text _java_0.
        if (null != noPhoneTradeVOs && noPhoneTradeVOs.size() != 0) {

            // Modes are added straight into the ext VO's own list, which is then sorted in place
            // and indexed by mTradeModeIndex.
            List<TradeModeVO> tradeModeVOList = mTradeExtVO.getModeList();

            for (NoPhoneTradeManagerVO.NoPhoneTradeModeVO mode : noPhoneTradeVOs) {
                TradeModeVO tradeModeVO = new TradeModeVO();
                // Each known trade mode id gets a fixed sort position from 0 to 7. "1" and "8"
                // share position 1, and any other id is skipped. For example, ids "4", "10" and
                // "7" give positions 5 and 0, and "7" is dropped.
                if ("10".equals(mode.getTradeModeId())) {
                    tradeModeVO.setModePxh(0);
                } else if ("1".equals(mode.getTradeModeId()) || "8".equals(mode.getTradeModeId())) {

                    tradeModeVO.setModePxh(1);
                } else if ("11".equals(mode.getTradeModeId())) {

                    tradeModeVO.setModePxh(2);
                } else if ("3".equals(mode.getTradeModeId())) {

                    tradeModeVO.setModePxh(3);
                } else if ("12".equals(mode.getTradeModeId())) {

                    tradeModeVO.setModePxh(4);
                } else if ("4".equals(mode.getTradeModeId())) {

                    tradeModeVO.setModePxh(5);
                } else if ("9".equals(mode.getTradeModeId())) {

                    tradeModeVO.setModePxh(6);
                } else if ("6".equals(mode.getTradeModeId())) {

                    tradeModeVO.setModePxh(7);
                } else {
                    continue;
                }
                tradeModeVO.setTradeModeId(mode.getTradeModeId());
                tradeModeVO.setTradeModeNm(mode.getName());
                tradeModeVO.setModeId(mode.getModuleId());
                tradeModeVOList.add(tradeModeVO);
            }
            // Reached when every cached id was unknown, so no mode is left to log in with.
            if (tradeModeVOList.size() == 0) {
                loginFail(null, null, MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_LoginNoPhone_java_1));
            } else {
                //对交易模式进行排序
                Collections.sort(tradeModeVOList);
                // Sorting with TradeModeVO's natural order comes before URL lookup and selection,
                // so every index used later refers to the sorted order.
                getTradeModeUrl();
            }
        } else {
            loginFail(null, null, MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_LoginNoPhone_java_0));
        }
    }

    //获取交易url
    private void getTradeModeUrl() {
        //交易url
        List<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> modeUrlVOList = MemoryData.getInstance().getNoPhoneTradeModeUrlVOs();
        // Without any cached URL entries no mode can be reached, so the flow fails with _java_2.
        if (null != modeUrlVOList && modeUrlVOList.size() != 0) {
            List<TradeModeVO> tradeModeVOList = mTradeExtVO.getModeList();
            for (TradeModeVO tradeModeVO : tradeModeVOList) {
                String id = tradeModeVO.getTradeModeId();
                // Collects every URL entry whose trade mode id matches this mode. A mode with no
                // match passes an empty list on.
                List<QueryTradeServerRepVO.ServerInfo> serverInfoList = new ArrayList<QueryTradeServerRepVO.ServerInfo>();
                for (NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO url : modeUrlVOList) {
                    if (url.getTradeModeId().equals(id)) {
                        QueryTradeServerRepVO.ServerInfo serverInfo = new QueryTradeServerRepVO.ServerInfo();
                        serverInfo.setTRADENAME(url.getTradeName());
                        serverInfo.setTRADEURL(url.getTradeUrl());
                        serverInfo.setTRADETYPE(url.getTradeType());
                        serverInfoList.add(serverInfo);
                    }
                }
                // Runs for every mode, with the M6 flag from the linked trader VO. The
                // getHttpCommunicateMode and getUrl values used in tradeLoginPost are read later
                // from these same TradeModeVO objects.
                TradeServerUtil.dealMultiTypeUrl(serverInfoList, tradeModeVO, mTradeExtVO, mTradeExtVO.getTradeVO().isSupportM6());
            }
            selectTradeModeDoLogin();
        } else {
            loginFail(null, null, MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_LoginNoPhone_java_2));
        }
    }

    // 挑选按照所有模式
    private void selectTradeModeDoLogin() {
        List<TradeModeVO> tradeModeVOList = mTradeExtVO.getModeList();

        // Reset on every call so that a retry after a rejected mode scans again from the top.
        // Modes already marked without permission or inactive fail the check below and are not
        // picked again.
        mTradeModeIndex = -1;
        for (int i = 0; i < tradeModeVOList.size(); i++) {
            TradeModeVO tradeModeVO = tradeModeVOList.get(i);
            if (tradeModeVO.isHasPermission() && tradeModeVO.isActivity()) {
                // Mode "6" can only be chosen when the trader supports M6. Any other mode with
                // permission and activity set qualifies.
                if (mTradeExtVO.getTradeVO().isSupportM6() || !tradeModeVO.getTradeModeId().equals("6")) {
                    mTradeModeIndex = i;
                    break;
                }
            }
        }
        // If no mode qualifies, the flow fails with _java_3 and makes no network request.
        if (mTradeModeIndex >= 0) {
            getNumber();
        } else {
            loginFail(null,null,MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_LoginNoPhone_java_3));
        }
    }

    /**
     * Parses the content as a JSON array of SecretVO and replaces the cached secret list. Null
     * content leaves the cache unchanged.
     */
    private void getSecret(String content) {
        if (content != null) {
            Gson gson = new Gson();
            List<SecretVO> list = gson.fromJson(content, new TypeToken<List<SecretVO>>() {
            }.getType());
            MemoryData.getInstance().setSecretList(list);
        }
    }

    /**
     * 获取int 类型、long类型的随机数
     */
    private void getNumber() {
        I_FrameworkInterface i_FrameworkInterface = MemoryData.getInstance().getI_FrameworkInterface();
        List<SecretVO> secretList = MemoryData.getInstance().getSecretList();
        // Secrets are loaded from the framework interface only when the cache is null or empty, so
        // later logins reuse the parsed list.
        if (secretList == null || secretList.size() == 0) {
            String secret = i_FrameworkInterface.getSecret();
            getSecret(secret);
        }

        HTTPCommunicate httpZyh = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        GetNumberRequestVO getNumberRequestVO = new GetNumberRequestVO();
        // The request carries the device ID read from the application context.
        getNumberRequestVO.setID(ReadDeviceID.getReadDeviceID(mContext.getApplicationContext()));
        GetNumberResponseVO getNumberResponseVO = (GetNumberResponseVO) httpZyh.getResponseVO(getNumberRequestVO);
        // If the thread was stopped during the request, the method returns without a callback.
        if (!threadInterrupted()) {
            // The answer is set only when the response, its result, its number and a secret for
            // the trader's market all exist. Otherwise the field keeps its earlier value,
            // including one from an earlier retry.
            if (getNumberResponseVO != null) {
                if (getNumberResponseVO.getResult() != null) {
                    if (getNumberResponseVO.getResult().getNumber() != null) {
                        int type = getNumberResponseVO.getResult().getNumberType();
                        long n = getNumberResponseVO.getResult().getNumberN();
                        SecretVO secret = MemoryData.getInstance().getSecretList(mTraderVO.getMarketId());
                        if (secret != null) {
                            answer = MDEncrypt.getMDEncrypt(type, n, secret.getA(), secret.getB());
                        }
                    }
                }
            }

            if (getNumberResponseVO != null) {
                if (getNumberResponseVO.getResult() != null) {
                    if (getNumberResponseVO.getResult().getId() != null) {
                        id = getNumberResponseVO.getResult().getId();
                    }
                }
            }

            // Moves on whether or not an answer and id were obtained; the next request simply
            // carries whatever the fields hold.
            tradeLoginGetEncryption();
        }
    }

    private void tradeLoginGetEncryption() {
        try {
            // Uses the device's current date with the default time zone, as a yyyy-MM-dd string.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = df.format(new Date());

            // Joins market id, trader, password and date with "+". For example, market M1, trader
            // T100 and password pw give "M1+T100+pw+" followed by the date string, which is then
            // DES-encoded with the default key.
            String strPwd = mTraderVO.getMarketId() + "+" + mTraderVO.getTrade() + "+" + mTraderVO.getTradePwd() + "+" + strDate;
            strPwd = DES.encodeUseDefaultKey(strPwd);
            HTTPCommunicate httpZhyh = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());

            GetEncryptStrSingleRequestVO getEncryptStrRequestVO = new GetEncryptStrSingleRequestVO();
            getEncryptStrRequestVO.setMarketID(mTraderVO.getMarketId());
            getEncryptStrRequestVO.setPassword(strPwd);
            getEncryptStrRequestVO.setUserID(mTraderVO.getTrade());

            getEncryptStrRequestVO.setAnswer(answer);
            getEncryptStrRequestVO.setId(id);
            GetEncryptStrSingleResponseVO rep = (GetEncryptStrSingleResponseVO) httpZhyh.getResponseVO(getEncryptStrRequestVO);
            if (!threadInterrupted()) {
                // A null response fails under method name "encryptstr" with no code or message.
                if (rep == null) {
                    loginFail("encryptstr", null, null);
                    return;
                }
                // Any non-negative return code counts as success.
                if (rep.getResult().getRetCode() >= 0) {
                    ic = rep.getResult().getJMC();
                    // A JMC value that starts with "gnnt" is unwrapped before use. The prefix is
                    // removed, the first two remaining characters are swapped and the result is
                    // Base64-decoded. For example, "gnntBAcd" becomes "BAcd", then "ABcd", and
                    // that is decoded. A remainder shorter than two characters throws, and the
                    // catch below reports it.
                    if (ic != null && ic.startsWith("gnnt")) {
                        String jmc = ic.substring(4);
                        jmc = jmc.substring(1, 2) + jmc.substring(0, 1) + jmc.substring(2);
                        BASE64Decoder decoder = new BASE64Decoder();
                        ic = new String(decoder.decodeBuffer(jmc));
                    }
                    // Only reached on success, so ic holds either the raw JMC or its decoded form.
                    tradeLoginPost();
                } else {
                    GnntLog.e(tag, "获取加密串协议");
                    GnntLog.e(tag, "市场id" + mTraderVO.getMarketId());
                    GnntLog.e(tag, "市场nm" + mTraderVO.getMarketNm());
                    GnntLog.e(tag, "交易员" + mTraderVO.getTrade());
                    GnntLog.e(tag, "获取加密串协议" + rep.getResult().getMessage());
                    loginFail("encryptstr", (int) rep.getResult().getRetCode(), rep.getResult().getMessage());
                }
            }
        } catch (Exception e) {
            // Catches DES, network and decoding errors alike and reports them as an "encryptstr"
            // failure with the exception message, unless the thread was stopped.
            e.printStackTrace();
            if (!threadInterrupted()) {
                loginFail("encryptstr", null, e.getMessage());
            }
        }
    }

    private void tradeLoginPost() {
        // Uses the server channel attached to the selected mode during URL lookup.
        HTTPCommunicate httpTrade = mTradeExtVO.getModeList().get(mTradeModeIndex).getHttpCommunicateMode();
        UserLoginReqVO reqVO = new UserLoginReqVO();
        reqVO.setUserID(mTraderVO.getTrade());
        reqVO.setPassword(mTraderVO.getTradePwd());
        reqVO.setIC(ic);
        // Sends the random key stored for this market and trader, which a successful login may
        // replace below.
        reqVO.setRandomKey(TradeLoginUtil.getRandomKey(mContext, mTraderVO.getMarketId(), mTraderVO.getTrade()));
        reqVO.setIsPhone(mTraderVO.getAccountType());
        UserLoginRepVO rep = (UserLoginRepVO) httpTrade.getResponseVO(reqVO);
        if (!threadInterrupted()) {
            if (rep == null) {
                loginFail("user_login", null, null);
                return;
            }
            // A non-negative return code means success, and the code itself becomes the session
            // id; for example, a code of 12345 is stored as "12345".
            if (rep.getResult().getRetcode() >= 0) {

                mTraderVO.setZhyUserId(MemoryData.getInstance().getZhyhUserID());
                mTradeExtVO.setSessonId(Long.toString(rep.getResult().getRetcode()));
                mTradeExtVO.getModeList().get(mTradeModeIndex).setStartLogin(true);
                mTradeExtVO.setLoginCheckModuleId(rep.getResult().getModuleID());
                mTradeExtVO.setLoginProtocolReturnTraderId(rep.getResult().getTraderId());
                mTradeExtVO.setLoginProtocolReturnTraderNm(rep.getResult().getTraderName());
                mTradeExtVO.setTraderType(rep.getResult().getUserType());
                mTradeExtVO.setLoginModeUrl(mTradeExtVO.getModeList().get(mTradeModeIndex).getUrl());

                // Set after a successful login, after the account type has been sent as the
                // IsPhone flag.
                mTraderVO.setAccountType("0");

                // A non-blank trader id from the server replaces the local one. The random key is
                // saved afterwards, so it is stored under the new id.
                String traderId = rep.getResult().getTraderId();
                if (traderId != null && traderId.trim().length() > 0) {
                    if (!mTraderVO.getTrade().equals(traderId)) {
                        mTraderVO.setTrade(traderId);
                    }
                }
                if (!TextUtils.isEmpty(rep.getResult().getRandomKey())) {
                    TradeLoginUtil.setRandomKey(mContext, mTraderVO.getMarketId(), mTraderVO.getTrade(), rep.getResult().getRandomKey());
                }

                //添加从接口请求到的额外的交易商登录信息
                List<TradeModeVO> list = mTradeExtVO.getModeList();
                // Runs for every listed mode, not only the one logged in. Mode "10" fetches a sale
                // style and mode "12" fetches a pending-order style, which is kept unless it is
                // -1. These are further blocking calls.
                if (list != null && list.size() > 0) {
                    for (TradeModeVO tradeModeVO : list) {
                        if (tradeModeVO.getTradeModeId().equals("10")) {
                            SaleHarmonize saleHarmonize = new SaleHarmonize(mTradeExtVO.getTradeVO().isSupportM6());
                            SaleStyleVO saleStyleVO = saleHarmonize.getSaleStyle(tradeModeVO.getUrl());
                            mTradeExtVO.setSaleStyleVO(saleStyleVO);
                        } else if (tradeModeVO.getTradeModeId().equals("12")) {
                            DirectSellHarmonize directSellHarmonize = new DirectSellHarmonize(mTradeExtVO.getTradeVO().isSupportM6());
                            int directSellStyle = directSellHarmonize.getPendingOrderStyle(tradeModeVO.getUrl());
                            if (directSellStyle != -1) {
                                mTradeExtVO.setDirectSellStyle(directSellStyle);
                            }
                        }
                    }
                }

                // With no callback, a successful login ends here silently and no password prompt
                // opens.
                if (mITradeFlowComplete != null) {
                    if (mTraderVO.isSupportM6()) {
                        boolean change = rep.getResult().isChangeTradePwd();
                        boolean change_fund = rep.getResult().isChangeFundPwd();
                        // A fund-password change is kept only if the semicolon-separated JSI
                        // contains "103" and the trader type is "1". For example, JSI "101;103"
                        // with type "1" keeps it, while JSI "101" clears it.
                        if (change_fund) {
                            String JSI = rep.getResult().getJSI();
                            boolean has_fund_permission = false;
                            if (!TextUtils.isEmpty(JSI)) {
                                String[] JSIs = JSI.split(";");
                                if (JSIs != null && JSIs.length > 0) {
                                    for (String strJsi : JSIs) {
                                        if (strJsi.equals("103")) {
                                            has_fund_permission = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            change_fund = has_fund_permission;
                            if (!mTradeExtVO.getTraderType().equals("1")) {
                                change_fund = false;
                            }
                        }

                        // 交易模式列表中有 "6" 时才要求修改资金密码
                        if (change_fund) {
                            // Checks only whether mode "6" is in the list, whatever its permission
                            // or activity state.
                            List<TradeModeVO> tradeModeVOList = mTradeExtVO.getModeList();
                            boolean has_permission = false;
                            for (TradeModeVO tradeModeVO : tradeModeVOList) {
                                if (tradeModeVO.getTradeModeId().equals("6")) {
                                    has_permission = true;
                                    break;
                                }
                            }
                            if (!has_permission) {
                                change_fund = false;
                            }
                        }

                        // Either flag opens the change screen, which then takes over completing
                        // the flow. With neither flag set, success is reported directly.
                        if (change_fund || change) {
                            //提示修改密码
                            openChangePwdActivity(change, change_fund);
                        } else {
                            mITradeFlowComplete.traderFlowComplete(mTradeExtVO);
                        }
                    } else {
                        // Without M6 support, only the trade-password flag is checked, and the
                        // fund password is never requested.
                        if (rep.getResult().isChangeTradePwd()) {
                            openChangePwdActivity(true, false);
                        } else {
                            mITradeFlowComplete.traderFlowComplete(mTradeExtVO);
                        }
                    }
                }
            } else {
                // For an M6 trader, this return code on mode "3" marks the mode inactive rather
                // than without permission. Selection then restarts and picks the next eligible
                // mode.
                if (mTradeExtVO.getTradeVO().isSupportM6()) {
                    TradeModeVO tradeModeVO = mTradeExtVO.getModeList().get(mTradeModeIndex);
                    if (tradeModeVO.getTradeModeId().equals("3") && rep.getResult().getRetcode() == -301300004000L) {
                        tradeModeVO.setActivity(false);
                        selectTradeModeDoLogin();
                        return;
                    }
                }
                // The current mode is always marked without permission and given the server
                // message as its tip. When tradeModePermission returns false, the flow retries
                // another mode if isAllModePermission allows it, or fails with _java_4. When it
                // returns true, the error is logged and reported with the server code.
                boolean tradeModePermission = TradeUtils.tradeModePermission(mTradeExtVO.getModeList().get(mTradeModeIndex).getTradeModeId(), rep.getResult().getRetcode(), mTraderVO.isSupportM6());
                mTradeExtVO.getModeList().get(mTradeModeIndex).setHasPermission(false);
                mTradeExtVO.getModeList().get(mTradeModeIndex).setNoPermissionTip(rep.getResult().getMessage());
                if (!tradeModePermission) {
                    if (!TradeLoginUtil.isAllModePermission(mTradeExtVO)) {
                        loginFail(null, null, MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_LoginNoPhone_java_4));
                    } else {
                        selectTradeModeDoLogin();
                    }
                } else {
                    GnntLog.e(tag, "交易登录协议" + rep.getResult().getMessage());
                    GnntLog.e(tag, "交易登录协议url" + mTradeExtVO.getModeList().get(mTradeModeIndex).getUrl());
                    GnntLog.e(tag, "交易员" + mTraderVO.getTrade());
                    GnntLog.e(tag, "交易登录协议--交易模式" + mTradeExtVO.getModeList().get(mTradeModeIndex).getTradeModeId());
                    loginFail("user_login", (int) rep.getResult().getRetcode(), rep.getResult().getMessage());
                }
            }
        }
    }

    /**
     * Checked after each blocking request so that a stopped login thread makes no callbacks.
     */
    private boolean threadInterrupted() {
        return thread != null && thread.isStop();
    }

    /**
     * Null arguments mean not applicable. The trader's unique tag is passed so the receiver can
     * tell which login failed.
     */
    private void loginFail(String method, Integer errorCode, String errorMsg) {
        if (mITradeFlowComplete != null) {
            mITradeFlowComplete.traderFlowFail(method, errorCode, errorMsg, mTraderVO.getTradeUniqueTag());
        }
    }

    /**
     * Requires mContext to be an Activity. The UI work is posted to the main thread because this
     * flow runs on the login thread.
     */
    private void openChangePwdActivity(final boolean isChangeTraderPwd, final boolean isChangeFundPwd) {
        Activity activity = (Activity) mContext;
        activity.runOnUiThread(new ThreadTry() {
            @Override
            public void runTry() {
                mProgressDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("change_trader_pwd", isChangeTraderPwd);
                intent.putExtra("change_fund_pwd", isChangeFundPwd);
                // The callback and ext VO reach the new activity through a static setter, not
                // through the intent, so the change screen can finish or fail the same flow.
                NewTraderLoginChangePwdActivity.setITradeFlowComplete(mITradeFlowComplete, mTradeExtVO);
                intent.setClass(mContext, NewTraderLoginChangePwdActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

}
