// Stand-in for the app backend's account, profile, upload, wallet and misc endpoints
// (api/app/user/*, api/app/file/*, api/app/wallet/*, feedback, share config, JPush binding).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.Server.Handler;
import server.Server.Refuse;
import server.Server.Req;
import server.Store.Account;

import static server.Server.map;
import static server.Server.money;
import static server.Server.round;

final class Users {

    private Users() {}

    static void register(Map<String, Handler> app) {
        app.put("api/app/user/phone/veri/send", Users::registerCode);
        app.put("api/app/user/register", Users::register);
        app.put("api/app/user/login", Users::login);
        app.put("api/app/user/login/state", r -> r.userOrNull() == null ? 0 : 1);
        app.put("api/app/user/logout", Users::logout);
        app.put("api/app/user/reset/password", Users::resetPassword);
        app.put("api/app/user/find/password/phone/veri/send", Users::findPasswordCode);
        app.put("api/app/user/find/password", Users::findPassword);
        app.put("api/app/push/jpush/bind/devId", r -> { r.user().devId = r.need("devId", "devId 为空"); return null; });
        app.put("api/app/user/update/info", Users::updateInfo);
        app.put("api/app/file/user/avatar", r -> upload(r, "avatar"));
        app.put("api/app/file/comment/picture", r -> upload(r, "picture"));
        app.put("api/app/user/update/id", Users::updateId);
        app.put("api/app/user/public/flag/update", Users::publicFlags);
        app.put("api/app/feedback/add", Users::feedback);
        app.put("api/app/common/share/config", r -> map("sharePage", r.s.share.get("sharePage"), "title", r.s.share.get("title"),
                "content", r.s.share.get("content"), "picture", Store.url(r.s.share.get("picture"))));
        app.put("api/app/wallet/detail", Users::wallet);
        app.put("api/app/wallet/trace/list", Users::walletTraces);
        app.put("api/app/wallet/withdraw/max/amount/calculate", r -> money(r.user().wallet));
        app.put("api/app/wallet/get/history/alipay/account", Users::lastAliAccount);
        app.put("api/app/wallet/withdraw/submit", Users::withdraw);
        app.put("api/app/wallet/withdraw/list", Users::withdrawals);
    }

    /** The app's bean.User. */
    static Map<String, Object> user(Account a) {
        return map("id", a.id, "uid", a.uid, "username", a.phone, "nickname", a.nickname, "avatar", Store.url(a.avatar),
                "imUserName", a.imUserName, "imUserPassword", a.imUserPassword,
                "attentionPublicFlag", a.attentionPublicFlag, "collectionPublicFlag", a.collectionPublicFlag);
    }

    private static String phone(Req r) {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Refuse(2, "手机号格式不正确");
        return phone;
    }

    private static void sendSms(Req r, String phone) {
        String code = r.s.digits(6);
        r.s.smsCodes.put(phone, code);
        // The code is only printed to this server's console, so a run reads it from the log; it
        // does not reach the phone as the app backend's endpoint, which sends it by text message,
        // would.
        System.out.println("[server] SMS to " + phone + ": verification code " + code);
        r.msg = "验证码已发送";
    }

    private static void checkSms(Req r, String phone) {
        String code = r.need("smsVeriCode", "请输入短信验证码");
        if (!code.equals(r.s.smsCodes.get(phone))) throw new Refuse(2, "短信验证码错误");
    }

    private static String password(Req r, String key) {
        String pwd = r.need(key, "请输入密码");
        if (pwd.length() < 6) throw new Refuse(2, "密码至少6位");
        return pwd;
    }

    private static Object registerCode(Req r) {
        String phone = phone(r);
        if (r.s.account(phone) != null) throw new Refuse(4, "该手机号已注册");
        sendSms(r, phone);
        return null;
    }

    private static Object register(Req r) {
        String phone = phone(r);
        if (r.s.account(phone) != null) throw new Refuse(4, "该手机号已注册");
        checkSms(r, phone);
        String pwd = password(r, "password");
        r.s.smsCodes.remove(phone);
        r.s.newAccount(phone, pwd);
        r.msg = "注册成功，请登录";
        return null;
    }

    private static Object login(Req r) {
        String phone = r.need("phone", "请输入账号");
        String pwd = r.need("password", "请输入密码");
        Account a = r.s.account(phone);
        if (a == null || !a.password.equals(pwd)) throw new Refuse(2, "账号或密码错误");
        String sid = UUID.randomUUID().toString().replace("-", "");
        r.s.sessions.put(sid, a.id);
        r.setCookie = sid;
        r.msg = "登录成功";
        return user(a);
    }

    private static Object logout(Req r) {
        if (r.sid != null) r.s.sessions.remove(r.sid);
        r.msg = "已退出登录";
        return null;
    }

    private static Object resetPassword(Req r) {
        Account a = r.user();
        if (!a.password.equals(r.need("oldPassword", "请输入原密码"))) throw new Refuse(2, "原密码错误");
        a.password = password(r, "newPassword");
        r.msg = "密码修改成功";
        return null;
    }

    private static Object findPasswordCode(Req r) {
        String phone = phone(r);
        String code = r.str("veriCode");
        String issued = r.s.captchas.get(r.sid == null ? "" : r.sid);
        if (issued == null) issued = r.s.captchas.get("");
        if (code == null || issued == null || !issued.equalsIgnoreCase(code.trim())) throw new Refuse(2, "图片验证码错误");
        if (r.s.account(phone) == null) throw new Refuse(3, "该手机号未注册");
        sendSms(r, phone);
        return null;
    }

