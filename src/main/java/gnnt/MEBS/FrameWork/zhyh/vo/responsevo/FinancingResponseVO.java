/*
 * Holds the reply to a business-list request. RESULT has the return code, update time and message.
 * RESULTLIST wraps the REC list of FinancingInfo entries, each with a market id, name, logo, URL,
 * state and sort value. Reading the list sorts it in place by ascending sort value before it is
 * returned.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 获取业务列表响应VO
 * */
public class FinancingResponseVO extends RepVO{
    private FinancingResult RESULT;
    private FinancingResultList RESULTLIST;

    public FinancingResult getResult()
    {
        return this.RESULT;
    }
    public FinancingResultList getResultList()
    {
        return this.RESULTLIST;
    }

    public class FinancingResult
    {
        private String RETCODE;
        private String UPTIME;
        private String MESSAGE;
        public long getRetCode()
        {
            return StrConvertTool.strToLong(RETCODE);
        }
        public String getRetMessage()
        {
            return MESSAGE;
        }
        public long getUpTime()
        {
            return StrConvertTool.strToLong(UPTIME);
        }
    }

    public class FinancingResultList
    {
        private ArrayList<FinancingInfo> REC;
        public ArrayList<FinancingInfo> getResultList()
        {
            // Sorts REC itself on every call, so the returned list is the stored object, now
            // reordered. A null REC makes Collections.sort throw NullPointerException.
            Collections.sort(REC);//排序
            return REC;
        }
    }
    public class FinancingInfo implements Comparable<FinancingInfo>
    {
        private String LID;
        private String NAME;
        private String LOGO;
        private String URL;
        private String ST;
        private String SORT;
        public int getMarketID()
        {
            return StrConvertTool.strToInt(LID);
        }
        public String getMarketName()
        {
            return NAME;
        }
        public String getLogo()
        {
            return LOGO;
        }
        public String getURL()
        {
            return URL;
        }
        public short getState()
        {
            // StrConvertTool.strToShort narrows the state text to a short.
            return StrConvertTool.strToShort(ST);
        }
        public int getSort()
        {
            return StrConvertTool.strToInt(SORT);
        }
        /**
         * These setters let entries be built or edited in code; each one takes the raw text form
         * of its field.
         */
        public void setLID(String lID) {
            LID = lID;
        }

        public void setNAME(String nAME) {
            NAME = nAME;
        }

        public void setLOGO(String lOGO) {
            LOGO = lOGO;
        }

        public void setURL(String uRL) {
            URL = uRL;
        }

        public void setST(String sT) {
            ST = sT;
        }

        public void setSORT(String sORT) {
            SORT = sORT;
        }


        @Override
        public int compareTo(FinancingInfo another) {
            // Orders entries by their converted SORT value, ascending. An entry with sort 2
            // compared against one with sort 5 gives -1, and equal sorts give 0, which
            // Collections.sort keeps in their existing order.
            int value = 0;
            if (another.getSort() > getSort()) {
                value = -1;
            } else if (another.getSort() < getSort()) {
                value = 1;
            }
            return value;
        }
    }

}
