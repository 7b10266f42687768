package gnnt.zhyh.bankinterface;

/** 自动生成的资源表. */
public final class R {
  /** 自动生成的属性表. */
  public static final class attr {

    public static final int buttonHeight = 0x7f010043;
    public static final int buttonWidth = 0x7f01004a;
    public static final int clearButton = 0x7f01004d;
    public static final int editId = 0x7f010081;
    public static final int fontProviderAuthority = 0x7f01008f;
    public static final int fontProviderCerts = 0x7f010090;
    public static final int fontProviderFetchStrategy = 0x7f010091;
    public static final int fontProviderFetchTimeout = 0x7f010092;
    public static final int fontProviderPackage = 0x7f010093;
    public static final int fontProviderQuery = 0x7f010094;
    public static final int fontStyle = 0x7f010095;
    public static final int fontWeight = 0x7f010097;
    public static final int font = 0x7f01008d;
    public static final int behindOffset = 0x7f010038;
    public static final int behindScrollScale = 0x7f010039;
    public static final int behindWidth = 0x7f01003a;
    public static final int fadeDegree = 0x7f010087;
    public static final int fadeEnabled = 0x7f010088;
    public static final int mode = 0x7f0100c9;
    public static final int selectorDrawable = 0x7f010109;
    public static final int selectorEnabled = 0x7f01010a;
    public static final int shadowDrawable = 0x7f01010b;
    public static final int shadowWidth = 0x7f01010c;
    public static final int touchModeAbove = 0x7f01014c;
    public static final int touchModeBehind = 0x7f01014d;
    public static final int viewAbove = 0x7f010154;
    public static final int viewBehind = 0x7f010155;
    public static final int leftButton = 0x7f0100b2;
    public static final int leftButtonPadding = 0x7f0100b3;
    public static final int leftText = 0x7f0100b4;
    public static final int leftTextColor = 0x7f0100b5;
    public static final int rightButton = 0x7f0100fd;
    public static final int rightText = 0x7f0100fe;
    public static final int rightTextColor = 0x7f0100ff;
    public static final int titleText = 0x7f010142;
    public static final int titleTextColor = 0x7f010144;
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
    public static final int click_remove_id = 0x7f01004e;
    public static final int collapsed_height = 0x7f010053;
    public static final int drag_enabled = 0x7f010078;
    public static final int drag_handle_id = 0x7f010079;
    public static final int drag_scroll_start = 0x7f01007a;
    public static final int drag_start_mode = 0x7f01007b;
    public static final int drop_animation_duration = 0x7f01007f;
    public static final int fling_handle_id = 0x7f01008a;
    public static final int float_alpha = 0x7f01008b;
    public static final int float_background_color = 0x7f01008c;
    public static final int max_drag_scroll_speed = 0x7f0100c6;
    public static final int remove_animation_duration = 0x7f0100fa;
    public static final int remove_enabled = 0x7f0100fb;
    public static final int remove_mode = 0x7f0100fc;
    public static final int slide_shuffle_speed = 0x7f010112;
    public static final int sort_enabled = 0x7f010113;
    public static final int track_drag_sort = 0x7f010151;
    public static final int use_default_controller = 0x7f010153;
    public static final int columnCount = 0x7f01005f;
    public static final int rowCount = 0x7f010101;
    public static final int bottomHeight = 0x7f01003c;
    public static final int cursorWindowColor = 0x7f01006a;
    public static final int cursorWindowRadius = 0x7f01006b;
    public static final int cursorWindowTextColor = 0x7f01006c;
    public static final int cursorWindowTextSize = 0x7f01006d;
    public static final int leftWidth = 0x7f0100b6;
    public static final int rightWidth = 0x7f010100;
    public static final int rowHeight = 0x7f010102;
    public static final int topHeight = 0x7f01014b;
    public static final int xTextColor = 0x7f010162;
    public static final int xTextSize = 0x7f010163;
    public static final int yTextColor = 0x7f010164;
    public static final int yTextSize = 0x7f010165;
    public static final int axisColor = 0x7f010031;
    public static final int pointColor = 0x7f0100d7;
    public static final int pointRadius = 0x7f0100d8;
    public static final int priceColor = 0x7f0100dd;
    public static final int quantityColor = 0x7f0100f3;
  }
  /** 自动生成的String值类型的资源. */
  public static final class string {

