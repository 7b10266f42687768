/*
 * An Android test screen that times building value objects directly and by reflection, times XML
 * serialization of a logon request and parsing of canned XML responses, and sends logon and
 * quotation requests to a server. Each public handler taking a View runs one test and mostly
 * writes its timing text to textView. The two network tests run on new threads and use the shared
 * communicate client. The plain logon test stores its response in the repVO field and posts
 * SEND_POST_MSG, so handler shows the result on the thread that created it.
 */
package gnnt.MEBS.HttpTrade.Test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.R;
import gnnt.MEBS.HttpTrade.Test.BinaryRequestVO.BQuotationRequestVO;
import gnnt.MEBS.HttpTrade.Test.BinaryResponseVO.BQuotationResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.lang.reflect.Field;

public class MainActivity extends Activity {

	TextView textView;

	/**
	 * Log tag used by btnStr2RepClickHandler; it is the fully qualified class name.
	 */
	private String tag = MainActivity.class.getName();

	/**
	 * Default endpoint, replaced in onCreate when the starting intent carries a URL extra; both
	 * network handlers read it from their worker threads.
	 */
	HTTPCommunicate communicate = new HTTPCommunicate(
			"https://203.0.113.165:13525/tradeweb/httpXmlServlet");
	/**
	 * Written by the thread in btnHttpTestClickHandler and read by handler after SEND_POST_MSG
	 * arrives; btnStr2RepClickHandler and btnHttpBinaryTestClickHandler use locals of the same
	 * name and leave this field untouched.
	 */
	RepVO repVO;

