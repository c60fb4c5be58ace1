/*
 * Shows the cart's topping choices in a RecyclerView, one row per ModelToppingCategory with the
 * category name and the chosen topping's name and price. Item storage, binding dispatch and the
 * click callback field come from the base class; this adapter supplies row creation, row filling
 * and a click handler that reports taps through onClickItem.
 */
package com.belrolio.ui.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast_pick.app.R;
import com.belrolio.data.model.ModelToppingCategory;
import com.belrolio.ui.base.BaseAdapter;

import java.util.List;

/**
 * List handling and the call to settingView come from BaseAdapter; this class only creates and
 * fills rows.
 */
public class CartToppingAdapter extends BaseAdapter<ModelToppingCategory, CartToppingAdapter.ToppingVH> {

    private Context context;
    private List<ModelToppingCategory> listData;
    private LayoutInflater inflater;


    /**
     * The list is handed to the base class; the local context, listData and inflater fields are
     * not assigned here.
     */
    public CartToppingAdapter(Context context, List<ModelToppingCategory> listData) {
        super(context, listData);
    }


    @Override
    protected void settingView(ToppingVH holder, ModelToppingCategory itemData, int position) {
        holder.txtToppingCategory.setText(itemData.getName());
        // Picks the topping at index getTempIndexTopping() from the category's topping list. For a
        // category whose list is [small, large] with index 1, the row shows large's
        // name-with-price string, so the index must lie inside the list.
        holder.txtToppingName.setText(itemData.getToppingList().get(itemData.getTempIndexTopping()).getNameWithPriceString());
    }

    @Override
    public ToppingVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView can add and remove the row itself.
        View viewListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_topping, parent, false);
        return new ToppingVH(viewListItem);
    }

    class ToppingVH extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_topping_category) TextView txtToppingCategory;
        @BindView(R.id.txt_topping_name) TextView txtToppingName;
        @BindView(R.id.ll_topping) RelativeLayout llTopping;

        public ToppingVH(View itemView) {
            super(itemView);
            // Must run before the listener is set, because llTopping is null until ButterKnife
            // fills it.
            ButterKnife.bind(this, itemView);

            llTopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored while no onClickItem is set.
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or laid out; such a tap is dropped.
                    if (CartToppingAdapter.this.onClickItem != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Passes two positions: getDataPosition's mapping of the adapter position
                        // first, then the raw adapter position.
                        onClickItem.onClickItem(getDataPosition(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }

}
