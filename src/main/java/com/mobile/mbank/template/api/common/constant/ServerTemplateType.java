/*
 * Holds the numeric string codes the server sends for floor groups, their children and advert
 * modules. They are grouped into nested annotation types that serve only as constant holders. The
 * group codes are the inputs that TemplateTypeUtil.server2LocalByGroup turns into TemplateType
 * group codes, so most server codes differ from their local counterparts; for example, server
 * BANNER "01" becomes local "08".
 */
package com.mobile.mbank.template.api.common.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ServerTemplateType
{
  /**
   * With SOURCE retention the annotation is dropped at compile time, and its fields are implicitly
   * public static final, so they act as plain constants. server2LocalByGroup maps "25" to local
   * image "02" and "26" to local banner "08", and gives "" for "23" and "27".
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface AdvType
  {
    public static final String ADV_BANNER = "26";
    public static final String ADV_IMAGE = "25";
    public static final String ADV_LIST = "27";
    public static final String ADV_NEWS = "23";
  }

  /**
   * server2LocalByChild returns each of these codes unchanged, so a server child code and its
   * local child code are the same string.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ChildType
  {
    public static final String TYPE_1 = "01";
    public static final String TYPE_10 = "10";
    public static final String TYPE_11 = "11";
    public static final String TYPE_12 = "12";
    public static final String TYPE_13 = "13";
    public static final String TYPE_14 = "14";
    public static final String TYPE_15 = "15";
    public static final String TYPE_16 = "16";
    public static final String TYPE_17 = "17";
    public static final String TYPE_18 = "18";
    public static final String TYPE_19 = "19";
    public static final String TYPE_2 = "02";
    public static final String TYPE_20 = "20";
    public static final String TYPE_21 = "21";
    public static final String TYPE_22 = "22";
    public static final String TYPE_23 = "23";
    public static final String TYPE_24 = "24";
    public static final String TYPE_3 = "03";
    public static final String TYPE_4 = "04";
    public static final String TYPE_5 = "05";
    public static final String TYPE_6 = "06";
    public static final String TYPE_7 = "07";
    public static final String TYPE_8 = "08";
    public static final String TYPE_9 = "09";
  }

  /**
   * SECOND_FLOOR "00" has no branch in server2LocalByGroup, so it maps to "" there and then to
   * TemplateDefaultFactory.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface GroupType
  {
    public static final String BANNER = "01";
    public static final String BUSINESS_TODO = "16";
    public static final String CUSTOM_BANNER_GRID = "12";
    public static final String DIVIDER = "11";
    public static final String FINANCE_GROUP_ONE = "08";
    public static final String GRID = "02";
    public static final String IMAGE = "05";
    public static final String IMAGE_GRID = "17";
    public static final String IMAGE_TEXT = "06";
    public static final String INSTALLMENT = "10";
    public static final String LOCAL = "999";
    public static final String MINE = "14";
    public static final String NEWS = "03";
    public static final String RECOMMENDATION = "15";
    public static final String REGULAR_SLIDE = "09";
    public static final String SECOND_FLOOR = "00";
    public static final String SPACE = "07";
    public static final String TITLE = "04";
  }
}
