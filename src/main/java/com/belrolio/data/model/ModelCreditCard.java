/*
 * Saved credit card details (sequence id, number, holder, expiry, brand), all kept as strings and
 * exposed through getters only; the class extends BaseModel.
 */
package com.belrolio.data.model;

public class ModelCreditCard extends BaseModel {

    private String cardSeq;
    private String cardNumber;
    private String cardHolderName;
    private String cardExpTime;
    private String cardCode;
    private String cardBrand;
    private String cardName;

    /**
     * Leaves every field null; getCardBrand then returns an empty string, while the other getters
     * return null.
     */
    public ModelCreditCard() {}

    public ModelCreditCard(String cardSeq, String cardNumber, String cardHolderName, String cardExpTime, String cardBrand) {
        this.cardSeq = cardSeq;
        this.cardNumber = cardNumber;
        this.cardHolderName = cardHolderName;
        this.cardExpTime = cardExpTime;
        this.cardCode = cardCode;
        this.cardBrand = cardBrand;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardExpTime() {
        return cardExpTime;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getCardSeq() {
        return cardSeq;
    }

    public String getCardBrand() {
        // Maps a null brand to an empty string, so callers can use the result without a null
        // check.
        return cardBrand == null ? "" : cardBrand;
    }
}
