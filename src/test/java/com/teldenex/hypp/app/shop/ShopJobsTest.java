/*
 * Robolectric tests that drive the shop page through its views while a local test server runs,
 * then read the server's data back through store(). They cover following a shop, invite codes, the
 * goods tab and its cart, the info tab, paged and filtered reviews, and goods search. Each test
 * logs in as PHONE and opens the page for a seeded shop id. It then acts on views and checks both
 * the screen and either the server store or the local cart kept by ShopCarHelper. Cart taps are
 * drained with tap, and steps whose results come from the server are followed by host.settle
 * before anything is asserted.
 */
package com.teldenex.hypp.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.TextView;

import com.teldenex.hypp.AppTest;
import com.teldenex.hypp.PreviewPhotoActivity;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.MainActivity;
import com.teldenex.hypp.app.order.SubmitOrderActivity;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.http.OKHttpManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.Store;

/** The shop page and its tabs: J11-J15, J19, J21. */
public class ShopJobsTest extends AppTest {

    /**
     * The login comes first so the page's requests carry a session; the page is then started
     * directly with the shop id under the key_shop_id extra, skipping the home list.
     */
    private ShopActivity openShop(String shopId) {
        launchLoggedIn(PHONE);
        return start(ShopActivity.class, new Intent().putExtra("key_shop_id", shopId));
    }

    /** The root view of the shop page's tab (0 goods, 1 reviews, 2 info). */
    private static View tab(ShopActivity a, int index) {
        // The index works only because the fragment manager lists the three tab fragments in tab
        // order.
        return a.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** A click whose work is done at once (the cart is local): no network to wait for. */
    static void tap(View v) {
        // performClick returns false when no click listener is attached, so this assertion catches
        // a button that silently does nothing.
        assertTrue(v.performClick());
        // Idling the main looper runs anything the listener posted, so the cart total and the
        // counts are updated before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        // The cast is unchecked, so id must name a TextView under root; an id that is not found
        // gives a null view and a NullPointerException on getText.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void clickItem(AbsListView list, int position) {
        // getChildAt counts from the first laid-out child, so position must be a row that is
        // currently on screen; the id 0 is just passed through to the item listener.
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    /**
     * The shop is reached from the home list, and its record is found by matching the shown name
     * against the store, so the test works whichever seeded shop sits in row 1.
     */
    @Test
    public void shopFromHomeShowsItselfAndFollowsOnTheServer() {
        MainActivity main = (MainActivity) launchLoggedIn(PHONE);
        RecyclerView shops = main.findViewById(R.id.recyclerView);
        click(row(shops, 1)); // row 0 is the banner header
        ShopActivity a = top(ShopActivity.class);
        String shopName = text(a, R.id.shop_name);
        // get() throws if no seeded shop has the shown name, which fails the test early.
        Store.Shop shop = store().shops.values().stream().filter(s -> s.shopName.equals(shopName)).findFirst().get();
        assertTrue(store().attentions(PHONE).contains(shop.bizId)); // the seed follows both restaurants
        assertEquals(app.getString(R.string.shopFollowed), text(a, R.id.shop_follow));

        // Each tap toggles the follow on the server. Both the store and the label are checked
        // after each tap, so a toggle that only changes the label fails.
        click(a, R.id.shop_follow);
        assertFalse(store().attentions(PHONE).contains(shop.bizId));
        assertEquals(app.getString(R.string.shopFollow), text(a, R.id.shop_follow));
        click(a, R.id.shop_follow);
        assertTrue(store().attentions(PHONE).contains(shop.bizId));
        assertEquals(app.getString(R.string.shopFollowed), text(a, R.id.shop_follow));
    }

    // A refused follow changes nothing on the screen
    @Test
    public void followRefusedByTheServerKeepsTheShownState() {
        ShopActivity a = openShop("S1003");
        // S1003 starts unfollowed, so a successful tap would have changed both the store and the
        // label.
        assertEquals(app.getString(R.string.shopFollow), text(a, R.id.shop_follow));
        OKHttpManager.clearCookie(); // the session is gone: the server answers "not logged in"
        click(a, R.id.shop_follow);
        assertNotNull(toast());
        // The store still lacks the follow and the label is unchanged, so the page must not switch
        // its label when the server refuses.
        assertFalse(store().attentions(PHONE).contains("S1003"));
        assertEquals(app.getString(R.string.shopFollow), text(a, R.id.shop_follow));
    }

    @Test
    public void inviteCodeOpensTheInvitedCardAndRefusesOthers() {
        ShopActivity a = openShop("S1001");
        // Two refused inputs are tried in turn: the empty code gives the first toast and 1234 the
        // second. After each one the dialog must be closed and the shop page still on top.
        for (String code : new String[]{"", "1234"}) {
            click(a, R.id.shop_invite);
            Dialog d = ShadowDialog.getLatestDialog();
            ((TextView) d.findViewById(R.id.input)).setText(code);
            click(d.findViewById(R.id.btn_agree));
            assertFalse(d.isShowing());
            assertEquals(code.isEmpty() ? "请输入邀请码" : "邀请码无效", toast());
            top(ShopActivity.class);
        }
        // 6666 is accepted for S1001 and opens ShopCardBuyTypeActivity with card CT103 passed as a
        // parcelable under ShopCard.TAG.
        click(a, R.id.shop_invite);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.input)).setText("6666");
        click(d.findViewById(R.id.btn_agree));
        ShopCard card = top(ShopCardBuyTypeActivity.class).getIntent().getParcelableExtra(ShopCard.TAG);
        assertEquals("CT103", card.getBizId());
    }

