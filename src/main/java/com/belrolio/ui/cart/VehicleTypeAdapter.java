/*
 * Supplies the vehicle-type grid: one cell per ItemVehicleType, with its icon and name and a
 * selected or unselected background. Taps go to an optional OnClickItem with the item's type id
 * and position, and notifyDataChanged swaps in a new list and redraws the grid.
 */
package com.belrolio.ui.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast_pick.app.R;
import com.belrolio.data.model.ItemVehicleType;
import com.belrolio.utility.view.OnClickItem;

import java.util.List;

/**
 * Same structure as VehicleColorAdapter, but with an icon and name per cell and a background that
 * marks the selection.
 */
public class VehicleTypeAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<ItemVehicleType> mDataSets;
    protected OnClickItem onClickItem;

    /**
     * Keeps the caller's list itself; notifyDataChanged is the way to replace it.
     */
    public VehicleTypeAdapter(Context context, List<ItemVehicleType> _mDataSets) {
        this.mContext = context;
        this.mDataSets = _mDataSets;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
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
        return position;
    }

    @Override
    public View getView( final int position, View oldViewx, ViewGroup parent) {
        View convertView;

        // Each call inflates a new cell and ignores the recycled view passed in.
        LayoutInflater layoutInflater = (LayoutInflater)   mContext.getSystemService("layout_inflater");
        convertView = layoutInflater.inflate(R.layout.item_vehicle_type, null);

        LinearLayout layout = convertView.findViewById(R.id.ll_bg);
        ImageView image_vehicle = convertView.findViewById(R.id.image_vehicle);
        TextView txt_vehicle_name = convertView.findViewById(R.id.txt_vehicle_name);

        image_vehicle.setImageResource(mDataSets.get(position).getIdDrawable());
        txt_vehicle_name.setText(mDataSets.get(position).getName());

        // The selection is shown only through the background: bg_vehicle_selected9 when selected,
        // bg_vehicle9 otherwise.
        if(mDataSets.get(position).isSelected()){
            layout.setBackgroundResource(R.drawable.bg_vehicle_selected9);
        }else{
            layout.setBackgroundResource(R.drawable.bg_vehicle9);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    // Reports the item's type id first and the grid position second; the
                    // listener's owner must update isSelected and redraw.
                    onClickItem.onClickItem(mDataSets.get(position).getIdType() , position);

                }
            }
        });
        return convertView;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public OnClickItem getOnClickItem() {
        return onClickItem;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so the grid reads the new count and calls
     * getView again for the new items.
     */
    public void notifyDataChanged(List<ItemVehicleType> mDataSets) {
        this.mDataSets = mDataSets;
        notifyDataSetChanged();
    }
}
