/*
 * Binds AlertBean items into item_question_alert rows: each row shows an image and title split out
 * of pactTitle and up to three alert lines split out of pactText. Any part that is missing is set
 * blank rather than skipped, because recycled rows would otherwise keep the previous item's text.
 * The same adapter provides divider size and colour, a 10dp white divider at every position.
 */
package com.mobile.mbank.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.adapter.divider.FlexibleDividerDecoration;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.model.AlertBean;

public class SoundAlertAdapter extends BaseRecyclerViewAdapter<AlertBean> implements FlexibleDividerDecoration.SizeProvider, FlexibleDividerDecoration.ColorProvider {

    @Override
    public void onBindViewHolderEvent(CommonViewHolder commonViewHolder, int position) {
        AlertBean bean = getItem(position);
        // pactTitle: "image url|title"
        String[] strings = bean.pactTitle.split("\\|");
        // Both parts are needed, so a value with no '|' clears the title views. Parts after
        // the second are ignored.
        ImageView imageTitle = (ImageView) commonViewHolder.getView(R.id.iv_image);
        if (strings.length > 1) {
            ImageUtil.loadImage(imageTitle, strings[0]);
            commonViewHolder.setText(R.id.iv_title, strings[1]);
        } else {
            imageTitle.setImageDrawable(null);
            commonViewHolder.setText(R.id.iv_title, "");
        }
        // pactText: up to three alerts separated by ';'
        String[] alerts = bean.pactText.split(";");
        // String.split drops trailing empty pieces, so ";;" yields no pieces and all three lines
        // go blank, while "a;b" fills lines one and two and blanks line three.
        if (alerts.length > 0) {
            commonViewHolder.setText(R.id.tv_alert_1, alerts[0]);
        } else {
            commonViewHolder.setText(R.id.tv_alert_1, "");
        }

        if (alerts.length > 1) {
            commonViewHolder.setText(R.id.tv_alert_2, alerts[1]);
        } else {
            commonViewHolder.setText(R.id.tv_alert_2, "");
        }

        // A fourth or later piece is never shown.
        if (alerts.length > 2) {
            commonViewHolder.setText(R.id.tv_alert_3, alerts[2]);
        } else {
            commonViewHolder.setText(R.id.tv_alert_3, "");
        }

    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_question_alert);
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // 10dp is converted to pixels with the view's context, so the gap scales with screen
        // density.
        return DensityUtil.dp2px(parent.getContext(), 10);
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return parent.getResources().getColor(R.color.white);
    }
}
