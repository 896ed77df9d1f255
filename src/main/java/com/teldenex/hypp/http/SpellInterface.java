/*
 * Builds the group-buy requests: the rules, the groups for one item, the detail and member list of
 * one group, and the two calls that create group orders for a card or for goods. Each method fills
 * a fresh HashMap through StringUtil.mapEntry and returns the okhttp3 Call from
 * OKHttpManager.asyncPostJson, and the reply goes to the callback.
 */
package com.teldenex.hypp.http;

import com.teldenex.hypp.bean.GoodsItem;
import com.teldenex.hypp.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SpellInterface {

    public static Call spellRule(OKHttpManager.MyCallback cb) {
        // Passes an empty map rather than the null that ShopInterface.banner passes, so the two
        // no-field calls can produce different bodies.
        Map<String, Object> params = new HashMap<>();
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/common/group/buy/rule", params, cb);
    }

    public static Call spellList(String merchandiseBizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "merchandiseBizId", merchandiseBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/group/buy/list", params, cb);
    }

    public static Call spellDetail(String bizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "bizId", bizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/group/buy/detail", params, cb);
    }

    public static Call spellMemberList(String groupBuyBizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "groupBuyBizId", groupBuyBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/group/buy/member/list", params, cb);
    }

    public static Call spellCard(String cardTypeBizId, String groupBuyBizId, OKHttpManager.MyCallback cb) {
        // Links a card type to an existing group buy through groupBuyBizId in the same
        // order-creation body.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "cardTypeBizId", cardTypeBizId);
        StringUtil.mapEntry(params, "groupBuyBizId", groupBuyBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/create/card/group/buy/order", params, cb);
    }

    public static Call createGroupGoodsOrder(String groupBuyBizId, List<GoodsItem> orderItemList, OKHttpManager.MyCallback cb) {
        // The whole List of GoodsItem objects goes in as one value, and its JSON form depends on
        // how the serializer behind asyncPostJson maps GoodsItem fields.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "groupBuyBizId", groupBuyBizId);
        StringUtil.mapEntry(params, "orderItemList", orderItemList);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/create/goods/group/buy/order", params, cb);
    }
}
