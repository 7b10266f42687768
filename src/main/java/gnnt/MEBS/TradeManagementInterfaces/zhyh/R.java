package gnnt.MEBS.TradeManagementInterfaces.zhyh;

public final class R
{

    public static final class attr
    {

        public static final int axisColor = 2130772017;
        public static final int behindOffset = 2130772024;
        public static final int behindScrollScale = 2130772025;
        public static final int behindWidth = 2130772026;
        public static final int bottomHeight = 2130772028;
        public static final int buttonHeight = 2130772035;
        public static final int buttonWidth = 2130772042;
        public static final int clearButton = 2130772045;
        public static final int click_remove_id = 2130772046;
        public static final int collapsed_height = 2130772051;
        public static final int columnCount = 2130772063;
        public static final int cursorWindowColor = 2130772074;
        public static final int cursorWindowRadius = 2130772075;
        public static final int cursorWindowTextColor = 2130772076;
        public static final int cursorWindowTextSize = 2130772077;
        public static final int drag_enabled = 2130772088;
        public static final int drag_handle_id = 2130772089;
        public static final int drag_scroll_start = 2130772090;
        public static final int drag_start_mode = 2130772091;
        public static final int drop_animation_duration = 2130772095;
        public static final int editId = 2130772097;
        public static final int fadeDegree = 2130772103;
        public static final int fadeEnabled = 2130772104;
        public static final int fling_handle_id = 2130772106;
        public static final int float_alpha = 2130772107;
        public static final int float_background_color = 2130772108;
        public static final int font = 2130772109;
        public static final int fontProviderAuthority = 2130772111;
        public static final int fontProviderCerts = 2130772112;
        public static final int fontProviderFetchStrategy = 2130772113;
        public static final int fontProviderFetchTimeout = 2130772114;
        public static final int fontProviderPackage = 2130772115;
        public static final int fontProviderQuery = 2130772116;
        public static final int fontStyle = 2130772117;
        public static final int fontWeight = 2130772119;
        public static final int leftButton = 2130772146;
        public static final int leftButtonPadding = 2130772147;
        public static final int leftText = 2130772148;
        public static final int leftTextColor = 2130772149;
        public static final int leftWidth = 2130772150;
        public static final int max_drag_scroll_speed = 2130772166;
        public static final int mode = 2130772169;
        public static final int pointColor = 2130772183;
        public static final int pointRadius = 2130772184;
        public static final int priceColor = 2130772189;
        public static final int ptrAdapterViewBackground = 2130772192;
        public static final int ptrAnimationStyle = 2130772193;
        public static final int ptrDrawable = 2130772194;
        public static final int ptrDrawableBottom = 2130772195;
        public static final int ptrDrawableEnd = 2130772196;
        public static final int ptrDrawableStart = 2130772197;
        public static final int ptrDrawableTop = 2130772198;
        public static final int ptrHeaderBackground = 2130772199;
        public static final int ptrHeaderSubTextColor = 2130772200;
        public static final int ptrHeaderTextAppearance = 2130772201;
        public static final int ptrHeaderTextColor = 2130772202;
        public static final int ptrListViewExtrasEnabled = 2130772203;
        public static final int ptrMode = 2130772204;
        public static final int ptrOverScroll = 2130772205;
        public static final int ptrRefreshableViewBackground = 2130772206;
        public static final int ptrRotateDrawableWhilePulling = 2130772207;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772208;
        public static final int ptrShowIndicator = 2130772209;
        public static final int ptrSubHeaderTextAppearance = 2130772210;
        public static final int quantityColor = 2130772211;
        public static final int remove_animation_duration = 2130772218;
        public static final int remove_enabled = 2130772219;
        public static final int remove_mode = 2130772220;
        public static final int rightButton = 2130772221;
        public static final int rightText = 2130772222;
        public static final int rightTextColor = 2130772223;
        public static final int rightWidth = 2130772224;
        public static final int rowCount = 2130772225;
        public static final int rowHeight = 2130772226;
        public static final int selectorDrawable = 2130772233;
        public static final int selectorEnabled = 2130772234;
        public static final int shadowDrawable = 2130772235;
        public static final int shadowWidth = 2130772236;
        public static final int slide_shuffle_speed = 2130772242;
        public static final int sort_enabled = 2130772243;
        public static final int titleText = 2130772290;
        public static final int titleTextColor = 2130772292;
        public static final int topHeight = 2130772299;
        public static final int touchModeAbove = 2130772300;
        public static final int touchModeBehind = 2130772301;
        public static final int track_drag_sort = 2130772305;
        public static final int use_default_controller = 2130772307;
        public static final int viewAbove = 2130772308;
        public static final int viewBehind = 2130772309;
        public static final int xTextColor = 2130772322;
        public static final int xTextSize = 2130772323;
        public static final int yTextColor = 2130772324;
        public static final int yTextSize = 2130772325;

