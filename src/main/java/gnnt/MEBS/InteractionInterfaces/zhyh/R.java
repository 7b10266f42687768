package gnnt.MEBS.InteractionInterfaces.zhyh;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 0x7f030011;
        public static final int slide_in_from_top = 0x7f030012;
        public static final int slide_out_to_bottom = 0x7f030014;
        public static final int slide_out_to_top = 0x7f030015;
    }
    public static final class attr {
        public static final int axisColor = 0x7f010031;
        public static final int behindOffset = 0x7f010038;
        public static final int behindScrollScale = 0x7f010039;
        public static final int behindWidth = 0x7f01003a;
        public static final int bottomHeight = 0x7f01003c;
        public static final int buttonHeight = 0x7f010043;
        public static final int buttonWidth = 0x7f01004a;
        public static final int clearButton = 0x7f01004d;
        public static final int click_remove_id = 0x7f01004e;
        public static final int collapsed_height = 0x7f010053;
        public static final int columnCount = 0x7f01005f;
        public static final int cursorWindowColor = 0x7f01006a;
        public static final int cursorWindowRadius = 0x7f01006b;
        public static final int cursorWindowTextColor = 0x7f01006c;
        public static final int cursorWindowTextSize = 0x7f01006d;
        public static final int drag_enabled = 0x7f010078;
        public static final int drag_handle_id = 0x7f010079;
        public static final int drag_scroll_start = 0x7f01007a;
        public static final int drag_start_mode = 0x7f01007b;
        public static final int drop_animation_duration = 0x7f01007f;
        public static final int editId = 0x7f010081;
        public static final int fadeDegree = 0x7f010087;
        public static final int fadeEnabled = 0x7f010088;
        public static final int fling_handle_id = 0x7f01008a;
        public static final int float_alpha = 0x7f01008b;
        public static final int float_background_color = 0x7f01008c;
        public static final int leftButton = 0x7f0100b2;
        public static final int leftButtonPadding = 0x7f0100b3;
        public static final int leftText = 0x7f0100b4;
        public static final int leftTextColor = 0x7f0100b5;
        public static final int leftWidth = 0x7f0100b6;
        public static final int max_drag_scroll_speed = 0x7f0100c6;
        public static final int mode = 0x7f0100c9;
        public static final int pointColor = 0x7f0100d7;
        public static final int pointRadius = 0x7f0100d8;
        public static final int priceColor = 0x7f0100dd;
        public static final int ptrAdapterViewBackground = 0x7f0100e0;
        public static final int ptrAnimationStyle = 0x7f0100e1;
        public static final int ptrDrawable = 0x7f0100e2;
        public static final int ptrDrawableBottom = 0x7f0100e3;
        public static final int ptrDrawableEnd = 0x7f0100e4;
        public static final int ptrDrawableStart = 0x7f0100e5;
        public static final int ptrDrawableTop = 0x7f0100e6;
        public static final int ptrHeaderBackground = 0x7f0100e7;
        public static final int ptrHeaderSubTextColor = 0x7f0100e8;
        public static final int ptrHeaderTextAppearance = 0x7f0100e9;
        public static final int ptrHeaderTextColor = 0x7f0100ea;
        public static final int ptrListViewExtrasEnabled = 0x7f0100eb;
        public static final int ptrMode = 0x7f0100ec;
        public static final int ptrOverScroll = 0x7f0100ed;
        public static final int ptrRefreshableViewBackground = 0x7f0100ee;
        public static final int ptrRotateDrawableWhilePulling = 0x7f0100ef;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f0100f0;
        public static final int ptrShowIndicator = 0x7f0100f1;
        public static final int ptrSubHeaderTextAppearance = 0x7f0100f2;
        public static final int quantityColor = 0x7f0100f3;
        public static final int remove_animation_duration = 0x7f0100fa;
        public static final int remove_enabled = 0x7f0100fb;
        public static final int remove_mode = 0x7f0100fc;
        public static final int rightButton = 0x7f0100fd;
        public static final int rightText = 0x7f0100fe;
        public static final int rightTextColor = 0x7f0100ff;
        public static final int rightWidth = 0x7f010100;
        public static final int rowCount = 0x7f010101;
        public static final int rowHeight = 0x7f010102;
        public static final int selectorDrawable = 0x7f010109;
        public static final int selectorEnabled = 0x7f01010a;
        public static final int shadowDrawable = 0x7f01010b;
        public static final int shadowWidth = 0x7f01010c;
        public static final int slide_shuffle_speed = 0x7f010112;
        public static final int sort_enabled = 0x7f010113;
        public static final int titleText = 0x7f010142;
        public static final int titleTextColor = 0x7f010144;
        public static final int topHeight = 0x7f01014b;
        public static final int touchModeAbove = 0x7f01014c;
        public static final int touchModeBehind = 0x7f01014d;
        public static final int track_drag_sort = 0x7f010151;
        public static final int use_default_controller = 0x7f010153;
        public static final int viewAbove = 0x7f010154;
        public static final int viewBehind = 0x7f010155;
        public static final int xTextColor = 0x7f010162;
        public static final int xTextSize = 0x7f010163;
        public static final int yTextColor = 0x7f010164;
        public static final int yTextSize = 0x7f010165;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0d0006;
        public static final int AppTheme = 0x7f0d0007;
        public static final int NobackDialog = 0x7f0d00a8;
    }
    public static final class dimen {
        public static final int indicator_corner_radius = 0x7f060072;
        public static final int header_footer_left_right_padding = 0x7f06005b;
        public static final int indicator_right_padding = 0x7f060074;
        public static final int title_textFontSize = 0x7f0600a0;
        public static final int header_footer_top_bottom_padding = 0x7f06005c;
        public static final int fontSize = 0x7f06005a;
        public static final int indicator_internal_padding = 0x7f060073;
    }
    public static final class drawable {
        public static final int item_select_bg = 0x7f07015c;
        public static final int ic_launcher = 0x7f07014d;
        public static final int stock_name_bg = 0x7f0701eb;


        public static final int wheel_bg_statelist=0x7f07026f;

        public static final int wheel_val_statelist=0x7f070270;
        public static final int default_ptr_flip = 0x7f070090;
        public static final int indicator_arrow = 0x7f070158;
        public static final int ic_clear_edit = 0x7f070148;
        public static final int default_ptr_rotate = 0x7f070091;
        public static final int indicator_bg_top = 0x7f07015a;
        public static final int indicator_bg_bottom = 0x7f070159;
        public static final int background = 0x7f070070;
        public static final int key_background = 0x7f07015f;
        public static final int keyboard_key_feedback_background = 0x7f070160;
        public static final int ic_keyboard_delete = 0x7f07014b;
        public static final int ic_keyboard_delete_preview = 0x7f07014c;
        public static final int listview_bg = 0x7f070165;
        public static final int ic_action_search = 0x7f070143;
        public static final int item_bg = 0x7f07015b;

        public static final int longselect = 0x7f070168;
    }
    public static final class color {
        public static final int textview_color = 0x7f0500ed;
        public static final int background_keyboard_preview = 0x7f050026;
        public static final int background_keyboard = 0x7f050025;

        public static final int key_default = 0x7f05007a;
        public static final int key_textcolor = 0x7f05007c;
        public static final int key_pressed = 0x7f05007b;
    }
    public static final class xml {
        public static final int keyboard_trade = 0x7f0f0001;
    }
    public static final class layout {
        public static final int activity_main = 0x7f0a002e;
        public static final int activity_ptr_list = 0x7f0a0035;
        public static final int keyboard_preview_layout = 0x7f0a00e0;
        public static final int pull_to_refresh_header_vertical = 0x7f0a011b;
        public static final int layout_keyboard_trade = 0x7f0a00e1;
        public static final int long_click_item = 0x7f0a00e4;
        public static final int r_hv_listview_ll = 0x7f0a011d;
        public static final int pull_to_refresh_header_horizontal = 0x7f0a011a;
        public static final int r_hv_listview_item = 0x7f0a011c;
        public static final int rhvlistview_main = 0x7f0a011e;
        public static final int slidingmenumain = 0x7f0a0127;
    }
    public static final class string {
        public static final int GnntView_QuotationView_java_0 = 0x7f0c0033;
        public static final int moreInfo = 0x7f0c06eb;
        public static final int moreing = 0x7f0c06ec;
        public static final int refreshInfo = 0x7f0c0760;
        public static final int willmore = 0x7f0c081c;
        public static final int willrefresh = 0x7f0c081d;
        public static final int GnntView_QuotationView_java_1 = 0x7f0c0034;
        public static final int GnntView_QuotationView_java_2 = 0x7f0c0035;
        public static final int GnntView_QuotationView_java_3 = 0x7f0c0036;

        public static final int GnntView_RHVListView_java_0 = 0x7f0c0037;
        public static final int GnntView_RHVListView_java_1 = 0x7f0c0038;
        public static final int GnntView_RHVListView_java_2 = 0x7f0c0039;

        public static final int GnntView_long_click_item_xml_0 = 0x7f0c003a;

        public static final int action_settings = 0x7f0c039d;
        public static final int app_name = 0x7f0c03ac;
        public static final int hello_world = 0x7f0c042d;
        public static final int menu_settings = 0x7f0c06e9;
        public static final int refreshing = 0x7f0c0761;
        public static final int trade_keyboard_one_third = 0x7f0c07fc;
        public static final int test = 0x7f0c07db;
        public static final int title_activity_main = 0x7f0c07dc;
        public static final int trade_keyboard_all = 0x7f0c07fa;
        public static final int trade_keyboard_half = 0x7f0c07fb;
        public static final int trade_keyboard_quarter = 0x7f0c07fd;
        public static final int pull_to_refresh_pull_label = 0x7f0c0747;
        public static final int pull_to_refresh_refreshing_label = 0x7f0c0748;
        public static final int pull_to_refresh_release_label = 0x7f0c0749;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0c0744;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0c0745;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f0c0746;
    }

    public static final class id {
        public static final int gridview = 0x7f080152;
        public static final int selected_view = 0x7f080305;

        public static final int left = 0x7f0801d7;
        public static final int right = 0x7f0802d6;

        public static final int head = 0x7f08015c;
        public static final int hvListView = 0x7f080171;
        public static final int stillCol = 0x7f08031c;

		public static final int pull_to_refresh_text = 0x7f08026f;
		public static final int pull_to_refresh_image = 0x7f08026c;
		public static final int pull_to_refresh_progress = 0x7f08026d;
		public static final int pull_to_refresh_sub_text = 0x7f08026e;
		public static final int title_left_button = 0x7f08037f;
		public static final int title_right_button = 0x7f080380;
		
		public static final int slidingmenumain=0x7f08030c;
		
		public static final int layout_other=0x7f0801d4;
        public static final int clickRemove = 0x7f0800c8;
        public static final int flingRemove = 0x7f080146;
    	public static final int rHVListViewLL = 0x7f080272;
    	public static final int margin = 0x7f080235;
    	public static final int fl_inner=0x7f080142;
    	public static final int pull_refresh_list=0x7f08026b;
    	public static final int onDown = 0x7f080252;
    	public static final int onLongPress = 0x7f080253;
    	public static final int onMove = 0x7f080254;

		public static final int fullscreen = 0x7f08014c;
		public static final int scrollview = 0x7f0802f4;
		public static final int webview = 0x7f0805d7;
		public static final int txtPlacement = 0x7f0805b3;
		public static final int btn_one_third = 0x7f0800a4;
		public static final int keyboard_view = 0x7f0801cd;
		public static final int btn_all = 0x7f08007c;
		public static final int btn_quarter = 0x7f0800aa;
		public static final int btn_half = 0x7f080096;
	}

    public static final class styleable {
        public static final int ClearableEditTextLayout_buttonHeight = 0;
        public static final int ClearableEditTextLayout_buttonWidth = 1;
        public static final int ClearableEditTextLayout_clearButton = 2;
        public static final int ClearableEditTextLayout_editId = 3;
        public static final int DragSortListView_click_remove_id = 0;
        public static final int DragSortListView_collapsed_height = 1;
        public static final int DragSortListView_drag_enabled = 2;
        public static final int DragSortListView_drag_handle_id = 3;
        public static final int DragSortListView_drag_scroll_start = 4;
        public static final int DragSortListView_drag_start_mode = 5;
        public static final int DragSortListView_drop_animation_duration = 6;
        public static final int DragSortListView_fling_handle_id = 7;
        public static final int DragSortListView_float_alpha = 8;
        public static final int DragSortListView_float_background_color = 9;
        public static final int DragSortListView_max_drag_scroll_speed = 10;
        public static final int DragSortListView_remove_animation_duration = 11;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_remove_mode = 13;
        public static final int DragSortListView_slide_shuffle_speed = 14;
        public static final int DragSortListView_sort_enabled = 15;
        public static final int DragSortListView_track_drag_sort = 16;
        public static final int DragSortListView_use_default_controller = 17;
        public static final int PullToRefresh_ptrAdapterViewBackground = 0;
        public static final int PullToRefresh_ptrAnimationStyle = 1;
        public static final int PullToRefresh_ptrDrawable = 2;
        public static final int PullToRefresh_ptrDrawableBottom = 3;
        public static final int PullToRefresh_ptrDrawableEnd = 4;
        public static final int PullToRefresh_ptrDrawableStart = 5;
        public static final int PullToRefresh_ptrDrawableTop = 6;
        public static final int PullToRefresh_ptrHeaderBackground = 7;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
        public static final int PullToRefresh_ptrHeaderTextColor = 10;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 11;
        public static final int PullToRefresh_ptrMode = 12;
        public static final int PullToRefresh_ptrOverScroll = 13;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 14;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
        public static final int PullToRefresh_ptrShowIndicator = 17;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 18;
        public static final int QuotationView_axisColor = 0;
        public static final int QuotationView_bottomHeight = 1;
        public static final int QuotationView_columnCount = 2;
        public static final int QuotationView_cursorWindowColor = 3;
        public static final int QuotationView_cursorWindowRadius = 4;
        public static final int QuotationView_cursorWindowTextColor = 5;
        public static final int QuotationView_cursorWindowTextSize = 6;
        public static final int QuotationView_leftWidth = 7;
        public static final int QuotationView_pointColor = 8;
        public static final int QuotationView_pointRadius = 9;
        public static final int QuotationView_priceColor = 10;
        public static final int QuotationView_quantityColor = 11;
        public static final int QuotationView_rightWidth = 12;
        public static final int QuotationView_rowCount = 13;
        public static final int QuotationView_rowHeight = 14;
        public static final int QuotationView_topHeight = 15;
        public static final int QuotationView_xTextColor = 16;
        public static final int QuotationView_xTextSize = 17;
        public static final int QuotationView_yTextColor = 18;
        public static final int QuotationView_yTextSize = 19;
        public static final int SlidingMenu_behindOffset = 0;
        public static final int SlidingMenu_behindScrollScale = 1;
        public static final int SlidingMenu_behindWidth = 2;
        public static final int SlidingMenu_fadeDegree = 3;
        public static final int SlidingMenu_fadeEnabled = 4;
        public static final int SlidingMenu_mode = 5;
        public static final int SlidingMenu_selectorDrawable = 6;
        public static final int SlidingMenu_selectorEnabled = 7;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 10;
        public static final int SlidingMenu_touchModeBehind = 11;
        public static final int SlidingMenu_viewAbove = 12;
        public static final int SlidingMenu_viewBehind = 13;
        public static final int TitleBar_leftButton = 0;
        public static final int TitleBar_leftButtonPadding = 1;
        public static final int TitleBar_leftText = 2;
        public static final int TitleBar_leftTextColor = 3;
        public static final int TitleBar_rightButton = 4;
        public static final int TitleBar_rightText = 5;
        public static final int TitleBar_rightTextColor = 6;
        public static final int TitleBar_titleText = 7;
        public static final int TitleBar_titleTextColor = 8;
        public static final int[] ClearableEditTextLayout = {0x7f010043, 0x7f01004a, 0x7f01004d, 0x7f010081};
        public static final int[] DragSortListView = {0x7f01004e, 0x7f010053, 0x7f010078, 0x7f010079, 0x7f01007a,
                0x7f01007b, 0x7f01007f, 0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f0100c6, 0x7f0100fa, 0x7f0100fb,
                0x7f0100fc, 0x7f010112, 0x7f010113, 0x7f010151, 0x7f010153};
        public static final int[] PullToRefresh = {0x7f0100e0, 0x7f0100e1, 0x7f0100e2, 0x7f0100e3, 0x7f0100e4,
                0x7f0100e5, 0x7f0100e6, 0x7f0100e7, 0x7f0100e8, 0x7f0100e9, 0x7f0100ea, 0x7f0100eb, 0x7f0100ec,
                0x7f0100ed, 0x7f0100ee, 0x7f0100ef, 0x7f0100f0, 0x7f0100f1, 0x7f0100f2};
        public static final int[] QuotationView = {0x7f010031, 0x7f01003c, 0x7f01005f, 0x7f01006a, 0x7f01006b,
                0x7f01006c, 0x7f01006d, 0x7f0100b6, 0x7f0100d7, 0x7f0100d8, 0x7f0100dd, 0x7f0100f3, 0x7f010100,
                0x7f010101, 0x7f010102, 0x7f01014b, 0x7f010162, 0x7f010163, 0x7f010164, 0x7f010165};
        public static final int[] SlidingMenu = {0x7f010038, 0x7f010039, 0x7f01003a, 0x7f010087, 0x7f010088, 0x7f0100c9,
                0x7f010109, 0x7f01010a, 0x7f01010b, 0x7f01010c, 0x7f01014c, 0x7f01014d, 0x7f010154, 0x7f010155};
        public static final int[] TitleBar = {0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5, 0x7f0100fd, 0x7f0100fe,
                0x7f0100ff, 0x7f010142, 0x7f010144};
    }
}
