/*
 * Wraps each shop, goods, membership card, comment, coupon and follow or collect request in a
 * static method that puts the body fields into a fresh HashMap, or passes null when there are
 * none, and hands it with a fixed endpoint to OKHttpManager.asyncPostJson. No state is kept
 * between calls. Every method returns at once with the okhttp3 Call, which the caller can keep to
 * cancel the request, and the reply reaches the caller only through the MyCallback passed in.
 * Values enter the map through StringUtil.mapEntry, so that helper decides how a null argument is
 * treated.
 */
package com.teldenex.hypp.http;

import com.teldenex.hypp.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds only static methods and no fields, so it is used without creating an instance.
 */
public class ShopInterface {

    /**
     * Sends no fields: null is handed to asyncPostJson instead of a map, unlike the empty map in
     * SpellInterface.spellRule, so the body actually sent is decided inside OKHttpManager.
     */
    public static Call shopTypeList(OKHttpManager.MyCallback cb) {
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/common/business/type/list", null, cb);
    }

    /**
     * Uses the same null-body form as shopTypeList; only the endpoint differs.
     */
    public static Call banner(OKHttpManager.MyCallback cb) {
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/advert/banner/list", null, cb);
    }

    /**
     * Every filter is a boxed Integer so a caller can pass null for a filter it does not set, and
     * mapEntry decides whether that key is dropped or sent. businessTypeIdList goes in as one raw
     * array object, and turning it into a JSON array is left to the serializer behind
     * asyncPostJson. No filter state is kept here, so a paging screen has to repeat every filter
     * with each new page.
     */
    public static Call shopList(String shopName, Integer orderType, Integer[] businessTypeIdList, Integer cardGroupBuyFlag, Integer goodsGroupBuyFlag, Integer goodsFreeFlag, Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        // A HashMap keeps no insertion order, so the order of the puts below does not set the
        // order of fields in the body.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "shopName", shopName);
        StringUtil.mapEntry(params, "orderType", orderType);
        StringUtil.mapEntry(params, "businessTypeIdList", businessTypeIdList);
        StringUtil.mapEntry(params, "cardGroupBuyFlag", cardGroupBuyFlag);
        StringUtil.mapEntry(params, "goodsGroupBuyFlag", goodsGroupBuyFlag);
        StringUtil.mapEntry(params, "goodsFreeFlag", goodsFreeFlag);
        StringUtil.mapEntry(params, "pageSize", pageSize);
        StringUtil.mapEntry(params, "page", page);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/shop/list", params, cb);
    }

    /**
     * 商家信息
     */
    public static Call shopInfo(String shopBizId, OKHttpManager.MyCallback cb) {
        // Sends the shop id under shopBizId, the same key used by the other shop-scoped calls in
        // this class.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "shopBizId", shopBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/shop/detail", params, cb);
    }

    /**
     * 商家会员列表
     */
    public static Call shopCardList(String shopBizId, Integer groupBuyFlag, OKHttpManager.MyCallback cb) {
        // groupBuyFlag is sent beside the shop id to narrow the card list; as an Integer it may be
        // null.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "shopBizId", shopBizId);
        StringUtil.mapEntry(params, "groupBuyFlag", groupBuyFlag);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/card/type/list", params, cb);
    }

    public static Call shopCardDetail(String cardTypeBizId, OKHttpManager.MyCallback cb) {
        // Keyed by cardTypeBizId, the card-type id, not the per-user cardBizId that membershipInfo
        // and membershipTraceList send.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "cardTypeBizId", cardTypeBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/card/type/detail", params, cb);
    }

    /**
     * 商家商品分类
     */
    public static Call shopGoodsClass(String shopBizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "shopBizId", shopBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/category/list", params, cb);
    }

    /**
     * 商品列表
     */
    public static Call goodsList(String shopBizId, String categoryBizId, String goodsName, Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        // Combines shop, category and name filters with paging in one body, whereas shopGoodsList
        // sends only the shop id and no paging fields.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "shopBizId", shopBizId);
        StringUtil.mapEntry(params, "categoryBizId", categoryBizId);
        StringUtil.mapEntry(params, "goodsName", goodsName);
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/goods/list", params, cb);
    }

    /**
     * 该商家所有商品
     */
    public static Call shopGoodsList(String shopBizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "shopBizId", shopBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/goods/shop/goods/list", params, cb);
    }

    public static Call goodsInfo(String bizId, OKHttpManager.MyCallback cb) {
        // This goods call uses the plain key bizId, while most other goods calls use goodsBizId,
        // so the key must stay as written if the parameter is renamed.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "bizId", bizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/goods/detail", params, cb);
    }

