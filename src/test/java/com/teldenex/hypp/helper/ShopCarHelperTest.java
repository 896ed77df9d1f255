/*
 * Tests ShopCarHelper's cart directly: rows per goods and spec, counts and totals, taking goods
 * out, clearing one shop, submitting an empty cart, and the expiry that runs at app start. A
 * listener registered in the first test appends each change to heard as "goods/spec=count" and
 * each clear as "clear shop". The test can then check what the helper reported, in order.
 */
package com.teldenex.hypp.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.teldenex.hypp.AppTest;
import com.teldenex.hypp.app.MainActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.GoodsSpecs;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.util.SharedPreferenceHelper;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The local cart that the shop, goods and spec screens share. */
public class ShopCarHelperTest extends AppTest {
    /**
     * The listener fills this in call order, and the checks read its last entry.
     */
    private final List<String> heard = new ArrayList<>();

    private static Goods goods(String bizId, String shopBizId, double price, GoodsSpecs spec) {
        Goods g = new Goods();
        g.setBizId(bizId);
        g.setShopBizId(shopBizId);
        g.setPriceFaceValue(price);
        // With a null spec no spec id is set, which makes the goods a spec-less row.
        if (spec != null) {
            g.setSpecsBizId(spec.getBizId());
            g.setGoodsSpecs(spec);
        }
        return g;
    }

    private static GoodsSpecs spec(String bizId, double price) {
        GoodsSpecs s = new GoodsSpecs();
        s.setBizId(bizId);
        s.setPriceFaceValue(price);
        return s;
    }

    private static Shop shop(String bizId) {
        Shop s = new Shop();
        s.setBizId(bizId);
        return s;
    }

    // One row per goods and spec, counts, totals, taking out, clearing one shop
    @Test
    public void cartKeepsRowsPerSpecAndTotalsThem() {
        ShopCarHelper.register(new ShopCarHelper.OnGoodsChangeListener() {
            @Override
            public void onGoodsChange(Goods g) {
                heard.add(g.getBizId() + "/" + g.getSpecsBizId() + "=" + g.getShopCarNum());
            }

            @Override
            public void onClear(String shopBizId) {
                heard.add("clear " + shopBizId);
            }
        });
        GoodsSpecs small = spec("GS1", 58), big = spec("GS2", 98);
        // Each add returns the row's new count. G1 without a spec goes 1 then 2, G2 small goes 1
        // then 2, and G2 big starts its own row at 1.
        assertEquals(1, ShopCarHelper.addGoods(app, goods("G1", "S1", 6, null)));
        assertEquals(2, ShopCarHelper.addGoods(app, goods("G1", "S1", 6, null)));
        assertEquals(1, ShopCarHelper.addGoods(app, goods("G2", "S1", 58, small)));
        assertEquals(2, ShopCarHelper.addGoods(app, goods("G2", "S1", 58, small)));
        assertEquals(1, ShopCarHelper.addGoods(app, goods("G2", "S1", 58, big)));
        ShopCarHelper.addGoods(app, goods("G9", "S2", 10, null));

        // Lookups are made with price 0, and the counts still match. G2 sums to small 2 + big 1 =
        // 3, and S1 holds 2 distinct goods.
        assertEquals(3, ShopCarHelper.queryNumWithBizId(app, goods("G2", "S1", 0, null)));
        assertEquals(1, ShopCarHelper.queryNumWithSpecs(app, goods("G2", "S1", 0, null), big));
        assertEquals(2, ShopCarHelper.queryShopGoodsNum(app, shop("S1")));
        // The S1 total is 12 + 116 + 98 = 226. G9 is in S2 and not counted.
        assertEquals(2 * 6 + 2 * 58 + 98, ShopCarHelper.calculateMoney(app, shop("S1")), 1e-9);

        assertEquals(1, ShopCarHelper.consumeGoods(app, goods("G2", "S1", 0, small), 1));
        // Taking 5 from a row holding 1 stops at 0, and the listener hears G2/GS2=0.
        assertEquals(0, ShopCarHelper.consumeGoods(app, goods("G2", "S1", 0, big), 5)); // more than it holds
        assertEquals("G2/GS2=0", heard.get(heard.size() - 1));
        assertEquals(0, ShopCarHelper.consumeGoods(app, goods("G3", "S1", 0, null), 1)); // not in the cart
        // What is left is G1 ×2 and G2 small ×1, so 12 + 58 = 70.
        assertEquals(2 * 6 + 58, ShopCarHelper.calculateMoney(app, shop("S1")), 1e-9);

        ShopCarHelper.clear(app, shop("S1"));
        assertEquals("clear S1", heard.get(heard.size() - 1));
        assertTrue(ShopCarHelper.queryGoods(app, "S1").isEmpty());
        assertEquals(1, ShopCarHelper.queryGoods(app, "S2").size());
        // After clear S1 has nothing in it, so submitOrder starts no activity.
        ShopCarHelper.submitOrder(app, shop("S1")); // empty cart: no order screen
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // The cart lasts the day it was last edited; the app's start clears an older one
    @Test
    public void cartExpiresAfterTheDayOfItsLastEdit() {
        ShopCarHelper.addGoods(app, goods("G1", "S1", 6, null));
        // The start of today counts as an edit made today, so tryClear keeps the cart.
        DateTime today = new DateTime().withTimeAtStartOfDay();
        SharedPreferenceHelper.put(app, "key_time_edit", today.getMillis());
        ShopCarHelper.tryClear(app);
        assertEquals(1, ShopCarHelper.queryGoods(app, "S1").size());

        // A second before today's start is yesterday. Launching the app clears the cart and resets
        // the stored time to −1.
        SharedPreferenceHelper.put(app, "key_time_edit", today.minusSeconds(1).getMillis()); // 23:59:59
        launchLoggedIn(PHONE);
        top(MainActivity.class);
        assertTrue(ShopCarHelper.queryGoods(app, "S1").isEmpty());
        assertEquals(-1, SharedPreferenceHelper.getLongValue(app, "key_time_edit"));
    }
}
