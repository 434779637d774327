/*
 * Runs a branch-reservation screen that shows bank branches either as a list fragment or as
 * markers on an AMap 2D map, for the city shown in the title. On create it loads the list
 * fragment, asks the presenter for branches using zero coordinates and the title city, then
 * requests a device location. A location update replaces the city and queries again with real
 * coordinates. Presenter callbacks feed the fragment, the map markers and a NavigationWindow
 * popup. The city chosen in CityActivity comes back through onResult. MapView needs the activity
 * lifecycle forwarded to it, which the lifecycle overrides do.
 */
package com.mobile.mbank.launcher.reservation.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.common.api.lbs.LocationBean;
import com.mobile.mbank.common.api.service.LocationService;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.common.api.view.MaxEmsTextView;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.reservation.fragment.ReservationListFragment;
import com.mobile.mbank.launcher.reservation.fragment.ReservationListFragment_;
import com.mobile.mbank.launcher.reservation.model.BankNetWork;
import com.mobile.mbank.launcher.reservation.model.City;
import com.mobile.mbank.launcher.reservation.presenter.ReservationPresenter;
import com.mobile.mbank.launcher.reservation.view.IReservationView;
import com.mobile.mbank.launcher.reservation.widget.NavigationWindow;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 预约网点
 */
@EActivity
public class ReservationActivity extends BasePresenterActivity<IReservationView, ReservationPresenter> implements LBSLocationListener, IReservationView {
    @ViewById(R.id.iv_title_left)
    ImageView ivLeft;
    @ViewById(R.id.iv_title_right)
    TextView tvRight;
    @ViewById(R.id.tv_location)
    MaxEmsTextView tvLocation;
    /**
     * The list fragment is the root in list mode. nullFragment replaces it in the container in map
     * mode, and the toggle decides which mode is active by checking whether the list fragment is
     * visible.
     */
    ReservationListFragment_ reservationListFragment;
    ISupportFragment nullFragment = new ReservationListFragment();
    private AMap aMap;
    private MapView mapView;
    private List<City> mCityList;
    private NavigationWindow mNavigationWindow;
    /**
     * Last marker whose small popup was shown. It is replaced only when a marker with a different
     * snippet comes in.
     */
    private Marker mLastMarker;
    private List<BankNetWork> mBankList;
    /**
     * Stays null until the first location update, and hasLocationCity depends on it.
     */
    private LocationBean resultLocation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        StatusBarUtil.setStatusColor(this, getResources().getColor(R.color.transparent));
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        int statusHeight = WindowUtils.getStatusBarHeight(this);
        View vStatusBar = findViewById(R.id.v_status_bar);
        ViewGroup.LayoutParams statsusLp = vStatusBar.getLayoutParams();
        statsusLp.height = statusHeight;
        vStatusBar.setLayoutParams(statsusLp);
        vStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        vStatusBar.setVisibility(View.VISIBLE);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        reservationListFragment = ReservationListFragment.newInstance();
        loadRootFragment(R.id.fl_container, reservationListFragment);
        tvLocation.setMaxEmsLength(3);
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView must receive onCreate with the saved state before getMap can be used.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The first query runs before any location is known, so it sends 0.0/0.0 with whatever the
        // title text holds.
        mPresenter.getNewWorkList(0.0, 0.0, tvLocation.getTargetText());
        // The location service is looked up by interface name from the framework context. If it is
        // absent, no location arrives and only the initial query runs.
        LocationService locationServiceImpl = (LocationService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(LocationService.class.getName());
        if (locationServiceImpl != null) {
            locationServiceImpl.requestLocation(this, this);
        }
    }

