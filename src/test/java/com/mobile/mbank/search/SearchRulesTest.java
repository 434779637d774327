/*
 * Checks two search screen rules: which page shows for an empty, failed or meaning-matched search,
 * and how history is kept for each entry page. The first test copies the gateway answer files to a
 * temporary folder and points gateway.dir there. That lets it replace one answer and later delete
 * it while running. History is checked by finishing and destroying the screen and then starting
 * the search app again.
 */
package com.mobile.mbank.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mobile.mbank.search.activity.SearchActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs after each test so a folder that is deleted with the temporary folder is never read by
     * a later test.
     */
    @After
    public void gatewayBack() {
        System.clearProperty("gateway.dir");
    }

    /** Nothing found shows the empty page with recommended menus; a failed search shows the error page,
     *  unless the words' meaning named a menu, which is then shown alone. */
    @Test
    public void showsEmptyAndErrorPages() throws Exception {
        File gateway = tmp.newFolder("gateway");
        // Every answer file is copied, so all calls other than the replaced search still get their
        // usual answers.
        for (File f : new File("src/test/resources/gateway").listFiles()) {
            Files.copy(f.toPath(), new File(gateway, f.getName()).toPath());
        }
        File results = new File(gateway, "com.ifp.MP5936.json");
        // An answer with zero pages is a successful search that found nothing, which leads to the
        // empty page rather than the error page.
        Files.write(results.toPath(), "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"pages\":\"0\"}}".getBytes(StandardCharsets.UTF_8));
        // Set before SearchPhone starts the app, so startup loading already reads this folder.
        System.setProperty("gateway.dir", gateway.getAbsolutePath());
        SearchPhone p = new SearchPhone().startSearch(100, "index", "理财产品");
        p.waitUntil(() -> p.shows("热门搜索"));
        EditText edit = p.view(R.id.edit_search);

        edit.setText("天气");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        p.waitUntil(() -> p.shows("找不到与\"天气\"匹配的内容") && p.shows("推荐功能") && p.shows("信用卡还款"));

        // With the search answer gone the next search fails; assertTrue makes sure the file really
        // was removed.
        assertTrue(results.delete());
        edit.setText("明天");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        p.waitUntil(() -> p.shows("请检查网络或稍后重试"));

        edit.setText("余额");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search still has no answer, yet the menu named by the word's meaning is shown alone
        // as the last texts on screen.
        p.waitUntil(() -> p.texts().endsWith("功能 | 余额查询 | 智能推荐"));
    }

    /** Each entry page keeps its own history: the latest word first, each word once, at most ten. */
    @Test
    public void keepsHistoryPerPage() {
        SearchPhone p = new SearchPhone().startSearch(100, "index", "理财产品");
        SearchActivity search = (SearchActivity) p.top;
        p.waitUntil(() -> p.shows("热门搜索"));
        // Eleven words, one more than the limit of ten.
        for (int i = 1; i <= 11; i++) {
            search.onRecordClickTagName("词" + i); // as a tapped result row reports its words
        }
        // Repeating a word moves it to the front instead of adding it twice.
        search.onRecordClickTagName("词5");
        p.tap(p.view(R.id.fm_search_cancle));
        // Destroys the screen, so the history seen next must have outlived it.
        p.finish();

        p.startSearch(100, "index", "理财产品");
        p.waitUntil(() -> p.shows("搜索历史"));
        // Trace: after eleven words the oldest one is dropped, leaving words 11 down to 2. Moving
        // word 5 to the front gives 5, 11, 10, 9, 8, 7, 6, 4, 3, 2, which is ten entries.
        assertTrue(p.texts(), p.texts().contains("搜索历史 | 词5 | 词11 | 词10 | 词9 | 词8 | 词7 | 词6 | 词4 | 词3 | 词2"));
        assertFalse(p.shows("词1"));
        p.tap(p.view(R.id.fm_search_cancle));
        p.finish();

        // Another entry page, "my", shows no history section even though the index page has one.
        p.startSearch(100, "my", "余额");
        p.waitUntil(() -> p.shows("热门搜索"));
        assertFalse(p.shows("搜索历史"));
    }
}
