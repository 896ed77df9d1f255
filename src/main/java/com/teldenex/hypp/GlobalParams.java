/*
 * Holds app-wide state in one instance that is created eagerly: the current user, shop types,
 * location, keyboard height, shared download data and a cache of goods specs. Callers reach it
 * through getInstance and read or replace each value with plain getters and setters. The values
 * are unset (null, or 0 for keyboard height) until something stores them.
 */
package com.teldenex.hypp;

import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.GoodsSpecs;
import com.teldenex.hypp.bean.MyLocation;
import com.teldenex.hypp.bean.SharedDownloadData;
import com.teldenex.hypp.bean.ShopType;
import com.teldenex.hypp.bean.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalParams {
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static GlobalParams instance;
    /**
     * Keyed by each goods item's biz id, so different Goods objects that share a biz id share one
     * entry.
     */
    private Map<String, List<GoodsSpecs>> specs;
    private int keyboardHeight;

    private User user;
    private List<ShopType> shopTypeList;
    private MyLocation myLocation;
    private SharedDownloadData sharedDownloadData;

    private GlobalParams() {
        specs = new HashMap<>();
    }

    static {
        // Runs when the class loads, so getInstance never returns null.
        instance = new GlobalParams();
    }

    public static GlobalParams getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<ShopType> getShopTypeList() {
        return shopTypeList;
    }

    public void setShopTypeList(List<ShopType> shopTypeList) {
        this.shopTypeList = shopTypeList;
    }

    /**
     * A null goods and an uncached biz id both give null, so callers cannot tell a missing entry
     * from a stored null list.
     */
    public List<GoodsSpecs> getGoodsSpecs(Goods goods) {
        return goods==null?null:specs.get(goods.getBizId());
    }

    public void putGoodsSpecs(Goods goods, List<GoodsSpecs> list) {
        // A null goods is ignored. Storing again under the same biz id replaces the earlier list.
        if (goods == null)return;
        specs.put(goods.getBizId(), list);
    }

    public MyLocation getMyLocation() {
        return myLocation;
    }

    public void setMyLocation(MyLocation myLocation) {
        this.myLocation = myLocation;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }

    public SharedDownloadData getSharedDownloadData() {
        return sharedDownloadData;
    }

    public void setSharedDownloadData(SharedDownloadData sharedDownloadData) {
        this.sharedDownloadData = sharedDownloadData;
    }
}
