/*
 * Lets the user change the password of the account passed in the Account extra. The inputs are
 * checked locally, then both passwords are hashed with Utils.getMD5 and sent through
 * RequestManager with an authorization string made of the stored token type, a space, and the
 * access token. The reply comes back later as an AccountEvent on EventBus. A 401 reply triggers a
 * token refresh; a successful refresh saves the new tokens and resends the same request, which is
 * why both passwords are kept in fields. A progress dialog covers the exchange and is cancelled on
 * each final outcome.
 */
package com.mobile.mbank.smartservice.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.http.AccountEvent.AccountEvent;
import com.mobile.mbank.smartservice.http.AccountEvent.ChangePassWordEvent;
import com.mobile.mbank.smartservice.http.AccountEvent.RefreshTokenEvent;
import com.mobile.mbank.smartservice.http.LoginRequestBean;
import com.mobile.mbank.smartservice.http.RequestManager;
import com.mobile.mbank.smartservice.http.RetrofitFactory;
import com.mobile.mbank.smartservice.model.AccountItem;
import com.mobile.mbank.smartservice.toos.AccountManager;
import com.mobile.mbank.smartservice.toos.TokenManager;
import com.mobile.mbank.smartservice.toos.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetPassWordActivity extends BaseActivity {
    /**
     * Intent extra key for the account name used in the change and refresh requests.
     */
    public static final String ACCOUNT = "Account";
    private EditText mNewPassWordEditText;
    private EditText mOldPasswordEditText;
    private EditText mConfirmPasswordEditText;
    private String mAccount;
    private String mOldPassword;
    private String mNewPassword;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pass_word);
        setTitle(R.string.account_change_password);
        EventBus.getDefault().register(this);
        mAccount = getIntent().getStringExtra(ACCOUNT);
        mNewPassWordEditText = (EditText) findViewById(R.id.newPassWord_edit_text);
        mOldPasswordEditText = (EditText) findViewById(R.id.oldPassWord_edit_text);
        mConfirmPasswordEditText = (EditText) findViewById(R.id.confirmPassWord_edit_text);
    }

    @Override
    public void setActionBar() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setpassword_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's confirm item starts the change request. The home item just closes the screen.
        if (item.getItemId() == R.id.sure) {
            onChangePassWord();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 修改密码的网络请求
     */
    public void onChangePassWord() {
        mOldPassword = mOldPasswordEditText.getText().toString();
        mNewPassword = mNewPassWordEditText.getText().toString();
        String confirmPassword = mConfirmPasswordEditText.getText().toString();
        // Checks run in a fixed order and stop at the first failure: old password empty, new
        // password empty, confirmation different, new equal to old. For example, an empty
        // confirmation with a filled new password gives the mismatch toast.
        if (TextUtils.isEmpty(mOldPassword)) {
            Toast.makeText(this, this.getString(R.string.login_change_old_password_empty), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mNewPassword)) {
            Toast.makeText(this, this.getString(R.string.login_change_new_password_empty), Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.equals(mNewPassword, confirmPassword)) {
            Toast.makeText(this, this.getString(R.string.login_change_password_inputs_different), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(mNewPassword, mOldPassword)) {
            Toast.makeText(this, this.getString(R.string.login_change_old_and_new_are_the_same), Toast.LENGTH_SHORT).show();
        } else {
            // The request goes to the server of the last logged-in account, so the base URL must
            // be set before the call is made.
            RetrofitFactory.setBaseUrl(AccountManager.getInstance().getLastLoginAccount(this).getServer());
            RequestManager.changePassWord(TokenManager.getTokenType(this) + " " + TokenManager.getAccessToken(this), mAccount, Utils.getMD5(mOldPassword), Utils.getMD5(mNewPassword));
            showProgressBar();
        }

    }


    private void showProgressBar() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void cancelProgressBar() {
        // Cancels whatever dialog showProgressBar last created.
        mProgressDialog.cancel();
    }

    /**
     * Handles account replies posted on the default EventBus while this activity is registered
     * between onCreate and onDestroy.
     */
    @Subscribe
    public void onEvent(AccountEvent event) {
        if (event.getEventType() == AccountEvent.EventType.CHANGE_PASS_WORD) {
            ChangePassWordEvent loginEvent = (ChangePassWordEvent) event;
            // On success the stored account is updated before the screen closes.
            if (loginEvent.result) {
                updateAccount();
                cancelProgressBar();
                finish();
            } else {
                switch (loginEvent.reason) {
                    // 401 is handled by refreshing the token. The dialog stays open because the
                    // request will be sent again after the refresh.
                    case 401:
                        refreshToken();
                        break;
                    // A 500 reply is reported as a wrong old password and a 600 reply as a network
                    // error; any other code gets the generic failure message.
                    case 500:
                        Toast.makeText(this, getString(R.string.login_fail_old_password_wrong), Toast.LENGTH_SHORT).show();
                        cancelProgressBar();
                        break;
                    case 600:
                        Toast.makeText(this, getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        cancelProgressBar();
                        break;
                    default:
                        Toast.makeText(this, getString(R.string.login_pass_word_fail), Toast.LENGTH_SHORT).show();
                        cancelProgressBar();
                        break;
                }

            }
        } else if (event.getEventType() == AccountEvent.EventType.REFRESH_TOKEN) {
            RefreshTokenEvent refreshTokenEvent = (RefreshTokenEvent) event;
            if (refreshTokenEvent.result) {
                // The new tokens are saved first, because the resent request reads its
                // authorization string from TokenManager.
                saveLoginData(refreshTokenEvent.response);
                RequestManager.changePassWord(TokenManager.getTokenType(this) + " " + TokenManager.getAccessToken(this), mAccount, Utils.getMD5(mOldPassword), Utils.getMD5(mNewPassword));
            } else {
                switch (refreshTokenEvent.reason) {
                    // If the refresh itself returns 401, the screen closes without a message.
                    case 401:
                        cancelProgressBar();
                        finish();
                        break;
                    default:
                        Toast.makeText(this, getString(R.string.login_pass_word_fail), Toast.LENGTH_SHORT).show();
                        cancelProgressBar();
                        break;
                }
            }
        }

    }

    /**
     * 更新帐号信息
     */
    private void updateAccount() {
        AccountItem accountItem = AccountManager.getInstance().getLastLoginAccount(this);
        // The locally stored password becomes the new plain input, not its MD5 hash, and is saved
        // through addOrUpdateAccount.
        accountItem.setPassword(mNewPassword);
        AccountManager.getInstance().addOrUpdateAccount(this, accountItem);
    }

    /**
     * 如果Token过期之后，保存重新获得的Token
     *
     * @param loginRequestBean
     */
    private void saveLoginData(LoginRequestBean loginRequestBean) {
        // Saves the access token, refresh token and token type from the refresh reply. These are
        // the values later requests read back through TokenManager.
        TokenManager.saveAccessToken(this, loginRequestBean.getAccess_token());
        TokenManager.saveRefreshToken(this, loginRequestBean.getRefresh_token());
        TokenManager.saveTokenType(this, loginRequestBean.getToken_type());
    }

    /**
     * 刷新Token
     */
    private void refreshToken() {
        // Sends the stored refresh token for this account. The result returns as a REFRESH_TOKEN
        // event in onEvent.
        RequestManager.refreshToken(mAccount, TokenManager.getRefreshToken(this));
    }

    @Override
    protected void fetchSyncData(String json) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so no more account events reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
