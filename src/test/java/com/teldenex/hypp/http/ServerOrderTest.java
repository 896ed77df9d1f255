/*
 * Drives trade flows through the order, shop, group-buy and user interfaces: pricing, ordering,
 * paying, buying cards, group buys, refunds and comments. Each test logs in first and checks
 * results both in the responses and directly in the store, for wallet balances, coupons, group
 * buys and orders. The wallet figures assume each test starts from the same seed data:
 * orderCreatePayAndRefund reads 778.00 before paying, and cardOrderAndPay expects 278.00 after
 * spending 500.00.
 */
package com.teldenex.hypp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.hypp.bean.ImageData;
import com.teldenex.hypp.bean.Membership;
import com.teldenex.hypp.bean.MembershipTrade;
import com.teldenex.hypp.bean.MyComment;
import com.teldenex.hypp.bean.Order;
import com.teldenex.hypp.bean.OrderCoupon;
import com.teldenex.hypp.bean.OrderMoney;
import com.teldenex.hypp.bean.Piece;
import com.teldenex.hypp.bean.PieceMember;
import com.teldenex.hypp.bean.PriceData;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.bean.ShopCardConfigCoupon;
import com.teldenex.hypp.bean.ShopComment;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import server.Store;

/** The server replacement's trade endpoints, through OrderInterface, ShopInterface, SpellInterface and UserInterface. */
public class ServerOrderTest extends ServerCalls {

    /**
     * Items go in as flat triples of goods id, spec id or null, and quantity; a null coupon prices
     * the order without one.
     */
    private static PriceData price(Long coupon, Object... lines) {
        return ok(call(new Cb<MyResponse<PriceData>>() {}, cb -> OrderInterface.calGoodsMoney(0, coupon, items(lines), cb)));
    }

    /**
     * Hands back the whole response, so a caller can unwrap it with ok or test it another way.
     */
    private static MyResponse<OrderMoney> create(Object... lines) {
        return call(new Cb<MyResponse<OrderMoney>>() {}, cb -> OrderInterface.createGoodsOrder(null, items(lines), cb));
    }

    private static Order detail(String bizId) {
        return ok(call(new Cb<MyResponse<Order>>() {}, cb -> OrderInterface.orderDetail(bizId, cb)));
    }

    // Order amount with member card, coupon and old card
    @Test
    public void orderAmount() {
        login(PHONE);
        // Two of spec GS1012 plus one G103 come to 202.00; the member card's 8.5 discount gives
        // 202.00 × 0.85 = 171.70.
        PriceData p = price(null, "G101", "GS1012", 2, "G103", null, 1);
        assertEquals("202.00", p.getOrderAmount());
        assertEquals(1, p.getMemberFlag());
        assertEquals("8.5", p.getCardDiscount());
        assertEquals("171.70", p.getCardAmountFaceValue());
        assertEquals(0, p.getComplexPayFlag());

        OrderCoupon coupons = ok(call(new Cb<MyResponse<OrderCoupon>>() {},
                cb -> OrderInterface.orderCanUserCoupons("S1001", p.getOrderAmount(), cb)));
        assertEquals(1, coupons.getAvailableList().size());
        // The first available coupon is kept and used for the repriced order below.
        long coupon = coupons.getAvailableList().get(0).getId();
        // At 99.99 the same coupon is listed as unavailable, so its threshold lies above 99.99 and
        // at most 202.00.
        assertEquals(1, ok(call(new Cb<MyResponse<OrderCoupon>>() {},
                cb -> OrderInterface.orderCanUserCoupons("S1001", "99.99", cb))).getUnavailableList().size());
        PriceData less = price(coupon, "G101", "GS1012", 2, "G103", null, 1);
        // The coupon takes 10.00 off both figures: 202.00 − 10 = 192.00 and 171.70 − 10 = 161.70.
        // It therefore comes off after the card discount, since 192.00 × 0.85 would give 163.20.
        assertEquals("192.00", less.getOrderAmount());
        assertEquals("161.70", less.getCardAmountFaceValue());
        // Two G103 alone fall short of the coupon's threshold.
        refused("优惠券不可用", call(new Cb<MyResponse<PriceData>>() {},
                cb -> OrderInterface.calGoodsMoney(0, coupon, items("G103", null, 2), cb)));
        // G202 belongs to another shop, so mixing it with G103 is refused.
        refused("只能提交同一店铺的商品", call(new Cb<MyResponse<PriceData>>() {},
                cb -> OrderInterface.calGoodsMoney(0, null, items("G103", null, 2, "G202", null, 1), cb)));

        // the old card of the tea house pays first, up to its balance (72.00)
        PriceData tea = price(null, "G301", "GS3011", 1, "G302", null, 1);
        assertEquals("86.00", tea.getOrderAmount());
        assertEquals(1, tea.getComplexPayFlag());
        assertEquals("72.00", tea.getComplexPayCardAmount());
        assertEquals("14.00", tea.getComplexPayAmount());
    }

