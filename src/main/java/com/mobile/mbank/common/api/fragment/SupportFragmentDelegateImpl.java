/*
 * Fragmentation delegate that replaces background setup with a no-op.
 */
package com.mobile.mbank.common.api.fragment;

import android.view.View;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;

//主要是处理背景透明

public class SupportFragmentDelegateImpl extends SupportFragmentDelegate {
    public SupportFragmentDelegateImpl(ISupportFragment support) {
        super(support);
    }

    /**
     * Empty and with no super call, so the base delegate's background handling is skipped for
     * every fragment using this delegate.
     */
    @Override
    public void setBackground(View container) {
    }
}
