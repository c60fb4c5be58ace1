/*
 * Adapter for a product's topping categories. Each row shows the category name and the topping
 * currently chosen in that category, with its price. A tap on the row goes to the adapter's
 * onClickItem listener. BaseAdapter receives the data and calls settingView for each row.
 * ToppingVH binds its views before it wires the click, which it has to do in that order.
 */
package com.belrolio.ui.product;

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

public class ProductDetailToppingAdapter extends BaseAdapter<ModelToppingCategory, ProductDetailToppingAdapter.ToppingVH>{

    private Context context;
    private LayoutInflater inflater;
    private List<ModelToppingCategory> listData;

    public ProductDetailToppingAdapter(Context context, List<ModelToppingCategory> data) {
        super(context, data);
    }

    @Override
    protected void settingView(ToppingVH holder, ModelToppingCategory data, int position) {
        holder.txtToppingCategory.setText(data.getName());
        holder.txtToppingName.setText(data.getToppingList().get(data.getTempIndexTopping()).getNameWithPriceString());
    }

    @Override
    public ToppingVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = inflater.inflate(R.layout.item_product_detail_topping, parent, false);

        return new ToppingVH(view);
    }

    class ToppingVH extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_topping_category)
        TextView txtToppingCategory;
        @BindView(R.id.txt_topping_name)
        TextView txtToppingName;
        @BindView(R.id.ll_topping)
        RelativeLayout llTopping;


        public ToppingVH(View itemView) {
            super(itemView);
            // Must run before the listener is set, since llTopping stays null until
            // ButterKnife.bind fills it.
            ButterKnife.bind(this, itemView);

            llTopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or is
                    // not yet laid out, and such taps are dropped. The callback receives
                    // getDataPosition of the adapter position first and the raw adapter position
                    // second.
                    if(onClickItem != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        onClickItem.onClickItem(getDataPosition(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }
}
