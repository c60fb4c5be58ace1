package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One address of a zip code (data.postCode[] of shop_delivery_zip). Kept through Gson inside
 * ItemSavedZipPostcode and ItemPayment. Getters return "" for missing parts.
 */
public class ItemZipPostcode {

    @SerializedName("pref")
    private String pref;
    @SerializedName("city")
    private String city;
    @SerializedName("town")
    private String town;

    public String getPref() {
        return pref == null ? "" : pref;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getTown() {
        return town == null ? "" : town;
    }

    /**
     * Prefecture, city and town joined without separators, the way Japanese addresses are written.
     */
    public String getAllAddress() {
        return getPref() + getCity() + getTown();
    }
}
