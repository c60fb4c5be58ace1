/*
 * Bundles what is shown after an order completes: shop, order id, expected time, total as text,
 * payment method and receipt number, all fixed by the constructor.
 */
package com.belrolio.data.eventmessage;

import com.belrolio.data.model.ModelShop;
import com.belrolio.utils.StringUtils;

public class CompleteMessage {

    private ModelShop shop;
    private int orderId;
    private String timeExpect;
    private String totalPay;
    private int paymentMethod;
    private String receiptNumber;
    /**
     * The constructor does not set this, so it stays 0 until setReceive_type is called.
     */
    private int receive_type;

    /**
     * timeExpect and totalPay come before orderId here, unlike the field order, so positional
     * callers must follow this signature.
     */
    public CompleteMessage(ModelShop shop, String timeExpect, String totalPay, int orderId, int paymentMethod, String receiptNumber) {
        this.shop = shop;
        this.timeExpect = timeExpect;
        this.totalPay = totalPay;
        this.orderId = orderId;
        this.paymentMethod = paymentMethod;
        this.receiptNumber = receiptNumber;
    }

    public ModelShop getShop() {
        return shop;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getTimeExpect() {
        // Only this getter goes through StringUtils.FormatNull; the others return their fields as
        // stored.
        return StringUtils.FormatNull(timeExpect);
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public int getReceive_type() {
        return receive_type;
    }

    public void setReceive_type(int receive_type) {
        this.receive_type = receive_type;
    }
}
