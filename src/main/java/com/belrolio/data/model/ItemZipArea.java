/*
 * Maps the delivery area record of a zipcode lookup from JSON through Gson @SerializedName keys:
 * area id, shop id, zip, tax-included delivery price and delivery time. It has getters only, no
 * setters.
 */
package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

public class ItemZipArea {
    @SerializedName("id")
    private int id;
    @SerializedName("shop_id")
    private int shop_id;
    @SerializedName("delivery_area_zip")
    private int delivery_area_zip;
    /**
     * The price arrives as a string, so callers must parse it before doing any arithmetic with it.
     */
    @SerializedName("delivery_price_tax_included")
    private String delivery_price_tax_included;
    @SerializedName("delivery_time")
    private int delivery_time;

    public int getId() {
        return id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getDelivery_area_zip() {
        return delivery_area_zip;
    }

    public String getDelivery_price_tax_included() {
        return delivery_price_tax_included;
    }

    public int getDelivery_time() {
        return delivery_time;
    }
}