    // Create a goods order, pay by WeChat (stays unpaid) and by wallet, lists, refund refused
    @Test
    public void orderCreatePayAndRefund() {
        login(PHONE2);
        // The G401 order is created, but the wallet can't cover eight of them. Nothing is charged,
        // as the 778.00 balance on the next order shows.
        refused("钱包余额不足", call(cb -> OrderInterface.createWalletPay(ok(create("G401", null, 8)).getOrderBizId(), cb)));
        OrderMoney money = ok(create("G202", null, 2, "G203", null, 1));
        assertEquals("58.00", money.getOrderAmountFaceValue());
        assertEquals(1, money.getPayFlag());
        assertEquals("778.00", money.getWalletBalanceFaceValue());
        // There is no card at this shop, hence the refused card payment below.
        assertEquals(0, money.getCardFlag());
        String id = money.getOrderBizId();
        refused("您还没有该店的会员卡", call(cb -> OrderInterface.membershipPay(id, cb)));

        Map<String, String> wx = ok(call(new Cb<MyResponse<Map<String, String>>>() {},
                cb -> OrderInterface.createWxPay(id, "com.teldenex.hypp", cb)));
        assertNotNull(wx.get("prepayid"));
        assertNotNull(ok(call(new Cb<MyResponse<Map<String, String>>>() {},
                cb -> OrderInterface.createZfbPay(id, "com.teldenex.hypp", cb))).get("body"));
        // Asking for WeChat and Alipay payment data leaves the order unpaid, at status 1.
        assertEquals(1, detail(id).getStatus());

        ok(call(cb -> OrderInterface.createWalletPay(id, cb)));
        // 778.00 − 58.00 = 720.00 left in the wallet.
        assertEquals(720.0, store().walletBalance(PHONE2), 0.001);
        Order paid = detail(id);
        assertEquals(2, paid.getStatus());
        assertEquals("钱包支付", paid.getPayTypeName());
        assertEquals("58.00", paid.getAmountFaceValue());
        // Paying gives each order item an eight-character verify code.
        assertEquals(8, paid.getOrderItemList().get(0).getVerifyCode().length());
        refused("订单已支付或已关闭", call(cb -> OrderInterface.createWalletPay(id, cb)));
        // A paid goods order can't be refunded, unlike the paid card group buy in
        // groupBuyCreateAndJoin.
        refused("该订单不能退款", call(cb -> OrderInterface.refund(id, cb)));

        List<Order> toUse = ok(call(new Cb<MyResponse<List<Order>>>() {}, cb -> OrderInterface.orderList(1, 1, 2, null, 1, 8, cb)));
        assertEquals(id, toUse.get(0).getBizId());
        assertEquals(0, ok(call(new Cb<MyResponse<List<Order>>>() {}, cb -> OrderInterface.orderList(2, null, null, null, 1, 8, cb))).size());
        // A search by goods text finds the order too.
        assertEquals(id, ok(call(new Cb<MyResponse<List<Order>>>() {}, cb -> OrderInterface.orderSearch("豆腐", 1, 10, cb))).get(0).getBizId());
        login(PHONE);
        // Another user gets the same answer as for an order that does not exist.
        refused("订单不存在", call(new Cb<MyResponse<Order>>() {}, cb -> OrderInterface.orderDetail(id, cb)));
    }

