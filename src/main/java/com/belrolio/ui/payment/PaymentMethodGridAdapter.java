package com.belrolio.ui.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast_pick.app.R;
import com.belrolio.data.model.PaymentMethod;
import com.belrolio.utility.view.OnClickItem;

import java.util.List;

/**
 * Grid adapter for PaymentMethod items. mDataSets is kept by reference, not copied, and must not
 * be null.
 */
public class PaymentMethodGridAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<PaymentMethod> mDataSets;
    protected OnClickItem onClickItem;

    public PaymentMethodGridAdapter(Context context, List<PaymentMethod> dataSets) {
        this.mContext = context;
        this.mDataSets = dataSets;
    }

    @Override
    public int getCount() {
        return mDataSets.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids are not stable across changes to the list.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = new View(mContext);
            view = inflater.inflate(R.layout.item_payment_method, null);
        }
        // A reused view is filled again, so it shows the method at position i.
        ImageView imageView = view.findViewById(R.id.image_payment_method);
        TextView textView = view.findViewById(R.id.tv_name_payment_method);
        LinearLayout layoutLock = view.findViewById(R.id.layout_lock);

        imageView.setImageResource(mDataSets.get(i).getImage());
        textView.setText(mDataSets.get(i).getName());
        if(mDataSets.get(i).isErrorCard()) layoutLock.setVisibility(View.VISIBLE);
        else layoutLock.setVisibility(View.GONE);
        // The listener is replaced on every call, so a reused view reports the position it is
        // being shown at now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, clicks are ignored. The item is read at click time, so the
                // list must still hold position i.
                if (onClickItem != null) onClickItem.onClickItem(mDataSets.get(i), i);
            }
        });

        return view;
    }

    /**
     * May be set or replaced at any time, because each click reads the field anew.
     */
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public OnClickItem getOnClickItem() {
        return onClickItem;
    }
}
