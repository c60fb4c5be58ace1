/*
 * Supplies ViewPager pages for a list of image URLs, one page per entry. Each page loads its URL
 * with Glide over a placeholder and runs a DownloadImage for the same URL. It shows or hides a
 * sold-out label from the flag fixed at construction, and passes taps to an optional listener with
 * the page position. The page view itself is the key ViewPager uses to match and remove pages.
 */
package com.belrolio.ui.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.network.request.DownloadImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ProductDetailAdapter extends PagerAdapter {
    private ArrayList<String> listData;
    private Context context;
    /**
     * Optional. While it is null, taps on a page are ignored.
     */
    private ProductDetailAdapter.onItemClickListener onItemClickListener;
    public void setOnItemClickListener(ProductDetailAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface onItemClickListener {
        void onImageClick(int pos);
    }
    private boolean isSoldOut = false;
    public ProductDetailAdapter(Context context, ArrayList<String> listData, boolean isSoldOut) {
        this.context = context;
        this.listData = listData;
        this.isSoldOut = isSoldOut;
    }
    @Override
    public int getCount() {
        // listData must be non-null. An empty list gives zero pages.
        return listData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view as its key, so identity with that view is the
        // match.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_product_detail, container, false);
        RoundedImageView imageView = view.findViewById(R.id.image);
        TextView txtSoldOut = view.findViewById(R.id.txt_sold_out);
        RelativeLayout llProduct = view.findViewById(R.id.ll_product);
        // The same flag applies to every page, so a sold-out product shows the label on all
        // images.
        if (isSoldOut){
            txtSoldOut.setVisibility(View.VISIBLE);
        }else {
            txtSoldOut.setVisibility(View.GONE);
        }
        Glide.with(context).load(listData.get(position)).placeholder(R.drawable.no_image_placeholder_logo).into(imageView);
        // Built and run synchronously for each page as it is created, using the same URL Glide
        // loads.
        DownloadImage d = new DownloadImage(context,listData.get(position));
        d.run();
        // position is captured when the page is created, so the listener reports the index of the
        // image tapped.
        llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onImageClick(position);
                }
            }
        });
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