        public attr()
        {
        }
    }

    public static final class dimen
    {

        public static final int activity_horizontal_margin = 2131099723;
        public static final int activity_vertical_margin = 2131099724;
        public static final int compat_button_inset_horizontal_material = 2131099729;
        public static final int compat_button_inset_vertical_material = 2131099730;
        public static final int compat_button_padding_horizontal_material = 2131099731;
        public static final int compat_button_padding_vertical_material = 2131099732;
        public static final int compat_control_corner_material = 2131099733;
        public static final int fontSize = 2131099738;
        public static final int header_footer_left_right_padding = 2131099739;
        public static final int header_footer_top_bottom_padding = 2131099740;
        public static final int indicator_corner_radius = 2131099762;
        public static final int indicator_internal_padding = 2131099763;
        public static final int indicator_right_padding = 2131099764;
        public static final int notification_action_icon_size = 2131099765;
        public static final int notification_action_text_size = 2131099766;
        public static final int notification_big_circle_margin = 2131099767;
        public static final int notification_content_margin_start = 2131099768;
        public static final int notification_large_icon_height = 2131099769;
        public static final int notification_large_icon_width = 2131099770;
        public static final int notification_main_column_padding_top = 2131099771;
        public static final int notification_media_narrow_margin = 2131099772;
        public static final int notification_right_icon_size = 2131099773;
        public static final int notification_right_side_padding_top = 2131099774;
        public static final int notification_small_icon_background_padding = 2131099775;
        public static final int notification_small_icon_size_as_large = 2131099776;
        public static final int notification_subtext_size = 2131099777;
        public static final int notification_top_pad = 2131099778;
        public static final int notification_top_pad_large_text = 2131099779;
        public static final int title_textFontSize = 2131099808;

        public dimen()
        {
        }
    }

    public static final class anim
    {

        public static final int slide_in_from_bottom = 2130903057;
        public static final int slide_in_from_top = 2130903058;
        public static final int slide_out_to_bottom = 2130903060;
        public static final int slide_out_to_top = 2130903061;

        public anim()
        {
        }
    }

    public static final class drawable
    {

