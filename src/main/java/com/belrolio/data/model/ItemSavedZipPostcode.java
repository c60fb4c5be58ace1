/*
 * Pairs a delivery zipcode string with the zipcode lookup response for it; both are fixed at
 * construction and can only be read afterwards.
 */
package com.belrolio.data.model;

public class ItemSavedZipPostcode {

    private String deliveryZipcode;
    private ItemZipCodeResponse itemZipcode;

    public ItemSavedZipPostcode(String deliveryZipcode, ItemZipCodeResponse itemZipcode) {
        this.deliveryZipcode = deliveryZipcode;
        this.itemZipcode = itemZipcode;
    }

    public String getDeliveryZipcode() {
        return deliveryZipcode;
    }

    public ItemZipCodeResponse getItemZipcode() {
        return itemZipcode;
    }
}
