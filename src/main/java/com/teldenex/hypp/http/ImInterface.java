/*
 * Wraps the IM and shop-circle endpoints. Each method builds a parameter map, adds its one
 * argument through StringUtil.mapEntry and posts the map as JSON through
 * OKHttpManager.asyncPostJson. The reply arrives on cb, and the returned Call can be cancelled by
 * the caller. Because mapEntry skips null values, a null argument sends a request without that
 * key.
 */
package com.teldenex.hypp.http;

import com.teldenex.hypp.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ImInterface {

    /**
     * 批量获取IM用户信息
     */
    public static Call imUserInfo(String[] usernames, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // The whole array goes in as a single value under imUserNames.
        StringUtil.mapEntry(params, "imUserNames", usernames);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/im/user/info", params, cb);
    }

    /**
     * IM用户详情（含关注的店铺、收藏的商品和是否好友）
     */
    public static Call imUserDetail(String username, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "imUserName", username);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/im/user/detail", params, cb);
    }

    /**
     * 群详情
     */
    public static Call imGroupInfo(String groupId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "groupId", groupId);
        // This overload sends one id to the detail endpoint, while the String[] overload below
        // asks for batch info; the argument's static type picks which one runs.
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/im/group/detail", params, cb);
    }

    /**
     * 批量获取群信息
     */
    public static Call imGroupInfo(String[] groupIds, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "groupIds", groupIds);
        // A bare null argument fits both overloads, so a call passing a null literal needs a cast
        // to pick one.
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/im/group/info", params, cb);
    }

    /**
     * 按手机号或用户号查找用户
     */
    public static Call findUser(String username, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // The text goes under keyword, not imUserName as in imUserDetail.
        StringUtil.mapEntry(params, "keyword", username);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/im/user/find", params, cb);
    }

    /**
     * 店铺的商圈（群）列表
     */
    public static Call shopCircleList(String shopId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // The shop id is sent under the shopBizId key.
        StringUtil.mapEntry(params, "shopBizId", shopId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/im/shop/circle/list", params, cb);
    }

    /**
     * 申请加入商圈
     */
    public static Call applyJoinCircle(String id, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // Only the id is sent; no message goes with the request.
        StringUtil.mapEntry(params, "id", id);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/im/circle/apply/join", params, cb);
    }
}
