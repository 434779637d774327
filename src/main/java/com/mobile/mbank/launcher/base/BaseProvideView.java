package com.mobile.mbank.launcher.base;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Row binder of the multi-type lists: inflates the row's layout and hands the item to setData.
 */
public abstract class BaseProvideView<T> extends ItemViewBinder<T, BaseViewHolder> {

    public abstract int getLayout();

    public abstract void setData(BaseViewHolder holder, T t);

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(getLayout(), parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull T item) {
        setData(holder, item);
    }
}
