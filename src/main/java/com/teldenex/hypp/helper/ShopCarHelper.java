/*
 * Keeps a local shopping cart in the Goods table through DbManager and GoodsDao, with shopCarNum
 * holding the quantity of each row. addGoods and consumeGoods find a row by goods bizId plus
 * either a specs bizId or a null specs id. remove, addGoods and consumeGoods stamp KEY_TIME_EDIT
 * in shared preferences, and tryClear wipes the whole cart once that stamp is before the end of
 * yesterday. Changes go to OnGoodsChangeListeners held in a static list: item edits through notify
 * and a shop wipe through notifyClear. The remaining methods sum quantities, count goods, total
 * prices, and hand a shop's rows to SubmitOrderActivity.
 */
package com.teldenex.hypp.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;

import com.teldenex.hypp.app.order.SubmitOrderActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.GoodsSpecs;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.SubmitOrderItem;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.GoodsDao;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.LogUtil;
import com.teldenex.hypp.util.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public class ShopCarHelper {
    /**
     * Preference key holding the millisecond time of the last cart edit, which tryClear reads and
     * removes.
     */
    private static final String KEY_TIME_EDIT = "key_time_edit";

    /**
     * Static and shared by the whole process, so a listener stays here until it is unregistered.
     */
    private static List<OnGoodsChangeListener> listeners = new ArrayList<>();

    /**
     * 注册商品变化监听
     */
    public static void register(OnGoodsChangeListener listener) {
        // indexOf compares with equals, so adding the same listener twice keeps one entry, and
        // null is ignored.
        if (listener != null && listeners.indexOf(listener) < 0) {
            listeners.add(listener);
        }
    }

    /**
     * 取消商品变化监听
     */
    public static void unregister(OnGoodsChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 通知该商品变化
     */
    private static void notify(Goods goods) {
        // Listeners are called synchronously on the caller's thread, after the database change has
        // been made.
        for (OnGoodsChangeListener listener : listeners) {
            listener.onGoodsChange(goods);
        }
    }

    /**
     * 通知清空购物车
     */
    private static void notifyClear(String shopBizId) {
        for (OnGoodsChangeListener listener : listeners) {
            listener.onClear(shopBizId);
        }
    }

    /**
     * 删除某个商品
     */
    public static void remove(Context context, Goods goods) {
        // Null arguments return silently, with no stamp and no notification.
        if (context == null || goods == null) {
            return;
        }
        GoodsDao goodsDao = DbManager.getInstance(context).getSession().getGoodsDao();
        // Matches on bizId only, so every spec variant of this goods is deleted, not just one row.
        List<Goods> list = goodsDao.queryBuilder()
                .where(GoodsDao.Properties.BizId.eq(goods.getBizId()))
                .list();
        // When nothing matches, the edit time is not stamped and listeners are not told.
        if (EmptyUtil.isEmpty(list)) {
            return;
        }

        goodsDao.deleteInTx(list);
        SharedPreferenceHelper.put(context.getApplicationContext(),
                KEY_TIME_EDIT,
                System.currentTimeMillis());
        // Listeners receive the caller's object, whose shopCarNum is not changed by the delete.
        notify(goods);
    }


    /**
     * 添加商品到购物车
     *
     * @return 数目
     */
    public static int addGoods(Context context, Goods goods) {
        LogUtil.d("ShopCarHelper addGoods start");
        DbManager dbManager = DbManager.getInstance(context);
        GoodsDao goodsDao = dbManager.getSession().getGoodsDao();
        // Returns the row's new quantity: 1 for a new row, or the old count plus one, so a row
        // holding 2 becomes 3 and 3 is returned.
        int num = 1;
        String goodsSpecsBizId = goods.getSpecsBizId();
        // Without a specs id, only the row with a null SpecsBizId matches, so the plain goods and
        // its spec variants are counted separately.
        if (TextUtils.isEmpty(goodsSpecsBizId)) {
            // unique() expects at most one matching row for this bizId and specs pair.
            Goods goods1 = goodsDao.queryBuilder()
                    .where(GoodsDao.Properties.BizId.eq(goods.getBizId()),
                            GoodsDao.Properties.SpecsBizId.isNull())
                    .unique();
            if (goods1 == null) {
                //未添加该商品
                goods.setShopCarNum(1);
                long insert = goodsDao.insertOrReplace(goods);
                LogUtil.d("ShopCarHelper addGoods insert row = " + insert);
            } else {
                //该商品已添加过，只需要对数量修改即可
                num = goods1.getShopCarNum() + 1;
                goods1.setShopCarNum(num);
                long insert = goodsDao.insertOrReplace(goods1);
                LogUtil.d("ShopCarHelper addGoods insertOrReplace row = " + insert);
                // Reassigned so listeners get the stored row with the updated count.
                goods = goods1;
            }
        } else {
            // The same lookup, keyed on the exact specs bizId.
            Goods goods1 = goodsDao.queryBuilder().where(GoodsDao.Properties
                            .BizId.eq(goods.getBizId()),
                    GoodsDao.Properties.SpecsBizId.eq(goodsSpecsBizId))
                    .unique();
            if (goods1 == null) {
                //未添加该商品
                goods.setShopCarNum(1);
                long insert = goodsDao.insertOrReplace(goods);
                LogUtil.d("ShopCarHelper addGoods insert row = " + insert);
            } else {
                //该商品已添加过，只需要对数量修改即可
                num = goods1.getShopCarNum() + 1;
                goods1.setShopCarNum(num);
                long insert = goodsDao.insertOrReplace(goods1);
                LogUtil.d("ShopCarHelper addGoods insertOrReplace row = " + insert);
                goods = goods1;
            }
        }
        //记录最后一次编辑时间
        SharedPreferenceHelper.put(context.getApplicationContext(),
                KEY_TIME_EDIT,
                System.currentTimeMillis());

        //通知
        notify(goods);
        LogUtil.d("ShopCarHelper addGoods end num=" + num);
        return num;
    }

    /**
     * 查询该商品在购物车中的总数目
     *
     * @param context 上下文
     * @param goods   goods
     * @return num
     */
    public static int queryNumWithBizId(Context context, Goods goods) {
        // Sums across all rows with this bizId, so two spec rows holding 2 and 3 give 5. Unlike
        // queryNumWithSpecs, context and goods are not checked for null.
        LogUtil.d("ShopCarHelper queryNumWithBizId start----- ");
        DbManager dbManager = DbManager.getInstance(context);
        List<Goods> goodsList = dbManager.getSession().getGoodsDao()
                .queryBuilder()
                .where(GoodsDao.Properties.BizId.eq(goods.getBizId()))
                .list();
        if (EmptyUtil.isEmpty(goodsList)) {
            LogUtil.d("ShopCarHelper queryNumWithBizId end num=0");
            return 0;
        }
        int num = 0;
        for (Goods goods1 : goodsList) {
            num += goods1.getShopCarNum();
        }

        LogUtil.d("ShopCarHelper queryNumWithBizId end --- num=" + num);
        return num;
    }

    /**
     * 查询该商品某规格在购物车中的数量
     *
     * @param context    上下文
     * @param goods      Goods
     * @param goodsSpecs 规格
     * @return int num
     */
    public static int queryNumWithSpecs(Context context, Goods goods, GoodsSpecs goodsSpecs) {
        if (context == null || goods == null) {
            return 0;
        }
        // A null spec falls back to the total across every spec of the goods, not to the spec-less
        // row alone.
        if (goodsSpecs == null) {
            return queryNumWithBizId(context, goods);
        }
        DbManager dbManager = DbManager.getInstance(context);
        Goods goods1 = dbManager.getSession().getGoodsDao()
                .queryBuilder()
                .where(GoodsDao.Properties.BizId.eq(goods.getBizId()),
                        GoodsDao.Properties.SpecsBizId.eq(goodsSpecs.getBizId()))
                .unique();
        if (goods1 == null) {
            return 0;
        } else {
            return goods1.getShopCarNum();
        }
    }

    /**
     * Returns true for null arguments or when the shop has no cart rows.
     */
    public static boolean isEmpty(Context context, Shop shop) {
        if (shop == null || context == null) {
            return true;
        }

        DbManager dbManager = DbManager.getInstance(context);
        List<Goods> goodsList = dbManager.getSession().getGoodsDao()
                .queryBuilder()
                .where(GoodsDao.Properties.ShopBizId.eq(shop.getBizId()))
                .list();
        return EmptyUtil.isEmpty(goodsList);
    }


    /**
     * 购物车中消耗goods对象数量
     *
     * @param context 上下文
     * @param goods   被消耗的一个goods对象
     * @param count   消耗数量
     * @return 剩余数量
     */
    public static int consumeGoods(Context context, Goods goods, int count) {
        DbManager dbManager = DbManager.getInstance(context);
        GoodsDao goodsDao = dbManager.getSession().getGoodsDao();
        // The spec is taken from the loaded GoodsSpecs object, whereas addGoods keys on the specs
        // id string.
        GoodsSpecs goodsSpecs = goods.getGoodsSpecs();
        Goods goodsDb;
        if (goodsSpecs == null) {
            goodsDb = goodsDao.queryBuilder()
                    .where(GoodsDao.Properties.BizId.eq(goods.getBizId()),
                            GoodsDao.Properties.SpecsBizId.isNull())
                    .unique();
        } else {
            goodsDb = goodsDao.queryBuilder()
                    .where(GoodsDao.Properties.BizId.eq(goods.getBizId()),
                            GoodsDao.Properties.SpecsBizId.eq(goodsSpecs.getBizId()))
                    .unique();
        }
        //记录最后一次编辑时间
        SharedPreferenceHelper.put(context.getApplicationContext(),
                KEY_TIME_EDIT,
                System.currentTimeMillis());
        // The edit time has already been stamped at this point, even when no row matches and 0 is
        // returned.
        if (goodsDb == null) {
            return 0;
        }

        // For example, 3 in the cart with count 2 leaves 1. A count of 3 or 5 gives 0 or less, so
        // the row is deleted and 0 is returned.
        int cnt = goodsDb.getShopCarNum() - count;
        if (cnt <= 0) {
            //少于等于0，从数据库中删除
            goodsDao.delete(goodsDb);
            // The deleted row's count is set to 0 so listeners see the item as gone.
            goodsDb.setShopCarNum(0);
            notify(goodsDb);
            return 0;
        } else {
            //修改数量
            goodsDb.setShopCarNum(cnt);
            goodsDao.insertOrReplace(goodsDb);
            notify(goodsDb);
            return cnt;
        }
    }

    /**
     * 购物车数量变化监听接口
     */
    public interface OnGoodsChangeListener {
        /**
         * 商品数量发生改变
         */
        void onGoodsChange(Goods goods);

        /**
         * 清空
         */
        void onClear(String shopBizId);
    }


    /**
     * 查询商家商品所有交易额
     *
     * @return 交易额
     */
    public static double calculateMoney(Context context, Shop shop) {
        // A null context or shop, or a blank shop id, gives 0 without touching the database.
        if (context == null
                || shop == null
                || TextUtils.isEmpty(shop.getBizId())) {
            return 0;
        }
        DbManager dbManager = DbManager.getInstance(context);
        List<Goods> goods = dbManager.getSession().getGoodsDao().queryBuilder()
                .where(GoodsDao.Properties.ShopBizId.eq(shop.getBizId()))
                .list();
        return calculateMoney(goods);
    }

    /**
     * 计算多个商品的交易额
     *
     * @param goodsList 多个商品
     * @return 交易额
     */
    public static double calculateMoney(List<Goods> goodsList) {
        if (EmptyUtil.isEmpty(goodsList)) {
            return 0;
        }
        double money = 0;
        for (Goods goods : goodsList) {
            // The spec price is used only when both a specs id and a loaded GoodsSpecs are
            // present. For example, a spec at 9.9 times 2 plus a plain item at 5 times 1 gives
            // 24.8, summed as double.
            if (!TextUtils.isEmpty(goods.getSpecsBizId())
                    && goods.getGoodsSpecs() != null) {
                //存在规格
                money += goods.getGoodsSpecs().getPriceFaceValue() * goods.getShopCarNum();
            } else {
                money += goods.getPriceFaceValue() * goods.getShopCarNum();
            }
        }
        return money;
    }


    /**
     * 计算多个商品的团购价
     */
    public static double calculateGroupMoney(List<Goods> goodsList) {
        if (EmptyUtil.isEmpty(goodsList)) {
            return 0;
        }
        double money = 0;
        for (Goods goods : goodsList) {
            // Same rule as calculateMoney, using group prices instead of face prices.
            if (!TextUtils.isEmpty(goods.getSpecsBizId())
                    && goods.getGoodsSpecs() != null) {
                //存在规格
                money += goods.getGoodsSpecs().getGroupPriceFaceValue() * goods.getShopCarNum();
            } else {
                money += goods.getGroupPriceFaceValue() * goods.getShopCarNum();
            }
        }
        return money;
    }

    /**
     * 查询某个商家的所有商品
     *
     * @param context   上下文
     * @param bizShopId shop bizIdId
     * @return null or 商品集合
     */
    public static List<Goods> queryGoods(Context context, String bizShopId) {
        if (context == null
                || TextUtils.isEmpty(bizShopId)) {
            return null;
        }
        // A temporary Shop carrying only the bizId lets the Shop overload run the query.
        Shop shop = new Shop();
        shop.setBizId(bizShopId);
        return queryGoods(context, shop);
    }

    /**
     * 查询商家中的所有商品
     *
     * @param context    上下文
     * @param shop shopBiz
     * @return null or 商品集合
     */
    public static List<Goods> queryGoods(Context context, Shop shop) {
        // An empty shop bizId is not rejected here; it simply goes into the query.
        if (shop == null || context == null) {
            return null;
        }
        DbManager dbManager = DbManager.getInstance(context);
        List<Goods> goodsList = dbManager.getSession().getGoodsDao().queryBuilder()
                .where(GoodsDao.Properties.ShopBizId.eq(shop.getBizId()))
                .list();
        return goodsList;
    }

    /**
     * 查询商品baseBizId的所有规格
     *
     * @return null or 商品集合
     */
    public static List<Goods> queryGoods(Context context, Goods goodsBase) {
        if (goodsBase == null || context == null) {
            return null;
        }
        DbManager dbManager = DbManager.getInstance(context);
        // Returns every row sharing the goods bizId, one for each spec variant in the cart.
        List<Goods> goodsList = dbManager.getSession().getGoodsDao().queryBuilder()
                .where(GoodsDao.Properties.BizId.eq(goodsBase.getBizId()))
                .list();
        return goodsList;
    }

    /**
     * 查询商家下的商品品类数量
     */
    public static int queryShopGoodsNum(Context context, Shop shop) {
        List<Goods> goodsList = queryGoods(context, shop);
        if (EmptyUtil.isEmpty(goodsList)) {
            return 0;
        } else {
            // Counts distinct goods bizIds, so two spec rows of one goods plus one other goods
            // give 2.
            Set<String> bizIds = new ArraySet<>();
            for (Goods goods : goodsList) {
                bizIds.add(goods.getBizId());
            }
            return bizIds.size();
        }
    }

    /**
     * 清空商家下商品
     */
    public static void clear(Context context, Shop shopBiz) {
        if (context == null || shopBiz == null || TextUtils.isEmpty(shopBiz.getBizId())) {
            return;
        }
        DbManager dbManager = DbManager.getInstance(context);
        GoodsDao goodsDao = dbManager.getSession().getGoodsDao();
        List<Goods> goodsList = goodsDao.queryBuilder().where(GoodsDao.Properties
                .ShopBizId.eq(shopBiz.getBizId())).list();
        if (EmptyUtil.isEmpty(goodsList)) {
            return;
        }

        // Unlike remove, this does not stamp the edit time, and listeners get one onClear with the
        // shop id instead of per-item calls.
        goodsDao.deleteInTx(goodsList);
        notifyClear(shopBiz.getBizId());
    }

    /**
     * 清空上次修改购物车时间 到昨日结束时间 过期的商品信息
     *
     * @param context 上下文
     */
    public static void tryClear(Context context) {
        // context must be non-null, and a non-positive stored time skips clearing.
        long lastTime = SharedPreferenceHelper.getLongValue(context.getApplicationContext(),
                KEY_TIME_EDIT);
        if (lastTime <= 0) {
            return;
        }

        DateTime dateTime = new DateTime();
        dateTime = dateTime.minusDays(1);
        // Yesterday at 23:59:59 in the default time zone. A cart last edited yesterday at 18:00 is
        // wiped today, while one edited today is kept.
        DateTime yesterdayEnd = new DateTime(dateTime.getYear(),
                dateTime.getMonthOfYear(),
                dateTime.getDayOfMonth(),
                23,
                59,
                59);

        if (lastTime <= yesterdayEnd.getMillis()) {
            //小于昨日结束时间，清空
            DbManager dbManager = DbManager.getInstance(context);
            // Deletes the goods of every shop and notifies no listener. Removing the key makes
            // later calls return early until the next edit.
            dbManager.getSession().getGoodsDao().deleteAll();
            SharedPreferenceHelper.removeKey(context.getApplicationContext(),
                    KEY_TIME_EDIT);
        }
    }

    /**
     * 提交订单
     */
    public static void submitOrder(Context context, Shop shop) {
        // Does nothing for null arguments or a shop with no cart rows.
        if (context == null || shop == null) {
            return;
        }
        List<Goods> goodsList = queryGoods(context, shop);
        if (EmptyUtil.isEmpty(goodsList)) {
            return;
        }
        ArrayList<SubmitOrderItem> submitOrderItems = new ArrayList<>();
        for (Goods goods : goodsList) {
            // Each row becomes one item, so spec variants of a goods are submitted as separate
            // items.
            SubmitOrderItem item = SubmitOrderItem.goods2item(goods, shop);
            submitOrderItems.add(item);
        }

        Intent intent = new Intent(context, SubmitOrderActivity.class);
        intent.putExtra("key_type", SubmitOrderActivity.TYPE_GOODS);
        intent.putExtra(Shop.TAG, shop);
        intent.putExtra("key_goods", submitOrderItems);
        context.startActivity(intent);
    }
}
