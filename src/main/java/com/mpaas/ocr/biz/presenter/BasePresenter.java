package com.mpaas.ocr.biz.presenter;

import com.mpaas.ocr.biz.model.IModel;

/**
 * MVP presenter base: holds the model and the view it joins.
 */
public abstract class BasePresenter<M extends IModel, V> implements IPresenter {
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }
}
