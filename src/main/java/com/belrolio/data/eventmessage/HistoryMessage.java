/*
 * Carries one order record (an ItemCartServer) and its order id, plus a goHome flag.
 */
package com.belrolio.data.eventmessage;

import com.belrolio.data.model.ItemCartServer;

public class HistoryMessage {

    private ItemCartServer history;
    private int orderId;
    /**
     * The constructor does not take this, so it stays false until setGoHome is called.
     */
    private boolean goHome = false;

    public HistoryMessage(ItemCartServer history, int orderId) {
        this.history = history;
        this.orderId = orderId;
    }

    public ItemCartServer getHistory() {
        return history;
    }
    public int getOrderId() {
        return orderId;
    }

    public boolean isGoHome() {
        return goHome;
    }

    public void setGoHome(boolean goHome) {
        this.goHome = goHome;
    }
}
