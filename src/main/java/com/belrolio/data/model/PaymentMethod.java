package com.belrolio.data.model;

/**
 * A payment tile: id 1 card, 2 LINE Pay, 3 in store, 4 PayPay. errorCard marks the card method as
 * locked; it is false unless given.
 */
public class PaymentMethod {

    private int id;
    private int image;
    private String name;
    private boolean errorCard = false;

    public PaymentMethod(int id, int image, String name) {
        this.id = id;
        this.image = image;
        this.name = name;
    }

    public PaymentMethod(int id, int image, String name, boolean errorCard) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.errorCard = errorCard;
    }

    public int getId() {
        return id;
    }

    /**
     * A drawable resource id.
     */
    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public boolean isErrorCard() {
        return errorCard;
    }
}
