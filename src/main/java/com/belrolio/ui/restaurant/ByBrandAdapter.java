/*
 * Feeds brand logos and names into a list-style widget through Android's BaseAdapter. For each
 * position, getView inflates a new brand row, loads the logo with Glide over a placeholder, passes
 * the same logo URL to DownloadImage, sets the name and wires a click. The click reports the
 * brand's id and position to an OnClickItem listener, but only if setOnClickItem has installed
 * one.
 */
package com.belrolio.ui.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.data.model.ModelBrand;
import com.belrolio.network.request.DownloadImage;
import com.belrolio.utility.view.OnClickItem;

import java.util.List;

public class ByBrandAdapter extends BaseAdapter {

    protected List<ModelBrand> mDataSets;
    protected Context mContext;
    protected OnClickItem onClickItem;

    public ByBrandAdapter(Context context, List<ModelBrand> listBrand) {
        this.mContext = context;
        this.mDataSets = listBrand;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows.
        return (mDataSets != null) ? mDataSets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id stays tied to a brand only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View v;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.item_brand, null);
        ImageView imageView = v.findViewById(R.id.image_brand);
        TextView txtBrandName = v.findViewById(R.id.txt_brand_name);
        // The placeholder logo is shown while Glide loads the brand's image.
        Glide.with(mContext).load(mDataSets.get(position).getLogoImageUrl()).placeholder(R.drawable.no_image_placeholder_logo).into(imageView);
        new DownloadImage(mContext, mDataSets.get(position).getLogoImageUrl()).run();
        txtBrandName.setText(mDataSets.get(position).getName());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is set; the listener gets the brand's id, not
                // the whole model, along with its position.
                if (onClickItem != null)
                    onClickItem.onClickItem(mDataSets.get(position).getId(), position);
            }
        });
        return v;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public OnClickItem getOnClickItem() {
        return onClickItem;
    }
}
