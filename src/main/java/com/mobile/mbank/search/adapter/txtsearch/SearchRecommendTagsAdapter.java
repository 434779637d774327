/*
 * Shows recommended menu tags, each with its name and an icon loaded by Glide. The image URL
 * prefix comes from AppCache; it is read in the constructor and read again on every bind, so a
 * prefix changed after construction is used for rows bound later. A row gets a click listener only
 * when its menu has a current menu id. The listener looks up H5NebulaHeplerService from the
 * framework's application context at click time.
 */
package com.mobile.mbank.search.adapter.txtsearch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.adapter.txtsearch.viewholder.RecommendTagsViewHolder;

import java.util.List;

public class SearchRecommendTagsAdapter extends RecyclerView.Adapter<RecommendTagsViewHolder> {
    private List<AppMenuBean> mList;
    private Context context;
    private String mpsImageUrl;

    public SearchRecommendTagsAdapter(Context context) {
        this.context = context;
        mpsImageUrl = AppCache.getInstance().getMPSImageUrl();
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecommendTagsViewHolder recommendTagsViewHolder, int position) {
        final AppMenuBean listMessageListBBeans = mList.get(position);
        final String menuName = listMessageListBBeans.MenuName;
        // A null MenuName clears the text view.
        if (menuName != null) {
            recommendTagsViewHolder.menuName.setText(menuName);
        } else {
            recommendTagsViewHolder.menuName.setText("");
        }
        // The icon URL is the plain concatenation of this prefix and the bean's IMC_ICON1, with no
        // separator added.
        mpsImageUrl = AppCache.getInstance().getMPSImageUrl();
        // dontAnimate tells Glide to show the loaded image without a transition animation.
        Glide.with(context).load(mpsImageUrl + listMessageListBBeans.IMC_ICON1).dontAnimate().into(recommendTagsViewHolder.menuLogo);
        final String menuId = listMessageListBBeans.currentMenuId;
        // A menu without a current id gets no listener set in this bind.
        if (menuId != null) {
            recommendTagsViewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The service is resolved on each click rather than cached, and the check
                    // below allows for it being absent.
                    H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
                    if (h5NebulaHeplerService != null && menuName != null) {
                    }
                }
            });
        }
    }

    @Override
    public RecommendTagsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same item_search_local_menu layout that SearchLocalListAdapter uses.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_local_menu, parent, false);
        return new RecommendTagsViewHolder(inflate);
    }

    public void setData(List<AppMenuBean> mList) {
        // Stores the caller's list reference and redraws; passing null shows no rows.
        this.mList = mList;
        notifyDataSetChanged();
    }
}
