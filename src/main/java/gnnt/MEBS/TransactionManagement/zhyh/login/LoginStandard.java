/*
 * Logs a trader into one market by running a fixed chain of blocking requests on the calling
 * thread, each step calling the next: fetch the market's trade modes, pick a mode and fetch its
 * server address, compute a challenge answer, fetch the encryption strings, then post the login to
 * the chosen mode's server. Results collect in one TradeMangerExtVO, which is handed to the
 * ITradeFlow callback on success, while every failure goes through loginFail. When the login reply
 * rejects the current mode, the mode is marked inactive or unpermitted and the chain restarts from
 * the server-address step. That restart picks the next qualifying mode, and it ends when no mode
 * qualifies. After success, a background thread checks the trader against a member record and
 * posts two login notices, each retried up to three times.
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
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.SecretVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.CheckUserLoginBrokeReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.GetNumberRequestVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.GetTradeModelReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.MarketLogonInfoRequestVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.QueryTradeServerReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.TradeLoginGetEncryptionReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.TradeLoginNoticeReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.UserLoginReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserLoginBrokeRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.GetNumberResponseVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.GetTradeModelRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MarketLogonInfoResponseVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.QueryTradeServerRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.TradeLoginGetEncryptionRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.TradeLoginNoticeRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.UserLoginRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.NewTraderLoginChangePwdActivity;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ThreadTry;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.DirectSellHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.SaleHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.MDEncrypt;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeServerUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.Collections;
import java.util.List;

/**
 * 标准交易登录流程
 */
public class LoginStandard {
    public static final String tag = LoginStandard.class.getName();
    /**
     * Credentials and market for this login. The trade id is overwritten in tradeLoginPost when
     * the login reply returns a different trader id, so the later background requests send the
     * returned id.
     */
    private TradeMangerVO mTraderVO;
    private Context mContext;
    private ITradeFlow mITradeFlowComplete;
    /**
     * Created per instance and filled along the chain with the sorted mode list, the server URLs,
     * the session id, the returned trader fields and the sale and pending-order styles; it is the
     * object passed to traderFlowComplete.
     */
    private TradeMangerExtVO mTradeExtVO;
    /**
     * Index into the mode list of the mode currently being logged in; getTradeServerUrlPost resets
     * it to -1 and sets it only when it sends a query for a mode.
     */
    private int mTradeModeIndex;
    /**
     * Polled after each request through threadInterrupted; a null thread means the login is never
     * treated as abandoned.
     */
    private LoginFlow.LoginThread thread;
    /**
     * Encryption string from the encryption reply, decoded when it carries the "gnnt" prefix; it
     * is sent as IC in the login request.
     */
    private String mDljmc;
    /**
     * Second encryption string from the same reply, sent as IC in the member check; it is
     * refreshed by tradeLoginGetEncryptionFromNm2Id when the trader id changes.
     */
    private String mJfjmc;
    /**
     * Challenge answer sent with the encryption request; getNumber sets it to "" when the number
     * reply is incomplete and leaves it untouched when no secret exists for the market.
     */
    private String md5;
    // 登录返回的交易员id与输入的不同时，需要再次获取加密串
    private boolean mIsAgainGetEncrpt = false;
    /**
     * Dismissed only when the password-change screen is opened; the caller owns it otherwise.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Address from dealMultiTypeUrl for the selected mode; it is stored as the login mode URL and
     * its IP part builds the message-system address.
     */
    private String modeUrl;
    /**
     * Set by verifyTraderOfMember to the returned BID, or to the literal "null" when the BID is
     * empty; it stays unset when the check fails, and tradeLoginSuccessNoticeZhyh then skips its
     * notice.
     */
    private String jjMemberId;

    /**
     * Only stores its arguments and creates the empty result object; no request is sent until
     * login is called.
     */
    public LoginStandard(Context context, TradeMangerVO mTraderVO, ITradeFlow ITradeFlowComplete, LoginFlow.LoginThread thread, ProgressDialog mProgressDialog) {
        this.mContext = context;
        this.mTraderVO = mTraderVO;
        this.mITradeFlowComplete = ITradeFlowComplete;
        this.thread = thread;
        this.mTradeExtVO = new TradeMangerExtVO();
        this.mProgressDialog = mProgressDialog;
    }

    /**
     * Each request step checks this right after its blocking call and returns without any callback
     * when it is true, so an abandoned login stays silent.
     */
    private boolean threadInterrupted() {
        boolean bool = false;
        if ((this.thread != null) && (this.thread.isStop())) {
            bool = true;
        }
        return bool;
    }

    /**
     * Entry point; it links the trader to the result object before the chain starts, so every
     * later step and the final callback see the same trader VO.
     */
    public void login() {
        this.mTradeExtVO.setTradeVO(this.mTraderVO);
        getTradeMode();
    }

