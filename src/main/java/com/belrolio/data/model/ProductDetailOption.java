/*
 * Models one option of a product, shown as a child row under ProductDetail in the expandable list,
 * with price, tax, quantity and id held in BaseModelTax. ProductDetail adds each option's
 * getTotalPay and getOldTotalPay to its own product totals.
 */
package com.belrolio.data.model;

import com.belrolio.utils.StringUtils;

public class ProductDetailOption extends BaseModelTax {

    private int brand_id = 0;
    private int shop_id = 0;
    private int table_product_id = 0;
    private String name = "";
    private int base_stock_count = 0;
    private String stock_count;
    private String stock_status;
    private int sales_count = 0;


    /**
     * table_option_id is stored as the inherited id. sales_count and stock_status are not assigned
     * anywhere in this class, so their getters return 0 and null for objects built here.
     */
    public ProductDetailOption(int table_option_id, int brand_id, int table_product_id, int shop_id, String name, String price_tax_included, String tax_rate, int base_stock_count, String stock_count, int qty) {
        super();
        this.id = table_option_id;
        this.brand_id = brand_id;
        this.name = name;
        this.price_tax_included = price_tax_included;
        this.tax_rate = tax_rate;
        this.base_stock_count = base_stock_count;
        this.table_product_id = table_product_id;
        this.shop_id = shop_id;
        this.stock_count = stock_count;
        this.qty = qty;
    }

    public int getBrand_id() {
        return brand_id;
    }

    /**
     * The name passes through StringUtils.FormatNull on each read.
     */
    public String getName() {
        return StringUtils.FormatNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBase_stock_count() {
        return base_stock_count;
    }

    public int getTable_product_id() {
        return table_product_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getStock_count() {
        return stock_count;
    }

    public void setTable_product_id(int table_product_id) {
        this.table_product_id = table_product_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public int getSales_count() {
        return sales_count;
    }

    public String getStock_status() {
        return stock_status;
    }
}
