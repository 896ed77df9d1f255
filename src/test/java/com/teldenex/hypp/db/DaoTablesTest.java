/*
 * Checks the greenDAO tables behind DbManager's session: IM groups, users and invitations, stored
 * push messages, and the cart that ShopCarHelper keeps. Each test writes rows the way the app's
 * code does, using insertOrReplace for the IM and push tables and the helper's own calls for the
 * cart. It then reads them back through query builders and counts. Replacing rows rather than
 * duplicating them is the main rule checked across the IM and push tables.
 */
package com.teldenex.hypp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.hypp.AppTest;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.GoodsSpecs;
import com.teldenex.hypp.bean.IMGroup;
import com.teldenex.hypp.bean.IMInviter;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.bean.PushMsg;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.http.OKHttpManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The app database's tables through DbManager, written and queried as the screens and helpers do. */
public class DaoTablesTest extends AppTest {

    /**
     * Every DAO used here comes from the session DbManager holds for app.
     */
    private DaoSession db() {
        return DbManager.getInstance(app).getSession();
    }

    /**
     * Only id, name and join status vary. The third argument is the value read back as shopBizId
     * below.
     */
    private static IMGroup group(String groupId, String name, int joinStatus) {
        return new IMGroup(groupId, "1", "S1001", name, null, null, null, 1, 1, joinStatus);
    }

    // IM groups, users and invitations: one row per IM name, the latest kept
    @Test
    public void imTablesKeepOneRowPerKey() {
        IMGroupDao groups = db().getIMGroupDao();
        groups.insertOrReplaceInTx(Arrays.asList(group("10001", "涮肉爱好者", 0), group("10002", "福利群", 0)));
        // Rewriting group 10001 still leaves two rows. The name and join status now come from this
        // later write.
        groups.insertOrReplaceInTx(group("10001", "涮肉群", 2));
        assertEquals(2, groups.count());
        IMGroup g = groups.queryBuilder().where(IMGroupDao.Properties.GroupId.eq("10001")).unique();
        assertEquals("涮肉群", g.getGroupName());
        assertEquals(2, g.getJoinStatus());
        assertEquals("S1001", g.getShopBizId());

        IMUserDao users = db().getIMUserDao();
        users.insertOrReplaceInTx(Arrays.asList(new IMUser(null, "李四", "u2", "hy10002", 2, 0),
                new IMUser(null, "王五", "u3", "hy10003", 3, 0)));
        // A second write for u2 leaves two rows, so rows are keyed by IM user name. The avatar and
        // friend flag come from the newer row.
        users.insertOrReplace(new IMUser("http://x/a.png", "李四", "u2", "hy10002", 2, 1));
        assertEquals(2, users.count());
        IMUser u = users.queryBuilder().where(IMUserDao.Properties.ImUserName.eq("u2")).unique();
        assertEquals("http://x/a.png", u.getUserAvatar());
        assertEquals(2, u.getUserId());
        assertEquals(1, u.getFriendFlag());

        IMInviterDao inviters = db().getIMInviterDao();
        inviters.insertOrReplace(new IMInviter(null, null, "u2", null, "你好", false, 1000, false));
        inviters.insertOrReplace(new IMInviter(null, null, "u3", null, "我是王五", false, 2000, false));
        // The second invitation from u2 replaces the first. Ordered by time descending, the list
        // holds u2 at 3000 first and u3 at 2000 second.
        inviters.insertOrReplace(new IMInviter("a.png", "李四", "u2", "hy10002", "再加一次", false, 3000, false));
        List<IMInviter> list = inviters.queryBuilder().orderDesc(IMInviterDao.Properties.Time).list();
        assertEquals(2, list.size());
        assertEquals("再加一次", list.get(0).getReason());
        assertEquals("hy10002", list.get(0).getUid());
        assertEquals(2, inviters.queryBuilder().where(IMInviterDao.Properties.See.eq(false)).list().size());
        // Marking both rows seen and writing them back clears the unseen count. Then u3, at index
        // 1, is accepted in a separate write.
        for (IMInviter i : list) i.setSee(true);
        inviters.insertOrReplaceInTx(list);
        list.get(1).setAccepted(true);
        inviters.insertOrReplace(list.get(1));
        assertEquals(0, inviters.queryBuilder().where(IMInviterDao.Properties.See.eq(false)).list().size());
        assertTrue(inviters.queryBuilder().where(IMInviterDao.Properties.ImUserName.eq("u3")).unique().getAccepted());
        // The delete runs as a query in the database and leaves only u3's row.
        inviters.queryBuilder().where(IMInviterDao.Properties.ImUserName.eq("u2")).buildDelete().executeDeleteWithoutDetachingEntities();
        assertEquals(1, inviters.count());
    }

