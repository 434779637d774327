// Stand-in for SmartRefreshLayout 1.1's RefreshLayout (com.scwang.smartrefresh, not served): the type
// the listeners receive; the app calls nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
