/*
 * Pulls the user's saved favourite commodities and market order from the server once, stores them
 * in the quotation settings, and then lets the caller continue by posting a callback to the UI
 * thread. getZyhBmi moves the work off the UI thread, and syncOptional does the two server reads
 * in order and decides whether to mark the sync as done in shared preferences. Every path through
 * syncOptional posts the callback, so the caller goes on, but only two successful reads set the
 * done flag.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

import android.app.Activity;
import android.text.TextUtils;

import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.GetSettingInfoRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.GetSettingInfoResponseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationSettingVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class ZyhBmiUtil {
    private static final String tag = ZyhBmiUtil.class.getName();

    /**
     * Spawns a background thread that syncs the saved choices and then posts the given thread's
     * run() to the UI thread; the Thread object is never started, so its code runs on the UI thread.
     */
    public void getZyhBmi(final String mMemberId, final Activity instance, final Thread thread) {
        new Thread() {
            @Override
            public void run() {
                try {
                    syncOptional(instance, thread);
                } catch (Exception e) {
                    e.printStackTrace();
                    GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
                    // A sync that fails before posting the callback still lets the caller go on.
                    instance.runOnUiThread(thread);
                }
            }
        }.start();
    }

    /**
     * Makes blocking network calls, so it must run off the UI thread, which getZyhBmi provides.
     */
    private void syncOptional(Activity activity, Thread thread) {
        SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(activity);
        // The flag is written only after both reads succeed, so once it is set every later call
        // skips the server and just posts the callback.
        boolean isGet = sharedPreferenceUtils.getOptionalIdentify();
        if (!isGet) {
            GetSettingInfoRequestVO getSettingInfoVO = new GetSettingInfoRequestVO();
            getSettingInfoVO.setMemberID(MemoryData.getInstance().getMemberID());
            getSettingInfoVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
            getSettingInfoVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
            getSettingInfoVO.setModeID("100");
            getSettingInfoVO.setKey("myCommodity");//自选商品
            GetSettingInfoResponseVO getSettingInfoResponseVO = (GetSettingInfoResponseVO) MemoryData.getInstance().getHttpCommunicate().getResponseVO(getSettingInfoVO);
            // A negative return code counts as failure; zero or above is success.
            if (getSettingInfoResponseVO.getResult().getRetCode() >= 0) {
                String myCommodity = getSettingInfoResponseVO.getResult().getValue();
                GnntLog.e(tag, "自选商品同步" + myCommodity);
                // The same request object is reused and only the key changes, so member, PIN,
                // session and mode stay the same for the second read.
                getSettingInfoVO.setKey("selectMarket");//自选市场
                getSettingInfoResponseVO = (GetSettingInfoResponseVO) MemoryData.getInstance().getHttpCommunicate().getResponseVO(getSettingInfoVO);
                if (getSettingInfoResponseVO.getResult().getRetCode() >= 0) {
                    String selectMarket = getSettingInfoResponseVO.getResult().getValue();
                    GnntLog.e(tag, "自选市场同步" + selectMarket);
                    QuotationSettingVO quotationSettingVO = new QuotationSettingVO();
                    // Both values empty still counts as a finished sync: the flag is set so the
                    // server is not asked again, and the quotation settings are left untouched.
                    if (TextUtils.isEmpty(myCommodity) && TextUtils.isEmpty(selectMarket)) {
                        activity.runOnUiThread(thread);
                        sharedPreferenceUtils.insertOptionalIdentify();
                        GnntLog.e(tag, "自自选市场同步数据 市场 商品 都为空" + getSettingInfoResponseVO.getResult().getRetMessage());
                    } else {
                        // Only non-empty values are copied, so an empty commodity list leaves that
                        // field of the new settings object unset instead of storing an empty
                        // string.
                        if (!TextUtils.isEmpty(myCommodity)) {
                            quotationSettingVO.setMyCommodity(myCommodity);
                        }
                        if (!TextUtils.isEmpty(selectMarket)) {
                            quotationSettingVO.setMarketSort(selectMarket);
                        }
                        QuotationManager.getInstance().setQuotationSettingVO(activity, quotationSettingVO);
                        activity.runOnUiThread(thread);
                        sharedPreferenceUtils.insertOptionalIdentify();
                    }
                } else {
                    GnntLog.e(tag, "自自选市场同步失败" + getSettingInfoResponseVO.getResult().getRetMessage());
                    // No flag is written on failure, so the next call tries both reads again.
                    activity.runOnUiThread(thread);
                }
            } else {
                GnntLog.e(tag, "自选商品同步失败" + getSettingInfoResponseVO.getResult().getRetMessage());
                activity.runOnUiThread(thread);
            }
        } else {
            activity.runOnUiThread(thread);
        }
    }
}