    public static final int BankInterface_m3_ActivitysManager_java_0 = 0x7f0c0001;
    public static final int BankInterface_m3_BankWorkFragment_java_0 = 0x7f0c0002;
    public static final int BankInterface_m3_BankWorkFragment_java_1 = 0x7f0c0003;
    public static final int BankInterface_m3_BankWorkFragment_java_2 = 0x7f0c0004;
    public static final int BankInterface_m3_CommunicateTask_java_0 = 0x7f0c0005;
    public static final int BankInterface_m3_CommunicateTask_java_1 = 0x7f0c0006;
    public static final int BankInterface_m3_CommunicateTask_java_2 = 0x7f0c0007;
    public static final int BankInterface_m3_Constants_java_0 = 0x7f0c0008;
    public static final int BankInterface_m3_FundPwdFragment_java_0 = 0x7f0c0009;
    public static final int BankInterface_m3_FundPwdFragment_java_1 = 0x7f0c000a;
    public static final int BankInterface_m3_FundPwdFragment_java_2 = 0x7f0c000b;
    public static final int BankInterface_m3_LoginActivity_java_0 = 0x7f0c000c;
    public static final int BankInterface_m3_b_login_layout_xml_0 = 0x7f0c000d;
    public static final int BankInterface_m3_b_login_layout_xml_1 = 0x7f0c000e;
    public static final int BankInterface_m3_b_login_layout_xml_2 = 0x7f0c000f;
    public static final int BankInterface_m3_b_login_layout_xml_3 = 0x7f0c0010;
    public static final int BankInterface_m3_b_login_layout_xml_4 = 0x7f0c0011;
    public static final int GnntUtil_ChineseSpelling_java_0 = 0x7f0c0021;
    public static final int GnntUtil_DateUtil_java_0 = 0x7f0c0022;
    public static final int GnntUtil_DateUtil_java_1 = 0x7f0c0023;
    public static final int GnntUtil_DateUtil_java_2 = 0x7f0c0024;
    public static final int GnntUtil_DateUtil_java_3 = 0x7f0c0025;
    public static final int GnntUtil_StrConvertTool_java_0 = 0x7f0c0026;
    public static final int GnntUtil_StrConvertTool_java_1 = 0x7f0c0027;
    public static final int GnntUtil_StrConvertTool_java_10 = 0x7f0c0028;
    public static final int GnntUtil_StrConvertTool_java_11 = 0x7f0c0029;
    public static final int GnntUtil_StrConvertTool_java_12 = 0x7f0c002a;
    public static final int GnntUtil_StrConvertTool_java_2 = 0x7f0c002b;
    public static final int GnntUtil_StrConvertTool_java_3 = 0x7f0c002c;
    public static final int GnntUtil_StrConvertTool_java_4 = 0x7f0c002d;
    public static final int GnntUtil_StrConvertTool_java_5 = 0x7f0c002e;
    public static final int GnntUtil_StrConvertTool_java_6 = 0x7f0c002f;
    public static final int GnntUtil_StrConvertTool_java_7 = 0x7f0c0030;
    public static final int GnntUtil_StrConvertTool_java_8 = 0x7f0c0031;
    public static final int GnntUtil_StrConvertTool_java_9 = 0x7f0c0032;
    public static final int GnntView_QuotationView_java_0 = 0x7f0c0033;
    public static final int GnntView_QuotationView_java_1 = 0x7f0c0034;
    public static final int GnntView_QuotationView_java_2 = 0x7f0c0035;
    public static final int GnntView_QuotationView_java_3 = 0x7f0c0036;
    public static final int GnntView_RHVListView_java_0 = 0x7f0c0037;
    public static final int GnntView_RHVListView_java_1 = 0x7f0c0038;
    public static final int GnntView_RHVListView_java_2 = 0x7f0c0039;
    public static final int GnntView_long_click_item_xml_0 = 0x7f0c003a;
    public static final int HttpTrade_HTTPCommunicate_java_0 = 0x7f0c003b;
    public static final int HttpTrade_HTTPCommunicate_java_1 = 0x7f0c003c;
    public static final int HttpTrade_HTTPCommunicate_java_10 = 0x7f0c003d;
    public static final int HttpTrade_HTTPCommunicate_java_11 = 0x7f0c003e;
    public static final int HttpTrade_HTTPCommunicate_java_12 = 0x7f0c003f;
    public static final int HttpTrade_HTTPCommunicate_java_13 = 0x7f0c0040;
    public static final int HttpTrade_HTTPCommunicate_java_14 = 0x7f0c0041;
    public static final int HttpTrade_HTTPCommunicate_java_15 = 0x7f0c0042;
    public static final int HttpTrade_HTTPCommunicate_java_16 = 0x7f0c0043;
    public static final int HttpTrade_HTTPCommunicate_java_17 = 0x7f0c0044;
    public static final int HttpTrade_HTTPCommunicate_java_18 = 0x7f0c0045;
    public static final int HttpTrade_HTTPCommunicate_java_19 = 0x7f0c0046;
    public static final int HttpTrade_HTTPCommunicate_java_2 = 0x7f0c0047;
    public static final int HttpTrade_HTTPCommunicate_java_20 = 0x7f0c0048;
    public static final int HttpTrade_HTTPCommunicate_java_3 = 0x7f0c0049;
    public static final int HttpTrade_HTTPCommunicate_java_4 = 0x7f0c004a;
    public static final int HttpTrade_HTTPCommunicate_java_5 = 0x7f0c004b;
    public static final int HttpTrade_HTTPCommunicate_java_6 = 0x7f0c004c;
    public static final int HttpTrade_HTTPCommunicate_java_7 = 0x7f0c004d;
    public static final int HttpTrade_HTTPCommunicate_java_8 = 0x7f0c004e;
    public static final int HttpTrade_HTTPCommunicate_java_9 = 0x7f0c004f;
    public static final int HttpTrade_MainActivity_java_0 = 0x7f0c0050;
    public static final int HttpTrade_MainActivity_java_1 = 0x7f0c0051;
    public static final int HttpTrade_MainActivity_java_10 = 0x7f0c0052;
    public static final int HttpTrade_MainActivity_java_11 = 0x7f0c0053;
    public static final int HttpTrade_MainActivity_java_12 = 0x7f0c0054;
    public static final int HttpTrade_MainActivity_java_13 = 0x7f0c0055;
    public static final int HttpTrade_MainActivity_java_14 = 0x7f0c0056;
    public static final int HttpTrade_MainActivity_java_15 = 0x7f0c0057;
    public static final int HttpTrade_MainActivity_java_16 = 0x7f0c0058;
    public static final int HttpTrade_MainActivity_java_2 = 0x7f0c0059;
    public static final int HttpTrade_MainActivity_java_3 = 0x7f0c005a;
    public static final int HttpTrade_MainActivity_java_4 = 0x7f0c005b;
    public static final int HttpTrade_MainActivity_java_5 = 0x7f0c005c;
    public static final int HttpTrade_MainActivity_java_6 = 0x7f0c005d;
    public static final int HttpTrade_MainActivity_java_7 = 0x7f0c005e;
    public static final int HttpTrade_MainActivity_java_8 = 0x7f0c005f;
    public static final int HttpTrade_MainActivity_java_9 = 0x7f0c0060;
    public static final int HttpTrade_RepVO_java_0 = 0x7f0c0061;
    public static final int HttpTrade_RepVO_java_1 = 0x7f0c0062;
    public static final int HttpTrade_RepVO_java_2 = 0x7f0c0063;
    public static final int HttpTrade_RepVO_java_3 = 0x7f0c0064;
    public static final int HttpTrade_RepVO_java_4 = 0x7f0c0065;
    public static final int HttpTrade_RepVO_java_5 = 0x7f0c0066;
    public static final int HttpTrade_Task_java_0 = 0x7f0c0067;
    public static final int action_settings = 0x7f0c039d;
    public static final int app_name = 0x7f0c03ac;
    public static final int b_ableBalance = 0x7f0c03ad;
    public static final int b_ableOutBalance = 0x7f0c03ae;
    public static final int b_ableOutFund = 0x7f0c03af;
    public static final int b_able_funds_no_value = 0x7f0c03b0;
    public static final int b_alert = 0x7f0c03b1;
    public static final int b_app_name = 0x7f0c03b2;
    public static final int b_balance_info = 0x7f0c03b3;
    public static final int b_balance_query = 0x7f0c03b4;
    public static final int b_bankAccount = 0x7f0c03b5;
    public static final int b_bankBalance = 0x7f0c03b6;
    public static final int b_bankPwd = 0x7f0c03b7;
    public static final int b_btnBack = 0x7f0c03b8;
    public static final int b_btnOK = 0x7f0c03b9;
    public static final int b_btnQuery = 0x7f0c03ba;
    public static final int b_btnReset = 0x7f0c03bb;
    public static final int b_cancel = 0x7f0c03bc;
    public static final int b_changePwd = 0x7f0c03bd;
    public static final int b_chgPwd = 0x7f0c03be;
    public static final int b_chgpwdSuccess = 0x7f0c03bf;
    public static final int b_communicate_info = 0x7f0c03c0;
    public static final int b_confirmDialogNegativeBtnName = 0x7f0c03c1;
    public static final int b_confirmDialogPositiveBtnName = 0x7f0c03c2;
    public static final int b_confirmDialogTitle = 0x7f0c03c3;
    public static final int b_confirmpwd = 0x7f0c03c4;
    public static final int b_confirmpwd_hint = 0x7f0c03c5;
    public static final int b_confirmpwd_isnotpwd = 0x7f0c03c6;
    public static final int b_date_end_great_now = 0x7f0c03c7;
    public static final int b_date_start_great_end = 0x7f0c03c8;
    public static final int b_endXcurrent = 0x7f0c03c9;
    public static final int b_exitMessage = 0x7f0c03ca;
    public static final int b_frozenBalance = 0x7f0c03cb;
    public static final int b_fundPwd = 0x7f0c03cc;
    public static final int b_fundPwd_hint = 0x7f0c03cd;
    public static final int b_home = 0x7f0c03ce;
    public static final int b_illegalArgumentException = 0x7f0c03cf;
    public static final int b_inBank = 0x7f0c03d0;
    public static final int b_inFund = 0x7f0c03d1;
    public static final int b_inFund_hint = 0x7f0c03d2;
    public static final int b_inFund_warning = 0x7f0c03d3;
    public static final int b_inFundsConfirm = 0x7f0c03d4;
    public static final int b_inFundsSuccess = 0x7f0c03d5;
    public static final int b_marketBalance = 0x7f0c03d6;
    public static final int b_monery_greater_zero = 0x7f0c03d7;
    public static final int b_newpwd = 0x7f0c03d8;
    public static final int b_newpwd_hint = 0x7f0c03d9;
    public static final int b_notMatch = 0x7f0c03da;
    public static final int b_notisEmpty = 0x7f0c03db;
    public static final int b_ok = 0x7f0c03dc;
    public static final int b_oldpwd = 0x7f0c03dd;
    public static final int b_oldpwd_hint = 0x7f0c03de;
    public static final int b_outBank = 0x7f0c03df;
    public static final int b_outFund = 0x7f0c03e0;
    public static final int b_outFund_hint = 0x7f0c03e1;
    public static final int b_outFundsConfirm = 0x7f0c03e2;
    public static final int b_outFundsSuccess = 0x7f0c03e3;
    public static final int b_picter_noload = 0x7f0c03e4;
    public static final int b_please_select_bank = 0x7f0c03e5;
    public static final int b_pwdMin6 = 0x7f0c03e6;
    public static final int b_serverException = 0x7f0c03e7;
    public static final int b_setPwd = 0x7f0c03e8;
    public static final int b_spinnerTitle = 0x7f0c03e9;
    public static final int b_spinnerbank = 0x7f0c03ea;
    public static final int b_startDend = 0x7f0c03eb;
    public static final int b_title_chgpwd = 0x7f0c03ec;
    public static final int b_title_infunds = 0x7f0c03ed;
    public static final int b_title_inout = 0x7f0c03ee;
    public static final int b_title_outfunds = 0x7f0c03ef;
    public static final int b_title_queryBalance = 0x7f0c03f0;
    public static final int b_to = 0x7f0c03f1;
    public static final int b_transfer_bank = 0x7f0c03f2;
    public static final int b_transfer_date = 0x7f0c03f3;
    public static final int b_transfer_market = 0x7f0c03f4;
    public static final int b_transfer_money = 0x7f0c03f5;
    public static final int b_transfer_note = 0x7f0c03f6;
    public static final int b_transfer_state = 0x7f0c03f7;
    public static final int b_transfer_type = 0x7f0c03f8;
    public static final int b_transfer_water = 0x7f0c03f9;
    public static final int b_txtWarning = 0x7f0c03fa;
    public static final int b_water_acct_query = 0x7f0c03fb;
    public static final int b_water_record_none = 0x7f0c03fc;
    public static final int b_zhi = 0x7f0c03fd;
    public static final int btnHttpTest = 0x7f0c0401;
    public static final int btnRedirect = 0x7f0c0402;
    public static final int btnReflect = 0x7f0c0403;
    public static final int btnReq2Str = 0x7f0c0404;
    public static final int btnStr2Rep = 0x7f0c0405;
    public static final int btnTestBinary = 0x7f0c0406;
    public static final int communicate_info = 0x7f0c0409;
    public static final int hello_world = 0x7f0c042d;
    public static final int menu_settings = 0x7f0c06e9;
    public static final int moreInfo = 0x7f0c06eb;
    public static final int moreing = 0x7f0c06ec;
    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0c0744;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0c0745;
    public static final int pull_to_refresh_from_bottom_release_label = 0x7f0c0746;
    public static final int pull_to_refresh_pull_label = 0x7f0c0747;
    public static final int pull_to_refresh_refreshing_label = 0x7f0c0748;
    public static final int pull_to_refresh_release_label = 0x7f0c0749;
    public static final int refreshInfo = 0x7f0c0760;
    public static final int refreshing = 0x7f0c0761;
    public static final int status_bar_notification_info_overflow = 0x7f0c079d;
    public static final int statue0 = 0x7f0c0795;
    public static final int statue1 = 0x7f0c0796;
    public static final int statue13 = 0x7f0c0797;
    public static final int statue2 = 0x7f0c0798;
    public static final int statue3 = 0x7f0c0799;
    public static final int statue4 = 0x7f0c079a;
    public static final int statue5 = 0x7f0c079b;
    public static final int statue6 = 0x7f0c079c;
    public static final int tcategory0 = 0x7f0c07d5;
    public static final int tcategory1 = 0x7f0c07d6;
    public static final int tcategory2 = 0x7f0c07d7;
    public static final int tcategory3 = 0x7f0c07d8;
    public static final int tcategory4 = 0x7f0c07d9;
    public static final int tcategory5 = 0x7f0c07da;
    public static final int test = 0x7f0c07db;
    public static final int title_activity_main = 0x7f0c07dc;
    public static final int trade_keyboard_all = 0x7f0c07fa;
    public static final int trade_keyboard_half = 0x7f0c07fb;
    public static final int trade_keyboard_one_third = 0x7f0c07fc;
    public static final int trade_keyboard_quarter = 0x7f0c07fd;
    public static final int willmore = 0x7f0c081c;
    public static final int willrefresh = 0x7f0c081d;
  }
  /** 自动生成的dimen值类型的资源. */
  public static final class dimen {

