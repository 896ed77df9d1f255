// Stand-in for the app backend's catalogue endpoints: business types, banners, shops, goods,
// card types, collections, attentions, footprints and comment lists.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Server.Handler;
import server.Server.Refuse;
import server.Server.Req;
import server.Store.Account;
import server.Store.CardType;
import server.Store.Comment;
import server.Store.Goods;
import server.Store.Shop;

import static server.Server.map;
import static server.Server.money;
import static server.Server.round;

/**
 * Registers the catalogue endpoints into the app table and builds their answers as ordered maps
 * from the shared Store. Comment counts, score averages, sales, distance and member prices are
 * computed on each request, not stored. Lookups by bizId refuse with code 3 when the id is absent,
 * and endpoints that call r.user() refuse with code 1 when there is no session. Lists of followed
 * shops, collected goods and comments are reversed and then cut to the request's page and
 * pageSize. Opening a shop's detail removes that shop from the user's footprints and adds it
 * again.
 */
final class Shops {

    private Shops() {}

    static void register(Map<String, Handler> app) {
        app.put("api/app/common/business/type/list", r -> r.s.businessTypes);
        app.put("api/app/advert/banner/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Banner b : r.s.banners) list.add(map("bizId", b.bizId, "picture", Store.url(b.picture), "advertType", b.advertType));
            return list;
        });
        app.put("api/app/shop/list", Shops::shopList);
        app.put("api/app/shop/detail", Shops::shopDetail);
        app.put("api/app/card/type/list", Shops::cardTypes);
        app.put("api/app/card/type/detail", r -> cardType(r.s, cardTypeOf(r.s, r.str("cardTypeBizId"))));
        app.put("api/app/group/buy/invite/card/type/detail", Shops::inviteCard);
        app.put("api/app/category/list", r -> categories(r, false));
        app.put("api/app/goods/shop/goods/list", r -> categories(r, true));
        app.put("api/app/goods/list", Shops::goodsList);
        app.put("api/app/goods/detail", r -> goods(r, goodsOf(r.s, r.str("bizId"))));
        app.put("api/app/goods/spec/list", Shops::specs);
        app.put("api/app/goods/recommend/list", Shops::recommend);
        app.put("api/app/attention/attend", r -> follow(r, true));
        app.put("api/app/attention/cancel", r -> follow(r, false));
        app.put("api/app/attention/user/list", r -> shopsOf(r, r.user().attentions));
        app.put("api/app/attention/list", r -> shopsOf(r, publicSet(r, true)));
        app.put("api/app/user/trace/list", r -> shopsOf(r, r.user().footprints));
        app.put("api/app/collection/collect", r -> collect(r, true));
        app.put("api/app/collection/cancel", r -> collect(r, false));
        app.put("api/app/collection/user/list", r -> goodsOf(r, r.user().collections));
        app.put("api/app/collection/list", r -> goodsOf(r, publicSet(r, false)));
        app.put("api/app/comment/shop/comment/list", r -> commentList(r, shopOf(r.s, r.str("shopBizId")).bizId, null));
        app.put("api/app/comment/goods/comment/list", r -> commentList(r, null, goodsOf(r.s, r.str("goodsBizId")).bizId));
        app.put("api/app/comment/goods/default/comment/list", Shops::defaultComments);
        app.put("api/app/comment/user/comment/list", Shops::myComments);
        app.put("api/app/coupon/config/card/type/coupon/list", Shops::cardCoupons);
    }

    // ---- lookups ----
    static Shop shopOf(Store s, String bizId) {
        Shop shop = bizId == null ? null : s.shops.get(bizId);
        if (shop == null) throw new Refuse(3, "店铺不存在");
        return shop;
    }

    static Goods goodsOf(Store s, String bizId) {
        Goods g = bizId == null ? null : s.goods.get(bizId);
        if (g == null) throw new Refuse(3, "商品不存在");
        return g;
    }

    static CardType cardTypeOf(Store s, String bizId) {
        CardType c = bizId == null ? null : s.cardTypes.get(bizId);
        if (c == null) throw new Refuse(3, "会员卡不存在");
        return c;
    }

    static Store.Spec defaultSpec(Goods g) {
        for (Store.Spec sp : g.specs) if (sp.defaultFlag == 1) return sp;
        return g.specs.isEmpty() ? null : g.specs.get(0);
    }

    /** The price the user's card gives for a face price (discount "8.5" = 85%). */
    static double memberPrice(Store s, Store.Card card, double price) {
        return card == null ? price : round(price * Double.parseDouble(s.cardTypes.get(card.cardTypeBizId).discount) / 10);
    }

    // ---- comment figures ----
    static double complex(Comment c) { return (c.serviceScore + c.goodsScore) / 2; }

    static boolean good(Comment c) { return c.type == 1 && complex(c) >= 4; }

    static boolean bad(Comment c) { return c.type == 1 && complex(c) <= 2; }

    static boolean pictured(Comment c) { return c.type == 1 && c.pictures != null && !c.pictures.isEmpty(); }

    private static List<Comment> comments(Store s, String shopBizId, String goodsBizId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : s.comments) {
            if (shopBizId != null && !c.shopBizId.equals(shopBizId) || goodsBizId != null && !c.goodsBizIds.contains(goodsBizId)) continue;
            list.add(c);
        }
        return list;
    }

    /** Averages of the rated comments: {complex, goods, service}, 5.0 each when none. */
    private static double[] scores(List<Comment> cs) {
        double sum = 0, goods = 0, service = 0;
        int n = 0;
        for (Comment c : cs) if (c.type == 1) { n++; sum += complex(c); goods += c.goodsScore; service += c.serviceScore; }
        if (n == 0) return new double[]{5, 5, 5};
        return new double[]{Math.round(sum / n * 10) / 10.0, Math.round(goods / n * 10) / 10.0, Math.round(service / n * 10) / 10.0};
    }

    private static long count(List<Comment> cs, java.util.function.Predicate<Comment> p) { return cs.stream().filter(p).count(); }

    // ---- the app's beans ----
    /** bean.Shop, with the figures computed now and the user's own flags. */
    static Map<String, Object> shop(Req r, Shop s) {
        Store st = r.s;
        Account u = r.userOrNull();
        List<Comment> cs = comments(st, s.bizId, null);
        double[] sc = scores(cs);
        int sales = st.goods.values().stream().filter(g -> g.shopBizId.equals(s.bizId)).mapToInt(g -> g.monthSellCount).sum();
        boolean free = st.goods.values().stream().anyMatch(g -> g.shopBizId.equals(s.bizId) && "2".equals(g.goodsType));
        String typeName = null;
        for (Store.ShopType t : st.businessTypes) if (t.id == s.businessTypeId) typeName = t.name;
        Store.Card card = u == null ? null : st.card(u.id, s.bizId, false);
        return map("bizId", s.bizId, "imUserName", s.imUserName, "shopName", s.shopName,
                "evaluateCount", (int) count(cs, c -> c.type == 1), "sellCount", sales, "address", s.address,
                "logo", Store.url(s.logo), "propagandaPicture", urls(s.propagandaPicture), "shopPictures", urls(s.shopPictures),
                "cardGroupBuyFlag", cardGroupFlag(st, s.bizId), "goodsGroupBuyFlag", goodsGroupFlag(st, s.bizId),
                "goodsFreeFlag", free ? 1 : 0, "distance", distance(r, s), "minDiscount", minDiscount(st, s.bizId),
                "scoreFaceValue", sc[0], "goodsScoreFaceValue", sc[1], "serviceScoreFaceValue", sc[2],
                "businessTypeName", typeName, "memberFlag", card == null ? 0 : 1,
                "userThriftAmount", card == null ? null : money(card.thrift),
                "attendFlag", u != null && u.attentions.contains(s.bizId) ? 1 : 0,
                "goodEvaluateCount", (int) count(cs, Shops::good), "badEvaluateCount", (int) count(cs, Shops::bad),
                "pictureEvaluateCount", (int) count(cs, Shops::pictured), "suggestCount", (int) count(cs, c -> c.type == 2),
                "serviceStartHour", s.serviceStartHour, "serviceStartMinute", s.serviceStartMinute,
                "serviceEndHour", s.serviceEndHour, "serviceEndMinute", s.serviceEndMinute, "contactTel", s.contactTel,
                "serviceTime", s.serviceStartHour + ":" + s.serviceStartMinute + "-" + s.serviceEndHour + ":" + s.serviceEndMinute);
    }

    /** 1 when one of the shop's card types (not an invite-only one) can be bought in a group buy. */
    static int cardGroupFlag(Store st, String shopBizId) {
        return st.cardTypes.values().stream().anyMatch(c -> c.shopBizId.equals(shopBizId) && c.inviteCode == null && c.groupBuyFlag == 1) ? 1 : 0;
    }

    static int goodsGroupFlag(Store st, String shopBizId) {
        return st.goods.values().stream().anyMatch(g -> g.shopBizId.equals(shopBizId) && g.groupBuyFlag == 1) ? 1 : 0;
    }

    /** The best discount of the shop's card types ("8.5" = 85%), null without cards. */
    static String minDiscount(Store st, String shopBizId) {
        String min = null;
        for (CardType c : st.cardTypes.values()) {
            if (!c.shopBizId.equals(shopBizId) || c.inviteCode != null) continue;
            if (min == null || Double.parseDouble(c.discount) < Double.parseDouble(min)) min = c.discount;
        }
        return min;
    }

    private static String urls(List<String> files) {
        List<String> list = new ArrayList<>();
        for (String f : files) list.add(Store.url(f));
        return String.join(",", list);
    }

    /** Metres from the device (headers latitude/longitude) to the shop, or null without a position. */
    static Long distance(Req r, Shop s) {
        if (r.lat == null || r.lng == null) return null;
        double dLat = Math.toRadians(s.lat - r.lat), dLng = Math.toRadians(s.lng - r.lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(r.lat)) * Math.cos(Math.toRadians(s.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** bean.Goods, with the user's collect flag and member price. */
    static Map<String, Object> goods(Req r, Goods g) {
        Store st = r.s;
        Account u = r.userOrNull();
        Store.Spec spec = defaultSpec(g);
        double price = spec == null ? g.price : spec.price, groupPrice = spec == null ? g.groupPrice : spec.groupPrice;
        Store.Card card = u == null ? null : st.card(u.id, g.shopBizId, false);
        CardType type = card == null ? null : st.cardTypes.get(card.cardTypeBizId);
        List<Comment> cs = comments(st, null, g.bizId);
        double[] sc = scores(cs);
        long rated = count(cs, c -> c.type == 1), good = count(cs, Shops::good), bad = count(cs, Shops::bad);
        return map("bizId", g.bizId, "shopBizId", g.shopBizId, "status", 1, "goodsName", g.goodsName, "goodsType", g.goodsType,
                "specificationFlag", g.specs.isEmpty() ? 0 : 1, "groupBuyFlag", g.groupBuyFlag, "groupNumber", g.groupNumber,
                "groupTimeLimit", g.groupTimeLimit, "description", g.description, "picture", Store.url(g.picture),
                "sellCount", g.sellCount, "monthSellCount", g.monthSellCount, "serviceScore", sc[2], "goodsScore", sc[1],
                "goodEvaluateRateFaceValue", rated == 0 ? "100%" : Math.round(good * 100.0 / rated) + "%",
                "badEvaluateRateFaceValue", rated == 0 ? "0%" : Math.round(bad * 100.0 / rated) + "%",
                "priceFaceValue", price, "groupPriceFaceValue", groupPrice,
                "minDiscount", minDiscount(st, g.shopBizId),
                "collectFlag", u != null && u.collections.contains(g.bizId) ? 1 : 0, "memberFlag", card == null ? 0 : 1,
                "cardDiscount", type == null ? null : type.discount,
                "cardPriceFaceValue", type == null ? null : money(type.price),
                "cardEntryAmountFaceValue", type == null ? null : money(type.entryAmount),
                "memberPriceFaceValue", card == null ? null : money(memberPrice(st, card, price)),
                "totalCommentCount", cs.size(), "totalEvaluateCount", (int) count(cs, Shops::pictured),
                "totalSuggestCount", (int) count(cs, c -> c.type == 2), "goodEvaluateCount", (int) good, "badEvaluateCount", (int) bad);
    }

    /** bean.ShopCard. */
    static Map<String, Object> cardType(Store s, CardType c) {
        return map("bizId", c.bizId, "shopBizId", c.shopBizId, "cardTypeName", c.cardTypeName, "groupBuyFlag", c.groupBuyFlag,
                "groupNumber", c.groupNumber, "groupTimeLimit", c.groupTimeLimit, "createTime", c.createTime,
                "entryAmountFaceValue", money(c.entryAmount), "discountFaceValue", c.discount, "priceFaceValue", c.price,
                "groupPriceFaceValue", c.groupPrice, "shopName", s.shops.get(c.shopBizId).shopName,
                "actualCouponCount", Math.min(c.maxReceiveCount, c.coupons.size()), "backgroundPicture", c.backgroundPicture,
                "inviteFlag", c.inviteCode == null ? 0 : 1);
    }

    /** bean.ShopComment / GoodsComment / MyComment (the last with its shop). */
    static Map<String, Object> comment(Store s, Comment c, boolean withShop) {
        Account a = s.accounts.get(c.userId);
        boolean rated = c.type == 1;
        Map<String, Object> m = map("bizId", c.bizId, "type", c.type, "orderBizId", c.orderBizId, "commentContent", c.content,
                "replyContent", c.replyContent, "pictures", c.pictures, "createTime", c.createTime,
                "scoreGrade", !rated ? "建议" : good(c) ? "好评" : bad(c) ? "差评" : "中评",
                "userNickName", a.nickname, "userAvatar", Store.url(a.avatar), "userId", String.valueOf(a.id),
                "serviceScoreFaceValue", rated ? String.valueOf(c.serviceScore) : null,
                "goodsScoreFaceValue", rated ? String.valueOf(c.goodsScore) : null,
                "complexScoreFaceValue", rated ? String.valueOf(complex(c)) : null);
        if (withShop) {
            Shop shop = s.shops.get(c.shopBizId);
            m.put("replyTime", c.replyTime);
            m.put("shopName", shop.shopName);
            m.put("shopLogo", Store.url(shop.logo));
            m.put("shopBizId", shop.bizId);
        }
        return m;
    }

    // ---- endpoints ----
    private static Object shopList(Req r) {
        String name = r.str("shopName");
        List<Integer> types = new ArrayList<>();
        for (com.google.gson.JsonElement e : r.arr("businessTypeIdList")) types.add(e.getAsInt());
        Integer cardGroup = r.integer("cardGroupBuyFlag"), goodsGroup = r.integer("goodsGroupBuyFlag"), free = r.integer("goodsFreeFlag");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop s : r.s.shops.values()) {
            if (name != null && !s.shopName.toLowerCase().contains(name.trim().toLowerCase())) continue;
            if (!types.isEmpty() && !types.contains(s.businessTypeId)) continue;
            Map<String, Object> m = shop(r, s);
            if (cardGroup != null && cardGroup == 1 && !m.get("cardGroupBuyFlag").equals(1)) continue;
            if (goodsGroup != null && goodsGroup == 1 && !m.get("goodsGroupBuyFlag").equals(1)) continue;
            if (free != null && free == 1 && !m.get("goodsFreeFlag").equals(1)) continue;
            list.add(m);
        }
        Integer order = r.integer("orderType");
        if (order != null && order == 1) list.sort(Comparator.comparingDouble(m -> -(double) m.get("scoreFaceValue")));
        if (order != null && order == 2) list.sort(Comparator.comparingLong(m -> m.get("distance") == null ? Long.MAX_VALUE : (long) m.get("distance")));
        if (order != null && order == 3) list.sort(Comparator.comparingInt(m -> -(int) m.get("sellCount")));
        return r.page(list, 8);
    }

    private static Object shopDetail(Req r) {
        Shop s = shopOf(r.s, r.str("shopBizId"));
        Account u = r.userOrNull();
        if (u != null) {
            u.footprints.remove(s.bizId);
            u.footprints.add(s.bizId);
        }
        return shop(r, s);
    }

    private static Object cardTypes(Req r) {
        Shop s = shopOf(r.s, r.str("shopBizId"));
        Integer group = r.integer("groupBuyFlag");
        List<Object> list = new ArrayList<>();
        for (CardType c : r.s.cardTypes.values()) {
            if (!c.shopBizId.equals(s.bizId) || c.inviteCode != null || group != null && group == 1 && c.groupBuyFlag != 1) continue;
            list.add(cardType(r.s, c));
        }
        return list;
    }

    private static Object inviteCard(Req r) {
        Shop s = shopOf(r.s, r.str("shopBizId"));
        String code = r.need("inviteCode", "请输入邀请码");
        for (CardType c : r.s.cardTypes.values()) {
            if (c.shopBizId.equals(s.bizId) && code.equalsIgnoreCase(c.inviteCode)) return cardType(r.s, c);
        }
        throw new Refuse(3, "邀请码无效");
    }

    private static Object categories(Req r, boolean withGoods) {
        Shop s = shopOf(r.s, r.str("shopBizId"));
        List<Object> list = new ArrayList<>();
        for (Store.Category c : r.s.categories.values()) {
            if (!c.shopBizId.equals(s.bizId)) continue;
            Map<String, Object> m = map("bizId", c.bizId, "shopBizId", c.shopBizId, "categoryName", c.categoryName);
            if (withGoods) {
                List<Object> goods = new ArrayList<>();
                for (Goods g : r.s.goods.values()) if (c.bizId.equals(g.categoryBizId)) goods.add(goods(r, g));
                m.put("goodsDetailList", goods);
            }
            list.add(m);
        }
        return list;
    }

    private static Object goodsList(Req r) {
        String shop = r.str("shopBizId"), category = r.str("categoryBizId"), name = r.str("goodsName");
        List<Object> list = new ArrayList<>();
        for (Goods g : r.s.goods.values()) {
            if (shop != null && !g.shopBizId.equals(shop) || category != null && !category.equals(g.categoryBizId)) continue;
            if (name != null && !g.goodsName.toLowerCase().contains(name.trim().toLowerCase())) continue;
            list.add(goods(r, g));
        }
        return r.page(list, 10);
    }

    private static Object specs(Req r) {
        Goods g = goodsOf(r.s, r.str("goodsBizId"));
        List<Object> list = new ArrayList<>();
        for (Store.Spec sp : g.specs) {
            list.add(map("bizId", sp.bizId, "goodsBizId", g.bizId, "specificationName", sp.specificationName,
                    "priceFaceValue", sp.price, "groupPriceFaceValue", sp.groupPrice, "defaultFlag", sp.defaultFlag));
        }
        return list;
    }

    /** The shop's other goods, best sellers first. */
    private static Object recommend(Req r) {
        Goods g = goodsOf(r.s, r.str("goodsBizId"));
        List<Goods> others = new ArrayList<>();
        for (Goods o : r.s.goods.values()) if (o.shopBizId.equals(g.shopBizId) && o != g) others.add(o);
        others.sort(Comparator.comparingInt(o -> -o.monthSellCount));
        List<Object> list = new ArrayList<>();
        for (Goods o : others.subList(0, Math.min(6, others.size()))) list.add(goods(r, o));
        return list;
    }

    private static Object follow(Req r, boolean on) {
        Account u = r.user();
        Shop s = shopOf(r.s, r.str("shopBizId"));
        if (on) u.attentions.add(s.bizId);
        else u.attentions.remove(s.bizId);
        r.msg = on ? "关注成功" : "已取消关注";
        return null;
    }

    private static Object collect(Req r, boolean on) {
        Account u = r.user();
        Goods g = goodsOf(r.s, r.str("goodsBizId"));
        if (on) u.collections.add(g.bizId);
        else u.collections.remove(g.bizId);
        r.msg = on ? "收藏成功" : "已取消收藏";
        return null;
    }

    /** Another user's followed shops (attention) or collected goods, when that user made them public. */
    private static Set<String> publicSet(Req r, boolean attention) {
        Account me = r.user();
        Integer id = r.integer("userId");
        Account other = id == null ? null : r.s.accounts.get((long) id);
        if (other == null) throw new Refuse(3, "用户不存在");
        if (other != me && (attention ? other.attentionPublicFlag : other.collectionPublicFlag) != 1) {
            throw new Refuse(4, attention ? "对方未公开关注的店铺" : "对方未公开收藏的商品");
        }
        return attention ? other.attentions : other.collections;
    }

    private static List<Object> newestFirst(Set<String> ids) {
        List<Object> list = new ArrayList<>(ids);
        Collections.reverse(list);
        return list;
    }

    private static Object shopsOf(Req r, Set<String> ids) {
        List<Object> list = new ArrayList<>();
        for (Object id : r.page(newestFirst(ids), 8)) list.add(shop(r, r.s.shops.get(id)));
        return list;
    }

    private static Object goodsOf(Req r, Set<String> ids) {
        List<Object> list = new ArrayList<>();
        for (Object id : r.page(newestFirst(ids), 8)) list.add(goods(r, r.s.goods.get(id)));
        return list;
    }

    /** Comments of a shop or goods, newest first, by the filters the screens send. */
    private static Object commentList(Req r, String shopBizId, String goodsBizId) {
        Integer good = r.integer("goodEvaluateFlag"), bad = r.integer("badEvaluateFlag"), pictures = r.integer("pictureFlag"), type = r.integer("type");
        List<Object> list = new ArrayList<>();
        for (Comment c : comments(r.s, shopBizId, goodsBizId)) {
            if (good != null && good == 1 && !good(c) || bad != null && bad == 1 && !bad(c)) continue;
            if (pictures != null && pictures == 1 && !pictured(c) || type != null && c.type != type) continue;
            list.add(comment(r.s, c, false));
        }
        Collections.reverse(list);
        return r.page(list, 8);
    }

    /** The goods detail's few comments: the newest rated ones. */
    private static Object defaultComments(Req r) {
        Goods g = goodsOf(r.s, r.str("goodsBizId"));
        List<Object> list = new ArrayList<>();
        for (Comment c : comments(r.s, null, g.bizId)) if (c.type == 1) list.add(comment(r.s, c, false));
        Collections.reverse(list);
        return list.subList(0, Math.min(3, list.size()));
    }

    private static Object myComments(Req r) {
        Account u = r.user();
        List<Object> list = new ArrayList<>();
        for (Comment c : r.s.comments) if (c.userId == u.id) list.add(comment(r.s, c, true));
        Collections.reverse(list);
        return r.page(list, 8);
    }

    /** The coupons a card type gives with its purchase (bean.ShopCardConfigCoupon). */
    private static Object cardCoupons(Req r) {
        CardType c = cardTypeOf(r.s, r.str("cardTypeBizId"));
        long now = r.s.now();
        List<Object> list = new ArrayList<>();
        for (Store.CouponCfg cfg : c.coupons) {
            list.add(map("bizId", cfg.bizId, "shopBizId", c.shopBizId, "startTime", now, "endTime", now + cfg.validDays * Store.DAY,
                    "shopName", r.s.shops.get(c.shopBizId).shopName, "minAmountFaceValue", money(cfg.min),
                    "subtractAmountFaceValue", money(cfg.subtract)));
        }
        return map("maxReceiveCount", c.maxReceiveCount, "configList", list);
    }
}
