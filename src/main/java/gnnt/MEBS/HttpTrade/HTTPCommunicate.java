/*
 * Sends trade requests to one server address by HTTP or HTTPS POST and turns the replies into
 * response objects, in two forms: XML text encoded as GBK, and a binary stream that the request
 * and response objects write and read themselves. Both paths share the instance's timeout and
 * session cookie value, so the JSESSIONID taken from one successful reply is sent as the Cookie
 * header on every later request of either kind. Failures never escape the public methods; each is
 * written into the response object as a code and message, with message text looked up through the
 * static context.
 */
package gnnt.MEBS.HttpTrade;

import android.annotation.SuppressLint;
import android.content.Context;

import gnnt.MEBS.HttpTrade.Exception.CommunicateException;
import gnnt.MEBS.HttpTrade.VO.BinaryRepVO;
import gnnt.MEBS.HttpTrade.VO.BinaryReqVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.HttpTrade.util.HttpCommunicateMemoryData;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

@SuppressLint("DefaultLocale")
public class HTTPCommunicate {
	private String tag = HTTPCommunicate.class.getName();

	/**
	 * Holds the constructor's address with the _LANG query parameter already appended; both POST
	 * paths connect to this value.
	 */
	private String url;
	// 超时
	private int timeout = 10000;
	/**
	 * Passed to toXmlString when a text request is serialized.
	 */
	private boolean includeNullTag = true;// 序列化是否包含空的标签（默认true）
	/**
	 * Null until a 200 reply carries a JSESSIONID cookie; after that it holds "JSESSIONID=" plus
	 * the uppercased value and is reused as the Cookie header.
	 */
	private String session_value;

	public HTTPCommunicate(String url) {
		this(url, 10000);
	}
	
	public HTTPCommunicate(String url, int timeout) {
		this.url = url + "?_LANG=" + HttpCommunicateMemoryData.getInstance().getLanguage();
		this.timeout = timeout;
	}
	
	/**
	 * Must be set before any failure is reported, because every error branch below reads message
	 * text through it.
	 */
	public static Context context;

	/**
	 * 设置超时，单位：毫秒
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * 设置序列化是否包含空的标签
	 */
	public void setIncludeNullTag(boolean includeNullTag) {
		this.includeNullTag = includeNullTag;
	}

	/**
	 * 请求字符串编码
	 */
	public static final String ENCODING = "GBK";

	/**
	 * 获取返回包
	 */
	public RepVO getResponseVO(ReqVO reqvo) {
		String requestxml = "";
		// The response object comes from the request; when it is null, nothing is sent and null is
		// returned.
		RepVO repvo = reqvo.getRepVO();
		if (repvo != null) {
			try {
				requestxml = reqvo.toXmlString(this.includeNullTag);
				GnntLog.i(tag, "请求内容：" + requestxml);

				// commute wraps every POST failure in a CommunicateException, so the
				// network-specific catches below only see exceptions from the probe connection
				// further down.
				String responsexml = commute(requestxml);
				GnntLog.i(tag, "返回内容：" + responsexml);

				// A null or empty body triggers a probe of a fixed external address with a 5
				// second limit; if the probe answers 200, the result gets code "-12345678" and a
				// resource message and is returned at once.
				if (responsexml == null || responsexml.length() == 0) {
					String path = "http://www.baidu.com";
					URL url = new URL(path);
					HttpURLConnection conn =
							(HttpURLConnection) url.openConnection();
					conn.setReadTimeout(5000);
					conn.setConnectTimeout(5000);
					// Any other probe status falls through, and the empty body is still handed to
					// setValueFromXmlStr.
					if (conn.getResponseCode() == 200) {
						repvo.setValueByReflect(
								"-12345678", context.getResources().getString(R.string.HttpTrade_HTTPCommunicate_java_0));
						return repvo;
					}
				}

				// 设置返回包的值
				repvo.setValueFromXmlStr(reqvo, responsexml);
			} catch (SocketTimeoutException e) {
				repvo.setValueByReflect(
						"-87654321", context.getResources().getString(R.string.HttpTrade_HTTPCommunicate_java_1));
			} catch (ConnectException e) {
				repvo.setValueByReflect(
						"-87654321", context.getResources().getString(R.string.HttpTrade_HTTPCommunicate_java_2));
			} catch (UnknownHostException e) {
				repvo.setValueByReflect(
						"-87654321", context.getResources().getString(R.string.HttpTrade_HTTPCommunicate_java_3));
			} catch (MalformedURLException e) {
				repvo.setValueByReflect(
						"-87654321", context.getResources().getString(R.string.HttpTrade_HTTPCommunicate_java_4));
			} catch (IOException e) {
				repvo.setValueByReflect(
						"-87654321", context.getResources().getString(R.string.HttpTrade_HTTPCommunicate_java_5));
			} catch (CommunicateException e) {
				repvo.setValueByReflect(
						"-87654321", context.getResources().getString(R.string.HttpTrade_HTTPCommunicate_java_6));
			} catch (Exception e) {
				// Anything not caught above, including failures while parsing the reply, is logged
				// with the request XML and reported with a fixed message.
				GnntLog.e(tag, "获取返回包发生异常，请求内容:" + requestxml + "；异常信息：" + e.getMessage());
				repvo.setValueByReflect(
						"-12345678", "网络繁忙，请稍后重试！");
			}
		}

		return repvo;
	}