    public static final int activity_horizontal_margin = 0x7f06004b;
    public static final int activity_vertical_margin = 0x7f06004c;
    public static final int b_activity_horizontal_margin = 0x7f06004d;
    public static final int b_activity_vertical_margin = 0x7f06004e;
    public static final int b_button_size = 0x7f06004f;
    public static final int b_hint_text_size = 0x7f060050;
    public static final int compat_button_inset_horizontal_material = 0x7f060051;
    public static final int compat_button_inset_vertical_material = 0x7f060052;
    public static final int compat_button_padding_horizontal_material = 0x7f060053;
    public static final int compat_button_padding_vertical_material = 0x7f060054;
    public static final int compat_control_corner_material = 0x7f060055;
    public static final int fontSize = 0x7f06005a;
    public static final int header_footer_left_right_padding = 0x7f06005b;
    public static final int header_footer_top_bottom_padding = 0x7f06005c;
    public static final int indicator_corner_radius = 0x7f060072;
    public static final int indicator_internal_padding = 0x7f060073;
    public static final int indicator_right_padding = 0x7f060074;
    public static final int notification_action_icon_size = 0x7f060075;
    public static final int notification_action_text_size = 0x7f060076;
    public static final int notification_big_circle_margin = 0x7f060077;
    public static final int notification_content_margin_start = 0x7f060078;
    public static final int notification_large_icon_height = 0x7f060079;
    public static final int notification_large_icon_width = 0x7f06007a;
    public static final int notification_main_column_padding_top = 0x7f06007b;
    public static final int notification_media_narrow_margin = 0x7f06007c;
    public static final int notification_right_icon_size = 0x7f06007d;
    public static final int notification_right_side_padding_top = 0x7f06007e;
    public static final int notification_small_icon_background_padding = 0x7f06007f;
    public static final int notification_small_icon_size_as_large = 0x7f060080;
    public static final int notification_subtext_size = 0x7f060081;
    public static final int notification_top_pad = 0x7f060082;
    public static final int notification_top_pad_large_text = 0x7f060083;
    public static final int title_textFontSize = 0x7f0600a0;
  }
  /** 自动生成的drawable类型的资源. */
  public static final class drawable {

