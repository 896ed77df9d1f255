/*
 * Exposes order, comment, coupon and payment endpoints as static methods. Each collects its
 * arguments into a name-to-value map and sends it as a JSON POST through
 * OKHttpManager.asyncPostJson; the comment picture upload instead sends one multipart file through
 * asyncUpload. None pass per-call headers, so only the global headers and stored cookies go with
 * these requests. Each returns the enqueued Call, which can be used to cancel it. The reply is
 * parsed into the type the given callback names as its type argument.
 */
package com.teldenex.hypp.http;

import com.teldenex.hypp.bean.GoodsItem;
import com.teldenex.hypp.http.OKHttpManager.MyCallback;
import com.teldenex.hypp.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import static com.teldenex.hypp.http.OKHttpManager.asyncPostJson;
import static com.teldenex.hypp.http.OKHttpManager.asyncUpload;

public class OrderInterface {

    /**
     * 订单列表
     * @param goodsFlag
     * @param buyType
     * @param status
     * @param waitCommentFlag
     * @param page
     * @param pageSize
     * @param callback
     * @return
     */
    public static Call orderList(Integer goodsFlag,
                                 Integer buyType,
                                 Integer status,
                                 Integer waitCommentFlag,
                                 Integer page,
                                 Integer pageSize,
                                 MyCallback callback){
        // Values are typed Object, so numbers, strings and lists keep their JSON types when Gson
        // serialises the map; whether a null argument becomes a key depends on
        // StringUtil.mapEntry.
        Map<String, Object> parmas = new HashMap<>();
        StringUtil.mapEntry(parmas, "goodsFlag", goodsFlag);
        StringUtil.mapEntry(parmas, "buyType", buyType);
        StringUtil.mapEntry(parmas, "status", status);
        StringUtil.mapEntry(parmas, "waitCommentFlag", waitCommentFlag);
        StringUtil.mapEntry(parmas, "page", page);
        StringUtil.mapEntry(parmas, "pageSize", pageSize);

        // page and pageSize are sent as given; no paging defaults are applied here.
        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/list", parmas, callback);
    }

    /**
     * 订单详情
     * @param bizId
     * @param callback
     * @return
     */
    public static Call orderDetail(String bizId, MyCallback callback){
        Map<String, Object> parmas = new HashMap<>();
        // The order is identified only by its bizId string.
        StringUtil.mapEntry(parmas, "bizId", bizId);

        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/detail", parmas, callback);
    }

    /**
     * 提交评价或建议
     * @param orderBizId
     * @param type
     * @param serviceScore
     * @param goodsScore
     * @param commentContent
     * @param pictures
     * @param callback
     * @return
     */
    public static Call submitCommentOrAdvice(String orderBizId,
                                             int type,
                                             Float serviceScore,
                                             Float goodsScore,
                                             String commentContent,
                                             String pictures,
                                             MyCallback callback){
        Map<String, Object> parmas = new HashMap<>();
        StringUtil.mapEntry(parmas, "orderBizId", orderBizId);
        // type is a primitive int, so unlike the boxed scores it always has a value to put in the
        // map.
        StringUtil.mapEntry(parmas, "type", type);
        StringUtil.mapEntry(parmas, "serviceScore", serviceScore);
        StringUtil.mapEntry(parmas, "goodsScore", goodsScore);
        StringUtil.mapEntry(parmas, "commentContent", commentContent);
        // pictures travels as one string field, not as a list.
        StringUtil.mapEntry(parmas, "pictures", pictures);

        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/comment/submit", parmas, callback);
    }

    /**
     * 订单可用优惠券列表
     * @param shopBizId
     * @param orderAmount
     * @param callback
     * @return
     */
    public static Call orderCanUserCoupons(String shopBizId, String orderAmount, MyCallback callback){
        Map<String, Object> parmas = new HashMap<>();
        StringUtil.mapEntry(parmas, "shopBizId", shopBizId);
        // orderAmount is a String, so the JSON carries it quoted rather than as a number.
        StringUtil.mapEntry(parmas, "orderAmount", orderAmount);

        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/coupon/order/coupon/list", parmas, callback);
    }

    /**
     * 创建会员卡订单
     * @param cardTypeBizId
     * @param callback
     * @return
     */
    public static Call createMembershipOrder(String cardTypeBizId, MyCallback callback){
        Map<String, Object> parmas = new HashMap<>();
        StringUtil.mapEntry(parmas, "cardTypeBizId", cardTypeBizId);

        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/create/card/order", parmas, callback);
    }

