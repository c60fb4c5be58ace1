/*
 * Notice record with status, title, release period, deletion flag, contents, insert and update
 * stamps, and links to a product, shop and brand, held both as ids and as nested objects. The ids
 * and the nested objects have separate setters, so nothing keeps them in step; a caller that sets
 * one must set the other. Release dates and contents go through StringUtils.FormatNull, and the
 * other strings are returned as stored.
 */
package com.belrolio.data.model;

import com.belrolio.utils.StringUtils;

public class ModelInformations {

    private int id;
    private String status;
    private String title;
    private String release_period_start;
    private String release_period_end;
    private String del_flag;
    private String contents;
    private String ins_date;
    private int ins_id;
    private String upd_date;
    /**
     * upd_id is a String while ins_id is an int, so the two are not interchangeable.
     */
    private String upd_id;
    private int product_id;
    private int shop_id;
    private int brand_id;
    private ProductDetail product;
    private ModelShop shop;
    private ModelBrand brand;


    /**
     * Leaves everything at its default: ids are 0, and strings and nested objects are null.
     */
    public ModelInformations() {
    }

    /**
     * Fills the record's own fields but not the product, shop or brand ids or objects, which stay
     * 0 or null until their setters run.
     */
    public ModelInformations(int id, String status, String title, String release_period_start, String release_period_end, String del_flag, String contents, String ins_date, int ins_id, String upd_date, String upd_id) {
        this.id = id;
        this.status = status;
        this.title = title;
        this.release_period_start = release_period_start;
        this.release_period_end = release_period_end;
        this.del_flag = del_flag;
        this.contents = contents;
        this.ins_date = ins_date;
        this.ins_id = ins_id;
        this.upd_date = upd_date;
        this.upd_id = upd_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returned raw, without the FormatNull pass that contents and dates get.
     */
    public String getTitle() {
        return title;
    }

    public String getRelease_period_start() {
        return StringUtils.FormatNull(release_period_start);
    }

    public String getRelease_period_end() {
        return StringUtils.FormatNull(release_period_end);
    }

    public String getDel_flag() {
        return del_flag;
    }

    public String getContents() {
        return StringUtils.FormatNull(contents);
    }


    public String getIns_date() {
        return ins_date;
    }

    public int getIns_id() {
        return ins_id;
    }

    public String getUpd_date() {
        return upd_date;
    }


    public String getUpd_id() {
        return upd_id;
    }

    public String getStatus() {
        return status;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getBrand_id() {
        return brand_id;
    }


    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public ProductDetail getProduct() {
        return product;
    }

    public void setProduct(ProductDetail product) {
        this.product = product;
    }

    public ModelShop getShop() {
        return shop;
    }

    public void setShop(ModelShop shop) {
        this.shop = shop;
    }

    public ModelBrand getBrand() {
        return brand;
    }

    public void setBrand(ModelBrand brand) {
        this.brand = brand;
    }

}