    public static final int b_arrow_down = 0x7f070058;
    public static final int b_arrow_up = 0x7f070059;
    public static final int b_back = 0x7f07005a;
    public static final int b_balance_query = 0x7f07005b;
    public static final int b_border = 0x7f07005c;
    public static final int b_border_corners = 0x7f07005d;
    public static final int b_border_corners_blue = 0x7f07005e;
    public static final int b_border_corners_solid_blue = 0x7f07005f;
    public static final int b_cxye_normal = 0x7f070060;

    public static final int b_data_bg = 0x7f070061;
    public static final int b_expander_ic_minimized = 0x7f070062;
    public static final int b_fund_money = 0x7f070063;
    public static final int b_ic_launcher = 0x7f070064;
    public static final int b_ic_menu_back = 0x7f070065;
    public static final int b_inbank_normal = 0x7f070066;
    public static final int b_listview_emty = 0x7f070067;
    public static final int b_outbank_normal = 0x7f070068;
    public static final int b_querybank_normal = 0x7f070069;
    public static final int b_radio_bg_for_main_fragment = 0x7f07006a;
    public static final int b_search_bg = 0x7f07006b;
    public static final int b_selector_textcolor = 0x7f07006c;
    public static final int b_spinner = 0x7f07006d;
    public static final int b_turn = 0x7f07006e;
    public static final int b_water_query = 0x7f07006f;
    public static final int background = 0x7f070070;
    public static final int default_ptr_flip = 0x7f070090;
    public static final int default_ptr_rotate = 0x7f070091;
    public static final int dialog_icon = 0x7f070094;
    public static final int ic_action_search = 0x7f070143;
    public static final int ic_clear_edit = 0x7f070148;
    public static final int ic_keyboard_delete = 0x7f07014b;
    public static final int ic_keyboard_delete_preview = 0x7f07014c;
    public static final int ic_launcher = 0x7f07014d;
    public static final int indicator_arrow = 0x7f070158;
    public static final int indicator_bg_bottom = 0x7f070159;
    public static final int indicator_bg_top = 0x7f07015a;
    public static final int item_bg = 0x7f07015b;
    public static final int item_select_bg = 0x7f07015c;
    public static final int key_background = 0x7f07015f;
    public static final int keyboard_key_feedback_background = 0x7f070160;
    public static final int listview_bg = 0x7f070165;
    public static final int longselect = 0x7f070168;
    public static final int notification_action_background = 0x7f07018b;
    public static final int notification_bg = 0x7f07018c;
    public static final int notification_bg_low = 0x7f07018d;
    public static final int notification_bg_low_normal = 0x7f07018e;
    public static final int notification_bg_low_pressed = 0x7f07018f;
    public static final int notification_bg_normal = 0x7f070190;
    public static final int notification_bg_normal_pressed = 0x7f070191;
    public static final int notification_icon_background = 0x7f070192;
    public static final int notification_template_icon_bg = 0x7f070194;
    public static final int notification_template_icon_low_bg = 0x7f070195;
    public static final int notification_tile_bg = 0x7f070196;
    public static final int notify_panel_notification_icon_bg = 0x7f070197;
    public static final int stock_name_bg = 0x7f0701eb;
    public static final int wheel_bg_statelist = 0x7f07026f;
    public static final int wheel_val_statelist = 0x7f070270;
  }
  /** 自动生成的style类型的资源. */
  public static final class style {

