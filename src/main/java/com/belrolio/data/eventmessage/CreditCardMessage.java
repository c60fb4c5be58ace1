/*
 * Carries either a list of credit cards with a receipt, or only a first-card flag.
 */
package com.belrolio.data.eventmessage;

import com.belrolio.data.model.ModelCreditCard;
import com.belrolio.data.model.ModelReceipt;

import java.util.List;

public class CreditCardMessage {

    private List<ModelCreditCard> listData;

    private ModelReceipt receipt;

    /**
     * Starts true, so the list-and-receipt constructor always leaves it true.
     */
    private boolean firstCard = true;

    public CreditCardMessage(List<ModelCreditCard> listData, ModelReceipt receipt) {
        this.listData = listData;
        this.receipt = receipt;
    }

    /**
     * Leaves listData and receipt null; callers fill them later through the setters if they need
     * them.
     */
    public CreditCardMessage(boolean firstCard) {
        this.firstCard = firstCard;
    }

    public List<ModelCreditCard> getListData() {
        return listData;
    }

    public boolean isFirstCard() {
        return firstCard;
    }

    public void setReceipt(ModelReceipt receipt) {
        this.receipt = receipt;
    }

    public ModelReceipt getReceipt() {
        return receipt;
    }

    public void setListData(List<ModelCreditCard> listData) {
        this.listData = listData;
    }
}
