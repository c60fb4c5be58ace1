/*
 * Maps the JSON keys "options" and "products" through Gson into two lists; either getter returns
 * null when its key is absent.
 */
package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemCartResponse {

    @SerializedName("options")
    private ArrayList<ProductDetailOption> options;
    @SerializedName("products")
    private ArrayList<ProductDetail> products;

    public ArrayList<ProductDetail> getProducts() {
        return products;
    }

    public ArrayList<ProductDetailOption> getOptions() {
        return options;
    }
}
