/*
 * Decodes a reply listing static commodity properties, such as name, unit, tick size and trading
 * sections, from a DataInputStream. Each record contains two count-prefixed inner lists, so the
 * reads must follow the server's field order exactly. CommodityProperty derives a display
 * precision from status and minFloat. It also picks a language-specific part of a hyphen-joined
 * name, using the framework interface held by the QuotationManager singleton.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import android.text.TextUtils;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 商品静态属性返回VO
 */
public class CommodityPropertyResponseVO extends ResponseVO
{
	public int date;
	public int time;
	/**
	 * setValue appends without clearing, so the list only reflects one reply when each instance is
	 * decoded once.
	 */
	public List<CommodityProperty> commodityPropertyList = new ArrayList<CommodityProperty>();

	@Override
	public byte getProtocolName()
	{
		return ProtocolName.COMMODITY_PROPERTY;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException
	{
		date = reader.readInt();//行情日期
		time = reader.readInt();//交易时间
		int count = reader.readInt(); // 数据个数

		for (int i = 0; i < count; i++)
		{
			CommodityProperty commodityProperty = new CommodityProperty();
			commodityProperty.commodityID = reader.readUTF();//商品编号 
			commodityProperty.marketID = reader.readUTF();//市场编号
			commodityProperty.unit = reader.readFloat();//交易单位
			commodityProperty.commodityName = reader.readUTF();//商品名称           
			commodityProperty.status = reader.readInt();// 状态
			commodityProperty.industry = reader.readUTF();//行业
			commodityProperty.region = reader.readUTF();//区域
			// The pinyin strings and the trading-section ints are each prefixed by their own int
			// count; a count of zero or less reads nothing for that list.
			int pinyinCount = reader.readInt();
			for (int j = 0; j < pinyinCount; j++)
			{
				commodityProperty.pinyinList.add(reader.readUTF());//拼音简码
			}
			int tradeSecNoCount = reader.readInt();
			for (int j = 0; j < tradeSecNoCount; j++)
			{
				commodityProperty.tradeSecNoList.add(reader.readInt());//交易时段
			}
			commodityProperty.minFloat = reader.readFloat();//最小波动点
			commodityPropertyList.add(commodityProperty);
		}
	}

	public class CommodityProperty
	{
		public String commodityID;
		public String marketID;
		public float unit;
		public String commodityName;
		public int status;
		public String industry;
		public String region;
		public List<String> pinyinList = new ArrayList<String>();
		public List<Integer> tradeSecNoList = new ArrayList<Integer>();
		/**
		 * This is a boxed Float, so getPrecision throws NullPointerException for a default-status
		 * object whose minFloat was never set.
		 */
		public Float minFloat;
		/**
		 * These are the status values that getPrecision compares against; only TYPE_INDEX and
		 * TYPE_INDEX_MAIN change its result.
		 */
		public static final int TYPE_INVALID = -1;//非法值
		public static final int TYPE_COMMON = 0;//普通品种
		public static final int TYPE_CANCEL = 1;//一般期货（撤）
		public static final int TYPE_INDEX = 2;//指数
		public static final int TYPE_INDEX_MAIN = 3;//主连
		/**
		 * Status 2 or 3 always gives 2 decimals. Otherwise the digits after the dot in
		 * Float.toString(minFloat) are counted: 0.05 becomes "0.05", split to ["0","05"], giving
		 * 2. 0.5 gives 1. A tick of 1 or more, such as 1.0 split to ["1","0"], gives 0.
		 */
		public int getPrecision()
		{
			int precision = 0;
			
			switch (status)
			{
				case CommodityProperty.TYPE_INDEX:
				case CommodityProperty.TYPE_INDEX_MAIN:
					precision = 2;
					break;
				default:
					// String.split takes a regex, so the dot is escaped to split on a literal
					// period.
					String[] mPrices = minFloat.toString().split("\\.");
					if (mPrices != null && mPrices.length > 1)
					{
						if (minFloat >= 1)
						{
							precision = 0;
						}
						else
						{
							precision = mPrices[1].length();
						}
					}
					else
					{
						precision = 0;
					}
					break;
			}
			return precision;
		}
		
		public String toString()
		{
			String sep = "\n";
			StringBuffer sb = new StringBuffer();
			sb.append("**" + getClass().getName() + "**" + sep);
			sb.append("commodityID:" + commodityID + sep);
			sb.append("marketID:" + marketID + sep);
			sb.append("unit:" + unit + sep);
			sb.append("commodityName:" + commodityName + sep);
			sb.append("status:" + status + sep);
			sb.append("industry:" + industry + sep);
			sb.append("region:" + region + sep);
			sb.append("pinyinList.size():" + pinyinList.size() + sep);
			sb.append("tradeSecNoList.size():" + tradeSecNoList.size() + sep);
			sb.append("minFloat:" + minFloat + sep);
			return sb.toString();
		}

		/**
		 * A name such as "X-Y" is split on "-". "Y" is returned when the framework's language
		 * string equals Locale.US.getCountry(), which is "US", and "Y" is not empty; otherwise "X"
		 * is returned. The full name comes back unchanged when it has no hyphen, when the
		 * framework interface is null, or when the name is null.
		 */
		public String getCommodityName()
		{
			if (commodityName != null)
			{
				I_FrameworkInterface frameworkInterface = QuotationManager.getInstance().getFrameworkInterface();
				if (frameworkInterface != null)
				{
					String language = frameworkInterface.getLanguage();
					String[] nameArray = commodityName.split("-");
					if (nameArray.length > 1)
					{
						if (Locale.US.getCountry().equals(language)&&!TextUtils.isEmpty(nameArray[1]))
							return nameArray[1];
						else
							return nameArray[0];
					}
					return commodityName;
				}
			}
			return commodityName;
		}
	}

	public String toString()
	{
		String sep = "\n";
		StringBuffer sb = new StringBuffer();
		sb.append("**" + getClass().getName() + "**" + sep);
		sb.append("date:" + date + sep);
		sb.append("time:" + time + sep);
		for (int i = 0; i < commodityPropertyList.size(); i++)
		{
			sb.append(commodityPropertyList.get(i).toString());
			sb.append(sep);
		}

		return sb.toString();
	}
}