    /**
     * First step: asks for the market's trade modes, turns each one it knows into a TradeModeVO
     * appended to the result's mode list, and then moves on to server selection.
     */
    private void getTradeMode() {
        HTTPCommunicate httpZyh = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        GetTradeModelReqVO req = new GetTradeModelReqVO();
        req.setPINSCODE(MemoryData.getInstance().getSfsbm());
        req.setMARKETID(mTraderVO.getMarketId());
        req.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
        GetTradeModelRepVO rep = (GetTradeModelRepVO) httpZyh.getResponseVO(req);
        if (threadInterrupted()) {
            return;
        }
        // Any non-zero return code is a failure here, reported under protocol "ztrademodelinfo"
        // with the server's code and message.
        if (rep.getResult().getRetCode() != 0L) {
            GnntLog.e(this.tag, "交易登录");
            GnntLog.e(this.tag, "市场id" + this.mTraderVO.getMarketId());
            GnntLog.e(this.tag, "市场nm" + this.mTraderVO.getMarketNm());
            GnntLog.e(this.tag, "交易员" + this.mTraderVO.getTrade());
            GnntLog.e(this.tag, "获取交易模式协议" + rep.getResult().getRetMessage());
            loginFail("ztrademodelinfo", (int) rep.getResult().getRetCode(), rep.getResult().getRetMessage());
        } else {
            List<GetTradeModelRepVO.TradeModelInfo> resultList = rep.getResultList().getTradeModelInfoList();
            if ((resultList != null) && (resultList.size() != 0)) {
                List<TradeModeVO> modeList = this.mTradeExtVO.getModeList();

                for (GetTradeModelRepVO.TradeModelInfo tradeModelInfo : resultList) {
                    TradeModeVO vo = new TradeModeVO();
                    // Each branch converts the numeric id to text and compares it to a literal, so
                    // it is a plain id match that assigns a display rank: 10→0, 1 or 8→1, 11→2,
                    // 3→3, 12→4, 4→5, 9→6, 6→7.
                    if ("10".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                        vo.setModePxh(0);
                    } else if (("1".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) || ("8".equals(Integer.toString(tradeModelInfo.getTradeModelID())))) {
                        vo.setModePxh(1);
                    } else if ("11".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                        vo.setModePxh(2);
                    } else if ("3".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                        vo.setModePxh(3);
                    } else if ("12".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                        vo.setModePxh(4);
                    } else if ("4".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                        vo.setModePxh(5);
                    } else if ("9".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                        vo.setModePxh(6);
                    } else {
                        // Any id outside that set is skipped and never reaches the mode list, so a
                        // market returning only unknown ids ends with an empty list and no server
                        // query.
                        if (!"6".equals(Integer.toString(tradeModelInfo.getTradeModelID()))) {
                            continue;
                        }
                        vo.setModePxh(7);
                    }
                    // The id sent in later requests comes from getTRADEMODELID, while the rank
                    // above was chosen from getTradeModelID.
                    vo.setTradeModeId(tradeModelInfo.getTRADEMODELID());
                    vo.setTradeModeNm(tradeModelInfo.getName());
                    vo.setTradeModeLogo(tradeModelInfo.getIcoURL());
                    vo.setModeId(tradeModelInfo.getMODULEID());
                    modeList.add(vo);
                }
                // Sorted by TradeModeVO's natural ordering before server selection, because
                // getTradeServerUrlPost takes the first qualifying mode in list order.
                Collections.sort(modeList);
                getTradeServerUrlPost();
            } else {
                // An empty or missing mode list fails with a local message and a null return code.
                loginFail("ztrademodelinfo", null, MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_LoginStandard_java_0));
                GnntLog.e(this.tag, "交易登录");
                GnntLog.e(this.tag, "市场id" + this.mTraderVO.getMarketId());
                GnntLog.e(this.tag, "市场nm" + this.mTraderVO.getMarketNm());
                GnntLog.e(this.tag, "交易员" + this.mTraderVO.getTrade());
                GnntLog.e(this.tag, "该市场没有交易模式");
            }
        }
    }

    /**
     * 交易登录失败的回调统一按照标准的回调
     *
     * @param protocolName
     * @param retcode
     * @param failMessage
     */
    private void loginFail(String protocolName, Integer retcode, String failMessage) {
        // A null callback drops the failure silently. The retcode is null when the failure was
        // detected locally rather than returned by a server.
        if (mITradeFlowComplete != null) {
            mITradeFlowComplete.traderFlowFail(protocolName, retcode, failMessage, mTraderVO.getTradeUniqueTag());
        }
    }

    /**
     * 获取交易服务器地址
     */
    private void getTradeServerUrlPost() {
        // Reset so the index reflects only the mode chosen in this pass; when the chain restarts
        // after a rejected login, the loop searches the list again from the start.
        mTradeModeIndex = -1;
        HTTPCommunicate httpZyh = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        QueryTradeServerReqVO req = new QueryTradeServerReqVO();
        req.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
        req.setPINSCODE(MemoryData.getInstance().getSfsbm());
        req.setMARKETID(mTraderVO.getMarketId());
        List<TradeModeVO> modes = this.mTradeExtVO.getModeList();
        QueryTradeServerRepVO rep = null;
        // Takes the first mode in sorted order that both has permission and is active, and sends
        // exactly one query for it. Modes already rejected by tradeLoginPost fail one of these
        // flags and are passed over.
        for (int i = 0; i < modes.size(); i++) {

            TradeModeVO vo = modes.get(i);
            if ((vo.isHasPermission()) && (vo.isActivity())) {
                // Mode "8" is queried without the M6 check below.
                if (vo.getTradeModeId().equals("8")) {
                    req.setTRADEMODELID(vo.getTradeModeId());
                    mTradeModeIndex = i;
                    rep = (QueryTradeServerRepVO) httpZyh.getResponseVO(req);
                    break;
                }
                // Mode "6" is passed over when the trader does not support M6, so the search
                // continues with the next mode.
                if (!mTraderVO.isSupportM6() && vo.getTradeModeId().equals("6")) {
                    continue;
                }
                req.setTRADEMODELID(vo.getTradeModeId());
                mTradeModeIndex = i;
                rep = (QueryTradeServerRepVO) httpZyh.getResponseVO(req);
                break;
            }
        }
        if (threadInterrupted()) {
            return;
        }
        // A null reply here means no mode qualified, which also ends any restart loop from
        // tradeLoginPost.
        if (rep == null) {
            loginFail("tradeserverinfo", null, MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_LoginStandard_java_1));
            return;
        }
        // Only a return code of exactly zero counts as success in this query.
        if (rep.getResult().getRetcode() != 0L) {
            GnntLog.e(this.tag, " 获取交易服务器地址");
            GnntLog.e(this.tag, "市场id" + this.mTraderVO.getMarketId());
            GnntLog.e(this.tag, "市场nm" + this.mTraderVO.getMarketNm());
            GnntLog.e(this.tag, "交易员" + this.mTraderVO.getTrade());
            GnntLog.e(this.tag, rep.getResult().getRetMessage());
            loginFail("tradeserverinfo", (int) rep.getResult().getRetcode(), rep.getResult().getRetMessage());
        } else {
            // Safe to index here: a non-null reply means the loop set mTradeModeIndex before
            // sending the query.
            TradeModeVO vo = this.mTradeExtVO.getModeList().get(this.mTradeModeIndex);
            // The reply records are applied to the selected mode and the result object, and the
            // returned address is kept for the login result.
            modeUrl = TradeServerUtil.dealMultiTypeUrl(rep.getResultList().getREC(), vo, this.mTradeExtVO, mTraderVO.isSupportM6());
            TradeModeVO messageSysModeVO = new TradeModeVO();
            String IP = IpUtil.getIP(modeUrl);
            // The message-system address is the IP part of the mode URL plus a fixed servlet path.
            // It is stored as a separate mode VO, not added to the mode list.
            messageSysModeVO.setHttpCommunicateMode(IP + "/msv-frontend/mobileHttpServlet", false);
            mTradeExtVO.setMessageSysModeVO(messageSysModeVO);
            // Continues to the challenge step, which leads to the encryption request and the login
            // post.
            getNumber();
        }
    }

    /**
     * 获取指定交易模式的交易服务器地址
     *
     * @return false when the login ends here: the query failed, reported through loginFail, or
     *         the login was abandoned
     */
    private boolean getTradeServerUrlPost(TradeModeVO pTradeModeVO) {

        // Variant used after a successful login to fill server data for an extra mode (10, 12 or
        // 6) that was not the one logged into. It does not touch mTradeModeIndex or modeUrl.
        HTTPCommunicate httpZyh = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        QueryTradeServerReqVO req = new QueryTradeServerReqVO();
        req.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
        req.setPINSCODE(MemoryData.getInstance().getSfsbm());
        req.setMARKETID(mTraderVO.getMarketId());
        req.setTRADEMODELID(pTradeModeVO.getTradeModeId());
        QueryTradeServerRepVO rep = (QueryTradeServerRepVO) httpZyh.getResponseVO(req);
        if (threadInterrupted()) {
            return false;
        }
        // Unlike the no-argument version, only a negative return code fails here, so a positive
        // code is treated as success.
        if (rep.getResult().getRetcode() < 0L) {

            GnntLog.e(this.tag, " 获取交易服务器地址");

            GnntLog.e(this.tag, "市场id" + this.mTraderVO.getMarketId());
            GnntLog.e(this.tag, "市场nm" + this.mTraderVO.getMarketNm());
            GnntLog.e(this.tag, "交易员" + this.mTraderVO.getTrade());
            GnntLog.e(this.tag, rep.getResult().getRetMessage());
            loginFail("tradeserverinfo", (int) rep.getResult().getRetcode(), rep.getResult().getRetMessage());
            return false;
        } else {
            TradeServerUtil.dealMultiTypeUrl(rep.getResultList().getREC(), pTradeModeVO, this.mTradeExtVO, mTraderVO.isSupportM6());
        }
        return true;
    }

    /**
     * Parses a JSON array into SecretVO objects and replaces the shared secret list; a null string
     * leaves the stored list unchanged.
     */
    private void getSecret(String result) {
        if (result != null) {
            Gson gson = new Gson();
            List<SecretVO> secretList = gson.fromJson(result, new TypeToken<List<SecretVO>>() {
            }.getType());
            MemoryData.getInstance().setSecretList(secretList);
        }
    }

    // 获取密钥对
    private void getNumber() {
        // Without a framework interface, the challenge is skipped and the encryption request is
        // sent with md5 as it stands: null on a first login, or the value from an earlier pass.
        I_FrameworkInterface i_frameworkInterface = MemoryData.getInstance().getI_FrameworkInterface();
        if (i_frameworkInterface == null) {
            tradeLoginGetEncryption();
        } else {
            List<SecretVO> secretList = MemoryData.getInstance().getSecretList();
            // The secret list is loaded from the framework only when it is missing or empty, so
            // later logins reuse the list already cached in MemoryData.
            if (secretList == null || secretList.size() == 0) {
                String secret = i_frameworkInterface.getSecret();
                getSecret(secret);
            }
            HTTPCommunicate httpZyh = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
            GetNumberRequestVO getNumberRequestVO = new GetNumberRequestVO();
            getNumberRequestVO.setID(MemoryData.getInstance().getSfsbm());

            GetNumberResponseVO getNumberResponseVO = (GetNumberResponseVO) httpZyh.getResponseVO(getNumberRequestVO);
            if (threadInterrupted()) {
                return;
            }
            // A complete reply gives the number's type and value, which MDEncrypt combines with
            // the market's secret pair A and B to form the answer.
            if (getNumberResponseVO != null && getNumberResponseVO.getResult() != null && getNumberResponseVO.getResult().getNumber() != null) {
                int type = getNumberResponseVO.getResult().getNumberType();
                long n = getNumberResponseVO.getResult().getNumberN();
                SecretVO secret = MemoryData.getInstance().getSecretList(mTraderVO.getMarketId());
                // When no secret matches this market, md5 keeps its previous value instead of
                // being recomputed.
                if (secret != null) {
                    md5 = MDEncrypt.getMDEncrypt(type, n, secret.getA(), secret.getB());
                }
            } else {
                // An incomplete or null reply sends an empty answer instead of failing the login.
                md5 = "";
            }
            tradeLoginGetEncryption();
        }
    }

    /**
     * Any exception here, including one from decoding, is printed and reported through
     * loginFail.
     */
    private void tradeLoginGetEncryption() {
        // Sends the trader's id and password with the challenge answer and stores the two
        // encryption strings before the login post.
        try {
            HTTPCommunicate httpZhyh = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
            TradeLoginGetEncryptionReqVO req = new TradeLoginGetEncryptionReqVO();
            req.setSFSBM(MemoryData.getInstance().getSfsbm());
            req.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
            // Sent as the fixed value -1, the same as in the retry method and the member notice.
            req.setHYBH("-1");
            req.setSCBH(mTraderVO.getMarketId());
            req.setJYZH(mTraderVO.getTrade());
            req.setJYMM(mTraderVO.getTradePwd());
            req.setAnswer(md5);
            TradeLoginGetEncryptionRepVO rep = (TradeLoginGetEncryptionRepVO) httpZhyh.getResponseVO(req);
            if (threadInterrupted()) {
                return;
            }
            // Any non-zero return code is reported under protocol "encryptstr".
            if (rep.getResult().getRetcode() != 0L) {
                GnntLog.e(this.tag, "获取加密串协议");

                GnntLog.e(this.tag, "市场id" + this.mTraderVO.getMarketId());
                GnntLog.e(this.tag, "市场nm" + this.mTraderVO.getMarketNm());
                GnntLog.e(this.tag, "交易员" + this.mTraderVO.getTrade());
                GnntLog.e(this.tag, "获取加密串协议" + rep.getResult().getMessage());
                loginFail("encryptstr", (int) rep.getResult().getRetcode(), rep.getResult().getMessage());
            } else {
                this.mDljmc = rep.getResult().getDLJMC();
                if ((this.mDljmc != null) && (this.mDljmc.startsWith("gnnt"))) {
                    // 去掉前缀并交换前两个字符后再做Base64解码
                    String jmc = this.mDljmc.substring(4);
                    // After the four-character prefix is removed, the first two characters swap
                    // places, so "gnntXYrest" becomes "YXrest", and the result is Base64-decoded
                    // into the IC string. A value without the prefix is used as received.
                    jmc = jmc.substring(1, 2) + jmc.substring(0, 1) + jmc.substring(2);
                    BASE64Decoder decoder = new BASE64Decoder();
                    this.mDljmc = new String(decoder.decodeBuffer(jmc));
                }
                this.mJfjmc = rep.getResult().getJYJMC();
                tradeLoginPost();
            }
        } catch (Exception e) {
            // A failure while decoding lands here as well. It is reported under "encryptstr" with
            // a null code, unless the login has already been abandoned.
            e.printStackTrace();
            if (!threadInterrupted()) {
                loginFail("encryptstr", null, e.getMessage());
            }
        }
    }

    /**
     * 使用用户名登录、但需要使用交易员id时，用交易员id重新获取加密串
     */
    private boolean tradeLoginGetEncryptionFromNm2Id() {
        // Runs on the background thread after a successful login whose reply changed the trader
        // id. At that point getTrade already returns the new id, so both requests are sent for it.
        String md5 = null;
        // This local md5 hides the field, so the field and the login's IC string are left as they
        // were. Unlike the main chain, no step here checks for an abandoned login.
        HTTPCommunicate httpZyh = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        GetNumberRequestVO getNumberRequestVO = new GetNumberRequestVO();
        getNumberRequestVO.setID(MemoryData.getInstance().getSfsbm());
        GetNumberResponseVO getNumberResponseVO = (GetNumberResponseVO) httpZyh.getResponseVO(getNumberRequestVO);
        if (getNumberResponseVO != null && getNumberResponseVO.getResult() != null && getNumberResponseVO.getResult().getNumber() != null) {
            int type = getNumberResponseVO.getResult().getNumberType();
            long n = getNumberResponseVO.getResult().getNumberN();
            SecretVO secret = MemoryData.getInstance().getSecretList(mTraderVO.getMarketId());
            if (secret != null) {
                md5 = MDEncrypt.getMDEncrypt(type, n, secret.getA(), secret.getB());
            }
        } else {
            md5 = "";
        }
        HTTPCommunicate httpZhyh = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        TradeLoginGetEncryptionReqVO req = new TradeLoginGetEncryptionReqVO();
        req.setSFSBM(MemoryData.getInstance().getSfsbm());
        req.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
        req.setHYBH("-1");
        req.setSCBH(mTraderVO.getMarketId());
        req.setJYZH(mTraderVO.getTrade());
        req.setJYMM(mTraderVO.getTradePwd());
        req.setAnswer(md5);
        TradeLoginGetEncryptionRepVO rep = (TradeLoginGetEncryptionRepVO) httpZhyh.getResponseVO(req);
        // A failure only logs and returns false, which makes the caller skip the member check. No
        // loginFail is sent, because success was already reported.
        if (rep.getResult().getRetcode() != 0L) {
            GnntLog.e(this.tag, "获取加密串协议-从用户名登录切换到交易员id");

            GnntLog.e(this.tag, "市场id" + this.mTraderVO.getMarketId());
            GnntLog.e(this.tag, "市场nm" + this.mTraderVO.getMarketNm());
            GnntLog.e(this.tag, "交易员" + this.mTraderVO.getTrade());
            GnntLog.e(this.tag, "获取加密串协议" + rep.getResult().getMessage());
            return false;
        } else {
            // Only the member-check string is refreshed, because the login itself is already done.
            this.mJfjmc = rep.getResult().getJYJMC();
            return true;
        }
    }

    /**
     * 验证经济会员的交易员
     */
    private void verifyTraderOfMember() {
        // Sends the check to the logged-in mode's server with the password and the second
        // encryption string.
        TradeModeVO vo = mTradeExtVO.getModeList().get(mTradeModeIndex);
        HTTPCommunicate httpTrade = vo.getHttpCommunicateMode();
        CheckUserLoginBrokeReqVO req = new CheckUserLoginBrokeReqVO();
        req.setUserID(mTraderVO.getTrade());
        req.setPassword(mTraderVO.getTradePwd());
        req.setIC(mJfjmc);
        CheckUserLoginBrokeRepVO rep = (CheckUserLoginBrokeRepVO) httpTrade.getResponseVO(req);
        String noAuthorMsg = null;

        if (MemoryData.getInstance().getMemberId() == 0)
            noAuthorMsg =  mContext.getString(R.string.tm_jjMember_no_Checking_in);
        else
            noAuthorMsg =  mContext.getString(R.string.tm_jjMember_no_Checking_in_custom_member);
        // On a negative return code, jjMemberId is left unchanged, so the later member notice
        // returns early.
        if (rep.getResult().getRetcode() < 0L) {
            GnntLog.e(this.tag, "经济会员协议" + mTraderVO.getTrade());
            GnntLog.e(this.tag, "经济会员协议" + rep.getResult().getMessage());
            GnntLog.e(this.tag, "经济会员协议retcode" + rep.getResult().getRetcode());
            GnntLog.e(this.tag, "交易员" + mTradeExtVO.getTradeVO().getTrade());
            GnntLog.e(this.tag, "经济会员议交易系统=" + mTradeExtVO.getModeList().get(mTradeModeIndex).getTradeModeId());
            GnntLog.e(this.tag, "经济会员协议-url" + mTradeExtVO.getModeList().get(mTradeModeIndex).getUrl());
        } else {
            String bid = rep.getResult().getBID();
            if (TextUtils.isEmpty(bid)) {
                GnntLog.e(this.tag, "经济会员协议" + rep.getResult().getMessage());
                GnntLog.e(this.tag, "经济会员议交易系统=" + mTradeExtVO.getModeList().get(mTradeModeIndex).getTradeModeId());
                GnntLog.e(this.tag, "交易员" + mTradeExtVO.getTradeVO().getTrade());
                GnntLog.e(this.tag, "经济会员协议-url" + mTradeExtVO.getModeList().get(mTradeModeIndex).getUrl());
                GnntLog.e(this.tag, "经济会员协议-服务端没有返回BID");
                // An empty BID is replaced by the text "null". That value is non-empty, so the
                // member notice is still sent and carries this text.
                bid = "null";
            }
            jjMemberId = bid;
        }
    }

    /**
     * 交易登陆成功后，通知掌上交易系统
     */
    private void tradeLoginSuccessNoticeZyh(TradeMangerExtVO tradeExtVO, Context context) {
        //向掌上交易系统通知交易登陆结果，
        MarketLogonInfoRequestVO req = new MarketLogonInfoRequestVO();
        req.setPinsCode(MemoryData.getInstance().getSfsbm());
        // The market id is parsed as an int; a non-numeric id throws here, and the background
        // thread's catch logs it.
        req.setMarketID(Integer.parseInt(tradeExtVO.getTradeVO().getMarketId()));
        req.setSessionID(MemoryData.getInstance().getZhyhSessionID());
        req.setTraderID(tradeExtVO.getTradeVO().getTrade());
        HTTPCommunicate httpZyh = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
        MarketLogonInfoResponseVO infoResponseVO;
        // Up to three attempts, stopping at the first reply with return code zero. A null reply or
        // a non-zero code counts as a failed attempt and only logs.
        for (int i = 0; i < 3; i++) {
            infoResponseVO = (MarketLogonInfoResponseVO) httpZyh.getResponseVO(req);
            if (infoResponseVO == null || infoResponseVO.getResult().getRetCode() != 0L) {
                if (infoResponseVO != null) {
                    GnntLog.e(this.tag, "登录成功通知宗易汇协议失败" + infoResponseVO.getResult().getRetCode());
                    GnntLog.e(this.tag, "登录成功通知宗易汇协议失败" + infoResponseVO.getResult().getRetMessage());
                }
                GnntLog.e(this.tag, "交易员" + tradeExtVO.getTradeVO().getTrade());
                GnntLog.e(this.tag, "交易员登录成功通知宗易汇协议url" + tradeExtVO.getModeList().get(mTradeModeIndex).getUrl());
                GnntLog.e(this.tag, "交易员登录成功通知宗易汇协议--交易模式" + tradeExtVO.getModeList().get(mTradeModeIndex).getTradeModeId());
            } else
                break;
        }
    }

    /**
     * Posts the login to the selected mode's server. A negative return code either restarts mode
     * selection or ends in loginFail; otherwise the code is the session id and the result is
     * completed.
     */
    private void tradeLoginPost() {
        TradeModeVO modeVO = mTradeExtVO.getModeList().get(mTradeModeIndex);
        HTTPCommunicate httpTrade = modeVO.getHttpCommunicateMode();
        UserLoginReqVO reqVO = new UserLoginReqVO();
        reqVO.setUserID(mTraderVO.getTrade());
        reqVO.setPassword(mTraderVO.getTradePwd());
        // The decoded encryption string goes with the login, and the random key is looked up by
        // market and trader for this login.
        reqVO.setIC(mDljmc);
        reqVO.setRandomKey(TradeLoginUtil.getRandomKey(mContext,
                mTraderVO.getMarketId(), mTraderVO.getTrade()));
        UserLoginRepVO rep = (UserLoginRepVO) httpTrade.getResponseVO(reqVO);
        if (threadInterrupted()) {
            return;
        }
        // Only negative codes are failures; zero or positive means success and is kept as the
        // session id below.
        if (rep.getResult().getRetcode() < 0L) {
            if (mTradeExtVO.getTradeVO().isSupportM6()) {
                TradeModeVO tradeModeVO = mTradeExtVO.getModeList().get(
                        mTradeModeIndex);
                if (tradeModeVO.getTradeModeId().equals("3")) {
                    // For M6 traders, these two exact codes on mode 3 or mode 11 mark that mode
                    // inactive and restart server selection. The restarted pass skips the mode and
                    // tries the next one in sorted order.
                    if (rep.getResult().getRetcode() == -301300004000L) {
                        tradeModeVO.setActivity(false);
                        getTradeServerUrlPost();
                        return;
                    }
                } else if (tradeModeVO.getTradeModeId().equals("11")) {
                    if (rep.getResult().getRetcode() == -308300004000L) {
                        tradeModeVO.setActivity(false);
                        getTradeServerUrlPost();
                        return;
                    }
                }
            }
            // Evaluated from the mode id, the return code and M6 support before the mode is
            // marked, so it decides which of the two outcomes below applies.
            boolean isPermission = TradeUtils.tradeModePermission(
                    mTradeExtVO.getModeList().get(mTradeModeIndex).getTradeModeId(),
                    rep.getResult().getRetcode(), mTraderVO.isSupportM6());
            // The current mode is marked unpermitted, with the server message kept as its tip,
            // whatever the check above returned. Later passes therefore skip it.
            mTradeExtVO.getModeList().get(mTradeModeIndex)
                    .setHasPermission(false);
            mTradeExtVO.getModeList().get(mTradeModeIndex)
                    .setNoPermissionTip(rep.getResult().getMessage());
            // When the check is false, the login restarts with another mode if TradeLoginUtil
            // reports true over the result object, and fails with a local message otherwise.
            if (!isPermission) {
                boolean isAllModePermission = TradeLoginUtil.isAllModePermission(mTradeExtVO);
                if (!isAllModePermission) {
                    loginFail("user_login", null, MemoryData.getInstance().getContext().getResources().getString(R.string.TransactionManagement_LoginStandard_java_1));
                } else {
                    getTradeServerUrlPost();
                }
            } else {
                // When the check is true, the failure goes straight to the callback with the
                // server's code and message, and no other mode is tried.
                GnntLog.e(this.tag, "交易登录协议" + rep.getResult().getMessage());
                GnntLog.e(this.tag, "交易登录协议url" + mTradeExtVO.getModeList().get(mTradeModeIndex).getUrl());
                GnntLog.e(this.tag, "交易员" + mTraderVO.getTrade());
                GnntLog.e(this.tag, "交易登录协议--交易模式" + mTradeExtVO.getModeList().get(mTradeModeIndex).getTradeModeId());

                loginFail("user_login", (int) rep.getResult().getRetcode(), rep.getResult().getMessage());
            }
        } else {
            this.mTraderVO.setZhyUserId(MemoryData.getInstance().getZhyhUserID());
            // A successful login returns its session id in the return-code field, stored here as
            // text.
            mTradeExtVO.setSessonId(Long.toString(rep.getResult().getRetcode()));// 记录交易登陆成功后的SessionId
            mTradeExtVO.getModeList().get(this.mTradeModeIndex).setStartLogin(true);
            mTradeExtVO.setLoginCheckModuleId(rep.getResult().getModuleID());
            mTradeExtVO.setLoginProtocolReturnTraderId(rep.getResult().getTraderId());
            mTradeExtVO.setLoginProtocolReturnTraderNm(rep.getResult().getTraderName());
            mTradeExtVO.setTraderType(rep.getResult().getUserType());
            mTradeExtVO.setLoginModeUrl(modeUrl);
            String traderId = rep.getResult().getTraderId();
            // A returned trader id that is non-blank and differs from the entered one replaces it,
            // and the flag asks the background thread to fetch the encryption string again for
            // that id.
            if ((traderId != null) && (traderId.trim().length() > 0) && (!this.mTraderVO.getTrade().equals(traderId))) {
                this.mTraderVO.setTrade(traderId);
                this.mIsAgainGetEncrpt = true;
            }
            // A non-empty random key from the server is saved under the market and the possibly
            // updated trader id, so later logins send it back.
            if (!TextUtils.isEmpty(rep.getResult().getRandomKey())) {
                TradeLoginUtil.setRandomKey(mContext, mTraderVO.getMarketId(),
                        mTraderVO.getTrade(), rep.getResult().getRandomKey());
            }
            List<TradeModeVO> modeList = this.mTradeExtVO.getModeList();
            if ((modeList != null) && (modeList.size() > 0)) {

                // For extra modes 10 and 12, and mode 6 when M6 is supported, server data is
                // fetched unless that mode is the one logged into. If a fetch fails or the login
                // is abandoned, this returns and neither the callback nor the background thread
                // runs.
                for (TradeModeVO tradeModeVO : modeList) {
                    if (tradeModeVO.getTradeModeId().equals("10")) {
                        if (!tradeModeVO.isStartLogin() && !this.getTradeServerUrlPost(tradeModeVO)) {
                            return;
                        }
                        SaleHarmonize saleHarmonize = new SaleHarmonize(this.mTradeExtVO.getTradeVO().isSupportM6());
                        // The sale style is read from the mode-10 server address after its URL is
                        // known.
                        SaleStyleVO saleStyle = saleHarmonize.getSaleStyle(tradeModeVO.getUrl());
                        this.mTradeExtVO.setSaleStyleVO(saleStyle);
                    } else if (tradeModeVO.getTradeModeId().equals("12")) {
                        if (!tradeModeVO.isStartLogin() && !this.getTradeServerUrlPost(tradeModeVO)) {
                            return;
                        }
                        DirectSellHarmonize directSellHarmonize = new DirectSellHarmonize(this.mTradeExtVO.getTradeVO().isSupportM6());
                        int pendingOrderStyle = directSellHarmonize.getPendingOrderStyle(tradeModeVO.getUrl());
                        // A pending-order style of -1 leaves the result's direct-sell style
                        // unchanged.
                        if (pendingOrderStyle != -1) {
                            this.mTradeExtVO.setDirectSellStyle(pendingOrderStyle);
                        }
                    } else if (tradeModeVO.getTradeModeId().equals("6")) {
                        if (mTradeExtVO.getTradeVO().isSupportM6()) {
                            if (!tradeModeVO.isStartLogin() && !this.getTradeServerUrlPost(tradeModeVO)) {
                                return;
                            }
                        }
                    }
                }
            }

            // With no callback, nothing is reported, but the background notices below still run.
            if (mITradeFlowComplete != null) {

                if (mTraderVO.isSupportM6()) {
                    // For M6 traders, both flags come from the login reply, and the fund-password
                    // flag is then narrowed by the rules below.
                    boolean isChangeTraderPwd = rep.getResult().isChangeTradePwd();
                    boolean isChangeFundPwd = rep.getResult().isChangeFundPwd();
                    // 是否允许更改资金密码
                    if (isChangeFundPwd) {
                        String tradeModePermissions = rep.getResult().getJSI();
                        boolean isHasPermissFund = false;
                        if (!TextUtils.isEmpty(tradeModePermissions)) {
                            // The JSI text is split on ";" and must contain the exact entry "103".
                            // For example, "101;103" keeps the flag and "101;1030" clears it.
                            String[] permissionSplit = tradeModePermissions.split(";");
                            if (permissionSplit != null && permissionSplit.length > 0) {
                                for (String s : permissionSplit) {
                                    if (s.equals("103")) {
                                        isHasPermissFund = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!isHasPermissFund) {
                            isChangeFundPwd = false;
                        }
                        // The flag is also cleared unless the trader type returned by the login is
                        // exactly "1".
                        if (!mTradeExtVO.getTraderType().equals("1")) {
                            isChangeFundPwd = false;
                        }
                    }
                    // 判断 m6模式是否存在
                    if (isChangeFundPwd) {
                        List<TradeModeVO> modeList1 = mTradeExtVO.getModeList();
                        boolean isHasBank = false;
                        // Finally, the flag survives only if mode "6" is present in the mode list,
                        // whatever its permission or activity.
                        for (TradeModeVO vo : modeList1) {
                            if (vo.getTradeModeId().equals("6")) {
                                isHasBank = true;
                                break;
                            }
                        }
                        isChangeFundPwd = isHasBank;
                    }
                    // If either password must change, the password screen receives the callback
                    // and completes the flow itself; otherwise the flow completes here.
                    if (isChangeFundPwd || isChangeTraderPwd) {
                        openChangePwdActivity(isChangeTraderPwd, isChangeFundPwd);
                    } else {
                        mITradeFlowComplete.traderFlowComplete(mTradeExtVO);
                    }
                } else {
                    mITradeFlowComplete.traderFlowComplete(mTradeExtVO);
                }

            }
            // Started after the callback is issued, so these steps cannot change the reported
            // outcome. Any exception is logged and ends only this thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        boolean isVerifyTraderOfMember = true;
                        // When the trader id changed, the member check runs only if the repeated
                        // encryption request succeeds. Both notices are attempted regardless.
                        if (mIsAgainGetEncrpt) {
                            isVerifyTraderOfMember = tradeLoginGetEncryptionFromNm2Id();
                        }
                        if (isVerifyTraderOfMember) {
                            verifyTraderOfMember();
                        }
                        // Must follow verifyTraderOfMember, which sets the jjMemberId this notice
                        // sends.
                        tradeLoginSuccessNoticeZhyh(mTradeExtVO, mContext);
                        tradeLoginSuccessNoticeZyh(mTradeExtVO, mContext);

                    } catch (Exception e) {
                        e.printStackTrace();
                        GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
                    }
                }
            }.start();
        }
    }


    private void openChangePwdActivity(final boolean isChangeTraderPwd, final boolean isChangeFundPwd) {
        // The context must be an Activity, because the cast fails otherwise. The work is posted to
        // its UI thread since it dismisses the dialog and starts an activity.
        Activity activity = (Activity) this.mContext;
        activity.runOnUiThread(new ThreadTry() {

            @Override
            public void runTry() {
                mProgressDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("change_trader_pwd", isChangeTraderPwd);
                intent.putExtra("change_fund_pwd", isChangeFundPwd);
                // The callback and result are handed over through a static setter, not the intent,
                // so the opened screen can finish the login flow.
                NewTraderLoginChangePwdActivity.setITradeFlowComplete(mITradeFlowComplete, mTradeExtVO);
                intent.setClass(mContext, NewTraderLoginChangePwdActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 交易登陆成功后，通知众易汇
     */
    private void tradeLoginSuccessNoticeZhyh(TradeMangerExtVO tradeExtVO, Context context) {
        // Returns at once when the member check failed or was skipped, since jjMemberId is then
        // unset.
        if (TextUtils.isEmpty(jjMemberId)) {
            return;
        }
        HTTPCommunicate httpCommunicateMode;
        // Up to three attempts to the URL from getZhyhUrl, stopping at the first non-negative
        // return code. A negative code only logs before the next try.
        for (int n = 0; n < 3; n++) {
            httpCommunicateMode = new HTTPCommunicate(MemoryData.getInstance().getZhyhUrl());
            TradeLoginNoticeReqVO req = new TradeLoginNoticeReqVO();
            req.setSFSBM(MemoryData.getInstance().getSfsbm());
            req.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
            req.setHYBH("-1");
            req.setSCBH(tradeExtVO.getTradeVO().getMarketId());
            req.setJYZH(tradeExtVO.getTradeVO().getTrade());
            req.setJJHYDM(jjMemberId);
            TradeLoginNoticeRepVO rep = (TradeLoginNoticeRepVO) httpCommunicateMode.getResponseVO(req);
            if (rep.getResult().getRetcode() < 0L) {
                GnntLog.e(this.tag, "交易员登录成功通知众易汇" + rep.getResult().getMessage());

                GnntLog.e(this.tag, "交易员" + tradeExtVO.getTradeVO().getTrade());
                GnntLog.e(this.tag, "交易员登录成功通知众易汇协议url" + tradeExtVO.getModeList().get(mTradeModeIndex).getUrl());
                GnntLog.e(this.tag, "交易员登录成功通知众易汇协议--交易模式" + tradeExtVO.getModeList().get(mTradeModeIndex).getTradeModeId());
            } else
                break;
        }
    }

}
