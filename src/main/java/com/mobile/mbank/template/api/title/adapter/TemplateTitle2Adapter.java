/*
 * Draws a section title bar with a tappable corner area. Among the group's children, ordernNum "3"
 * supplies the title, a description and a left decoration. ordernNum "4" sets the corner to
 * hidden, an icon or text, and isShowLine governs the divider. The "3" child is also kept in
 * childInfo_push, which the corner's tap handler sends to HandlerClick.push with the group's
 * floorType and styleType. The view fields belong to the adapter and are filled by onInitView, so
 * setDataToUI acts on the views of the last initialized holder.
 */
package com.mobile.mbank.template.api.title.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;
import com.mobile.mbank.template.api.common.util.HandlerClick;

/**
 * 栏目标题，两个角标样式
 */

public class TemplateTitle2Adapter extends TemplateGroupAdapter {
    /**
     * These fields are shared by the adapter instance, filled by onInitView and read by
     * setDataToUI and the corner tap handler.
     */
    private RelativeLayout rl_root;
    private View v_colorArea;
    private ImageView im_icon1;
    private TextView tv_title;
    private TextView tv_des;
    private RelativeLayout rl_more;
    private ImageView im_icon2;
    private TextView tv_more;
    private View v_dividerHor; //底部分割线
    /**
     * setDataToUI stores here the last child whose ordernNum is "3", and the corner tap handler
     * reads it.
     */
    private TemplateChildInfo childInfo_push;

    public TemplateTitle2Adapter(Context context, String type) {
        super(context, type);

    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_title_item_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        rl_root = holder.getView(R.id.rl_template_title_root);
        v_colorArea = holder.getView(R.id.v_colorArea);
        im_icon1 = holder.getView(R.id.im_template_title_ic1);
        tv_title = holder.getView(R.id.tv_template_title);
        tv_des = holder.getView(R.id.tv_template_des);
        rl_more = holder.getView(R.id.rl_template_more);
        im_icon2 = holder.getView(R.id.im_template_title_ic2);
        tv_more = holder.getView(R.id.tv_template_more);
        v_dividerHor = holder.getView(R.id.v_template_title_dividerHor);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        // Pixel size of dp15_5, applied as the title's left margin only when the title decoration
        // is "0".
        int leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        if (groupItem != null) {
            // Only "1" shows the divider, colored from divlineColor with "#dde0e4" passed as the
            // default; every other value hides it.
            if (!TextUtils.isEmpty(groupItem.isShowLine) && "1".equals(groupItem.isShowLine)) {
                v_dividerHor.setVisibility(View.VISIBLE);
                v_dividerHor.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#dde0e4"));
            } else {
                v_dividerHor.setVisibility(View.GONE);
            }

            if (groupItem.styleInfoList != null) {
                for (int i = 0; i < groupItem.styleInfoList.size(); i++) {
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);

                    // If several children carry "3", each one overwrites the title, the
                    // description and childInfo_push, so the last one wins.
                    if (!TextUtils.isEmpty(childInfo.ordernNum) && "3".equals(childInfo.ordernNum)) { //标题相关
                        this.childInfo_push = childInfo;

                        tv_title.setText(TextUtils.isEmpty(childInfo.title) ? "" : childInfo.title);
                        // instructions fills tv_des; null or empty sets it to "".
                        tv_des.setText(TextUtils.isEmpty(childInfo.instructions) ? "" : childInfo.instructions);

                        if (!TextUtils.isEmpty(childInfo.contentType) && "0".equals(childInfo.contentType)) { //无
                            v_colorArea.setVisibility(View.GONE);
                            im_icon1.setVisibility(View.GONE);

                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                            // Only this branch sets the margin, so it stays if a later bind
                            // switches this view to a color block or icon.
                            params.setMargins(leftMargin, 0, 0, 0);
                            tv_title.setLayoutParams(params);

                        } else if (!TextUtils.isEmpty(childInfo.contentType) && "1".equals(childInfo.contentType)) { //色块
                            v_colorArea.setVisibility(View.VISIBLE);
                            im_icon1.setVisibility(View.GONE);
                            v_colorArea.setBackgroundColor(ColorUtil.parseColor(childInfo.color, "#4d5dc6"));

                        } else if (!TextUtils.isEmpty(childInfo.contentType) && "3".equals(childInfo.contentType)) { //图标
                            v_colorArea.setVisibility(View.GONE);
                            im_icon1.setVisibility(View.VISIBLE);
                            ImageUtil.loadImage(im_icon1, "", TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl);
                        }
                    }

                    // Corner codes differ from the title's codes: "2" is the icon and "4" is text,
                    // and any other code leaves both corner views as they were.
                    if (!TextUtils.isEmpty(childInfo.ordernNum) && "4".equals(childInfo.ordernNum)) { //角标相关
                        if (!TextUtils.isEmpty(childInfo.contentType) && "0".equals(childInfo.contentType)) { //无
                            tv_more.setVisibility(View.GONE);
                            im_icon2.setVisibility(View.GONE);

                        } else if (!TextUtils.isEmpty(childInfo.contentType) && "2".equals(childInfo.contentType)) { //图标
                            tv_more.setVisibility(View.GONE);
                            // The icon is only made visible and no image is loaded here, so it
                            // shows whatever the layout or an earlier bind put there.
                            im_icon2.setVisibility(View.VISIBLE);

                        } else if (!TextUtils.isEmpty(childInfo.contentType) && "4".equals(childInfo.contentType)) { //文字
                            tv_more.setVisibility(View.VISIBLE);
                            im_icon2.setVisibility(View.GONE);
                            // content is the corner text; null or empty gives an empty but visible
                            // text view, which still counts as visible for the tap check.
                            tv_more.setText(TextUtils.isEmpty(childInfo.content) ? "" : childInfo.content);

                        }
                    }
                }

                // A new listener is set on each bind and captures this groupItem, so floorType and
                // styleType come from the latest bind; it is attached only when styleInfoList is
                // non-null.
                rl_more.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Visibility is read at tap time. A corner of "0", an unknown code that
                        // leaves both views hidden, or no "3" child makes the area ignore taps.
                        if (childInfo_push != null && (tv_more.getVisibility() == View.VISIBLE || im_icon2.getVisibility() == View.VISIBLE)) { //文字 图标
                            //事件处理push跳转
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo_push);
                        }
                    }
                });
            }
        }
    }
}
