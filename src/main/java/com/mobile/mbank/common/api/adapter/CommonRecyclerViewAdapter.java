package com.mobile.mbank.common.api.adapter;

/**
 * A BaseRecyclerViewAdapter with one row type.
 */
public abstract class CommonRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> {
}
