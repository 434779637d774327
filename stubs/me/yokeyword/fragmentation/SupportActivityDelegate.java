package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's SupportActivityDelegate: loads a root fragment into a container of
 * its activity.
 */
public class SupportActivityDelegate {

    private final FragmentActivity mActivity;

    public SupportActivityDelegate(ISupportActivity support) {
        this.mActivity = (FragmentActivity) support;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    /**
     * Replaces what the container shows by toFragment, optionally on the back stack and with the
     * fragment's own enter/exit animations.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        FragmentAnimator animator = toFragment.getSupportDelegate().getFragmentAnimator();
        if (allowAnim && animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit());
        }
        Fragment fragment = (Fragment) toFragment;
        ft.replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        ft.commitAllowingStateLoss();
    }
}