        public static final int background = 2131165296;
        public static final int default_ptr_flip = 2131165328;
        public static final int default_ptr_rotate = 2131165329;
        public static final int dialog_icon = 2131165332;
        public static final int ic_action_search = 2131165507;
        public static final int ic_clear_edit = 2131165512;
        public static final int ic_keyboard_delete = 2131165515;
        public static final int ic_keyboard_delete_preview = 2131165516;
        public static final int ic_launcher = 2131165517;
        public static final int indicator_arrow = 2131165528;
        public static final int indicator_bg_bottom = 2131165529;
        public static final int indicator_bg_top = 2131165530;
        public static final int item_bg = 2131165531;
        public static final int item_select_bg = 2131165532;
        public static final int key_background = 2131165535;
        public static final int keyboard_key_feedback_background = 2131165536;
        public static final int listview_bg = 2131165541;
        public static final int longselect = 2131165544;
        public static final int notification_action_background = 2131165579;
        public static final int notification_bg = 2131165580;
        public static final int notification_bg_low = 2131165581;
        public static final int notification_bg_low_normal = 2131165582;
        public static final int notification_bg_low_pressed = 2131165583;
        public static final int notification_bg_normal = 2131165584;
        public static final int notification_bg_normal_pressed = 2131165585;
        public static final int notification_icon_background = 2131165586;
        public static final int notification_template_icon_bg = 2131165588;
        public static final int notification_template_icon_low_bg = 2131165589;
        public static final int notification_tile_bg = 2131165590;
        public static final int notify_panel_notification_icon_bg = 2131165591;
        public static final int stock_name_bg = 2131165675;
        public static final int wheel_bg_statelist = 2131165807;
        public static final int wheel_val_statelist = 2131165808;

        public drawable()
        {
        }
    }

    public static final class id
    {

        public static final int action0 = 2131230726;
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_settings = 2131230743;
        public static final int action_text = 2131230744;
        public static final int actions = 2131230745;
        public static final int async = 2131230752;
        public static final int blocking = 2131230836;
        public static final int btn_all = 2131230844;
        public static final int btn_half = 2131230870;
        public static final int btn_one_third = 2131230884;
        public static final int btn_quarter = 2131230890;
        public static final int cancel_action = 2131230905;
        public static final int chronometer = 2131230919;
        public static final int clickRemove = 2131230920;
        public static final int end_padder = 2131231008;
        public static final int fl_inner = 2131231042;
        public static final int flingRemove = 2131231046;
        public static final int forever = 2131231048;
        public static final int fullscreen = 2131231052;
        public static final int gridview = 2131231058;
        public static final int head = 2131231068;
        public static final int hvListView = 2131231089;
        public static final int icon = 2131231095;
        public static final int icon_group = 2131231096;
        public static final int info = 2131231131;
        public static final int italic = 2131231135;
        public static final int keyboard_view = 2131231181;
        public static final int layout_other = 2131231188;
        public static final int left = 2131231191;
        public static final int line1 = 2131231193;
        public static final int line3 = 2131231194;
        public static final int margin = 2131231285;
        public static final int media_actions = 2131231293;
        public static final int normal = 2131231306;
        public static final int notification_background = 2131231307;
        public static final int notification_main_column = 2131231308;
        public static final int notification_main_column_container = 2131231309;
        public static final int onDown = 2131231314;
        public static final int onLongPress = 2131231315;
        public static final int onMove = 2131231316;
        public static final int pull_refresh_list = 2131231339;
        public static final int pull_to_refresh_image = 2131231340;
        public static final int pull_to_refresh_progress = 2131231341;
        public static final int pull_to_refresh_sub_text = 2131231342;
        public static final int pull_to_refresh_text = 2131231343;
        public static final int rHVListViewLL = 2131231346;
        public static final int right = 2131231446;
        public static final int right_icon = 2131231447;
        public static final int right_side = 2131231448;
        public static final int scrollview = 2131231476;
        public static final int selected_view = 2131231493;
        public static final int slidingmenumain = 2131231500;
        public static final int status_bar_latest_event_content = 2131231515;
        public static final int stillCol = 2131231516;
        public static final int text = 2131231604;
        public static final int text2 = 2131231606;
        public static final int time = 2131231611;
        public static final int title = 2131231612;
        public static final int title_left_button = 2131231615;
        public static final int title_right_button = 2131231616;
        public static final int txtPlacement = 2131232179;
        public static final int webview = 2131232215;

        public id()
        {
        }
    }

    public static final class integer
    {

        public static final int cancel_button_image_alpha = 2131296258;
        public static final int status_bar_notification_info_maxnum = 2131296260;

        public integer()
        {
        }
    }

    public static final class layout
    {

