/*
 * Gives a dialog's ViewPager one full image page per URL in the list, with no sold-out label and
 * no click handling. Each page loads through Glide with a placeholder and runs a DownloadImage for
 * its URL. The page view serves as the key, added in instantiateItem and removed in destroyItem.
 */
package com.belrolio.ui.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.network.request.DownloadImage;

import java.util.ArrayList;

public class ProductDetailDialogAdapter extends PagerAdapter {
    private ArrayList<String> listData;
    private Context context;
    public ProductDetailDialogAdapter(Context context, ArrayList<String> listData) {
        this.context = context;
        this.listData = listData;
    }
    @Override
    public int getCount() {
        // listData must be non-null. An empty list shows no pages.
        return listData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_image_dialog, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        Glide.with(context).load(listData.get(position)).placeholder(R.drawable.no_image_placeholder_logo).into(imageView);
        // Run synchronously during page creation with the same URL as the Glide load.
        DownloadImage d = new DownloadImage(context,listData.get(position));
        d.run();
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view instantiateItem returned, so removing it undoes that page's addView.
        container.removeView((View) object);
    }
}
