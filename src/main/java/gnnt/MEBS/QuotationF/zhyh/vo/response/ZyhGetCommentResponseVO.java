/*
 * Holds the reply to a comment-list request. RESULT carries the return code, the message, market
 * and commodity IDs, and a Y/N cache flag, while RESULTLIST wraps the Comment records. Each
 * Comment turns its raw string fields into display values: a long time, a top flag, and a client
 * label taken from its source code.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class ZyhGetCommentResponseVO extends RepVO {
    private ZyhGetCommentResult RESULT;
    private ZyhGetCommentResultList RESULTLIST;

    public ZyhGetCommentResult getResult() {
        return RESULT;
    }

    public ZyhGetCommentResultList getResultList() {
        return RESULTLIST;
    }

    public class ZyhGetCommentResult {
        private String RETCODE;// 响应码
        private String MESSAGE;// 返回信息
        private String SF;// 是否清缓存
        private String SCBH;// 市场编号
        private String SPBH;// 商品编号

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getMarketID() {
            return SCBH;
        }

        public String getCommodityID() {
            return SPBH;
        }

        public boolean isClearCache() {
            return "Y".equals(SF);
        }
    }

    public class ZyhGetCommentResultList {
        private ArrayList<Comment> REC;

        public ArrayList<Comment> getCommentList() {
            return REC;
        }
    }

    public class Comment {
        private String NC;// 昵称
        private String NR;// 内容
        private String SJ;// 时间
        private String LX;// 来源
        private String ZD;// 是否置顶

        public String getNickName() {
            return NC;
        }

        public String getCommentContent() {
            return NR;
        }

        public long getTime() {
            return StrConvertTool.strToLong(SJ, 0L);
        }

        public String getType() {
            return LX;
        }

        public boolean isTop() {
            return "Y".equals(ZD);
        }

        public String getClientName() {
            // Source "1" maps to "iphone" and "2" to "android", while any other value, null
            // included, falls through to the fallback label.
            if ("1".equals(LX)) {
                return "iphone";
            } else if ("2".equals(LX)) {
                return "android";
            }
            return "其他";
        }
    }
}
