package com.mobile.mbank.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mobile.mbank.search.activity.SearchActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextSearchTest {

    /** Hot words, suggestions, two searches (NLP, then grouped results), a click log, an empty search. */
    @Test
    public void searchesFromTheHomePage() {
        SearchPhone p = new SearchPhone().startSearch(100, "index", "理财产品");
        assertTrue(p.top instanceof SearchActivity_);
        p.waitUntil(() -> p.shows("热门搜索") && p.shows("信用卡还款") && p.shows("搜索功能、产品和商品，例如：转账"));
        EditText edit = p.view(R.id.edit_search);

        edit.setText("转账");
        p.waitUntil(() -> p.shows("转账记录"));
        assertTrue(SearchPhone.requests("com.ifp.MP5998").get(0).contains("\"keyWord\":\"转账\""));
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the words' meaning (NLP) puts the transfer menu first, the gateway adds its menus and products
        p.waitUntil(() -> p.shows("功能") && p.shows("转账汇款") && p.shows("余额查询") && p.shows("季季盈理财"));
        assertTrue(SearchPhone.requests("com.ifp.MP5936").get(0).contains("\"keyWord\":\"转账汇款\""));
        p.tap("季季盈理财");
        SearchPhone.await(() -> SearchPhone.requests("com.ifp.MP6000").size() == 1);
        assertTrue(SearchPhone.requests("com.ifp.MP6000").get(0).contains("\"id\":\"P2\""));

        edit.setText("余额");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchPhone.await(() -> SearchPhone.requests("com.ifp.MP5936").size() == 2);
        assertTrue(SearchPhone.requests("com.ifp.MP5936").get(1).contains("\"keyWord\":\"余额查询\""));
        p.waitUntil(() -> p.texts().contains("功能 | 余额查询 | 智能推荐 | 转账汇款"));

        // an empty box searches the word the home page gave as its hint
        p.tap(p.view(R.id.img_search_clear_fm));
        p.waitUntil(() -> p.shows("热门搜索"));
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("理财产品", edit.getText().toString());
        SearchPhone.await(() -> SearchPhone.requests("com.ifp.MP5936").size() == 3);
        p.waitUntil(() -> p.texts().contains("功能 | 产品中心 | 智能推荐"));
        assertTrue(SearchPhone.requests("com.ifp.MP5936").get(2).contains("\"keyWord\":\"产品中心\""));
    }

    /** A word with a bracket is searched as it was typed, and the results show with it. */
    @Test
    public void searchesAWordWithABracket() {
        SearchPhone p = new SearchPhone().startSearch(100, "index", "理财产品");
        p.waitUntil(() -> p.shows("热门搜索"));
        EditText edit = p.view(R.id.edit_search);

        edit.setText("季季盈(");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        p.waitUntil(() -> p.shows("功能") && p.shows("季季盈理财"));
        assertTrue(SearchPhone.requests("com.ifp.MP5936").get(0).contains("\"keyWord\":\"季季盈(\""));
    }
}
