/*
 * Keeps a history of AccountItem entries, plus the last logged-in account, in the default shared
 * preferences as JSON under keys taken from string resources. Each change reads the whole list
 * with getAccounts, edits it in memory and writes it back through updateAccounts, so the stored
 * JSON array is the only state. Entries are matched by account name, and because the singleton
 * holds no fields, every call needs a Context.
 */
package com.mobile.mbank.smartservice.toos;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.model.AccountItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理保存在本地的登录数据.
 */
public class AccountManager {
    /**
     * Created on the first getInstance call; it carries no data, so all state lives in
     * preferences.
     */
    private static AccountManager sAccountManager;

    private AccountManager() {

    }

    public static AccountManager getInstance() {
        if (sAccountManager == null) {
            sAccountManager = new AccountManager();
        }
        return sAccountManager;
    }

    /**
     * Replaces the entry with the same account name in place, keeping the list order, or appends
     * the item at the end. For example, saving "alice" over [bob, alice] writes [bob, alice'], and
     * saving "carol" writes [bob, alice, carol]. Exceptions are printed and not passed on.
     */
    public void addOrUpdateAccount(Context context, AccountItem accountItem) {
        try {
            List<AccountItem> currentAccountItemList = getAccounts(context);
            List<AccountItem> updateAccountItemList = new ArrayList<AccountItem>();
            boolean accountExists = false;
            for (int i = 0; i < currentAccountItemList.size(); i++) {
                AccountItem item = currentAccountItemList.get(i);
                // TextUtils.equals treats two nulls as equal, and if a name appears more than
                // once, every matching position gets the new item.
                if (TextUtils.equals(accountItem.getAccount(), item.getAccount())) {
                    accountExists = true;
                    updateAccountItemList.add(accountItem);
                } else {
                    updateAccountItemList.add(item);
                }
            }
            if (!accountExists) {
                updateAccountItemList.add(accountItem);
            }
            updateAccounts(context, updateAccountItemList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the result of updateAccounts, so true means the list was written, even when no entry
     * matched.
     */
    public boolean deleteAccount(Context context, AccountItem accountItem) {
        List<AccountItem> accountItemList = getAccounts(context);
        for (int i = 0; i < accountItemList.size(); i++) {
            AccountItem item = accountItemList.get(i);
            if (TextUtils.equals(accountItem.getAccount(), item.getAccount())) {
                accountItemList.remove(i);
            }
        }
        boolean deleteSuccess = updateAccounts(context, accountItemList);
        return deleteSuccess;
    }

    /**
     * Each item is turned into a string by toJSONString and parsed back into a JSONObject; a
     * JSONException stops the write and returns false. apply() writes to disk asynchronously, so
     * true means the change is in the in-memory preferences.
     */
    private boolean updateAccounts(Context context, List<AccountItem> accountItemList) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (AccountItem item : accountItemList) {
                jsonArray.put(new JSONObject(item.toJSONString()));
            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferences.edit().putString(context.getString(R.string.setting_account_history_list), jsonArray.toString()).apply();

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Never returns null: the result is a new list, and it is empty when nothing is stored.
     */
    public List<AccountItem> getAccounts(Context context) {
        List<AccountItem> accountItemList = new ArrayList<AccountItem>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String accountListStr = sharedPreferences.getString(context.getString(R.string.setting_account_history_list), null);
        if (accountListStr != null) {
            try {
                JSONArray jsonArray = new JSONArray(accountListStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    accountItemList.add(new AccountItem(jsonObject));
                }
            } catch (JSONException e) {
            }
        }
        return accountItemList;
    }

    /**
     * Returns null when no value is stored, the value is empty, or it is not valid JSON.
     */
    public AccountItem getLastLoginAccount(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String accountStr = sharedPreferences.getString(context.getString(R.string.setting_last_login_account), null);
        if (!TextUtils.isEmpty(accountStr)) {
            try {
                JSONObject jsonObject = new JSONObject(accountStr);
                return new AccountItem(jsonObject);
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * Passing null removes the stored last account instead of writing one; this entry is kept
     * apart from the history list.
     */
    public void setLastLoginAccount(Context context, AccountItem accountItem) {
        if (accountItem == null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(context.getString(R.string.setting_last_login_account)).apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.setting_last_login_account), accountItem.toJSONString()).apply();
        }
    }
}
