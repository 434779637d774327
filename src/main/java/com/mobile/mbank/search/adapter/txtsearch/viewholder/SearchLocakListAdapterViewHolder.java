/*
 * Binds one menu entry in the function grid: a smart badge and divider, the menu name with the
 * keyword highlighted, and an icon loaded with Glide. A click, or a timer started when the fifth
 * onBind argument (isAutoJump) is true, calls the activity's onMenuCLick and, once per item,
 * onCallBank. A Handler owned by the holder carries that timer. Each bind and each click clears
 * the Handler first, so a pending jump never fires for a row that has been rebound or already
 * tapped.
 */
package com.mobile.mbank.search.adapter.txtsearch.viewholder;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.activity.SearchCommonActivity;
import com.mobile.mbank.search.util.SearchUtil;

public class SearchLocakListAdapterViewHolder extends SearchBaseViewHolder<AppMenuBean> {
    private final TextView textView;
    private final ImageView menuLogo;
    private final View parentView;
    private final View smart;
    private final View div;
    /**
     * Created on the thread that builds the holder, so a posted jump runs on that thread's Looper.
     */
    private final Handler autoJumpHandler = new Handler();

    public SearchLocakListAdapterViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_menu_name);
        menuLogo = itemView.findViewById(R.id.img_menu_logo);
        parentView = itemView.findViewById(R.id.local_menu_parent);
        smart = itemView.findViewById(R.id.tv_smart);
        div = itemView.findViewById(R.id.div);
    }

    @Override
    public void onBind(final SearchCommonActivity context,final AppMenuBean data, String mpsImageUrl, int position,final boolean isAutoJump,boolean isLoadMore) {
        // Before anything else, this clears any jump posted by an earlier bind of this recycled
        // holder, even when data or context is null.
        autoJumpHandler.removeCallbacksAndMessages(null);
        if (data != null && context != null) {
            if (data.isSmartMenu) {
                smart.setVisibility(View.VISIBLE);
                div.setVisibility(View.VISIBLE);
            } else {
                smart.setVisibility(View.GONE);
                div.setVisibility(View.GONE);
            }
            String menuName = data.MenuName;
            if (menuName != null) {
                String keyWords = data.keyWords;
                SearchUtil.changeKeywordsColor(textView, keyWords, menuName);
            } else {
                textView.setText("");
            }
            // A non-null base URL is put in front of the item's icon value; with null, the icon
            // value is loaded as given.
            if (mpsImageUrl != null) {
                String imageUrl = mpsImageUrl + data.IMC_ICON1;
                Glide.with(context).load(imageUrl).dontAnimate().into(menuLogo);
            } else {
                Glide.with(context).load(data.IMC_ICON1).dontAnimate().into(menuLogo);
            }
            final String menuId = data.currentMenuId;
            // Items without a menu id get neither a click listener nor an auto jump.
            if (menuId != null) {
                final AppMenuBean finalData = data;
                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoJumpHandler.removeCallbacksAndMessages(null);
                        context.onMenuCLick(finalData);
                        // isCallBack is stored on the item, so onCallBank is reported only once
                        // per item, even after repeat clicks or when the timer also fires.
                        if (!data.isCallBack) {
                            data.isCallBack = true;
                            context.onCallBank(data.currentMenuId, data.MenuName, data.keyWords,"menu");
                        }
                    }
                });
                // a single result opens itself after a short delay
                if (isAutoJump) {
                    autoJumpHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed jump runs 1000 ms after the bind and does nothing if the
                            // activity is already finishing.
                            if (context.isFinishing()) {
                                return;
                            }
                            context.onMenuCLick(finalData);
                            if (!data.isCallBack) {
                                data.isCallBack = true;
                                context.onCallBank(data.currentMenuId, data.MenuName, data.keyWords,"menu");
                            }
                        }
                    },1000);
                }
            }
        }
    }
}
