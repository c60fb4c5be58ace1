/*
 * Identifies one chosen topping by its id and category id, both set once in the constructor.
 */
package com.belrolio.data.model;

public class ItemToppingServer {
    private int id;
    private int topping_category_id;

    public ItemToppingServer(int id, int topping_category_id) {
        this.id = id;
        this.topping_category_id = topping_category_id;
    }
}
