/*
 * Dot indicator list with one dot per ProductDetail. The dot at selectedPos is drawn yellow and
 * every other dot black; the item contents are not used.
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
import com.belrolio.data.model.ProductDetail;
import com.belrolio.ui.base.BaseAdapter;

import java.util.List;

public class BrandImageIndicatorAdapter extends BaseAdapter<ProductDetail, BrandImageIndicatorAdapter.BrandImageIndicatorVH> {

    /**
     * -1 matches no position, so every dot starts black until setSelectedPos is called.
     */
    private int selectedPos =-1;

    public BrandImageIndicatorAdapter(Context context, List<ProductDetail> mDataSets) {
        super(context, mDataSets);
    }

    @Override
    protected void settingView(BrandImageIndicatorVH holder, ProductDetail object, int position) {
        // Dot colour depends only on position, loaded through Glide from drawable resources.
        if(position == selectedPos) {
            Glide.with(mContext).load(R.drawable.ic_dot_yellow).into(holder.image);
        }else if(position != selectedPos){
            Glide.with(mContext).load(R.drawable.ic_dot_black).into(holder.image);
        }
    }

    @Override
    public BrandImageIndicatorVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_indicator, parent, false);
        return new BrandImageIndicatorVH(view);
    }

    class BrandImageIndicatorVH extends RecyclerView.ViewHolder {
        @BindView(R.id.image_dot)
        ImageView image;

        BrandImageIndicatorVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * The full data-set refresh that follows also redraws the previously selected dot in black,
     * which notifyItemChanged alone would not do.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyItemChanged(this.selectedPos);
        notifyDataSetChanged();
    }
}
