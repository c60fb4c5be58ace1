/*
 * Carries an order id with a LineResponse and a PayPayResponse, all fixed at construction.
 */
package com.belrolio.data.eventmessage;

import com.belrolio.data.model.LineResponse;
import com.belrolio.data.model.PayPayResponse;

public class WebLineMessage {

    private LineResponse Linedata;
    private int orderId;
    private PayPayResponse PaypayData;


    /**
     * Neither response is checked, so either getter returns null if null was passed in here.
     */
    public WebLineMessage(LineResponse lineResponse, int orderId, PayPayResponse payPayResponse) {
        this.Linedata = lineResponse;
        this.orderId = orderId;
        this.PaypayData = payPayResponse;
    }

    public PayPayResponse getPaypayData() {
        return PaypayData;
    }
    public LineResponse getLinedata() {
        return Linedata;
    }

    public int getOrderId() {
        return orderId;
    }
}
