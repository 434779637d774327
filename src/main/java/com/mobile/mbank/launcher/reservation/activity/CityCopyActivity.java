/*
 * Runs a city picker: a sorted, sectioned list of cities that arrive in the launching intent, a
 * side index that jumps to a section, and a search box that filters by pinyin or by Chinese text.
 * newInstance starts the screen for a result. onCreate copies the passed cities into mAllCities,
 * and the annotation-driven init later fills in pinyin, adds a hot-city placeholder, sorts the
 * list and hands it to the adapter. Choosing a row or a hot-city label finishes with result code
 * 1001 and the city name, plus its id when one is known. While a search is active, the section
 * headers and the index bar are hidden.
 */
package com.mobile.mbank.launcher.reservation.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.activity.BaseActivity;
import com.mobile.mbank.common.api.adapter.RecyclerItemClickListener;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.SearchUtil;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.common.api.view.SearchView;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.reservation.adapter.CityCopyListAdapter;
import com.mobile.mbank.launcher.reservation.model.City;
import com.mobile.mbank.launcher.reservation.widget.DividerItemDecoration;
import com.mobile.mbank.launcher.reservation.widget.SectionItemDecoration;
import com.mobile.mbank.launcher.reservation.widget.SideIndexBar;
import com.pinyin4android.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 功能描述：城市选择界面
 */
@EActivity(R.layout.activity_city_list)
public class CityCopyActivity extends BaseActivity implements SideIndexBar.OnIndexTouchedChangedListener, View.OnClickListener {

    private CityCopyListAdapter mAdapter;
    /**
     * Master list shared with the adapter and the section decoration. init sorts it in place and
     * adds the placeholder, and onIndexChanged indexes into it, so its positions match the rows
     * only while the full list is shown.
     */
    private List<City> mAllCities = new ArrayList<>();
    @ViewById(R.id.recyclerView) RecyclerView mRecyclerView;
    @ViewById(R.id.sideBar) SideIndexBar mIndexBar;
    @ViewById(R.id.tv_overlay) TextView mOverlay;
    @ViewById(R.id.searchView) SearchView mSearchView;
    @ViewById(R.id.iv_title_left)ImageView ivLeft;

    /**
     * The list travels as a parcelable extra under "cityList", and request code 1001 is what the
     * caller's result handler must match.
     */
    public static void newInstance(Activity activity, ArrayList<City> cityList) {
        Intent intent = new Intent(activity, CityCopyActivity_.class);
        intent.putParcelableArrayListExtra("cityList", cityList);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the extra is absent. In that case the list holds only the placeholder
        // that init adds.
        List<City> cities = getIntent().getParcelableArrayListExtra("cityList");
        if (cities != null) {
            mAllCities.addAll(cities);
        }
    }

    private SectionItemDecoration sectionItemDecoration;

    @AfterViews
    void init() {
        StatusBarUtil.setStatusColor(this, getResources().getColor(R.color.transparent));
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        // The spacer view takes the status bar's height so content starts below the transparent
        // status bar.
        int statusHeight = WindowUtils.getStatusBarHeight(this);
        View vStatusBar = findViewById(R.id.v_status_bar);
        ViewGroup.LayoutParams statsusLp = vStatusBar.getLayoutParams();
        statsusLp.height = statusHeight;
        vStatusBar.setLayoutParams(statsusLp);
        vStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        vStatusBar.setVisibility(View.VISIBLE);

        FrameLayout fr_container = (FrameLayout) findViewById(R.id.fr_container);
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(this,45)
        );

        // The 45dp title bar sits just under the status bar. The list container below is pushed
        // down by the same 45dp plus the status height, so the two never overlap.
        params.setMargins(0,statusHeight,0,0);
        fr_container.setLayoutParams(params);

        LinearLayout ll_container= (LinearLayout) findViewById(R.id.ll_container);
        FrameLayout.LayoutParams params2=new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params2.setMargins(0,DensityUtil.dp2px(this,45)+statusHeight,0,0);
        ll_container.setLayoutParams(params2);

        mSearchView.setHintText("请输入城市名称");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        // The decoration gets the same list object, not a copy taken here, so it sees the pinyin
        // and the sorting applied below.
        sectionItemDecoration = new SectionItemDecoration(this, mAllCities);
        // Index 1 places it after the divider decoration, so the dividers are drawn first.
        mRecyclerView.addItemDecoration(sectionItemDecoration, 1);
        if (mAdapter == null) {
            mAdapter = new CityCopyListAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }

