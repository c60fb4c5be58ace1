/*
 * Holds one cart line in the shape sent to the server: product id, quantity, tax rate,
 * tax-included unit and total prices, stock count, and the chosen options and toppings. Values are
 * set only through the constructor, and there are no getters.
 */
package com.belrolio.data.model;

import java.util.ArrayList;

public class ItemProductServer {
    private int base_stock_count;
    private int product_id;
    private int qty;
    private String tax_rate;
    private int unit_price_tax_included;
    private int total_price_tax_included;

    private ArrayList<ItemOptionServer> options;
    private ArrayList<ItemToppingServer> toppings;

    public ItemProductServer(int base_stock_count, int product_id, int qty, String tax_rate,
                             int unit_price_tax_included, int total_price_tax_included,
                             ArrayList<ItemOptionServer> options, ArrayList<ItemToppingServer> toppings) {
        this.base_stock_count = base_stock_count;
        this.product_id = product_id;
        this.qty = qty;
        this.tax_rate = tax_rate;
        this.unit_price_tax_included = unit_price_tax_included;
        this.total_price_tax_included = total_price_tax_included;
        // The lists are stored by reference, not copied, so later changes the caller makes to the
        // same lists show up here.
        this.options = options;
        this.toppings = toppings;
    }

}
