/*
 * Hosts a search bar and a SearchResultFragment, and forwards the search text to the fragment.
 * onCreate turns off the enter animation and the fullscreen flag. It then reuses the fragment
 * already in result_container, or adds a new one carrying the intent's menu_code. Once the views
 * are injected, an editor action listener sends the trimmed text to the fragment when the
 * keyboard's search key is pressed. The activity registers itself as the fragment's callback, and
 * its callback methods do nothing.
 */
package com.mobile.mbank.launcher.fragment.newsearch;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.activity.BaseSyncActivity;
import com.mobile.mbank.common.api.fragment.BackHandleInterface;
import com.mobile.mbank.common.api.fragment.BasePresenterFragment;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.utils.CommonUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_search)
public class NewsSearchActivity extends BaseSyncActivity implements BackHandleInterface, SearchResultFragment.DangwunNewsCallback{
    @ViewById(R.id.im_back)
    RelativeLayout back;
    @ViewById(R.id.searchbar)
    EditText searchView;
    SearchResultFragment searchResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0,0);
        // The flag is cleared before super.onCreate, so the window starts without fullscreen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void fetchSyncData(String syncKey) {

    }

    @AfterViews
    void attachSearchAction() {
        // Calling the click handler directly installs the search listener without waiting for a
        // tap on the bar.
        ViewClick(searchView);
    }

    @Click({R.id.im_back, R.id.searchbar})
    void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.searchbar:
                // The search action listener is attached once the views are injected. Each click
                // replaces it with a new one.
                searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean flag = false;
                        // Only the search key is handled, and it returns true to consume the
                        // action; other actions return false and keep their default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            //隐藏软键盘
                            CommonUtil.hideKeyboard(searchView);
                            // Because of the trim, input of only spaces is sent as an empty
                            // string.
                            String temp = searchView.getText().toString().trim();
                            doSearch(temp);
                            //请求数据
                            flag = true;
                        }
                        return flag;
                    }
                });
                break;
        }
    }
    private void initView(){
        // After the activity is recreated, the fragment manager already holds the fragment, so it
        // is reused instead of adding a second copy. The callback is set again because it is a
        // plain field on the new instance.
        if (getSupportFragmentManager().findFragmentById(R.id.result_container) instanceof SearchResultFragment) {
            searchResultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.result_container);
            searchResultFragment.setCallBack(this);
            return;
        }
        // The underscore subclass is the one AndroidAnnotations wires with the layout and the
        // @ViewById fields.
        searchResultFragment = new SearchResultFragment_();
        Bundle bundle=new Bundle();
        // The fragment reads menu_code back in init and sends it as parent_menu_code; a missing
        // extra gives null.
        bundle.putString("menu_code",getIntent().getStringExtra("menu_code"));
        searchResultFragment.setArguments(bundle);
        searchResultFragment.setCallBack(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.result_container, searchResultFragment).commit();
    }

    private void doSearch(String code){
        if(searchResultFragment!=null){
            searchResultFragment.doSearch(code);
        }
    }

    @Override
    public void onSelectedFragment(BasePresenterFragment selectedFragment) {

    }

    @Override
    public void Refreshfinish(String namespace) {

    }

    @Override
    public void LoadmoreFinish(String namespace) {

    }
}
