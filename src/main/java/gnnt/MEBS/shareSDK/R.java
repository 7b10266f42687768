package gnnt.MEBS.shareSDK;

public final class R {
	public static final class anim {
		public static final int fade_in=0x7f03000c;
		public static final int fade_out=0x7f03000d;
		public static final int slide_in_bottom=0x7f030010;
		public static final int slide_out_bottom=0x7f030013;
	}
	public static final class color {
		public static final int light_gray=0x7f05007d;
	}
	public static final class drawable {
		public static final int btn_corner=0x7f07007b;
		public static final int btn_cornor_normal=0x7f07007c;
		public static final int btn_cornor_pressed=0x7f07007d;
		public static final int ic_launcher=0x7f07014d;
		public static final int selector_item=0x7f0701da;
		public static final int shadow=0x7f0701de;
		public static final int ssdk_oks_classic_code=0x7f0701e2;
		public static final int ssdk_oks_classic_copy=0x7f0701e3;
		public static final int ssdk_oks_classic_qq=0x7f0701e4;
		public static final int ssdk_oks_classic_qzone=0x7f0701e5;
		public static final int ssdk_oks_classic_sinaweibo=0x7f0701e6;
		public static final int ssdk_oks_classic_wechat=0x7f0701e7;
		public static final int ssdk_oks_classic_wechatmoments=0x7f0701e8;
	}
	public static final class id {
		public static final int btn_cancel=0x7f080086;
		public static final int grid_platform=0x7f080151;
		public static final int img_logo=0x7f080191;
		public static final int tv_platform_name=0x7f080530;
		public static final int tv_title=0x7f08057b;
		public static final int view_null=0x7f0805c5;
	}
	public static final class layout {
		public static final int item_share=0x7f0a00dc;
		public static final int share_layout=0x7f0a0125;
	}
	public static final class string {
		public static final int GnntShareSDK_ShareSDKActivity_java_0=0x7f0c0019;
		public static final int GnntShareSDK_ShareSDKActivity_java_1=0x7f0c001a;
		public static final int GnntShareSDK_ShareSDKActivity_java_2=0x7f0c001b;
		public static final int GnntShareSDK_ShareSDKActivity_java_3=0x7f0c001c;
		public static final int GnntShareSDK_ShareSDKActivity_java_4=0x7f0c001d;
		public static final int GnntShareSDK_ShareSDKUtil_java_0=0x7f0c001e;
		public static final int GnntShareSDK_ShareSDKUtil_java_1=0x7f0c001f;
		public static final int GnntShareSDK_ShareSDKUtil_java_2=0x7f0c0020;
		public static final int app_name=0x7f0c03ac;
		public static final int share_cancel=0x7f0c078b;
		public static final int share_default_title=0x7f0c078c;
		public static final int share_error=0x7f0c078d;
		public static final int share_name_qq=0x7f0c078e;
		public static final int share_name_qzone=0x7f0c078f;
		public static final int share_name_sina_weibo=0x7f0c0790;
		public static final int share_name_weixin_session=0x7f0c0791;
		public static final int share_name_weixin_timeline=0x7f0c0792;
		public static final int share_url_code=0x7f0c0793;
		public static final int share_url_copy=0x7f0c0794;
	}
	public static final class style {
		/** 模态窗口，进入和退出动画风格
	     */
	    public static final int Animation=0x7f0d0002;
	    /** 分享窗口，进入和退出动画风格  
	     */
	    public static final int ShareWindowStyle=0x7f0d00c5;
	}
}
