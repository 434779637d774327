/*
 * Turns taps on template floors into analytics events and navigation. The collect methods copy
 * group, product and layout fields into a flat string map, add the device id, and log the map as a
 * behaviour event. The push overloads take the link, jump type and login flag from whichever model
 * was tapped and pass them to CommonHandlerClick.pushCommon.
 */
package com.mobile.mbank.template.api.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.utils.BehavorUtil_;
import com.mobile.mbank.common.api.utils.ClickCountUtils;
import com.mobile.mbank.common.api.utils.CommonHandlerClick;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateElementInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateRecommendationInfo;
import com.ut.device.UTDevice;

import java.util.HashMap;

public class HandlerClick
{
  /**
   * Records a "click_function" event only when productInfo.flowNO is non-empty; with a null or
   * empty flow number nothing is logged or sent. productInfo is read before the check and
   * groupInfo and elementInfo after it, so all three must be non-null.
   */
  public static void collectFunctionInfo(Context context, TemplateGroupInfo groupInfo, TemplateProductInfo productInfo, TemplateElementInfo elementInfo)
  {
    if (!TextUtils.isEmpty(productInfo.flowNO))
    {
      HashMap<String, String> functionMap = new HashMap<>();
      functionMap.put("fu_aaa", productInfo.bsnCode);
      functionMap.put("fu_aab", productInfo.menuName);
      functionMap.put("fu_aac", groupInfo.pageType);
      functionMap.put("fu_aad", groupInfo.floorType);
      functionMap.put("fu_aae", productInfo.styleCode);
      // Numeric layout values become strings by concatenation with "", so a position of 3 is
      // stored as "3".
      functionMap.put("fu_aag", "" + elementInfo.position);
      functionMap.put("fu_aah", "" + elementInfo.elementHeight);
      functionMap.put("fu_aai", "" + elementInfo.elementWidth);
      functionMap.put("fu_aak", productInfo.bussinessType);
      // The device id comes from the application context held by LauncherApplicationAgent, not
      // from the context argument.
      functionMap.put("fu_aam", UTDevice.getUtdid(LauncherApplicationAgent.getInstance().getApplicationContext()));
      functionMap.put("t_id", productInfo.flowNO);
      LoggerFactory.getTraceLogger().debug("HandlerClick", functionMap.toString());
      BehavorUtil_.getInstance_(context).addEvent("click_function", functionMap);
    }
  }

  public static void collectProductInfo(Context context, TemplateGroupInfo groupInfo, TemplateChildInfo childInfo, TemplateElementInfo elementInfo)
  {
  }

  /**
   * Unlike collectFunctionInfo, this sends "click_product" without a flow-number check, so an
   * event goes out even when recommendationInfo.flowNO is null. The style slot pr_aae is always an
   * empty string, and childInfo is not read.
   */
  public static void collectProductInfo(Context context, TemplateGroupInfo groupInfo, TemplateChildInfo childInfo, TemplateRecommendationInfo recommendationInfo, TemplateElementInfo elementInfo)
  {
    HashMap<String, String> productMap = new HashMap<>();
    productMap.put("pr_aaa", recommendationInfo.productCode);
    productMap.put("pr_aab", recommendationInfo.productName);
    productMap.put("pr_aac", groupInfo.pageType);
    productMap.put("pr_aad", groupInfo.floorType);
    productMap.put("pr_aae", "");
    productMap.put("pr_aag", "" + elementInfo.position);
    productMap.put("pr_aah", "" + elementInfo.elementHeight);
    productMap.put("pr_aai", "" + elementInfo.elementWidth);
    productMap.put("pr_aak", recommendationInfo.bussinessType);
    productMap.put("pr_aam", UTDevice.getUtdid(LauncherApplicationAgent.getInstance().getApplicationContext()));
    productMap.put("t_id", recommendationInfo.flowNO);
    LoggerFactory.getTraceLogger().debug("HandlerClick", productMap.toString());
    BehavorUtil_.getInstance_(context).addEvent("click_product", productMap);
  }

  public static void push(Context context, String floorType, String styleType, TemplateChildInfo childInfo)
  {
    CommonHandlerClick handlerClick = CommonHandlerClick.get();
    // The first entry of productList is passed as the payload, or null when the list is null or
    // empty.
    handlerClick.pushCommon(context, childInfo.picLink, childInfo.picLinkType, childInfo.isLoginNeeded,
        childInfo.productList != null && childInfo.productList.size() > 0
        ? childInfo.productList.get(0) : null);
  }

  public static void push(Context context, String floorType, String styleType, TemplateChildInfo childInfo, TemplateRecommendationInfo recommendationInfo)
  {
    CommonHandlerClick handlerClick = CommonHandlerClick.get();
    // "1" marks a login-required target, "-1" one that needs no login
    String loginFlag = recommendationInfo.login.equals("true") ? "1" : "-1";
    // Only the exact lowercase string "true" yields "1"; "TRUE", "false" or any other text yields
    // "-1". login must be non-null.
    handlerClick.pushCommon(context, recommendationInfo.url, recommendationInfo.jumpType, loginFlag, recommendationInfo);
  }

  public static void push(Context context, String floorType, String styleType, TemplateProductInfo productInfo)
  {
    // The product's own loginFlag is forwarded as it is, without the conversion the recommendation
    // overload applies.
    CommonHandlerClick.get().pushCommon(context, productInfo.menuUrl, productInfo.jumpType, productInfo.loginFlag, productInfo);
  }

  public static void showRecommendationDialog(String key)
  {
    // The stored count for key is updated before getClicks reads it, so the comparison already
    // includes this call.
    ClickCountUtils.updateClicks(key);
    if (ClickCountUtils.getClicks(key) > 3)
    {
    }
  }
}
