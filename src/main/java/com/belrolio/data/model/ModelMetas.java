/*
 * Pagination metadata from JSON: current page, total pages, page size limit and total shop count,
 * exposed through getters only.
 */
package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

public class ModelMetas {
    /**
     * Read through Gson keys; a key missing from the JSON leaves the int at 0.
     */
    @SerializedName("current_page")
    private int currentPage;

    @SerializedName("total_page")
    private int totalPage;

    @SerializedName("limit")
    private int limit;

    @SerializedName("total_shop")
    private int totalShop;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getLimit() {
        return limit;
    }

    public int getTotalShop() {
        return totalShop;
    }
}