    /**
     * 会员卡详情
     */
    public static Call membershipInfo(String cardBizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // Sends the same cardBizId key that membershipTraceList sends together with its paging
        // fields.
        StringUtil.mapEntry(params, "cardBizId", cardBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/card/detail", params, cb);
    }

    /**
     * 会员卡购买情况
     */
    public static Call membershipTraceList(String cardBizId, Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "cardBizId", cardBizId);
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/card/trace/list", params, cb);
    }

    public static Call attentShop(String shopBizId, OKHttpManager.MyCallback cb) {
        // attentShop and cancelAttentShop build identical bodies and differ only in endpoint.
        // Nothing here checks the current follow state, so the caller chooses which one to send.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "shopBizId", shopBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/attention/attend", params, cb);
    }

    public static Call cancelAttentShop(String shopBizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "shopBizId", shopBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/attention/cancel", params, cb);
    }

    /**
     * 收藏商品
     */
    public static Call collectGoods(String goodsBizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // Follows the same pattern as the follow calls: collectGoods and cancelCollectGoods share
        // the goodsBizId body and differ only in endpoint.
        StringUtil.mapEntry(params, "goodsBizId", goodsBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/collection/collect", params, cb);
    }

    /**
     * 取消收藏
     */
    public static Call cancelCollectGoods(String goodsBizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "goodsBizId", goodsBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/collection/cancel", params, cb);
    }

    public static Call shopCommentList(String shopBizId, Integer goodEvaluateFlag, Integer badEvaluateFlag, Integer pictureFlag, Integer type, Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        // Carries four filter values (goodEvaluateFlag, badEvaluateFlag, pictureFlag and type)
        // plus paging. The body matches goodsCommentList except for the id key.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "shopBizId", shopBizId);
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);

        // The filters are put after the paging fields, but in a HashMap this order has no effect
        // on the result.
        StringUtil.mapEntry(params, "goodEvaluateFlag", goodEvaluateFlag);
        StringUtil.mapEntry(params, "badEvaluateFlag", badEvaluateFlag);
        StringUtil.mapEntry(params, "pictureFlag", pictureFlag);
        StringUtil.mapEntry(params, "type", type);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/comment/shop/comment/list", params, cb);
    }

    public static Call goodsSpecList(String goodsBizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "goodsBizId", goodsBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/goods/spec/list", params, cb);
    }

    public static Call goodsDefaultComments(String goodsBizId, OKHttpManager.MyCallback cb) {
        // Sends only the goods id, with no paging or filter fields, unlike goodsCommentList.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "goodsBizId", goodsBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/comment/goods/default/comment/list", params, cb);
    }

    public static Call goodsCommentList(String goodsBizId, Integer goodEvaluateFlag, Integer badEvaluateFlag, Integer pictureFlag, Integer type, Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        // Uses the same filter and paging keys as shopCommentList, keyed by goodsBizId instead of
        // shopBizId.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "goodsBizId", goodsBizId);
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);

        StringUtil.mapEntry(params, "goodEvaluateFlag", goodEvaluateFlag);
        StringUtil.mapEntry(params, "badEvaluateFlag", badEvaluateFlag);
        StringUtil.mapEntry(params, "pictureFlag", pictureFlag);
        StringUtil.mapEntry(params, "type", type);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/comment/goods/comment/list", params, cb);
    }

    /**
     * 通过购买会员卡获取优惠券
     */
    public static Call couponListFromCard(String cardTypeBizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // Keyed by the card-type id, the same key shopCardDetail uses.
        StringUtil.mapEntry(params, "cardTypeBizId", cardTypeBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/coupon/config/card/type/coupon/list", params, cb);
    }

    /**
     * 优惠券领取
     */
    public static Call couponReceive(String orderBizId, String[] couponConfigBizIds, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // Ties all the couponConfigBizIds in one request to a single orderBizId. The array is put
        // as one value, so an empty or null array is handled by mapEntry and the serializer.
        StringUtil.mapEntry(params, "orderBizId", orderBizId);
        StringUtil.mapEntry(params, "couponConfigBizIds", couponConfigBizIds);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/coupon/receive", params, cb);
    }

    public static Call recommendGoods(String goodsBizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "goodsBizId", goodsBizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/goods/recommend/list", params, cb);
    }

    public static Call getCardFromInviteCode(String shopBizId, String inviteCode, OKHttpManager.MyCallback cb) {
        // The invite code always travels together with the shop id in one body.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "shopBizId", shopBizId);
        StringUtil.mapEntry(params, "inviteCode", inviteCode);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/group/buy/invite/card/type/detail", params, cb);
    }
}
