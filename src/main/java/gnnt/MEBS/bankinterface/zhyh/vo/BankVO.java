/*
 * Holds bank query results as a list of names plus a map to each bank's query info. The getters
 * return the live collections, which callers fill and read in place.
 */
package gnnt.MEBS.bankinterface.zhyh.vo;

import gnnt.MEBS.bankinterface.zhyh.vo.response.FirmBanksQueryRepVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 存储查询银行信息的数据结构
 **/
public class BankVO {
    private Map<String, FirmBanksQueryRepVO.FirmBanksQueryInfo> listBanksMap = new HashMap<>();
    private ArrayList<String> listBanksName = new ArrayList<String>();

    public Map<String, FirmBanksQueryRepVO.FirmBanksQueryInfo> getListBanksMap() {
        return listBanksMap;
    }

    public ArrayList<String> getListBanksName() {
        return listBanksName;
    }
}
