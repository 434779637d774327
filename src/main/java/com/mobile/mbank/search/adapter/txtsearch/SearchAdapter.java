/*
 * Drives the outer list of a text search screen, where each row is one SearchBean section whose
 * type field picks its view holder. Sections arrive through setData, which replaces the list, or
 * through addData. On the first page addData appends them; once sections exist, it merges each new
 * page's items into the section of the same type. Binding hands each holder the activity, its
 * bean, the bean's image URL prefix and two flags, and the holder renders the contents. getItemNum
 * reports how many items the first section holds.
 */
package com.mobile.mbank.search.adapter.txtsearch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mobile.mbank.search.R;
import com.mobile.mbank.search.activity.SearchCommonActivity;
import com.mobile.mbank.search.adapter.txtsearch.viewholder.SearchBaseViewHolder;
import com.mobile.mbank.search.adapter.txtsearch.viewholder.SearchCommonViewHolder;
import com.mobile.mbank.search.adapter.txtsearch.viewholder.SearchHistoryTagViewHolder;
import com.mobile.mbank.search.adapter.txtsearch.viewholder.SearchHotTagViewHolder;
import com.mobile.mbank.search.adapter.txtsearch.viewholder.SearchLocalListViewHolder;
import com.mobile.mbank.search.model.SearchBean;
import com.mobile.mbank.search.model.SearchViewType;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchBaseViewHolder> {
    private List<SearchBean> mList;
    private SearchCommonActivity context;
    /**
     * Becomes true on the first addData call, even when that call fills an empty list. Neither
     * setData nor clearData resets it, so from then on every holder binds with load-more on.
     */
    private boolean isLoadMore;

    public SearchAdapter(SearchCommonActivity context) {
        mList = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 only when mList is null, and in that case getItemCount reports 0, so binding
        // does not reach this branch.
        int type = -1;
        if (mList != null) {
            SearchBean searchBean = mList.get(position);
            type = searchBean.type;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(SearchBaseViewHolder searchBaseViewHolder, final int position) {
        // isOnlyone marks a row that is the sole result section. It is true when there is a single
        // section, or when there are two and the row at position 0 is a product section. Example:
        // sections [product, correlation] give true for the product row at 0 and false for the
        // correlation row at 1.
        boolean isOnlyone = false;
        if (mList.size() == 1) {
            isOnlyone = true;
        } else if (mList.size() == 2 && mList.get(position).type == SearchViewType.SEARCH_PRODUCT_VIEW_TYPE && position == 0) {
            isOnlyone = true;
        }
        searchBaseViewHolder.onBind(context, mList.get(position), mList.get(position).mpsImageUrl, position, isOnlyone, isLoadMore);
    }

    @Override
    public SearchBaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        SearchBaseViewHolder holder = null;
        // The last four cases share the item_search_common layout and differ only in the type
        // passed to SearchCommonViewHolder. Hot tags, record tags and local results each get their
        // own layout and holder.
        switch (viewType) {
            /*热门标签*/
            case SearchViewType.SEARCH_HOT_VIEW_TYPE:
                holder = new SearchHotTagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot_tags, parent, false));
                break;
            /*搜索记录标签*/
            case SearchViewType.SEARCH_RECORDS_VIEW_TYPE:
                holder = new SearchHistoryTagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_record_tags, parent, false));
                break;

            /*本地结果列表*/
            case SearchViewType.SEARCH_LOCAL_VIEW_TYPE:
                holder = new SearchLocalListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_locallist, parent, false));
                break;

            /*产品*/
            case SearchViewType.SEARCH_PRODUCT_VIEW_TYPE:
                holder = new SearchCommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_common, parent, false), SearchViewType.SEARCH_PRODUCT_VIEW_TYPE);
                break;

            /*商品-服务商品*/
            case SearchViewType.SEARCH_COMMODITY_VIEW_TYPE:
                holder = new SearchCommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_common, parent, false), SearchViewType.SEARCH_COMMODITY_VIEW_TYPE);
                break;

            /*常见问题*/
            case SearchViewType.SEARCH_QUESTION_VIEW_TYPE:
                holder = new SearchCommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_common, parent, false), SearchViewType.SEARCH_QUESTION_VIEW_TYPE);
                break;

            /*相关问题*/
            case SearchViewType.SEARCH_CORRELATION_VIEW_TYPE:
                holder = new SearchCommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_common, parent, false), SearchViewType.SEARCH_CORRELATION_VIEW_TYPE);
                break;
        }
        return holder;
    }

    public void setData(List<SearchBean> searchBeanList) {
        // Keeps the given reference, not a copy, so later addData or clearData calls change the
        // caller's list.
        mList = searchBeanList;
        notifyDataSetChanged();
    }

    public void addData(List<SearchBean> searchBeanList) {
        if (searchBeanList != null) {
            // An empty list takes the page as is. Otherwise each incoming section is folded into
            // the existing section of the same type. Example: a second page of products lengthens
            // the existing product section's productList instead of adding a new product row.
            if (mList.size() == 0) {
                mList.addAll(searchBeanList);
            } else {
                parseData(searchBeanList);
            }
            isLoadMore = true;
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        // Empties the list in place; isLoadMore keeps its current value.
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 拿到所有数据
     */
    public List<SearchBean> getData() {
        return mList;
    }

    /*解析考虑请求没返回错乱*/
    private void parseData(List<SearchBean> searchBeanList) {
        // Matches every incoming section against every existing one by type, so each existing
        // section of that type receives the new items. Only local, product, commodity and question
        // sections are merged. Correlation, hot and record sections leave mList unchanged, as do
        // incoming sections whose type is not yet present.
        for (int i = 0; i < searchBeanList.size(); i++) { //1.拿到本次服务器返回的数据type
            SearchBean searchBean = searchBeanList.get(i);
            int type = searchBean.type;
            /*1.循环之前的数据集找到对应类型的数据源*/
            for (int j = 0; j < mList.size(); j++) {
                SearchBean lastBean = mList.get(j);
                int last_type = lastBean.type;
                if (last_type == type) {
                    /*2.取出本次返回的业务数据源添加到之前的业务数据中*/
                    switch (type) {
                        case SearchViewType.SEARCH_LOCAL_VIEW_TYPE:
                            lastBean.menuList.addAll(searchBean.menuList);
                            break;
                        case SearchViewType.SEARCH_PRODUCT_VIEW_TYPE:
                            lastBean.productList.addAll(searchBean.productList);
                            break;
                        case SearchViewType.SEARCH_COMMODITY_VIEW_TYPE:
                            lastBean.commodityList.addAll(searchBean.commodityList);
                            break;
                        case SearchViewType.SEARCH_QUESTION_VIEW_TYPE:
                            lastBean.questionList.addAll(searchBean.questionList);
                            break;

                    }
                }
            }


        }


    }

    /*拿到业务数据的个数*/
    public int getItemNum() {
        // Counts only the items inside the first section, and only when it is a local or product
        // section. Any other first type, and any exception raised while reading, yields 0.
        // Example: a first product section holding 12 products returns 12.
        try {
            if (mList.size() == 0) {
                return 0;
            }
            SearchBean searchBean = mList.get(0);//拿到第一个数据
            int type = searchBean.type;
            switch (type) {
                case SearchViewType.SEARCH_LOCAL_VIEW_TYPE:
                    return mList.get(0).menuList.size();
                case SearchViewType.SEARCH_PRODUCT_VIEW_TYPE:
                    return mList.get(0).productList.size();

            }
        } catch (Exception e) {
        }
        return 0;

    }

}
