/*
 * Edits one stored account that arrives as a JSON string extra under PARAM_ACCOUNT. onCreate
 * parses it into an AccountItem and fills four edit fields from it. On back, an empty server field
 * blocks leaving; otherwise any difference in password, server or app key prompts to save through
 * AccountManager before finishing. Only those three fields are compared and written back, while
 * the account text is just displayed. onAccountDelete asks for confirmation and closes only if
 * AccountManager reports that the deletion succeeded.
 */
package com.mobile.mbank.smartservice.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.model.AccountItem;
import com.mobile.mbank.smartservice.toos.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :账号详情
 */

public class AccountConfigActivity extends BaseActivity {

    /**
     * Intent extra key; its value must be the account serialized as a JSON object string so it can
     * be parsed in onCreate.
     */
    public static final String PARAM_ACCOUNT = "paramAccount";
    private EditText mAccountEditText;
    private EditText mPasswordEditText;
    private EditText mServerEditText;
    private EditText mAppKeyEditText;
    private AccountItem mAccountItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accoun_config);
        try {
            mAccountItem = new AccountItem(new JSONObject(getIntent().getStringExtra(PARAM_ACCOUNT)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTitle(R.string.account_config_title);
        mAccountEditText = (EditText) findViewById(R.id.account_edit_text);
        mPasswordEditText = (EditText) findViewById(R.id.password_edit_text);
        mServerEditText = (EditText) findViewById(R.id.server_edit_text);
        mAppKeyEditText = (EditText) findViewById(R.id.app_key_edit_text);
        // The fields are preloaded from the stored item, which lets onBackPressed detect edits by
        // comparing the field text with it.
        mAccountEditText.setText(mAccountItem.getAccount());
        mPasswordEditText.setText(mAccountItem.getPassword());
        mServerEditText.setText(mAccountItem.getServer());
        mAppKeyEditText.setText(mAccountItem.getAppKey());
    }

    /**
     * 无同步数据模块
     *
     * @param s
     */
    @Override
    protected void fetchSyncData(String s) {

    }

    @Override
    public void setActionBar() {

    }

    /**
     * Back does not leave while the server field is empty: a short toast is shown and the screen
     * stays open.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(mServerEditText.getText().toString())) {
            Toast.makeText(this, getString(R.string.service_address_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        //如果账号资料有修改，询问是否保存
        if (!TextUtils.equals(mAccountItem.getPassword(), mPasswordEditText.getText().toString()) ||
                !TextUtils.equals(mAccountItem.getServer(), mServerEditText.getText().toString()) ||
                !TextUtils.equals(mAccountItem.getAppKey(), mAppKeyEditText.getText().toString())) {
            // If a stored value is null, an untouched empty field still counts as changed, since
            // TextUtils.equals(null, "") is false, so the save dialog appears.
            new AlertDialog.Builder(this).setMessage("账号已经修改，确定保存么？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Copies the three edited fields onto the same item, then hands it to
                    // AccountManager to add or replace it, confirms with a toast and closes.
                    mAccountItem.setPassword(mPasswordEditText.getText().toString());
                    mAccountItem.setServer(mServerEditText.getText().toString());
                    mAccountItem.setAppKey(mAppKeyEditText.getText().toString());
                    AccountManager.getInstance().addOrUpdateAccount(AccountConfigActivity.this, mAccountItem);
                    Toast.makeText(AccountConfigActivity.this, "账号修改成功!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel discards the edits and leaves the screen without saving anything.
                    finish();
                }
            }).show();
        } else {
            // Nothing differs from the stored item, so the screen closes directly without a
            // dialog.
            finish();
        }
    }

    /**
     * Deletion runs only after the user confirms; the negative button has a null listener, so it
     * only dismisses the dialog.
     */
    public void onAccountDelete(View v) {
        new AlertDialog.Builder(AccountConfigActivity.this).setMessage("确定删除账号么？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The screen closes only when deleteAccount returns true; on false it stays open
                // with a long toast, so the user can try again.
                if (AccountManager.getInstance().deleteAccount(AccountConfigActivity.this, mAccountItem)) {
                    finish();
                } else {
                    Toast.makeText(AccountConfigActivity.this, "账号删除失败！", Toast.LENGTH_LONG).show();
                }
            }
        }).setNegativeButton("取消", null).show();
    }

}
