/*
 * Static helpers for the search screens: lookups from a jump type to range values in the bundled
 * search_small_type.json asset, keyword highlighting in a TextView, and binding of question and
 * commodity result rows. The asset is read and parsed on the first lookup and cached in static
 * fields for the life of the process. Both binders colour the matched keyword. On click, they tell
 * a SearchCommonActivity to record the keywords in search history and, once per data object, call
 * onCallBank.
 */
package com.mobile.mbank.search.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.FileUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.activity.SearchCommonActivity;
import com.mobile.mbank.search.model.MenuBeanResult;
import com.mobile.mbank.search.model.SearchRangeBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchUtil {
    /**
     * Raw asset text; a non-null value means searchRangeBean has already been parsed.
     */
    private static String stringFromAssets;

    private static SearchRangeBean searchRangeBean;

    /**
     * 将常量文件转成实体类
     */
    private static SearchRangeBean parsePageType(String jumpType) {
        // jumpType is only checked for null; the same cached bean serves every type.
        if (jumpType == null) {
            return null;
        }
        if (stringFromAssets == null) {
            stringFromAssets = FileUtil.getStringFromAssets(
                    "search_small_type.json",
                    LauncherApplicationAgent.getInstance().getApplicationContext());
            searchRangeBean = JSON.parseObject(stringFromAssets, SearchRangeBean.class);
        }
        return searchRangeBean;
    }

    /**
     * 根据jumptype 获取跳转的 type 或者id
     *
     * @param jumpType 跳转类型
     */
    public static String getSearchRange(String jumpType) {
        if (TextUtils.isEmpty(jumpType)) {
            return "";
        }
        SearchRangeBean searchRangeBean = parsePageType(jumpType);
        // A type missing from the map gives ""; an empty or null type returns "" before the asset
        // is read.
        String result = searchRangeBean.searchRang.get(jumpType);
        return result == null ? "" : result;

    }


    /**
     * 获取 largeRange
     *
     * @param jumpType 跳转类型
     */
    public static String getSearcLargehRange(String jumpType) throws Exception {
        if (TextUtils.isEmpty(jumpType)) {
            return "";
        }
        SearchRangeBean searchRangeBean = parsePageType(jumpType);
        // Same rules as getSearchRange, read from searchLargeRange; getSearcToName below does the
        // same with searchRangeToName.
        String result = searchRangeBean.searchLargeRange.get(jumpType);
        return result == null ? "" : result;

    }

    /**
     * 获取 searchRangeName
     *
     * @param jumpType 跳转类型
     */
    public static String getSearcToName(String jumpType) {
        if (TextUtils.isEmpty(jumpType)) {
            return "";
        }
        SearchRangeBean searchRangeBean = parsePageType(jumpType);
        String result = searchRangeBean.searchRangeToName.get(jumpType);
        return result == null ? "" : result;

    }


    /**
     * 注意：调用此方法的textview1不可以设置android:ellipsize="end"
     * 设置textview中查询到对应关键字的文字的颜色
     */
    public static void changeKeywordsColor(TextView textView1, String keyword, String content) {
        // A null keyword, content or view leaves the view's text unchanged.
        if (keyword == null || content == null) {
            return;
        }
        if (textView1 == null) {
            return;
        }
        SpannableString s = new SpannableString(content);
        // The keyword is matched as literal text, case-insensitively. So "a.c" colours only
        // "a.c", and regular-expression characters have no special meaning.
        Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        // Every match gets its own colour span: keyword "abc" in "ABC and abc" colours ranges 0-3
        // and 8-11.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView1.getContext(), R.color.tagl)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The SpannableString is set as the text so the colour spans are kept.
        textView1.setText(s);
    }


    /**
     * @param context 用来回调通知搜索历史的
     */
    public static void searchQuestionBind(@NonNull View itemView, @NonNull TextView questionText, @NonNull final MenuBeanResult.Question data, @Nullable final SearchCommonActivity context) {
        // 设置文案
        changeKeywordsColor(questionText, data.keywords, data.name);
        // 设置点击
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 点击文案手动添加到搜索历史
                if (context != null) {
                    context.onRecordClickTagName(data.keywords);
                    // isCallBack lives on the data object, so onCallBank fires once for that item
                    // even if the row is clicked again or rebound. The history callback runs on
                    // every click.
                    if (!data.isCallBack) {
                        data.isCallBack = true;
                        context.onCallBank(data.id, data.name, data.keywords, data.type);
                    }
                }
                H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
            }
        });
    }


    /**
     * @param context 用来回调通知搜索历史的
     */
    public static void searchCommodityBind(Context context, @NonNull View itemView, TextView titleTv, TextView subTitleTv, ImageView logoImg, final MenuBeanResult.Commodity data) {

        if (titleTv != null) {
            changeKeywordsColor(titleTv, data.keywords, data.name);
        }
        if (subTitleTv != null) {
            // Items of type "gfh" load their icon relative to getMPSImageUrl() and show points
            // plus price. Other items load the icon as a full URL and show a price.
            if (!TextUtils.isEmpty(data.type) && data.type.equals("gfh")) {
                // The logo is loaded only when a context is passed, since Glide.with needs one.
                if (context != null) {
                    // 联网下载图片
                    Glide.with(context).load(AppCache.getInstance().getMPSImageUrl() + data.icon).placeholder(R.mipmap.ico_search_commodity_defaul).dontAnimate().into(logoImg);
                }
                // Points of "0" or empty count as none. jf "100" with price "5.00" gives
                // "100+5.00"; jf "100" alone gives "100"; jf "0" with price "5.00" gives "5.00".
                if (!TextUtils.isEmpty(data.jf) && !data.jf.equals("0")) {
                    subTitleTv.setText(TextUtils.isEmpty(data.price) ? data.jf : (data.jf + "+" + data.price));
                } else {
                    subTitleTv.setText(TextUtils.isEmpty(data.price) ? "" : data.price);
                }

            } else {

                if (context != null) {
                    // 联网下载图片
                    Glide.with(context).load(data.icon).dontAnimate().placeholder(R.mipmap.ico_search_commodity_defaul).into(logoImg);
                }
                // bytages wins over price, and each ^ becomes " x ", so "12^3" shows "¥12 x 3".
                if (!TextUtils.isEmpty(data.bytages)) {
                    String string = data.bytages;
                    string = string.replace("^", " x ");
                    subTitleTv.setText("¥" + string);
                } else if (!TextUtils.isEmpty(data.price)) {
                    // A price already containing 分 is shown as it is; otherwise ¥ is prepended, so
                    // "9.9" shows "¥9.9".
                    subTitleTv.setText(data.price.contains("分") ? data.price : ("¥" + data.price));
                } else {
                    subTitleTv.setText("");
                }
            }
        }


        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only a SearchCommonActivity context records history and gets onCallBank; any
                // other context skips both.
                if (context instanceof SearchCommonActivity) {
                    ((SearchCommonActivity) context).onRecordClickTagName(data.keywords);
                    if (!data.isCallBack) {
                        data.isCallBack = true;
                        ((SearchCommonActivity) context).onCallBank(data.id, data.name, data.keywords, data.type);
                    }
                }
                H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
                if (h5NebulaHeplerService != null && data.type != null && data.c_type != null) {

                    String[] strings = new String[2];
                    switch (data.c_type) {
                        case "JF":
                            strings[0] = data.icon;
                            strings[1] = data.name;
                            break;
                        case "H5":
                            strings[0] = data.h5url;
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
}
