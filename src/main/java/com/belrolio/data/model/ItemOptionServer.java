/*
 * Holds one option line of an order: base stock count, option id, quantity, tax rate as text, and
 * unit and total prices as ints. Its private fields have no getters, so only the constructor sets
 * them and nothing here reads them.
 */
package com.belrolio.data.model;

public class ItemOptionServer {

    private int base_stock_count;
    private int option_id;
    private int qty;
    private String tax_rate;
    private int unit_price_tax_included;
    private int total_price_tax_included;

    public ItemOptionServer(int base_stock_count, int option_id, int qty, String tax_rate, int unit_price_tax_included, int total_price_tax_included) {
        this.base_stock_count = base_stock_count;
        this.option_id = option_id;
        this.qty = qty;
        this.tax_rate = tax_rate;
        this.unit_price_tax_included = unit_price_tax_included;
        this.total_price_tax_included = total_price_tax_included;
    }
}