    @Test
    public void goodsTabFillsTheCartAndCommitsIt() {
        ShopActivity a = openShop("S1001");
        View goodsTab = tab(a, 0);
        RecyclerView goods = goodsTab.findViewById(R.id.recyclerView);
        click(goodsTab.findViewById(R.id.commit_order)); // empty cart: nothing happens
        top(ShopActivity.class);

        // Two adds and one removal on row 1 trace the cart total: 2 × 68.00 = 136.00, then back to
        // 68.00 for one unit.
        assertEquals("手切鲜羊肉", text(row(goods, 1), R.id.item_name));
        tap(row(goods, 1).findViewById(R.id.item_add));
        tap(row(goods, 1).findViewById(R.id.item_add));
        assertEquals("2", text(row(goods, 1), R.id.item_goods_num));
        assertEquals("¥136.00", text(goodsTab, R.id.shop_car));
        tap(row(goods, 1).findViewById(R.id.item_consume));
        assertEquals("¥68.00", text(goodsTab, R.id.shop_car));

        // another category, and its goods in the same cart
        clickItem(goodsTab.findViewById(R.id.speciesList), 1);
        host.settle();
        assertEquals("芝麻烧饼", text(row(goods, 0), R.id.item_name));
        tap(row(goods, 0).findViewById(R.id.item_add));
        assertEquals("¥74.00", text(goodsTab, R.id.shop_car));

        // Tapping the total opens the cart panel. It lists one row per goods in the cart, here one
        // from each category, across both categories.
        tap(goodsTab.findViewById(R.id.shop_car));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shopCarContentGroup).getVisibility());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.shop_car_list)).getAdapter().getItemCount());

        // Committing passes the cart to SubmitOrderActivity as a serializable ArrayList under
        // key_goods, with one entry per goods.
        click(goodsTab.findViewById(R.id.commit_order));
        ArrayList<?> items = (ArrayList<?>) top(SubmitOrderActivity.class).getIntent().getSerializableExtra("key_goods");
        assertEquals(2, items.size());
    }

    // The cart panel's clear empties this shop's cart everywhere on the page
    @Test
    public void cartPanelClearEmptiesTheShopsCart() {
        ShopActivity a = openShop("S1002");
        View goodsTab = tab(a, 0);
        RecyclerView goods = goodsTab.findViewById(R.id.recyclerView);
        // Adding from the goods list and then from the panel row changes the same cart entry: two
        // units give ¥176.00, so this goods costs 88.00.
        tap(row(goods, 0).findViewById(R.id.item_add));
        tap(goodsTab.findViewById(R.id.shop_car));
        RecyclerView car = a.findViewById(R.id.shop_car_list);
        tap(row(car, 0).findViewById(R.id.item_add));
        assertEquals("¥176.00", text(goodsTab, R.id.shop_car));
        assertEquals("2", text(row(car, 0), R.id.item_goods_num));

        // The clear must reach every view of the page. The panel hides and the total becomes an
        // empty string rather than a zero price. The goods row hides its count, and the local cart
        // for S1002 is empty.
        tap(a.findViewById(R.id.shop_car_clear));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.shopCarContentGroup).getVisibility());
        assertEquals("", text(goodsTab, R.id.shop_car));
        assertEquals(View.INVISIBLE, row(goods, 0).findViewById(R.id.item_goods_num).getVisibility());
        assertTrue(ShopCarHelper.queryGoods(app, "S1002").isEmpty());
    }

    @Test
    public void infoTabShowsTheShopCallsItAndPreviewsPhotos() {
        ShopActivity a = openShop("S1001");
        View info = tab(a, 2);
        // The shown address must equal the store's own value for S1001.
        assertEquals(store().shops.get("S1001").address, text(info, R.id.shop_address));

        // The dial intent is peeked rather than launched, because Robolectric records activity
        // starts instead of opening another app; settle lets the page finish handling the click.
        info.findViewById(R.id.shop_call).performClick();
        Intent dial = shadowOf(app).peekNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65120001", dial.getDataString());
        host.settle();

        // Tapping photo 1 opens the preview at that same index, with all 3 of the shop's photos in
        // the pager.
        clickItem(info.findViewById(R.id.gridView), 1);
        host.settle();
        PreviewPhotoActivity preview = top(PreviewPhotoActivity.class);
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        click(pager.getChildAt(1)); // a tap closes the preview
        top(ShopActivity.class);
    }

    @Test
    public void reviewsTabPagesAndFilters() {
        for (int i = 0; i < 9; i++) { // 2 seeded reviews + 9 advices: two pages of 8
            // These nine comments of type 2 are added before the page opens, so its first load
            // already sees 11 reviews.
            Store.Comment c = new Store.Comment();
            c.bizId = "CT" + i;
            c.shopBizId = "S1002";
            c.userId = store().account(PHONE).id;
            c.type = 2;
            c.content = "advice " + i;
            c.createTime = System.currentTimeMillis();
            store().comments.add(c);
        }
        ShopActivity a = openShop("S1002");
        View reviews = tab(a, 1);
        assertEquals("2.0", text(reviews, R.id.shop_score));
        RecyclerView list = reviews.findViewById(R.id.recyclerView);
        // The list loads 8 per page. A scroll far past the end loads the last 3, giving 8 + 3 =
        // 11, and a second scroll must neither add rows nor repeat them.
        assertEquals(8, list.getAdapter().getItemCount());
        list.scrollBy(0, 100_000);
        host.settle();
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollBy(0, 100_000); // past the last page: nothing more, nothing twice
        host.settle();
        assertEquals(11, list.getAdapter().getItemCount());

        AbsListView filters = reviews.findViewById(R.id.gridView);
        // The third filter cell's label carries a count of 1, and selecting it must list exactly
        // that one review with the empty text hidden.
        assertEquals("差评(1)", text(filters.getChildAt(2), R.id.item_text));
        clickItem(filters, 2);
        host.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, reviews.findViewById(R.id.emptyText).getVisibility());
        clickItem(filters, 3); // with pictures: none at this shop
        host.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, reviews.findViewById(R.id.emptyText).getVisibility());
        clickItem(filters, 4);
        host.settle();
        // Cell 4 brings back the unfiltered list, reloaded from its first page of 8.
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void goodsSearchFindsByNameAndFillsTheShopsCart() {
        ShopActivity a = openShop("S1001");
        click(a, R.id.shop_search_goods);
        GoodsSearchActivity search = top(GoodsSearchActivity.class);
        TextView input = search.findViewById(R.id.input);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // empty keyword: every goods of the shop
        host.settle();
        // The shop has 4 goods in all. The keyword narrows them to 2, and row 1 is the same goods
        // that the goods tab shows at 68.00.
        assertEquals(4, list.getAdapter().getItemCount());
        input.setText("羊肉");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("手切鲜羊肉", text(row(list, 1), R.id.item_name));

        // Adding from the search list writes to the same local cart as the goods tab, which is
        // still alive under the search screen.
        tap(row(list, 1).findViewById(R.id.item_add));
        assertEquals("1", text(row(list, 1), R.id.item_goods_num));
        assertEquals("¥68.00", text(tab(a, 0), R.id.shop_car)); // the shop page follows the cart

        // Tapping the row itself, not its add button, opens the goods detail.
        click(row(list, 1));
        assertEquals("手切鲜羊肉", text(top(GoodsDetailActivity.class), R.id.goods_name));
    }
}
