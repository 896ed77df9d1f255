// Stand-in for the app backend's trade endpoints: price calculation, goods / card / group-buy
// orders, payment (wallet and member card computed here; WeChat and Alipay only answer pay
// parameters), refunds, comments on orders, coupons, member cards, group buys and tickets.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.Server.Handler;
import server.Server.Refuse;
import server.Server.Req;
import server.Store.Account;
import server.Store.Card;
import server.Store.CardType;
import server.Store.Goods;
import server.Store.Item;
import server.Store.Order;
import server.Store.Piece;
import server.Store.Shop;
import server.Store.UserCoupon;

import static server.Server.map;
import static server.Server.money;
import static server.Server.round;

final class Orders {

    static final int PAY_NONE = 0, PAY_WX = 1, PAY_ALI = 2, PAY_WALLET = 3, PAY_CARD = 4;

    private Orders() {}

    static void register(Map<String, Handler> app) {
        app.put("api/app/order/calculate/goods/order/amount", Orders::calculate);
        app.put("api/app/order/create/goods/order", r -> {
            Account u = r.user();
            return orderMoney(r.s, createGoodsOrder(r.s, u, r.arr("orderItemList"), couponId(r)));
        });
        app.put("api/app/order/create/card/order", r -> orderMoney(r.s, createCardOrder(r.s, r.user(), Shops.cardTypeOf(r.s, r.str("cardTypeBizId")))));
        app.put("api/app/order/create/card/group/buy/order", Orders::createCardGroupOrder);
        app.put("api/app/order/create/goods/group/buy/order", Orders::createGoodsGroupOrder);
        app.put("api/app/order/wallet/pay", r -> payEndpoint(r, PAY_WALLET));
        app.put("api/app/order/card/pay", r -> payEndpoint(r, PAY_CARD));
        app.put("api/app/order/wxpay/create/order", r -> thirdParty(r, PAY_WX));
        app.put("api/app/order/alipay/create/order", r -> thirdParty(r, PAY_ALI));
        app.put("api/app/order/refund/submit", Orders::refund);
        app.put("api/app/order/list", r -> orderList(r, false));
        app.put("api/app/order/group/buy/list", r -> orderList(r, true));
        app.put("api/app/order/search", Orders::search);
        app.put("api/app/order/detail", r -> order(r.s, own(r, r.str("bizId"))));
        app.put("api/app/order/experience/ticket/list", Orders::tickets);
        app.put("api/app/comment/submit", Orders::comment);
        app.put("api/app/coupon/user/coupon/list", Orders::userCoupons);
        app.put("api/app/coupon/order/coupon/list", Orders::orderCoupons);
        app.put("api/app/coupon/receive", Orders::receive);
        app.put("api/app/card/user/list", Orders::cards);
        app.put("api/app/card/detail", r -> card(r.s, ownCard(r)));
        app.put("api/app/card/trace/list", Orders::cardTraces);
        app.put("api/app/common/group/buy/rule", r -> r.s.groupBuyRule);
        app.put("api/app/group/buy/list", Orders::pieces);
        app.put("api/app/group/buy/detail", r -> piece(r.s, pieceOf(r.s, r.str("bizId")), r.userOrNull()));
        app.put("api/app/group/buy/member/list", Orders::pieceMembers);
    }

    // ---- pricing ----
    static final class Line { Goods goods; Store.Spec spec; int count; double unit, member; }

    static final class Quote {
        Shop shop;
        List<Line> lines = new ArrayList<>();
        double face, member, discount;
        UserCoupon coupon;
    }

    private static Long couponId(Req r) {
        Double id = r.dbl("couponId");
        return id == null ? null : id.longValue();
    }

    /** Prices the order lines the app sends (GoodsItem): face, group or member prices, then the coupon. */
    static Quote quote(Store s, Account u, JsonArray items, Long couponId, boolean group) {
        Quote q = new Quote();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            Line l = new Line();
            l.goods = Shops.goodsOf(s, str(it, "goodsBizId"));
            String specId = str(it, "goodsSpecBizId");
            for (Store.Spec sp : l.goods.specs) if (sp.bizId.equals(specId)) l.spec = sp;
            if (l.spec == null) l.spec = Shops.defaultSpec(l.goods);
            l.count = it.has("buyCount") ? it.get("buyCount").getAsInt() : 0;
            if (l.count <= 0) throw new Refuse(2, "购买数量不正确");
            Shop shop = s.shops.get(l.goods.shopBizId);
            if (q.shop != null && q.shop != shop) throw new Refuse(2, "只能提交同一店铺的商品");
            q.shop = shop;
            if (group) {
                if (l.goods.groupBuyFlag != 1) throw new Refuse(4, "该商品不支持拼团");
                if (!q.lines.isEmpty() && q.lines.get(0).goods != l.goods) throw new Refuse(2, "拼团只能选择同一商品");
                l.unit = l.member = l.spec == null ? l.goods.groupPrice : l.spec.groupPrice;
            } else {
                l.unit = l.spec == null ? l.goods.price : l.spec.price;
                l.member = Shops.memberPrice(s, s.card(u.id, shop.bizId, false), l.unit);
            }
            q.face = round(q.face + l.unit * l.count);
            q.member = round(q.member + l.member * l.count);
            q.lines.add(l);
        }
        if (q.lines.isEmpty()) throw new Refuse(2, "请选择商品");
        if (couponId != null && !group) {
            for (UserCoupon c : s.coupons) if (c.id == couponId && usable(s, c, u, q.shop.bizId, q.face)) q.coupon = c;
            if (q.coupon == null) throw new Refuse(2, "优惠券不可用");
            q.discount = q.coupon.subtract;
        }
        return q;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static boolean usable(Store s, UserCoupon c, Account u, String shopBizId, double amount) {
        long now = s.now();
        return c.userId == u.id && c.usedOrder == null && c.shopBizId.equals(shopBizId) && c.startTime <= now && now <= c.endTime && amount >= c.min;
    }

