package com.teldenex.hypp.event;

//支付成功
public class PaySuccEvent {
    /**
     * The order paid: each screen waiting on a payment acts only on its own order (a card recharged
     * while another order waits in its pay dialog must not close that order's screen).
     */
    private final String orderBizId;

    /**
     * The id is fixed at construction, so every receiver compares against the same order.
     */
    public PaySuccEvent(String orderBizId) {
        this.orderBizId = orderBizId;
    }

    public String getOrderBizId() {
        return orderBizId;
    }
}
