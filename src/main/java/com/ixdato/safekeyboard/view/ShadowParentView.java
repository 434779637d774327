/*
 * Lays out children as a FrameLayout, paints each child's shadow on its own canvas before the
 * children are drawn, and keeps itself out of accessibility services. In onDraw, a child that
 * implements ITarget supplies a ShadowHelper whose shadow is drawn only when enabled, while a
 * child that implements ShadowI draws its own. Both receive the child's left and top positions and
 * its measured size.
 */
package com.ixdato.safekeyboard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.FrameLayout;

import com.ixdato.safekeyboard.jsonparse.interfaces.ITarget;

public class ShadowParentView extends FrameLayout {
    public ShadowParentView(Context context) {
        super(context);
        setupView(context);
    }

    public ShadowParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public ShadowParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    @SuppressLint("NewApi")
    public ShadowParentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(context);
    }

    /**
     * setWillNotDraw(false) makes the framework call onDraw, which a FrameLayout otherwise skips.
     * The software layer lets paint shadow layers render on this canvas. With splitting disabled,
     * one gesture's pointers are not split across several children.
     */
    private void setupView(Context context) {
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setMotionEventSplittingEnabled(false);
    }

    /**
     * onDraw runs before the children are dispatched, so the shadows end up beneath them. A child
     * that implements both interfaces takes the ITarget path.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            if (view instanceof ITarget) {
                final ShadowHelper shadowHelper = ((ITarget) view).getShadowHelper();
                // The returned helper is used without a null check, so every ITarget child must
                // supply one.
                if (shadowHelper.isShadowEnabled()) {
                    final int left = view.getLeft();
                    shadowHelper.drawShadow(canvas, view.getLeft(),
                            view.getTop(), view.getMeasuredWidth(), view.getMeasuredHeight());
                }
            } else if (view instanceof ShadowI) {
                final int left = view.getLeft();
                ((ShadowI) view).drawShadow(canvas, left,
                        view.getTop(), view.getMeasuredWidth(), view.getMeasuredHeight());
            }
        }
    }

    /**
     * Returning false here, returning a null provider, and leaving the other accessibility hooks
     * empty keeps this view and its children's content out of accessibility events, node info and
     * actions.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return false;
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return null;
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        return false;
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
    }

    /**
     * Implemented by ShadowHelper and by children that paint their own shadow. The arguments are
     * the child's position in this parent and its measured size in pixels.
     */
    public interface ShadowI {
        void drawShadow(Canvas canvas, int left, int top, float measuredWidth, float measuredHeight);

    }
}
