/*
 * Lists product options in a RecyclerView, each row showing a name, a tax-inclusive price and a
 * quantity stepper. Quantities flow both ways. onBindViewHolder puts each option's qty into its
 * stepper, and the stepper's change listener writes the parsed value back into the same
 * ProductDetailOption, then reports the row to an optional listener. The constructor keeps the
 * caller's list reference, so the caller sees these qty edits. notifyData swaps in another list
 * and rebinds every row.
 */
package com.belrolio.ui.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast_pick.app.R;
import com.belrolio.data.model.ProductDetailOption;
import com.belrolio.ui.custom.IncreaseNumberView2;
import com.belrolio.utils.StringUtils;

import java.util.List;

public class ProductDetailOptionAdapter extends RecyclerView.Adapter<ProductDetailOptionAdapter.ProductVH> {
    private List<ProductDetailOption> listData;
    private Context context;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    public ProductDetailOptionAdapter(Context context, List<ProductDetailOption> listData) {
        this.context = context;
        this.listData = listData;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public ProductVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_product_detail_option, parent, false);
        return new ProductVH(view);
    }

    @Override
    public void onBindViewHolder(ProductVH holder, int position) {
        holder.tvOptionName.setText(listData.get(position).getName());
        // Three strings, each with its own style, go to generateSpanTextByStyle: the yen unit, the
        // price with tax, and a space plus the tax-included label, the last in the 12 style.
        // SPANNABLE makes the TextView store the result as a Spannable.
        holder.tvOptionPrice.setText(StringUtils.generateSpanTextByStyle(context,context.getResources().getString(R.string.txt_yen_unit),
                R.style.TextStyleNotoBold_28_nopadding,
                listData.get(position).getPriceWithTaxString(),
                R.style.TextStyleNotoBold_28_nopadding,
                " "+context.getResources().getString(R.string.txt_tax_include),
                R.style.TextStyleNotoBold_12_nopadding), TextView.BufferType.SPANNABLE);
        // A recycled holder gets this option's stored qty, replacing whatever the stepper showed
        // for its previous row.
        holder.editQuanlityOpion.setNumber(listData.get(position).getQty());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Replaces the reference rather than the contents, so later stepper changes write into the new
     * list.
     */
    public void notifyData(List<ProductDetailOption> listData){
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void setOnChangeQuanlityOpiton(OnChangeQuanlityOpiton onChangeQuanlityOpiton) {
        this.onChangeQuanlityOpiton = onChangeQuanlityOpiton;
    }

    /**
     * Optional. While it is null, a quantity change only updates listData.
     */
    private OnChangeQuanlityOpiton onChangeQuanlityOpiton;
    public interface OnChangeQuanlityOpiton{
        void onChangeQuanlity(int pos);
    }
    class ProductVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_option_label)
        TextView tvOptionName;
        @BindView(R.id.tv_option_price)
        TextView tvOptionPrice;
        @BindView(R.id.inv_edit_quanlity_option_product)
        IncreaseNumberView2 editQuanlityOpion;
        public ProductVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once per holder. The row is found with getAdapterPosition when the change
            // happens, so a recycled holder updates the option it currently shows.
            editQuanlityOpion.setOnChangeDataListener(new IncreaseNumberView2.OnChangeDataListener() {
                @Override
                public void onChangeData(String text) {
                    // Integer.parseInt turns "3" into 3 and throws NumberFormatException for text
                    // that is not a decimal integer.
                    listData.get(getAdapterPosition()).setQty(Integer.parseInt(text));
                    if (onChangeQuanlityOpiton != null){
                        onChangeQuanlityOpiton.onChangeQuanlity(getAdapterPosition());
                    }
                }
            });
        }
    }
}
