/*
 * Robolectric tests that turn JSON floor lists into rows of TemplateAdapter inside a RecyclerView.
 * Each test checks which per-floor adapter each row got, read from the view tag
 * R.id.template_group_adapter, and what the row's views show. setUp initialises
 * MicroApplicationContext and LauncherApplicationAgent before building the host Activity. render
 * then parses the list with fastjson, attaches the adapter, loads the data and drains the main
 * looper before the assertions read rows. The helpers floor, assertFloors and text read from rows
 * that are already laid out, and logged searches ShadowLog for the click tests.
 */
package com.mobile.mbank.template.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mobile.mbank.template.api.ad.adapter.TemplateAdCarouselAdapter;
import com.mobile.mbank.template.api.ad.util.TemplateAdCarouselFactory;
import com.mobile.mbank.template.api.banner.adapter.TemplateBannerAdapter;
import com.mobile.mbank.template.api.common.adapter.TemplateAdapter;
import com.mobile.mbank.template.api.common.adapter.TemplateDefaultAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.custom.adapter.TemplateBannerGrid01Adapter;
import com.mobile.mbank.template.api.custom.adapter.TemplateDividerSpaceAdapter;
import com.mobile.mbank.template.api.custom.adapter.TemplateWhiteSpaceAdapter;
import com.mobile.mbank.template.api.finance.adapter.TemplateFinance2Adapter;
import com.mobile.mbank.template.api.finance.adapter.TemplateFinance5Adapter;
import com.mobile.mbank.template.api.grid.adapter.TemplateGrid02Adapter;
import com.mobile.mbank.template.api.image.adapter.TemplateImage1Adapter;
import com.mobile.mbank.template.api.image.adapter.TemplateImageNAdapter;
import com.mobile.mbank.template.api.img_grid.adapter.TemplateHFBannerPagerAdapter;
import com.mobile.mbank.template.api.imgtext.adapter.TemplateImgText1Adapter;
import com.mobile.mbank.template.api.imgtext.adapter.TemplateImgText6Adapter;
import com.mobile.mbank.template.api.imgtext.adapter.TemplateImgText7Adapter;
import com.mobile.mbank.template.api.installment.adapter.TemplateInstallment2Adapter;
import com.mobile.mbank.template.api.local.adapter.TemplateLocalUserCustomAdapter;
import com.mobile.mbank.template.api.mine.adapter.TemplateMine1Adapter;
import com.mobile.mbank.template.api.news.adapter.TemplateNews01Adapter;
import com.mobile.mbank.template.api.news.adapter.TemplateNews03Adapter;
import com.mobile.mbank.template.api.recommendation.adapter.TemplateRecommendationFinance2Adapter;
import com.mobile.mbank.template.api.regular.adapter.TemplateRegular1Adapter;
import com.mobile.mbank.template.api.regular.adapter.TemplateRegular2Adapter;
import com.mobile.mbank.template.api.title.adapter.TemplateTitle2Adapter;
import com.mobile.mbank.template.api.todo.adapter.TemplateToDoAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Floors as the gateway's page answer lists them (server floor and style codes), rendered by
 * TemplateAdapter in a RecyclerView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateAdapterTest {

    /**
     * Host for every RecyclerView under test, rebuilt in setUp for each test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // what the host's Application does at start: bundles (0x1d resources) and the agent
        Application app = RuntimeEnvironment.getApplication();
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
        // The Activity is built only after the context and the agent are attached, so it starts
        // with the host already set up.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the whole page for a JSON floor array and returns it laid out and bound; the final
     * assertion makes every later position lookup valid.
     */
    private RecyclerView render(String floors) {
        List<TemplateGroupInfo> list = JSON.parseArray(floors, TemplateGroupInfo.class);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        TemplateAdapter adapter = new TemplateAdapter(activity);
        rv.setAdapter(adapter);
        // The 30000 px height lets LinearLayoutManager lay out every floor at once; with a
        // screen-sized height, floors below the fold would have no row, and both the child-count
        // check and findViewHolderForAdapterPosition would fail.
        activity.setContentView(rv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30000));
        adapter.setDateList(list);
        // setDateList only schedules the layout and the binding; idling the main looper runs them
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.size(), rv.getChildCount());
        return rv;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has no row, so an
     * out-of-range position ends in a NullPointerException here rather than an assertion message.
     */
    private static View floor(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Compares the exact class of each row's adapter tag, so a subclass would fail; only as many
     * floors are checked as classes passed, and the message names the failing index.
     */
    private static void assertFloors(RecyclerView rv, Class<?>... adapters) {
        for (int i = 0; i < adapters.length; i++) {
            assertEquals("floor " + i, adapters[i], floor(rv, i).getTag(R.id.template_group_adapter).getClass());
        }
    }

    /**
     * Fails with ClassCastException if the id belongs to something other than a TextView, and with
     * NullPointerException if the id is missing from the row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void imageTextAndImageFloors() {
        // Style codes under test: 06/01, 06/09 and 06/03 go to three different image-text
        // adapters, 05/01 goes to the single-image adapter, and 25/06 goes to the multi-image
        // adapter.
        RecyclerView rv = render("["
                + "{floorType:'06',styleType:'01',picPositionType:'0',isShowLine:'1',styleInfoList:[{title:'Card A',subTitle:'Sub A'}]},"
                + "{floorType:'06',styleType:'09',styleInfoList:[{title:'Tip',subTitle:'Go'}]},"
                + "{floorType:'06',styleType:'03',styleInfoList:[{title:'G1'},{title:'G2'},{title:'G3'}]},"
                + "{floorType:'05',styleType:'01',aspectRatio:'2:1',styleInfoList:[{picUrl:''}]},"
                + "{floorType:'25',styleType:'06',picHeight:'136',styleInfoList:[{},{}]}]");
        assertFloors(rv, TemplateImgText1Adapter.class, TemplateImgText7Adapter.class, TemplateImgText6Adapter.class,
                TemplateImage1Adapter.class, TemplateImageNAdapter.class);
        assertEquals("Card A", text(floor(rv, 0), R.id.iv_template_img_text_item_title));
        assertEquals("Go", text(floor(rv, 1), R.id.tv_img_text_desc_two));
        RecyclerView grid = floor(rv, 2).findViewById(R.id.rv_template_img_text_item_list);
        assertEquals(3, grid.getChildCount());
        assertEquals("G3", text(grid.getChildAt(2), R.id.iv_template_img_text_item_title));
        View image = floor(rv, 3).findViewById(R.id.iv_template_image_item_icon);
        // aspectRatio '2:1' makes the height half the width, within 1 px; for example, a 720 px
        // wide image must be 359 to 361 px tall.
        assertEquals(image.getWidth() / 2, image.getHeight(), 1);
        // The two empty entries still give two rows, so an entry with no fields is still laid out.
        assertEquals(2, ((RecyclerView) floor(rv, 4).findViewById(R.id.rv_template_common_item_list)).getChildCount());
    }

    @Test
    public void gridNewsAndTitleFloors() {
        // Covers 04/02 as the title bar, 02/04 as the product grid, 03/01 and 03/03 as two news
        // flippers, and 14/01 as the mine card.
        RecyclerView rv = render("["
                + "{floorType:'04',styleType:'02',isShowLine:'1',styleInfoList:[{ordernNum:'3',contentType:'1',title:'Hot',instructions:'for you'},{ordernNum:'4',contentType:'4',content:'More'}]},"
                + "{floorType:'02',styleType:'04',topMargin:'0',bottomMargin:'0',styleInfoList:[{productList:[{menuName:'Transfer'},{menuName:'Pay'},{menuName:'Loan'},{menuName:'Fund'},{menuName:'Card'}]}]},"
                + "{floorType:'03',styleType:'01',isGap:'1',styleInfoList:[{fieldset1:'News',instructions:'Rates up'},{fieldset1:'Notice',instructions:'Holiday'}]},"
                + "{floorType:'03',styleType:'03',styleInfoList:[{instructions:'a'},{instructions:'b'},{instructions:'c'}]},"
                + "{floorType:'14',styleType:'01',isShowLine:'1',styleInfoList:[{picPositionType:'3',title:'My cards'},{picPositionType:'4',isShow:'1',subTitle:'3 cards'}]}]");
        assertFloors(rv, TemplateTitle2Adapter.class, TemplateGrid02Adapter.class, TemplateNews01Adapter.class,
                TemplateNews03Adapter.class, TemplateMine1Adapter.class);
        assertEquals("Hot", text(floor(rv, 0), R.id.tv_template_title));
        assertEquals("More", text(floor(rv, 0), R.id.tv_template_more));
        RecyclerView grid = floor(rv, 1).findViewById(R.id.template_gird_recycler);
        assertEquals(5, grid.getChildCount());
        // Products 0 and 3 share a top edge, so at least four of the five products sit on the
        // first grid row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(3).getTop());
        assertEquals("Card", text(grid.getChildAt(4), R.id.grid_item_tv));
        ViewFlipper news = floor(rv, 2).findViewById(R.id.vf_news);
        assertEquals(2, news.getChildCount());
        assertEquals("Notice", text(news.getChildAt(1), R.id.iv_template_news_item_type));
        // Three entries give this flipper two children, not three.
        assertEquals(2, ((ViewFlipper) floor(rv, 3).findViewById(R.id.vf_news_3)).getChildCount());
        assertEquals("3 cards", text(floor(rv, 4), R.id.tv_mine_desc));
    }

    @Test
    public void gridTagWithoutDateWindowStaysHidden() {
        // newFlag '1' with a rightFlag text, but no date fields in the product.
        RecyclerView rv = render("[{floorType:'02',styleType:'04',topMargin:'0',bottomMargin:'0',"
                + "styleInfoList:[{productList:[{menuName:'Loan',newFlag:'1',rightFlag:'NEW'}]}]}]");
        RecyclerView grid = floor(rv, 0).findViewById(R.id.template_gird_recycler);
        // Without a date window, the tag stays GONE even though the flag is set.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.grid_tag).getVisibility());
    }

    @Test
    public void floorsShownAgainKeepTheirRows() {
        // an answer without floors shows the held floors again: the same floors are bound once more
        RecyclerView rv = render("["
                + "{floorType:'03',styleType:'01',styleInfoList:[{instructions:'Rates up'},{instructions:'Holiday'}]},"
                + "{floorType:'16',styleType:'01',styleInfoList:[{picUrl:'',templateToDoList:[{bsnName:'Card bill',tipMsg:'Bill due'}]}]}]");
        TemplateAdapter adapter = (TemplateAdapter) rv.getAdapter();
        // A copy of the held list carries the same floor objects, so each floor is bound a second
        // time with identical data.
        adapter.setDateList(new ArrayList<>(adapter.getData()));
        shadowOf(Looper.getMainLooper()).idle();
        // Two children after the second bind show that binding again replaces the flipper's
        // children rather than adding to them; the same holds for the single to-do entry.
        assertEquals(2, ((ViewFlipper) floor(rv, 0).findViewById(R.id.vf_news)).getChildCount());
        assertEquals(1, ((ViewFlipper) floor(rv, 1).findViewById(R.id.tv_to_do_content)).getChildCount());
    }

    @Test
    public void gridFloorBoundAgainShowsItsNewProducts() {
        RecyclerView rv = render("[{floorType:'02',styleType:'04',topMargin:'0',bottomMargin:'0',styleInfoList:[{productList:[{menuName:'Transfer'},{menuName:'Pay'}]}]}]");
        // as the home page's user-defined menus do, twice: the floor's products replaced, the floor bound again
        TemplateAdapter adapter = (TemplateAdapter) rv.getAdapter();
        // Two rounds, each replacing floor 0's products in place and rebinding only that position;
        // after the second round, neither the original two products nor 'Fund' may remain.
        for (String products : new String[]{"[{menuName:'Fund'}]", "[{menuName:'Loan'}]"}) {
            adapter.getData().get(0).styleInfoList.get(0).productList = JSON.parseArray(products, TemplateProductInfo.class);
            adapter.notifyItemRangeChanged(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView grid = floor(rv, 0).findViewById(R.id.template_gird_recycler);
        assertEquals(1, grid.getChildCount());
        assertEquals("Loan", text(grid.getChildAt(0), R.id.grid_item_tv));
    }

    @Test
    public void tapsOnFloorsWithoutEntriesAreIgnored() {
        // Each floor has an empty styleInfoList, and the test passes if none of the three clicks
        // throws.
        RecyclerView rv = render("["
                + "{floorType:'14',styleType:'01',styleInfoList:[]},"
                + "{floorType:'04',styleType:'02',styleInfoList:[]},"
                + "{floorType:'06',styleType:'02',picPositionType:'0',isShowLine:'1',styleInfoList:[]}]");
        // each tap used to read a missing first entry and crash
        floor(rv, 0).findViewById(R.id.ll_template_mine_item_1_root).performClick();
        floor(rv, 1).findViewById(R.id.rl_template_more).performClick();
        floor(rv, 2).findViewById(R.id.rl_template_img_text_item_root).performClick();
    }

    @Test
    public void wealthFloors() {
        // Note the crossed style codes: 09/01 maps to TemplateRegular2Adapter and 09/02 maps to
        // TemplateRegular1Adapter.
        RecyclerView rv = render("["
                + "{floorType:'08',styleType:'01',isShowLine:'1',styleInfoList:[{fieldset1:'Fund A',fieldset2:'3.10%',fieldset3:'7-day'},{fieldset1:'Fund B',fieldset2:'2.90%'}]},"
                + "{floorType:'08',styleType:'02',styleInfoList:[{fieldset1:'Bond',fieldset2:'4.00%',fieldset8:'R2',buttonName:'Buy'}]},"
                + "{floorType:'09',styleType:'01',styleInfoList:[{fieldset1:'Term 1',fieldset2:'2.5%'}]},"
                + "{floorType:'09',styleType:'02',styleInfoList:[{fieldset1:'Term 2',fieldset2:'2.7%'}]},"
                + "{floorType:'10',styleType:'01',styleInfoList:[{fieldset1:'Phone',fieldset2:'12 x 100'}]},"
                + "{floorType:'15',styleType:'01',styleInfoList:[{recommendationList:[{productName:'Pick',productRateNumber:'5%',productType:'0001',login:'false'}]}]}]");
        assertFloors(rv, TemplateFinance2Adapter.class, TemplateFinance5Adapter.class, TemplateRegular2Adapter.class,
                TemplateRegular1Adapter.class, TemplateInstallment2Adapter.class, TemplateRecommendationFinance2Adapter.class);
        RecyclerView funds = floor(rv, 0).findViewById(R.id.rv_template_finance_item_list_2);
        assertEquals(2, funds.getChildCount());
        assertEquals("Fund B", text(funds.getChildAt(1), R.id.tv_finance_name));
        assertEquals("Buy", text(floor(rv, 1), R.id.tv_finance_btn));
        assertEquals("Term 1", text(floor(rv, 2), R.id.tv_regular_name));
        // The 09/02 floor shows its product through a nested list, while the 09/01 floor shows the
        // name on the row itself.
        assertEquals("Term 2", text(((RecyclerView) floor(rv, 3).findViewById(R.id.rv_template_regular_item_list)).getChildAt(0), R.id.tv_regular_productName));
        assertEquals("Phone", text(floor(rv, 4), R.id.tv_template_installment_item_title_1));
        assertEquals("Pick", text(floor(rv, 5), R.id.tv_finance_name));
    }

    @Test
    public void recommendationWithoutProductTypeIsShown() {
        // Same recommendation as in wealthFloors but with no productType, so the rate caption must
        // fall back to the fixed text asserted below.
        RecyclerView rv = render("[{floorType:'15',styleType:'01',styleInfoList:[{recommendationList:[{productName:'Pick',productRateNumber:'5%',login:'false'}]}]}]");
        assertEquals("Pick", text(floor(rv, 0), R.id.tv_finance_name));
        assertEquals("七日年化率", text(floor(rv, 0), R.id.tv_finance_rate));
    }

    @Test
    public void bannerAndCustomFloors() {
        // The 07 and 11 floors carry no styleType and are chosen by floorType alone.
        RecyclerView rv = render("["
                + "{floorType:'01',styleType:'01',cycleType:'0',styleInfoList:[{picHeight:'150'},{},{}]},"
                + "{floorType:'12',styleType:'01',styleInfoList:[{contentType:'1'},{contentType:'2',productList:[{menuName:'Scan'},{menuName:'Pay'}]}]},"
                + "{floorType:'07',heightF:'12',color:'#F0F0F0'},"
                + "{floorType:'11',divlineType:'02',leftMargin:'15',rightMargin:'15'}]");
        assertFloors(rv, TemplateBannerAdapter.class, TemplateBannerGrid01Adapter.class,
                TemplateWhiteSpaceAdapter.class, TemplateDividerSpaceAdapter.class);
        // The banner's ViewPager is the first child of the template_banner container.
        ViewPager pages = (ViewPager) ((ViewGroup) floor(rv, 0).findViewById(R.id.template_banner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        // picHeight is read from the first entry and taken as dp, so at density 2 the pager must
        // be 300 px tall.
        assertEquals(150 * activity.getResources().getDisplayMetrics().density, pages.getHeight(), 1);
        // Only the contentType '2' entry carries products, and 'Pay' lands as the second child of
        // grid_item_02.
        assertEquals("Pay", ((TextView) ((ViewGroup) floor(rv, 1).findViewById(R.id.grid_item_02)).getChildAt(1)).getText().toString());
        // heightF '12' is in dp as well: 24 px at density 2.
        assertEquals(12 * activity.getResources().getDisplayMetrics().density, floor(rv, 2).getHeight(), 1);
        // The divider floor holds exactly one child view.
        assertEquals(1, ((ViewGroup) floor(rv, 3)).getChildCount());
    }

    @Test
    public void bannerPageWithoutLinkTakesTheTap() {
        // Only the first page has a picLink.
        RecyclerView rv = render("[{floorType:'01',styleType:'01',cycleType:'0',styleInfoList:[{picUrl:'',picLink:'https://bank.example/a'},{picUrl:''}]}]");
        ViewPager pages = (ViewPager) ((ViewGroup) floor(rv, 0).findViewById(R.id.template_banner)).getChildAt(0);
        // the second page (no picLink), added after the current one
        assertTrue(pages.getChildAt(1).performClick());
    }

    @Test
    public void laterAnswerWithOtherFloorsGetsTheirLayouts() {
        // A white-space floor followed by a divider floor.
        RecyclerView rv = render("[{floorType:'07',heightF:'12',color:'#F0F0F0'},{floorType:'11',divlineType:'02',leftMargin:'15',rightMargin:'15'}]");
        // as a page answer shown without a pull (the tab shown again): other floors at the same positions
        ((TemplateAdapter) rv.getAdapter()).setDateList(JSON.parseArray(
                "[{floorType:'11',divlineType:'02',leftMargin:'15',rightMargin:'15'},{floorType:'07',heightF:'12',color:'#F0F0F0'}]", TemplateGroupInfo.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Each position must be rebound with the adapter for its new floor type, not keep the
        // layout of the type it held before.
        assertFloors(rv, TemplateDividerSpaceAdapter.class, TemplateWhiteSpaceAdapter.class);
    }

    @Test
    public void unknownAndEditedFloorsFallBack() {
        // The cases are: an unknown floorType, a known floor with an unknown style, a known 06/01
        // floor carrying label 'mine', and floorType '999' carrying localAdded '1'.
        RecyclerView rv = render("["
                + "{floorType:'00',styleType:'01'},"
                + "{floorType:'03',styleType:'07',styleInfoList:[{}]},"
                + "{floorType:'06',styleType:'01',label:'mine',styleInfoList:[{title:'x'}]},"
                + "{floorType:'999',label:'mine',localAdded:'1'}]");
        // 06/01 falls back to the default adapter here only because of label 'mine', while the
        // localAdded floor gets the user-custom adapter.
        assertFloors(rv, TemplateDefaultAdapter.class, TemplateDefaultAdapter.class, TemplateDefaultAdapter.class,
                TemplateLocalUserCustomAdapter.class);
        // The default adapter takes up no height.
        assertEquals(0, floor(rv, 0).getHeight());
        assertTrue(floor(rv, 3).findViewById(R.id.tv_user_custom).isShown());
        // advert groups are never produced from server codes, but their factories still resolve
        assertEquals(TemplateAdCarouselAdapter.class, TemplateBaseFactory.getFactory("26").newTemplateAdapter(activity, "01").getClass());
        assertEquals(TemplateAdCarouselFactory.class, TemplateBaseFactory.getFactory("26").getClass());
    }

    @Test
    public void calendarFloorsOpenTheFinancialCalendar() {
        // A 16/01 to-do floor and a 17/01 notice pager floor.
        RecyclerView rv = render("["
                + "{floorType:'16',styleType:'01',styleInfoList:[{picUrl:'',templateToDoList:[{bsnName:'Card bill',amt:'320.00',buttonMsg:'Pay',tipMsg:'Bill due'}]}]},"
                + "{floorType:'17',styleType:'01',styleInfoList:[{contentType:'5',fieldset1:'Hello'}]}]");
        assertFloors(rv, TemplateToDoAdapter.class, TemplateHFBannerPagerAdapter.class);
        assertEquals("Card bill", text(floor(rv, 0), R.id.tv_business_name));
        assertEquals("Hello", text(floor(rv, 1), R.id.tv_hf_notice));
        // Clearing the log first means only lines written by the tap below can match.
        ShadowLog.clear();
        floor(rv, 0).findViewById(R.id.tv_more).performClick();
        // The tap on 'more' must write a Framework log line containing '-> 33330006'.
        assertTrue(logged("Framework", "-> 33330006"));
    }

    @Test
    public void productClickGoesThroughHandlerClickAndIsLogged() {
        // A grid product with the full set of jump fields on a 'home' page.
        RecyclerView rv = render("[{floorType:'02',styleType:'04',topMargin:'0',bottomMargin:'0',pageType:'home',"
                + "styleInfoList:[{productList:[{menuName:'Calendar',menuUrl:'app://financecalendar',jumpType:'4',loginFlag:'-1',flowNO:'F1',bsnCode:'B1'}]}]}]");
        RecyclerView grid = floor(rv, 0).findViewById(R.id.template_gird_recycler);
        ShadowLog.clear();
        grid.getChildAt(0).performClick();
        // The click must reach the MPLogger tag with a 'click_function' entry.
        assertTrue(logged("MPLogger", "click_function"));
    }

    /**
     * True if any message under the tag contains the given part; entries with a null message are
     * skipped.
     */
    private static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg != null && item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