    // Card lists and invite card, buy a card by wallet, claim its coupons, pay goods by card
    @Test
    public void cardOrderAndPay() {
        login(PHONE2);
        assertEquals(2, ok(call(new Cb<MyResponse<List<ShopCard>>>() {}, cb -> ShopInterface.shopCardList("S1001", null, cb))).size());
        // Passing 1 narrows the two cards of S1001 to CT101.
        assertEquals("CT101", ok(call(new Cb<MyResponse<List<ShopCard>>>() {},
                cb -> ShopInterface.shopCardList("S1001", 1, cb))).get(0).getBizId());
        assertEquals(1, ok(call(new Cb<MyResponse<ShopCard>>() {},
                cb -> ShopInterface.getCardFromInviteCode("S1001", "6666", cb))).getInviteFlag());
        refused("邀请码无效", call(new Cb<MyResponse<ShopCard>>() {}, cb -> ShopInterface.getCardFromInviteCode("S1001", "6667", cb)));

        OrderMoney money = ok(call(new Cb<MyResponse<OrderMoney>>() {}, cb -> OrderInterface.createMembershipOrder("CT101", cb)));
        assertEquals("500.00", money.getOrderAmountFaceValue());
        String id = money.getOrderBizId();
        // A card order has to be paid some way other than by card.
        refused("购买会员卡不能使用会员卡支付", call(cb -> OrderInterface.membershipPay(id, cb)));
        ok(call(cb -> OrderInterface.createWalletPay(id, cb)));
        assertEquals(100, detail(id).getStatus());
        // 778.00 − 500.00 = 278.00.
        assertEquals(278.0, store().walletBalance(PHONE2), 0.001);

        List<Membership> cards = ok(call(new Cb<MyResponse<List<Membership>>>() {}, cb -> UserInterface.membershipList(1, 8, cb)));
        assertEquals("金卡", cards.get(0).getCardTypeName());
        // The 500.00 card holds 600.00, which the card's trade list later shows as a single
        // +600.00 entry.
        assertEquals("600.00", cards.get(0).getBalanceFaceValue());
        String card = cards.get(0).getBizId();
        assertEquals("8.5", ok(call(new Cb<MyResponse<Membership>>() {}, cb -> ShopInterface.membershipInfo(card, cb))).getDiscountFaceValue());

        ShopCardConfigCoupon offer = ok(call(new Cb<MyResponse<ShopCardConfigCoupon>>() {}, cb -> ShopInterface.couponListFromCard("CT101", cb)));
        assertEquals(1, offer.getMaxReceiveCount());
        String cfg = offer.getConfigList().get(1).getBizId();
        // Coupons are claimed against the card order's id.
        ok(call(cb -> ShopInterface.couponReceive(id, new String[]{cfg}, cb)));
        // A second claim would pass the maximum of 1, so only one coupon reaches the store.
        refused("最多可领取1张优惠券", call(cb -> ShopInterface.couponReceive(id, new String[]{offer.getConfigList().get(0).getBizId()}, cb)));
        assertEquals(1, store().coupons(PHONE2).size());

        // goods paid by the new card at its member price (68 x 0.85)
        OrderMoney goods = ok(create("G102", null, 1));
        // With the new card at this shop, the goods order offers card payment and shows the card's
        // 600.00 balance.
        assertEquals(1, goods.getCardFlag());
        assertEquals("600.00", goods.getCardBalanceFaceValue());
        ok(call(cb -> OrderInterface.membershipPay(goods.getOrderBizId(), cb)));
        List<MembershipTrade> trades = ok(call(new Cb<MyResponse<List<MembershipTrade>>>() {},
                cb -> ShopInterface.membershipTraceList(card, 1, 8, cb)));
        // 68 × 0.85 = 57.80 is taken from the card, and 600.00 − 57.80 = 542.20; the trade list
        // shows the newest trade first.
        assertEquals("-57.80", trades.get(0).getTradeAmountFaceValue());
        assertEquals("542.20", trades.get(0).getAfterBalanceFaceValue());
        assertEquals("+600.00", trades.get(1).getTradeAmountFaceValue());
    }

