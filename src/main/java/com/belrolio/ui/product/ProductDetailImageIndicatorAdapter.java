/*
 * Draws a row of dots, one per list entry, and marks the entry at selectedPos in yellow and every
 * other entry in black. BaseAdapter holds the list and calls settingView for each bound position.
 * setSelectedPos moves the marker and asks RecyclerView to rebind, so the dot images are
 * recomputed from the new index.
 */
package com.belrolio.ui.product;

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

public class ProductDetailImageIndicatorAdapter extends BaseAdapter<String, ProductDetailImageIndicatorAdapter.BrandImageIndicatorVH> {
    /**
     * -1 matches no position, so every dot starts black until setSelectedPos is called.
     */
    private int selectedPos = -1;
    public ProductDetailImageIndicatorAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected void settingView(BrandImageIndicatorVH holder, String item, int position) {
        // The item string is not used; only the position picks the dot image.
        if (position == selectedPos) {
            Glide.with(mContext)
                    .load(R.drawable.ic_dot_yellow)
                    .into(holder.image);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.ic_dot_black)
                    .into(holder.image);
        }
    }

    @Override
    public BrandImageIndicatorVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_indicator, parent, false);
        return new ProductDetailImageIndicatorAdapter.BrandImageIndicatorVH(v);
    }


    /**
     * notifyDataSetChanged rebinds every row, which also repaints the old selection. For example,
     * moving from 2 to 3 turns dot 2 black and dot 3 yellow.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyItemChanged(selectedPos);
        notifyDataSetChanged();
    }


    class BrandImageIndicatorVH extends RecyclerView.ViewHolder {
        @BindView(R.id.image_dot)
        ImageView image;

        BrandImageIndicatorVH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
