/*
 * Multi-choice list of area names. setAreaPramas stores the type, limit and preselected names in
 * static fields before newInstance starts this screen for result. onCreate turns the passed City
 * list into labels, checks those already chosen, and refuses checks beyond the limit. Confirm
 * returns the type and the checked names. The back arrow finishes with no result set, so the
 * caller sees a cancel.
 */
package com.mobile.mbank.launcher.reservation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.mobile.mbank.common.api.activity.BaseActivity;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.reservation.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Area picker of the H5 action pushCityListView (types 1 and 2): several areas may be chosen, at
 * most "areaMax"; the ones the page already chose come checked. It returns result 1001 with the
 * chosen names under "selectedAreaList". While it is shown, {@link #mCitySearch} is this screen.
 */
public class AreaActivity extends BaseActivity {

    public static AreaActivity mCitySearch;

    /**
     * These fields are static so the values carry from setAreaPramas to onCreate. They stay until
     * the next setAreaPramas, so a launch without that call reuses the old ones.
     */
    private static String sAreaType;
    private static String sAreaMax;
    private static JSONArray sSelectedAreaList;

    private ListView mListView;
    private TextView mSelectedView;
    private final List<String> mAreas = new ArrayList<>();
    private int mMax = Integer.MAX_VALUE;

    public static void setAreaPramas(String areaType, String areaMax, JSONArray selectedAreaList) {
        sAreaType = areaType;
        sAreaMax = areaMax;
        sSelectedAreaList = selectedAreaList;
    }

    public static void newInstance(Activity activity, ArrayList<City> cityList) {
        Intent intent = new Intent(activity, AreaActivity.class);
        // A copy: the caller clears its list once the picker is started.
        intent.putParcelableArrayListExtra("cityList", new ArrayList<>(cityList));
        // The request code 1001 is the same number that confirm sets as the result code.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        mCitySearch = this;
        try {
            // A null or non-numeric limit makes parseInt throw, leaving the count unlimited; "3"
            // gives 3 and "all" gives no limit.
            mMax = Integer.parseInt(sAreaMax);
        } catch (NumberFormatException e) {
            mMax = Integer.MAX_VALUE;
        }
        List<City> cities = getIntent().getParcelableArrayListExtra("cityList");
        if (cities != null) {
            for (City city : cities) {
                // The label is the area name, or the city name when the area name is empty. These
                // labels are what gets matched against the preselected list and returned.
                mAreas.add(TextUtils.isEmpty(city.areaName) ? city.cityName : city.areaName);
            }
        }
        mSelectedView = (TextView) findViewById(R.id.tv_selected_area);
        mListView = (ListView) findViewById(R.id.lv_area);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mAreas));
        if (sSelectedAreaList != null) {
            for (int i = 0; i < mAreas.size(); i++) {
                // Matching is by exact label, and preselected items are checked without being
                // counted against mMax.
                if (sSelectedAreaList.contains(mAreas.get(i))) {
                    mListView.setItemChecked(i, true);
                }
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple-choice mode the list toggles the item before this listener runs, so
                // a tap that checks one item too many is undone. With mMax 3 and three items
                // checked, a fourth tap makes the count 4, which is over 3, so that item is
                // unchecked and the toast shows. Unchecking taps never reach the toast.
                if (mListView.isItemChecked(position) && getSelected().size() > mMax) {
                    mListView.setItemChecked(position, false);
                    showToast("最多选择" + mMax + "个");
                }
                refreshSelectedCityView();
            }
        });
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("areaType", sAreaType);
                // Names come back in list order, not in the order they were tapped.
                intent.putStringArrayListExtra("selectedAreaList", getSelected());
                setResult(1001, intent);
                finish();
            }
        });
        refreshSelectedCityView();
    }

    /**
     * Reads the check state of each position in label order. Positions never touched read as
     * false.
     */
    private ArrayList<String> getSelected() {
        ArrayList<String> selected = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mAreas.size(); i++) {
            if (checked.get(i)) {
                selected.add(mAreas.get(i));
            }
        }
        return selected;
    }

    /** Shows the chosen areas above the list. */
    public void refreshSelectedCityView() {
        mSelectedView.setText("已选: " + TextUtils.join("、", getSelected()));
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer AreaActivity created before this one is
        // destroyed keeps its reference.
        if (mCitySearch == this) {
            mCitySearch = null;
        }
        super.onDestroy();
    }
}
