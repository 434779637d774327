/*
 * Tests the user tab of the customer-service list. Each test starts from serviceList, which signs
 * in a fresh guest account with password pw001. The helpers open the tab and lay out its list so
 * rows exist, fill edit texts by id, and run the whole password form. Each following screen is
 * taken with next, which fails unless exactly that activity was started. Results are read back
 * from AccountManager, TokenManager, toasts and dialogs. waitUntil keeps the main looper running
 * while the account server answers.
 */
package com.mobile.mbank.smartservice;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mobile.mbank.smartservice.JCWrapper.JCManager;
import com.mobile.mbank.smartservice.activity.AboutActivity;
import com.mobile.mbank.smartservice.activity.AccountConfigActivity;
import com.mobile.mbank.smartservice.activity.ServiceListActivity;
import com.mobile.mbank.smartservice.activity.SetPassWordActivity;
import com.mobile.mbank.smartservice.toos.AccountManager;
import com.mobile.mbank.smartservice.toos.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user tab: about, password change at the account server, sign-out and an account's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountsTest extends SmartTestSupport {

    /**
     * Opens the user tab, then measures and lays out its list at 720 by 1000. Without layout,
     * getChildAt returns no rows.
     */
    private static RecyclerView users(ServiceListActivity list) {
        list.findViewById(R.id.navigation_user).performClick();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerview);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1000);
        return rv;
    }

    /**
     * The cast is unchecked, so the id must name an EditText in that activity.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The new password is typed into both fields, so the confirmation always matches. The menu's
     * sure item submits, and the returned screen may still be waiting on the server.
     */
    private static SetPassWordActivity changePassword(ServiceListActivity list, String old, String now) {
        users(list);
        list.findViewById(R.id.tv_edit).performClick();
        SetPassWordActivity set = next(list, SetPassWordActivity.class);
        type(set, R.id.oldPassWord_edit_text, old);
        type(set, R.id.newPassWord_edit_text, now);
        type(set, R.id.confirmPassWord_edit_text, now);
        set.onOptionsItemSelected(new RoboMenuItem(R.id.sure));
        return set;
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        ServiceListActivity list = serviceList();
        // Row 2 of the user tab opens About.
        users(list).getChildAt(2).performClick();
        AboutActivity about = next(list, AboutActivity.class);
        assertEquals("V1.5.6(156)", text(about, R.id.version_text_view));
    }

    @Test
    public void passwordChangesAfterTheStaleTokenIsRefreshed() throws Exception {
        ServiceListActivity list = serviceList();
        // A stale access token is saved first. The change must refresh it before the server
        // accepts the new password, and the last assertion checks that the token was replaced.
        TokenManager.saveAccessToken(list, "stale");
        SetPassWordActivity set = changePassword(list, "pw001", "pw002");
        waitUntil(set::isFinishing);
        // Account 0 is the guest that serviceList created.
        assertEquals("pw002", AccountManager.getInstance().getAccounts(list).get(0).getPassword());
        assertFalse("stale".equals(TokenManager.getAccessToken(list)));
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        ServiceListActivity list = serviceList();
        // nope is not pw001, so the server refuses. The screen stays open and the old password is
        // kept.
        SetPassWordActivity set = changePassword(list, "nope", "pw002");
        waitUntil(() -> set.getString(R.string.login_fail_old_password_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.isFinishing());
        assertEquals("pw001", AccountManager.getInstance().getAccounts(list).get(0).getPassword());
    }

    @Test
    public void signedOutAccountsSettingsAreEditedAndSaved() throws Exception {
        ServiceListActivity list = serviceList();
        // Row 1 asks to sign out. Once confirmed, the test waits for the client's state to reach 1
        // before reading the tab again.
        users(list).getChildAt(1).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> JCManager.getInstance().client.getState() == 1);
        RecyclerView rv = users(list);
        // After signing out, the tab shows three rows.
        assertEquals(3, rv.getAdapter().getItemCount());
        // Row 0's indicator opens that account's settings, with its account name filled in.
        rv.getChildAt(0).findViewById(R.id.fl_indicator).performClick();
        AccountConfigActivity config = next(list, AccountConfigActivity.class);
        assertEquals(AccountManager.getInstance().getAccounts(list).get(0).getAccount(), text(config, R.id.account_edit_text));
        // Pressing back with an empty server address gives a toast and keeps the screen open.
        type(config, R.id.server_edit_text, "");
        config.onBackPressed();
        assertEquals(config.getString(R.string.service_address_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(config.isFinishing());
        // With a non-empty address, back asks whether to save. Confirming and idling finishes the
        // screen and stores the address on account 0.
        type(config, R.id.server_edit_text, "http://localhost:1");
        config.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(config.isFinishing());
        assertEquals("http://localhost:1", AccountManager.getInstance().getAccounts(list).get(0).getServer());
        // Reopened while signed out, the tab hides the password edit link.
        list.findViewById(R.id.navigation_user).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.tv_edit).getVisibility());
    }
}
