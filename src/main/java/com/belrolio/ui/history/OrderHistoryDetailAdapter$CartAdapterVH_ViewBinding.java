/*
 * Looks up the six child views of an order-history product row by resource id and stores them in
 * the matching fields of a CartAdapterVH. On unbind it sets those fields back to null, so the
 * holder no longer refers to them.
 */
package com.belrolio.ui.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class OrderHistoryDetailAdapter$CartAdapterVH_ViewBinding implements Unbinder {
    private OrderHistoryDetailAdapter.CartAdapterVH target;

    /**
     * Each lookup throws an exception naming the quoted field if the id is missing from source or
     * the view has a different type, so every id here must exist in the row layout.
     */
    public OrderHistoryDetailAdapter$CartAdapterVH_ViewBinding(OrderHistoryDetailAdapter.CartAdapterVH target, View source) {
        this.target = target;

        target.imagePreView = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreView'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.txt_food_name, "field 'name'", TextView.class);
        target.tvQuanlity = Utils.findRequiredViewAsType(source, R.id.txt_quanlity_product, "field 'tvQuanlity'", TextView.class);
        target.priceItem = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'priceItem'", TextView.class);
        target.llTopping = Utils.findRequiredViewAsType(source, R.id.ll_topping, "field 'llTopping'", LinearLayout.class);
        target.listOption = Utils.findRequiredViewAsType(source, R.id.list_option, "field 'listOption'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderHistoryDetailAdapter.CartAdapterVH target = this.target;
        // Clearing this.target before the fields are nulled means a second unbind call finds null
        // and throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imagePreView = null;
        target.name = null;
        target.tvQuanlity = null;
        target.priceItem = null;
        target.llTopping = null;
        target.listOption = null;
    }
}
