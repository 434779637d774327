/*
 * Shows the app's version screen with the toolbar hidden and no sync data to load; onClick just
 * finishes the activity.
 */
package com.mobile.mbank.smartservice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.toos.Utils;

/**
 * Description : 关于页面
 */
public class AboutActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Runs after setContentView, because findViewById can only find the version text view once
        // the layout is inflated.
        setVersionText();
    }

    /**
     * 无同步数据模块
     *
     * @param s
     */
    @Override
    protected void fetchSyncData(String s) {

    }

    @Override
    public void setActionBar() {
        // Hides the toolbar returned by getToolbar, so this page shows no action bar at all.
        getToolbar().setVisibility(View.GONE);

    }

    public void onClick(View view) {
        finish();
    }

    /**
     * 设置显示当前版本号
     */
    private void setVersionText() {
        TextView textView = (TextView) findViewById(R.id.version_text_view);
        // The version name and code are joined as V plus name plus code in parentheses; for
        // example, name 1.2 and code 5 display as V1.2(5).
        textView.setText("V" + Utils.getAppVersionName(AboutActivity.this) + "(" + Utils.getAppVersionCode(AboutActivity.this) + ")");
    }

}
