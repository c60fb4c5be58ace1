/*
 * Top-level result of a zipcode lookup: one delivery area and a list of postcode entries, read
 * from the JSON keys deliveryArea and postCode.
 */
package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemZipCodeResponse {
    @SerializedName("deliveryArea")
    private ItemZipArea deliveryArea;
    @SerializedName("postCode")
    private ArrayList<ItemZipPostcode> postCode;

    public ItemZipArea getDeliveryArea() {
        return deliveryArea;
    }

    public ArrayList<ItemZipPostcode> getPostCode() {
        return postCode;
    }

    /**
     * The only setter, letting callers replace the delivery area after parsing, or set it to null.
     */
    public void setDeliveryArea(ItemZipArea deliveryArea) {
        this.deliveryArea = deliveryArea;
    }
}
