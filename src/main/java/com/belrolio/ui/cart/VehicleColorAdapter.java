/*
 * Supplies the vehicle-colour grid: one cell per ItemVehicleColor, showing the item's drawable as
 * its background and a tick mark when the item is selected. Taps are reported through an optional
 * OnClickItem with the item's type id and position; changing the selection is left to the
 * listener's owner.
 */
package com.belrolio.ui.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fast_pick.app.R;
import com.belrolio.data.model.ItemVehicleColor;
import com.belrolio.utility.view.OnClickItem;

import java.util.List;

/**
 * Extends the platform's android.widget.BaseAdapter, for GridView, not the project's RecyclerView
 * base class.
 */
public class VehicleColorAdapter  extends BaseAdapter {

    protected Context mContext;
    protected List<ItemVehicleColor> mDataSets;
    protected OnClickItem onClickItem;

    /**
     * Keeps the caller's list itself, so later changes to that list show on the next redraw.
     */
    public VehicleColorAdapter(Context context, List<ItemVehicleColor> _mDataSets) {
        this.mContext = context;
        this.mDataSets = _mDataSets;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows no cells.
        if (mDataSets != null) {
            return mDataSets.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not stay with an item if the list is reordered.
        return position;
    }

    @Override
    public View getView( final int position, View oldViewx, ViewGroup parent) {
        View convertView;

        // Each call inflates a new cell; the recycled view passed in is ignored.
        LayoutInflater layoutInflater = (LayoutInflater)   mContext.getSystemService("layout_inflater");
        convertView = layoutInflater.inflate(R.layout.item_vehicle_color, null);

        RelativeLayout layout = convertView.findViewById(R.id.ll_bg);
        ImageView image_selected_white = convertView.findViewById(R.id.image_selected_white);
        ImageView image_selected_black = convertView.findViewById(R.id.image_selected_black);

        // The background comes from the item's drawable resource id, so each colour cell is drawn
        // from its own drawable.
        layout.setBackgroundResource(mDataSets.get(position).getIdDrawable());
        if(mDataSets.get(position).isSelected()){
            // Type id 1 gets the white tick and any other id the black one; for example a selected
            // item with id 1 shows only image_selected_white.
            if(mDataSets.get(position).getIdType() == 1){
                image_selected_black.setVisibility(View.GONE);
                image_selected_white.setVisibility(View.VISIBLE);
            }else{
                image_selected_black.setVisibility(View.VISIBLE);
                image_selected_white.setVisibility(View.GONE);
            }
        }else{
            // Unselected cells hide both ticks, so a cell never shows two at once.
            image_selected_black.setVisibility(View.GONE);
            image_selected_white.setVisibility(View.GONE);
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    // Reports the item's type id as the first argument and the grid position as
                    // the second.
                    onClickItem.onClickItem(mDataSets.get(position).getIdType() , position);

                }
            }
        });
        return convertView;
    }

    /**
     * May be null, in which case taps do nothing.
     */
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public OnClickItem getOnClickItem() {
        return onClickItem;
    }

}
