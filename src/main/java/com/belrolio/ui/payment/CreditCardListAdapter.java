/*
 * Shows saved credit cards as RecyclerView rows, building each row's number, expiry and brand icon
 * in settingView. A tap on a row or on its delete area becomes an adapter position, which is
 * passed to one of the two listeners given to the constructor. The caller uses that position to
 * index its own list. Data, context and the bind call come from BaseAdapter.
 */
package com.belrolio.ui.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast_pick.app.R;
import com.belrolio.data.model.ModelCreditCard;
import com.belrolio.ui.base.BaseAdapter;
import com.belrolio.utils.AppUtils;

import java.util.List;

public class CreditCardListAdapter extends BaseAdapter<ModelCreditCard, CreditCardListAdapter.CustomVH> {
    /**
     * May be null; delete taps are then ignored, and likewise for orderListener.
     */
    private onClickDeleteListener deleteListener;
    private onClickOrderListener orderListener;

    public CreditCardListAdapter(Context context, List<ModelCreditCard> listData, onClickDeleteListener deleteListener, onClickOrderListener orderListener) {
        super(context, listData);
        this.deleteListener = deleteListener;
        this.orderListener = orderListener;
    }

    /**
     * Runs on every bind, so each view's text and visibility is set in full each time and nothing
     * from a reused holder survives.
     */
    @Override
    protected void settingView(CustomVH holder, ModelCreditCard item, int position) {
        //tv line 1: card number grouped by 4 digits
        String initString = item.getCardNumber();
        // Built one character at a time, with "_" placed before each index that is a nonzero
        // multiple of 4. For example "1234567812345678" gives "1234_5678_1234_5678", with no
        // trailing separator, and an empty number gives "".
        String lastString = "";
        for (int i = 0; i < initString.length(); i++) {
            if ((i > 0) && (i % 4 == 0)) {
                lastString = lastString + "_" + initString.substring(i, i + 1);
            } else {
                lastString = lastString + initString.substring(i, i + 1);
            }
        }

        holder.tvLine1.setText(lastString);

        //tv line 2: expiration date as 20YY/MM
        String stringDate = "20";
        // A "/" goes before index 2, after the "20" prefix. For example "2512" gives "2025/12",
        // while a two-character value such as "25" gives "2025" with no slash.
        initString = item.getCardExpTime();
        for (int i = 0; i < initString.length(); i++) {
            if (i == 2) {
                stringDate = stringDate + "/";
            }
            stringDate = stringDate + initString.substring(i, i + 1);
        }
        holder.tvLine2.setText(String.format(mContext.getString(R.string.txt_expiration_date), stringDate));
        //set icon
        if (item.getCardBrand().isEmpty()) {
            holder.imgIconBank.setVisibility(View.GONE);
        } else {
            holder.imgIconBank.setVisibility(View.VISIBLE);
            holder.imgIconBank.setImageResource(AppUtils.getBankIcon(item.getCardBrand()));
        }
    }

    @NonNull
    @Override
    public CustomVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_card, parent, false);
        return new CustomVH(mView);
    }

    /**
     * Non-static so that the click handlers can read the adapter's two listener fields.
     */
    class CustomVH extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_row)
        LinearLayout llRow;
        @BindView(R.id.tv_line1)
        TextView tvLine1;
        @BindView(R.id.tv_line2)
        TextView tvLine2;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;
        @BindView(R.id.img_icon_bank)
        ImageView imgIconBank;

        CustomVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while the holder is being removed or not yet
                    // laid out, and such taps are dropped. It is read fresh at tap time rather
                    // than cached at bind.
                    if (deleteListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        deleteListener.onClickDelete(getAdapterPosition());
                    }
                }
            });
            llRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        orderListener.onClickOrder(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Both callbacks receive the adapter position of the tapped row.
     */
    public interface onClickDeleteListener {
        void onClickDelete(int position);
    }
    public interface onClickOrderListener {
        void onClickOrder(int position);
    }
}
