/*
 * Builds the XML text of a request. The constructor calls the subclass's setProtocolName, and
 * toXmlString then writes MEBS_MOBILE/REQ with a name attribute and one child element per field
 * declared in the concrete class. Empty fields become empty tags or are left out, depending on
 * isNullTag. The result's declared encoding is rewritten to GBK.
 */
package gnnt.MEBS.HttpTrade.VO;

import android.text.TextUtils;
import android.util.Xml;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.StringWriter;
import java.lang.reflect.Field;

import org.xmlpull.v1.XmlSerializer;

/**
 * 所有请求包的超类
 * <br>
 * 继承此类时，需要如实完整的实现此类中定义的抽象方法
 * <br>
 * <br>
 * 继承此类时，只需要在子类中定义出和请求包中变量等数的私有变量，
 * 并实现相应的get,set方法即可，以后方便共后续操作该响应包中的信息
 *
 */
public abstract class ReqVO {

	protected String protocolName;
	
	private String tag = getClass().getName();
	
	/**
	 * 构造方法的时候，需要子类必须定义出请求包协议名称
	 *
	 */
	public ReqVO() {
		setProtocolName();
	}
	
	/**
	 * 定义出请求包的协议名称
	 *
	 */
	protected abstract void setProtocolName();
	
	/**
	 * 将请求包封装的对象转换成XML字符串
	 * 
	 */
	public String toXmlString()
	{
		return toXmlString(true);
	}
	
	/**
	 * 将请求包封装的对象转换成XML字符串
	 * 
	 * @param isNullTag
	 * 是否转换XML时带Null标签
	 */
	public String toXmlString(boolean isNullTag)
	{
		// This check throws before any output is written, so a subclass must set protocolName in
		// setProtocolName.
		if(protocolName==null || protocolName.length()==0)
			throw new IllegalArgumentException("请求包的协议名称不能为空！");
		
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try
		{
			serializer.setOutput(writer);
			serializer.startDocument("utf-8",true);
			serializer.startTag("", "MEBS_MOBILE");
			serializer.startTag("", "REQ");
			serializer.attribute("","name",protocolName);
			
			// Only fields of the runtime class are listed, so protocolName and tag, which are
			// declared here, never become tags.
			Field[] fields = getClass().getDeclaredFields();
			Object fieldValue = null;
			for(int i=0;i<fields.length;i++)
			{
				if(fields[i].isAccessible())
				{
					continue;
				}
				else
				{
					fields[i].setAccessible(true);
				}
				
				fieldValue = fields[i].get(this);
				
				if(!isEmptyValue(fieldValue))
				{
					serializer.startTag("", fields[i].getName());
					serializer.text(fieldValue.toString());
					serializer.endTag("", fields[i].getName());
				}
				else if(isNullTag){
					serializer.startTag("", fields[i].getName());
					serializer.text("");
					serializer.endTag("", fields[i].getName());
				}
			}
			
			serializer.text("");//防止产生自闭和标签
			serializer.endTag("","REQ");
			serializer.endTag("", "MEBS_MOBILE");
			serializer.endDocument();
		}
		catch(Exception ex)
		{
			// When serialization fails, the error is only logged and whatever was already written
			// is returned.
			GnntLog.e(tag, "将请求包转换为xml字符串时出现问题，问题原因："+ex.getMessage());
		}
		
		// This changes only the text: every "utf-8" becomes "GBK", and the characters are not
		// re-encoded.
		String s = writer.toString().replaceAll("utf-8", "GBK");
		return s;
	}

	/**
	 * A value is empty only if it is null or its toString is "", so a number 0 is written as "0".
	 */
	private boolean isEmptyValue(Object value)
	{
		return value==null||TextUtils.isEmpty(value.toString());
	}
	
	/**
	 * 获取响应包
	 *
	 */
	public abstract RepVO getRepVO();
	
}