    @Click({R.id.iv_title_left, R.id.tv_location, R.id.iv_title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_location:
                // Reuses the cached city list. Otherwise the presenter fetches it, and
                // onCityListResult opens the picker.
                if (mCityList != null && !mCityList.isEmpty()) {
                    CityActivity.newInstance(this, (ArrayList<City>) mCityList);
                } else {
                    mPresenter.getCityList();
                }
                break;
            case R.id.iv_title_right:
                // The button text names the mode the next tap switches to. Going to list mode
                // dismisses the map popup. Going to map mode shows the small popup for the first
                // branch, but only when the title city is the located city; every on-screen marker
                // whose snippet equals that branch's markId triggers it.
                if (!reservationListFragment.isVisible()) {
                    tvRight.setText("地图模式");
                    loadRootFragment(R.id.fl_container, reservationListFragment, false, true);
                    if(mNavigationWindow!=null && mNavigationWindow.isShowing()){
                        mNavigationWindow.dismiss();
                    }
                } else {
                    tvRight.setText("列表模式");
                    loadRootFragment(R.id.fl_container, nullFragment, false, true);
                    if(mBankList!=null && !mBankList.isEmpty() && hasLocationCity()){
                        for (Marker marker : aMap.getMapScreenMarkers()) {
                            if(TextUtils.equals(marker.getSnippet(),mBankList.get(0).markId)){
                               showMinPopupWindow(mBankList.get(0),marker);
                            }
                        }
                    }

                }
                break;
        }
    }

