package com.mobile.mbank.common.api.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Base of the app's fragments that a BaseActivity loads as root fragments; the container keeps its
 * own background (SupportFragmentDelegateImpl).
 */
public abstract class BaseFragment extends Fragment implements ISupportFragment {

    protected final SupportFragmentDelegate mDelegate = new SupportFragmentDelegateImpl(this);

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDelegate.setBackground(view);
    }
}