    public static final int AppBaseTheme = 0x7f0d0006;
    public static final int AppTheme = 0x7f0d0007;
    public static final int NobackDialog = 0x7f0d00a8;
    public static final int TextAppearance_Compat_Notification = 0x7f0d00f6;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0d00f7;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0d00f8;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d00f9;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0d00fa;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f0d00fb;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0d00fc;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0d00fd;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0d00fe;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0d00ff;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0d0167;
    public static final int Widget_Compat_NotificationActionText = 0x7f0d0168;
  }
  /** 自动生成的其它类型的资源. */
  public static final class xml {

    public static final int keyboard_trade = 0x7f0f0001;
  }
  /** 自动生成的layout类型的资源. */
  public static final class layout {

    public static final int activity_main = 0x7f0a002e;
    public static final int activity_ptr_list = 0x7f0a0035;
    public static final int b_bankinterface_infund = 0x7f0a0041;
    public static final int b_bankinterface_main = 0x7f0a0042;
    public static final int b_bankinterface_outfund = 0x7f0a0043;
    public static final int b_fund_password = 0x7f0a0044;
    public static final int b_fund_query_balance = 0x7f0a0045;
    public static final int b_fund_query_water = 0x7f0a0046;
    public static final int b_fund_query_water_item = 0x7f0a0047;

