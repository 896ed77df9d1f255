/*
 * Checks IM lookups through ImInterface and switches the logged-in user, because the answers
 * depend on who asks. A single test runs user and group lookups, then profile privacy, then a
 * circle join. It confirms the join both through a fresh circle list and in the store itself.
 */
package com.teldenex.hypp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.hypp.bean.IMGroup;
import com.teldenex.hypp.bean.IMUser;

import org.junit.Test;

import java.util.List;

/** The server replacement's IM info and shop circle endpoints, through ImInterface. */
public class ServerImTest extends ServerCalls {

    /**
     * Requests the shop's circles anew on each use, so the check after joining sees the updated
     * join status and not the earlier list.
     */
    private static List<IMGroup> circles(String shop) {
        return ok(call(new Cb<MyResponse<List<IMGroup>>>() {}, cb -> ImInterface.shopCircleList(shop, cb)));
    }

    // IM users and groups for the lists, find a user, a user's public lists, join a circle
    @Test
    public void imInfoAndCircles() {
        login(PHONE);
        // Three names go in but only two come back: the unknown "nobody" is dropped without an
        // error, and the rest keep the order they were asked in.
        List<IMUser> users = ok(call(new Cb<MyResponse<List<IMUser>>>() {},
                cb -> ImInterface.imUserInfo(new String[]{"u2", "shop_S1001", "nobody"}, cb)));
        assertEquals(2, users.size());
        assertEquals("李四", users.get(0).getUserNickName());
        assertEquals(2, users.get(0).getUserId());
        assertEquals("老北京涮肉馆", users.get(1).getUserNickName());

        assertEquals("u2", ok(call(new Cb<MyResponse<IMUser>>() {}, cb -> ImInterface.findUser("HY10002", cb))).getImUserName());
        // The same user is found both by member number and by phone number.
        assertEquals("u2", ok(call(new Cb<MyResponse<IMUser>>() {}, cb -> ImInterface.findUser(PHONE2, cb))).getImUserName());
        refused("没有找到该用户", call(new Cb<MyResponse<IMUser>>() {}, cb -> ImInterface.findUser("13899999999", cb)));

        // 李四 keeps his lists private, 张三 shows his
        IMUser li = ok(call(new Cb<MyResponse<IMUser>>() {}, cb -> ImInterface.imUserDetail("u2", cb)));
        assertEquals(0, li.getFriendFlag());
        // Empty because 李四 hides his lists; the same call for u1 at the end returns two of each.
        assertTrue(li.getAttendShopList().isEmpty() && li.getCollectGoodsList().isEmpty());

        IMGroup group = ok(call(new Cb<MyResponse<IMGroup>>() {}, cb -> ImInterface.imGroupInfo("10001", cb)));
        assertEquals("涮肉爱好者", group.getGroupName());
        assertEquals(2, group.getJoinStatus());
        List<IMGroup> groups = ok(call(new Cb<MyResponse<List<IMGroup>>>() {},
                cb -> ImInterface.imGroupInfo(new String[]{"10001", "10003"}, cb)));
        assertEquals("S1002", groups.get(1).getShopBizId());
        // Join status reads 0 before joining and 2 after, as the circle join below shows.
        assertEquals(0, groups.get(1).getJoinStatus());
        refused("群组不存在", call(new Cb<MyResponse<IMGroup>>() {}, cb -> ImInterface.imGroupInfo("99999", cb)));

        List<IMGroup> circles = circles("S1001");
        assertEquals(2, circles.size());
        assertEquals(0, circles.get(1).getJoinStatus());
        assertEquals(1, circles.get(1).getShopCardGroupBuyFlag());
        // The join takes effect at once. The store check below shows that the logged-in user is u1
        // and that this circle is group 10002.
        assertEquals("已加入老北京福利群", ok(call(cb -> ImInterface.applyJoinCircle(circles.get(1).getId(), cb))));
        assertEquals(2, circles("S1001").get(1).getJoinStatus());
        assertTrue(store().imGroup("10002").members.contains("u1"));

        // PHONE2 is u2, as findUser showed above, so this views u1 as another user.
        login(PHONE2);
        IMUser zhang = ok(call(new Cb<MyResponse<IMUser>>() {}, cb -> ImInterface.imUserDetail("u1", cb)));
        assertEquals(2, zhang.getAttendShopList().size());
        assertEquals(2, zhang.getCollectGoodsList().size());
    }
}
