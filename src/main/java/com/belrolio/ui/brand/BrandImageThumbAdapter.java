/*
 * Horizontal thumbnail strip with one image URL per item, where the selected thumbnail is marked
 * through the item view's selected state. A tap moves the selection, redraws the old and new
 * items, and reports the position through BaseAdapter's onClickItem. setSelectedPos lets the
 * caller move the selection from outside, for example to follow a pager.
 */
package com.belrolio.ui.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.ui.base.BaseAdapter;

import java.util.List;

public class BrandImageThumbAdapter extends BaseAdapter<String, BrandImageThumbAdapter.BrandImageThumbVH> {

    /**
     * -1 means no thumbnail is selected.
     */
    private int selectedPos =-1;

    public BrandImageThumbAdapter(Context context, List<String> mDataSets) {
        super(context, mDataSets);
    }

    @Override
    protected void settingView(BrandImageThumbVH holder, String object, int position) {
        Glide.with(mContext).load(mDataSets.get(position)).placeholder(R.drawable.no_image_placeholder_logo).into(holder.image);
        // Selected state is set on every bind, so recycled views never keep a stale highlight.
        holder.itemView.setSelected(selectedPos == position);
    }

    @Override
    public BrandImageThumbVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_image_thumb, parent, false);
        return new BrandImageThumbVH(view);
    }

    class BrandImageThumbVH extends RecyclerView.ViewHolder {
        @BindView(R.id.image_pr_thumb)
        ImageView image;

        BrandImageThumbVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The old item is redrawn before selectedPos changes, so it loses its highlight. Going
            // from 2 to 5 notifies 2, then 5.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyItemChanged(selectedPos);
                    // Selection uses the layout position, while the callback below receives the
                    // adapter position for both arguments.
                    selectedPos = getLayoutPosition();
                    notifyItemChanged(selectedPos);

                    if (onClickItem != null) {
                        onClickItem.onClickItem(getAdapterPosition(), getAdapterPosition());
                    }
                }
            });
        }

    }

    /**
     * Sets the selection without calling onClickItem, then redraws every item so the old highlight
     * clears.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyItemChanged(this.selectedPos);
        notifyDataSetChanged();
    }
}
