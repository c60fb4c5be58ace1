/*
 * Carries a payment method code with a credit card and a receipt object; all three are set once in
 * the constructor and have no setters.
 */
package com.belrolio.data.eventmessage;

import com.belrolio.data.model.ModelCreditCard;
import com.belrolio.data.model.ModelReceipt;

public class PaymentMessage {


    private ModelCreditCard creditCard;
    private int paymentMethod;
    private ModelReceipt receipt;

    /**
     * paymentMethod comes first here, unlike the field order.
     */
    public PaymentMessage(int paymentMethod, ModelCreditCard creditCard, ModelReceipt receipt) {
        this.paymentMethod = paymentMethod;
        this.creditCard = creditCard;
        this.receipt = receipt;
    }

    public ModelCreditCard getCreditCard() {
        return creditCard;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public ModelReceipt getReceipt() {
        return receipt;
    }
}
