/*
 * Brand profile read from JSON through Gson @SerializedName keys: logo and marker images, name,
 * cancel allowance and policy, PR title and text, four PR images and three PR product ids,
 * homepage URL and comment, plus nested lists of genres, movies, shops and products. The image
 * getters route each stored path through StringUtils.makeUrlImage and the name through FormatNull,
 * while the other strings come back as stored. No field has a setter.
 */
package com.belrolio.data.model;

import com.belrolio.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelBrand {

    @SerializedName("id")
    private int id;
    @SerializedName("logo_image_url")
    private String logoImageUrl;
    @SerializedName("marker_image_url")
    private String markerImageUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("cancel_allowance_time")
    private int cancelAllowanceTime;
    @SerializedName("cancel_policy")
    private String cancelPolicy;
    @SerializedName("pr_title")
    private String prTitle;
    @SerializedName("pr_text")
    private String prText;
    @SerializedName("pr_image_url1")
    private String prImageUrl1;
    @SerializedName("pr_image_url2")
    private String prImageUrl2;
    @SerializedName("pr_image_url3")
    private String prImageUrl3;
    @SerializedName("pr_image_url4")
    private String prImageUrl4;
    @SerializedName("pr_product_id1")
    private String prProductId1;
    @SerializedName("pr_product_id2")
    private String prProductId2;
    @SerializedName("pr_product_id3")
    private String prProductId3;
    @SerializedName("hp_url")
    private String hpUrl;
    @SerializedName("comment")
    private String comment;

    @SerializedName("genres_brands")
    private ArrayList<ModelGenres> genresBrands;
    @SerializedName("brands_movies")
    private ArrayList<ModelMovie> brandsMovies;
    @SerializedName("shops")
    private ArrayList<ModelShop> shops;
    @SerializedName("list_products")
    private ArrayList<ProductDetail> listProducts;

    /**
     * Sets only id, logo path and name; every other field keeps its default, so on objects built
     * this way the list getters return null and cancelAllowanceTime is 0.
     */
    public ModelBrand(int id, String logo_image_url, String name) {
        this.id = id;
        this.logoImageUrl = logo_image_url;
        this.name = name;
    }
    public int getId() {
        return id;
    }

    /**
     * Returns the result of makeUrlImage on the stored path rather than the path itself, so
     * compare it with a raw JSON value only after applying the same conversion to that value.
     */
    public String getLogoImageUrl() {
        return StringUtils.makeUrlImage(logoImageUrl);
    }

    public String getMarkerImageUrl() {
        return StringUtils.makeUrlImage(markerImageUrl);
    }

    public String getName() {
        return StringUtils.FormatNull(name);
    }

    public int getCancelAllowanceTime() {
        return cancelAllowanceTime;
    }

    public String getCancelPolicy() {
        return cancelPolicy;
    }

    public String getPrTitle() {
        return prTitle;
    }

    /**
     * Returns prText; note the lowercase t in this getter's name when calling it.
     */
    public String getPrtext() {
        return prText;
    }

    public String getPrImageUrl1() {
        return StringUtils.makeUrlImage(prImageUrl1);
    }

    public String getPrImageUrl2() {
        return StringUtils.makeUrlImage(prImageUrl2);
    }

    public String getPrImageUrl3() {
        return StringUtils.makeUrlImage(prImageUrl3);
    }

    public String getPrImageUrl4() {
        return StringUtils.makeUrlImage(prImageUrl4);
    }

    public String getHpUrl() {
        return hpUrl;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the parsed list itself, not a copy, so changes made through it alter this brand.
     */
    public ArrayList<ModelGenres> getGenresBrands() {
        return genresBrands;
    }

    public ArrayList<ModelMovie> getBrandsMovies() {
        return brandsMovies;
    }

    public ArrayList<ModelShop> getShops() {
        return shops;
    }

    public ArrayList<ProductDetail> getListProducts() {
        return listProducts;
    }
}
