/*
 * Shows genre items as cells in an AdapterView, each with an image loaded by Glide and the genre's
 * name. Clicks report the genre id and the position to the listener given to setOnClickItem, if
 * one is set.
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
import com.belrolio.data.model.ModelGenres;
import com.belrolio.network.request.DownloadImage;
import com.belrolio.utility.view.OnClickItem;

import java.util.List;

public class ByTypeAdapter extends BaseAdapter {
    protected Context mContext;
    protected OnClickItem onClickItem;
    protected List<ModelGenres> mDataSets;

    public ByTypeAdapter(Context mContext, List<ModelGenres> mDataSets) {

        this.mContext = mContext;
        this.mDataSets = mDataSets;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cells are requested.
        return mDataSets != null ? mDataSets.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Items can't be fetched through the adapter; always null.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated on every call and the recycled view is ignored. With a null
        // parent, the root's layout params from XML are not applied.
        view = vi.inflate(R.layout.item_by_type, null);
        ImageView imageView = view.findViewById(R.id.image_product);
        TextView txtName  = view.findViewById(R.id.txt_name);

        Glide.with(mContext).load(mDataSets.get(position).getImageUrl())
                .placeholder(R.drawable.no_image_placeholder_genre).into(imageView);
        new DownloadImage(mContext, mDataSets.get(position).getImageUrl()).run();
        txtName.setText(mDataSets.get(position).getName());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set after the cells exist. The
                // genre id goes first, then the position.
                if (onClickItem != null)
                    onClickItem.onClickItem(mDataSets.get(position).getId(),position);
            }
        });
        return view;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public OnClickItem getOnClickItem() {
        return onClickItem;
    }
}
