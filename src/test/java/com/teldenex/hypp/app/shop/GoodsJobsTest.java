/*
 * Exercises the goods detail screen and what it opens: member price and cart, buttons pressed
 * before the goods load, collecting, the card offer, group buy, picture preview, recommended
 * goods, the spec picker, reviews and sharing. Most tests log in as PHONE and start
 * GoodsDetailActivity directly on a goods id, and one arrives from a shop's goods tab. The checks
 * read shown texts and visibility, the per-shop cart rows that ShopCarHelper returns, the Store's
 * collections, toasts, and Robolectric's dialog and log shadows. tap comes from ShopJobsTest.
 */
package com.teldenex.hypp.app.shop;

import static com.teldenex.hypp.app.shop.ShopJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldenex.hypp.AppTest;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.PreviewPhotoActivity;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.dialog.GoodsSpecsDialog;
import com.teldenex.hypp.app.order.SubmitOrderActivity;
import com.teldenex.hypp.app.piece.PieceActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.http.OKHttpManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import server.Server;

/** Goods detail and what it opens: J16-J20. */
public class GoodsJobsTest extends AppTest {

    /**
     * Logs in first, so every goods opened this way is seen with PHONE's cards and collections.
     */
    private GoodsDetailActivity openGoods(String goodsId) {
        launchLoggedIn(PHONE);
        return start(GoodsDetailActivity.class, new Intent().putExtra(GoodsDetailActivity.KEY_GOODS_ID, goodsId));
    }

