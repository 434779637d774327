package me.yokeyword.fragmentation;

import android.view.View;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's SupportFragmentDelegate: keeps the fragment's transition animator
 * and gives the fragment's view a window-coloured background.
 */
public class SupportFragmentDelegate {

    private final ISupportFragment mSupport;
    private FragmentAnimator mFragmentAnimator;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.mSupport = support;
    }

    /** Gives the fragment's root view a plain background when it has none. */
    public void setBackground(View view) {
        if (view != null && view.getBackground() == null) {
            view.setBackgroundColor(0xFFFFFFFF);
        }
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.mFragmentAnimator = fragmentAnimator;
    }

    public FragmentAnimator getFragmentAnimator() {
        return mFragmentAnimator;
    }
}
