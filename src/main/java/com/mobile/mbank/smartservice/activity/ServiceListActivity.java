/*
 * Holds two lists on one screen, switched by the navigation buttons: the call centre's groups and
 * the saved accounts from AccountManager. Signing in has two steps. signIn points RetrofitFactory
 * at the account's server and logs in there. The LOGIN AccountEvent then saves the tokens through
 * TokenManager and logs the JCManager client in. Finally the JCLoginEvent records the account as
 * the last login and saves its credentials in the default preferences. mSigningIn carries the
 * account from step to step and is cleared when either step ends. A LOGOUT event forgets the last
 * login and empties the groups.
 */
package com.mobile.mbank.smartservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcGroupsEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCLoginEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCManager;
import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.adapter.ServiceChooseAdapter;
import com.mobile.mbank.smartservice.adapter.UserAdapter;
import com.mobile.mbank.smartservice.http.AccountEvent.AccountEvent;
import com.mobile.mbank.smartservice.http.AccountEvent.LoginEvent;
import com.mobile.mbank.smartservice.http.RequestManager;
import com.mobile.mbank.smartservice.http.RetrofitFactory;
import com.mobile.mbank.smartservice.model.AccountItem;
import com.mobile.mbank.smartservice.toos.AccountManager;
import com.mobile.mbank.smartservice.toos.TokenManager;
import com.mobile.mbank.smartservice.toos.Utils;
import com.zenrimex.cloud.JCCallCenterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Entry of the smart service: the call centre's service groups (tap one to call it), the self-help
 * recording, and the user tab (accounts, sign-out, about). The last account signs in again; a new
 * user gets a guest account on the default server.
 */
