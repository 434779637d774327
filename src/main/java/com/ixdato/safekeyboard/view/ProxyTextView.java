/*
 * A TextView that cuts itself off from accessibility. Its overrides drop outgoing events, leave
 * event and node info unfilled, return no node provider and refuse every action, so assistive
 * services get nothing from the key label. setText(String) only forwards to TextView to satisfy
 * ISetText.
 */
package com.ixdato.safekeyboard.view;

import android.content.Context;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.TextView;

public class ProxyTextView extends TextView implements ISetText{

    public ProxyTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
    }

    //无障碍辅助添加---------start
    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        //屏蔽  都无障碍选取事件的发生
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Returning false reports that the event was not fully populated.
        return false;
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
    }

    /**
     * Skipping super leaves the node info blank, without the label text.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        // With no provider, the framework falls back to this view's own node info, which is left
        // blank above.
        return null;
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // Every action is refused, whatever its arguments.
        return false;
    }
}