        public static final int activity_main = 2131361838;
        public static final int activity_ptr_list = 2131361845;
        public static final int keyboard_preview_layout = 2131362016;
        public static final int layout_keyboard_trade = 2131362017;
        public static final int long_click_item = 2131362020;
        public static final int notification_action = 2131362021;
        public static final int notification_action_tombstone = 2131362022;
        public static final int notification_media_action = 2131362023;
        public static final int notification_media_cancel_action = 2131362024;
        public static final int notification_template_big_media = 2131362025;
        public static final int notification_template_big_media_custom = 2131362026;
        public static final int notification_template_big_media_narrow = 2131362027;
        public static final int notification_template_big_media_narrow_custom = 2131362028;
        public static final int notification_template_custom_big = 2131362029;
        public static final int notification_template_icon_group = 2131362030;
        public static final int notification_template_lines_media = 2131362031;
        public static final int notification_template_media = 2131362032;
        public static final int notification_template_media_custom = 2131362033;
        public static final int notification_template_part_chronometer = 2131362034;
        public static final int notification_template_part_time = 2131362035;
        public static final int pull_to_refresh_header_horizontal = 2131362074;
        public static final int pull_to_refresh_header_vertical = 2131362075;
        public static final int r_hv_listview_item = 2131362076;
        public static final int r_hv_listview_ll = 2131362077;
        public static final int rhvlistview_main = 2131362078;
        public static final int slidingmenumain = 2131362087;

        public layout()
        {
        }
    }

    public static final class menu
    {

        public static final int main = 2131427328;

        public menu()
        {
        }
    }

    public static final class string
    {

