/*
 * Shows a flat list of UserCustom items as group headers (itemType 1) and child entries (itemType
 * 2). Tapping a child's right icon moves it between the added part of the list and the part after
 * the "未添加模块" header, flips its isAdded flag, gives the new order to the divider decoration and
 * redraws everything. A child's sketch and icon come from a title-keyed map built by
 * UserCustomUtil when such an entry exists, and from the item itself otherwise.
 */
package com.mobile.mbank.launcher.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.divider.CustomUserDividerDecoration;
import com.mobile.mbank.launcher.model.UserCustom;
import com.mobile.mbank.launcher.utils.UserCustomUtil;

import java.util.LinkedHashMap;

public class UserCustomAdapter extends BaseRecyclerViewAdapter<UserCustom> {
    /**
     * Built once when the adapter is created and looked up by title, so its sketch and icon win
     * over the item's own fields.
     */
    private LinkedHashMap<String, UserCustom> mUserCustomMap = UserCustomUtil.jsonToUserCustomMap();
    /**
     * Stays null until setItemDecoration is called, and the toggle handler calls it without a
     * check.
     */
    private CustomUserDividerDecoration mCustomUserDividerDecoration = null;

    public void setItemDecoration(CustomUserDividerDecoration dividerDecoration) {
        this.mCustomUserDividerDecoration = dividerDecoration;
    }

    @Override
    public int getItemViewType(int position) {
        // The result of the super call is discarded; the item's itemType alone decides the layout
        // and the bind branch.
        super.getItemViewType(position);
        UserCustom userCustom = getItem(position);
        return userCustom.itemType;
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder viewHolder, final int position) {
        final UserCustom userCustom = getItem(position);

        switch (getItemViewType(position)) {
            case 1: {
                RelativeLayout rl_custom_user_group_parent = viewHolder.getView(R.id.rl_custom_user_group_parent);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl_custom_user_group_parent.getLayoutParams();

                // A header for the added section gets 8dp above and below and shows its sketch;
                // any other header gets 20dp above, no bottom margin and no sketch.
                if (userCustom.isAdded) {
                    layoutParams.topMargin = DensityUtil.dp2px(LauncherApplicationAgent.getInstance().getApplicationContext(), 8f);
                    layoutParams.bottomMargin = DensityUtil.dp2px(LauncherApplicationAgent.getInstance().getApplicationContext(), 8f);
                } else {
                    layoutParams.topMargin = DensityUtil.dp2px(LauncherApplicationAgent.getInstance().getApplicationContext(), 20f);
                    layoutParams.bottomMargin = 0;
                }

                // Margins are set on every bind, because a recycled holder may still carry the
                // other kind of header's margins.
                rl_custom_user_group_parent.setLayoutParams(layoutParams);
                TextView tv_group_title = viewHolder.getView(R.id.tv_group_title);
                TextView tv_group_sketch = viewHolder.getView(R.id.tv_group_sketch);
                tv_group_title.setText(userCustom.title);
                tv_group_sketch.setText(userCustom.sketch);

                tv_group_sketch.setVisibility(userCustom.isAdded?View.VISIBLE:View.GONE);

                break;
            }

            case 2: {
                TextView tv_child_title = viewHolder.getView(R.id.tv_child_title);
                TextView tv_child_sketch = viewHolder.getView(R.id.tv_child_sketch);
                ImageView iv_child_left = viewHolder.getView(R.id.iv_child_left);
                final ImageView iv_child_right = viewHolder.getView(R.id.iv_child_right);
                // A delete icon marks an added item and an add icon marks one not yet added,
                // matching the move the click will make.
                iv_child_right.setImageResource(userCustom.isAdded ? R.drawable.icon_delete_red : R.drawable.icon_add_blue);
                tv_child_title.setText(userCustom.title);
                iv_child_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserCustom userCustom = getItem(position);
                        // The item is removed before the anchor is found, so the anchor index
                        // already reflects the removal. Example with [Hadded, A, B, Hnot, C]:
                        // tapping C removes index 4, the anchor is 3, and C goes in before Hnot;
                        // tapping A removes index 1 and appends A, giving [Hadded, B, C, Hnot, A].
                        getData().remove(position);
                        if (userCustom.isAdded) {
                            getData().add(userCustom);
                        } else {
                            getData().add(getAnchorPosition(), userCustom);
                        }
                        // The flag is flipped only after the move, because the branch above reads
                        // the old value to choose where the item goes.
                        userCustom.isAdded = !userCustom.isAdded;
                        // The decoration gets the list before the redraw, so its dividers follow
                        // the new order.
                        mCustomUserDividerDecoration.setUserCustomList(getData());
                        notifyDataSetChanged();
                    }
                });
                UserCustom anchorUserCustom = mUserCustomMap.get(userCustom.title);
                if (anchorUserCustom != null) {
                    tv_child_sketch.setText(anchorUserCustom.sketch);
                    iv_child_left.setImageResource(anchorUserCustom.iconUri);
                } else {
                    tv_child_sketch.setText(userCustom.sketch);
                    iv_child_left.setImageResource(userCustom.iconUri);
                }

                break;
            }

            // Item types other than 1 and 2 bind nothing, although they still get the child
            // layout.
            default:
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        // Type 1 gets the header layout; any other type gets the child layout.
        return viewType == 1 ?
                CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.recycler_item_custom_user_group) :
                CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.recycler_item_custom_user_child);
    }

    /**
     * Returns the index of the first item titled "未添加模块", or -1 if there is no such item.
     */
    private int getAnchorPosition() {
        int anchorItemPosition = -1;
        for (UserCustom u : getData()) {
            if (TextUtils.equals("未添加模块", u.title)) {
                // indexOf finds the first equal item, and the loop breaks at the first match, so
                // the earliest such header is used.
                anchorItemPosition = getData().indexOf(u);
                break;
            }
        }

        return anchorItemPosition;
    }
}