    private static Object findPassword(Req r) {
        String phone = phone(r);
        Account a = r.s.account(phone);
        if (a == null) throw new Refuse(3, "该手机号未注册");
        checkSms(r, phone);
        a.password = password(r, "password");
        r.s.smsCodes.remove(phone);
        r.msg = "密码已重置，请登录";
        return null;
    }

    private static Object updateInfo(Req r) {
        Account a = r.user();
        String nickname = r.str("nickname"), avatar = r.str("avatar");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) throw new Refuse(2, "昵称不能为空");
            a.nickname = nickname.trim();
        }
        if (avatar != null && !avatar.isEmpty()) a.avatar = avatar;
        r.msg = "修改成功";
        return null;
    }

    /** A multipart upload of one image under the given part name (bean.ImageData). */
    private static Object upload(Req r, String part) {
        r.user();
        return map("fileUrl", saveUpload(r, part));
    }

    /** Keeps the uploaded part and gives the URL it is served back at. */
    static String saveUpload(Req r, String part) {
        byte[] bytes = r.files.get(part);
        if (bytes == null || bytes.length == 0) throw new Refuse(2, "请选择图片");
        String name = r.fileNames.get(part);
        String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "jpg";
        return r.s.saveFile(ext, bytes);
    }

    private static Object updateId(Req r) {
        Account a = r.user();
        String uid = r.need("bizId", "请输入ID");
        if (!uid.matches("[A-Za-z0-9_]{4,20}")) throw new Refuse(2, "ID只能是4-20位字母、数字或下划线");
        for (Account other : r.s.accounts.values()) {
            if (other != a && other.uid.equalsIgnoreCase(uid)) throw new Refuse(4, "该ID已被使用");
        }
        a.uid = uid;
        r.msg = "修改成功";
        return null;
    }

    private static Object publicFlags(Req r) {
        Account a = r.user();
        a.attentionPublicFlag = r.num("attentionPublicFlag", a.attentionPublicFlag) > 0 ? 1 : 0;
        a.collectionPublicFlag = r.num("collectionPublicFlag", a.collectionPublicFlag) > 0 ? 1 : 0;
        r.msg = "设置成功";
        return null;
    }

    private static Object feedback(Req r) {
        Store.Feedback f = new Store.Feedback();
        f.userId = r.user().id;
        f.content = r.need("content", "请输入反馈内容");
        f.time = r.s.now();
        r.s.feedbacks.add(f);
        r.msg = "感谢您的反馈";
        return null;
    }

    // ---- wallet ----
    static void walletTrace(Store s, Account a, int type, double amount, String orderBizId, String title, String account) {
        Store.WalletTrace t = new Store.WalletTrace();
        t.id = s.id("WT");
        t.userId = a.id;
        t.tradeType = type;
        t.amount = amount;
        t.before = a.wallet;
        a.wallet = round(a.wallet + (type == 1 ? amount : -amount));
        t.after = a.wallet;
        t.orderBizId = orderBizId;
        t.title = title;
        t.incomeAccount = account;
        t.createTime = s.now();
        s.walletTraces.add(t);
    }

    private static Object wallet(Req r) {
        Account a = r.user();
        double income = 0;
        for (Store.WalletTrace t : r.s.walletTraces) if (t.userId == a.id && t.tradeType == 1) income += t.amount;
        return map("id", a.id, "userId", a.id, "balanceFaceValue", money(a.wallet), "totalIncomeFaceValue", money(income));
    }

    private static Object walletTraces(Req r) {
        Account a = r.user();
        List<Object> list = new ArrayList<>();
        for (Store.WalletTrace t : r.s.walletTraces) {
            if (t.userId != a.id) continue;
            list.add(map("id", t.id, "walletId", String.valueOf(a.id), "objectId", t.orderBizId, "tradeType", t.tradeType,
                    "incomeAccount", t.incomeAccount, "createTime", t.createTime, "orderBizId", t.orderBizId, "title", t.title,
                    "tradeAmountFaceValue", (t.tradeType == 1 ? "+" : "-") + money(t.amount), "serviceFeeFaceValue", money(0),
                    "beforeBalanceFaceValue", money(t.before), "afterBalanceFaceValue", money(t.after)));
        }
        Collections.reverse(list);
        return r.page(list, 10);
    }

    private static Object lastAliAccount(Req r) {
        Account a = r.user();
        String last = null;
        for (Store.Withdraw w : r.s.withdrawals) if (w.userId == a.id) last = w.incomeAccount;
        return last;
    }

    private static Object withdraw(Req r) {
        Account a = r.user();
        String account = r.need("aliPayAccount", "请输入支付宝账号");
        Double amount = r.dbl("amount");
        if (amount == null || amount <= 0) throw new Refuse(2, "请输入正确的提现金额");
        if (round(amount) > a.wallet) throw new Refuse(4, "提现金额超过可提现余额");
        Store.Withdraw w = new Store.Withdraw();
        w.id = r.s.id("WD");
        w.userId = a.id;
        w.incomeAccount = account;
        w.amount = round(amount);
        w.createTime = r.s.now();
        r.s.withdrawals.add(w);
        walletTrace(r.s, a, 3, w.amount, null, "提现到支付宝", account);
        r.msg = "提现申请已提交";
        return null;
    }

    private static Object withdrawals(Req r) {
        Account a = r.user();
        List<Object> list = new ArrayList<>();
        for (Store.Withdraw w : r.s.withdrawals) {
            if (w.userId != a.id) continue;
            list.add(map("Id", w.id, "walletId", String.valueOf(a.id), "typeName", "支付宝", "statusName", "审核中",
                    "incomeAccount", w.incomeAccount, "createTime", w.createTime, "withdrawFaceValue", money(w.amount),
                    "serviceFeeFaceValue", money(0), "title", "提现到支付宝"));
        }
        Collections.reverse(list);
        return r.page(list, 8);
    }
}
