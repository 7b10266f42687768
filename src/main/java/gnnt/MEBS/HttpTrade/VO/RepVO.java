/*
 * Fills a response object from the reply XML by reflection. setValueFromXmlStr finds the REP
 * element, checks its name attribute against the request's protocol name and hands it to
 * fillObject, which walks the child tags recursively and matches each one to a field of the same
 * name. Value fields get the tag text converted to their type, List fields collect one entry per
 * repeated tag, and any other field gets a new nested object filled from the tag's children. Any
 * failure is logged and becomes a fixed code and message in RESULT through setValueByReflect,
 * which is public so the same result can be set when no XML arrived.
 */
package gnnt.MEBS.HttpTrade.VO;

import android.util.Xml;

import gnnt.MEBS.HttpTrade.util.HttpCommunicateConstants;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有响应包的超类
 * <br>
 * 继承此类时，只需要在子类中定义出和响应包中标签同名的私有变量：
 * RESULT 对应结果内部类，XXXLIST 对应列表内部类，列表内部类中的 REC 为记录类的 ArrayList；
 * 并实现相应的get方法即可，响应包的值通过反射设置
 */
public abstract class RepVO {

	/**
	 * The class name of the concrete response, used as the log tag.
	 */
	private String tag = getClass().getName();

	/** 结果对象的变量名 */
	private static final String RESULT = "RESULT";

