/*
 * A two-level list: each outer row shows one AppListBean group. Its nested RecyclerView gets a
 * fresh four-column grid and a ChildAdapter over the group's childMenuList. Child rows load the
 * menu icon from menuIcoUrl with Glide and, on tap, pass transUrl to CommonUtil.gotoH5Page. The
 * one Activity is shared by both adapters for inflation, image loading and navigation. The group
 * list is kept by reference.
 */
package com.mobile.mbank.launcher.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.utils.CommonUtil;

import java.util.List;

/**
 * The apps tab: one row a menu group (its name over a four-column grid of its child menus); a
 * tapped menu opens its page.
 */
public class AppFragmentAdapter extends RecyclerView.Adapter<AppFragmentAdapter.GroupHolder> {

    /**
     * Used to inflate both row types, as the Glide scope and as the start point for gotoH5Page.
     */
    private final Activity context;
    private final List<AppListBean> list;

    public AppFragmentAdapter(Activity context, List<AppListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_app_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        AppListBean group = list.get(position);
        holder.name.setText(group.menuName);
        // A new layout manager and ChildAdapter are made on every bind, so a recycled group row
        // drops the previous group's grid rather than reusing it.
        holder.children.setLayoutManager(new GridLayoutManager(context, 4));
        // A null childMenuList gives an empty grid, since ChildAdapter.getItemCount returns 0 for
        // it.
        holder.children.setAdapter(new ChildAdapter(group.childMenuList));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return list == null ? 0 : list.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final RecyclerView children;

        GroupHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_group_name);
            children = (RecyclerView) itemView.findViewById(R.id.rv_child_menus);
        }
    }

    /**
     * Inner (not static) so it can use the outer context for inflation, Glide and navigation.
     */
    private class ChildAdapter extends RecyclerView.Adapter<ChildHolder> {
        private final List<AppListBean> menus;

        ChildAdapter(List<AppListBean> menus) {
            this.menus = menus;
        }

        @Override
        public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChildHolder(LayoutInflater.from(context).inflate(R.layout.item_app_child, parent, false));
        }

        @Override
        public void onBindViewHolder(ChildHolder holder, int position) {
            // Final so the click listener captures this row's menu; the listener is replaced on
            // each bind, so a recycled row opens the menu it now shows.
            final AppListBean menu = menus.get(position);
            holder.name.setText(menu.menuName);
            // Glide.with(context) ties the load to the activity's lifecycle.
            Glide.with(context).load(menu.menuIcoUrl).into(holder.icon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.gotoH5Page(context, menu.transUrl);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null child list yields zero cells.
            return menus == null ? 0 : menus.size();
        }
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ChildHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_menu_icon);
            name = (TextView) itemView.findViewById(R.id.tv_menu_name);
        }
    }
}
