/*
 * Moves the user past the guide screen. A tap on a guide page, the skip label and every onStart
 * all call starttMainActivity. That method opens StartLoginActivity when there is no cached user
 * id, and IndexActivity_ otherwise, then finishes this screen. Views are bound by
 * AndroidAnnotations, and init stores an "onLoad" preference value.
 */
package com.mobile.mbank.launcher.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.adapter.GuildeViewPageAdapter;
import com.mobile.mbank.launcher.widget.ViewPageIndicator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

//引导页：使用AndroidAnnotations
@SuppressLint("Registered")
@EActivity(R.layout.activity_guide)
public class GuideActivity extends BasePresenterActivity implements GuildeViewPageAdapter.IGuildRecycleViewItemClick {
    @ViewById(R.id.view_page_indicator)
    ViewPageIndicator viewPageIndicator;
    @ViewById(R.id.guide_viewpage)
    ViewPager viewPager;
    @ViewById(R.id.jump_ad)
    TextView jumpTv;

    /**
     * This flag is static, so other screens can read it. It is set to true before navigating and
     * is never reset here.
     */
    public static boolean sIsGuideActivityFinished = false;

    @Override
    protected BasePresenter CreatePresenter() {
        return null;
    }

    @AfterViews
    public void init() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.setStatusColor(this, getResources().getColor(R.color.transparent));
        AppPreference.getInstance().setSharedPreferences("onLoad", "1");
    }

    @Override
    public void onItemClick() {
        starttMainActivity();
    }

    @Override
    protected void onStart() {
        // Because onStart navigates by itself, the guide moves on whenever the activity starts,
        // without waiting for a tap.
        super.onStart();
        starttMainActivity();
    }

    @Click(R.id.jump_ad)
    public void adJump() {
        starttMainActivity();
    }

    /**
     * 方法描述：跳入首页
     */
    private void starttMainActivity() {
        sIsGuideActivityFinished = true;
        //根据是否登录决定进入首页还是登录页
        String userId = "";
        // A missing user bean is handled like an empty user id, so the login screen opens; a bean
        // whose id is empty leads there too.
        if (AppCache.getInstance().getUserBean() == null) {
            userId = "";
        } else {
            userId = AppCache.getInstance().getUserBean().body.getUser_id();
        }
        Intent intent = null;
        if (TextUtils.isEmpty(userId))
            intent = new Intent(GuideActivity.this.getActivity(), StartLoginActivity.class);
        else
            intent = new Intent(GuideActivity.this.getActivity(), IndexActivity_.class);

        // finish removes the guide from the back stack, so pressing back does not return to it.
        startActivity(intent);
        GuideActivity.this.finish();

    }
}