        public static final int GnntUtil_ChineseSpelling_java_0 = 2131492897;
        public static final int GnntUtil_DateUtil_java_0 = 2131492898;
        public static final int GnntUtil_DateUtil_java_1 = 2131492899;
        public static final int GnntUtil_DateUtil_java_2 = 2131492900;
        public static final int GnntUtil_DateUtil_java_3 = 2131492901;
        public static final int GnntUtil_StrConvertTool_java_0 = 2131492902;
        public static final int GnntUtil_StrConvertTool_java_1 = 2131492903;
        public static final int GnntUtil_StrConvertTool_java_10 = 2131492904;
        public static final int GnntUtil_StrConvertTool_java_11 = 2131492905;
        public static final int GnntUtil_StrConvertTool_java_12 = 2131492906;
        public static final int GnntUtil_StrConvertTool_java_2 = 2131492907;
        public static final int GnntUtil_StrConvertTool_java_3 = 2131492908;
        public static final int GnntUtil_StrConvertTool_java_4 = 2131492909;
        public static final int GnntUtil_StrConvertTool_java_5 = 2131492910;
        public static final int GnntUtil_StrConvertTool_java_6 = 2131492911;
        public static final int GnntUtil_StrConvertTool_java_7 = 2131492912;
        public static final int GnntUtil_StrConvertTool_java_8 = 2131492913;
        public static final int GnntUtil_StrConvertTool_java_9 = 2131492914;
        public static final int GnntView_QuotationView_java_0 = 2131492915;
        public static final int GnntView_QuotationView_java_1 = 2131492916;
        public static final int GnntView_QuotationView_java_2 = 2131492917;
        public static final int GnntView_QuotationView_java_3 = 2131492918;
        public static final int GnntView_RHVListView_java_0 = 2131492919;
        public static final int GnntView_RHVListView_java_1 = 2131492920;
        public static final int GnntView_RHVListView_java_2 = 2131492921;
        public static final int GnntView_long_click_item_xml_0 = 2131492922;
        public static final int HttpTrade_HTTPCommunicate_java_0 = 2131492923;
        public static final int HttpTrade_HTTPCommunicate_java_1 = 2131492924;
        public static final int HttpTrade_HTTPCommunicate_java_10 = 2131492925;
        public static final int HttpTrade_HTTPCommunicate_java_11 = 2131492926;
        public static final int HttpTrade_HTTPCommunicate_java_12 = 2131492927;
        public static final int HttpTrade_HTTPCommunicate_java_13 = 2131492928;
        public static final int HttpTrade_HTTPCommunicate_java_14 = 2131492929;
        public static final int HttpTrade_HTTPCommunicate_java_15 = 2131492930;
        public static final int HttpTrade_HTTPCommunicate_java_16 = 2131492931;
        public static final int HttpTrade_HTTPCommunicate_java_17 = 2131492932;
        public static final int HttpTrade_HTTPCommunicate_java_18 = 2131492933;
        public static final int HttpTrade_HTTPCommunicate_java_19 = 2131492934;
        public static final int HttpTrade_HTTPCommunicate_java_2 = 2131492935;
        public static final int HttpTrade_HTTPCommunicate_java_20 = 2131492936;
        public static final int HttpTrade_HTTPCommunicate_java_3 = 2131492937;
        public static final int HttpTrade_HTTPCommunicate_java_4 = 2131492938;
        public static final int HttpTrade_HTTPCommunicate_java_5 = 2131492939;
        public static final int HttpTrade_HTTPCommunicate_java_6 = 2131492940;
        public static final int HttpTrade_HTTPCommunicate_java_7 = 2131492941;
        public static final int HttpTrade_HTTPCommunicate_java_8 = 2131492942;
        public static final int HttpTrade_HTTPCommunicate_java_9 = 2131492943;
        public static final int HttpTrade_MainActivity_java_0 = 2131492944;
        public static final int HttpTrade_MainActivity_java_1 = 2131492945;
        public static final int HttpTrade_MainActivity_java_10 = 2131492946;
        public static final int HttpTrade_MainActivity_java_11 = 2131492947;
        public static final int HttpTrade_MainActivity_java_12 = 2131492948;
        public static final int HttpTrade_MainActivity_java_13 = 2131492949;
        public static final int HttpTrade_MainActivity_java_14 = 2131492950;
        public static final int HttpTrade_MainActivity_java_15 = 2131492951;
        public static final int HttpTrade_MainActivity_java_16 = 2131492952;
        public static final int HttpTrade_MainActivity_java_2 = 2131492953;
        public static final int HttpTrade_MainActivity_java_3 = 2131492954;
        public static final int HttpTrade_MainActivity_java_4 = 2131492955;
        public static final int HttpTrade_MainActivity_java_5 = 2131492956;
        public static final int HttpTrade_MainActivity_java_6 = 2131492957;
        public static final int HttpTrade_MainActivity_java_7 = 2131492958;
        public static final int HttpTrade_MainActivity_java_8 = 2131492959;
        public static final int HttpTrade_MainActivity_java_9 = 2131492960;
        public static final int HttpTrade_RepVO_java_0 = 2131492961;
        public static final int HttpTrade_RepVO_java_1 = 2131492962;
        public static final int HttpTrade_RepVO_java_2 = 2131492963;
        public static final int HttpTrade_RepVO_java_3 = 2131492964;
        public static final int HttpTrade_RepVO_java_4 = 2131492965;
        public static final int HttpTrade_RepVO_java_5 = 2131492966;
        public static final int HttpTrade_Task_java_0 = 2131492967;
        public static final int action_settings = 2131493789;
        public static final int app_name = 2131493804;
        public static final int btnHttpTest = 2131493889;
        public static final int btnRedirect = 2131493890;
        public static final int btnReflect = 2131493891;
        public static final int btnReq2Str = 2131493892;
        public static final int btnStr2Rep = 2131493893;
        public static final int btnTestBinary = 2131493894;
        public static final int communicate_info = 2131493897;
        public static final int hello_world = 2131493933;
        public static final int menu_settings = 2131494633;
        public static final int moreInfo = 2131494635;
        public static final int moreing = 2131494636;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131494724;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131494725;
        public static final int pull_to_refresh_from_bottom_release_label = 2131494726;
        public static final int pull_to_refresh_pull_label = 2131494727;
        public static final int pull_to_refresh_refreshing_label = 2131494728;
        public static final int pull_to_refresh_release_label = 2131494729;
        public static final int refreshInfo = 2131494752;
        public static final int refreshing = 2131494753;
        public static final int status_bar_notification_info_overflow = 2131494813;
        public static final int test = 2131494875;
        public static final int title_activity_main = 2131494876;
        public static final int trade_keyboard_all = 2131494906;
        public static final int trade_keyboard_half = 2131494907;
        public static final int trade_keyboard_one_third = 2131494908;
        public static final int trade_keyboard_quarter = 2131494909;
        public static final int willmore = 2131494940;
        public static final int willrefresh = 2131494941;

