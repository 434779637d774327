package com.mobile.mbank.smartservice.activity;

import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toolbar;

import com.mobile.mbank.common.api.activity.BaseSyncActivity;
import com.mobile.mbank.smartservice.R;

/**
 * Screen of the smart service: its layout goes below a tool bar that acts as the action bar
 * (title, back, menu); each screen sets the bar up in setActionBar().
 */
public abstract class BaseActivity extends BaseSyncActivity {
    private Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        mToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        setActionBar(mToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.container));
        setActionBar();
    }

    public abstract void setActionBar();

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