	/**
	 * 发送并接收响应(二进制方式)
	 *
	 * @param reqvo
	 *            请求VO
	 * @return 返回VO
	 */
	@SuppressLint("DefaultLocale")
	public BinaryRepVO getResponseVO(BinaryReqVO reqvo) {
		// Stays null, and is returned as null, when no request object is given.
		BinaryRepVO repvo = null;
		if (reqvo != null) {
			HttpURLConnection conn = null;
			DataInputStream in = null;
			OutputStream out = null;
			repvo = reqvo.getRepVO();
			CookieManager manager = null;
			try {
				try {
					URL realUrl = new URL(this.url);
					manager = new CookieManager();
					// Installs a new CookieManager as the process-wide default handler, so the
					// connection's Set-Cookie headers land in this manager's store, where they are
					// read after a 200 reply.
					CookieHandler.setDefault(manager);// 为了保存session
					// HTTPS addresses get an SSL socket factory built from NetWorkFile's trust
					// manager, plus its hostname verifier; other protocols use a plain connection.
					if (realUrl.getProtocol().toLowerCase().equals("https")) {
						SSLContext sc = SSLContext.getInstance("SSL");
						sc.init(null, new TrustManager[]{new NetWorkFile.SystemTrustManager() },
								new SecureRandom());
						conn = (HttpsURLConnection) realUrl.openConnection();
						((HttpsURLConnection) conn)
								.setSSLSocketFactory(sc.getSocketFactory());
						((HttpsURLConnection) conn)
								.setHostnameVerifier(new NetWorkFile.SystemHostnameVerifier());
					} else {
						conn = (HttpURLConnection) realUrl.openConnection();
					}

					conn.setRequestProperty("accept", "*/*");
					conn.setRequestProperty("Content-Type",
							"application/octet-stream");

					conn.setRequestMethod("POST");
					conn.setConnectTimeout(this.timeout);
					conn.setReadTimeout(this.timeout);

					conn.setDoOutput(true);
					conn.setDoInput(true);
					if (this.session_value != null) {
						GnntLog.d(tag, "session_value=" + this.session_value);
						conn.setRequestProperty("Cookie", this.session_value);
					}
					out = conn.getOutputStream();
					// The request object writes its own binary body; getResponseCode below then
					// completes the exchange.
					reqvo.sendRequest(out);

					if (conn.getResponseCode() == 200) {
						in = new DataInputStream(conn.getInputStream());
						// The reply is parsed only after a 200, and the session is updated only
						// when parsing returns normally.
						repvo.setValue(in);
						// 设置session
						List<HttpCookie> cookies = manager.getCookieStore()
								.getCookies();

						// Scans the store from the last cookie backwards and keeps the first whose
						// uppercased name is JSESSIONID; if none matches, the previous session
						// value stays.
						for (int i = cookies.size() - 1; i >= 0; i--) {
							if (!cookies.get(i).getName().toUpperCase()
									.equals("JSESSIONID")) {
								continue;
							}
							this.session_value = String
									.format("JSESSIONID=%s",
											cookies.get(i).getValue()
													.toUpperCase(Locale.ENGLISH));
							break;
						}
					} else {
						String errStr = "通讯错误返回码不正确，错误码："
								+ conn.getResponseCode();
						GnntLog.e(tag, errStr);
						throw new CommunicateException(errStr);
					}
				} catch (Exception e) {
					String errStr = "通讯时发生异常，异常信息：" + e.toString();
					GnntLog.e(tag, errStr);
					// Any failure of the exchange ends here with code -1000 and a message ending
					// in the protocol type as an integer; this includes the CommunicateException
					// for a non-200 status thrown just above.
					repvo.setRetCode(-1000);// 通讯异常，设置标识值
					repvo.setRetMessage(
							context.getResources().getString(R.string.HttpTrade_HTTPCommunicate_java_12) + (int) reqvo.getProtocolType());
				} finally {
					try {
						if (conn != null) {
							conn.disconnect();
						}
						if (out != null) {
							out.close();
						}
						if (in != null) {
							in.close();
						}
					} catch (IOException e1) {
						GnntLog.w(tag, "通讯时关闭流发生异常，异常信息：" + e1.getMessage());
					}
				}
			} catch (Exception e) {
				// 异常处理或关闭连接时再次出错
				GnntLog.e(tag, "获取返回包发生异常，请求协议:" + (int) reqvo.getProtocolType() + "；异常信息：" + e.getMessage());
				// Reached only when the handling above, or the cleanup, throws something other
				// than IOException; it is reported as -1001 with the protocol type.
				repvo.setRetCode(-1001);
				repvo.setRetMessage(
						context.getResources().getString(R.string.HttpTrade_HTTPCommunicate_java_14) + (int) reqvo.getProtocolType());
			}
		}
		return repvo;
	}