	/**
	 * 将响应包XML字符串中的值设置给本对象的私有变量
	 * <br>
	 * 响应包格式：&lt;MEBS_MOBILE&gt;&lt;REP name="协议名"&gt;&lt;RESULT&gt;..&lt;/RESULT&gt;&lt;XXXLIST&gt;&lt;REC&gt;..&lt;/REC&gt;&lt;/XXXLIST&gt;&lt;/REP&gt;&lt;/MEBS_MOBILE&gt;
	 *
	 * @param reqVO 对应的请求包
	 * @param xml 响应包XML字符串
	 */
	public void setValueFromXmlStr(ReqVO reqVO, String xml) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Everything before REP, including the outer MEBS_MOBILE element, is passed over,
				// and only the first REP is read.
				if (eventType == XmlPullParser.START_TAG && "REP".equals(parser.getName())) {
					String name = parser.getAttributeValue(null, "name");
					// The check is skipped when there is no request or the request has no protocol
					// name; a REP without a name attribute gives null and fails the check.
					if (reqVO != null && reqVO.protocolName != null && !reqVO.protocolName.equals(name)) {
						throw new IllegalArgumentException("响应包协议名称[" + name + "]与请求包协议名称["
								+ reqVO.protocolName + "]不一致");
					}
					// fillObject returns on REP's end tag, and anything after that is ignored.
					fillObject(this, parser);
					return;
				}
				eventType = parser.next();
			}
			// This is reached when the document ends without a REP tag; the throw lands in the
			// catch below like any other parse failure.
			throw new IllegalArgumentException("响应包中没有REP标签");
		} catch (Exception e) {
			GnntLog.e(tag, "解析响应包时出现问题，问题原因：" + e.getMessage() + "；响应包内容：" + xml);
			// Every failure ends here, a protocol name mismatch included. The caller gets this
			// code and message in RESULT instead of an exception, and fields filled before the
			// failure stay set.
			setValueByReflect("-12345678", "返回数据格式错误");
		}
	}

	/**
	 * 设置结果对象的返回码和返回信息（通讯出错时使用）
	 *
	 * @param retCode 返回码
	 * @param message 返回信息
	 */
	public void setValueByReflect(String retCode, String message) {
		try {
			// RESULT is looked up in the concrete class and its superclasses below RepVO.
			Field resultField = findField(getClass(), RESULT);
			if (resultField == null) {
				GnntLog.w(tag, "响应包中没有" + RESULT + "变量，无法设置返回码：" + retCode + "，" + message);
				return;
			}
			Object result = resultField.get(this);
			// A reply whose XML had no RESULT tag leaves this null, so a new result object is made
			// and attached.
			if (result == null) {
				result = newInstance(resultField.getType(), this);
				resultField.set(this, result);
			}
			// The code and message fields are matched by the names held in
			// HttpCommunicateConstants and set as text converted to each field's type; a result
			// class that lacks either field skips it.
			Field retCodeField = findField(result.getClass(), HttpCommunicateConstants.RETCODE);
			if (retCodeField != null) {
				setFieldValue(retCodeField, result, retCode);
			}
			Field messageField = findField(result.getClass(), HttpCommunicateConstants.MESSAGE);
			if (messageField != null) {
				setFieldValue(messageField, result, message);
			}
		} catch (Exception e) {
			// Failures are only logged, and RESULT may be left partly set.
			GnntLog.e(tag, "设置返回码时出现问题，问题原因：" + e.toString());
		}
	}

	/**
	 * 把当前标签的所有子标签的值设置给对象中同名的变量，读到当前标签的结束标签为止
	 */
	private void fillObject(Object target, XmlPullParser parser) throws Exception {
		// 本次解析中新建的列表，同一标签再出现时往里添加记录
		Map<Field, List<Object>> lists = new HashMap<Field, List<Object>>();
		// depth is the level of the tag being filled, for example 2 for REP under MEBS_MOBILE; the
		// loop ends at the END_TAG back at this level, so a nested end tag does not end it early.
		int depth = parser.getDepth();
		int eventType = parser.next();
		while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == depth)
				&& eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				// Tag names must match field names exactly, case included, for example <RETCODE>
				// and the RETCODE field.
				Field field = findField(target.getClass(), parser.getName());
				if (field == null) {
					// An unknown tag is skipped together with all its children, so its inner tags
					// are not mistaken for fields of this object.
					skip(parser);
				} else if (List.class.isAssignableFrom(field.getType())) {
					// Repeated tags of one list field share the list made at the first occurrence;
					// a list the field held before this call is replaced, not appended to.
					List<Object> list = lists.get(field);
					if (list == null) {
						list = new ArrayList<Object>();
						lists.put(field, list);
						field.set(target, list);
					}
					// The element type comes from the field's generic argument; a raw List or a
					// wildcard falls back to String, and then each tag's text is added.
					Class<?> recordClass = getListElementClass(field);
					if (recordClass == String.class) {
						// nextText leaves the parser on the tag's END_TAG, and the parser.next
						// below steps past it.
						list.add(parser.nextText());
					} else {
						Object record = newInstance(recordClass, target);
						// The recursive call returns on the record's END_TAG, so this loop resumes
						// at the next sibling.
						fillObject(record, parser);
						list.add(record);
					}
				} else if (isValueType(field.getType())) {
					// nextText throws when the tag has child elements, which sends the whole parse
					// to the catch in setValueFromXmlStr.
					setFieldValue(field, target, parser.nextText());
				} else {
					// Any other type is treated as a nested object, such as RESULT or an XXXLIST
					// holder, which is built and then filled from the child tags.
					Object child = newInstance(field.getType(), target);
					fillObject(child, parser);
					field.set(target, child);
				}
			}
			eventType = parser.next();
		}
	}

	/**
	 * 跳过当前标签及其子标签
	 */
	private void skip(XmlPullParser parser) throws Exception {
		// The count starts at 1 for the START_TAG already read, and it returns on the matching end
		// tag; <A><B/></A> goes 1, 2, 1, 0.
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.START_TAG:
				depth++;
				break;
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.END_DOCUMENT:
				// The end of the document stops the skip, so truncated input cannot loop forever.
				return;
			}
		}
	}

	/**
	 * 在类及其父类（到RepVO为止）中查找同名的非静态变量
	 */
	private static Field findField(Class<?> cls, String name) {
		// The walk stops before RepVO and Object, so RepVO's own tag field is never matched by a
		// <tag> element; for nested result and record classes it runs up to Object.
		for (Class<?> c = cls; c != null && c != RepVO.class && c != Object.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				// A static field with this name does not end the search; the walk goes on to the
				// superclass.
				if (!Modifier.isStatic(field.getModifiers())) {
					// Private fields can be read and set only after setAccessible.
					field.setAccessible(true);
					return field;
				}
			} catch (NoSuchFieldException e) {
				// 到父类中查找
			}
		}
		return null;
	}

	private static Class<?> getListElementClass(Field field) {
		Type type = field.getGenericType();
		if (type instanceof ParameterizedType) {
			// Only the first type argument is read; for ArrayList<WeekOrder> it gives WeekOrder.
			Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				return (Class<?>) arg;
			}
		}
		return String.class;
	}

	private static boolean isValueType(Class<?> type) {
		// Boxed numbers, Boolean and Character count as values, and anything else is treated as a
		// nested object.
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
				|| type == Boolean.class || type == Character.class;
	}

	/**
	 * 新建内部类对象：非静态内部类以外部类对象（本响应包或上一级对象）构造
	 */
	private Object newInstance(Class<?> cls, Object parent) throws Exception {
		Class<?> enclosing = cls.getEnclosingClass();
		// A non-static nested class needs an enclosing instance, passed as its constructor's only
		// parameter here.
		boolean inner = enclosing != null && !Modifier.isStatic(cls.getModifiers());
		for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
			Class<?>[] params = constructor.getParameterTypes();
			if (inner && params.length == 1 && params[0] == enclosing) {
				constructor.setAccessible(true);
				// The enclosing instance is this response when the class is nested in it, and
				// otherwise the parent being filled; WeekOrder, nested in the response, gets the
				// response even while the list holder is being filled.
				return constructor.newInstance(enclosing.isInstance(this) ? this : parent);
			} else if (!inner && params.length == 0) {
				constructor.setAccessible(true);
				return constructor.newInstance();
			}
		}
		// This is reached when no constructor matches, for example a top-level class with only
		// constructors that take arguments; the exception ends in the caller's catch.
		throw new InstantiationException("无法创建对象：" + cls.getName());
	}

	/**
	 * 把字符串值按变量类型设置给变量
	 */
	private static void setFieldValue(Field field, Object target, String value) throws Exception {
		Class<?> type = field.getType();
		// Strings are set as given, null and blank included; other types skip null or blank text
		// and keep their current values.
		if (type == String.class) {
			field.set(target, value);
			return;
		}
		if (value == null || value.trim().length() == 0) {
			return;
		}
		// The value is trimmed before parsing, so " 12 " sets 12.
		value = value.trim();
		try {
			if (type == int.class || type == Integer.class) {
				field.set(target, Integer.valueOf(value));
			} else if (type == long.class || type == Long.class) {
				field.set(target, Long.valueOf(value));
			} else if (type == short.class || type == Short.class) {
				field.set(target, Short.valueOf(value));
			} else if (type == byte.class || type == Byte.class) {
				field.set(target, Byte.valueOf(value));
			} else if (type == double.class || type == Double.class) {
				field.set(target, Double.valueOf(value));
			} else if (type == float.class || type == Float.class) {
				field.set(target, Float.valueOf(value));
			} else if (type == boolean.class || type == Boolean.class) {
				// Boolean.valueOf gives true only for "true" in any letter case, and any other
				// text sets false.
				field.set(target, Boolean.valueOf(value));
			} else if (type == char.class || type == Character.class) {
				// char takes the first character only, so "YES" sets 'Y'.
				field.set(target, value.charAt(0));
			}
		} catch (NumberFormatException e) {
			// 不是数字时保留原值
		}
	}
}
