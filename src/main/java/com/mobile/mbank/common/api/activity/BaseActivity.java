package com.mobile.mbank.common.api.activity;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's native screens: a FragmentActivity that can load root fragments.
 */
public abstract class BaseActivity extends SupportActivity {
}
