/*
 * Decodes a variety-info reply that holds an int trade mode followed by one modified-UTF-8 string
 * containing a JSON array. Gson turns that array into a list of BreedInfo. If the JSON is
 * malformed, a warning is logged and breedInfoList keeps its earlier value, null on a fresh
 * instance, while tradeMode is already set.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.QuotationF.zhyh.vo.BreedInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BreedInfoResponseVO extends ResponseVO {
	public int tradeMode;// 交易模式
	public List<BreedInfo> breedInfoList;
	@Override
	public void setValue(DataInputStream reader) throws IOException {
		tradeMode= reader.readInt();
		String jsonInfo = reader.readUTF();
		try {
		    Gson gson = new Gson();
		    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		    // BreedInfo objects rather than untyped maps; a JSON "null" yields a null list.
		    breedInfoList = gson.fromJson(jsonInfo, new TypeToken<ArrayList<BreedInfo>>(){}.getType());
		} catch (JsonSyntaxException e) {
			Log.w(BreedInfoResponseVO.class.getSimpleName(),"品种信息解析失败:" + e.getMessage());
		}
	}

	@Override
	public byte getProtocolName() {
		return ProtocolName.BREED_INFO;
	}

}
