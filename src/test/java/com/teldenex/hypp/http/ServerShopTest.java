/*
 * Checks the shop and goods catalogue through ShopInterface and UserInterface. It covers listing,
 * filtering, sorting and paging shops, goods by category and by search, goods detail with member
 * price, and a user's follows, collections and footprints. Results are compared as comma-joined
 * biz ids, so one string assertion checks both which items came back and their order. Distances
 * only appear once the device position is sent as global request headers.
 */
package com.teldenex.hypp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.hypp.bean.BannerData;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.GoodsClass;
import com.teldenex.hypp.bean.GoodsSpecs;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import start.AppHost;

/** The server replacement's catalogue endpoints, through ShopInterface and UserInterface. */
public class ServerShopTest extends ServerCalls {

    /**
     * Arguments go to shopList by position: name, sort order, shop types, card group buy, goods
     * group buy, free flag, page and page size.
     */
    private static List<Shop> shops(String name, Integer order, Integer[] types, Integer cardGroup, Integer goodsGroup,
                                    Integer free, int page, int size) {
        return ok(call(new Cb<MyResponse<List<Shop>>>() {},
                cb -> ShopInterface.shopList(name, order, types, cardGroup, goodsGroup, free, page, size, cb)));
    }

    /**
     * Joins the biz ids of Shops or Goods with commas. Any other element type fails the cast to
     * Goods, and an empty list gives "".
     */
    private static String ids(List<?> list) {
        List<String> ids = new ArrayList<>();
        for (Object o : list) ids.add(o instanceof Shop ? ((Shop) o).getBizId() : ((Goods) o).getBizId());
        return String.join(",", ids);
    }

    // Home list by distance, banner lists, search with filters and sorting, paging
    @Test
    public void shopListsWithFiltersAndPaging() {
        assertEquals(4, ok(call(new Cb<MyResponse<List<ShopType>>>() {}, ShopInterface::shopTypeList)).size());
        assertEquals(2, ok(call(new Cb<MyResponse<List<BannerData>>>() {}, ShopInterface::banner)).size());
        // without the device's position there are no distances
        assertNull(shops(null, 2, null, null, null, null, 1, 8).get(0).getDistance());
        // From here on each request carries the position, taken from AppHost's coordinates.
        OKHttpManager.addGlobalHeader("latitude", String.valueOf(AppHost.LATITUDE));
        OKHttpManager.addGlobalHeader("longitude", String.valueOf(AppHost.LONGITUDE));
        List<Shop> near = shops(null, 2, null, null, null, null, 1, 8);
        // Sort order 2 puts the nearest shop first: S1002 is within 100 m, and S1004 is over 2000
        // m away.
        assertEquals("S1002,S1001,S1003,S1004", ids(near));
        assertTrue(near.get(0).getDistance() < 100 && near.get(3).getDistance() > 2000);
        // Pages start at 1, so four shops in pages of 3 give three, then one, then none.
        assertEquals("S1002,S1001,S1003", ids(shops(null, 2, null, null, null, null, 1, 3)));
        assertEquals("S1004", ids(shops(null, 2, null, null, null, null, 2, 3)));
        assertEquals(0, shops(null, 2, null, null, null, null, 3, 3).size());

        // Types 1 and 4 match a shop of either type.
        assertEquals("S1001,S1002", ids(shops(null, null, new Integer[]{1, 4}, null, null, null, 1, 8)));
        assertEquals("S1003", ids(shops("茶", null, null, null, null, null, 1, 8)));
        // Each flag set to 1 keeps only the shops that offer it.
        assertEquals("S1001,S1002", ids(shops(null, null, null, 1, null, null, 1, 8)));
        assertEquals("S1001,S1002,S1004", ids(shops(null, null, null, null, 1, null, 1, 8)));
        assertEquals("S1001,S1004", ids(shops(null, null, null, null, null, 1, 1, 8)));
        List<Shop> sales = shops(null, 3, null, null, null, null, 1, 8);
        // Sort 3 orders by sales and sort 1 by score. Each list must be non-increasing, so equal
        // neighbours pass.
        for (int i = 1; i < sales.size(); i++) assertTrue(sales.get(i - 1).getSellCount() >= sales.get(i).getSellCount());
        List<Shop> score = shops(null, 1, null, null, null, null, 1, 8);
        for (int i = 1; i < score.size(); i++) assertTrue(score.get(i - 1).getScoreFaceValue() >= score.get(i).getScoreFaceValue());

        refused("店铺不存在", call(new Cb<MyResponse<Shop>>() {}, cb -> ShopInterface.shopInfo("S9", cb)));
    }

