/*
 * Defines the local floor group and child type codes that decide which factory and adapter build a
 * floor on the client. TemplateBaseFactory.getClassByType matches these group codes as string
 * literals, and TemplateTypeUtil produces them from server codes, so a value changed here must
 * also change in both of those places.
 */
package com.mobile.mbank.template.api.common.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TemplateType
{
  /**
   * server2LocalByChild passes only "01" to "24" through, so TYPE_25 and TYPE_26 are never
   * produced by that mapping and must come from elsewhere.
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
    public static final String TYPE_25 = "25";
    public static final String TYPE_26 = "26";
    public static final String TYPE_3 = "03";
    public static final String TYPE_4 = "04";
    public static final String TYPE_5 = "05";
    public static final String TYPE_6 = "06";
    public static final String TYPE_7 = "07";
    public static final String TYPE_8 = "08";
    public static final String TYPE_9 = "09";
  }

  /**
   * In getClassByType, CUSTOM_BANNER_GRID "09", SPACE "10" and DIVIDER "11" all resolve to
   * TemplateCustomFactory, and CAROUSEL, NOTICE, SINGLEROW and SHEET resolve to the ad factories.
   * Any code not handled there, such as "13", falls back to TemplateDefaultFactory.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface GroupType
  {
    public static final String BANNER = "08";
    public static final String BUSINESS_TODO = "16";
    public static final String CAROUSEL = "26";
    public static final String CUSTOM_BANNER_GRID = "09";
    public static final String DIVIDER = "11";
    public static final String FINANCE_GROUP_ONE = "07";
    public static final String GRID = "03";
    public static final String IMAGE = "02";
    public static final String IMAGE_GRID = "17";
    public static final String IMAGE_TEXT = "01";
    public static final String INSTALLMENT = "05";
    public static final String LOCAL = "999";
    public static final String MINE = "14";
    public static final String NEWS = "04";
    public static final String NOTICE = "23";
    public static final String RECOMMENDATION = "15";
    public static final String REGULAR_SLIDE = "06";
    public static final String SHEET = "27";
    public static final String SINGLEROW = "25";
    public static final String SPACE = "10";
    public static final String TITLE = "12";
  }
}