    // Pushes stored as JPushReceiver stores them, paged and marked read as SystemMsgActivity does
    @Test
    public void pushMessagesPageAndRead() {
        PushMsgDao dao = db().getPushMsgDao();
        for (int i = 1; i <= 10; i++) {
            // Each JSON is parsed with the app's Gson. msgTime i*1000 gives ten distinct times,
            // from 1000 to 10000.
            String json = "{\"msgType\":1,\"triggerUserNickName\":\"店铺\",\"eventDescription\":\"订单" + i
                    + "\",\"msgTime\":" + i * 1000 + ",\"msgData\":{\"orderBizId\":\"OD" + i + "\"}}";
            dao.insertOrReplaceInTx(OKHttpManager.getGson().fromJson(json, PushMsg.class));
        }
        // The first page of 8 holds times 10000 down to 3000. The next page asks for times below
        // the last one's 3000 and gets only 2000 and 1000, so i = 2's description comes first.
        List<PushMsg> page = dao.queryBuilder().orderDesc(PushMsgDao.Properties.MsgTime).limit(8).list();
        assertEquals(8, page.size());
        assertEquals("OD10", page.get(0).getMsgData().getOrderBizId());
        PushMsg last = page.get(7);
        List<PushMsg> more = dao.queryBuilder().where(PushMsgDao.Properties.MsgTime.lt(last.getMsgTime()))
                .orderDesc(PushMsgDao.Properties.MsgTime).limit(8).list();
        assertEquals(2, more.size());
        assertEquals("订单2", more.get(0).getEventDescription());

        assertEquals(10, dao.queryBuilder().where(PushMsgDao.Properties.Read.eq(false)).count());
        // Writing back three read messages replaces their rows. The count stays 10 and the unread
        // count drops from 10 to 7.
        for (PushMsg m : page.subList(0, 3)) {
            m.setRead(true);
            dao.insertOrReplaceInTx(m);
        }
        assertEquals(10, dao.count());
        assertEquals(7, dao.queryBuilder().where(PushMsgDao.Properties.Read.eq(false)).count());
    }

    // The cart as ShopCarHelper keeps it: a row per goods and spec, counts, money, clearing
    @Test
    public void cartRowsPerGoodsAndSpec() {
        Shop shop = new Shop();
        shop.setBizId("S1001");
        // The lamb goods has spec flag 1 and enters the cart only through withSpec.
        Goods lamb = goods("G101", 58, 1);
        GoodsSpecs small = spec("GS1011", "小份", 58), big = spec("GS1012", "大份", 98);
        ShopCarHelper.addGoods(app, withSpec(lamb, small));
        ShopCarHelper.addGoods(app, withSpec(lamb, big));
        // The same goods with the same spec is one row, so adding small again returns 2. The big
        // spec keeps its own row.
        assertEquals(2, ShopCarHelper.addGoods(app, withSpec(lamb, small)));
        // G103 has no spec, so each add returns the running count 1, 2 and 3.
        for (int i = 1; i <= 3; i++) assertEquals(i, ShopCarHelper.addGoods(app, goods("G103", 6, 0)));
        ShopCarHelper.addGoods(app, goods("G201", 88, 0));
        // The lamb count sums its spec rows, 2 small + 1 big = 3. The shop count is 2, for the
        // distinct goods G101 and G103, not for the three rows.
        assertEquals(3, ShopCarHelper.queryNumWithBizId(app, lamb));
        assertEquals(1, ShopCarHelper.queryNumWithSpecs(app, lamb, big));
        assertEquals(2, ShopCarHelper.queryShopGoodsNum(app, shop));
        // The big row is priced at its spec's 98 rather than the goods' 58, giving 116 + 98 + 18 =
        // 232. G201 belongs to S1002 and is left out.
        assertEquals(58 * 2 + 98 + 6 * 3, ShopCarHelper.calculateMoney(app, shop), 0.001);

        // consumeGoods returns what is left: G103 has 3 − 1 = 2, and big has 1 − 1 = 0. At 0 the
        // big row is gone, so lamb keeps only its small row.
        assertEquals(2, ShopCarHelper.consumeGoods(app, goods("G103", 6, 0), 1));
        assertEquals(0, ShopCarHelper.consumeGoods(app, withSpec(lamb, big), 1));
        assertEquals(0, ShopCarHelper.queryNumWithSpecs(app, lamb, big));
        List<Goods> rows = ShopCarHelper.queryGoods(app, lamb);
        assertEquals(1, rows.size());
        assertEquals("小份", rows.get(0).getGoodsSpecs().getSpecificationName());

        // Only S1001 is emptied. G201's row under S1002 stays.
        ShopCarHelper.clear(app, shop);
        assertTrue(ShopCarHelper.isEmpty(app, shop));
        assertEquals(1, ShopCarHelper.queryGoods(app, "S1002").size());
    }

    private static Goods goods(String bizId, double price, int specFlag) {
        Goods g = new Goods();
        g.setBizId(bizId);
        // The shop follows the id: ids starting with G1 go to S1001, and others go to S1002.
        g.setShopBizId(bizId.startsWith("G1") ? "S1001" : "S1002");
        g.setPriceFaceValue(price);
        g.setSpecificationFlag(specFlag);
        return g;
    }

    private static GoodsSpecs spec(String bizId, String name, double price) {
        // Specs are parsed from JSON with the app's Gson.
        return OKHttpManager.getGson().fromJson("{\"bizId\":\"" + bizId + "\",\"specificationName\":\"" + name
                + "\",\"priceFaceValue\":" + price + "}", GoodsSpecs.class);
    }

    /** As GoodsSpecsDialog adds a spec: a copy of the goods carrying the chosen spec. */
    private static Goods withSpec(Goods goods, GoodsSpecs spec) {
        // A new Goods object, so setting the spec here leaves the base goods passed in unchanged
        // for the next withSpec call.
        Goods g = new Goods(goods);
        g.setSpecsBizId(spec.getBizId());
        g.setGoodsSpecs(spec);
        return g;
    }
}
