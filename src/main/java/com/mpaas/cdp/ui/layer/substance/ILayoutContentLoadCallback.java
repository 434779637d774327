package com.mpaas.cdp.ui.layer.substance;

import com.mpaas.cdp.ui.layer.AbstractLayer;

public interface ILayoutContentLoadCallback {
    /**
     * The content is loaded; realSize is its natural size.
     */
    void onSuccess(AbstractLayer.ContentSize realSize);
}
