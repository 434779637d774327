/*
 * Calls the services that the search bundle registers with the framework, as other bundles would:
 * words for search boxes, hot function words, the semantic word list, and the full menu list. Each
 * test starts a SearchPhone, which resets the singletons and runs startup until the menus are
 * cached. Results arrive through callbacks, so they are collected in lists and polled with
 * SearchPhone.await. The last test points gateway.dir at an empty folder to check the fallbacks,
 * and the property is cleared after each test.
 */
package com.mobile.mbank.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alipay.mobile.framework.MicroApplicationContext;
import com.mobile.mbank.common.api.Listener.AllMenuGetListener;
import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.service.AllMenuGetServer;
import com.mobile.mbank.search.api.model.Mp5937Result;
import com.mobile.mbank.search.api.model.SearchTagBean;
import com.mobile.mbank.search.api.service.SearchFunctionWordsListener;
import com.mobile.mbank.search.api.service.SearchListener;
import com.mobile.mbank.search.api.service.SearchService;
import com.mobile.mbank.search.model.MenuListBean;
import com.mobile.mbank.common.api.data.AppCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void gatewayBack() {
        System.clearProperty("gateway.dir");
    }

    /** What the other bundles ask the search bundle for: words for their search boxes and the menus. */
    @Test
    public void givesWordsAndMenus() {
        // The constructor returns only once startup has put the menu list in the cache, so the
        // lookup below finds it.
        new SearchPhone();
        assertEquals("/ynet_product_center/index.html",
                AppCache.getInstance().getObject(MenuListBean.class).menuList.get("产品中心").menu_link);
        SearchService search = MicroApplicationContext.get().findServiceByInterface(SearchService.class.getName());
        // The four requests answer in any order, so each value is identified by its type or
        // content rather than its position.
        final List<Object> got = new ArrayList<>();
        // The index page's box gets a word chosen at random.
        search.getRandomWord(got::add, "index");
        search.getDefaultWords(got::add, "my");
        search.getFunctionWords(new SearchFunctionWordsListener() {
            @Override
            public void onSearchFunctionWords(Mp5937Result result, String[] hotWords, String[] defaultWords) {
                got.add(hotWords);
            }

            @Override
            public void onSearchFunctionWordsError() {
            }
        }, "lifeservice");
        search.getSearchWordList(new SearchListener() {
            @Override
            public void onSearchResult(SearchTagBean response) {
                got.add(response);
            }

            @Override
            public void onError() {
            }
        });
        // Waits until all four callbacks have run.
        SearchPhone.await(() -> got.size() == 4);
        // The pick is random, so either of the index page's possible words passes.
        assertTrue(got.toString(), got.contains("转账") || got.contains("理财产品"));
        assertTrue(got.contains("余额"));
        // The lifeservice page's hot words form an array of two entries, beginning with the
        // bookkeeping word.
        assertTrue(got.stream().anyMatch(o -> o instanceof String[] && ((String[]) o).length == 2 && "记账本".equals(((String[]) o)[0])));
        assertTrue(got.stream().anyMatch(o -> o instanceof SearchTagBean && ((SearchTagBean) o).semanticWordsList.size() == 4));
        // With a one-element array the random pick can only be that element.
        assertEquals("还款", search.getRandomWord(new String[]{"还款"}));

        AllMenuGetServer menus = MicroApplicationContext.get().findServiceByInterface(AllMenuGetServer.class.getName());
        final List<List<AppMenuBean>> lists = new ArrayList<>();
        // The method name is spelled as the interface declares it.
        menus.gerAllMenuList(new AllMenuGetListener() {
            @Override
            public void onAllMenuResult(List<AppMenuBean> menuList) {
                lists.add(menuList);
            }

            @Override
            public void onAllMenuError() {
            }
        });
        SearchPhone.await(() -> lists.size() == 1);
        assertEquals(6, lists.get(0).size());
        // The no-argument overload returns at once from what the call above cached, giving the
        // same six menus.
        assertEquals(6, menus.gerAllMenuList().size()); // now from the cache
    }

    /** Menus asked for signed out and answered after the sign-in stay the signed-out ones: the signed-in
     *  menus are then asked for. */
    @Test
    public void keepsMenusOfTheStateTheyWereAskedIn() {
        new SearchPhone();
        AllMenuGetServer menus = MicroApplicationContext.get().findServiceByInterface(AllMenuGetServer.class.getName());
        final List<List<AppMenuBean>> lists = new ArrayList<>();
        AllMenuGetListener listener = new AllMenuGetListener() {
            @Override
            public void onAllMenuResult(List<AppMenuBean> menuList) {
                lists.add(menuList);
            }

            @Override
            public void onAllMenuError() {
            }
        };
        // Asked while signed out, since SearchPhone starts with no user.
        menus.gerAllMenuList(listener);
        // The user is set before the first answer has been handled.
        AppCache.getInstance().setUserBean(new UserBean()); // signs in while the menus are on their way
        SearchPhone.await(() -> lists.size() == 1);
        // Asked again now that a user is set.
        menus.gerAllMenuList(listener);
        SearchPhone.await(() -> lists.size() == 2);
        // The log holds exactly one com.ifp.MP5178 request over both calls, so that operation was
        // sent only once.
        assertEquals(1, SearchPhone.requests("com.ifp.MP5178").size());
    }

    /** Without the gateway's words a search box still gets a word, and the menu listener its error. */
    @Test
    public void fallsBackWhenTheGatewayFails() throws Exception {
        // Set before SearchPhone so that startup also finds no answer files.
        System.setProperty("gateway.dir", tmp.newFolder("gateway").getAbsolutePath());
        new SearchPhone();
        SearchService search = MicroApplicationContext.get().findServiceByInterface(SearchService.class.getName());
        final List<String> words = new ArrayList<>();
        search.getRandomWord(words::add, "index");
        final List<String> errors = new ArrayList<>();
        AllMenuGetServer menus = MicroApplicationContext.get().findServiceByInterface(AllMenuGetServer.class.getName());
        menus.gerAllMenuList(new AllMenuGetListener() {
            @Override
            public void onAllMenuResult(List<AppMenuBean> menuList) {
                errors.add("result");
            }

            @Override
            public void onAllMenuError() {
                errors.add("error");
            }
        });
        SearchPhone.await(() -> words.size() == 1 && errors.size() == 1);
        // Without an answer the index box still gets the plain search word.
        assertEquals("搜索", words.get(0));
        assertEquals("error", errors.get(0));
        // The failed call cached nothing, so the cached overload returns null.
        assertEquals(null, menus.gerAllMenuList());
    }
}
