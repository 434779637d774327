/*
 * Translates server module codes into the local TemplateType codes that TemplateBaseFactory and
 * the factories match on. Child codes keep their value, and group codes are remapped. Every
 * unknown or null code becomes ""; for groups, that empty code makes getFactory pick
 * TemplateDefaultFactory.
 */
package com.mobile.mbank.template.api.common.util;

public class TemplateTypeUtil
{
  /**
   * Returns the same string for "01" through "24". Each comparison calls equals on the literal, so
   * a null code is accepted and yields "". "25" and "26" also yield "", even though
   * TemplateType.ChildType defines them.
   */
  public static String server2LocalByChild(String modSubCode)
  {
    String localType;
    if ("01".equals(modSubCode))
    {
      localType = "01";
    }
    else if ("02".equals(modSubCode))
    {
      localType = "02";
    }
    else if ("03".equals(modSubCode))
    {
      localType = "03";
    }
    else if ("04".equals(modSubCode))
    {
      localType = "04";
    }
    else if ("05".equals(modSubCode))
    {
      localType = "05";
    }
    else if ("06".equals(modSubCode))
    {
      localType = "06";
    }
    else if ("07".equals(modSubCode))
    {
      localType = "07";
    }
    else if ("08".equals(modSubCode))
    {
      localType = "08";
    }
    else if ("09".equals(modSubCode))
    {
      localType = "09";
    }
    else if ("10".equals(modSubCode))
    {
      localType = "10";
    }
    else if ("11".equals(modSubCode))
    {
      localType = "11";
    }
    else if ("12".equals(modSubCode))
    {
      localType = "12";
    }
    else if ("13".equals(modSubCode))
    {
      localType = "13";
    }
    else if ("14".equals(modSubCode))
    {
      localType = "14";
    }
    else if ("15".equals(modSubCode))
    {
      localType = "15";
    }
    else if ("16".equals(modSubCode))
    {
      localType = "16";
    }
    else if ("17".equals(modSubCode))
    {
      localType = "17";
    }
    else if ("18".equals(modSubCode))
    {
      localType = "18";
    }
    else if ("19".equals(modSubCode))
    {
      localType = "19";
    }
    else if ("20".equals(modSubCode))
    {
      localType = "20";
    }
    else if ("21".equals(modSubCode))
    {
      localType = "21";
    }
    else if ("22".equals(modSubCode))
    {
      localType = "22";
    }
    else if ("23".equals(modSubCode))
    {
      localType = "23";
    }
    else if ("24".equals(modSubCode))
    {
      localType = "24";
    }
    else
    {
      localType = "";
    }
    return localType;
  }

  // Maps a server module code to the local group type; unknown codes give ""
  public static String server2LocalByGroup(String modCode)
  {
    // Each known server code maps to its local counterpart. For example, server "06" (image-text)
    // becomes local "01", which getFactory resolves to TemplateImgTextFactory, while "11", "14" to
    // "17" and "999" keep their value. A null modCode is accepted because equals is called on the
    // literal.
    String localType;
    if ("06".equals(modCode))
    {
      localType = "01";
    }
    else if ("05".equals(modCode))
    {
      localType = "02";
    }
    else if ("02".equals(modCode))
    {
      localType = "03";
    }
    else if ("03".equals(modCode))
    {
      localType = "04";
    }
    else if ("10".equals(modCode))
    {
      localType = "05";
    }
    else if ("09".equals(modCode))
    {
      localType = "06";
    }
    else if ("08".equals(modCode))
    {
      localType = "07";
    }
    else if ("01".equals(modCode))
    {
      localType = "08";
    }
    else if ("12".equals(modCode))
    {
      localType = "09";
    }
    else if ("07".equals(modCode))
    {
      localType = "10";
    }
    else if ("11".equals(modCode))
    {
      localType = "11";
    }
    else if ("04".equals(modCode))
    {
      localType = "12";
    }
    else if ("14".equals(modCode))
    {
      localType = "14";
    }
    else if ("15".equals(modCode))
    {
      localType = "15";
    }
    else if ("16".equals(modCode))
    {
      localType = "16";
    }
    else if ("17".equals(modCode))
    {
      localType = "17";
    }
    else if ("999".equals(modCode))
    {
      localType = "999";
    }
    else if ("25".equals(modCode))
    {
      // Server advert image "25" is mapped to the local image group "02", not to local SINGLEROW
      // "25".
      localType = "02";
    }
    else if ("26".equals(modCode))
    {
      // Server advert banner "26" is mapped to local banner "08", so it gets TemplateBannerFactory
      // rather than the carousel factory bound to local "26".
      localType = "08";
    }
    else if ("26".equals(modCode))
    {
      localType = "08";
    }
    else
    {
      localType = "";
    }
    return localType;
  }
}
