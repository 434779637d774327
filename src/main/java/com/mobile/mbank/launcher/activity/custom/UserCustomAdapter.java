/*
 * Shows the customization rows as group headers (itemType 1) and child modules (itemType 2).
 * Tapping a child's right icon moves it between the added and not-added sections. Rows live in the
 * base adapter's data list, which UserCustomActivity also reorders by drag. Each tap passes that
 * list to the shared divider decoration and rebinds every row. Sketch text and left icon come from
 * a title-keyed map loaded once at construction, with the row's own values as fallback.
 */
package com.mobile.mbank.launcher.activity.custom;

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
import com.mobile.mbank.launcher.reservation.model.UserCustom;

import java.util.LinkedHashMap;

public class UserCustomAdapter extends BaseRecyclerViewAdapter<UserCustom> {

    /**
     * Loaded once per adapter instance and keyed by row title.
     */
    private LinkedHashMap<String, UserCustom> mUserCustomMap = UserCustomUtil.jsonToUserCustomMap();

    /**
     * The tap handler calls this decoration, so it must be set through setItemDecoration before
     * rows can be tapped.
     */
    private CustomUserDividerDecoration mCustomUserDividerDecoration = null;

    public void setItemDecoration(CustomUserDividerDecoration customUserDividerDecoration){
        this.mCustomUserDividerDecoration = customUserDividerDecoration;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // The row's own itemType is the view type; onCreateViewHolderEvent maps 1 to the header
        // layout and any other value to the child layout.
        return getItem(position).itemType;
    }

    @Override
    public void onBindViewHolderEvent(final CommonViewHolder holder, final int position) {
        UserCustom item = getItem(position);

        switch (getItemViewType(position)){
            case 1:
                //分组标题
                RelativeLayout rl_custom_user_group_parent = holder.getView(R.id.rl_custom_user_group_parent);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl_custom_user_group_parent.getLayoutParams();
                // The added-section header gets 8dp above and below; the not-added header gets
                // 20dp above and its bottom margin is left unchanged.
                if(item.isAdded){
                    layoutParams.topMargin = DensityUtil.dp2px(LauncherApplicationAgent.getInstance().getApplicationContext(),8);
                    layoutParams.bottomMargin = DensityUtil.dp2px(LauncherApplicationAgent.getInstance().getApplicationContext(),8);
                } else {
                    layoutParams.topMargin = DensityUtil.dp2px(LauncherApplicationAgent.getInstance().getApplicationContext(),20);
                }

                rl_custom_user_group_parent.setLayoutParams(layoutParams);

                TextView tv_group_title = holder.getView(R.id.tv_group_title);
                TextView tv_group_sketch = holder.getView(R.id.tv_group_sketch);

                tv_group_title.setText(item.title);
                tv_group_sketch.setText(item.sketch);
                // Only the added-section header shows its sketch line.
                tv_group_sketch.setVisibility(item.isAdded ? View.VISIBLE : View.GONE);

                break;
            case 2:
                //子模块

                TextView tv_child_title = holder.getView(R.id.tv_child_title);
                TextView tv_child_sketch = holder.getView(R.id.tv_child_sketch);
                ImageView iv_child_left = holder.getView(R.id.iv_child_left);
                iv_child_left.setContentDescription("图片");

                ImageView iv_child_right = holder.getView(R.id.iv_child_right);
                // Added rows show a red delete icon and the others a blue add icon, with matching
                // "delete"/"add" descriptions for accessibility.
                iv_child_right.setImageResource(item.isAdded?R.drawable.icon_delete_red:R.drawable.icon_add_blue);
                iv_child_right.setContentDescription(item.isAdded?"删除":"添加");

                tv_child_title.setText(item.title);

                iv_child_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // position is the one captured at bind time; notifyDataSetChanged below
                        // rebinds every row, so the next tap sees current positions.
                        UserCustom userCustom = UserCustomAdapter.this.getItem(position);

                        // The row is removed before the anchor is looked up. From [Added(0), x(1),
                        // y(2), Not-added(3), z(4)], tapping x gives [Added, y, Not-added, z, x].
                        // Tapping z instead finds the anchor at 3 and gives [Added, x, y, z,
                        // Not-added], so an added child becomes the last added row.
                        UserCustomAdapter.this.getData().remove(position);
                        if(userCustom.isAdded){
                            //删除
                            UserCustomAdapter.this.getData().add(userCustom);
                        } else {
                            //添加
                            UserCustomAdapter.this.getData().add(UserCustomAdapter.this.getAnchorPosition(),userCustom);
                        }

                        // The flag flips only after the move, because the branch above depends on
                        // the old state.
                        userCustom.isAdded = !userCustom.isAdded;

                        // The decoration receives the reordered list so its dividers follow the
                        // new layout.
                        mCustomUserDividerDecoration.setUserCustomList(UserCustomAdapter.this.getData());

                        notifyDataSetChanged();
                    }
                });
                // A stored entry for this title overrides the row's own sketch and icon.
                UserCustom anchorUserCustom = mUserCustomMap.get(item.title);

                if(null != anchorUserCustom){
                    tv_child_sketch.setText(anchorUserCustom.sketch);
                    iv_child_left.setImageResource(anchorUserCustom.iconUri);

                } else {
                    tv_child_sketch.setText(item.sketch);
                    iv_child_left.setImageResource(item.iconUri);
                }
                break;
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup viewGroup, int viewType) {

        return viewType == 1
                 ? CommonViewHolder.createViewHolder(viewGroup.getContext(), viewGroup, R.layout.recycler_item_custom_user_group)
                 : CommonViewHolder.createViewHolder(viewGroup.getContext(), viewGroup, R.layout.recycler_item_custom_user_child);
    }

    /**
     * Returns the index of the first row titled "未添加模块" (the not-added header), or -1 if there is
     * none. List.add at -1 throws IndexOutOfBoundsException, so that header must exist before a
     * child can be added.
     */
    private int getAnchorPosition(){
        int anchorItemPosition = -1;

        for(UserCustom u : UserCustomAdapter.this.getData()){
            if(TextUtils.equals("未添加模块",u.title)){
                anchorItemPosition = UserCustomAdapter.this.getData().indexOf(u);
                break;
            }
        }
        return anchorItemPosition;
    }
}
