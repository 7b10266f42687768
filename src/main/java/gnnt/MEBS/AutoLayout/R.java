package gnnt.MEBS.AutoLayout;

public final class R
{
  public static final class attr
  {
    public static final int layout_auto_baseheight = 2130772140;
    public static final int layout_auto_basewidth = 2130772141;
    public static final int metro_divider = 2130772168;
  }

  public static final class id
  {
    public static final int id_tag_autolayout_margin = 2131231097;
    public static final int id_tag_autolayout_padding = 2131231098;
    public static final int id_tag_autolayout_size = 2131231099;
    public static final int id_tag_autolayout_textsize = 2131231100;
  }

  public static final class styleable
  {
    public static final int[] AutoLayout_Layout = { 2130772140, 2130772141 };
    public static final int AutoLayout_Layout_layout_auto_baseheight = 0;
    public static final int AutoLayout_Layout_layout_auto_basewidth = 1;
    public static final int[] MetroLayout;
    public static final int MetroLayout_metro_divider = 0;

    static
    {
      MetroLayout = new int[] { 2130772168 };
    }
  }

  public static final class string
  {
    public static final int app_name = 2131493804;
  }
}
