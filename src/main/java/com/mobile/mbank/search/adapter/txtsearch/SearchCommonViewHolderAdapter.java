/*
 * Renders the items inside one result section, with each instance built for a single view type.
 * That type picks the holder and layout for every row, whatever type RecyclerView passes in.
 * setData supplies the items, the activity, the search keywords and two display flags, then
 * redraws. Binding casts each item to the bean class that matches the holder and copies the
 * keywords onto it before handing it over. The row count is capped at three except for correlation
 * keywords or in load-more mode.
 */
package com.mobile.mbank.search.adapter.txtsearch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mobile.mbank.search.R;
import com.mobile.mbank.search.activity.SearchCommonActivity;
import com.mobile.mbank.search.adapter.txtsearch.viewholder.SearchBaseViewHolder;
import com.mobile.mbank.search.adapter.txtsearch.viewholder.SearchCommodityViewHolder;
import com.mobile.mbank.search.adapter.txtsearch.viewholder.SearchCorrelationKeywordsViewHolder;
import com.mobile.mbank.search.adapter.txtsearch.viewholder.SearchProductViewHolder;
import com.mobile.mbank.search.adapter.txtsearch.viewholder.SearchQuestionViewHolder;
import com.mobile.mbank.search.model.MenuBeanResult;
import com.mobile.mbank.search.model.SearchViewType;

import java.util.List;

/**
 * 3.产品
 * 4.商品-服务商品
 * 5.商品-常见问题
 * 6.相关关键词
 * <p>
 * 公共的item adapter
 */

public class SearchCommonViewHolderAdapter<T> extends RecyclerView.Adapter<SearchBaseViewHolder<T>> {
    /**
     * The element type follows viewType: String for correlation keywords, and ProductBean,
     * Commodity or Question for the other three. The casts in onBindViewHolder rely on this match.
     */
    public List<T> mList; //数据源
    private SearchCommonActivity mContext;
    /**
     * Fixed at construction and returned for every position, so all rows of one instance share a
     * single holder class.
     */
    private int viewType;
    private String keywords;
    private boolean isOnlyone;
    private boolean isLoadMore;

    /*初始化*/
    public SearchCommonViewHolderAdapter(int viewType) {
        super();
        this.viewType = viewType;
    }

    public void setData(SearchCommonActivity mContext, List<T> mList, String keywords, boolean isOnlyone, boolean isLoadMore) {
        this.mList = mList;
        this.mContext = mContext;
        this.keywords = keywords;
        this.isOnlyone = isOnlyone;
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Example: seven products give 3 rows normally and 7 once isLoadMore is true; correlation
        // keywords always show the full list. A list that was never set gives 0.
        if (viewType == SearchViewType.SEARCH_CORRELATION_VIEW_TYPE || isLoadMore) { /*相关问题*/
            if (mList != null) {
                count = mList.size();
            }
        } else {
            if (mList != null) {
                count = mList.size() > 3 ? 3 : mList.size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(SearchBaseViewHolder<T> holder, final int position) {
        if (holder instanceof SearchCorrelationKeywordsViewHolder) {
            String question = (String) mList.get(position);
            SearchCorrelationKeywordsViewHolder searchCorrelationKeywordsViewHolder = (SearchCorrelationKeywordsViewHolder) holder;
            searchCorrelationKeywordsViewHolder.onBind(mContext, question, null, position, isOnlyone, isLoadMore);
        } else if (holder instanceof SearchProductViewHolder) { /*产品*/
            MenuBeanResult.ProductBean productBean = (MenuBeanResult.ProductBean) mList.get(position);
            // Each bean branch writes the current keywords into the list element itself before
            // binding, so the caller's objects are changed. The String branch for correlation
            // keywords has no such field.
            productBean.keywords = keywords;
            SearchProductViewHolder searchProductViewHolder = (SearchProductViewHolder) holder;
            searchProductViewHolder.onBind(mContext, productBean, null, position, isOnlyone, isLoadMore);
        } else if (holder instanceof SearchCommodityViewHolder) { /*商品-服务商品*/
            MenuBeanResult.Commodity commodity = (MenuBeanResult.Commodity) mList.get(position);
            commodity.keywords = keywords;
            SearchCommodityViewHolder searchCommodityViewHolder = (SearchCommodityViewHolder) holder;
            searchCommodityViewHolder.onBind(mContext, commodity, null, position, isOnlyone, isLoadMore);
        } else if (holder instanceof SearchQuestionViewHolder) { /*商品-常见问题*/
            MenuBeanResult.Question question = (MenuBeanResult.Question) mList.get(position);
            question.keywords = keywords;
            SearchQuestionViewHolder searchQuestionViewHolder = (SearchQuestionViewHolder) holder;
            searchQuestionViewHolder.onBind(mContext, question, null, position, isOnlyone, isLoadMore);
        }
    }

    @Override
    public SearchBaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        SearchBaseViewHolder holder = null;
        // Switches on the field, not the parameter. Since getItemViewType returns the same field,
        // the two always agree for this adapter.
        switch (this.viewType) {
            /*产品*/
            case SearchViewType.SEARCH_PRODUCT_VIEW_TYPE:
                holder = new SearchProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_search_product_item, parent, false));
                break;
            /*商品-服务商品*/
            case SearchViewType.SEARCH_COMMODITY_VIEW_TYPE:
                holder = new SearchCommodityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_search_commodity_item, parent, false));
                break;
            /*商品-常见问题*/
            case SearchViewType.SEARCH_QUESTION_VIEW_TYPE:
                holder = new SearchQuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_search_question_item, parent, false));
                break;
            case SearchViewType.SEARCH_CORRELATION_VIEW_TYPE:
                holder = new SearchCorrelationKeywordsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_correlation_keywords, parent, false));
                break;
        }
        return holder;
    }
}