        public string()
        {
        }
    }

    public static final class style
    {

        public static final int AppBaseTheme = 2131558406;
        public static final int AppTheme = 2131558407;
        public static final int NobackDialog = 2131558568;
        public static final int TextAppearance_Compat_Notification = 2131558646;
        public static final int TextAppearance_Compat_Notification_Info = 2131558647;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558648;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558649;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558650;
        public static final int TextAppearance_Compat_Notification_Media = 2131558651;
        public static final int TextAppearance_Compat_Notification_Time = 2131558652;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558653;
        public static final int TextAppearance_Compat_Notification_Title = 2131558654;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558655;
        public static final int Widget_Compat_NotificationActionContainer = 2131558759;
        public static final int Widget_Compat_NotificationActionText = 2131558760;

        public style()
        {
        }
    }

    public static final class xml
    {

        public static final int keyboard_trade = 2131689473;

        public xml()
        {
        }
    }

    public static final class styleable
    {

        public static final int ClearableEditTextLayout[] = {
            0x7f010043, 0x7f01004a, 0x7f01004d, 0x7f010081
        };
        public static final int ClearableEditTextLayout_buttonHeight = 0;
        public static final int ClearableEditTextLayout_buttonWidth = 1;
        public static final int ClearableEditTextLayout_clearButton = 2;
        public static final int ClearableEditTextLayout_editId = 3;
        public static final int DragSortListView[] = {
            0x7f01004e, 0x7f010053, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007f, 0x7f01008a, 
            0x7f01008b, 0x7f01008c, 0x7f0100c6, 0x7f0100fa, 0x7f0100fb, 0x7f0100fc, 0x7f010112, 0x7f010113, 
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
        public static final int FontFamily[] = {
            0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094
        };
        public static final int FontFamilyFont[] = {
            0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f01008d, 0x7f010095, 0x7f010096, 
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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int PullToRefresh[] = {
            0x7f0100e0, 0x7f0100e1, 0x7f0100e2, 0x7f0100e3, 0x7f0100e4, 0x7f0100e5, 0x7f0100e6, 0x7f0100e7, 
            0x7f0100e8, 0x7f0100e9, 0x7f0100ea, 0x7f0100eb, 0x7f0100ec, 0x7f0100ed, 0x7f0100ee, 0x7f0100ef, 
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
        public static final int QuotationView[] = {
            0x7f010031, 0x7f01003c, 0x7f01005f, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f0100b6, 
            0x7f0100d7, 0x7f0100d8, 0x7f0100dd, 0x7f0100f3, 0x7f010100, 0x7f010101, 0x7f010102, 0x7f01014b, 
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
        public static final int SlidingMenu[] = {
            0x7f010038, 0x7f010039, 0x7f01003a, 0x7f010087, 0x7f010088, 0x7f0100c9, 0x7f010109, 0x7f01010a, 
            0x7f01010b, 0x7f01010c, 0x7f01014c, 0x7f01014d, 0x7f010154, 0x7f010155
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
        public static final int TitleBar[] = {
            0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5, 0x7f0100fd, 0x7f0100fe, 0x7f0100ff, 0x7f010142, 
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

        public styleable()
        {
        }
    }

}
