/*
 * Drives the tip dialog and the bottom-sheet list through Robolectric, finding views by their text
 * and clicking them as a user would. The tip test checks that LoginTipsDailog keeps one dialog
 * across calls and passes the positive button to the caller's listener. The list test checks that
 * a row click or the cancel view reaches the OnSelectListener. It also checks that a row click
 * closes the window and restores the activity's dimmed alpha.
 */
package com.mobile.mbank.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mobile.mbank.common.api.dialog.LoginTipsDailog;
import com.mobile.mbank.common.api.popupwindow.BasePopupwindow;
import com.mobile.mbank.common.api.popupwindow.SelectListPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tip dialog (BaseDialog.Builder, as LoginTipsDailog and the presenters build it) and the
 * bottom sheets (SelectListPopupWindow on BasePopupwindow).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest extends CommonTestSupport {

    @Test
    public void loginTipShowsOnceAndItsButtonReachesTheListener() throws Exception {
        // LoginTipsDailog keeps a static instance; clearing it by reflection gives this test a
        // fresh dialog bound to the activity built below, not one left over from an earlier test.
        Field f = LoginTipsDailog.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the anonymous listener can record which button was pressed.
        final int[] which = {0};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int w) {
                which[0] = w;
                dialog.dismiss();
            }
        };
        LoginTipsDailog.getInstance(activity).showTips("会话超时", listener);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // texts and clickText from RpcTaskTest walk the whole decor view tree, so the title,
        // message and button label are found however the layout nests them.
        List<String> texts = RpcTaskTest.texts(tip.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("温馨提示", "会话超时", "确定")));

        // A second showTips while the first tip is visible must not open another dialog: the
        // latest dialog is still the same object.
        LoginTipsDailog.getInstance(activity).showTips("again", listener);
        assertSame(tip, ShadowDialog.getLatestDialog());

        assertTrue(RpcTaskTest.clickText(tip.getWindow().getDecorView(), "确定"));
        // The listener dismisses the dialog itself, so the isShowing check below also shows that
        // the click reached it.
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        assertFalse(tip.isShowing());
    }

    @Test
    public void selectListReportsTheChosenRowOrACancel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        SelectListPopupWindow popup = new SelectListPopupWindow(activity, Arrays.asList("高德地图", "百度地图"));
        popup.setTitle("选择导航APP");
        popup.setOnSelectListener(new BasePopupwindow.OnSelectListener() {
            @Override
            public void onListener(View view, int position) {
                events.add("select " + position);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        popup.showPopupWindow();
        assertTrue(popup.isShowing());
        // Showing the popup dims the activity window to alpha 0.5; the row click below is expected
        // to bring it back to 1.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);

        View content = popup.getContentView();
        // The content is measured at 480 wide and laid out by hand so the RecyclerView binds its
        // rows and row 1 has a view holder to click.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        RecyclerView list = content.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList("select 1"), events);
        assertFalse(popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);

        // The same popup is shown again to check the cancel path: the listener gets onCancel and
        // no further selection.
        popup.showPopupWindow();
        content.findViewById(R.id.tv_cancel).performClick();
        assertEquals(Arrays.asList("select 1", "cancel"), events);
    }
}