    /**
     * 计算商品订单金额
     * @param groupBuyFlag
     * @param couponId
     * @param orderItemList
     * @param callback
     * @return
     */
    public static Call calGoodsMoney(int groupBuyFlag,
                                     Long couponId,
                                     List<GoodsItem> orderItemList,
                                     MyCallback callback){
        Map<String, Object> parmas = new HashMap<>();
        // groupBuyFlag is a primitive int and always has a value; couponId is boxed and may be
        // null.
        StringUtil.mapEntry(parmas, "groupBuyFlag", groupBuyFlag);
        StringUtil.mapEntry(parmas, "couponId", couponId);
        // Gson serialises each GoodsItem through its fields, so the list becomes a JSON array of
        // objects.
        StringUtil.mapEntry(parmas, "orderItemList", orderItemList);

        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/calculate/goods/order/amount", parmas, callback);
    }

    /**
     * 创建商品订单
     * @param couponId
     * @param orderItemList
     * @param callback
     * @return
     */
    public static Call createGoodsOrder(Long couponId, List<GoodsItem> orderItemList, MyCallback callback){
        Map<String, Object> parmas = new HashMap<>();
        // Takes the same couponId and item list as calGoodsMoney, but no groupBuyFlag.
        StringUtil.mapEntry(parmas, "couponId", couponId);
        StringUtil.mapEntry(parmas, "orderItemList", orderItemList);

        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/create/goods/order", parmas, callback);
    }

    /**
     * 创建微信支付
     * @param orderBizId
     * @param appPackageName
     * @param callback
     * @return
     */
    public static Call createWxPay(String orderBizId, String appPackageName, MyCallback callback){
        Map<String, Object> parmas = new HashMap<>();
        StringUtil.mapEntry(parmas, "orderBizId", orderBizId);
        // Sends the order id and the app package name, with no platform field.
        StringUtil.mapEntry(parmas, "appPackageName", appPackageName);

        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/wxpay/create/order", parmas, callback);
    }

    /**
     * 创建支付宝支付
     * @param orderBizId
     * @param appPackageName
     * @param callback
     * @return
     */
    public static Call createZfbPay(String orderBizId, String appPackageName, MyCallback callback){
        Map<String, Object> parmas = new HashMap<>();
        StringUtil.mapEntry(parmas, "orderBizId", orderBizId);
        StringUtil.mapEntry(parmas, "appPackageName", appPackageName);
        // Among the payment calls, only this one adds a fixed appType of ANDROID.
        StringUtil.mapEntry(parmas, "appType", "ANDROID");

        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/alipay/create/order", parmas, callback);
    }

    /**
     * 钱包支付
     * @param orderBizId
     * @param callback
     * @return
     */
    public static Call createWalletPay(String orderBizId, MyCallback callback){
        Map<String, Object> parmas = new HashMap<>();
        // Only the order id is sent; the wallet to charge is not chosen here.
        StringUtil.mapEntry(parmas, "orderBizId", orderBizId);

        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/wallet/pay", parmas, callback);
    }

    /**
     * 会员卡支付
     * @param orderBizId
     * @param callback
     * @return
     */
    public static Call membershipPay(String orderBizId, MyCallback callback){
        Map<String, Object> parmas = new HashMap<>();
        // Only the order id is sent; no card id is passed here.
        StringUtil.mapEntry(parmas, "orderBizId", orderBizId);

        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/card/pay", parmas, callback);
    }

    /**
     * 申请退款
     * @param orderBizId
     * @param callback
     * @return
     */
    public static Call refund(String orderBizId, MyCallback callback){
        Map<String, Object> parmas = new HashMap<>();
        // Only the order id is sent, with no reason or amount.
        StringUtil.mapEntry(parmas, "orderBizId", orderBizId);

        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/refund/submit", parmas, callback);
    }

    /**
     * 订单搜索
     * @param searchKey
     * @param page
     * @param pageSize
     * @param callback
     * @return
     */
    public static Call orderSearch(String searchKey, Integer page, Integer pageSize,
                                      MyCallback callback){
        Map<String, Object> parmas = new HashMap<>();
        // searchKey is sent as given, so any trimming or emptiness check must happen before this
        // call.
        StringUtil.mapEntry(parmas, "searchKey", searchKey);
        StringUtil.mapEntry(parmas, "page", page);
        StringUtil.mapEntry(parmas, "pageSize", pageSize);

        return asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/search", parmas, callback);
    }

    /**
     * 上传评价图片
     * @param file
     * @param callback
     * @return
     */
    public static Call uploadCommentPic(File file, MyCallback callback){
        // Sends one part named picture, with the file's own name as filename; the file must be
        // non-null, since upload reads its name and contents.
        return asyncUpload("http://203.0.113.10/huiyuan/api/app/file/comment/picture", callback,
                new OKHttpManager.FormDataPart("picture", file));
    }

}
