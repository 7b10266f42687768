/*
 * Caches a list of objects in a file under a per-market directory and reads the list back, using
 * reflection to copy only String fields. writeTradeBuffer writes each object's String fields as
 * length-prefixed UTF strings, then one end marker. readTradeBuffer reads strings until it meets
 * that marker and fills a fresh getObject instance for each record. The format has no field names
 * or counts, so both sides depend on getDeclaredFields giving the same String fields in the same
 * order. Both must also run with the same market ID in MemoryData.
 */
package gnnt.MEBS.Issue.zhyh.util;

import android.util.Log;

import gnnt.MEBS.Issue.zhyh.MemoryData;
import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class SerializationSuper<T> {
	private String mTag = getClass().getName();

	/**
	 * Sentinel written once after all records; reading stops when a string equal to it appears
	 * where a new record would start.
	 */
	private static final String mEndTag = "@#$gnnt$#@";

	/**
	 * 从绑定的参数化类型取值
	 */
	public static Class<?> getSuperClassGenricType(Class<?> clazz, int index) {
		// For TradeSerialization.class with index 0 this yields TradeQueryRepVO.M_TradeInfo. A raw
		// superclass or a type-variable argument falls back to Object.class, and index 1 throws
		// because only one argument exists.
		Type genType = clazz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		if (index >= params.length || index < 0) {
			throw new RuntimeException("你输入的索引" + (index < 0 ? "不能小于0" : "超出了参数的总数"));
		}
		if (!(params[index] instanceof Class)) {
			return Object.class;
		}
		return (Class<?>) params[index];
	}

	public void writeTradeBuffer(List<T> tradeBufferList, String fileName) {
		FileOutputStream outputStream = null;
		DataOutputStream dataOutputStream = null;
		DataOutputStream inputDataPutStream = null;
		File file = new File(Path.getExternalStorageDirectory() + "issueBuffer/" + MemoryData.getInstance().getMarketID() + "/", fileName);
		try {
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			else
				file.delete();
			outputStream = new FileOutputStream(file, false);
			dataOutputStream = new DataOutputStream(outputStream);
			// Output is built in memory first, so a failure such as writeUTF rejecting a string
			// over 65535 encoded bytes leaves the truncated file empty rather than half-written.
			ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
			inputDataPutStream = new DataOutputStream(byteOutputStream);
			// 每个对象的 String 字段按声明顺序写出，最后写结束标记
			for (T tradeBuffer : tradeBufferList) {
				Field[] fields = tradeBuffer.getClass().getDeclaredFields();
				for (Field field : fields) {
					if (!field.isAccessible()) {
						field.setAccessible(true);
						if (field.getType().getName().equals("java.lang.String")) {
							String strValue = (String) field.get(tradeBuffer);
							// A null field is stored as an empty string, so it reads back as ""
							// rather than null.
							if (strValue != null) {
								inputDataPutStream.writeUTF(strValue);
							} else
								inputDataPutStream.writeUTF("");
						}
					}
				}
			}
			inputDataPutStream.writeUTF(mEndTag);
			inputDataPutStream.flush();
			dataOutputStream.write(byteOutputStream.toByteArray());
			dataOutputStream.flush();
		} catch (Exception e) {
			Log.e(mTag, "写缓存文件出现问题！原因：" + e.getMessage());
		} finally {
			if (outputStream != null)
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			if (dataOutputStream != null)
				try {
					inputDataPutStream.close();
				} catch (IOException e) {
				}
		}
	}

	public List<T> readTradeBuffer(String fileName) {
		FileInputStream inputStream = null;
		DataInputStream inputDataInputStream = null;
		File file = new File(Path.getExternalStorageDirectory() + "issueBuffer/" + MemoryData.getInstance().getMarketID() + "/", fileName);
		List<T> tradeBufferList = new ArrayList<>();
		// A missing file returns null, while a read error returns the records finished so far,
		// possibly none.
		if (!file.exists()) {
			tradeBufferList = null;
		} else {
			try {
				inputStream = new FileInputStream(file);
				inputDataInputStream = new DataInputStream(new BufferedInputStream(inputStream));
				// Example: two records with three String fields each give seven strings. The first
				// is read here, each field takes the current string and reads the next, and after
				// the second record the seventh string, the end marker, ends the loop.
				String strValue = inputDataInputStream.readUTF();
				while (!mEndTag.equals(strValue)) {
					T tradeBuffer = getObject();
					Field[] fields = tradeBuffer.getClass().getDeclaredFields();
					for (Field field : fields) {
						if (!field.isAccessible()) {
							field.setAccessible(true);
							if (field.getType().getName().equals("java.lang.String")) {
								field.set(tradeBuffer, strValue);
								strValue = inputDataInputStream.readUTF();
							}
						}
					}
					tradeBufferList.add(tradeBuffer);
				}
			} catch (Exception e) {
				Log.e(mTag, "读缓存文件出现问题！原因：" + e.toString());
			} finally {
				if (inputStream != null)
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				if (inputDataInputStream != null)
					try {
						inputDataInputStream.close();
					} catch (IOException e) {
					}
			}
		}
		return tradeBufferList;
	}

	/**
	 * Called once per record so that readTradeBuffer gets a fresh instance to fill.
	 */
	protected abstract T getObject();
}