    public static final int b_login_layout = 0x7f0a0048;
    public static final int b_title_layout_double = 0x7f0a0049;
    public static final int b_title_layout_single = 0x7f0a004a;
    public static final int b_welcome_layout = 0x7f0a004b;
    public static final int framework_fund_main = 0x7f0a005e;
    public static final int keyboard_preview_layout = 0x7f0a00e0;
    public static final int layout_keyboard_trade = 0x7f0a00e1;
    public static final int long_click_item = 0x7f0a00e4;
    public static final int notification_action = 0x7f0a00e5;
    public static final int notification_action_tombstone = 0x7f0a00e6;
    public static final int notification_media_action = 0x7f0a00e7;
    public static final int notification_media_cancel_action = 0x7f0a00e8;
    public static final int notification_template_big_media = 0x7f0a00e9;
    public static final int notification_template_big_media_custom = 0x7f0a00ea;
    public static final int notification_template_big_media_narrow = 0x7f0a00eb;
    public static final int notification_template_big_media_narrow_custom = 0x7f0a00ec;
    public static final int notification_template_custom_big = 0x7f0a00ed;
    public static final int notification_template_icon_group = 0x7f0a00ee;
    public static final int notification_template_lines_media = 0x7f0a00ef;
    public static final int notification_template_media = 0x7f0a00f0;
    public static final int notification_template_media_custom = 0x7f0a00f1;
    public static final int notification_template_part_chronometer = 0x7f0a00f2;
    public static final int notification_template_part_time = 0x7f0a00f3;
    public static final int pull_to_refresh_header_horizontal = 0x7f0a011a;
    public static final int pull_to_refresh_header_vertical = 0x7f0a011b;
    public static final int r_hv_listview_item = 0x7f0a011c;
    public static final int r_hv_listview_ll = 0x7f0a011d;
    public static final int rhvlistview_main = 0x7f0a011e;
    public static final int slidingmenumain = 0x7f0a0127;
  }
  /** 自动生成的integer类型的资源. */
  public static final class integer {

    public static final int cancel_button_image_alpha = 0x7f090002;
    public static final int status_bar_notification_info_maxnum = 0x7f090004;
  }
  /** 自动生成的属性表. */
  public static final class styleable {

    public static final int[] ClearableEditTextLayout =
        new int[] {
          0x7f010043, 0x7f01004a, 0x7f01004d, 0x7f010081
        };

    public static final int ClearableEditTextLayout_buttonHeight = 0;
    public static final int ClearableEditTextLayout_buttonWidth = 1;
    public static final int ClearableEditTextLayout_clearButton = 2;
    public static final int ClearableEditTextLayout_editId = 3;
    public static final int[] DragSortListView =
        new int[] {
          0x7f01004e, 0x7f010053, 0x7f010078, 0x7f010079,
          0x7f01007a, 0x7f01007b, 0x7f01007f, 0x7f01008a,
          0x7f01008b, 0x7f01008c, 0x7f0100c6, 0x7f0100fa,
          0x7f0100fb, 0x7f0100fc, 0x7f010112, 0x7f010113,
          0x7f010151, 0x7f010153
        };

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
    public static final int[] FontFamily =
        new int[] {
          0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094
        };

    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont =
        new int[] {
          0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
          0x01010570, 0x7f01008d, 0x7f010095, 0x7f010096,
          0x7f010097, 0x7f010152
        };

    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int[] PullToRefresh =
        new int[] {
          0x7f0100e0, 0x7f0100e1, 0x7f0100e2, 0x7f0100e3,
          0x7f0100e4, 0x7f0100e5, 0x7f0100e6, 0x7f0100e7,
          0x7f0100e8, 0x7f0100e9, 0x7f0100ea, 0x7f0100eb,
          0x7f0100ec, 0x7f0100ed, 0x7f0100ee, 0x7f0100ef,
          0x7f0100f0, 0x7f0100f1, 0x7f0100f2
        };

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
    public static final int[] QuotationView =
        new int[] {
          0x7f010031, 0x7f01003c, 0x7f01005f, 0x7f01006a,
          0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f0100b6,
          0x7f0100d7, 0x7f0100d8, 0x7f0100dd, 0x7f0100f3,
          0x7f010100, 0x7f010101, 0x7f010102, 0x7f01014b,
          0x7f010162, 0x7f010163, 0x7f010164, 0x7f010165
        };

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
    public static final int[] SlidingMenu =
        new int[] {
          0x7f010038, 0x7f010039, 0x7f01003a, 0x7f010087,
          0x7f010088, 0x7f0100c9, 0x7f010109, 0x7f01010a,
          0x7f01010b, 0x7f01010c, 0x7f01014c, 0x7f01014d,
          0x7f010154, 0x7f010155
        };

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
    public static final int[] TitleBar =
        new int[] {
          0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5,
          0x7f0100fd, 0x7f0100fe, 0x7f0100ff, 0x7f010142,
          0x7f010144
        };

    public static final int TitleBar_leftButton = 0;
    public static final int TitleBar_leftButtonPadding = 1;
    public static final int TitleBar_leftText = 2;
    public static final int TitleBar_leftTextColor = 3;
    public static final int TitleBar_rightButton = 4;
    public static final int TitleBar_rightText = 5;
    public static final int TitleBar_rightTextColor = 6;
    public static final int TitleBar_titleText = 7;
    public static final int TitleBar_titleTextColor = 8;
  }
  /** 自动生成的menu类型的资源. */
  public static final class menu {

