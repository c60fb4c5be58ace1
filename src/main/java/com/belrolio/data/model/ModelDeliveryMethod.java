/*
 * Counts per receiving method (in shop, drive-through, delivery), read from the JSON keys
 * total_shop, total_drive and total_delivery and freely changeable through setters.
 */
package com.belrolio.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelDeliveryMethod {
    @SerializedName("total_shop")
    @Expose
    private int totalInShop;

    @SerializedName("total_drive")
    @Expose
    private int totalDriveThrough;

    @SerializedName("total_delivery")
    @Expose
    private int totalDelivery;

    public ModelDeliveryMethod(int totalInShop, int totalDriveThrough, int totalDelivery) {
        this.totalInShop = totalInShop;
        this.totalDriveThrough = totalDriveThrough;
        this.totalDelivery = totalDelivery;
    }

    public int getTotalInShop() {
        return totalInShop;
    }

    public void setTotalInShop(int totalInShop) {
        this.totalInShop = totalInShop;
    }

    public int getTotalDriveThrough() {
        return totalDriveThrough;
    }

    public void setTotalDriveThrough(int totalDriveThrough) {
        this.totalDriveThrough = totalDriveThrough;
    }

    public int getTotalDelivery() {
        return totalDelivery;
    }

    public void setTotalDelivery(int totalDelivery) {
        this.totalDelivery = totalDelivery;
    }
}
