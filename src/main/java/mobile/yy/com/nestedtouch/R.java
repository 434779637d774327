package mobile.yy.com.nestedtouch;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  public static final class id {
    public static final int stickyContentView = 0x240C0012;
    public static final int stickyHeadView = 0x240C0013;
    public static final int stickyNavView = 0x240C0014;
  }
  public static final class string {
    public static final int app_name = 0x240700F1;
    public static final int stickyContentView = 0x24070189;
    public static final int stickyHeadView = 0x2407018A;
    public static final int stickyNavView = 0x2407018B;
  }
}
