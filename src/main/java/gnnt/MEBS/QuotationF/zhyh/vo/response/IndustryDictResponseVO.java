/*
 * Decodes an industry dictionary reply, an int count followed by code and name string pairs, into
 * IndustryDict entries. The toString methods list those entries one after another.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.QuotationF.zhyh.ProtocolName;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IndustryDictResponseVO extends ResponseVO
{

	/**
	 * This list is package-private with no getter in this class, so only code in the same package
	 * can read the decoded entries.
	 */
	List<IndustryDict> industryDictList = new ArrayList<IndustryDictResponseVO.IndustryDict>();
	@Override
	public byte getProtocolName()
	{
		return ProtocolName.INDUSTRY_DICT;
	}

	@Override
	public void setValue(DataInputStream reader) throws IOException
	{
		// A count of zero or less leaves the list empty; a stream that ends before count pairs
		// have been read throws EOFException.
		int count = reader.readInt(); // 数据个数

		for (int i = 0; i < count; i++)
		{
			IndustryDict industryDict = new IndustryDict();
			industryDict.industryCode = reader.readUTF();//行业代码
			industryDict.industryName = reader.readUTF();//行业名称
			industryDictList.add(industryDict);
		}

	}

	public class IndustryDict
	{
		public String industryCode;
		public String industryName;
		/**
		 * Prints the code and the name, each on its own line, under a header with the class name.
		 */
		public String toString()
		{
			String sep = "\n";
			StringBuffer sb = new StringBuffer();
			sb.append("**" + getClass().getName() + "**" + sep);
			sb.append("industryCode:" + industryCode + sep);
			sb.append("industryName:" + industryName + sep);
			return sb.toString();
		}
	}
	public String toString()
	{
		String sep = "\n";
		StringBuffer sb = new StringBuffer();
		sb.append("**" + getClass().getName() + "**" + sep);
		for (int i = 0; i < industryDictList.size(); i++)
		{
			sb.append(industryDictList.get(i).toString());
			sb.append(sep);
		}
		
		return sb.toString();
	}
}
