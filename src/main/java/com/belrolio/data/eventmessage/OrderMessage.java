/*
 * Wraps one ItemPayment, holding an order's receive and delivery details, read-only after
 * construction.
 */
package com.belrolio.data.eventmessage;

import com.belrolio.data.model.ItemPayment;

public class OrderMessage {

    private ItemPayment itemPayment;

    public OrderMessage(ItemPayment itemPayment) {
        this.itemPayment = itemPayment;
    }

    public ItemPayment getItemPayment() {
        return itemPayment;
    }
}
