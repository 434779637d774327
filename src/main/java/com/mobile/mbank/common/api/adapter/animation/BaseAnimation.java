/*
 * Abstract provider of the animators to run on a given view.
 */
package com.mobile.mbank.common.api.adapter.animation;

import android.animation.Animator;
import android.view.View;

public abstract class BaseAnimation {
    public abstract Animator[] getAnimators(View view);
}