	/**
	 * The only message code handler reacts to; any other what value is ignored.
	 */
	private static final int SEND_POST_MSG = 0x123;
	/**
	 * A Handler built with no Looper argument binds to the constructing thread's looper, here the
	 * one creating the activity, so handleMessage may touch textView while the worker thread may
	 * not.
	 */
	Handler handler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			if (msg.what == SEND_POST_MSG) {
				// instanceof is false for null, so a failed or missing response leaves the text
				// unchanged.
				if (repVO instanceof LogonRepVO) {
					LogonRepVO logonRepVO = (LogonRepVO) repVO;
					if (((LogonRepVO) repVO).getResult() != null) {
						textView.setText("retCode=" + logonRepVO.getResult().getRetCode()
								+ ";message=" + logonRepVO.getResult().getRetMessage());
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.httptrade_activity_main);

		// Must run before any button handler, since every handler except the binary network test
		// writes to textView.
		textView = (TextView) findViewById(R.id.textView1);
		// A "URL" extra on the starting intent points the logon buttons at another server.
		if (getIntent().hasExtra("URL")) {
			communicate = new HTTPCommunicate(getIntent().getStringExtra("URL"));
		}

		// Results in btnStr2RepClickHandler are logged with GnntLog.e, while its logon check uses
		// GnntLog.d.
		GnntLog.setLogLevel(ELogLevel.ERROR);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void btnRedirectClickHandler(View source) {
		// Baseline: fills every field of 100000 TestVO objects through setters, timed with
		// wall-clock milliseconds.
		int num = 100000;
		long startTime = System.currentTimeMillis();
		for (int i = 0; i < num; i++) {
			TestVO testVO = new TestVO();
			testVO.setField1("field");
			testVO.setField2("field");
			testVO.setField3("field");
			testVO.setField4("field");
			testVO.setField5("field");
			testVO.setField6("field");
			testVO.setField7("field");
			testVO.setField8("field");
			testVO.setField9("field");
			testVO.setField10(num);
			testVO.setField11(num);
			testVO.setField12(num);
			testVO.setField13(num);
			testVO.setField14(num);

		}
		long endTime = System.currentTimeMillis();
		// Rate is num * 1000 / elapsed ms in integer arithmetic; for example 100000 objects in 250
		// ms gives 100000000 / 250 = 400000 per second, and num * 1000 still fits in an int.
		textView.setText(getResources().getString(R.string.HttpTrade_MainActivity_java_0) + num + getResources().getString(R.string.HttpTrade_MainActivity_java_1) + (endTime - startTime) + getResources().getString(R.string.HttpTrade_MainActivity_java_2)
				+ num * 1000 / (endTime - startTime) + getResources().getString(R.string.HttpTrade_MainActivity_java_3));
	}

	public void btnReflectClickHandler(View source) {

		// Ten times fewer iterations than the setter test, so compare the per-second rates rather
		// than the raw times.
		int num = 10000;
		long startTime = System.currentTimeMillis();
		for (int i = 0; i < num; i++) {
			TestVO testVO = new TestVO();
			// The field lookup is repeated every iteration and so counts toward the timed cost.
			Field[] targetFields = testVO.getClass().getDeclaredFields();
			for (int j = 0; j < targetFields.length; j++) {
				// Lets set() write private fields; without it set() throws IllegalAccessException.
				if (!targetFields[j].isAccessible()) {
					targetFields[j].setAccessible(true);
				}
				try {
					// Matches on the type's name: String fields get "field", primitive int fields
					// get 10, and fields of any other type keep their defaults.
					if (targetFields[j].getType().getName().equals("java.lang.String")) {
						targetFields[j].set(testVO, "field");
					} else if (targetFields[j].getType().getName().equals("int")) {
						targetFields[j].set(testVO, 10);
					}
				} catch (IllegalArgumentException e) {
					Log.e("gnnt", e.getMessage());
				} catch (IllegalAccessException e) {
					Log.e("gnnt", e.getMessage());
				}
			}
		}
		long endTime = System.currentTimeMillis();
		// Same rate formula, e.g. 10000 objects in 400 ms gives 10000000 / 400 = 25000 per second.
		textView.setText(getResources().getString(R.string.HttpTrade_MainActivity_java_4) + num + getResources().getString(R.string.HttpTrade_MainActivity_java_5) + (endTime - startTime) + getResources().getString(R.string.HttpTrade_MainActivity_java_6)
				+ num * 1000 / (endTime - startTime) + getResources().getString(R.string.HttpTrade_MainActivity_java_7));
	}

	public void btnReq2StrClickHandler(View source) {
		LogonReqVO logonReqVO = new LogonReqVO();
		// One pass often takes under a millisecond, so the rate below counts at least 1 ms.
		int num = 1;
		long startTime = System.currentTimeMillis();
		for (int i = 0; i < num; i++) {
			logonReqVO.setUserID(getResources().getString(R.string.HttpTrade_MainActivity_java_8));
			logonReqVO.setPassword("1111111");
			logonReqVO.setRegisterWord("registerWord");
			logonReqVO.setVersionInfo("versionInfo");
			// The string built inside the loop is discarded; only the time to build it is
			// measured.
			logonReqVO.toXmlString();
		}
		long endTime = System.currentTimeMillis();
		// Math.max turns 0 ms into 1, so a 0 ms run reports 1 * 1000 / 1 = 1000 per second; the
		// extra toXmlString at the end runs after endTime and is not timed.
		textView.setText(getResources().getString(R.string.HttpTrade_MainActivity_java_9) + num + getResources().getString(R.string.HttpTrade_MainActivity_java_10) + (endTime - startTime) + getResources().getString(R.string.HttpTrade_MainActivity_java_11)
				+ num * 1000 / Math.max(endTime - startTime, 1) + getResources().getString(R.string.HttpTrade_MainActivity_java_12) + logonReqVO.toXmlString());
	}

	public void btnStr2RepClickHandler(View source) {

		LogonReqVO logonReqVO = new LogonReqVO();
		// The request supplies its matching response object; this local shadows the field, so
		// handler is not affected.
		RepVO repVO = logonReqVO.getRepVO();
		String str = "<?xml version='1.0' encoding='GBK'?><MEBS_MOBILE><REP name='logon'><RESULT><RETCODE>7863221003439179580</RETCODE><MESSAGE></MESSAGE><MODULE_ID>2</MODULE_ID><TYPE></TYPE><LAST_TIME>2014-02-26 13:29:19</LAST_TIME><LAST_IP>203.0.113.162</LAST_IP><CHG_PWD>2</CHG_PWD><NAME>000000172</NAME><RANDOM_KEY>201402261536427100000001721943</RANDOM_KEY></RESULT></REP></MEBS_MOBILE>";
		// The request is passed along with the canned logon reply so the response can be filled
		// from that XML.
		repVO.setValueFromXmlStr(logonReqVO, str);
		if (repVO instanceof LogonRepVO) {
			LogonRepVO logonRepVO = (LogonRepVO) repVO;
			GnntLog.d(tag, logonRepVO.getResult().getRetCode() + "");
		}

		WeekOrderQueryReqVO weekOrderQueryReqVO = new WeekOrderQueryReqVO();
		// Same variable reused for a week-order query whose canned reply holds five REC entries
		// differing in CO_I.
		repVO = weekOrderQueryReqVO.getRepVO();
		str = "<?xml version='1.0' encoding='GBK'?><MEBS_MOBILE><REP name='my_weekorder_query'><RESULT><RETCODE>0</RETCODE><MESSAGE></MESSAGE><TTLREC>1</TTLREC><UT>1393400311000</UT></RESULT><RESULTLIST><REC><OR_N>140226000004</OR_N><TIME>2014-02-26 15:38:31</TIME><STA>1</STA><TYPE>1</TYPE><SE_F>1</SE_F><TR_I>000000172</TR_I><FI_I>000000172</FI_I><CU_I>00000017200</CU_I><CO_I>99101110</CO_I><PRI>810</PRI><QTY>1</QTY><BAL>1</BAL><L_P>0</L_P><WD_T></WD_T><C_F></C_F><B_T_T>0</B_T_T></REC><REC><OR_N>140226000004</OR_N><TIME>2014-02-26 15:38:31</TIME><STA>1</STA><TYPE>1</TYPE><SE_F>1</SE_F><TR_I>000000172</TR_I><FI_I>000000172</FI_I><CU_I>00000017200</CU_I><CO_I>99101111</CO_I><PRI>810</PRI><QTY>1</QTY><BAL>1</BAL><L_P>0</L_P><WD_T></WD_T><C_F></C_F><B_T_T>0</B_T_T></REC><REC><OR_N>140226000004</OR_N><TIME>2014-02-26 15:38:31</TIME><STA>1</STA><TYPE>1</TYPE><SE_F>1</SE_F><TR_I>000000172</TR_I><FI_I>000000172</FI_I><CU_I>00000017200</CU_I><CO_I>99101112</CO_I><PRI>810</PRI><QTY>1</QTY><BAL>1</BAL><L_P>0</L_P><WD_T></WD_T><C_F></C_F><B_T_T>0</B_T_T></REC><REC><OR_N>140226000004</OR_N><TIME>2014-02-26 15:38:31</TIME><STA>1</STA><TYPE>1</TYPE><SE_F>1</SE_F><TR_I>000000172</TR_I><FI_I>000000172</FI_I><CU_I>00000017200</CU_I><CO_I>99101113</CO_I><PRI>810</PRI><QTY>1</QTY><BAL>1</BAL><L_P>0</L_P><WD_T></WD_T><C_F></C_F><B_T_T>0</B_T_T></REC><REC><OR_N>140226000004</OR_N><TIME>2014-02-26 15:38:31</TIME><STA>1</STA><TYPE>1</TYPE><SE_F>1</SE_F><TR_I>000000172</TR_I><FI_I>000000172</FI_I><CU_I>00000017200</CU_I><CO_I>99101114</CO_I><PRI>810</PRI><QTY>1</QTY><BAL>1</BAL><L_P>0</L_P><WD_T></WD_T><C_F></C_F><B_T_T>0</B_T_T></REC></RESULTLIST></REP></MEBS_MOBILE>";
		int num = 100;
		long startTime = System.currentTimeMillis();
		// Parses the same string into the same response object 100 times; only this loop is timed.
		for (int i = 0; i < num; i++) {
			repVO.setValueFromXmlStr(weekOrderQueryReqVO, str);
		}
		long endTime = System.currentTimeMillis();
		// Example: 100 parses in 50 ms gives 100000 / 50 = 2000 per second.
		textView.setText(getResources().getString(R.string.HttpTrade_MainActivity_java_13) + num + getResources().getString(R.string.HttpTrade_MainActivity_java_14) + (endTime - startTime) + getResources().getString(R.string.HttpTrade_MainActivity_java_15)
				+ num * 1000 / (endTime - startTime) + getResources().getString(R.string.HttpTrade_MainActivity_java_16));

		// After timing, logs the return code, the parsed list size and each record's commodity ID
		// at error level.
		if (repVO instanceof WeekOrderQueryRepVO) {
			WeekOrderQueryRepVO weekOrderQueryRepVO = (WeekOrderQueryRepVO) repVO;
			GnntLog.e(tag, "RetCode=" + weekOrderQueryRepVO.getResult().getRetCode());
			GnntLog.e(tag, "WeekOrderList Size=" + weekOrderQueryRepVO.getResultList().getWeekOrderList().size());
			if (weekOrderQueryRepVO.getResultList().getWeekOrderList().size() > 0) {
				for (int i = 0; i < weekOrderQueryRepVO.getResultList().getWeekOrderList().size(); i++) {
					GnntLog.e(tag, "CommodityID="
							+ weekOrderQueryRepVO.getResultList().getWeekOrderList().get(i)
									.getCommodityID());
				}
			}
		}
	}

	public void btnHttpTestClickHandler(View source) {

		// Network requests are made off the main thread because Android rejects network I/O on it;
		// the result reaches the screen only through handler.
		new Thread() {
			@Override
			public void run() {

				LogonReqVO logonReqVO = new LogonReqVO();
				logonReqVO.setUserID("000000016");
				logonReqVO.setPassword("1");
				logonReqVO.setRegisterWord("registerWord");
				logonReqVO.setVersionInfo("versionInfo");
				logonReqVO.toXmlString();

				// The field is assigned before the message is sent, so by the time handleMessage
				// runs it reads this response.
				repVO = communicate.getResponseVO(logonReqVO);
				handler.sendEmptyMessage(SEND_POST_MSG);

			}
		}.start();

	}

	/**
	 * Logs on, then uses the logon return code as the session ID of a binary quotation request;
	 * the outcome only goes to the log.
	 */
	public void btnHttpBinaryTestClickHandler(View source) {

		new Thread() {
			@Override
			public void run() {

				String userID = "";
				String commodityID = "";

				LogonReqVO logonReqVO = new LogonReqVO();
				logonReqVO.setUserID(userID);
				logonReqVO.setPassword("1");
				logonReqVO.setRegisterWord("registerWord");
				logonReqVO.setVersionInfo("versionInfo");
				logonReqVO.toXmlString();

				LogonRepVO repVO = (LogonRepVO) communicate.getResponseVO(logonReqVO);
				// Only a positive return code leads to the quotation request; otherwise the thread
				// ends after the logon.
				if (repVO.getResult().getRetCode() > 0) {
					BQuotationRequestVO requestVO = new BQuotationRequestVO();
					requestVO.setCommodityID(commodityID);
					requestVO.setUserID(userID);
					requestVO.setSessionID(repVO.getResult().getRetCode());
					BQuotationResponseVO bQuotationResponseVO = (BQuotationResponseVO) communicate
							.getResponseVO(requestVO);
					// userID serves as the log tag, and the number of quotations in the reply is
					// logged.
					GnntLog.e(userID, "CommodityQuotaionList().size()="
							+ bQuotationResponseVO.getCommodityQuotaionList().size());
				}
			}
		}.start();

	}

}
