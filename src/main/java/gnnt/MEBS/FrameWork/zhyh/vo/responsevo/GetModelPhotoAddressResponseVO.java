/*
 * Holds a decoded template-photo response: RESULT carries the status code, message and update
 * time, and RESULTLIST wraps the records, each a key, an address and a Y/N flag. Callers read
 * getResult to check the code, then walk getResultList().getRecords(). Nothing in this class
 * assigns the fields, so they stay null unless they are filled from outside it.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 获取模板图片地址 response参数对象
 *
 */
public class GetModelPhotoAddressResponseVO extends RepVO {

    private GetModelPhotoAddressResult RESULT;
    private GetModelPhotoAddressResultList RESULTLIST;

    public GetModelPhotoAddressResult getResult() {
        return RESULT;
    }

    public GetModelPhotoAddressResultList getResultList() {
        return RESULTLIST;
    }

    /**
     * Inner (non-static) class, so an instance needs an enclosing GetModelPhotoAddressResponseVO.
     */
    public class GetModelPhotoAddressResultList {

        private ArrayList<GetModelPhotoAddressInfo> REC;

        public ArrayList<GetModelPhotoAddressInfo> getRecords() {
            return REC;
        }
    }

    public class GetModelPhotoAddressInfo {
        /**
         * 模板图片关键字
         */
        private String KEY;
        /**
         * key值对应的地址
         */
        private String VALUE;
        /**
         * =Y启用，N未启用
         */
        private String ZT;

        public String getKEY() {
            return KEY;
        }

        public String getValue() {
            return VALUE;
        }

        /**
         * True only for the exact text "Y"; "N", lowercase "y" and null all give false.
         */
        public boolean getStatus() {
            return "Y".equals(ZT);
        }
    }

   public class GetModelPhotoAddressResult {
        /**
         * 错误码:0成功，非0失败
         */
        private String RETCODE;
        /**
         * 错误信息描述
         */
        private String MESSAGE;
        /**
         * 图片更新时间
         */
        private String UPTIME;


        /**
         * Parses RETCODE with StrConvertTool.strToLong on each call; per the field note, 0 means
         * success.
         */
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

       public String getUpTime() {
           return UPTIME;
       }
   }


}
