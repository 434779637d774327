/*
 * Lists the phone's contacts for selection. init reads the limit from the intent, loads contacts
 * from ContactsContract, and sorts them by letter with "#" last. It hands them to
 * ContactsSortAdapter and pre-checks any whose number is in the static usedContactList. confirm
 * turns the adapter's selection into a JSON array string and returns it. Both the back button and
 * the system back key return a cancel result. usedContactList is static and shared across
 * instances, so the caller sets it before starting the activity.
 */
package com.mobile.mbank.launcher.contacts;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mobile.mbank.common.api.activity.BaseActivity;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.contacts.bean.SortModel;
import com.pinyin4android.PinyinUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择联系人：按拼音首字母排序的通讯录，最多选 maxSeletedNum 个；已在使用的联系人预先选中。
 * 确定返回 isCheck=true 与所选联系人 data（[{name, phone}]），返回键返回 isCheck=false
 */
@EActivity(R.layout.activity_address)
public class AddressActivity extends BaseActivity {

    /**
     * Set by the caller before launch and kept until replaced; null means nothing is pre-checked.
     */
    private static JSONArray usedContactList;

    @ViewById(R.id.rv_address_contacts)
    RecyclerView recyclerView;
    @ViewById(R.id.tv_address_empty)
    TextView tvEmpty;

    private ContactsSortAdapter adapter;

    public static void setUsedContactList(JSONArray contactList) {
        usedContactList = contactList;
    }

    @AfterViews
    void init() {
        // Default when the extra is missing or not a number.
        int max = 1;
        try {
            // A missing extra gives parseInt(null), which also throws NumberFormatException, so
            // max stays 1; "3" gives 3.
            max = Integer.parseInt(getIntent().getStringExtra("maxSeletedNum"));
        } catch (NumberFormatException e) {
            // one contact by default
        }
        adapter = new ContactsSortAdapter(this, max);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        List<SortModel> contacts = loadContacts();
        // The adapter gets its list before the loop below, which toggles by index into this same
        // sorted list.
        adapter.updateRecyclerView(contacts);
        for (int i = 0; i < contacts.size(); i++) {
            if (isUsed(contacts.get(i).number)) {
                // Index i refers to the same position in the adapter's list, since both use the
                // sorted contacts.
                adapter.toggleChecked(i);
            }
        }
        tvEmpty.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<SortModel> loadContacts() {
        List<SortModel> list = new ArrayList<>();
        // Phone.CONTENT_URI yields one row per phone number, so a contact with two numbers appears
        // twice; column 0 is the name and column 1 the number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Spaces are removed, so "138 0000 1111" becomes "13800001111"; a null number
                // becomes "".
                String number = cursor.getString(1) == null ? "" : cursor.getString(1).replace(" ", "");
                String pinyin = TextUtils.isEmpty(name) ? "" : PinyinUtil.toPinyin(this, name).toUpperCase();
                // The first character is kept only if it is A to Z. So pinyin "ZHANG" gives "Z",
                // and an empty name or a leading digit gives "#".
                String letter = pinyin.length() > 0 && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z' ? pinyin.substring(0, 1) : "#";
                list.add(new SortModel(name, number, letter));
            }
            cursor.close();
        }
        // Collections.sort is stable, so contacts with the same letter keep the cursor's order.
        Collections.sort(list, new Comparator<SortModel>() {
            @Override
            public int compare(SortModel a, SortModel b) {
                // If both or neither letter is "#", the letters are compared as strings; otherwise
                // "#" sorts after. So ("#", "A") returns 1.
                return "#".equals(a.sortLetters) == "#".equals(b.sortLetters) ? a.sortLetters.compareTo(b.sortLetters)
                        : "#".equals(a.sortLetters) ? 1 : -1;
            }
        });
        return list;
    }

    /**
     * Exact string match against each entry's "phone", so a stored number with spaces never
     * matches the space-free numbers above; null entries are skipped.
     */
    private boolean isUsed(String number) {
        if (usedContactList != null) {
            for (int i = 0; i < usedContactList.size(); i++) {
                JSONObject used = usedContactList.getJSONObject(i);
                if (used != null && TextUtils.equals(number, used.getString("phone"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Click(R.id.tv_address_confirm)
    void confirm() {
        JSONArray data = new JSONArray();
        // Each selected contact becomes {name, phone}; an empty selection still returns "[]" with
        // isCheck=true.
        for (SortModel model : adapter.getSelectedList()) {
            JSONObject contact = new JSONObject();
            contact.put("name", model.name);
            contact.put("phone", model.number);
            data.add(contact);
        }
        // The array is passed as a JSON string under "data", not as a parcelable.
        setResult(RESULT_OK, new Intent().putExtra("isCheck", true).putExtra("data", data.toJSONString()));
        finish();
    }

    @Click(R.id.tv_address_back)
    void back() {
        // Goes through onBackPressed so the button and the system back key set the same cancel
        // result.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        setResult(RESULT_CANCELED, new Intent().putExtra("isCheck", false));
        super.onBackPressed();
    }
}