    /**
     * True only when a location with a non-empty city exists and the title text contains that
     * city. With locality "杭州" and title "杭州市" it is true; with the two swapped it is false.
     */
    private boolean hasLocationCity(){
        if(resultLocation != null && !TextUtils.isEmpty(resultLocation.locality)){
            String locationStr = tvLocation.getTargetText();
            return (!TextUtils.isEmpty(resultLocation.locality) && locationStr.contains(resultLocation.locality));
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed while the activity's window still exists, before teardown.
        if (mNavigationWindow != null && mNavigationWindow.isShowing()) {
            mNavigationWindow.dismiss();
        }
        super.onDestroy();
        mapView.onDestroy();
    }

    @OnActivityResult(1001)
    void onResult(int requestCode, Intent data) {
        // Reads the "cityName" extra and ignores an empty or missing name. Real coordinates are
        // sent only when the chosen city matches the located one; otherwise 0.0/0.0 is used.
        if (requestCode == 1001 && null != data) {
            String cityName = data.getStringExtra("cityName");
            if (!TextUtils.isEmpty(cityName)) {
                tvLocation.setTargetText(cityName);
                if (hasLocationCity()) {
                    mPresenter.getNewWorkList(resultLocation.latitude,resultLocation.longitude, cityName);
                } else {
                    mPresenter.getNewWorkList(0.0, 0.0, cityName);
                }
            }
        }
    }
	
	
	@Override
	protected ReservationPresenter CreatePresenter() {
		return new ReservationPresenter();
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Asks the presenter for a line number. The answer arrives in onLineNumberResult, which opens
     * the large popup.
     */
    public void getLineNumber(BankNetWork bankNetWork) {
        mPresenter.getLineNumber(this, bankNetWork);
    }

    @Override
    public void onLocationUpdate(LBSLocation location) {
        // After conversion, locality may be "", in which case the title is emptied and
        // hasLocationCity returns false.
        resultLocation = transLocationInfoBean(location);
        tvLocation.setTargetText(resultLocation.locality);
        mPresenter.getNewWorkList(resultLocation.latitude, resultLocation.longitude, resultLocation.locality);
        if(aMap != null){
            // Centres on the device at zoom 14. showMarkList may move the camera again when branch
            // results arrive.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(resultLocation.latitude,
                    resultLocation.longitude),14.0f));
        }
    }

    @Override
    public void onLocationFailed(int i) {

    }

    /**
     * Each text field becomes "" when the source value is empty, so later calls such as contains
     * and setTargetText get a non-null string. Both neighborhood and route take the street.
     */
    private LocationBean transLocationInfoBean(LBSLocation location) {
        LocationBean resultLocation = new LocationBean();
        resultLocation.administrative_area_level_1 = TextUtils.isEmpty(location.getProvince()) ? "" : location.getProvince();
        resultLocation.address = TextUtils.isEmpty(location.getAddress()) ? "" : location.getAddress();
        resultLocation.country = TextUtils.isEmpty(location.getCountry()) ? "" : location.getCountry();
        resultLocation.locality = TextUtils.isEmpty(location.getCity()) ? "" : location.getCity();
        resultLocation.political = TextUtils.isEmpty(location.getDistrict()) ? "" : location.getDistrict();
        resultLocation.neighborhood = TextUtils.isEmpty(location.getStreet()) ? "" : location.getStreet();
        resultLocation.route = TextUtils.isEmpty(location.getStreet()) ? "" : location.getStreet();
        resultLocation.longitude = location.getLongitude();
        resultLocation.latitude = location.getLatitude();
        return resultLocation;
    }

    @Override
    public void onNetWorkResult(List<BankNetWork> ynetMarkList) {
        // A null result is ignored and the previous branches stay. A non-null result, even an
        // empty one, replaces mBankList and redraws the markers.
        if (ynetMarkList != null) {
            mBankList = ynetMarkList;
            reservationListFragment.onNetWorkResult(ynetMarkList);
            if (aMap != null) {
               showMarkList();
            }
        }
    }

    @Override
    public void onCityListResult(List<City> cityList) {
        mCityList = cityList;
        // Without a city list, the picker is offered a single fallback city, 杭州.
        if (cityList == null) {
            mCityList = new ArrayList<City>();
            mCityList.add(new City("杭州", "hangzhou", "100300"));
        }
        CityActivity.newInstance(this, (ArrayList<City>) mCityList);
    }

    @Override
    public void onATMCityList(List<City> eqCityList) {

    }

    @Override
    public void onLineNumberResult(BankNetWork bankNetWork) {
        // The large window opens when no window exists yet, when the existing one is hidden, or
        // when it currently shows the small view. A window already showing the large view is left
        // as is.
        if (mNavigationWindow == null) {
            mNavigationWindow = new NavigationWindow(getActivity());
            mNavigationWindow.showMaxWindow(bankNetWork);
        } else {
            if (!mNavigationWindow.isShowing()) {
                mNavigationWindow.showMaxWindow(bankNetWork);
            } else if (mNavigationWindow.hasMinView()) {
                mNavigationWindow.showMaxWindow(bankNetWork);
            }
        }
    }

    private void showMinPopupWindow(BankNetWork bankNetWork, Marker marker) {

        if (mLastMarker == null) {
            mLastMarker = marker;
        } else {
            if (!TextUtils.equals(mLastMarker.getSnippet(), marker.getSnippet())) {
                mLastMarker = marker;
            }
        }

        // A window without a small view is discarded and rebuilt, so showMinWindow always runs on
        // a window that is either new or already in small mode.
        if (mNavigationWindow == null) {
            mNavigationWindow = new NavigationWindow(this);
        } else if (!mNavigationWindow.hasMinView()) {
            mNavigationWindow.dismiss();
            mNavigationWindow = new NavigationWindow(this);
        }

        mNavigationWindow.showMinWindow(bankNetWork);
    }

    private void showMarkList() {
        // Clearing first removes markers from the previous result. Each marker's snippet carries
        // the branch's markId, which later ties a tapped marker back to its branch.
        aMap.clear();
        if(mBankList!=null && !mBankList.isEmpty()){
            List<LatLng> points = new ArrayList<LatLng>();
            for (BankNetWork bankNetWork:mBankList){
                points.add(new LatLng(bankNetWork.latitude,bankNetWork.longitude));
                aMap.addMarker(new MarkerOptions().position(new LatLng(bankNetWork.latitude,
                        bankNetWork.longitude)).snippet(bankNetWork.markId));

            }
            // Camera choice: when the title city is the located city, it centres on the device at
            // zoom 14. A single branch is centred without changing zoom. Several branches are
            // framed by their bounds with 50dp padding.
            if(hasLocationCity()){
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(resultLocation.latitude,
                        resultLocation.longitude),14.0f));
            }else{
                if (points.size() == 1){
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(points.get(0)));
                }else{
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    for (LatLng point : points) {
                        boundsBuilder.include(point);
                    }
                    LatLngBounds latLngBounds = boundsBuilder.build();
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, DensityUtil.dp2px(this,50)));
                }
            }
            // When the map asks for a marker's info window, each branch whose markId equals the
            // marker's snippet gets the small popup. An empty View is returned, so the map's own
            // bubble shows nothing.
            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public @Nullable
                View getInfoWindow(@NonNull Marker marker) {
                   for(BankNetWork bankNetWork:mBankList){
                       if(TextUtils.equals(bankNetWork.markId,marker.getSnippet())){
                           showMinPopupWindow(bankNetWork,marker);
                       }
                   }
                    return new View(ReservationActivity.this);
                }

                @Override
                public View getInfoContents(Marker marker) {
                    // Also returns an empty View. Because getInfoWindow never returns null here,
                    // these contents are not consulted.
                    return new View(ReservationActivity.this);
                }
            });
        }

    }

}