    // Join a goods group buy until it completes, start a card group buy, refund, expiry
    @Test
    public void groupBuyCreateAndJoin() {
        login(PHONE);
        assertFalse(ok(call(SpellInterface::spellRule)).isEmpty());
        List<Piece> open = ok(call(new Cb<MyResponse<List<Piece>>>() {}, cb -> SpellInterface.spellList("G201", cb)));
        Piece piece = open.get(0);
        assertEquals("李四", piece.getCreatorNickName());
        // One member of a group of two, so this join completes the group buy.
        assertEquals(1, piece.getEnjoyUserCount());
        assertEquals(2, piece.getGroupNumber());
        OrderMoney join = ok(call(new Cb<MyResponse<OrderMoney>>() {},
                cb -> SpellInterface.createGroupGoodsOrder(piece.getBizId(), items("G201", null, 1), cb)));
        assertEquals("66.00", join.getOrderAmountFaceValue());
        ok(call(cb -> OrderInterface.createWalletPay(join.getOrderBizId(), cb)));
        // the last member completes it: every member's order gets its verify codes
        assertEquals(2, ok(call(new Cb<MyResponse<Piece>>() {}, cb -> SpellInterface.spellDetail(piece.getBizId(), cb))).getStatus());
        List<PieceMember> members = ok(call(new Cb<MyResponse<List<PieceMember>>>() {},
                cb -> SpellInterface.spellMemberList(piece.getBizId(), cb)));
        assertEquals("李四", members.get(0).getNickName());
        assertEquals("张三", members.get(1).getNickName());
        // Every stored order of this group buy, the creator's included, must reach status 2 too.
        for (Store.Order o : store().orders.values()) {
            if (piece.getBizId().equals(o.groupBuyBizId)) assertEquals(2, o.status);
        }
        // A completed group buy no longer shows among the goods' open ones.
        assertEquals(0, ok(call(new Cb<MyResponse<List<Piece>>>() {}, cb -> SpellInterface.spellList("G201", cb))).size());

        // a card group buy opens when its creator pays; he can't join it; a member can leave with the money back
        OrderMoney start = ok(call(new Cb<MyResponse<OrderMoney>>() {}, cb -> SpellInterface.spellCard("CT201", null, cb)));
        ok(call(cb -> OrderInterface.createWalletPay(start.getOrderBizId(), cb)));
        Order running = detail(start.getOrderBizId());
        assertEquals(21, running.getStatus());
        // The deadline lies more than 86,000,000 ms, about 23.9 hours, ahead.
        assertTrue(running.getGroupBuyDeadline() > System.currentTimeMillis() + 86_000_000L);
        refused("不能参加自己发起的拼团", call(new Cb<MyResponse<OrderMoney>>() {},
                cb -> SpellInterface.spellCard("CT201", running.getGroupBuyBizId(), cb)));
        // The list holds both the goods group buy joined above and the card one just started.
        assertEquals(2, ok(call(new Cb<MyResponse<List<Order>>>() {}, cb -> UserInterface.minePieceList(1, 8, cb))).size());
        double before = store().walletBalance(PHONE);
        ok(call(cb -> OrderInterface.refund(start.getOrderBizId(), cb)));
        assertEquals(31, detail(start.getOrderBizId()).getStatus());
        // The refund returns the 270.00 paid for the card group buy to the wallet.
        assertEquals(before + 270, store().walletBalance(PHONE), 0.001);

        // past its deadline a group buy fails and its members are paid back
        OrderMoney nails = ok(call(new Cb<MyResponse<OrderMoney>>() {},
                cb -> SpellInterface.createGroupGoodsOrder(null, items("G401", null, 1), cb)));
        ok(call(cb -> OrderInterface.createWalletPay(nails.getOrderBizId(), cb)));
        // The deadline is moved into the past in the store, and the very next detail read already
        // reports the failure.
        store().pieces.get(detail(nails.getOrderBizId()).getGroupBuyBizId()).deadline = System.currentTimeMillis() - 1;
        assertEquals(22, detail(nails.getOrderBizId()).getStatus());
        // The payment for the nails order was made and then refunded, so the wallet ends where it
        // was after the card refund.
        assertEquals(before + 270, store().walletBalance(PHONE), 0.001);
    }