    /**
     * Reads a TextView's text by id and fails if the id is missing or the view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest dialog Robolectric has seen and fails unless it is still showing, so a
     * dialog that was already closed is never returned.
     */
    private static Dialog dialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    // From the shop's goods tab; member price, buy, cart panel, commit
    @Test
    public void goodsDetailFromTheShopBuysAtMemberPrice() {
        launchLoggedIn(PHONE);
        // Opens shop S1001 directly. Its first fragment is taken as the goods tab, and row 1 there
        // is 手切鲜羊肉.
        ShopActivity shop = start(ShopActivity.class, new Intent().putExtra("key_shop_id", "S1001"));
        View goodsTab = shop.getSupportFragmentManager().getFragments().get(0).getView();
        click(row(goodsTab.findViewById(R.id.recyclerView), 1));
        GoodsDetailActivity a = top(GoodsDetailActivity.class);
        assertEquals("手切鲜羊肉", text(a, R.id.goods_name));
        assertEquals("¥68.00", text(a, R.id.goods_price));
        // 68.00 at the 金卡's 0.85 gives 57.80.
        assertEquals("Member price ¥57.80", text(a, R.id.goods_discount_money)); // 金卡, 8.5

        tap(a.findViewById(R.id.goods_car)); // empty cart: no panel
        assertEquals(View.INVISIBLE, a.findViewById(R.id.shopCarContentGroup).getVisibility());
        // Buy puts one piece in the cart and + adds a second, so 2 × 68 = ¥136.00. − takes it back
        // to 1, and that single row is what the cart panel then lists.
        tap(a.findViewById(R.id.goods_buy_face));
        tap(a.findViewById(R.id.goods_add));
        assertEquals("2", text(a, R.id.goods_num));
        assertEquals("¥136.00", text(a, R.id.shop_car));
        tap(a.findViewById(R.id.goods_consume));
        assertEquals("1", text(a, R.id.goods_num));
        tap(a.findViewById(R.id.goods_car));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shopCarContentGroup).getVisibility());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerView2)).getAdapter().getItemCount());

        // Commit passes the cart rows to the submit screen as the key_goods extra, one entry here.
        click(a, R.id.commit_order);
        top(SubmitOrderActivity.class);
        assertEquals(1, ((List<?>) host.top().getIntent().getSerializableExtra("key_goods")).size());
    }

    // While the goods could not be loaded, buying and the cart button do nothing
    @Test
    public void buttonsBeforeTheGoodsLoadDoNothing() {
        launchLoggedIn(PHONE);
        // With the server stopped the goods never load, so the taps below must leave the cart
        // panel hidden. The finally block restarts the server and calls proxy again, so later
        // tests still reach it even if an assertion here fails.
        Server.stop();
        try {
            GoodsDetailActivity a = start(GoodsDetailActivity.class, new Intent().putExtra(GoodsDetailActivity.KEY_GOODS_ID, "G101"));
            tap(a.findViewById(R.id.goods_add));
            tap(a.findViewById(R.id.goods_buy_face));
            tap(a.findViewById(R.id.goods_car));
            assertEquals(View.INVISIBLE, a.findViewById(R.id.shopCarContentGroup).getVisibility());
        } finally {
            Server.start(0);
            Server.proxy();
        }
    }

    // Collect and uncollect reach the server; a refusal keeps the shown state
    @Test
    public void collectAndUncollectReachTheServer() {
        // Each click flips G101 in the Store's collections: the first removes it and the second
        // adds it back.
        GoodsDetailActivity a = openGoods("G101"); // collected in the seed
        click(a, R.id.goods_collect);
        assertFalse(store().collections(PHONE).contains("G101"));
        click(a, R.id.goods_collect);
        assertTrue(store().collections(PHONE).contains("G101"));

        // Without the session cookie the request is refused: a toast shows, the Store keeps G101,
        // and the icon stays the checked one.
        OKHttpManager.clearCookie(); // session gone: refused
        click(a, R.id.goods_collect);
        assertNotNull(toast());
        assertTrue(store().collections(PHONE).contains("G101"));
        ImageView icon = a.findViewById(R.id.goods_collect);
        assertEquals(R.mipmap.icon_collect_checked, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    // Without a card of the shop: the card offer; group buy, recommended goods, picture
    @Test
    public void goodsDetailWithoutCardOffersOneAndOpensItsLinks() {
        // PHONE has no card for G201's shop, so the discount line offers a card and opens
        // ShopCardActivity.
        GoodsDetailActivity a = openGoods("G201");
        assertEquals(app.getString(R.string.shopGoodsMemberOpen), text(a, R.id.goods_discount_money));
        click(a, R.id.goods_discount_money);
        top(ShopCardActivity.class).finish();
        host.settle();

        // The group buy button opens PieceActivity in its goods mode, not its card mode.
        click(a, R.id.goods_buy_spell);
        PieceActivity piece = top(PieceActivity.class);
        assertEquals(PieceActivity.TYPE_GOODS, piece.getIntent().getIntExtra(PieceActivity.KEY_CLASS, 0));
        piece.finish();
        host.settle();

        // The picture opens a one-page preview, and clicking that page goes back to the goods
        // detail.
        click(a, R.id.goods_pic);
        PreviewPhotoActivity preview = top(PreviewPhotoActivity.class);
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        click(pager.getChildAt(0));

        // The first recommended goods opens a new detail screen that shows the same name its row
        // showed.
        RecyclerView recommended = top(GoodsDetailActivity.class).findViewById(R.id.recommendList);
        String name = text(row(recommended, 0), R.id.item_name);
        click(row(recommended, 0));
        GoodsDetailActivity other = top(GoodsDetailActivity.class);
        assertTrue(other != a);
        assertEquals(name, text(other, R.id.goods_name));
    }

    // A spec goods goes through the picker; one cart row per spec
    @Test
    public void specPickerKeepsOneCartRowPerSpec() {
        GoodsDetailActivity a = openGoods("G101");
        // G101 has specs, so + opens the picker instead of adding to the cart. The picker starts
        // on the spec priced ¥58.00, and two taps put 2 of it in the cart.
        click(a, R.id.goods_add); // the picker loads the specs
        Dialog d = dialogShown();
        assertEquals("¥58.00", text(d.getWindow().getDecorView(), R.id.goods_money)); // first spec chosen
        tap(d.findViewById(R.id.goods_add));
        tap(d.findViewById(R.id.goods_add));
        assertEquals("2", text(d.getWindow().getDecorView(), R.id.goods_num));

        // Picking the second spec shows its ¥98.00 and hides the count, because that spec has none
        // in the cart yet. + then adds one.
        AbsListView specs = d.findViewById(R.id.gridView);
        specs.performItemClick(specs.getChildAt(1), 1, 0); // 大份
        assertEquals("¥98.00", text(d.getWindow().getDecorView(), R.id.goods_money));
        assertEquals(View.INVISIBLE, d.findViewById(R.id.goods_num).getVisibility());
        tap(d.findViewById(R.id.goods_add));
        assertEquals("1", text(d.getWindow().getDecorView(), R.id.goods_num));

        // The detail screen sums both specs: 2 + 1 = 3 pieces, and 2 × 58 + 98 = ¥214.00.
        assertEquals("3", text(a, R.id.goods_num));
        assertEquals("¥214.00", text(a, R.id.shop_car));
        // − takes 大份 back to zero and hides its count. The cart keeps a single row, the first
        // spec, GS1011.
        tap(d.findViewById(R.id.goods_consume));
        assertEquals(View.INVISIBLE, d.findViewById(R.id.goods_num).getVisibility());
        List<Goods> rows = ShopCarHelper.queryGoods(app, "S1001");
        assertEquals(1, rows.size());
        assertEquals("GS1011", rows.get(0).getSpecsBizId());
        click(d.findViewById(R.id.close));
        assertFalse(d.isShowing());
    }

    // With no spec to choose, + and - do nothing
    @Test
    public void specPickerWithoutSpecChangesNothing() {
        GoodsDetailActivity a = openGoods("G102"); // a goods without specs
        // The dialog is built by hand on a goods given only its id and shop id, so it has no spec
        // to pick, and + and − leave the cart empty.
        Goods goods = new Goods();
        goods.setBizId("G102");
        goods.setShopBizId("S1001");
        new GoodsSpecsDialog(a, goods).show();
        host.settle();
        Dialog d = dialogShown();
        tap(d.findViewById(R.id.goods_add));
        tap(d.findViewById(R.id.goods_consume));
        assertTrue(ShopCarHelper.queryGoods(app, "S1001").isEmpty());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.goods_num).getVisibility());
    }

    @Test
    public void goodsCommentsFilterAndPreviewTheirPictures() {
        GoodsDetailActivity a = openGoods("G101");
        // G101 has one review. Filter 2 hides it, and filter 3 shows it again.
        assertEquals("See all 1 reviews", text(a, R.id.goods_comment_num));
        click(a, R.id.goods_comment_num);
        GoodsCommentActivity c = top(GoodsCommentActivity.class);
        RecyclerView list = c.findViewById(R.id.recyclerView);
        AbsListView filters = c.findViewById(R.id.gridView);
        assertEquals(1, list.getAdapter().getItemCount());
        filters.performItemClick(filters.getChildAt(2), 2, 0); // bad ones: none
        host.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        filters.performItemClick(filters.getChildAt(3), 3, 0); // with pictures
        host.settle();
        assertEquals(1, list.getAdapter().getItemCount());

        // The review's picture opens a preview holding its single picture.
        RecyclerView pictures = row(list, 0).findViewById(R.id.recyclerView);
        click(row(pictures, 0));
        assertEquals(1, ((ViewPager) top(PreviewPhotoActivity.class).findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    // QQ's stand-in reports that QQ is missing; WeChat's opensdk gets the request
    @Test
    public void shareToQqReportsTheMissingAppAndToWechatSendsTheRequest() {
        GoodsDetailActivity a = openGoods("G101");
        click(a, R.id.goods_share);
        // With no QQ installed, the share reports this in a toast.
        click(dialogShown().findViewById(R.id.share_qq));
        assertTrue(toast(), toast().startsWith("QQ is not installed"));

        // The logs are cleared so that only this share's sendReq entry under the WeChat SDK's tag
        // can match.
        ShadowLog.clear();
        click(a, R.id.goods_share);
        click(dialogShown().findViewById(R.id.share_wx));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq")));
        a.finish(); // the thumbnail bitmap is still Glide's when the screen goes
        host.settle();

        // With the share config cleared, sharing to moments from a fresh screen on the same goods
        // shows errcode_no_params.
        GlobalParams.getInstance().setSharedDownloadData(null); // the share config never came
        GoodsDetailActivity b = start(GoodsDetailActivity.class, a.getIntent());
        click(b, R.id.goods_share);
        click(dialogShown().findViewById(R.id.share_moment));
        assertEquals(app.getString(R.string.errcode_no_params), toast());
    }
}
