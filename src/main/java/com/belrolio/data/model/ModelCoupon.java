/*
 * Coupon read from JSON through Gson keys: code, name, discount target and type flags, fixed
 * discount or rate, issue and use counts, minimum order, brand and terms text. Most string getters
 * pass through StringUtils.FormatNull, the order id is returned raw, and the terms go through
 * checkNull. discountPrice is a separate client-side amount set through its setter.
 */
package com.belrolio.data.model;

import com.belrolio.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class ModelCoupon {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("discount_target_flag")
    private String discount_target_flag;
    @SerializedName("target_flag")
    private String target_flag;
    /**
     * Amounts and the rate arrive as strings, so any calculation must parse them first.
     */
    @SerializedName("discount_price_tax_excluded")
    private String discount_price_tax_excluded;
    @SerializedName("discount_rate")
    private String discount_rate;
    @SerializedName("issue_count")
    private int issue_count;
    @SerializedName("use_count")
    private int use_count;
    @SerializedName("list_view_flag")
    private String list_view_flag;
    @SerializedName("order_id")
    private String order_id;
    @SerializedName("min_order_amount")
    private String min_order_amount;
    @SerializedName("brand_id")
    private int brand_id;
    @SerializedName("terms_use_text")
    private String terms_use_text;
    private int discountPrice = 0;

    /**
     * Sets only id and name, leaving every other field at its default.
     */
    public ModelCoupon(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getName() {
        return StringUtils.FormatNull(name);
    }

    public String getCode() {
        return StringUtils.FormatNull(code);
    }

    public String getDiscount_target_flag() {
        return StringUtils.FormatNull(discount_target_flag);
    }

    public String getTarget_flag() {
        return StringUtils.FormatNull(target_flag);
    }

    public String getDiscount_price_tax_excluded() {
        return StringUtils.FormatNull(discount_price_tax_excluded);
    }

    public String getDiscount_rate() {
        return StringUtils.FormatNull(discount_rate);
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getTerms_use_text() {
        return StringUtils.checkNull(terms_use_text);
    }
}
