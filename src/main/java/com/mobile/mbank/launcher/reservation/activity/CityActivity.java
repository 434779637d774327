/*
 * Shows a city picker built from a list the caller passes in. The list is sorted by section, gets
 * a "热门" entry, and lets the user tap a city or a hot-city button, or filter by typing. The chosen
 * name, plus an id when one is known, goes back through setResult with code 1001, and then the
 * screen finishes. mAllCities is read in onCreate, then given pinyin and sorted in init. Search,
 * the index bar and the hot-city handler all read that same list, while the adapter shows either
 * the list or a filtered copy.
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
import com.mobile.mbank.launcher.reservation.adapter.CityListAdapter;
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

@EActivity(R.layout.activity_city_list)
public class CityActivity extends BaseActivity implements SideIndexBar.OnIndexTouchedChangedListener, View.OnClickListener {

    @ViewById(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @ViewById(R.id.tv_overlay)
    TextView mOverlay;
    @ViewById(R.id.sideBar)
    SideIndexBar mIndexBar;
    @ViewById(R.id.iv_title_left)
    ImageView ivLeft;
    @ViewById(R.id.searchView)
    SearchView mSearchView;

    /**
     * This empty list is replaced in onCreate by the list from the "cityList" extra.
     */
    private List<City> mAllCities = new ArrayList<>();

    private CityListAdapter mAdapter;
    private SectionItemDecoration sectionItemDecoration;

    /**
     * Starts the screen for a result with request code 1001; the list travels in the "cityList"
     * extra that onCreate reads back.
     */
    public static void newInstance(Activity activity, ArrayList<City> cityList) {
        Intent intent = new Intent(activity, CityActivity_.class);
        intent.putParcelableArrayListExtra("cityList", cityList);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init, which adds to this list and sorts it.
        mAllCities = getIntent().getParcelableArrayListExtra("cityList");

    }

    @AfterViews
    void init() {
        StatusBarUtil.setStatusColor(this, getResources().getColor(R.color.transparent));
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        // The status bar is see-through, so a white spacer of status-bar height is shown. The 45dp
        // title bar sits below it, and the content starts at 45dp plus that height. For example,
        // with a 72px status bar at density 3, the content margin is 135 + 72 = 207px.
        int statusHeight = WindowUtils.getStatusBarHeight(this);
        View vStatusBar = findViewById(R.id.v_status_bar);
        ViewGroup.LayoutParams statsusLp = vStatusBar.getLayoutParams();
        statsusLp.height = statusHeight;
        vStatusBar.setLayoutParams(statsusLp);
        vStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        vStatusBar.setVisibility(View.VISIBLE);
        FrameLayout fr_container = (FrameLayout) findViewById(R.id.fr_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(this, 45.0F));
        params.setMargins(0, statusHeight, 0, 0);
        fr_container.setLayoutParams(params);
        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params2.setMargins(0, DensityUtil.dp2px(this, 45.0F) + statusHeight, 0, 0);
        ll_container.setLayoutParams(params2);
        mSearchView.setHintText("请输入城市名称");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        sectionItemDecoration = new SectionItemDecoration(this, mAllCities);
        // Index 1 places the section decoration after the divider decoration; search removes it
        // while filtering and re-adds it at the same index.
        mRecyclerView.addItemDecoration(sectionItemDecoration, 1);
        // The null check keeps the existing adapter if init runs again.
        if (mAdapter == null) {
            mAdapter = new CityListAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }
        // Pinyin is computed once here and reused by every Latin-letter search.
        for (City city : mAllCities) {
            city.pinyin = PinyinUtil.toPinyin(this, city.cityName);
        }
        // The "热门" entry is added before sorting, so it is ordered with the cities by its section.
        City city = new City("热门", "#", "0");
        mAllCities.add(city);
        // Ordering uses String.compareTo on sections, so it follows char codes. Collections.sort
        // is stable, so cities in the same section keep their input order.
        Collections.sort(mAllCities, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                return o1.getSection().compareTo(o2.getSection());
            }
        });

        mAdapter.setDateList(mAllCities);
        mAdapter.setLayoutManager(linearLayoutManager);
        mIndexBar.setOverlayTextView(mOverlay)
                .setOnIndexChangedListener(this);

        mAdapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When a tagged view at position 0 is tapped, its tag is returned as the city
                // name, with no id.
                if (position == 0 && view.getTag() != null) {
                    String cityName = view.getTag().toString();
                    //点击某个城市
                    Intent intent = new Intent();
                    intent.putExtra("cityName", cityName);
                    setResult(1001, intent);
                    finish();
                } else {
                    // Other rows return both name and id; a row named "热門" is skipped, which
                    // includes the placeholder from setEmptyView.
                    if (!TextUtils.equals(mAdapter.getItem(position).cityName, "热门")) {
                        //点击某个城市
                        Intent intent = new Intent();
                        intent.putExtra("cityName", mAdapter.getItem(position).cityName);
                        intent.putExtra("cityId", mAdapter.getItem(position).cityId);
                        setResult(1001, intent);
                        finish();
                    }
                }

            }
        });

        mSearchView.setSearchTextListener(new SearchView.SearchTextListener() {
            @Override
            public void onTextChange(String text) {
                search(text);

            }
        });
    }

    private void search(String key) {
        if (mAllCities == null || mAllCities.isEmpty()) {
            return;
        }
        // An empty query restores the full list, the section headers and the index bar.
        if (TextUtils.isEmpty(key)) {
            mRecyclerView.addItemDecoration(sectionItemDecoration, 1);
            mAdapter.setDateList(mAllCities, true);
            mIndexBar.setVisibility(View.VISIBLE);
        } else {
            List<City> cities = new ArrayList<>();
            // Latin-letter input is matched against the stored pinyin, and Chinese input by
            // substring of the name. Input that is neither gives no matches and shows the
            // placeholder.
            if (SearchUtil.isEnglish(key)) {
                for (City city : mAllCities) {
                    if (SearchUtil.matchPinyins(city.pinyin, key)) {
                        cities.add(city);
                    }
                }
            } else if (SearchUtil.isChinese(key)) {
                for (City city : mAllCities) {
                    if (city.cityName.contains(key)) {
                        cities.add(city);
                    }
                }
            }
            // The index bar and section headers are hidden while a filtered list is shown.
            mIndexBar.setVisibility(View.GONE);
            mRecyclerView.removeItemDecoration(sectionItemDecoration);
            if (cities.size() > 0) {
                mAdapter.setDateList(cities, true);
            } else {
                setEmptyView();
            }
        }
    }

    private void setEmptyView() {
        if (mAdapter != null) {
            List<City> list = new ArrayList<>();
            // The placeholder reuses the "热门" name with id "-1", so tapping it returns nothing
            // unless the tapped view carries a tag.
            City city = new City("热门", "#", "-1");
            list.add(city);
            mAdapter.setDateList(list, true);
        }
    }

    @Click(R.id.back)
    void click(View v) {
        finish();
    }


    @Override
    public void onIndexChanged(String index, int position) {
        // Scrolls to the first city whose section equals the touched index, and does nothing if
        // none matches. The loop index refers to mAllCities, so it lines up with adapter positions
        // only while the full list is shown.
        for (int i = 0; i < mAllCities.size(); i++) {
            String section = mAllCities.get(i).getSection();
            if (TextUtils.equals(section, index)) {
                mAdapter.scrollToSection(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hot_city_1:
            case R.id.tv_hot_city_2:
            case R.id.tv_hot_city_3:
            case R.id.tv_hot_city_4:
                // The name is the button's text, and the id is found by exact name match; if names
                // repeat, the last match wins. With no match, only the name is returned.
                String cityName = ((TextView) view).getText().toString();
                String cityId = "";
                for (City city : mAllCities) {
                    if (TextUtils.equals(cityName, city.cityName)) {
                        cityId = city.cityId;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("cityName", cityName);
                if (!TextUtils.isEmpty(cityId)) {
                    intent.putExtra("cityId", cityId);
                }
                setResult(1001, intent);
                finish();
                break;
        }
    }
}