    public static final int main = 0x7f0b0000;
  }
  /** 自动生成的id类型的资源. */
  public static final class id {

    public static final int action0 = 0x7f080006;
    public static final int action_container = 0x7f08000e;
    public static final int action_divider = 0x7f080010;
    public static final int action_image = 0x7f080011;
    public static final int action_settings = 0x7f080017;
    public static final int action_text = 0x7f080018;
    public static final int actions = 0x7f080019;
    public static final int async = 0x7f080020;
    public static final int b_btn_in_fund = 0x7f080022;
    public static final int b_btn_in_reset = 0x7f080023;
    public static final int b_btn_login = 0x7f080024;
    public static final int b_btn_ok = 0x7f080025;
    public static final int b_btn_out_fund = 0x7f080026;
    public static final int b_btn_out_reset = 0x7f080027;
    public static final int b_center_vertical_gone = 0x7f080028;
    public static final int b_edt_balance_bank_pwd = 0x7f080029;
    public static final int b_edt_confirm_pwd = 0x7f08002a;
    public static final int b_edt_in_etFund = 0x7f08002b;
    public static final int b_edt_in_etbank_pwd = 0x7f08002c;
    public static final int b_edt_in_pwd = 0x7f08002d;
    public static final int b_edt_new_pwd = 0x7f08002e;
    public static final int b_edt_old_pwd = 0x7f08002f;
    public static final int b_edt_out_etbank_pwd = 0x7f080030;
    public static final int b_edt_out_etfund = 0x7f080031;
    public static final int b_edt_out_etpwd = 0x7f080032;
    public static final int b_edt_password = 0x7f080033;
    public static final int b_edt_user_name = 0x7f080034;
    public static final int b_fund_bal_div3 = 0x7f080035;
    public static final int b_fund_bal_div6 = 0x7f080036;
    public static final int b_fund_center = 0x7f080037;
    public static final int b_fund_divider_bottom = 0x7f080038;
    public static final int b_fund_divider_top = 0x7f080039;
    public static final int b_fund_divier10 = 0x7f08003a;
    public static final int b_iv_fund_arrow_down = 0x7f08003b;
    public static final int b_iv_fund_arrow_up = 0x7f08003c;
    public static final int b_iv_query = 0x7f08003d;
    public static final int b_iv_title_back = 0x7f08003e;
    public static final int b_ll = 0x7f08003f;
    public static final int b_ll_balance_bank_pwd = 0x7f080040;
    public static final int b_ll_balance_fund_pwd = 0x7f080041;
    public static final int b_ll_bank_container = 0x7f080042;
    public static final int b_ll_fund_bal2 = 0x7f080043;
    public static final int b_ll_fund_bal3 = 0x7f080044;
    public static final int b_ll_fund_note_date = 0x7f080045;
    public static final int b_ll_in_fund_bank_l2 = 0x7f080046;
    public static final int b_ll_list_empty = 0x7f080047;
    public static final int b_ll_out_trbank_pwd = 0x7f080048;
    public static final int b_ll_out_trfunds_pwd = 0x7f080049;
    public static final int b_ll_tr_funds_pwd = 0x7f08004a;
    public static final int b_ll_trbank_pwd = 0x7f08004b;
    public static final int b_lv_swiftumber = 0x7f08004c;
    public static final int b_moni_contain = 0x7f08004d;
    public static final int b_proBar_out_able_fund = 0x7f08004e;
    public static final int b_rdBtn_balance_query = 0x7f08004f;
    public static final int b_rdBtn_in_fund = 0x7f080050;
    public static final int b_rdBtn_out_fund = 0x7f080051;
    public static final int b_rdBtn_water_acct_query = 0x7f080052;
    public static final int b_rl_fund_balance_detai = 0x7f080053;
    public static final int b_spn_balance = 0x7f080054;
    public static final int b_spn_in_bank = 0x7f080055;
    public static final int b_spn_out_bank = 0x7f080056;
    public static final int b_tr_old_pwd_row = 0x7f080057;
    public static final int b_tv_balance_ablebalance_nm = 0x7f080058;
    public static final int b_tv_balance_ablebalance_val = 0x7f080059;
    public static final int b_tv_balance_bank_account = 0x7f08005a;
    public static final int b_tv_balance_bank_balance = 0x7f08005b;
    public static final int b_tv_balance_frozenbalance_val = 0x7f08005c;
    public static final int b_tv_balance_marketbalance_val = 0x7f08005d;
    public static final int b_tv_balance_outbalance_nm = 0x7f08005e;
    public static final int b_tv_balance_outbalance_val = 0x7f08005f;
    public static final int b_tv_balance_query = 0x7f080060;
    public static final int b_tv_end_date = 0x7f080061;
    public static final int b_tv_fund_bal_txt1 = 0x7f080062;
    public static final int b_tv_fund_c_t = 0x7f080063;
    public static final int b_tv_fund_da = 0x7f080064;
    public static final int b_tv_fund_frozenbalance_nm = 0x7f080065;
    public static final int b_tv_fund_m_nu = 0x7f080066;
    public static final int b_tv_fund_marketbalance_nm = 0x7f080067;
    public static final int b_tv_fund_mo = 0x7f080068;
    public static final int b_tv_fund_note = 0x7f080069;
    public static final int b_tv_fund_r_nu = 0x7f08006a;
    public static final int b_tv_fund_st = 0x7f08006b;
    public static final int b_tv_fund_t_b = 0x7f08006c;
    public static final int b_tv_out_txt_able_fund = 0x7f08006d;
    public static final int b_tv_start_date = 0x7f08006e;
    public static final int b_tv_title_content = 0x7f08006f;
    public static final int b_tv_title_content_note = 0x7f080070;
    public static final int b_viewpager = 0x7f080071;
    public static final int bank_group = 0x7f080072;
    public static final int blocking = 0x7f080074;
    public static final int btn_all = 0x7f08007c;
    public static final int btn_half = 0x7f080096;
    public static final int btn_one_third = 0x7f0800a4;
    public static final int btn_quarter = 0x7f0800aa;
    public static final int cancel_action = 0x7f0800b9;
    public static final int chronometer = 0x7f0800c7;
    public static final int clickRemove = 0x7f0800c8;
    public static final int end_padder = 0x7f080120;
    public static final int fl_inner = 0x7f080142;
    public static final int flingRemove = 0x7f080146;
    public static final int forever = 0x7f080148;
    public static final int fullscreen = 0x7f08014c;
    public static final int gridview = 0x7f080152;
    public static final int head = 0x7f08015c;
    public static final int hvListView = 0x7f080171;
    public static final int icon = 0x7f080177;
    public static final int icon_group = 0x7f080178;
    public static final int info = 0x7f08019b;
    public static final int italic = 0x7f08019f;
    public static final int keyboard_view = 0x7f0801cd;
    public static final int layout_other = 0x7f0801d4;
    public static final int left = 0x7f0801d7;
    public static final int line1 = 0x7f0801d9;
    public static final int line3 = 0x7f0801da;
    public static final int margin = 0x7f080235;
    public static final int media_actions = 0x7f08023d;
    public static final int normal = 0x7f08024a;
    public static final int notification_background = 0x7f08024b;
    public static final int notification_main_column = 0x7f08024c;
    public static final int notification_main_column_container = 0x7f08024d;
    public static final int onDown = 0x7f080252;
    public static final int onLongPress = 0x7f080253;
    public static final int onMove = 0x7f080254;
    public static final int pull_refresh_list = 0x7f08026b;
    public static final int pull_to_refresh_image = 0x7f08026c;
    public static final int pull_to_refresh_progress = 0x7f08026d;
    public static final int pull_to_refresh_sub_text = 0x7f08026e;
    public static final int pull_to_refresh_text = 0x7f08026f;
    public static final int rHVListViewLL = 0x7f080272;
    public static final int right = 0x7f0802d6;
    public static final int right_icon = 0x7f0802d7;
    public static final int right_side = 0x7f0802d8;
    public static final int scrollview = 0x7f0802f4;
    public static final int selected_view = 0x7f080305;
    public static final int slidingmenumain = 0x7f08030c;
    public static final int status_bar_latest_event_content = 0x7f08031b;
    public static final int stillCol = 0x7f08031c;
    public static final int t_balance_etPwd = 0x7f08032b;
    public static final int text = 0x7f080374;
    public static final int text2 = 0x7f080376;
    public static final int time = 0x7f08037b;
    public static final int title = 0x7f08037c;
    public static final int title_left_button = 0x7f08037f;
    public static final int title_right_button = 0x7f080380;
    public static final int txtPlacement = 0x7f0805b3;
    public static final int webview = 0x7f0805d7;
  }
  /** 自动生成的color类型的资源. */
  public static final class color {

