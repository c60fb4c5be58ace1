/*
 * Lists ordered products on the payment screen, with each row showing name times quantity and a
 * tax-included total. Under that come one added child view per topping, one per option with a
 * positive quantity, and a divider under every row except the last. Row taps go to BaseAdapter's
 * onClickItem along with the item and its position.
 */
package com.belrolio.ui.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast_pick.app.R;
import com.belrolio.data.model.ModelTopping;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.data.model.ProductDetailOption;
import com.belrolio.ui.base.BaseAdapter;
import com.belrolio.ui.custom.LayoutItemOption;
import com.belrolio.ui.custom.LayoutItemTopping;
import com.belrolio.ui.custom.LayoutLine;

import java.util.List;

public class PaymentMethodAdapter extends BaseAdapter<ProductDetail, PaymentMethodAdapter.PaymentDetailVH> {
    public PaymentMethodAdapter(Context context, List<ProductDetail> listData) {
        super(context, listData);
    }

    /**
     * Child views are appended to llProduct on each bind, so setIsRecyclable(false) at the end
     * keeps this holder from being reused and its child views from piling up.
     */
    @Override
    protected void settingView(PaymentDetailVH holder, ProductDetail item, int position) {
        holder.nameProduct.setText(item.getName() + " x " + item.getQty());
        holder.priceProduct.setText(String.format(mContext.getString(R.string.str_pay_with_tax), item.getTotalPayWithToppingString()));
        for (int i = 0; i < item.getToppingList().size(); i++) {
            ModelTopping topping = item.getToppingList().get(i);
            LayoutItemTopping layoutItemTopping = new LayoutItemTopping(mContext, topping.getFullNameWithPriceString());
            holder.llProduct.addView(layoutItemTopping);
        }
        for (int i = 0; i < item.getOptions().size(); i++) {
            ProductDetailOption option = item.getOptions().get(i);
            // Options with a quantity of 0 or less are skipped, so only ordered options appear.
            if (option.getQty() > 0) {
                // For example, an option "Ice" with quantity 2 shows "Ice x 2".
                LayoutItemOption layoutItemOption = new LayoutItemOption(mContext, option.getName() + " x " + option.getQty(),
                        String.format(mContext.getString(R.string.str_pay_with_tax), option.getTotalPayString()));
                holder.llProduct.addView(layoutItemOption);
            }
        }
        // With 3 items, positions 0 and 1 get a divider and position 2 does not.
        if(position < mDataSets.size()-1){
            LayoutLine layoutLine = new LayoutLine(mContext);
            holder.llProduct.addView(layoutLine);
        }
        holder.setIsRecyclable(false);
    }

    @NonNull
    @Override
    public PaymentDetailVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_payment, parent, false);
        return new PaymentDetailVH(mView);
    }

    /**
     * Non-static so it can reach the adapter's mDataSets and onClickItem.
     */
    class PaymentDetailVH extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_product_in_shop)
        LinearLayout llProduct;
        @BindView(R.id.tv_name_product_with_volum)
        TextView nameProduct;
        @BindView(R.id.tv_price_product_with_volum)
        TextView priceProduct;

        PaymentDetailVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, and NO_POSITION taps are dropped because
                    // it cannot index mDataSets.
                    int position = getAdapterPosition();
                    if (onClickItem != null && position != RecyclerView.NO_POSITION) {
                        onClickItem.onClickItem(mDataSets.get(position), position);
                    }
                }
            });
        }
    }
}
