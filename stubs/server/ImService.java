// Stand-in for the Easemob IM cloud (paths under /im/, used by the com.hyphenate stand-in) and for
// the app backend's IM endpoints (api/app/im/*: IM user and group info, shop circles).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Server.Handler;
import server.Server.Refuse;
import server.Server.Req;
import server.Store.Account;
import server.Store.Circle;
import server.Store.ImQueue;
import server.Store.Shop;

import static server.Server.map;

final class ImService {

    private ImService() {}

    static void register(Map<String, Handler> app, Map<String, Handler> im) {
        app.put("api/app/im/user/info", ImService::userInfo);
        app.put("api/app/im/user/detail", ImService::userDetail);
        app.put("api/app/im/group/detail", r -> group(r, circle(r.s, r.str("groupId"))));
        app.put("api/app/im/group/info", r -> {
            List<Object> list = new ArrayList<>();
            for (String id : r.strs("groupIds")) if (r.s.imGroup(id) != null) list.add(group(r, r.s.imGroup(id)));
            return list;
        });
        app.put("api/app/im/user/find", ImService::find);
        app.put("api/app/im/shop/circle/list", r -> {
            Shop shop = Shops.shopOf(r.s, r.str("shopBizId"));
            List<Object> list = new ArrayList<>();
            for (Circle c : r.s.circles.values()) if (c.shopBizId.equals(shop.bizId)) list.add(group(r, c));
            return list;
        });
        app.put("api/app/im/circle/apply/join", ImService::join);

        im.put("login", ImService::login);
        // The real IM service ends the session on logout, but in this stub logout does nothing.
        // Send never checks for a login, so a logged-out user's queue keeps filling, and their
        // next poll still returns everything that arrived in the meantime.
        im.put("logout", r -> null);
        im.put("send", ImService::send);
        im.put("upload", r -> map("url", Users.saveUpload(r, "file")));
        im.put("poll", ImService::poll);
        im.put("contacts", r -> new ArrayList<>(contacts(r.s, name(r, "username"))));
        im.put("contact/invite", r -> {
            String me = name(r, "username"), to = name(r, "to");
            if (contacts(r.s, me).contains(to)) throw new Refuse(4, "对方已是您的好友");
            event(r.s, to, "invited", me, r.str("reason"));
            return null;
        });
        im.put("contact/accept", r -> {
            String me = name(r, "username"), from = name(r, "from");
            contacts(r.s, me).add(from);
            contacts(r.s, from).add(me);
            event(r.s, from, "accepted", me, null);
            event(r.s, from, "added", me, null);
            event(r.s, me, "added", from, null);
            return null;
        });
        im.put("contact/decline", r -> {
            event(r.s, name(r, "from"), "declined", name(r, "username"), null);
            return null;
        });
        im.put("contact/delete", r -> {
            String me = name(r, "username"), to = name(r, "to");
            contacts(r.s, me).remove(to);
            contacts(r.s, to).remove(me);
            event(r.s, to, "deleted", me, null);
            return null;
        });
        im.put("groups", r -> {
            String me = name(r, "username");
            List<Object> list = new ArrayList<>();
            for (Circle c : r.s.circles.values()) if (c.members.contains(me)) list.add(map("groupId", c.groupId, "groupName", c.groupName));
            return list;
        });
        im.put("group", r -> {
            Circle c = circle(r.s, r.str("groupId"));
            Shop shop = r.s.shops.get(c.shopBizId);
            return map("groupId", c.groupId, "groupName", c.groupName, "owner", shop.imUserName, "members", c.members);
        });
    }

    // ---- the app's IM beans ----
    /** bean.IMUser for an account or for a shop's IM name (circle owners). */
    private static Map<String, Object> imUser(Store s, String imUserName, Account me) {
        Account a = s.byIm(imUserName);
        if (a != null) {
            return map("userAvatar", Store.url(a.avatar), "userNickName", a.nickname, "imUserName", a.imUserName, "uid", a.uid,
                    "userId", a.id, "friendFlag", me != null && contacts(s, me.imUserName).contains(a.imUserName) ? 1 : 0);
        }
        for (Shop shop : s.shops.values()) {
            if (imUserName.equals(shop.imUserName)) {
                return map("userAvatar", Store.url(shop.logo), "userNickName", shop.shopName, "imUserName", shop.imUserName);
            }
        }
        return null;
    }