public class ServiceListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both lists back their adapters and are refilled in place, followed by notifyDataSetChanged,
     * so the adapters keep the same list objects.
     */
    private final List<JCCallCenterItem.JCCallCenterGroupItem> mGroups = new ArrayList<>();
    private final List<AccountItem> mAccounts = new ArrayList<>();
    private ServiceChooseAdapter mServiceAdapter;
    private UserAdapter mUserAdapter;
    private RecyclerView mServiceList;
    private RecyclerView mUserList;
    private View mChangePassword;
    /**
     * The account whose sign-in is in progress, or null; account-server answers that arrive while
     * it is null are ignored.
     */
    private AccountItem mSigningIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicelist);
        EventBus.getDefault().register(this);
        mServiceList = (RecyclerView) findViewById(R.id.service_choose_recycler_view);
        mUserList = (RecyclerView) findViewById(R.id.recyclerview);
        mChangePassword = findViewById(R.id.tv_edit);
        mServiceAdapter = new ServiceChooseAdapter(mGroups);
        mServiceAdapter.setOnItemClickListener(new ServiceChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ServiceListActivity.this, CallerWaitingActivity.class);
                // Passes the tapped group's callNumber to the waiting screen, which places the
                // call.
                intent.putExtra(CallerWaitingActivity.PARAM_CALL_NUMBER, mGroups.get(position).callNumber);
                startActivity(intent);
            }
        });
        mServiceList.setLayoutManager(new LinearLayoutManager(this));
        mServiceList.setAdapter(mServiceAdapter);
        mUserAdapter = new UserAdapter(this, mAccounts);
        mUserAdapter.setOnItemClickListener(new UserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                signIn(mAccounts.get(position));
            }
        });
        mUserList.setLayoutManager(new LinearLayoutManager(this));
        mUserList.setAdapter(mUserAdapter);
        for (int id : new int[]{R.id.navigation_service, R.id.navigation_user, R.id.fl_record, R.id.tv_edit}) {
            findViewById(id).setOnClickListener(this);
        }
        JCManager manager = JCManager.getInstance();
        // When the client's state is 3, the groups are queried straight away. Otherwise
        // loginIfLastLogined is tried, and only if it returns false is a saved account signed in.
        if (manager.client.getState() == 3) {
            manager.guest.queryAllGroups();
        } else if (!manager.loginIfLastLogined()) {
            if (AccountManager.getInstance().getAccounts(this).isEmpty()) {
                // A first-time user gets a guest name of six digits: nextInt(900000) gives 0 to
                // 899999 and adding 100000 gives 100000 to 999999, so 23456 becomes "guest123456".
                // The password is the hex of a random long, and the server is the default address.
                AccountManager.getInstance().addOrUpdateAccount(this, new AccountItem(
                        "guest" + (100000 + new Random().nextInt(900000)), Long.toHexString(new Random().nextLong()),
                        getString(R.string.default_address), ""));
            }
            signIn(AccountManager.getInstance().getAccounts(this).get(0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refilling on every resume picks up accounts added or changed on other screens.
        refreshUser();
    }

    @Override
    protected void fetchSyncData(String json) {
    }

    @Override
    public void setActionBar() {
        setTitle(R.string.fragment_service_title);
    }

    /** Signs the account in at its account server, then at the call centre. */
    private void signIn(AccountItem account) {
        mSigningIn = account;
        // The base url must be set before the request: RetrofitFactory drops its cached service
        // whenever the url changes, so the login goes to this account's server.
        RetrofitFactory.setBaseUrl(account.getServer());
        RequestManager.login(account.getAccount(), account.getPassword(), Utils.getAppVersionName(this));
    }

    private void refreshUser() {
        mAccounts.clear();
        mAccounts.addAll(AccountManager.getInstance().getAccounts(this));
        mUserAdapter.notifyDataSetChanged();
        // The change-password link shows only while the user tab is visible and the client's state
        // is 3.
        mChangePassword.setVisibility(mUserList.getVisibility() == View.VISIBLE
                && JCManager.getInstance().client.getState() == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.navigation_service || id == R.id.navigation_user) {
            // Exactly one of the two lists is visible after a tab tap.
            mServiceList.setVisibility(id == R.id.navigation_service ? View.VISIBLE : View.GONE);
            mUserList.setVisibility(id == R.id.navigation_user ? View.VISIBLE : View.GONE);
            refreshUser();
        } else if (id == R.id.fl_record) {
            startActivity(new Intent(this, SelfHelpRecordActivity.class));
        } else if (id == R.id.tv_edit) {
            // The password screen gets the client's current user id, not the id of the account
            // that was tapped.
            startActivity(new Intent(this, SetPassWordActivity.class).putExtra(SetPassWordActivity.ACCOUNT,
                    JCManager.getInstance().client.getUserId()));
        }
    }

    @Subscribe
    public void onEvent(AccountEvent event) {
        // Skips other account events and logins that signIn did not start.
        if (event.getEventType() != AccountEvent.EventType.LOGIN || mSigningIn == null) {
            return;
        }
        LoginEvent login = (LoginEvent) event;
        if (login.result) {
            TokenManager.saveAccessToken(this, login.response.getAccess_token());
            TokenManager.saveRefreshToken(this, login.response.getRefresh_token());
            TokenManager.saveTokenType(this, login.response.getToken_type());
            // Step two logs the client in with the same account and password once the tokens are
            // stored.
            JCManager.getInstance().client.login(mSigningIn.getAccount(), mSigningIn.getPassword());
        } else {
            mSigningIn = null;
            // A NETWORK_TIME_OUT reason shows the network message; any other failure shows the
            // login failure message.
            Toast.makeText(this, login.reason == LoginEvent.NETWORK_TIME_OUT ? R.string.network_exception
                    : R.string.login_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onEvent(JCEvent event) {
        if (event instanceof JCLoginEvent) {
            // The account is recorded only for a successful login that signIn started; a success
            // with mSigningIn null, such as an automatic login, only refreshes the user list.
            if (((JCLoginEvent) event).result && mSigningIn != null) {
                AccountManager.getInstance().setLastLoginAccount(this, mSigningIn);
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString(getString(R.string.cloud_setting_last_login_user_id), mSigningIn.getAccount())
                        .putString(getString(R.string.cloud_setting_last_login_password), mSigningIn.getPassword()).apply();
            } else if (!((JCLoginEvent) event).result) {
                Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
            }
            // Cleared for success and failure alike, so a later client login event is not credited
            // to this account.
            mSigningIn = null;
            refreshUser();
        } else if (event.getEventType() == JCEvent.EventType.LOGOUT) {
            // Clearing the last login account and the saved user id keeps loginIfLastLogined from
            // signing the same user back in.
            AccountManager.getInstance().setLastLoginAccount(this, null);
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .remove(getString(R.string.cloud_setting_last_login_user_id)).apply();
            mGroups.clear();
            mServiceAdapter.notifyDataSetChanged();
            refreshUser();
        } else if (event instanceof JCCcGroupsEvent) {
            mGroups.clear();
            mGroups.addAll(((JCCcGroupsEvent) event).list);
            mServiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
