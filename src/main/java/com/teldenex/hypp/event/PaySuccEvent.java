package com.teldenex.hypp.event;

//支付成功
public class PaySuccEvent {
}
