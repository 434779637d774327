/*
 * Provides two static helpers for the video screens. The first shows a share panel and routes the
 * tapped channel to a share, clipboard or view action. The second fills a video model's action
 * title and drop-up entries based on its label. showSharePad builds the panel with five channel
 * codes and passes each non-cancel pick, with the caller's title, description, content and
 * listener, to the private shareTo. appendExtraInfo works on its own, changing the model in place
 * and returning it.
 */
package com.aliyun.apsara.alivclittlevideo.view.video.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.service.ShareService;
import com.aliyun.apsara.alivclittlevideo.view.video.BaseVideoSourceModel;
import com.aliyun.apsara.alivclittlevideo.view.video.VideoDropupModel;
import com.mobile.mbank.common.api.popupwindow.SharedPadPopupWindow;
import com.mobile.mbank.common.api.shareService.ShareBundleHepler;
import com.mobile.mbank.videolive.R;

import java.util.Arrays;

public class LittleVideoUtils {

    /**
     * 获得分享面板popwindow
     */
    public static void showSharePad(final Activity activity, final String title, final String desp, final String content, final ShareService.ShareActionListener listener) {
        // Each code here has to match a branch in shareTo ("1" to "5"); a code with no branch
        // would reach shareTo and be ignored there.
        String[] plats={"1","2","3","4","5"};
        SharedPadPopupWindow sharedPadPopupWindow = new SharedPadPopupWindow(activity, Arrays.asList(plats));
        sharedPadPopupWindow.setOnClickChannelListener(new SharedPadPopupWindow.ClickChannelListener() {

            @Override
            public void clickWhichChannel(String plat) {
                // Any pick other than "cancel" goes on to shareTo, including an empty or null one,
                // which shareTo then drops at its first check.
                if (TextUtils.isEmpty(plat) || !"cancel".equals(plat)) {
                    shareTo(activity, plat, title , desp, content, listener);
                }

            }
        });
        // The method returns as soon as the panel is shown; any share happens later, from the
        // click callback.
        sharedPadPopupWindow.showPopupWindow();
    }

    /**
     * Dispatches on the channel code. "1", "2" and "3" build url-type share content from content,
     * title and desp and pass it with the listener to shareToWechat, shareToWechatTimeline or
     * shareToSms. "4" copies content to the clipboard and "5" opens it with ACTION_VIEW; these two
     * call onComplete(0) themselves because no share helper is involved. Unknown codes do nothing
     * and never call the listener.
     */
    private static void shareTo(Activity activity, String sharePadPlatform, String title, String desp, String content, ShareService.ShareActionListener listener) {
        if (!TextUtils.isEmpty(sharePadPlatform)) {
            String type = sharePadPlatform;
            // 链接分享
            String shareType = "url";
            if (type != null && !TextUtils.isEmpty(type)) {
                if (type.equals("1")) {
                    ShareContent shareContent = ShareBundleHepler.createShareContent(activity, shareType, content, title, desp, null);
                    ShareBundleHepler.shareToWechat(shareContent, listener);
                } else if (type.equals("2")) {
                    ShareContent shareContent = ShareBundleHepler.createShareContent(activity, shareType, content, title,desp, null);
                    ShareBundleHepler.shareToWechatTimeline(shareContent, listener);
                } else if (type.equals("3")) {
                    ShareContent shareContent = ShareBundleHepler.createShareContent(activity, shareType, content, title, desp, null);
                    ShareBundleHepler.shareToSms(shareContent, listener);
                } else if (type.equals("4")) {
                    // Only the raw content string is copied; the title and description are not.
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(content);
                    if(listener != null) {
                        listener.onComplete(0);
                    }
                } else if (type.equals("5")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // content is parsed as a URI, so for this channel it must be a full link with
                    // a scheme. startActivity throws ActivityNotFoundException if nothing can
                    // handle it, and onComplete is then never reached.
                    intent.setData(Uri.parse(content));
                    activity.startActivity(intent);
                    if(listener != null) {
                        listener.onComplete(0);
                    }
                }
            }

        }
    }

    /**
     * Sets videoTitle and appends drop-up entries on vsModel.actionParam according to csviLabel,
     * matched case-sensitively; for example, "loan" adds two entries and "credit" adds four. An
     * unmatched or null label leaves the model unchanged. vsModel must be non-null, and for a
     * matched label so must actionParam and its videoDropupModels list. Entries are appended, not
     * replaced, so calling this twice on the same model duplicates them.
     */
    public static BaseVideoSourceModel appendExtraInfo(BaseVideoSourceModel vsModel) {
        if ("transfer".equals(vsModel.csviLabel)) {
            vsModel.actionParam.videoTitle = "@我要转账";
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_bankcard_tranfer, "银行卡转账", "/ynet_new_transfer/bankTransfer/index.html", true));
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_mobile_tranfer, "手机号转账", "/ynet_new_transfer/bookTransfer/index.html", true));
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_reserve_tranfer, "预约转账", "/ynet_new_transfer/transferPlan/planList.html", true));
        } else if ("credit".equals(vsModel.csviLabel)) {
            vsModel.actionParam.videoTitle = "@爆款理财";
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_credit, "信用卡", "/ynet_credit_card/account_management/index.html"));
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_i_want_credit, "我要办卡", "/ynet_credit_card/account_management/index.html"));
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_payment_query, "账单查询", "/ynet_account_query/account_query/index.html", true));
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_times_pay, "我要分期", "/ynet_credit_instalment/iNeedInstalment/index.html", true));
        } else if ("etc".equals(vsModel.csviLabel)) {
            vsModel.actionParam.videoTitle = "@ETC办理";
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_btn_red_bg, "立即免费办理ETC", "/ynet_assistant/etc/index.html"));
        } else if ("app".equals(vsModel.csviLabel)) {
            vsModel.actionParam.videoTitle = "@好享拼";
            // This entry, like those for "customer", "calendar" and "znyy", carries a null page
            // path, so code handling a tap cannot rely on a path for it.
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_btn_red_bg, "马上去拼单", null));
        } else if ("finance".equals(vsModel.csviLabel)) {
            vsModel.actionParam.videoTitle = "@理财购买";
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_btn_red_bg, "马上去理财", "/ynet_new_financial_products/financial_products/financial_products_list.html"));
        } else if ("customer".equals(vsModel.csviLabel)) {
            vsModel.actionParam.videoTitle = "@视频客服";
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_btn_red_bg, "直接拨通视频客服", null));
        } else if ("calendar".equals(vsModel.csviLabel)) {
            vsModel.actionParam.videoTitle = "@金融日历";
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_btn_red_bg, "查看我的金融日历", null));
        } else if ("loan".equals(vsModel.csviLabel)) {
            vsModel.actionParam.videoTitle = "@我要贷款";
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_loan, "银行贷款", "/ynet_personal_loan/index/myself_borrow.html"));
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_etc, "ETC办理", "/ynet_assistant/etc/index.html"));
        } else if ("znyy".equals(vsModel.csviLabel)) {
            vsModel.actionParam.videoTitle = "@智能语音";
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_btn_red_bg, "开启智能语音", null));
        } else if ("regist".equals(vsModel.csviLabel)) {
            vsModel.actionParam.videoTitle = "@我要注册";
            vsModel.actionParam.videoDropupModels.add(new VideoDropupModel(vsModel.csviLabel, R.mipmap.icon_btn_red_bg, "立即去注册", "/ynet_account/register/mobile_number_register.html"));
        }
        // The same instance that was passed in is returned, so callers may ignore the result or
        // chain on it.
        return vsModel;
    }

}