    public static final int b_background_deep = 0x7f05001a;
    public static final int b_background_light = 0x7f05001b;
    public static final int b_btn_red = 0x7f05001c;
    public static final int b_btn_reset = 0x7f05001d;
    public static final int b_div = 0x7f05001e;
    public static final int b_grey = 0x7f05001f;
    public static final int b_red = 0x7f050020;
    public static final int b_textColor = 0x7f050021;
    public static final int b_white = 0x7f050022;
    public static final int background_keyboard = 0x7f050025;
    public static final int background_keyboard_preview = 0x7f050026;
    public static final int key_default = 0x7f05007a;
    public static final int key_pressed = 0x7f05007b;
    public static final int key_textcolor = 0x7f05007c;
    public static final int notification_action_color_filter = 0x7f05008c;
    public static final int notification_icon_bg_color = 0x7f05008d;
    public static final int notification_material_background_media_default_color = 0x7f05008e;
    public static final int primary_text_default_material_dark = 0x7f0500b3;
    public static final int ripple_material_light = 0x7f0500c1;
    public static final int secondary_text_default_material_dark = 0x7f0500c2;
    public static final int secondary_text_default_material_light = 0x7f0500c3;
    public static final int textview_color = 0x7f0500ed;
  }
  /** 自动生成的bool类型的资源. */
  public static final class bool {

    public static final int abc_action_bar_embed_tabs = 0x7f040000;
  }
  /** 自动生成的anim类型的资源. */
  public static final class anim {

    public static final int slide_in_from_bottom = 0x7f030011;
    public static final int slide_in_from_top = 0x7f030012;
    public static final int slide_out_to_bottom = 0x7f030014;
    public static final int slide_out_to_top = 0x7f030015;
  }
}
