/*
 * Decodes the server's list of trading regions. setValue reads a count and then a code and a name
 * string for each region, appending them to regionDictList, and getProtocolName reports
 * ProtocolName.REGION_DICT for ResponseVO.getResponseVO.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:RegionDictResponseVO
 * @Description: 查询交易地区应答
 */
public class RegionDictResponseVO extends ResponseVO {
    public List<RegionDict> regionDictList = new ArrayList<>();

    public RegionDictResponseVO() {
    }

    @Override
    public byte getProtocolName() {
        return ProtocolName.REGION_DICT;
    }

    @Override
    public void setValue(DataInputStream reader) throws IOException {
        // A count of zero or below leaves the list empty; otherwise each entry is two
        // length-prefixed UTF strings, with the code first.
        int count = reader.readInt();
        for (int i = 0; i < count; i++) {
            RegionDict regionDict = new RegionDict();
            regionDict.regionCode = reader.readUTF();
            regionDict.regionName = reader.readUTF();
            regionDictList.add(regionDict);
        }
    }

    @Override
    public String toString() {
        String sep = "\n";
        StringBuffer sb = new StringBuffer();
        sb.append("**" + getClass().getName() + "**" + sep);

        for (int i = 0; i < regionDictList.size(); i++) {
            sb.append(regionDictList.get(i).toString());
            sb.append(sep);
        }

        return sb.toString();
    }

    /**
     * Inner class, so creating one needs an enclosing RegionDictResponseVO, which setValue
     * provides.
     */
    public class RegionDict {
        public String regionCode;
        public String regionName;

        @Override
        public String toString() {
            String sep = "\n";
            StringBuffer sb = new StringBuffer();
            sb.append("**" + getClass().getName() + "**" + sep);
            sb.append("regionCode:" + this.regionCode + sep); //地区ID
            sb.append("regionName:" + this.regionName + sep); //地区名称

            return sb.toString();
        }
    }

}