	/**
	 * 与服务器通讯，获取返回信息
	 */
	private String commute(String contents) {
		// Rejects an empty address before any connection is opened.
		if (this.url == null || this.url.length() == 0) {
			throw new IllegalArgumentException("通讯地址为空！");
		}

		String responsexml;
		try {
			// Every exception from sendPost, including its own CommunicateException, is wrapped
			// again, so the caller sees a message containing the request text.
			responsexml = sendPost(contents, Charset.forName(HTTPCommunicate.ENCODING));
		} catch (Exception e) {
			throw new CommunicateException("通讯时发生异常，请求包内容:" + contents + ";异常信息：" + e.getMessage());
		}
		return responsexml;
	}

	/**
	 * Performs the XML POST and returns the body decoded with the given charset; it never returns
	 * normally on a non-200 status, since every failure becomes a CommunicateException.
	 */
	private String sendPost(String postData, Charset charset) {
		String result = null;
		HttpURLConnection conn = null;
		OutputStream out = null;
		InputStream in = null;
		CookieManager manager = null;
		ByteArrayOutputStream result_out = null;
		try {
			URL realUrl = new URL(this.url);
			manager = new CookieManager();
			CookieHandler.setDefault(manager);// 为了保存session
			if (realUrl.getProtocol().toLowerCase().equals("https")) {
				SSLContext sc = SSLContext.getInstance("SSL");
				sc.init(null, new TrustManager[]{new NetWorkFile.SystemTrustManager() }, new java.security.SecureRandom());
				conn = (HttpsURLConnection) realUrl.openConnection();
				((HttpsURLConnection) conn).setSSLSocketFactory(sc.getSocketFactory());
				((HttpsURLConnection) conn).setHostnameVerifier(new NetWorkFile.SystemHostnameVerifier());
			} else {
				conn = (HttpURLConnection) realUrl.openConnection();
			}

			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("Content-Type", "text/xml");

			conn.setRequestMethod("POST");
			conn.setConnectTimeout(this.timeout);
			conn.setReadTimeout(this.timeout);

			conn.setDoOutput(true);
			conn.setDoInput(true);
			// A null charset falls back to the platform default; commute always passes GBK.
			if(charset == null){
				charset = Charset.defaultCharset();
			}
			byte[] bData = postData.getBytes(charset);
			if (this.session_value != null) {
				GnntLog.d(tag, "session_value=" + this.session_value);
				conn.setRequestProperty("Cookie", this.session_value);
			}
			out = conn.getOutputStream();
			out.write(bData, 0, bData.length);
			
			// Closing the body stream finishes the request before the status is read; the finally
			// block closes it again.
			out.flush();
			out.close();

			if (conn.getResponseCode() == 200) {
				byte[] b = new byte[1024];
				int readBytesLength;
				in = new BufferedInputStream(conn.getInputStream());

				result_out = new ByteArrayOutputStream();
				// Copies the reply in 1024-byte chunks until end of stream, so a 200 with no body
				// yields an empty string rather than null.
				while ((readBytesLength = in.read(b)) != -1) {
					result_out.write(b, 0, readBytesLength);
				}
				// Decoded with the same charset used to encode the request.
				result = new String(result_out.toByteArray(), charset);

				// 设置session
				List<HttpCookie> cookies = manager.getCookieStore().getCookies();
				// Same JSESSIONID capture as the binary path: the last matching cookie in the
				// store wins, and its value is uppercased.
				for (int i = cookies.size() - 1; i >= 0; i--) {
					if (!cookies.get(i).getName().toUpperCase()
							.equals("JSESSIONID")) {
						continue;
					}
					this.session_value = String
							.format("JSESSIONID=%s",
									cookies.get(i).getValue()
											.toUpperCase(Locale.ENGLISH));
					break;
				}
			} else {
				String errStr = "通讯错误返回码不正确，错误码：" + conn.getResponseCode();
				GnntLog.e(tag, errStr);
				// The general catch below catches this exception, so the caller receives the fixed
				// timeout message, not the status code.
				throw new CommunicateException(errStr);
			}
		} catch (SocketTimeoutException e) {
			// Timeouts, refused connections and unknown hosts all get the same message.
			String errStr = "请求超时,请稍后重试!";
			GnntLog.e(tag, errStr);
			throw new CommunicateException(errStr);
		} catch (ConnectException e) {
			String errStr = "请求超时,请稍后重试!";
			GnntLog.e(tag, errStr);
			throw new CommunicateException(errStr);
		} catch (UnknownHostException e) {
			String errStr = "请求超时,请稍后重试!";
			GnntLog.e(tag, errStr);
			throw new CommunicateException(errStr);
		} catch (Exception e) {
			String errStr = "通讯时发生异常，异常信息：" + e.toString();
			GnntLog.e(tag, errStr);
			// The detailed text is only logged; the thrown message is fixed.
			throw new CommunicateException("请求超时,请稍后重试!");
		} finally {
			try {
				// Cleanup failures are only logged and do not replace the result or the pending
				// exception.
				if (conn != null) {
					conn.disconnect();
				}
				if (out != null) {
					out.close();
				}
				if (result_out != null) {
					result_out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e1) {
				GnntLog.w(tag, "通讯时关闭流发生异常，异常信息：" + e1.getMessage());
			}
		}

		// Non-null whenever this line is reached, since every failure path throws.
		return result;
	}
	
	
}
