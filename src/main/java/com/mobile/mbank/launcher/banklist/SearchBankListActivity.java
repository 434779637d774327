/*
 * Loads the bank list once and filters it locally as the user types. init sets up an empty
 * ArrayAdapter and a TextWatcher, then requests MP5042 through RpcTaskHelper behind a progress
 * dialog. The response body is parsed into BankListBodyBean and appended to banks. showBanks
 * rebuilds the adapter from banks after loading and after every edit, so banks is the full list
 * and the adapter holds only the matches. A tapped row is returned to the caller as a Parcelable
 * and the activity closes.
 */
package com.mobile.mbank.launcher.banklist;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mobile.mbank.common.api.activity.BaseActivity;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行：银行列表（MP5042）可按名称、拼音或首字母搜索，选中后返回 bankinfo
 */
@EActivity(R.layout.activity_search_bank_list)
public class SearchBankListActivity extends BaseActivity {

    @ViewById(R.id.et_bank_search)
    EditText etSearch;
    @ViewById(R.id.lv_bank_list)
    ListView listView;
    @ViewById(R.id.tv_bank_empty)
    TextView tvEmpty;

    /**
     * Full list from the server; showBanks only reads it.
     */
    private final List<BankListBodyBean.NewBankListBean> banks = new ArrayList<>();
    private ArrayAdapter<BankListBodyBean.NewBankListBean> adapter;

    @AfterViews
    void init() {
        // The adapter gets its own new list, so clear and add in showBanks never change banks.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<BankListBodyBean.NewBankListBean>());
        listView.setAdapter(adapter);
        // The empty view shows whenever the adapter has no rows: while loading, after a failure,
        // or when nothing matches.
        listView.setEmptyView(tvEmpty);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters on every edit, using the whole current text.
                showBanks();
            }
        });
        // The dialog stays until onResponse or onFailure dismisses it.
        showProgressDialog();
        RpcTaskHelper.getInstance().performTask(RpcRequestModel.getMp5042Request(), JSONObject.class, new IResponseCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDialog();
                // A null response or missing body leaves banks empty, but showBanks still runs so
                // the empty view appears.
                JSONObject body = response == null ? null : response.getJSONObject("body");
                BankListBodyBean bean = body == null ? null : body.toJavaObject(BankListBodyBean.class);
                if (bean != null && bean.bankList != null) {
                    banks.addAll(bean.bankList);
                }
                showBanks();
            }

            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                // Shows the server's message in the empty view, or a fixed fallback when it is
                // empty; banks stays empty, so that view is what the user sees.
                tvEmpty.setText(TextUtils.isEmpty(message) ? "银行列表获取失败" : message);
            }
        });
    }

    /** 显示名称、拼音或首字母包含搜索内容的银行 */
    private void showBanks() {
        // Trimmed and lower-cased here, and contains lower-cases each field, so matching ignores
        // case. For example, typing "ZG " gives "zg", which matches firstAllHead "ZGYH".
        String key = etSearch.getText().toString().trim().toLowerCase();
        adapter.clear();
        for (BankListBodyBean.NewBankListBean bank : banks) {
            // An empty key shows every bank; otherwise a match in the name, pinyin or initials is
            // enough.
            if (key.isEmpty() || contains(bank.bankName, key) || contains(bank.pinyin, key) || contains(bank.firstAllHead, key)) {
                adapter.add(bank);
            }
        }
    }

    private static boolean contains(String text, String key) {
        // A null field never matches.
        return text != null && text.toLowerCase().contains(key);
    }

    @ItemClick(R.id.lv_bank_list)
    void bankClicked(BankListBodyBean.NewBankListBean bank) {
        // The bank goes in as a Parcelable under "bankinfo", which the caller reads from the
        // result Intent.
        setResult(RESULT_OK, new Intent().putExtra("bankinfo", bank));
        finish();
    }

    @Click(R.id.tv_bank_back)
    void back() {
        finish();
    }
}
