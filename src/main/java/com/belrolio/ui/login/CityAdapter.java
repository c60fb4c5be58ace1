/*
 * Shows a list of ModelCity entries as buttons in an AdapterView. Each button shows the city name,
 * styled by the entry's selected flag. A click passes the entry's area id and city id to an
 * optional OnClickItem. The adapter never changes the selected flags, so the caller updates the
 * models and refreshes the view.
 */
package com.belrolio.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.fast_pick.app.R;
import com.belrolio.data.model.ModelCity;
import com.belrolio.utility.view.OnClickItem;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    /**
     * Keeps the list reference it was given; a null list shows zero rows.
     */
    protected List<ModelCity> mDataSets;
    protected Context mContext;

    protected OnClickItem onClickItem;

    public CityAdapter(Context context, List<ModelCity> lstDatas) {
        mContext = context;
        mDataSets = lstDatas;
    }

    @Override
    public int getCount() {
        return mDataSets != null ? mDataSets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so callers must read entries from the list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates a new row on every call and ignores convertView; with a null parent, attributes
        // from the root layout params are not applied.
        View v = li.inflate(R.layout.item_city, null);
        Button txt_city = v.findViewById(R.id.txt_city);
        // Selected entries get the dark background with white text; all others get the light
        // background with dark text.
        if (mDataSets.get(position).isSelected()) {
            txt_city.setBackgroundResource(R.drawable.bg_btn_in_list_3_black);
            txt_city.setTextColor(mContext.getResources().getColor(R.color.colorWhitePrimary));
        } else {
            txt_city.setBackgroundResource(R.drawable.bg_btn_in_list_3);
            txt_city.setTextColor(mContext.getResources().getColor(R.color.colorDarkPrimary));
        }
        txt_city.setText(mDataSets.get(position).getName());
        txt_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after rows are drawn still
                // takes effect.
                if (onClickItem != null) {
                    onClickItem.onClickItem(mDataSets.get(position).getAreaId(), mDataSets.get(position).getId());
                }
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
