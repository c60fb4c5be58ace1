/*
 * Client-side cart state: the product list, a discount amount that starts at 0, and the applied
 * coupon, each replaceable through its setter.
 */
package com.belrolio.data.model;

import java.util.ArrayList;

public class ModelCart {
    private ArrayList<ProductDetail> data;
    private int discountPrice = 0;
    private ModelCoupon coupon;

    public ArrayList<ProductDetail> getData() {
        return data;
    }

    /**
     * Stores the caller's list by reference, so the cart sees any later edits to that list.
     */
    public void setData(ArrayList<ProductDetail> data) {
        this.data = data;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public ModelCoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(ModelCoupon coupon) {
        this.coupon = coupon;
    }

}
