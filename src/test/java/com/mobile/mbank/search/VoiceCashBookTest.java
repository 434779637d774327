/*
 * Drives the voice bookkeeping screen, opened with launch type 102 and no hint. The microphone is
 * allowed, each spoken sentence comes through the speech.input property that say sets, and started
 * H5 pages are read from their intent's url. One parsed expense, a sentence that is no entry,
 * empty speech and manual entry are checked in turn.
 */
package com.mobile.mbank.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.mobile.mbank.search.activity.SoundCashBookActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceCashBookTest {

    /** A spoken expense fills the bookkeeping page; words that are no entry get the example; manual entry. */
    @Test
    public void keepsAccountsByVoice() {
        SearchPhone p = new SearchPhone().startSearch(102, "index", null).allowMicrophone();
        assertTrue(p.top instanceof SoundCashBookActivity_);
        p.waitUntil(() -> p.shows("今天午饭花了30元餐饮"));

        p.say("今天午饭花了30元餐饮");
        p.waitUntil(() -> p.shows("今天午饭花了30元餐饮") && p.shows("记账"));
        // Each parsed field goes into the page address as an encoded parameter: the amount 30,
        // then the type, category, time and remark.
        assertEquals("/ynet_bookkeeping_book/cashbook/voice_cashbook.html?amount=30&expendType=" + Uri.encode("支出")
                + "&category=" + Uri.encode("餐饮") + "&time=" + Uri.encode("今天") + "&remarks=" + Uri.encode("记账"),
                SearchPhone.h5Url(p.started()));

        p.say("明天天气怎么样");
        p.waitUntil(() -> p.shows("您可以这样说：“午饭花了30元”"));

        // Empty speech gets the ask-again prompt instead of the example.
        p.say("");
        p.waitUntil(() -> p.shows("没有听清，请再说一遍"));

        p.tap(p.view(R.id.ic_title_right));
        assertEquals("/ynet_bookkeeping_book/cashbook/manual_accounting.html", SearchPhone.h5Url(p.started()));
        p.tap(p.view(R.id.iv_close));
        assertTrue(p.top.isFinishing());
    }
}
