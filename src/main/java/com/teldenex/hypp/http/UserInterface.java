/*
 * Covers the account and profile requests: SMS codes, register, login and logout, password reset
 * and recovery, push device binding, profile edits and avatar upload, and the paged lists of the
 * user's follows, cards, collections, footprints, comments, tickets and group orders. Most methods
 * build a HashMap through StringUtil.mapEntry, post it as JSON through OKHttpManager.asyncPostJson
 * and return the okhttp3 Call, with the answer delivered to the callback. uploadUserIcon sends a
 * multipart form through asyncUpload instead, and the last two methods only return a page address
 * without making any request. No session data is passed or stored here; each call carries only its
 * own fields.
 */
package com.teldenex.hypp.http;

import com.teldenex.hypp.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserInterface {
    /**
     * 注册验证码获取
     */
    public static Call getRegisterCode(String phone, OKHttpManager.MyCallback cb) {
        // Sends only the phone; register later sends the same phone key together with smsVeriCode
        // and the password.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "phone", phone);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/user/phone/veri/send", params, cb);
    }

    /**
     * 注册
     */
    public static Call register(String phone, String password, String smsVeriCode, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "phone", phone);
        StringUtil.mapEntry(params, "password", password);
        StringUtil.mapEntry(params, "smsVeriCode", smsVeriCode);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/user/register", params, cb);
    }

    /**
     * 登录
     */
    public static Call login(String phone, String password, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "phone", phone);
        StringUtil.mapEntry(params, "password", password);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/user/login", params, cb);
    }

    /**
     * 登录状态
     */
    public static Call loginState(OKHttpManager.MyCallback cb) {
        // Sends a null body, like ShopInterface.shopTypeList; loginOut below uses the same form.
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/user/login/state", null, cb);
    }

    /**
     * 登出
     */
    public static Call loginOut(OKHttpManager.MyCallback cb) {
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/user/logout", null, cb);
    }

    /**
     * 重置密码
     */
    public static Call resetPwd(String oldPassword, String newPassword, OKHttpManager.MyCallback cb) {
        // Needs both the old and the new password, and unlike findPwd it takes no phone or SMS
        // code.
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "oldPassword", oldPassword);
        StringUtil.mapEntry(params, "newPassword", newPassword);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/user/reset/password", params, cb);
    }

    /**
     * 找回密码时获取验证码
     */
    public static Call findPwdGetPhoneCode(String phone, String veriCode, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // veriCode is sent next to the phone here, and it is a different field from the
        // smsVeriCode that findPwd sends afterwards.
        StringUtil.mapEntry(params, "phone", phone);
        StringUtil.mapEntry(params, "veriCode", veriCode);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/user/find/password/phone/veri/send", params, cb);
    }

    /**
     * 找回密码
     */
    public static Call findPwd(String phone, String password, String smsVeriCode, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "phone", phone);
        StringUtil.mapEntry(params, "password", password);
        StringUtil.mapEntry(params, "smsVeriCode", smsVeriCode);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/user/find/password", params, cb);
    }

    /**
     * 上传极光regID
     */
    public static Call uploadJpushRegId(String devId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // appType is fixed to "ANDROID", so the caller supplies only devId; sharedUrl sends the
        // same constant.
        StringUtil.mapEntry(params, "devId", devId);
        StringUtil.mapEntry(params, "appType", "ANDROID");
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/push/jpush/bind/devId", params, cb);
    }

    /**
     * 编辑用户信息
     */
    public static Call editUserInfo(String avatar, String nickName, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "avatar", avatar);
        // The server key is the all-lower-case "nickname" while the parameter is nickName, so the
        // key must stay as written if the parameter is renamed.
        StringUtil.mapEntry(params, "nickname", nickName);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/user/update/info", params, cb);
    }

    /**
     * 上传用户头像
     */
    public static Call uploadUserIcon(File file, OKHttpManager.MyCallback cb) {
        // Sends a multipart form with one part named "avatar" that carries the file, through
        // asyncUpload rather than the JSON path. Here the callback comes before the part, unlike
        // the JSON calls, and editUserInfo takes the avatar as a String instead.
        return OKHttpManager.asyncUpload("http://203.0.113.10/huiyuan/api/app/file/user/avatar", cb,
                new OKHttpManager.FormDataPart("avatar", file));
    }

    public static Call editUserID(String bizId, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // Sends the value under the key bizId.
        StringUtil.mapEntry(params, "bizId", bizId);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/user/update/id", params, cb);
    }

    /**
     * 获取我关注的店铺列表
     */
    public static Call attentionList(Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // The user's own lists send only page and pageSize, whereas userAttentionList and
        // userCollectionList also name a user.
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/attention/user/list", params, cb);
    }

    /**
     * 获取用户的会员卡列表
     */
    public static Call membershipList(Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/card/user/list", params, cb);
    }

    /**
     * 收藏的商品列表查询
     */
    public static Call collectList(Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/collection/user/list", params, cb);
    }

    /**
     * 获取用户订单足迹列表
     */
    public static Call footprintList(Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/user/trace/list", params, cb);
    }

    /**
     * 我的评价列表
     */
    public static Call commentList(Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/comment/user/comment/list", params, cb);
    }

    /**
     * 用户关注列表查询
     */
    public static Call userAttentionList(long userId, Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // userId is a primitive long that is boxed when put, so it can never be null, unlike page
        // and pageSize.
        StringUtil.mapEntry(params, "userId", userId);
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/attention/list", params, cb);
    }

    /**
     * 用户收藏列表查询
     */
    public static Call userCollectionList(long userId, Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "userId", userId);
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/collection/list", params, cb);
    }

    /**
     * 用户体验券列表查询
     */
    public static Call userTicketList(Integer page, Integer pageSize, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/experience/ticket/list", params, cb);
    }

    /**
     * 用户优惠券列表查询
     */
    public static Call userCouponList(OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // Passes an empty map with no paging fields, unlike the paged userTicketList.
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/coupon/user/coupon/list", params, cb);
    }

    /**
     * 获取分享信息
     */
    public static Call sharedUrl(OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // appType is the only field sent.
        StringUtil.mapEntry(params, "appType", "ANDROID");
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/common/share/config", params, cb);
    }

    /**
     * 反馈接口
     */
    public static Call feedback(String content, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        StringUtil.mapEntry(params, "content", content);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/feedback/add", params, cb);
    }

    /**
     * 个性化设置信息
     */
    public static Call publicSetting(int attentionPublicFlag, int collectionPublicFlag, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // Both flags are primitive ints and go into every request, so changing one means also
        // passing the current value of the other.
        StringUtil.mapEntry(params, "attentionPublicFlag", attentionPublicFlag);
        StringUtil.mapEntry(params, "collectionPublicFlag", collectionPublicFlag);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/user/public/flag/update", params, cb);
    }

    /**
     * 我的拼单列表
     */
    public static Call minePieceList(int page, int pageSize, OKHttpManager.MyCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // page and pageSize are primitive ints here, and buyType is always sent as 2, a value the
        // caller cannot change.
        StringUtil.mapEntry(params, "page", page);
        StringUtil.mapEntry(params, "pageSize", pageSize);
        StringUtil.mapEntry(params, "buyType", 2);
        return OKHttpManager.asyncPostJson("http://203.0.113.10/huiyuan/api/app/order/group/buy/list", params, cb);
    }

    public static String getPicAuthCodeUrl() {
        // Only returns the image address and makes no request; the caller loads it itself.
        return "http://203.0.113.10/huiyuan/vercode.jpg";
    }


    public static String protocolUrl() {
        // Like getPicAuthCodeUrl, returns a fixed page address without making any request.
        return "http://203.0.113.10/huiyuan/app/page/user/agreement.html";
    }
}
