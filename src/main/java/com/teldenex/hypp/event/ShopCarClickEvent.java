package com.teldenex.hypp.event;

/**
 * 点击购物车按钮
 */

public class ShopCarClickEvent {
}