    /** bean.IMGroup with the asking user's joinStatus (0 not joined, 2 joined). */
    private static Map<String, Object> group(Req r, Circle c) {
        Account me = r.user();
        return map("id", c.id, "groupId", c.groupId, "shopBizId", c.shopBizId, "groupName", c.groupName,
                "groupAvatar", Store.url(c.groupAvatar), "announcement", c.announcement, "description", c.description,
                "shopCardGroupBuyFlag", Shops.cardGroupFlag(r.s, c.shopBizId), "shopGoodsGroupBuyFlag", Shops.goodsGroupFlag(r.s, c.shopBizId),
                "joinStatus", c.members.contains(me.imUserName) ? 2 : 0);
    }

    private static Circle circle(Store s, String groupId) {
        Circle c = groupId == null ? null : s.imGroup(groupId);
        if (c == null) throw new Refuse(3, "群组不存在");
        return c;
    }

    private static Object userInfo(Req r) {
        Account me = r.user();
        List<Object> list = new ArrayList<>();
        for (String name : r.strs("imUserNames")) {
            Map<String, Object> u = imUser(r.s, name, me);
            if (u != null) list.add(u);
        }
        return list;
    }

    /** One user's card, with followed shops and collected goods when that user made them public. */
    private static Object userDetail(Req r) {
        Account me = r.user();
        String name = r.need("imUserName", "参数错误: imUserName");
        Map<String, Object> u = imUser(r.s, name, me);
        if (u == null) throw new Refuse(3, "用户不存在");
        Account a = r.s.byIm(name);
        List<Object> shops = new ArrayList<>(), goods = new ArrayList<>();
        if (a != null && (a == me || a.attentionPublicFlag == 1)) for (String id : a.attentions) shops.add(Shops.shop(r, r.s.shops.get(id)));
        if (a != null && (a == me || a.collectionPublicFlag == 1)) for (String id : a.collections) goods.add(Shops.goods(r, r.s.goods.get(id)));
        u.put("attendShopList", shops);
        u.put("collectGoodsList", goods);
        return u;
    }

    private static Object find(Req r) {
        Account me = r.user();
        String key = r.need("keyword", "请输入手机号或ID");
        for (Account a : r.s.accounts.values()) {
            if (a.phone.equals(key) || a.uid.equalsIgnoreCase(key)) return imUser(r.s, a.imUserName, me);
        }
        throw new Refuse(3, "没有找到该用户");
    }

    private static Object join(Req r) {
        Account me = r.user();
        Circle c = r.s.circles.get(r.str("id"));
        if (c == null) throw new Refuse(3, "圈子不存在");
        if (!c.members.contains(me.imUserName)) c.members.add(me.imUserName);
        r.msg = "已加入" + c.groupName;
        return r.msg;
    }

    // ---- the IM service ----
    private static String name(Req r, String key) {
        return r.need(key, "参数错误: " + key);
    }

    private static Set<String> contacts(Store s, String imUserName) {
        return s.contacts.computeIfAbsent(imUserName, k -> new LinkedHashSet<>());
    }

    private static ImQueue queue(Store s, String imUserName) {
        return s.imQueues.computeIfAbsent(imUserName, k -> new ImQueue());
    }

    private static void event(Store s, String to, String type, String from, String reason) {
        queue(s, to).events.add(map("type", type, "from", from, "reason", reason));
    }

    private static Object login(Req r) {
        Account a = r.s.byIm(name(r, "username"));
        if (a == null || !a.imUserPassword.equals(r.str("password"))) throw new Refuse(2, "IM账号或密码错误");
        return null;
    }

    /** Stamps the message with the server time and queues it for the peer or for every other group member. */
    private static Object send(Req r) {
        String from = name(r, "from"), to = name(r, "to");
        JsonObject m = r.body.deepCopy();
        m.addProperty("time", r.s.now());
        List<String> targets = new ArrayList<>();
        if ("GroupChat".equals(r.str("chatType"))) {
            Circle c = circle(r.s, to);
            if (!c.members.contains(from)) throw new Refuse(4, "您不在该群组中");
            for (String member : c.members) if (!member.equals(from)) targets.add(member);
        } else {
            targets.add(to);
        }
        for (String t : targets) queue(r.s, t).messages.add(m);
        return map("msgId", m.get("msgId") == null ? null : m.get("msgId").getAsString(), "time", r.s.now());
    }

    /**
     * Easemob pushes messages and contact events to the SDK over its own connection. Here they
     * wait in a queue for each user instead. Each poll copies both lists and then empties them, so
     * every item goes out once, to the first poll after it was queued.
     */
    private static Object poll(Req r) {
        ImQueue q = queue(r.s, name(r, "username"));
        List<JsonElement> messages = new ArrayList<>(q.messages);
        List<Map<String, Object>> events = new ArrayList<>(q.events);
        q.messages.clear();
        q.events.clear();
        return map("messages", messages, "events", events);
    }
}
