/*
 * Brand video entry with id, brand id, title and URL, where a null title reads as an empty string.
 */
package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

public class ModelMovie {

    @SerializedName("id")
    private int id;
    @SerializedName("brand_id")
    private int brandId;
    @SerializedName("movie_url")
    private String movieUrl;
    @SerializedName("movie_title")
    private String movieTitle;

    public int getId() {
        return id;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getMovieTitle() {
        return movieTitle == null ? "" : movieTitle;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    /**
     * The regex /?v= matches v= with an optional slash before it, so watch?v=abc123 gives abc123;
     * a null URL or no match gives an empty string.
     */
    public String getMovieCode() {
        if (movieUrl != null) {
            String[] arr = movieUrl.split("/?v=");
            if (arr.length > 1) {
                return arr[1];
            }
        }

        return "";
    }
}
