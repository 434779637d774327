/*
 * Tests outlet reservation and the area picker, both opened through JSAPI calls from an H5 page.
 * start grants both location permissions before launching the app. The location system property,
 * set to off in the map tests, is cleared in tearDown. Outlet search, queue details and city
 * change are checked on the list screen and its popups. The map tests count markers and tap one
 * through the map's projection, and the area picker checks the names returned to the caller.
 */
package com.mobile.mbank.launcher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.reservation.activity.AreaActivity;
import com.mobile.mbank.launcher.reservation.activity.CityActivity_;
import com.mobile.mbank.launcher.reservation.activity.ReservationActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Outlet reservation and the area picker, opened by an H5 page of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    private Screens start() {
        Screens.savedUser(MainScreenTest.USER);
        // Granted before the start, so location is allowed from the first screen on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return Screens.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("location");
        Screens.done();
    }

    @Test
    public void outletsAreListedSearchedQueuedAndTheCityChanged() {
        Screens s = start();
        s.jsapi("pushBankbranchView", "{}");
        View screen = s.top(ReservationActivity_.class).getWindow().getDecorView();
        // Both an outlet name and a distance text must be shown before the search is tried.
        s.await(() -> Screens.shows(screen, "东城支行") && Screens.shows(screen, "4.2千米"));

        android.view.ViewGroup box = screen.findViewById(R.id.searchView);
        // The search view's first child is the text box and its second is the control tapped to
        // run the search.
        EditText search = (EditText) box.getChildAt(0);
        search.setText("金融街");
        s.tap(box.getChildAt(1));
        // Filtering by 金融街 keeps 西城支行 and drops 东城支行. A text with no match shows the empty state.
        // Clearing the text and searching again brings the full list back.
        assertTrue(Screens.shows(screen, "西城支行") && !Screens.shows(screen, "东城支行"));
        search.setText("不存在的网点");
        s.tap(box.getChildAt(1));
        assertTrue(Screens.shows(screen, "暂无数据"));
        search.setText("");
        s.tap(box.getChildAt(1));

        s.tap(screen.findViewById(R.id.tv_detail));
        // Tapping the detail asks MP5621 for branch 101000, and the latest popup window's
        // tv_classify must then read 8.
        s.request("com.alnoria.MP5621", "\"branchNo\":\"101000\"");
        s.await(() -> "8".equals(String.valueOf(((android.widget.TextView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.tv_classify)).getText())));

        s.tap(R.id.tv_location);
        s.request("com.alnoria.MP5726");
        s.await(() -> s.top() instanceof CityActivity_);
        View cities = s.top().getWindow().getDecorView();
        s.await(() -> Screens.shows(cities, "杭州市"));
        // The id limits the match to a city row's name view.
        s.tap(Screens.find(cities, "杭州市", R.id.item_city_name));
        s.await(() -> s.top() instanceof ReservationActivity_);
        // Back on the outlet screen, the list is requested again for the chosen city.
        s.request("com.alnoria.MP5725", "\"city\":\"杭州市\"");
    }

    @Test
    public void theMapMarksTheOutletsAndATappedMarkerOpensItsWindow() {
        System.setProperty("location", "off");
        Screens s = start();
        s.jsapi("pushBankbranchView", "{}");
        View screen = s.top(ReservationActivity_.class).getWindow().getDecorView();
        s.await(() -> Screens.shows(screen, "东城支行"));
        s.tap(R.id.iv_title_right);
        // The title's right control is tapped first, then the map view's markers are read; the two
        // outlets give two markers.
        com.amap.api.maps2d.AMap map = ((com.amap.api.maps2d.MapView) screen.findViewById(R.id.mapView)).getMap();
        s.await(() -> map.getMapScreenMarkers().size() == 2);
        // The outlet's coordinates are projected to screen pixels so the tap lands on its marker,
        // 20 px above the projected point.
        android.graphics.Point p = map.getProjection().toScreenLocation(new com.amap.api.maps2d.model.LatLng(39.94, 116.43));
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Event times come from the action codes: DOWN (0) at t and UP (1) at t+50, a 50 ms
            // tap.
            screen.findViewById(R.id.mapView).dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * action, action, p.x, p.y - 20, 0));
        }
        s.waitFor(1000);
        // A popup window whose content shows 东城支行 is taken as the marker's info window.
        s.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && Screens.shows(
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "东城支行"));
    }

    @Test
    public void aNewOutletListReplacesTheMarkersOfTheLastOne() {
        System.setProperty("location", "off");
        Screens s = start();
        s.jsapi("pushBankbranchView", "{}");
        View screen = s.top(ReservationActivity_.class).getWindow().getDecorView();
        s.await(() -> Screens.shows(screen, "东城支行"));
        s.tap(R.id.tv_location);
        s.await(() -> s.top() instanceof CityActivity_);
        View cities = s.top().getWindow().getDecorView();
        s.await(() -> Screens.shows(cities, "杭州市"));
        s.tap(Screens.find(cities, "杭州市", R.id.item_city_name));
        s.await(() -> s.top() instanceof ReservationActivity_);
        s.request("com.alnoria.MP5725", "\"city\":\"杭州市\""); // the list again, for the city
        s.waitFor(1000);
        s.tap(R.id.iv_title_right);
        com.amap.api.maps2d.AMap map = ((com.amap.api.maps2d.MapView) screen.findViewById(R.id.mapView)).getMap();
        s.waitFor(1000);
        // The map must still hold exactly two markers after the second list, which the test takes
        // to mean the markers were replaced rather than added to.
        assertEquals(2, map.getMapScreenMarkers().size());
    }

    @Test
    public void areaPickerReturnsTheChosenAreas() {
        Screens s = start();
        // An empty areaMax is answered at once with error 1000, before any screen opens.
        assertEquals("1000", s.jsapi("pushCityListView", "{\"areaType\":1,\"areaMax\":\"\"}").get(0).getString("error"));
        // This call's answer arrives only on confirm, so the list is kept and awaited below.
        List<JSONObject> answers = s.jsapi("pushCityListView", "{\"areaType\":1,\"areaMax\":\"2\",\"selectedAreaList\":[\"西城区\"]}");
        s.await(() -> s.top() instanceof AreaActivity);
        View areas = s.top().getWindow().getDecorView();
        android.widget.ListView list = areas.findViewById(R.id.lv_area);
        s.await(() -> list.getChildCount() == 3);
        // Items 0 and 2 are clicked with 西城区 passed as already selected; the shown selection and
        // the returned list must then be 东城区 and 西城区.
        for (int position : new int[]{0, 2}) {
            list.performItemClick(list.getChildAt(position), position, position);
        }
        s.settle();
        assertTrue(Screens.texts(areas).toString(), Screens.shows(areas, "已选: 东城区、西城区"));
        s.tap(R.id.btn_confirm);
        s.await(() -> !answers.isEmpty());
        // The last answer is read, the one sent by the confirm.
        assertEquals("[\"东城区\",\"西城区\"]", answers.get(answers.size() - 1).getJSONArray("selectedAreaList").toJSONString());
    }
}
