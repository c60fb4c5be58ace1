/*
 * Pager adapter that shows one image per URL string in the list, loaded with Glide into an
 * inflated page layout. Looping behaviour and item storage come from LoopingPagerAdapter.
 */
package com.belrolio.ui.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.ui.base.LoopingPagerAdapter;

import java.util.List;

public class BrandImageAdapter extends LoopingPagerAdapter<String> {

    /**
     * Click callback supplied at construction. Nothing in this class invokes it.
     */
    private onBannerCLickListener mListener;

    public interface onBannerCLickListener{
        void onBannerCLick(String object);
    }

    /**
     * isInfinite is passed straight to LoopingPagerAdapter.
     */
    public BrandImageAdapter(Context context, List<String> itemList, boolean isInfinite, onBannerCLickListener mListener) {
        super(context, itemList, isInfinite);
        this.mListener = mListener;
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        return LayoutInflater.from(context).inflate(R.layout.item_brand_image, container, false);
    }

    /**
     * listPosition indexes itemList directly.
     */
    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        ImageView imageView = convertView.findViewById(R.id.image_pr);
        // The placeholder logo shows while the image loads.
        Glide.with(context).load(itemList.get(listPosition)).placeholder(R.drawable.no_image_placeholder_logo).into(imageView);
    }

}
