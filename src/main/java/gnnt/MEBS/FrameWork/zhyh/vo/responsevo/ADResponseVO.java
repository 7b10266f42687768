/*
 * Holds the reply to an advertisement query. RESULT gives a return code, a message and the
 * advertisement data as raw JSON text. ListAD is a separate holder for one advertisement's id,
 * links, image URL, display time and open mode.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import android.support.annotation.NonNull;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取广告信息响应VO
 * */
public class ADResponseVO extends RepVO{

    /**
     * Nothing in this class assigns RESULT, so getResult returns whatever was set into the field,
     * or null.
     */
    private ADResult RESULT;

    public ADResult getResult() {
        return RESULT;
    }

    /**
     * Non-static inner class, so each instance belongs to an ADResponseVO. The return code is kept
     * as text and converted to long only when read.
     */
    public class ADResult {
        private String RETCODE;
        private String MESSAGE;
        private String JSON;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getADJson() {
            return JSON;
        }
    }
    /**
     * Static nested class, so it can be created without an ADResponseVO.
     */
    public static class ListAD implements Comparable<ListAD>//广告信息
    {
        private String id;// 广告id
        private String ajurl;// 点击广告后的跳转
        private String imgurl;// 广告的图片URL(显示在广告中的URL)
        private String time;// 展示页面的时间
        private String ijurl;// 点击广告中的超链接后的跳转
        private String openType;// 打开方式

        public String getIjurl() {
            return ijurl;
        }

        public void setIjurl(String ijurl) {
            this.ijurl = ijurl;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return ajurl;
        }

        public String getImgUrl() {
            return imgurl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgurl = imgUrl;
        }

        public int getTime() {
            // Parses the text on every call. Null or non-numeric text makes Integer.parseInt throw
            // NumberFormatException.
            return Integer.parseInt(time);
        }

        public String getOpenType() {
            return openType;
        }

        @Override
        public String toString() {
            return "ListAD:[id:" + id + ", ajurl:" + ajurl + ", imgurl:" + imgurl + ", time:" + time + ",  ijurl:" + ijurl + "]";
        }

        @Override
        public int compareTo(@NonNull ListAD another) {
            // Returns 0 for every pair, so no ListAD ranks before another.
            return 0;
        }
    }
}
