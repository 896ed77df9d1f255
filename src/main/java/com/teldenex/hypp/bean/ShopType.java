package com.teldenex.hypp.bean;

/**
 * A shop's business type (industry), offered as a filter in the condition window.
 */
public class ShopType {
    public static final String TAG = ShopType.class.getSimpleName();

    /**
     * If unset, id stays 0, so 0 cannot be told apart from missing.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