    /** bean.PriceData: what the cart costs, with the member card, coupon and old-card figures. */
    private static Object calculate(Req r) {
        Account u = r.user();
        boolean group = r.num("groupBuyFlag", 0) == 1;
        Quote q = quote(r.s, u, r.arr("orderItemList"), group ? null : couponId(r), group);
        Card card = group ? null : r.s.card(u.id, q.shop.bizId, false);
        CardType type = card == null ? null : r.s.cardTypes.get(card.cardTypeBizId);
        Card old = r.s.card(u.id, q.shop.bizId, true);
        double amount = Math.max(0, round(q.face - q.discount)), oldPay = old == null ? 0 : Math.min(old.balance, amount);
        return map("orderAmount", money(amount), "memberFlag", card == null ? 0 : 1,
                "cardDiscount", type == null ? null : type.discount,
                "cardTypePrice", type == null ? null : money(type.price),
                "cardTypeEntryAmount", type == null ? null : money(type.entryAmount),
                "cardAmountFaceValue", card == null ? null : money(Math.max(0, round(q.member - q.discount))),
                "complexPayFlag", oldPay > 0 ? 1 : 0,
                "complexPayCardAmount", oldPay > 0 ? money(oldPay) : null,
                "complexPayAmount", oldPay > 0 ? money(amount - oldPay) : null);
    }