    // Comment with a picture and advice on orders, then the comment lists
    @Test
    public void comments() throws Exception {
        login(PHONE2);
        List<Order> waiting = ok(call(new Cb<MyResponse<List<Order>>>() {}, cb -> OrderInterface.orderList(1, null, null, 1, 1, 8, cb)));
        assertEquals(2, waiting.size());
        String lamb = null, ticket = null;
        for (Order o : waiting) {
            // The two orders awaiting a comment are told apart by their first item: G102 is the
            // lamb, the other is the ticket.
            if (o.getOrderItemList().get(0).getMerchandiseId().equals("G102")) lamb = o.getBizId();
            else ticket = o.getBizId();
        }
        File file = new File(app.getCacheDir(), "comment.png");
        // Four bytes starting the PNG signature are enough for the upload.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        String picture = ok(call(new Cb<MyResponse<ImageData>>() {}, cb -> OrderInterface.uploadCommentPic(file, cb))).getFileUrl();
        // lamb and ticket are assigned in the loop, so the lambdas need these effectively final
        // copies.
        String lambId = lamb, ticketId = ticket;
        ok(call(cb -> OrderInterface.submitCommentOrAdvice(lambId, 1, 5f, 4f, "羊肉很新鲜", picture, cb)));
        // An order takes one comment only.
        refused("该订单已评价", call(cb -> OrderInterface.submitCommentOrAdvice(lambId, 1, 5f, 5f, "再评一次", null, cb)));
        // Type 2 is advice and carries no scores.
        ok(call(cb -> OrderInterface.submitCommentOrAdvice(ticketId, 2, null, null, "希望多些口味", null, cb)));
        // Both orders have left the awaiting-comment list.
        assertEquals(0, ok(call(new Cb<MyResponse<List<Order>>>() {}, cb -> OrderInterface.orderList(1, null, null, 1, 1, 8, cb))).size());

        List<MyComment> mine = ok(call(new Cb<MyResponse<List<MyComment>>>() {}, cb -> UserInterface.commentList(1, 8, cb)));
        // Newest first: the advice, then the comment.
        assertEquals("希望多些口味", mine.get(0).getCommentContent());
        assertEquals("好评", mine.get(1).getScoreGrade());
        assertEquals("老北京涮肉馆", mine.get(1).getShopName());

        List<ShopComment> good = ok(call(new Cb<MyResponse<List<ShopComment>>>() {},
                cb -> ShopInterface.shopCommentList("S1001", 1, null, null, null, 1, 8, cb)));
        assertEquals("羊肉很新鲜", good.get(0).getCommentContent());
        // The uploaded picture's url comes back unchanged on the shop comment.
        assertEquals(picture, good.get(0).getPictures());
        assertEquals(2, ok(call(new Cb<MyResponse<List<ShopComment>>>() {},
                cb -> ShopInterface.shopCommentList("S1001", null, null, 1, null, 1, 8, cb))).size());
        assertEquals("希望多些口味", ok(call(new Cb<MyResponse<List<ShopComment>>>() {},
                cb -> ShopInterface.shopCommentList("S1001", null, null, null, 2, 1, 8, cb))).get(0).getCommentContent());
        // Only the lamb comment belongs to goods G102.
        assertEquals(1, ok(call(new Cb<MyResponse<List<ShopComment>>>() {},
                cb -> ShopInterface.goodsCommentList("G102", null, null, null, null, 1, 8, cb))).size());
        assertEquals(1, ok(call(new Cb<MyResponse<List<ShopComment>>>() {},
                cb -> ShopInterface.goodsDefaultComments("G102", cb))).size());
    }
}
