/*
 * Carries a backHome flag set at construction and an order id set afterwards.
 */
package com.belrolio.data.eventmessage;

public class OrderDoneMessage {

    /**
     * Stays 0 until setOrderId is called.
     */
    private int orderId;
    private boolean backHome;

    public OrderDoneMessage(boolean backHome) {
        this.backHome = backHome;
    }


    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public boolean isBackHome() {
        return backHome;
    }
}
