/*
 * Lifecycle contract for models: one start hook and one destroy hook.
 */
package com.mpaas.ocr.biz.model;

/**
 * MVP中的M的基类
 * 提供Presenter调用的接口
 */
public interface IModel {
    void onStart();

    void onDestroy();
}
