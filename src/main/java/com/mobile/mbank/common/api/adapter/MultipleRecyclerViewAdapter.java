package com.mobile.mbank.common.api.adapter;

/**
 * A BaseRecyclerViewAdapter whose rows have several view types, given by getMultipleView.
 */
public abstract class MultipleRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> {

    /** The view type of the data row at position. */
    public abstract int getMultipleView(int position);

    @Override
    protected int getDataViewType(int position) {
        return getMultipleView(position);
    }
}
