/*
 * Reports a tap on a tag in CustomUserTagsLayout, passing the tag view and its adapter position.
 */
package com.mobile.mbank.search.view.tagview;

import android.view.View;

public interface OnTagClickListener {

    void onItemClick(CustomUserTagsLayout parent, View view, int position);
}
