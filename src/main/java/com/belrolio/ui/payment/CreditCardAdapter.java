/*
 * Feeds a list of card info objects to an adapter view, showing for each row only the card image
 * chosen by the item's type string. getView reuses the recycled view when one is given and loads
 * the image through Glide on every call. An OnClickItem can be stored and read back through the
 * setter and getter.
 */
package com.belrolio.ui.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.data.model.ModelSiteCardInfo;
import com.belrolio.utility.view.OnClickItem;

import java.util.List;

public class CreditCardAdapter extends BaseAdapter {

    protected List<ModelSiteCardInfo> mDataSets;
    protected Context mContext;
    protected OnClickItem onClickItem;

    public CreditCardAdapter(Context context, List<ModelSiteCardInfo> modelSiteCardInfos) {
        this.mContext = context;
        this.mDataSets = modelSiteCardInfos;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return mDataSets != null ? mDataSets.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            // Inflated with no parent, so the root layout parameters of item_card_img are not
            // applied.
            view = vi.inflate(R.layout.item_card_img, null);
        }

        // bind the card image on every call so recycled views show the right card
        ImageView imageCard = view.findViewById(R.id.image_card);
        Glide.with(mContext).load(getResImageCard(mDataSets.get(position).getType()))
                .placeholder(R.drawable.no_image_placeholder)
                .into(imageCard);

        return view;
    }

    /**
     * Maps the type strings "1", "2", "4", "8" and "16" to their bank-card drawables. Any other
     * string leaves res at 0, which is not a valid drawable id.
     */
    private int getResImageCard(String type) {
        int res = 0;

        switch (type) {
            case "1":
                res = R.drawable.ic_bank_visa;
                break;
            case "2":
                res = R.drawable.ic_bank_master;
                break;
            case "4":
                res = R.drawable.ic_bank_jcb;
                break;
            case "8":
                res = R.drawable.ic_bank_amex;
                break;
            case "16":
                res = R.drawable.ic_bank_diners;
                break;
        }
        return res;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public OnClickItem getOnClickItem() {
        return onClickItem;
    }
}
