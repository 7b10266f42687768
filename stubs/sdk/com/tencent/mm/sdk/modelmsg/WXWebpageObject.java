// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a web page link inside a shared message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
