/*
 * Holds the reply to a version check. RESULT gives the return code, message, version name, frame
 * version number, update path and forced-update flag.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 后台验证版本更新响应VO
 * */
public class CheckVersionResponseVO extends RepVO{
    private VersionInfoResult RESULT;

    public VersionInfoResult getResult() {
        return RESULT;
    }

    public class VersionInfoResult {
        private String RETCODE;
        private String MESSAGE;
        private String VERSIONNAME;
        private String FRAMEVERSIONNO;
        private String FRAMEUPDATEPATH;
        private String FORCEDUPDATE;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public int getFrameVersionNO() {
            // Converts the frame version number from text to int on each call.
            return StrConvertTool.strToInt(FRAMEVERSIONNO);
        }

        public String getFrameUpdatePath() {
            return FRAMEUPDATEPATH;
        }

        public boolean getForcedUpdate(){
            // True only when the text is exactly "Y"; "y", "N" and null all give false.
            return "Y".equals(FORCEDUPDATE)? true : false;
        }
        public String getVersionName(){
            return VERSIONNAME;
        }
    }
}
