package gnnt.MEBS.FrameWork;

public final class BuildConfig
{
  public static final String APPLICATION_ID = "gnnt.MEBS.FrameWork1236";
  public static final String APK_SUFFIX = "-new.apk";
  public static final String BUILD_TYPE = "release";
  
  public static final String FLAVOR = "selfSign";
  
  public static final int VERSION_CODE = 343;
  public static final String VERSION_NAME = "3.4.3";
  public static final boolean DEBUG = false;
}
