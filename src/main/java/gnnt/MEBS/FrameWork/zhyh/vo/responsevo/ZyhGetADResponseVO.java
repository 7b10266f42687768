/*
 * Carries the reply to an advertisement request and a separate ListAD type for single ad entries.
 * GetADResult keeps the return code, the message and all ads as one JSON string. ListAD entries
 * order themselves by their numeric index.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhGetADResponseVO extends RepVO {

    private GetADResult RESULT;

    public GetADResult getResult() {
        return RESULT;
    }

    public class GetADResult {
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
     * A static nested class, so entries can be created without an enclosing response object; only
     * ijurl and imgurl have setters.
     */
    public static class ListAD implements Comparable<ListAD> {
        private String id;
        private String index;
        private String ajurl;
        private String imgurl;
        private String time;
        private String title;
        private String mid;
        private String ijurl;

        public String getIjurl() {
            return ijurl;
        }

        public void setIjurl(String ijurl) {
            this.ijurl = ijurl;
        }

        public String getId() {
            return id;
        }

        /**
         * Integer.parseInt runs on every call and throws NumberFormatException if index is null or
         * not a whole number; getTime behaves the same way for time.
         */
        public int getIndex() {
            return Integer.parseInt(index);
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
            return Integer.parseInt(time);
        }

        public String getTitle() {
            return title;
        }

        public String getMid() {
            return mid;
        }

        /**
         * Subtracts the parsed indexes: index "3" against "5" gives -2, so the entry with index 3
         * sorts first.
         */
        @Override public int compareTo(ListAD another) {
            return (this.getIndex() - another.getIndex());
        }

        @Override public String toString() {
            return "ListAD:[" + "id:" + id + ", index" + index + ", ajurl:" + ajurl + ", imgurl:" + imgurl + ", time:" + time + ", title:" + title + ", mid:" + mid + "]";
        }
    }
}
