/*
 * Lifecycle contract for presenters, with start and destroy hooks.
 */
package com.mpaas.ocr.biz.presenter;

/**
 * 需要实现Presenter的基本方法接口
 */
public interface IPresenter {
    void onStart();

    void onDestroy();
}
