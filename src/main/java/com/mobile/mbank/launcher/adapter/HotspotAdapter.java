/*
 * Shows a list of ThemeBean topics. Each row shows the theme name between '#' marks, and a tap
 * opens an H5 posts page whose query carries the theme code and the URL-encoded name. setDataList
 * replaces the list and redraws every row. A null list shows no rows.
 */
package com.mobile.mbank.launcher.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.rpc.model.ThemeBean;
import com.mobile.mbank.launcher.utils.CommonUtil;

import java.util.List;

/**
 * The hot topics of the village home (at most four, in two columns): "#topic#"; a tap opens the
 * topic's posts page, as a topic link in a post does.
 */
public class HotspotAdapter extends RecyclerView.Adapter<HotspotAdapter.ViewHolder> {

    private List<ThemeBean> list;
    private final Activity context;

    public HotspotAdapter(List<ThemeBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Swaps the reference and calls notifyDataSetChanged, so all rows rebind; passing null empties
     * the view.
     */
    public void setDataList(List<ThemeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hotspot, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ThemeBean bean = list.get(position);
        // For themeName "Spring" the row reads "#Spring#"; a null name reads "#null#" through
        // string concatenation.
        holder.name.setText("#" + bean.themeName + "#");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only themeName goes through Uri.encode, so spaces or '&' in it cannot break the
                // query; themeCode is appended as is. For example, code "T1" and name "a b" give
                // ...?menuCode=T1&themeName=a%20b.
                CommonUtil.gotoH5Page(context, "/hf_svs_VillageDynamic/village_dynamic/village_vary.html?menuCode="
                        + bean.themeCode + "&themeName=" + Uri.encode(bean.themeName));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_hotspot_name);
        }
    }
}