    // Goods by category, goods search, goods detail with member price, specs, recommended goods
    @Test
    public void goodsAndSpecs() {
        login(PHONE);
        List<GoodsClass> classes = ok(call(new Cb<MyResponse<List<GoodsClass>>>() {},
                cb -> ShopInterface.shopGoodsList("S1001", cb)));
        assertEquals(2, classes.size());
        // The first category holds G101 and G102.
        assertEquals("G101,G102", ids(classes.get(0).getGoodsDetailList()));
        assertEquals(2, ok(call(new Cb<MyResponse<List<GoodsClass>>>() {}, cb -> ShopInterface.shopGoodsClass("S1001", cb))).size());

        assertEquals("G101,G102", ids(ok(call(new Cb<MyResponse<List<Goods>>>() {},
                cb -> ShopInterface.goodsList("S1001", null, "羊肉", 1, 10, cb)))));
        assertEquals("G103,G104", ids(ok(call(new Cb<MyResponse<List<Goods>>>() {},
                cb -> ShopInterface.goodsList("S1001", "C12", null, 1, 10, cb)))));
        // Page 2 of size 3 leaves only the fourth goods, G104.
        assertEquals("G104", ids(ok(call(new Cb<MyResponse<List<Goods>>>() {},
                cb -> ShopInterface.goodsList("S1001", null, null, 2, 3, cb)))));

        Goods goods = ok(call(new Cb<MyResponse<Goods>>() {}, cb -> ShopInterface.goodsInfo("G101", cb)));
        assertEquals(1, (int) goods.getSpecificationFlag());
        assertEquals(58, goods.getPriceFaceValue(), 0);
        assertEquals(1, (int) goods.getMemberFlag());
        // 58 × 0.85 = 49.30.
        assertEquals("49.30", goods.getMemberPriceFaceValue()); // the 金卡's 8.5 discount
        assertEquals(1, (int) goods.getCollectFlag());
        List<GoodsSpecs> specs = ok(call(new Cb<MyResponse<List<GoodsSpecs>>>() {}, cb -> ShopInterface.goodsSpecList("G101", cb)));
        assertEquals(2, specs.size());
        assertEquals("大份", specs.get(1).getSpecificationName());
        assertEquals(98, specs.get(1).getPriceFaceValue(), 0);
        // The recommendations are the shop's other goods, without G101 itself and not in id order.
        assertEquals("G103,G102,G104", ids(ok(call(new Cb<MyResponse<List<Goods>>>() {},
                cb -> ShopInterface.recommendGoods("G101", cb)))));

        refused("商品不存在", call(new Cb<MyResponse<Goods>>() {}, cb -> ShopInterface.goodsInfo("G9", cb)));
    }

    // Follow shops, collect goods, footprints, another user's public lists
    @Test
    public void collectionsAttentionsAndFootprints() {
        // Following a shop needs a login.
        refused("请先登录", call(cb -> ShopInterface.attentShop("S1003", cb)));
        login(PHONE2);
        ok(call(cb -> ShopInterface.attentShop("S1003", cb)));
        // The new follow comes before the one already held.
        assertEquals("S1003,S1001", ids(ok(call(new Cb<MyResponse<List<Shop>>>() {}, cb -> UserInterface.attentionList(1, 8, cb)))));
        ok(call(cb -> ShopInterface.cancelAttentShop("S1003", cb)));
        assertEquals("S1001", ids(ok(call(new Cb<MyResponse<List<Shop>>>() {}, cb -> UserInterface.attentionList(1, 8, cb)))));

        ok(call(cb -> ShopInterface.collectGoods("G301", cb)));
        assertEquals(1, (int) ok(call(new Cb<MyResponse<Goods>>() {}, cb -> ShopInterface.goodsInfo("G301", cb))).getCollectFlag());
        assertEquals("G301", ids(ok(call(new Cb<MyResponse<List<Goods>>>() {}, cb -> UserInterface.collectList(1, 8, cb)))));
        ok(call(cb -> ShopInterface.cancelCollectGoods("G301", cb)));
        // With nothing collected, the ids join to an empty string.
        assertEquals("", ids(ok(call(new Cb<MyResponse<List<Goods>>>() {}, cb -> UserInterface.collectList(1, 8, cb)))));

        for (String shop : new String[]{"S1002", "S1004", "S1002"}) {
            ok(call(new Cb<MyResponse<Shop>>() {}, cb -> ShopInterface.shopInfo(shop, cb)));
        }
        // Visiting S1002 twice leaves one entry for it.
        assertEquals("S1002,S1004", ids(ok(call(new Cb<MyResponse<List<Shop>>>() {}, cb -> UserInterface.footprintList(1, 8, cb)))));

        // 张三 (id 1) shows his lists, 李四 (id 2) keeps them private
        assertEquals("S1001,S1002", ids(ok(call(new Cb<MyResponse<List<Shop>>>() {},
                cb -> UserInterface.userAttentionList(1, 1, 8, cb)))));
        assertEquals("G101,G201", ids(ok(call(new Cb<MyResponse<List<Goods>>>() {},
                cb -> UserInterface.userCollectionList(1, 1, 8, cb)))));
        login(PHONE);
        // The private list is refused outright here, while imUserDetail returns such lists empty.
        refused("对方未公开关注的店铺", call(new Cb<MyResponse<List<Shop>>>() {}, cb -> UserInterface.userAttentionList(2, 1, 8, cb)));
    }
}
