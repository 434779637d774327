/*
 * Drives the voice search screen through a SearchPhone helper under Robolectric. A search is
 * started, the microphone is allowed, and then each spoken or tapped phrase is checked against the
 * text shown and the H5 page URL started next. The signed-in user goes into the AppCache singleton
 * before the search starts. Requests are looked up by transaction code, so the payee book fetch
 * can be counted across phrases.
 */
package com.mobile.mbank.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.search.activity.SoundSearchActivity_;
import com.mobile.mbank.search.api.model.SearchTagBean;
import com.mobile.mbank.search.model.SoundSearchBean;
import com.mobile.mbank.search.util.TipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceSearchTest {

    /** A tip tapped and a phrase open their menus, a transfer goes to the payee found, nothing heard, help. */
    @Test
    public void talksToTheAssistant() {
        SearchPhone p = new SearchPhone();
        AppCache.getInstance().setUserBean(new UserBean()); // signed in before (the sign-in is the launcher's)
        p.startSearch(101, "index", null).allowMicrophone();
        // The check names the underscore class, so the screen must be started as that class.
        assertTrue(p.top instanceof SoundSearchActivity_);
        // The test waits for both the tip heading and the balance tip, so the tap below finds a
        // laid-out tip.
        p.waitUntil(() -> p.shows("您可以试着说") && p.shows("查询余额"));

        // A tapped tip acts like a spoken phrase: the reply names the page, and its path is the
        // next activity started.
        p.tap("查询余额");
        p.waitUntil(() -> p.shows("打开“余额查询”"));
        assertEquals("/ynet_account/balance/index.html", SearchPhone.h5Url(p.started()));

        p.say("打开产品中心");
        p.waitUntil(() -> p.shows("打开产品中心") && p.shows("打开“产品中心”"));
        // The path must match exactly, with no query attached.
        assertEquals("/ynet_product_center/index.html", SearchPhone.h5Url(p.started()));

        // The amount comes from the phrase, and the payee name and account come from the payee
        // book. The expected string's separators, including the doubled ampersand, are matched
        // literally.
        p.say("给张三转账100元");
        p.waitUntil(() -> p.shows("正在为您打开转账页面"));
        assertEquals(1, SearchPhone.requests("com.ifp.TC0009").size());
        String transfer = SearchPhone.h5Url(p.started());
        assertTrue(transfer, transfer.startsWith("/ynet_new_transfer/bankTransfer/index.html?tradeAmount=100&")
                && transfer.contains("payeeAccountName=张三&&payeeAccount=6222020200001234&resflag=fromVoice"));

        // An empty utterance gives the ask-again message instead of a page.
        p.say("");
        p.waitUntil(() -> p.shows("没有听清，请再说一遍"));

        p.tap(p.view(R.id.iv_question));
        // The popup appears later, so the latest popup window is polled for before its content is
        // read.
        SearchPhone.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SearchPhone.await(() -> SearchPhone.shows(help.getContentView(), "给张三转账100元"));
        assertTrue(SearchPhone.shows(help.getContentView(), "按住下方按钮说出您要办理的业务"));
    }

    /** The assistant's tips started again with fewer than five words after a longer list show those words. */
    @Test
    public void tipsStartedAgainWithFewerWordsShowThem() {
        // One TipView gets both lists, so the second start has to replace what the first laid out.
        TipView tips = new TipView(new SearchPhone().top);
        // The first list has six words and the second has one. The single word must still show
        // after a list longer than five.
        for (String words : new String[]{"[{name:'a'},{name:'b'},{name:'c'},{name:'d'},{name:'e'},{name:'f'}]", "[{name:'转账'}]"}) {
            SoundSearchBean bean = new SoundSearchBean();
            // fastjson parses the single-quoted JSON into the word beans.
            bean.semanticWordsList = JSON.parseArray(words, SearchTagBean.SemanticWordsListBean.class);
            tips.start(bean);
        }
        assertTrue(SearchPhone.shows(tips, "转账"));
    }

    /** Payees are found by a name that contains the other or by the same pinyin initials; several ask
     *  which, none says so. */
    @Test
    public void findsPayees() {
        SearchPhone p = new SearchPhone();
        AppCache.getInstance().setUserBean(new UserBean());
        p.startSearch(101, "index", null).allowMicrophone();
        p.waitUntil(() -> p.shows("您可以试着说"));

        p.say("给李四转账50元");
        // Two payees match, so a chooser lists each with its account tail.
        p.waitUntil(() -> p.shows("找到多个收款人，请选择") && p.shows("李四") && p.shows("李思") && p.shows("尾号8765"));
        // Tapping the second payee puts its account, not the first's, into the URL, with amount
        // 50.
        p.tap("李思");
        assertTrue(SearchPhone.h5Url(p.started()).contains("tradeAmount=50&&payeeAccountName=李思&&payeeAccount=6217000000008765&"));

        // A transfer phrase with no name matches no payee.
        p.say("我要转账");
        p.waitUntil(() -> p.shows("没有找到该收款人"));
        assertEquals(1, SearchPhone.requests("com.ifp.TC0009").size()); // the payee book is fetched once
    }
}
