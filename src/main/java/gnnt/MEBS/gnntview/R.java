package gnnt.MEBS.gnntview;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 0x7f030011;
        public static final int slide_in_from_top = 0x7f030012;
        public static final int slide_out_to_bottom = 0x7f030014;
        public static final int slide_out_to_top = 0x7f030015;
    }
    public static final class attr {
        /**  标准Y坐标轴的颜色 
         */
        public static final int axisColor = 0x7f010031;
        /**  当场景被打开时，场景离屏幕的宽度 
         */
        public static final int behindOffset = 0x7f010038;
        /**  默认为0.33，视差滚动有效,范围是[0, 1] 
         */
        public static final int behindScrollScale = 0x7f010039;
        /**  默认为300dp 
         */
        public static final int behindWidth = 0x7f01003a;
        /**  底部文字表格高度 
         */
        public static final int bottomHeight = 0x7f01003c;
        /**  清空按钮宽高 
         */
        public static final int buttonHeight = 0x7f010043;
        public static final int buttonWidth = 0x7f01004a;
        /**  清空按钮是否常驻 
         */
        public static final int clearButton = 0x7f01004d;
        /**  The ID of the view that has the click remove mode. 
         */
        public static final int click_remove_id = 0x7f01004e;
        /**  The height of the collapsed view during a drag. 
         */
        public static final int collapsed_height = 0x7f010053;
        /**  表格列数 
         */
        public static final int columnCount = 0x7f01005f;
        /**  交叉点提示窗口背景颜色 
         */
        public static final int cursorWindowColor = 0x7f01006a;
        /**  交叉点提示窗口圆弧半径 
         */
        public static final int cursorWindowRadius = 0x7f01006b;
        /**  交叉点提示窗口文字颜色 
         */
        public static final int cursorWindowTextColor = 0x7f01006c;
        /**  交叉点提示窗口文字大小 
         */
        public static final int cursorWindowTextSize = 0x7f01006d;
        /**  Should drag-sort be enabled? 
         */
        public static final int drag_enabled = 0x7f010078;
        /**  The ID of the drag handle view. 
         */
        public static final int drag_handle_id = 0x7f010079;
        /**  How many pixels from the top or bottom
 *  edge a drag is needed to scroll the list. 
         */
        public static final int drag_scroll_start = 0x7f01007a;
        /**  Defines the start of a drag. 
         */
        public static final int drag_start_mode = 0x7f01007b;
        /**  Duration for drop animation. 
         */
        public static final int drop_animation_duration = 0x7f01007f;
        /**  清空文字输入框ID 
         */
        public static final int editId = 0x7f010081;
        /**  新的场景透明度,范围是[0.0f, 1.0f].默认是0.0f 
         */
        public static final int fadeDegree = 0x7f010087;
        /**  场景是否需要渐变,默认为true 
         */
        public static final int fadeEnabled = 0x7f010088;
        /**  The ID of the view that has the fling remove mode. 
         */
        public static final int fling_handle_id = 0x7f01008a;
        /**  View transparency value during a drag. 
         */
        public static final int float_alpha = 0x7f01008b;
        /**  Background color for the floating View. 
         */
        public static final int float_background_color = 0x7f01008c;
        /**  标题左按钮 
         */
        public static final int leftButton = 0x7f0100b2;
        /**  左按钮图片和文字的间隔 
         */
        public static final int leftButtonPadding = 0x7f0100b3;
        /**  标题左用户自定义文字 
         */
        public static final int leftText = 0x7f0100b4;
        /**  标题左用户自定义文字颜色 
         */
        public static final int leftTextColor = 0x7f0100b5;
        /**  左侧文字表格宽度 
         */
        public static final int leftWidth = 0x7f0100b6;
        /**  你的主滚动列表视图的maximum drag-scroll speed in pixels per second. 
         */
        public static final int max_drag_scroll_speed = 0x7f0100c6;
        /**  SlidingMenu的打开模式
 *  SlidingMenu.LEFT
 *  SlidingMenu.RIGHT
 *  SlidingMenu.LEFT_RIGHT 
         */
        public static final int mode = 0x7f0100c9;
        /**  交叉点提示窗口周围的背景点颜色 
         */
        public static final int pointColor = 0x7f0100d7;
        /**  交叉点提示窗口周围的背景点半径 
         */
        public static final int pointRadius = 0x7f0100d8;
        /**  Y坐标系统中文字表格的颜色 
         */
        public static final int priceColor = 0x7f0100dd;
        /**  这是加载视图的默认背景,需要背景是透明的 
         */
        public static final int ptrAdapterViewBackground = 0x7f0100e0;
        /**  ShowIndicator 的可见动画 
         */
        public static final int ptrAnimationStyle = 0x7f0100e1;
        /**  这是loading 的drawable,在刷新时的中间位置的icon 
         */
        public static final int ptrDrawable = 0x7f0100e2;
        /**  这是 loading的drawable在底部 
         */
        public static final int ptrDrawableBottom = 0x7f0100e3;
        /**  这是loading drawable在右边 
         */
        public static final int ptrDrawableEnd = 0x7f0100e4;
        /**  这是 loading drawable在左边 
         */
        public static final int ptrDrawableStart = 0x7f0100e5;
        /**  这是 loading的drawable 在顶部 
         */
        public static final int ptrDrawableTop = 0x7f0100e6;
        /**  头部和底部加载布局的背景色 
         */
        public static final int ptrHeaderBackground = 0x7f0100e7;
        /**  底部刷新的文字颜色 
         */
        public static final int ptrHeaderSubTextColor = 0x7f0100e8;
        /**  头部刷新的字体样式 
         */
        public static final int ptrHeaderTextAppearance = 0x7f0100e9;
        /**  头部刷新的文字颜色 
         */
        public static final int ptrHeaderTextColor = 0x7f0100ea;
        /**  这是 ListView 是否启用. 
         */
        public static final int ptrListViewExtrasEnabled = 0x7f0100eb;
        /**  选择哪种模式能够拉动刷新.默认是BOTH. 
         */
        public static final int ptrMode = 0x7f0100ec;
        /**  OverScroll是否在该微件上可用. 
         */
        public static final int ptrOverScroll = 0x7f0100ed;
        /**  这是刷新微件背景颜色. 
         */
        public static final int ptrRefreshableViewBackground = 0x7f0100ee;
        /**  在拉动过程旋转drawable？是否需要旋转设置“ Drawable”为真. 
         */
        public static final int ptrRotateDrawableWhilePulling = 0x7f0100ef;
        /**  刷新的时候是否能够请求布局 
         */
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f0100f0;
        /**  是否显示"Pull to Refresh" 和 "Release to Refresh" 这几个文本. 
         */
        public static final int ptrShowIndicator = 0x7f0100f1;
        /**  底部刷新文字 
         */
        public static final int ptrSubHeaderTextAppearance = 0x7f0100f2;
        /**  买入量数字颜色 
         */
        public static final int quantityColor = 0x7f0100f3;
        /**  Duration for removal animation. 
         */
        public static final int remove_animation_duration = 0x7f0100fa;
        /**  Should removal be enabled? 
         */
        public static final int remove_enabled = 0x7f0100fb;
        /**  Defines a remove mode. 
         */
        public static final int remove_mode = 0x7f0100fc;
        /**  标题右按钮 
         */
        public static final int rightButton = 0x7f0100fd;
        /**  标题右用户自定义文字 
         */
        public static final int rightText = 0x7f0100fe;
        /**  标题右用户自定义文字颜色 
         */
        public static final int rightTextColor = 0x7f0100ff;
        /**  右侧文字表格宽度 
         */
        public static final int rightWidth = 0x7f010100;
        /**  表格行数 
         */
        public static final int rowCount = 0x7f010101;
        /**  每行单元格高度 
         */
        public static final int rowHeight = 0x7f010102;
        /**  场景在最开始时的背景图片 
         */
        public static final int selectorDrawable = 0x7f010109;
        /**  场景是否有背景图片 
         */
        public static final int selectorEnabled = 0x7f01010a;
        /**  场景阴影图片 
         */
        public static final int shadowDrawable = 0x7f01010b;
        /**  场景阴影的宽度 
         */
        public static final int shadowWidth = 0x7f01010c;
        public static final int slide_shuffle_speed = 0x7f010112;
        /**  Should drag-sort be enabled for this list? 
         */
        public static final int sort_enabled = 0x7f010113;
        public static final int titleText = 0x7f010142;
        public static final int titleTextColor = 0x7f010144;
        /**  顶部文字表格高度 
         */
        public static final int topHeight = 0x7f01014b;
        /**  场景在非打开时触摸TouchMode模式
 * @see #SlidingMenu.TOUCHMODE_MARGIN
 * @see #SlidingMenu.TOUCHMODE_FULLSCREEN
 * @see #SlidingMenu.TOUCHMODE_NONE 
         */
        public static final int touchModeAbove = 0x7f01014c;
        /**  场景在打开时触摸TouchMode模式
 * @see #SlidingMenu.TOUCHMODE_MARGIN
 * @see #SlidingMenu.TOUCHMODE_FULLSCREEN
 * @see #SlidingMenu.TOUCHMODE_NONE 
         */
        public static final int touchModeBehind = 0x7f01014d;
        public static final int track_drag_sort = 0x7f010151;
        /**  You can specify the control you wish to use as the controller,
 *  or you can specify "true" to use the default controller, the drag handle. 
         */
        public static final int use_default_controller = 0x7f010153;
        /**  当场景打开时,在XML将一个视图设置成SlidingMenu被认为是该视图 
         */
        public static final int viewAbove = 0x7f010154;
        /**  当场景关闭时,在XML将一个视图设置成SlidingMenu被认为是该视图 
         */
        public static final int viewBehind = 0x7f010155;
        /**  X坐标系统中文字表格的颜色 
         */
        public static final int xTextColor = 0x7f010162;
        /**  X坐标系统中文字表格的大小 
         */
        public static final int xTextSize = 0x7f010163;
        /**  Y坐标系统中文字表格的颜色 
         */
        public static final int yTextColor = 0x7f010164;
        /**  Y坐标系统中文字表格的大小 
         */
        public static final int yTextSize = 0x7f010165;
    }
    public static final class color {
        public static final int background_keyboard = 0x7f050025;
        public static final int background_keyboard_preview = 0x7f050026;
        public static final int key_default = 0x7f05007a;
        public static final int key_pressed = 0x7f05007b;
        public static final int key_textcolor = 0x7f05007c;
        /**  资金显示文字颜色 
         */
        public static final int textview_color = 0x7f0500ed;
    }
    public static final class drawable {
        public static final int background = 0x7f070070;
        public static final int default_ptr_flip = 0x7f070090;
        public static final int default_ptr_rotate = 0x7f070091;
        /**  清空按钮背景 
         */
        public static final int ic_clear_edit = 0x7f070148;
        public static final int ic_action_search = 0x7f070143;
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
        /**  图表背景色 
         */
        public static final int listview_bg = 0x7f070165;
        public static final int longselect = 0x7f070168;
        public static final int stock_name_bg = 0x7f0701eb;
        /**  轮盘背景 
         */
        public static final int wheel_bg_statelist = 0x7f07026f;
        /**  中间浮层 
         */
        public static final int wheel_val_statelist = 0x7f070270;
    }
    public static final class dimen {
        public static final int fontSize = 0x7f06005a;
        public static final int header_footer_left_right_padding = 0x7f06005b;
        public static final int header_footer_top_bottom_padding = 0x7f06005c;
        /**  Top-right corner radius of an indicator 
         */
        public static final int indicator_corner_radius = 0x7f060072;
        public static final int indicator_internal_padding = 0x7f060073;
        public static final int indicator_right_padding = 0x7f060074;
        /**  标题栏文字大小 
         */
        public static final int title_textFontSize = 0x7f0600a0;
    }
    public static final class id {
        public static final int btn_all = 0x7f08007c;
        public static final int btn_half = 0x7f080096;
        public static final int btn_one_third = 0x7f0800a4;
        public static final int btn_quarter = 0x7f0800aa;
        public static final int clickRemove = 0x7f0800c8;
        public static final int fl_inner = 0x7f080142;
        public static final int flingRemove = 0x7f080146;
        public static final int fullscreen = 0x7f08014c;
        public static final int gridview = 0x7f080152;
        public static final int head = 0x7f08015c;
        public static final int hvListView = 0x7f080171;
        public static final int keyboard_view = 0x7f0801cd;
        public static final int layout_other = 0x7f0801d4;
        public static final int left = 0x7f0801d7;
        public static final int margin = 0x7f080235;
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
        public static final int scrollview = 0x7f0802f4;
        public static final int selected_view = 0x7f080305;
        public static final int slidingmenumain = 0x7f08030c;
        public static final int stillCol = 0x7f08031c;
        /**  标题左按钮 
         */
        public static final int title_left_button = 0x7f08037f;
        /**  标题右按钮 
         */
        public static final int title_right_button = 0x7f080380;
        public static final int txtPlacement = 0x7f0805b3;
        public static final int webview = 0x7f0805d7;
    }
    public static final class layout {
        public static final int activity_main = 0x7f0a002e;
        public static final int activity_ptr_list = 0x7f0a0035;
        public static final int keyboard_preview_layout = 0x7f0a00e0;
        public static final int layout_keyboard_trade = 0x7f0a00e1;
        public static final int long_click_item = 0x7f0a00e4;
        public static final int pull_to_refresh_header_horizontal = 0x7f0a011a;
        public static final int pull_to_refresh_header_vertical = 0x7f0a011b;
        public static final int r_hv_listview_item = 0x7f0a011c;
        public static final int r_hv_listview_ll = 0x7f0a011d;
        public static final int rhvlistview_main = 0x7f0a011e;
        public static final int slidingmenumain = 0x7f0a0127;
    }
    public static final class string {
        public static final int GnntView_QuotationView_java_0 = 0x7f0c0033;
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
        public static final int test = 0x7f0c07db;
        public static final int title_activity_main = 0x7f0c07dc;
        public static final int trade_keyboard_all = 0x7f0c07fa;
        public static final int trade_keyboard_half = 0x7f0c07fb;
        public static final int trade_keyboard_one_third = 0x7f0c07fc;
        public static final int trade_keyboard_quarter = 0x7f0c07fd;
        public static final int willmore = 0x7f0c081c;
        public static final int willrefresh = 0x7f0c081d;
    }
    public static final class style {
        /**  Application theme. 
         */
        public static final int AppTheme = 0x7f0d0007;
        /**  此dialog在onKeyDown()中无响应back事件 
         */
        public static final int NobackDialog = 0x7f0d00a8;
    }
    public static final class xml {
        public static final int keyboard_trade = 0x7f0f0001;
    }
    public static final class styleable {
        /**  Attributes that can be used with a ClearableEditTextLayout.
   <p>Includes the following attributes:</p>
   <table>
   <colgroup align="left" />
   <colgroup align="left" />
   <tr><th>Attribute</th><th>Description</th></tr>
   <tr><td><code>{@link #ClearableEditTextLayout_buttonHeight gnntview:buttonHeight}</code></td><td>清空按钮宽高</td></tr>
   <tr><td><code>{@link #ClearableEditTextLayout_buttonWidth gnntview:buttonWidth}</code></td><td></td></tr>
   <tr><td><code>{@link #ClearableEditTextLayout_clearButton gnntview:clearButton}</code></td><td>清空按钮是否常驻</td></tr>
   <tr><td><code>{@link #ClearableEditTextLayout_editId gnntview:editId}</code></td><td>清空文字输入框ID</td></tr>
   </table>
   @see #ClearableEditTextLayout_buttonHeight
   @see #ClearableEditTextLayout_buttonWidth
   @see #ClearableEditTextLayout_clearButton
   @see #ClearableEditTextLayout_editId
         */
        public static final int[] ClearableEditTextLayout = {
            0x7f010043, 0x7f01004a, 0x7f01004d, 0x7f010081
        };
        /**
          *  清空按钮宽高
          * @attr name gnntview:buttonHeight
         */
        public static final int ClearableEditTextLayout_buttonHeight = 0;
        public static final int ClearableEditTextLayout_buttonWidth = 1;
        /**
          *  清空按钮是否常驻
          * @attr name gnntview:clearButton
         */
        public static final int ClearableEditTextLayout_clearButton = 2;
        /**
          *  清空文字输入框ID
          * @attr name gnntview:editId
         */
        public static final int ClearableEditTextLayout_editId = 3;
        /**  Attributes that can be used with a DragSortListView.
   <p>Includes the following attributes:</p>
   <table>
   <colgroup align="left" />
   <colgroup align="left" />
   <tr><th>Attribute</th><th>Description</th></tr>
   <tr><td><code>{@link #DragSortListView_click_remove_id gnntview:click_remove_id}</code></td><td>The ID of the view that has the click remove mode.</td></tr>
   <tr><td><code>{@link #DragSortListView_collapsed_height gnntview:collapsed_height}</code></td><td>The height of the collapsed view during a drag.</td></tr>
   <tr><td><code>{@link #DragSortListView_drag_enabled gnntview:drag_enabled}</code></td><td>Should drag-sort be enabled?</td></tr>
   <tr><td><code>{@link #DragSortListView_drag_handle_id gnntview:drag_handle_id}</code></td><td>The ID of the drag handle view.</td></tr>
   <tr><td><code>{@link #DragSortListView_drag_scroll_start gnntview:drag_scroll_start}</code></td><td>How many pixels from the top or bottom
  edge a drag is needed to scroll the list.</td></tr>
   <tr><td><code>{@link #DragSortListView_drag_start_mode gnntview:drag_start_mode}</code></td><td>Defines the start of a drag.</td></tr>
   <tr><td><code>{@link #DragSortListView_drop_animation_duration gnntview:drop_animation_duration}</code></td><td>Duration for drop animation.</td></tr>
   <tr><td><code>{@link #DragSortListView_fling_handle_id gnntview:fling_handle_id}</code></td><td>The ID of the view that has the fling remove mode.</td></tr>
   <tr><td><code>{@link #DragSortListView_float_alpha gnntview:float_alpha}</code></td><td>View transparency value during a drag.</td></tr>
   <tr><td><code>{@link #DragSortListView_float_background_color gnntview:float_background_color}</code></td><td>Background color for the floating View.</td></tr>
   <tr><td><code>{@link #DragSortListView_max_drag_scroll_speed gnntview:max_drag_scroll_speed}</code></td><td>你的主滚动列表视图的maximum drag-scroll speed in pixels per second.</td></tr>
   <tr><td><code>{@link #DragSortListView_remove_animation_duration gnntview:remove_animation_duration}</code></td><td>Duration for removal animation.</td></tr>
   <tr><td><code>{@link #DragSortListView_remove_enabled gnntview:remove_enabled}</code></td><td>Should removal be enabled?</td></tr>
   <tr><td><code>{@link #DragSortListView_remove_mode gnntview:remove_mode}</code></td><td>Defines a remove mode.</td></tr>
   <tr><td><code>{@link #DragSortListView_slide_shuffle_speed gnntview:slide_shuffle_speed}</code></td><td>说明项目将转移时,sort speed of follower itemmovement in pixels per second.</td></tr>
   <tr><td><code>{@link #DragSortListView_sort_enabled gnntview:sort_enabled}</code></td><td>Should drag-sort be enabled for this list?</td></tr>
   <tr><td><code>{@link #DragSortListView_track_drag_sort gnntview:track_drag_sort}</code></td><td></td></tr>
   <tr><td><code>{@link #DragSortListView_use_default_controller gnntview:use_default_controller}</code></td><td>You can specify the control you wish to use as the controller,
  or you can specify "true" to use the default controller,the drag handle.</td></tr>
   </table>
   @see #DragSortListView_click_remove_id
   @see #DragSortListView_collapsed_height
   @see #DragSortListView_drag_enabled
   @see #DragSortListView_drag_handle_id
   @see #DragSortListView_drag_scroll_start
   @see #DragSortListView_drag_start_mode
   @see #DragSortListView_drop_animation_duration
   @see #DragSortListView_fling_handle_id
   @see #DragSortListView_float_alpha
   @see #DragSortListView_float_background_color
   @see #DragSortListView_max_drag_scroll_speed
   @see #DragSortListView_remove_animation_duration
   @see #DragSortListView_remove_enabled
   @see #DragSortListView_remove_mode
   @see #DragSortListView_slide_shuffle_speed
   @see #DragSortListView_sort_enabled
   @see #DragSortListView_track_drag_sort
   @see #DragSortListView_use_default_controller
         */
        public static final int[] DragSortListView = {
            0x7f01004e, 0x7f010053, 0x7f010078, 0x7f010079,
            0x7f01007a, 0x7f01007b, 0x7f01007f, 0x7f01008a,
            0x7f01008b, 0x7f01008c, 0x7f0100c6, 0x7f0100fa,
            0x7f0100fb, 0x7f0100fc, 0x7f010112, 0x7f010113,
            0x7f010151, 0x7f010153
        };
        /**
          *  The ID of the view that has the click remove mode.
          * @attr name gnntview:click_remove_id
         */
        public static final int DragSortListView_click_remove_id = 0;
        /**
          *  The height of the collapsed view during a drag.
          * @attr name gnntview:collapsed_height
         */
        public static final int DragSortListView_collapsed_height = 1;
        /**
          *  Should drag-sort be enabled?
          * @attr name gnntview:drag_enabled
         */
        public static final int DragSortListView_drag_enabled = 2;
        /**
          *  The ID of the drag handle view.
          * @attr name gnntview:drag_handle_id
         */
        public static final int DragSortListView_drag_handle_id = 3;
        /**
          *  How many pixels from the top or bottom
  edge a drag is needed to scroll the list.
          * @attr name gnntview:drag_scroll_start
         */
        public static final int DragSortListView_drag_scroll_start = 4;
        /**
          *  Defines the start of a drag.
          * @attr name gnntview:drag_start_mode
         */
        public static final int DragSortListView_drag_start_mode = 5;
        /**
          *  Duration for drop animation.
          * @attr name gnntview:drop_animation_duration
         */
        public static final int DragSortListView_drop_animation_duration = 6;
        /**
          *  The ID of the view that has the fling remove mode.
          * @attr name gnntview:fling_handle_id
         */
        public static final int DragSortListView_fling_handle_id = 7;
        /**
          *  View transparency value during a drag.
          * @attr name gnntview:float_alpha
         */
        public static final int DragSortListView_float_alpha = 8;
        /**
          *  Background color for the floating View.
          * @attr name gnntview:float_background_color
         */
        public static final int DragSortListView_float_background_color = 9;
        /**
          *  你的主滚动列表视图的<i>maximum</i> drag-scroll speed in pixels per second.
          * @attr name gnntview:max_drag_scroll_speed
         */
        public static final int DragSortListView_max_drag_scroll_speed = 10;
        /**
          *  Duration for removal animation.
          * @attr name gnntview:remove_animation_duration
         */
        public static final int DragSortListView_remove_animation_duration = 11;
        /**
          *  Should removal be enabled?
          * @attr name gnntview:remove_enabled
         */
        public static final int DragSortListView_remove_enabled = 12;
        /**
          *  Defines a remove mode.
          * @attr name gnntview:remove_mode
         */
        public static final int DragSortListView_remove_mode = 13;
        /**
          *  说明项目将转移时,<i>sort</i> speed of follower item
movement in pixels per second.
          * @attr name gnntview:slide_shuffle_speed
         */
        public static final int DragSortListView_slide_shuffle_speed = 14;
        /**
          *  Should drag-sort be enabled for this list?
          * @attr name gnntview:sort_enabled
         */
        public static final int DragSortListView_sort_enabled = 15;
        /**
          * @attr name gnntview:track_drag_sort
         */
        public static final int DragSortListView_track_drag_sort = 16;
        /**
          *  You can specify the control you wish to use as the controller,
  or you can specify "true" to use the default controller,the drag handle.
          * @attr name gnntview:use_default_controller
         */
        public static final int DragSortListView_use_default_controller = 17;
        /**  Attributes that can be used with a PullToRefresh.
   <p>Includes the following attributes:</p>
   <table>
   <colgroup align="left" />
   <colgroup align="left" />
   <tr><th>Attribute</th><th>Description</th></tr>
   <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground gnntview:ptrAdapterViewBackground}</code></td><td>这是加载视图的默认背景,需要背景是透明的</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle gnntview:ptrAnimationStyle}</code></td><td>ShowIndicator 的可见动画</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrDrawable gnntview:ptrDrawable}</code></td><td>这是loading 的drawable,在刷新时的中间位置的icon</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom gnntview:ptrDrawableBottom}</code></td><td>这是 loading的drawable在底部</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd gnntview:ptrDrawableEnd}</code></td><td>这是loading drawable在右边</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrDrawableStart gnntview:ptrDrawableStart}</code></td><td>这是 loading drawable在左边</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrDrawableTop gnntview:ptrDrawableTop}</code></td><td>这是 loading的drawable 在顶部</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground gnntview:ptrHeaderBackground}</code></td><td>头部和底部加载布局的背景色</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor gnntview:ptrHeaderSubTextColor}</code></td><td>底部刷新的文字颜色</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance gnntview:ptrHeaderTextAppearance}</code></td><td>头部刷新的字体样式</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor gnntview:ptrHeaderTextColor}</code></td><td>头部刷新的文字颜色</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled gnntview:ptrListViewExtrasEnabled}</code></td><td>这是 ListView 是否启用.</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrMode gnntview:ptrMode}</code></td><td>选择哪种模式能够拉动刷新.默认是BOTH.</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrOverScroll gnntview:ptrOverScroll}</code></td><td>OverScroll是否在该微件上可用.</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground gnntview:ptrRefreshableViewBackground}</code></td><td>这是刷新微件背景颜色.</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling gnntview:ptrRotateDrawableWhilePulling}</code></td><td>在拉动过程旋转drawable？
是否需要旋转<code>设置“ Drawable”为真.</code></td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled gnntview:ptrScrollingWhileRefreshingEnabled}</code></td><td>刷新的时候是否能够请求布局</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrShowIndicator gnntview:ptrShowIndicator}</code></td><td>是否显示"Pull to Refresh" 和 "Release to Refresh" 这几个文本.</td></tr>
   <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance gnntview:ptrSubHeaderTextAppearance}</code></td><td>底部刷新文字</td></tr>
   </table>
   @see #PullToRefresh_ptrAdapterViewBackground
   @see #PullToRefresh_ptrAnimationStyle
   @see #PullToRefresh_ptrDrawable
   @see #PullToRefresh_ptrDrawableBottom
   @see #PullToRefresh_ptrDrawableEnd
   @see #PullToRefresh_ptrDrawableStart
   @see #PullToRefresh_ptrDrawableTop
   @see #PullToRefresh_ptrHeaderBackground
   @see #PullToRefresh_ptrHeaderSubTextColor
   @see #PullToRefresh_ptrHeaderTextAppearance
   @see #PullToRefresh_ptrHeaderTextColor
   @see #PullToRefresh_ptrListViewExtrasEnabled
   @see #PullToRefresh_ptrMode
   @see #PullToRefresh_ptrOverScroll
   @see #PullToRefresh_ptrRefreshableViewBackground
   @see #PullToRefresh_ptrRotateDrawableWhilePulling
   @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
   @see #PullToRefresh_ptrShowIndicator
   @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
            0x7f0100e0, 0x7f0100e1, 0x7f0100e2, 0x7f0100e3,
            0x7f0100e4, 0x7f0100e5, 0x7f0100e6, 0x7f0100e7,
            0x7f0100e8, 0x7f0100e9, 0x7f0100ea, 0x7f0100eb,
            0x7f0100ec, 0x7f0100ed, 0x7f0100ee, 0x7f0100ef,
            0x7f0100f0, 0x7f0100f1, 0x7f0100f2
        };
        /**
          *  这是加载视图的默认背景,需要背景是透明的
          * @attr name gnntview:ptrAdapterViewBackground
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 0;
        /**
          *  ShowIndicator 的可见动画
          * @attr name gnntview:ptrAnimationStyle
         */
        public static final int PullToRefresh_ptrAnimationStyle = 1;
        /**
          *  这是loading 的drawable,在刷新时的中间位置的icon
          * @attr name gnntview:ptrDrawable
         */
        public static final int PullToRefresh_ptrDrawable = 2;
        /**
          *  这是 loading的drawable在底部
          * @attr name gnntview:ptrDrawableBottom
         */
        public static final int PullToRefresh_ptrDrawableBottom = 3;
        /**
          *  这是loading drawable在右边
          * @attr name gnntview:ptrDrawableEnd
         */
        public static final int PullToRefresh_ptrDrawableEnd = 4;
        /**
          *  这是 loading drawable在左边
          * @attr name gnntview:ptrDrawableStart
         */
        public static final int PullToRefresh_ptrDrawableStart = 5;
        /**
          *  这是 loading的drawable 在顶部
          * @attr name gnntview:ptrDrawableTop
         */
        public static final int PullToRefresh_ptrDrawableTop = 6;
        /**
          *  头部和底部加载布局的背景色
          * @attr name gnntview:ptrHeaderBackground
         */
        public static final int PullToRefresh_ptrHeaderBackground = 7;
        /**
          *  底部刷新的文字颜色
          * @attr name gnntview:ptrHeaderSubTextColor
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
        /**
          *  头部刷新的字体样式
          * @attr name gnntview:ptrHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
        /**
          *  头部刷新的文字颜色
          * @attr name gnntview:ptrHeaderTextColor
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 10;
        /**
          *  这是 ListView 是否启用.
          * @attr name gnntview:ptrListViewExtrasEnabled
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 11;
        /**
          *  选择哪种模式能够拉动刷新.默认是BOTH.
          * @attr name gnntview:ptrMode
         */
        public static final int PullToRefresh_ptrMode = 12;
        /**
          *  OverScroll是否在该微件上可用.
          * @attr name gnntview:ptrOverScroll
         */
        public static final int PullToRefresh_ptrOverScroll = 13;
        /**
          *  这是刷新微件背景颜色.
          * @attr name gnntview:ptrRefreshableViewBackground
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 14;
        /**
          *  在拉动过程旋转drawable？
是否需要旋转<code>设置“ Drawable”为真.</code>
          * @attr name gnntview:ptrRotateDrawableWhilePulling
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          *  刷新的时候是否能够请求布局
          * @attr name gnntview:ptrScrollingWhileRefreshingEnabled
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
        /**
          *  是否显示"Pull to Refresh" 和 "Release to Refresh" 这几个文本.
          * @attr name gnntview:ptrShowIndicator
         */
        public static final int PullToRefresh_ptrShowIndicator = 17;
        /**
          *  底部刷新文字
          * @attr name gnntview:ptrSubHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 18;
        /**  Attrs for QuotationView 
   <p>Includes the following attributes:</p>
   <table>
   <colgroup align="left" />
   <colgroup align="left" />
   <tr><th>Attribute</th><th>Description</th></tr>
   <tr><td><code>{@link #QuotationView_axisColor gnntview:axisColor}</code></td><td> 标准Y坐标轴的颜色</td></tr>
   <tr><td><code>{@link #QuotationView_bottomHeight gnntview:bottomHeight}</code></td><td>底部文字表格高度</td></tr>
   <tr><td><code>{@link #QuotationView_columnCount gnntview:columnCount}</code></td><td>表格列数</td></tr>
   <tr><td><code>{@link #QuotationView_cursorWindowColor gnntview:cursorWindowColor}</code></td><td>交叉点提示窗口背景颜色</td></tr>
   <tr><td><code>{@link #QuotationView_cursorWindowRadius gnntview:cursorWindowRadius}</code></td><td>交叉点提示窗口圆弧半径</td></tr>
   <tr><td><code>{@link #QuotationView_cursorWindowTextColor gnntview:cursorWindowTextColor}</code></td><td>交叉点提示窗口文字颜色</td></tr>
   <tr><td><code>{@link #QuotationView_cursorWindowTextSize gnntview:cursorWindowTextSize}</code></td><td>交叉点提示窗口文字大小</td></tr>
   <tr><td><code>{@link #QuotationView_leftWidth gnntview:leftWidth}</code></td><td>左侧文字表格宽度</td></tr>
   <tr><td><code>{@link #QuotationView_pointColor gnntview:pointColor}</code></td><td>交叉点提示窗口周围的背景点颜色</td></tr>
   <tr><td><code>{@link #QuotationView_pointRadius gnntview:pointRadius}</code></td><td>交叉点提示窗口周围的背景点半径</td></tr>
   <tr><td><code>{@link #QuotationView_priceColor gnntview:priceColor}</code></td><td>Y坐标系统中文字表格的颜色</td></tr>
   <tr><td><code>{@link #QuotationView_quantityColor gnntview:quantityColor}</code></td><td>买入量数字颜色</td></tr>
   <tr><td><code>{@link #QuotationView_rightWidth gnntview:rightWidth}</code></td><td>右侧文字表格宽度</td></tr>
   <tr><td><code>{@link #QuotationView_rowCount gnntview:rowCount}</code></td><td>表格行数</td></tr>
   <tr><td><code>{@link #QuotationView_rowHeight gnntview:rowHeight}</code></td><td>每行单元格高度</td></tr>
   <tr><td><code>{@link #QuotationView_topHeight gnntview:topHeight}</code></td><td>顶部文字表格高度</td></tr>
   <tr><td><code>{@link #QuotationView_xTextColor gnntview:xTextColor}</code></td><td>X坐标系统中文字表格的颜色</td></tr>
   <tr><td><code>{@link #QuotationView_xTextSize gnntview:xTextSize}</code></td><td>X坐标系统中文字表格的大小</td></tr>
   <tr><td><code>{@link #QuotationView_yTextColor gnntview:yTextColor}</code></td><td>Y坐标系统中文字表格的颜色</td></tr>
   <tr><td><code>{@link #QuotationView_yTextSize gnntview:yTextSize}</code></td><td>Y坐标系统中文字表格的大小</td></tr>
   </table>
   @see #QuotationView_axisColor
   @see #QuotationView_bottomHeight
   @see #QuotationView_columnCount
   @see #QuotationView_cursorWindowColor
   @see #QuotationView_cursorWindowRadius
   @see #QuotationView_cursorWindowTextColor
   @see #QuotationView_cursorWindowTextSize
   @see #QuotationView_leftWidth
   @see #QuotationView_pointColor
   @see #QuotationView_pointRadius
   @see #QuotationView_priceColor
   @see #QuotationView_quantityColor
   @see #QuotationView_rightWidth
   @see #QuotationView_rowCount
   @see #QuotationView_rowHeight
   @see #QuotationView_topHeight
   @see #QuotationView_xTextColor
   @see #QuotationView_xTextSize
   @see #QuotationView_yTextColor
   @see #QuotationView_yTextSize
         */
        public static final int[] QuotationView = {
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
        /**  Attributes that can be used with a SlidingMenu.
 * 	   <p>Includes the following attributes:</p>
   <table>
   <colgroup align="left" />
   <colgroup align="left" />
   <tr><th>Attribute</th><th>Description</th></tr>
   <tr><td><code>{@link #SlidingMenu_behindOffset gnntview:behindOffset}</code></td><td>当场景被打开时，场景离屏幕的宽度</td></tr>
   <tr><td><code>{@link #SlidingMenu_behindScrollScale gnntview:behindScrollScale}</code></td><td>默认为0.33，视差滚动有效,范围是[0, 1]</td></tr>
   <tr><td><code>{@link #SlidingMenu_behindWidth gnntview:behindWidth}</code></td><td>默认为300dp</td></tr>
   <tr><td><code>{@link #SlidingMenu_fadeDegree gnntview:fadeDegree}</code></td><td>新的场景透明度,范围是[0.0f, 1.0f].</br>默认是0.0f</td></tr>
   <tr><td><code>{@link #SlidingMenu_fadeEnabled gnntview:fadeEnabled}</code></td><td>场景是否需要渐变,默认为true</td></tr>
   <tr><td><code>{@link #SlidingMenu_mode gnntview:mode}</code></td><td>SlidingMenu的打开模式
<ul>
<li>{@link #SlidingMenu_mode SlidingMenu.LEFT}</li>
<li>{@link #SlidingMenu_mode SlidingMenu.RIGHT}</li>
<li>{@link #SlidingMenu_mode SlidingMenu.LEFT_RIGHT}</li>
</ul></td></tr>
   <tr><td><code>{@link #SlidingMenu_selectorDrawable gnntview:selectorDrawable}</code></td><td>场景在最开始时的背景图片</td></tr>
   <tr><td><code>{@link #SlidingMenu_selectorEnabled gnntview:selectorEnabled}</code></td><td>场景是否有背景图片</td></tr>
   <tr><td><code>{@link #SlidingMenu_shadowDrawable gnntview:shadowDrawable}</code></td><td>场景阴影图片</td></tr>
   <tr><td><code>{@link #SlidingMenu_shadowWidth gnntview:shadowWidth}</code></td><td>场景阴影的宽度</td></tr>
   <tr><td><code>{@link #SlidingMenu_touchModeAbove gnntview:touchModeAbove}</code></td><td>场景在非打开时触摸TouchMode模式
<ul>
<li>{@link #SlidingMenu_touchModeAbove SlidingMenu.TOUCHMODE_MARGIN}</li>
<li>{@link #SlidingMenu_touchModeAbove SlidingMenu.TOUCHMODE_FULLSCREEN}</li>
<li>{@link #SlidingMenu_touchModeAbove SlidingMenu.TOUCHMODE_NONE}</li>
</ul></td></tr>
   <tr><td><code>{@link #SlidingMenu_touchModeBehind gnntview:touchModeBehind}</code></td><td>场景在打开时触摸TouchMode模式
<ul>
<li>{@link #SlidingMenu_touchModeBehind SlidingMenu.TOUCHMODE_MARGIN}</li>
<li>{@link #SlidingMenu_touchModeBehind SlidingMenu.TOUCHMODE_FULLSCREEN}</li>
<li>{@link #SlidingMenu_touchModeBehind SlidingMenu.TOUCHMODE_NONE}</li>
</ul></td></tr>
   <tr><td><code>{@link #SlidingMenu_viewAbove gnntview:viewAbove}</code></td><td>当场景打开时,在XML将一个视图设置成SlidingMenu被认为是该视图</td></tr>
   <tr><td><code>{@link #SlidingMenu_viewBehind gnntview:viewBehind}</code></td><td>当场景关闭时,在XML将一个视图设置成SlidingMenu被认为是该视图</td></tr>
   </table>
   @see #SlidingMenu_behindOffset
   @see #SlidingMenu_behindScrollScale
   @see #SlidingMenu_behindWidth
   @see #SlidingMenu_fadeDegree
   @see #SlidingMenu_fadeEnabled
   @see #SlidingMenu_mode
   @see #SlidingMenu_selectorDrawable
   @see #SlidingMenu_selectorEnabled
   @see #SlidingMenu_shadowDrawable
   @see #SlidingMenu_shadowWidth
   @see #SlidingMenu_touchModeAbove
   @see #SlidingMenu_touchModeBehind
   @see #SlidingMenu_viewAbove
   @see #SlidingMenu_viewBehind
         */
        public static final int[] SlidingMenu = {
            0x7f010038, 0x7f010039, 0x7f01003a, 0x7f010087,
            0x7f010088, 0x7f0100c9, 0x7f010109, 0x7f01010a,
            0x7f01010b, 0x7f01010c, 0x7f01014c, 0x7f01014d,
            0x7f010154, 0x7f010155
        };
        /**
          *  当场景被打开时，场景离屏幕的宽度
          * @attr name gnntview:behindOffset
         */
        public static final int SlidingMenu_behindOffset = 0;
        /**
          *  默认为0.33，视差滚动有效,范围是[0, 1]
          * @attr name gnntview:behindScrollScale
         */
        public static final int SlidingMenu_behindScrollScale = 1;
        /**
          *  默认为300dp
          * @attr name gnntview:behindWidth
         */
        public static final int SlidingMenu_behindWidth = 2;
        /**
          *  新的场景透明度,范围是[0.0f, 1.0f].
默认是0.0f
          * @attr name gnntview:fadeDegree
         */
        public static final int SlidingMenu_fadeDegree = 3;
        /**
          *  场景是否需要渐变,默认为true
          * @attr name gnntview:fadeEnabled
         */
        public static final int SlidingMenu_fadeEnabled = 4;
        /** <p>SlidingMenu的打开模式
<ul>
<li>{@link #SlidingMenu_mode SlidingMenu.LEFT}</li>
<li>{@link #SlidingMenu_mode SlidingMenu.RIGHT}</li>
<li>{@link #SlidingMenu_mode SlidingMenu.LEFT_RIGHT}</li>
</ul>
         @attr name gnntview:mode
        */
        public static final int SlidingMenu_mode = 5;
        /**  场景在最开始时的背景图片 
         */
        public static final int SlidingMenu_selectorDrawable = 6;
        /**  场景是否有背景图片 
         */
        public static final int SlidingMenu_selectorEnabled = 7;
        /**  场景阴影图片 
         */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**  场景阴影的宽度 
         */
        public static final int SlidingMenu_shadowWidth = 9;
        /**  场景在非打开时触摸TouchMode模式
<ul>
<li>{@link #SlidingMenu_touchModeAbove SlidingMenu.TOUCHMODE_MARGIN}</li>
<li>{@link #SlidingMenu_touchModeAbove SlidingMenu.TOUCHMODE_FULLSCREEN}</li>
<li>{@link #SlidingMenu_touchModeAbove SlidingMenu.TOUCHMODE_NONE}</li>
</ul>
          * @attr name gnntview:touchModeAbove
         */
        public static final int SlidingMenu_touchModeAbove = 10;
        /**  场景在打开时触摸TouchMode模式
<ul>
<li>{@link #SlidingMenu_touchModeBehind SlidingMenu.TOUCHMODE_MARGIN}</li>
<li>{@link #SlidingMenu_touchModeBehind SlidingMenu.TOUCHMODE_FULLSCREEN}</li>
<li>{@link #SlidingMenu_touchModeBehind SlidingMenu.TOUCHMODE_NONE}</li>
</ul>
          * @attr name gnntview:touchModeBehind
         */
        public static final int SlidingMenu_touchModeBehind = 11;
        /**  当场景打开时,在XML将一个视图设置成SlidingMenu被认为是该视图 
         */
        public static final int SlidingMenu_viewAbove = 12;
        /**  当场景关闭时,在XML将一个视图设置成SlidingMenu被认为是该视图 
         */
        public static final int SlidingMenu_viewBehind = 13;
        /**  Attrs for TitleBar 
   <p>Includes the following attributes:</p>
   <table>
   <colgroup align="left" />
   <colgroup align="left" />
   <tr><th>Attribute</th><th>Description</th></tr>
   <tr><td><code>{@link #TitleBar_leftButton gnntview:leftButton}</code></td><td>标题左按钮</td></tr>
   <tr><td><code>{@link #TitleBar_leftButtonPadding gnntview:leftButtonPadding}</code></td><td>左按钮图片和文字的间隔</td></tr>
   <tr><td><code>{@link #TitleBar_leftText gnntview:leftText}</code></td><td>标题左用户自定义文字</td></tr>
   <tr><td><code>{@link #TitleBar_leftTextColor gnntview:leftTextColor}</code></td><td>标题左用户自定义文字颜色</td></tr>
   <tr><td><code>{@link #TitleBar_rightButton gnntview:rightButton}</code></td><td>标题右按钮</td></tr>
   <tr><td><code>{@link #TitleBar_rightText gnntview:rightText}</code></td><td>标题右用户自定义文字</td></tr>
   <tr><td><code>{@link #TitleBar_rightTextColor gnntview:rightTextColor}</code></td><td>标题右用户自定义文字颜色</td></tr>
   <tr><td><code>{@link #TitleBar_titleText gnntview:titleText}</code></td><td></td></tr>
   <tr><td><code>{@link #TitleBar_titleTextColor gnntview:titleTextColor}</code></td><td></td></tr>
   </table>
   @see #TitleBar_leftButton
   @see #TitleBar_leftButtonPadding
   @see #TitleBar_leftText
   @see #TitleBar_leftTextColor
   @see #TitleBar_rightButton
   @see #TitleBar_rightText
   @see #TitleBar_rightTextColor
   @see #TitleBar_titleText
   @see #TitleBar_titleTextColor
         */
        public static final int[] TitleBar = {
            0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5,
            0x7f0100fd, 0x7f0100fe, 0x7f0100ff, 0x7f010142,
            0x7f010144
        };
        /**
          *  标题左按钮
          * @attr name gnntview:leftButton
         */
        public static final int TitleBar_leftButton = 0;
        /**
          *  左按钮图片和文字的间隔
          * @attr name gnntview:leftButtonPadding
         */
        public static final int TitleBar_leftButtonPadding = 1;
        /**
          *  标题左用户自定义文字
          * @attr name gnntview:leftText
         */
        public static final int TitleBar_leftText = 2;
        /**
          *  标题左用户自定义文字颜色
          * @attr name gnntview:leftTextColor
         */
        public static final int TitleBar_leftTextColor = 3;
        /**
          *  标题右按钮
          * @attr name gnntview:rightButton
         */
        public static final int TitleBar_rightButton = 4;
        /**
          *  标题右用户自定义文字
          * @attr name gnntview:rightText
         */
        public static final int TitleBar_rightText = 5;
        /**
          *  标题右用户自定义文字颜色
          * @attr name gnntview:rightTextColor
         */
        public static final int TitleBar_rightTextColor = 6;
        public static final int TitleBar_titleText = 7;
        public static final int TitleBar_titleTextColor = 8;
    };
}
