/*
 * Renders ModelOrderHistory items as rows in the history list, building on BaseAdapter, which
 * supplies the context, the data list and the click listener. onCreateViewHolder inflates a row,
 * and its holder binds the row's views and forwards taps with the item and its position.
 * settingView fills a holder from one item: logo, order time, status text and colour, brand and
 * shop names, and a receive-type badge.
 */
package com.belrolio.ui.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.data.model.ModelOrderHistory;
import com.belrolio.ui.base.BaseAdapter;
import com.belrolio.utils.CommonUtils;
import com.belrolio.utils.DateTimeUtils;

import java.util.List;

public class OrderHistoryFragmentAdapter extends BaseAdapter<ModelOrderHistory, OrderHistoryFragmentAdapter.OrderHistoryVH> {
    public OrderHistoryFragmentAdapter(Context mContext, List<ModelOrderHistory> historyDataList) {
        super(mContext, historyDataList);
    }

    @Override
    protected void settingView(OrderHistoryVH holder, ModelOrderHistory item, int position) {
        // Starting a new Glide load into a recycled holder's ImageView replaces whatever that view
        // was loading before.
        Glide.with(mContext)
                .load(item.getLogo_image_url())
                .placeholder(R.drawable.no_image_placeholder_logo)
                .into(holder.imgBrand);

        // Falls back to the confirmation time when the order time is null.
        holder.tvDateOrdering.setText(DateTimeUtils.getLocalTimeFormUTC(item.getOrder_datetime() == null ? item.getOrder_confirm_datetime() : item.getOrder_datetime()));
        // CommonUtils maps the same status value to a string resource and to a colour resource, so
        // the text and the background stay paired.
        holder.tvOrderStatus.setText(mContext.getString(CommonUtils.getTextStatus(item.getOrderStatus())));
        holder.tvOrderStatus.setBackgroundColor(ContextCompat.getColor(mContext, CommonUtils.getBackgroundOrderStatusColor(item.getOrderStatus())));

        holder.txtBrandName.setText(item.getBrand_name());
        holder.txtShopName.setText(item.getShop_name());

        // receive types: 0 = take away, 1 = drive through, 2 = delivery
        if (item.getReceive_type() == 0) {
            holder.llReceiverType.setVisibility(View.VISIBLE);
            holder.imgReceiverSelected.setImageResource(R.drawable.ic_take_away);
            holder.tvReceiverSelected.setText(R.string.txt_receiver_take_away);
        } else if (item.getReceive_type() == 1) {
            holder.llReceiverType.setVisibility(View.VISIBLE);
            holder.imgReceiverSelected.setImageResource(R.drawable.ic_driver_thought);
            holder.tvReceiverSelected.setText(R.string.txt_receiver_drive_through);
        } else if (item.getReceive_type() == 2) {
            holder.llReceiverType.setVisibility(View.VISIBLE);
            holder.imgReceiverSelected.setImageResource(R.drawable.ic_delivery);
            holder.tvReceiverSelected.setText(R.string.txt_receiver_delivery);
        } else
            holder.llReceiverType.setVisibility(View.GONE);
    }

    @Override
    public OrderHistoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent's layout
        // params still apply.
        View view = layoutInflater.inflate(R.layout.item_order_history, parent, false);
        return new OrderHistoryVH(view);
    }

    /**
     * Non-static, so the click handler can reach the adapter's onClickItem and mDataSets.
     */
    class OrderHistoryVH extends RecyclerView.ViewHolder {

        @BindView(R.id.img_brand)
        ImageView imgBrand;
        @BindView(R.id.txt_brand_name)
        TextView txtBrandName;
        @BindView(R.id.txt_shop_name)
        TextView txtShopName;
        @BindView(R.id.tv_date_ordering)
        TextView tvDateOrdering;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.ll_receiver_type)
        LinearLayout llReceiverType;
        @BindView(R.id.img_receiver_selected)
        ImageView imgReceiverSelected;
        @BindView(R.id.tv_receiver_selected)
        TextView tvReceiverSelected;

        OrderHistoryVH(View itemView) {
            super(itemView);
            // Binding must happen here, before settingView reads any of these fields.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time instead of being captured at bind time, so
                    // it stays correct after inserts or removals. NO_POSITION means the row
                    // currently has no valid adapter position.
                    int position = getAdapterPosition();
                    if (onClickItem != null && position != RecyclerView.NO_POSITION)
                        onClickItem.onClickItem(mDataSets.get(position), position);
                }
            });

        }
    }
}