    // ---- creating orders ----
    private static Order newOrder(Store s, Account u, String shopBizId, int orderType, int buyType) {
        Order o = new Order();
        o.bizId = s.id("OD");
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(s.now())) + s.digits(4);
        o.userId = u.id;
        o.shopBizId = shopBizId;
        o.orderType = orderType;
        o.buyType = buyType;
        o.status = 1;
        o.createTime = s.now();
        s.orders.put(o.bizId, o);
        return o;
    }

    private static void addGoodsItems(Store s, Order o, Quote q) {
        for (Line l : q.lines) {
            Item it = new Item();
            it.bizId = s.id("OI");
            it.merchandiseType = 2;
            it.merchandiseId = l.goods.bizId;
            it.name = l.goods.goodsName;
            it.specBizId = l.spec == null ? null : l.spec.bizId;
            it.specName = l.spec == null ? null : l.spec.specificationName;
            it.categoryBizId = l.goods.categoryBizId;
            it.categoryName = s.categories.get(l.goods.categoryBizId).categoryName;
            it.buyCount = l.count;
            it.price = l.unit;
            it.memberPrice = l.member;
            o.items.add(it);
        }
    }

    private static void addCardItem(Store s, Order o, CardType c, double price) {
        Item it = new Item();
        it.bizId = s.id("OI");
        it.merchandiseType = 1;
        it.merchandiseId = c.bizId;
        it.name = c.cardTypeName;
        it.buyCount = 1;
        it.price = it.memberPrice = price;
        o.items.add(it);
        boolean first = true;
        for (Card held : s.cards) first &= held.userId != o.userId;
        o.firstBuyCardFlag = first ? 1 : 0;
    }

    static Order createGoodsOrder(Store s, Account u, JsonArray items, Long couponId) {
        Quote q = quote(s, u, items, couponId, false);
        Order o = newOrder(s, u, q.shop.bizId, 2, 1);
        addGoodsItems(s, o, q);
        o.amount = Math.max(0, round(q.face - q.discount));
        o.cardAmount = Math.max(0, round(q.member - q.discount));
        if (q.coupon != null) {
            o.couponId = q.coupon.id;
            q.coupon.usedOrder = o.bizId;
        }
        return o;
    }

    static Order createCardOrder(Store s, Account u, CardType c) {
        Order o = newOrder(s, u, c.shopBizId, 1, 1);
        addCardItem(s, o, c, c.price);
        o.amount = o.cardAmount = c.price;
        return o;
    }

    /** Starts a group buy (no groupBuyBizId) or joins one, for a card type. */
    private static Object createCardGroupOrder(Req r) {
        Account u = r.user();
        CardType c = Shops.cardTypeOf(r.s, r.str("cardTypeBizId"));
        if (c.groupBuyFlag != 1) throw new Refuse(4, "该会员卡不支持拼团");
        Piece p = pieceFor(r.s, u, r.str("groupBuyBizId"), 1, c.bizId, c.shopBizId, c.groupNumber, c.groupTimeLimit);
        Order o = newOrder(r.s, u, c.shopBizId, 1, 2);
        addCardItem(r.s, o, c, c.groupPrice);
        o.amount = o.cardAmount = c.groupPrice;
        o.groupBuyBizId = p.bizId;
        return orderMoney(r.s, o);
    }

    private static Object createGoodsGroupOrder(Req r) {
        Account u = r.user();
        return orderMoney(r.s, createGoodsGroupOrder(r.s, u, r.str("groupBuyBizId"), r.arr("orderItemList")));
    }

    static Order createGoodsGroupOrder(Store s, Account u, String pieceId, JsonArray items) {
        Quote q = quote(s, u, items, null, true);
        Goods g = q.lines.get(0).goods;
        Piece p = pieceFor(s, u, pieceId, 2, g.bizId, g.shopBizId, g.groupNumber, g.groupTimeLimit);
        Order o = newOrder(s, u, g.shopBizId, 2, 2);
        addGoodsItems(s, o, q);
        o.amount = o.cardAmount = q.face;
        o.groupBuyBizId = p.bizId;
        return o;
    }

    /** A new group buy (opened when its creator pays) or the one to join, refused when it can't be joined. */
    private static Piece pieceFor(Store s, Account u, String pieceId, int type, String merchandiseId, String shopBizId, int number, long limit) {
        if (pieceId != null && !pieceId.isEmpty()) {
            Piece p = pieceOf(s, pieceId);
            if (!p.merchandiseId.equals(merchandiseId)) throw new Refuse(2, "拼团与商品不符");
            checkJoin(s, p, u);
            return p;
        }
        Piece p = new Piece();
        p.bizId = s.id("GB");
        p.groupType = type;
        p.merchandiseId = merchandiseId;
        p.shopBizId = shopBizId;
        p.groupNumber = number;
        p.timeLimit = limit;
        p.creatorId = u.id;
        p.createTime = s.now();
        s.pieces.put(p.bizId, p);
        return p;
    }

    static Piece pieceOf(Store s, String bizId) {
        Piece p = bizId == null ? null : s.pieces.get(bizId);
        if (p == null) throw new Refuse(3, "拼团不存在");
        return p;
    }

    private static void checkJoin(Store s, Piece p, Account u) {
        if (p.creatorId == u.id) throw new Refuse(4, "不能参加自己发起的拼团");
        if (p.status != 1) throw new Refuse(4, "拼团已结束");
        if (p.orders.size() >= p.groupNumber) throw new Refuse(4, "拼团人数已满");
        for (String id : p.orders) if (s.orders.get(id).userId == u.id) throw new Refuse(4, "您已参加该拼团");
    }

    /** bean.OrderMoney; an order with nothing left to pay (free, or covered by an old card) is settled at once. */
    static Map<String, Object> orderMoney(Store s, Order o) {
        Account u = s.accounts.get(o.userId);
        Card card = o.orderType == 1 ? null : s.card(u.id, o.shopBizId, false);
        Card old = s.card(u.id, o.shopBizId, true);
        double oldPay = old == null ? 0 : Math.min(old.balance, o.amount);
        int payFlag = round(o.amount - oldPay) > 0 ? 1 : 0;
        if (payFlag == 0) pay(s, o, PAY_NONE);
        return map("orderBizId", o.bizId, "orderAmountFaceValue", money(o.amount), "payFlag", payFlag,
                "walletBalanceFaceValue", money(u.wallet), "cardFlag", card == null ? 0 : 1,
                "cardBalanceFaceValue", card == null ? null : money(card.balance),
                "useOldCardPayFlag", oldPay > 0 ? 1 : 0, "oldCardPayAmountFaceValue", oldPay > 0 ? money(oldPay) : null);
    }

    // ---- paying ----
    static Order own(Req r, String bizId) {
        Account u = r.user();
        Order o = bizId == null ? null : r.s.orders.get(bizId);
        if (o == null || o.userId != u.id) throw new Refuse(3, "订单不存在");
        return o;
    }

    private static void checkPayable(Store s, Order o) {
        if (o.status != 1) throw new Refuse(4, "订单已支付或已关闭");
        Piece p = o.groupBuyBizId == null ? null : s.pieces.get(o.groupBuyBizId);
        if (p != null && p.status != 0) checkJoin(s, p, s.accounts.get(o.userId));
    }

    private static Object payEndpoint(Req r, int type) {
        pay(r.s, own(r, r.str("orderBizId")), type);
        r.msg = "支付成功";
        return null;
    }

    /** Charges the order: the user's old card first (up to its balance), the rest by wallet or member card. */
    static void pay(Store s, Order o, int type) {
        checkPayable(s, o);
        Account u = s.accounts.get(o.userId);
        Shop shop = s.shops.get(o.shopBizId);
        Card card = null;
        if (type == PAY_CARD) {
            if (o.orderType == 1) throw new Refuse(4, "购买会员卡不能使用会员卡支付");
            card = s.card(u.id, o.shopBizId, false);
            if (card == null) throw new Refuse(4, "您还没有该店的会员卡");
        }
        double due = type == PAY_CARD ? o.cardAmount : o.amount;
        Card old = s.card(u.id, o.shopBizId, true);
        double oldPay = old == null ? 0 : Math.min(old.balance, due), rest = round(due - oldPay);
        if (type == PAY_WALLET && rest > u.wallet) throw new Refuse(4, "钱包余额不足");
        if (type == PAY_CARD && rest > card.balance) throw new Refuse(4, "会员卡余额不足");
        if (type == PAY_NONE && rest > 0) throw new Refuse(4, "订单需要支付");
        String title = "消费-" + shop.shopName;
        if (oldPay > 0) cardTrace(s, old, 2, oldPay, o.bizId, title);
        if (type == PAY_WALLET && rest > 0) Users.walletTrace(s, u, 2, rest, o.bizId, title, null);
        if (type == PAY_CARD && rest > 0) cardTrace(s, card, 2, rest, o.bizId, title);
        if (type == PAY_CARD) card.thrift = round(card.thrift + o.amount - o.cardAmount);
        o.paid = due;
        o.oldCardPaid = oldPay;
        o.paymentType = rest == 0 && oldPay > 0 ? PAY_NONE : type;
        o.payTime = s.now();
        for (Item it : o.items) {
            if (it.merchandiseType != 2) continue;
            Goods g = s.goods.get(it.merchandiseId);
            g.sellCount += it.buyCount;
            g.monthSellCount += it.buyCount;
        }
        if (o.buyType == 2) {
            Piece p = s.pieces.get(o.groupBuyBizId);
            if (p.status == 0) {
                p.status = 1;
                p.deadline = s.now() + p.timeLimit * 1000;
            }
            p.orders.add(o.bizId);
            o.status = 21;
            if (p.orders.size() >= p.groupNumber) {
                p.status = 2;
                for (String id : p.orders) fulfil(s, s.orders.get(id));
            }
        } else {
            fulfil(s, o);
        }
    }

    /** A paid (or completed group-buy) order takes effect: goods get verify codes, a card order gives the card. */
    private static void fulfil(Store s, Order o) {
        if (o.orderType == 2) {
            o.status = 2;
            for (Item it : o.items) {
                it.verifyFlag = 1;
                it.verifyCode = s.digits(8);
            }
            return;
        }
        o.status = 100;
        CardType c = s.cardTypes.get(o.items.get(0).merchandiseId);
        Card card = s.card(o.userId, c.shopBizId, false);
        boolean opened = card == null;
        if (opened) {
            card = new Card();
            card.bizId = s.id("MC");
            card.userId = o.userId;
            card.shopBizId = c.shopBizId;
            card.createTime = s.now();
            s.cards.add(card);
        }
        card.cardTypeBizId = c.bizId;
        cardTrace(s, card, 1, c.entryAmount, o.bizId, (opened ? "开卡-" : "充值-") + c.cardTypeName);
    }

    static void cardTrace(Store s, Card card, int type, double amount, String orderBizId, String title) {
        Store.CardTrace t = new Store.CardTrace();
        t.bizId = s.id("CT");
        t.cardBizId = card.bizId;
        t.traceType = type;
        t.amount = amount;
        t.before = card.balance;
        card.balance = round(card.balance + (type == 2 ? -amount : amount));
        t.after = card.balance;
        t.orderBizId = orderBizId;
        t.title = title;
        t.createTime = s.now();
        s.cardTraces.add(t);
    }

    /** WeChat / Alipay: the pay parameters for the SDK; the order stays unpaid until the provider reports back (never, here). */
    private static Object thirdParty(Req r, int type) {
        Order o = own(r, r.str("orderBizId"));
        checkPayable(r.s, o);
        String nonce = Long.toHexString(r.s.random.nextLong()), time = String.valueOf(r.s.now() / 1000);
        if (type == PAY_WX) {
            o.paymentOutTrace = "wx" + r.s.digits(28);
            Map<String, Object> m = map("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", o.paymentOutTrace,
                    "noncestr", nonce, "timestamp", time, "package", "Sign=WXPay");
            // WeChat Pay signs the parameters as key=value pairs, sorted by key, joined with & and
            // followed by the merchant key. This stub instead takes the MD5 of the map's toString
            // with no key. The sign has the expected form of 32 uppercase hex digits, but it would
            // not verify.
            m.put("sign", md5(m.toString()));
            m.put("orderId", o.bizId);
            return m;
        }
        o.paymentOutTrace = "ali" + r.s.digits(24);
        String content = "{\"out_trade_no\":\"" + o.orderNo + "\",\"total_amount\":\"" + money(o.amount)
                + "\",\"subject\":\"" + r.s.shops.get(o.shopBizId).shopName + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String body = "app_id=2021000000000000&biz_content=" + java.net.URLEncoder.encode(content, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + time + "&version=1.0";
        // In Alipay, sign_type RSA2 means a base64 RSA signature over SHA-256. This stub appends
        // the uppercase hex MD5 of the body instead. The app_id here and the WeChat partnerid
        // above are fixed values.
        return map("body", body + "&sign=" + md5(body), "orderId", o.bizId);
    }

    private static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- refunds and expired group buys ----
    private static void giveBack(Store s, Order o) {
        Account u = s.accounts.get(o.userId);
        String title = "退款-" + s.shops.get(o.shopBizId).shopName;
        double rest = round(o.paid - o.oldCardPaid);
        if (o.oldCardPaid > 0) cardTrace(s, s.card(u.id, o.shopBizId, true), 3, o.oldCardPaid, o.bizId, title);
        if (o.paymentType == PAY_WALLET && rest > 0) Users.walletTrace(s, u, 1, rest, o.bizId, title, null);
        if (o.paymentType == PAY_CARD && rest > 0) cardTrace(s, s.card(u.id, o.shopBizId, false), 3, rest, o.bizId, title);
        o.refundStatus = 2;
    }

    /** A running group buy's member leaves it with the money back. */
    private static Object refund(Req r) {
        Order o = own(r, r.str("orderBizId"));
        if (o.status != 21 || o.refundStatus >= 2) throw new Refuse(4, "该订单不能退款");
        Piece p = r.s.pieces.get(o.groupBuyBizId);
        p.orders.remove(o.bizId);
        if (p.orders.isEmpty()) p.status = 3;
        giveBack(r.s, o);
        o.status = 31;
        r.msg = "退款成功，款项已原路退回";
        return null;
    }

    /** Group buys past their deadline without enough members fail; their members get the money back. */
    static void sweep(Store s) {
        for (Piece p : s.pieces.values()) {
            if (p.status != 1 || p.deadline > s.now()) continue;
            p.status = 3;
            for (String id : p.orders) {
                Order o = s.orders.get(id);
                giveBack(s, o);
                o.status = 22;
            }
        }
    }

    // ---- order lists ----
    static String statusName(int status) {
        switch (status) {
            case 1: return "待支付";
            case 2: return "待使用";
            case 21: return "拼团中";
            case 22: return "拼团失败";
            case 31: return "已退款";
            default: return "已完成";
        }
    }

    private static String payTypeName(Order o) {
        String[] names = {"无需支付", "微信支付", "支付宝支付", "钱包支付", "会员卡支付"};
        if (o.status == 1) return null;
        if (o.oldCardPaid > 0) return o.paymentType == PAY_NONE ? "旧会员卡支付" : "旧会员卡+" + names[o.paymentType];
        return names[o.paymentType];
    }

    /** bean.Order. */
    static Map<String, Object> order(Store s, Order o) {
        Shop shop = s.shops.get(o.shopBizId);
        Piece p = o.groupBuyBizId == null ? null : s.pieces.get(o.groupBuyBizId);
        List<Object> items = new ArrayList<>();
        for (Item it : o.items) {
            double unit = o.paymentType == PAY_CARD ? it.memberPrice : it.price;
            CardType c = it.merchandiseType == 1 ? s.cardTypes.get(it.merchandiseId) : null;
            items.add(map("bizId", it.bizId, "merchandiseType", it.merchandiseType, "orderBizId", o.bizId,
                    "merchandiseId", it.merchandiseId, "merchandiseName", it.name, "merchandiseSpecName", it.specName,
                    "merchandiseSpecBizId", it.specBizId, "merchandiseCategoryName", it.categoryName,
                    "merchandiseCategoryBizId", it.categoryBizId, "buyCount", it.buyCount,
                    "totalPriceFaceValue", money(unit * it.buyCount), "merchandisePriceFaceValue", money(unit),
                    "cardTypeDiscountFaceValue", c == null ? null : c.discount,
                    "cardTypeEntryAmountFaceValue", c == null ? null : money(c.entryAmount),
                    "verifyFlag", it.verifyFlag, "verifyStatus", it.verifyStatus, "verifyCode", it.verifyCode));
        }
        return map("bizId", o.bizId, "orderNo", o.orderNo, "shopBizId", o.shopBizId, "orderType", o.orderType,
                "status", o.status, "commentStatus", o.commentStatus, "refundStatus", o.refundStatus, "buyType", o.buyType,
                "groupBuyBizId", o.groupBuyBizId, "groupBuyDeadline", p == null ? 0 : p.deadline,
                "firstBuyCardFlag", o.firstBuyCardFlag, "paymentOutTrace", o.paymentOutTrace, "paymentType", o.paymentType,
                "payTypeName", payTypeName(o), "payTime", o.payTime, "createTime", o.createTime,
                "shopLogo", Store.url(shop.logo), "shopName", shop.shopName, "shopContactTel", shop.contactTel,
                "statusName", statusName(o.status), "amountFaceValue", money(o.status == 1 ? o.amount : o.paid),
                "orderItemList", items);
    }

    private static List<Order> mine(Req r) {
        Account u = r.user();
        List<Order> list = new ArrayList<>();
        for (Order o : r.s.orders.values()) if (o.userId == u.id) list.add(o);
        Collections.reverse(list);
        return list;
    }

    /**
     * The order tabs: goodsFlag 1 goods orders, 2 card orders; buyType 1 direct, 2 group buy; status as is;
     * waitCommentFlag 1 goods orders done or to use and not commented. The group-buy list leaves out unpaid orders.
     */
    private static Object orderList(Req r, boolean paidOnly) {
        Integer goodsFlag = r.integer("goodsFlag"), buyType = r.integer("buyType"), status = r.integer("status"), wait = r.integer("waitCommentFlag");
        List<Object> list = new ArrayList<>();
        for (Order o : mine(r)) {
            if (goodsFlag != null && o.orderType != (goodsFlag == 1 ? 2 : 1)) continue;
            if (buyType != null && o.buyType != buyType || status != null && o.status != status) continue;
            if (wait != null && wait == 1 && (o.orderType != 2 || o.status != 2 && o.status != 100 || o.commentStatus > 0)) continue;
            if (paidOnly && o.status == 1) continue;
            list.add(order(r.s, o));
        }
        return r.page(list, 8);
    }

    private static Object search(Req r) {
        String key = r.str("searchKey");
        key = key == null ? "" : key.trim().toLowerCase();
        List<Object> list = new ArrayList<>();
        for (Order o : mine(r)) {
            StringBuilder text = new StringBuilder(o.orderNo).append(' ').append(r.s.shops.get(o.shopBizId).shopName);
            for (Item it : o.items) text.append(' ').append(it.name);
            if (text.toString().toLowerCase().contains(key)) list.add(order(r.s, o));
        }
        return r.page(list, 10);
    }

    /** Experience tickets: the lines of paid orders of experience goods (goodsType "2"). */
    private static Object tickets(Req r) {
        List<Object> list = new ArrayList<>();
        for (Order o : mine(r)) {
            if (o.orderType != 2 || o.status != 2 && o.status != 100) continue;
            Shop shop = r.s.shops.get(o.shopBizId);
            for (Item it : o.items) {
                Goods g = r.s.goods.get(it.merchandiseId);
                if (!"2".equals(g.goodsType)) continue;
                list.add(map("shopBizId", shop.bizId, "shopLogo", Store.url(shop.logo), "shopName", shop.shopName,
                        "verifyCode", it.verifyCode, "goodsCount", it.buyCount, "goodsName", it.name, "goodsSpecName", it.specName,
                        "goodsDescription", g.description, "verifyStatus", it.verifyStatus > 0 ? 2 : 1));
            }
        }
        return r.page(list, 8);
    }

    // ---- comments on orders ----
    private static Object comment(Req r) {
        Order o = own(r, r.str("orderBizId"));
        int type = r.num("type", 1);
        if (type != 1 && type != 2) throw new Refuse(2, "参数错误: type");
        String content = r.need("commentContent", type == 1 ? "请输入评价内容" : "请输入建议内容");
        Double service = r.dbl("serviceScore"), goods = r.dbl("goodsScore");
        // the app asks for at least one of the two scores: the one not given counts as the other
        if (service == null) service = goods;
        if (goods == null) goods = service;
        if (type == 1 && (service == null || service < 1 || service > 5 || goods < 1 || goods > 5)) {
            throw new Refuse(2, "请为商品和服务评分");
        }
        addComment(r.s, o, type, service, goods, content, r.str("pictures"));
        r.msg = type == 1 ? "评价成功" : "建议已提交";
        return null;
    }

    static Store.Comment addComment(Store s, Order o, int type, Double service, Double goods, String content, String pictures) {
        if (o.orderType != 2 || o.status != 2 && o.status != 100) throw new Refuse(4, "该订单暂不能评价");
        if (o.commentStatus > 0) throw new Refuse(4, "该订单已评价");
        Store.Comment c = new Store.Comment();
        c.bizId = s.id("CM");
        c.orderBizId = o.bizId;
        c.shopBizId = o.shopBizId;
        c.userId = o.userId;
        c.type = type;
        c.serviceScore = type == 1 ? service : 0;
        c.goodsScore = type == 1 ? goods : 0;
        c.content = content;
        c.pictures = pictures == null || pictures.isEmpty() ? null : pictures;
        for (Item it : o.items) c.goodsBizIds.add(it.merchandiseId);
        c.createTime = s.now();
        s.comments.add(c);
        o.commentStatus = 1;
        return c;
    }

    // ---- coupons ----
    /** bean.Coupon. */
    static Map<String, Object> coupon(Store s, UserCoupon c) {
        return map("bizId", c.bizId, "shopBizId", c.shopBizId, "startTime", c.startTime, "endTime", c.endTime,
                "shopName", s.shops.get(c.shopBizId).shopName, "id", c.id, "minAmountFaceValue", money(c.min),
                "subtractAmountFaceValue", money(c.subtract));
    }

    private static List<UserCoupon> unused(Req r) {
        Account u = r.user();
        List<UserCoupon> list = new ArrayList<>();
        for (UserCoupon c : r.s.coupons) if (c.userId == u.id && c.usedOrder == null && c.endTime >= r.s.now()) list.add(c);
        Collections.reverse(list);
        return list;
    }

    private static Object userCoupons(Req r) {
        List<Object> list = new ArrayList<>();
        for (UserCoupon c : unused(r)) list.add(coupon(r.s, c));
        return list;
    }

    /** bean.OrderCoupon: the user's unused coupons split by whether they fit this shop and amount. */
    private static Object orderCoupons(Req r) {
        Shop shop = Shops.shopOf(r.s, r.str("shopBizId"));
        Double amount = r.dbl("orderAmount");
        List<Object> ok = new ArrayList<>(), not = new ArrayList<>();
        for (UserCoupon c : unused(r)) {
            (usable(r.s, c, r.user(), shop.bizId, amount == null ? 0 : amount) ? ok : not).add(coupon(r.s, c));
        }
        return map("availableList", ok, "unavailableList", not);
    }

    /** Claims coupons of the card type bought by a paid card order, up to the card type's maxReceiveCount. */
    private static Object receive(Req r) {
        Order o = own(r, r.str("orderBizId"));
        receiveCoupons(r.s, o, r.strs("couponConfigBizIds"));
        r.msg = "领取成功";
        return null;
    }

    static void receiveCoupons(Store s, Order o, List<String> cfgIds) {
        if (o.orderType != 1 || o.status != 100) throw new Refuse(4, "会员卡订单未完成，不能领取优惠券");
        if (cfgIds.isEmpty()) throw new Refuse(2, "请选择优惠券");
        CardType c = s.cardTypes.get(o.items.get(0).merchandiseId);
        int taken = 0;
        for (UserCoupon uc : s.coupons) {
            if (!o.bizId.equals(uc.fromOrder)) continue;
            taken++;
            if (cfgIds.contains(uc.cfgBizId)) throw new Refuse(4, "该优惠券已领取");
        }
        if (taken + cfgIds.size() > c.maxReceiveCount) throw new Refuse(4, "最多可领取" + c.maxReceiveCount + "张优惠券");
        for (String id : cfgIds) {
            Store.CouponCfg cfg = null;
            for (Store.CouponCfg x : c.coupons) if (x.bizId.equals(id)) cfg = x;
            if (cfg == null) throw new Refuse(2, "优惠券不存在");
            UserCoupon uc = new UserCoupon();
            uc.id = Long.parseLong(s.id(""));
            uc.bizId = s.id("CP");
            uc.userId = o.userId;
            uc.cfgBizId = cfg.bizId;
            uc.shopBizId = c.shopBizId;
            uc.fromOrder = o.bizId;
            uc.min = cfg.min;
            uc.subtract = cfg.subtract;
            uc.startTime = s.now();
            uc.endTime = uc.startTime + cfg.validDays * Store.DAY;
            s.coupons.add(uc);
        }
    }

    // ---- member cards ----
    /** bean.Membership. */
    static Map<String, Object> card(Store s, Card c) {
        Shop shop = s.shops.get(c.shopBizId);
        CardType t = c.cardTypeBizId == null ? null : s.cardTypes.get(c.cardTypeBizId);
        return map("bizId", c.bizId, "shopBizId", c.shopBizId, "cardTypeBizId", c.cardTypeBizId,
                "cardTypeName", t == null ? "旧会员卡" : t.cardTypeName, "createTime", c.createTime,
                "balanceFaceValue", money(c.balance), "shopName", shop.shopName, "shopLogo", Store.url(shop.logo),
                "discountFaceValue", t == null ? null : t.discount, "userThriftAmount", money(c.thrift), "oldCardFlag", c.oldCardFlag);
    }

    private static Object cards(Req r) {
        Account u = r.user();
        List<Object> list = new ArrayList<>();
        for (Card c : r.s.cards) if (c.userId == u.id) list.add(card(r.s, c));
        Collections.reverse(list);
        return r.page(list, 8);
    }

    private static Card ownCard(Req r) {
        Account u = r.user();
        String id = r.str("cardBizId");
        for (Card c : r.s.cards) if (c.userId == u.id && c.bizId.equals(id)) return c;
        throw new Refuse(3, "会员卡不存在");
    }

    private static Object cardTraces(Req r) {
        Card c = ownCard(r);
        List<Object> list = new ArrayList<>();
        for (Store.CardTrace t : r.s.cardTraces) {
            if (!t.cardBizId.equals(c.bizId)) continue;
            list.add(map("bizId", t.bizId, "cardBizId", t.cardBizId, "traceType", t.traceType, "createTime", t.createTime,
                    "orderBizId", t.orderBizId, "title", t.title, "tradeAmountFaceValue", (t.traceType == 2 ? "-" : "+") + money(t.amount),
                    "beforeBalanceFaceValue", money(t.before), "afterBalanceFaceValue", money(t.after)));
        }
        Collections.reverse(list);
        return r.page(list, 8);
    }

    // ---- group buys ----
    /** bean.Piece, with enjoyFlag for the asking user. */
    static Map<String, Object> piece(Store s, Piece p, Account u) {
        Account creator = s.accounts.get(p.creatorId);
        boolean joined = false;
        for (String id : p.orders) joined |= u != null && s.orders.get(id).userId == u.id;
        String name = p.groupType == 1 ? s.cardTypes.get(p.merchandiseId).cardTypeName : s.goods.get(p.merchandiseId).goodsName;
        return map("bizId", p.bizId, "groupType", p.groupType, "goodsBizId", p.merchandiseId, "goodsName", name,
                "enjoyUserCount", p.orders.size(), "status", p.status, "deadline", p.deadline, "createTime", p.createTime,
                "creatorId", p.creatorId, "creatorNickName", creator.nickname, "creatorAvatar", Store.url(creator.avatar),
                "enjoyFlag", joined ? 1 : 0, "shopName", s.shops.get(p.shopBizId).shopName, "groupNumber", p.groupNumber);
    }

    /** The open group buys of a goods or card type, newest first. */
    private static Object pieces(Req r) {
        String id = r.need("merchandiseBizId", "参数错误: merchandiseBizId");
        List<Object> list = new ArrayList<>();
        for (Piece p : r.s.pieces.values()) if (p.status == 1 && p.merchandiseId.equals(id)) list.add(piece(r.s, p, r.userOrNull()));
        Collections.reverse(list);
        return list;
    }

    private static Object pieceMembers(Req r) {
        Piece p = pieceOf(r.s, r.str("groupBuyBizId"));
        List<Object> list = new ArrayList<>();
        for (String id : p.orders) {
            Account a = r.s.accounts.get(r.s.orders.get(id).userId);
            list.add(map("avatar", Store.url(a.avatar), "nickName", a.nickname));
        }
        return list;
    }

    // ---- seed history ----
    /** Writes the seed's orders and comments through the same paths as the endpoints, back-dated. */
    static void seed(Store s, List<Store.SeedOrder> orders, List<Store.SeedComment> comments) {
        List<Order> made = new ArrayList<>();
        for (Store.SeedOrder so : orders) {
            Account u = s.account(so.user);
            s.backdate = so.daysAgo * Store.DAY;
            JsonArray items = new JsonArray();
            if (so.items != null) for (JsonObject it : so.items) items.add(it);
            Order o = so.cardType != null ? createCardOrder(s, u, s.cardTypes.get(so.cardType))
                    : so.piece != null ? createGoodsGroupOrder(s, u, so.piece.isEmpty() ? null : made.get(Integer.parseInt(so.piece)).groupBuyBizId, items)
                    : createGoodsOrder(s, u, items, null);
            if (so.pay != null) pay(s, o, "wallet".equals(so.pay) ? PAY_WALLET : "card".equals(so.pay) ? PAY_CARD : PAY_NONE);
            if (so.verified == 1) {
                o.status = 100;
                for (Item it : o.items) it.verifyStatus = 1;
            }
            if (so.coupons != null) receiveCoupons(s, o, so.coupons);
            made.add(o);
        }
        for (Store.SeedComment sc : comments) {
            Order o = made.get(sc.order);
            s.backdate = Math.max(0, System.currentTimeMillis() - o.createTime - 3600_000);
            Store.Comment c = addComment(s, o, sc.type, sc.service, sc.goods, sc.content,
                    sc.pictures == null ? null : String.join(",", sc.pictures.stream().map(Store::url).toArray(String[]::new)));
            if (sc.reply != null) {
                c.replyContent = sc.reply;
                c.replyTime = c.createTime + 7200_000;
            }
        }
        s.backdate = 0;
    }
}