        for (City city : mAllCities) {
            if (city == null || city.city == null)
                continue;
            // 汉字转换成拼音
            String pinyin = PinyinUtil.toPinyin(this, city.city);
            city.pinyin = pinyin;
        }
        // 热门城市占位项
        mAllCities.add(new City("热门", "#", "0"));
        // Rows are ordered by comparing section strings. Collections.sort is stable, so cities
        // that share a section keep their incoming order.
        Collections.sort(mAllCities, new Comparator<City>() {
            @Override
            public int compare(City city, City t1) {
                return city.getSection().compareTo(t1.getSection());
            }
        });
        mAdapter.setDateList(mAllCities);
        mAdapter.setLayoutManager(linearLayoutManager);
        mIndexBar.setOverlayTextView(mOverlay)
                .setOnIndexChangedListener(this);

        mAdapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // At position 0, a view carrying a tag supplies the city name from its tag text,
                // with no id. Any other row returns its name and cityId, unless it is a 热门 row, in
                // which case nothing happens.
                if (position == 0 && (view.getTag() != null)) {
                    String city = view.getTag().toString();
                    Intent intent = new Intent();
                    intent.putExtra("city", city);
                    setResult(1001, intent);
                    finish();
                } else if (!TextUtils.equals(mAdapter.getItem(position).city, "热门")) {
                    Intent intent = new Intent();
                    intent.putExtra("city", mAdapter.getItem(position).city);
                    intent.putExtra("cityId", mAdapter.getItem(position).cityId);
                    setResult(1001, intent);
                    finish();
                }
            }
        });


        // Every text change re-runs search, so the list follows each keystroke.
        mSearchView.setSearchTextListener(new SearchView.SearchTextListener() {
            @Override
            public void onTextChange(String text) {
                search(text);
            }
        });
    }

    private void search(String text){
        if (mAllCities == null) {
            return;
        }
        // Clearing the text restores the full list, its section headers and the index bar.
        if (TextUtils.isEmpty(text)) {
            mRecyclerView.addItemDecoration(sectionItemDecoration, 1);
            mAdapter.setDateList(mAllCities, true);
            mIndexBar.setVisibility(View.VISIBLE);
        } else {
            List<City> cities = new ArrayList<>();
            // Latin input is matched against each city's stored pinyin. Chinese input is matched
            // as a substring of the name, so "杭" matches "杭州". Input that is neither leaves the
            // result empty, which leads to the empty view.
            if (SearchUtil.isEnglish(text)){
                for (City city : mAllCities) {
                    if (SearchUtil.matchPinyins(city.pinyin, text)) {
                        cities.add(city);
                    }
                }
            }else if (SearchUtil.isChinese(text)){
                for (City city : mAllCities) {
                    if (city.city != null && city.city.contains(text)) {
                        cities.add(city);
                    }
                }
            }

            mIndexBar.setVisibility(View.GONE);
            // The section decoration was built over mAllCities, so its headers would not line up
            // with filtered rows. It is removed until the text is cleared.
            mRecyclerView.removeItemDecoration(sectionItemDecoration);
            if (cities.size() > 0) {
                mAdapter.setDateList(cities, true);
            } else {
                setEmptyView();
            }
        }

    }

    /**
     * Shows a single 热门 placeholder row in place of results. How that row looks is up to the
     * adapter.
     */
    private void setEmptyView() {
        if (mAdapter != null) {
            List<City> list = new ArrayList<>();
            list.add(new City("热门", "#", "-1"));
            mAdapter.setDateList(list, true);
        }
    }

    @Click(R.id.iv_title_left)
    void click(View v) {
        finish();
    }

    @Override
    public void onIndexChanged(String index, int position) {
        // Scrolls to the first city whose section equals the touched index letter. If no city has
        // that section, nothing scrolls.
        for (int i = 0; i < mAllCities.size(); i++) {
            if (TextUtils.equals(mAllCities.get(i).getSection(), index)) {
                mAdapter.scrollToSection(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the hot-city labels. Their text is the city name, and the id comes from the
        // first city in mAllCities with exactly that name.
        switch (view.getId()) {
            case R.id.tv_hot_city_1:
            case R.id.tv_hot_city_2:
            case R.id.tv_hot_city_3:
            case R.id.tv_hot_city_4:
                String cityName = ((TextView) view).getText().toString();
                String cityId = "";
                for (City item:mAllCities){
                    if(TextUtils.equals(cityName,item.city)){
                        cityId = item.cityId;
                        break;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("city", cityName);
                // The cityId extra is left out when no city matched or the matched id is empty.
                if(!TextUtils.isEmpty(cityId)){
                    intent.putExtra("cityId", cityId);
                }
                setResult(1001, intent);
                finish();
                break;
        }
    }
}
