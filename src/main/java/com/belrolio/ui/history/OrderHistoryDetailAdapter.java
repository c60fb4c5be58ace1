/*
 * Fills RecyclerView rows with the products of a past order. onCreateViewHolder inflates the row,
 * and CartAdapterVH binds its views and handles clicks. settingView then writes the image, name,
 * quantity and tax-included price, rebuilds the topping rows, calls createListOptionView to
 * rebuild one row per option, and appends a gray separator. Holders are reused, so both containers
 * are emptied before they are refilled. The separator must be added after createListOptionView,
 * because that method clears listOption.
 */
package com.belrolio.ui.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.data.model.ModelTopping;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.data.model.ProductDetailOption;
import com.belrolio.network.request.DownloadImage;
import com.belrolio.ui.base.BaseAdapter;
import com.belrolio.ui.custom.LayoutItemTopping;
import com.belrolio.utils.StringUtils;
import com.belrolio.utils.ViewUtils;

import java.util.List;

public class OrderHistoryDetailAdapter extends BaseAdapter<ProductDetail, OrderHistoryDetailAdapter.CartAdapterVH> {

    public OrderHistoryDetailAdapter(Context context, List<ProductDetail> dataSets) {
        super(context, dataSets);
    }

    @Override
    public CartAdapterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still lets the root layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_history_detail, parent, false);
        return new CartAdapterVH(view);
    }

    @Override
    protected void settingView(CartAdapterVH holder, ProductDetail item, int position) {
        // An empty URL skips image loading entirely, so no Glide request and no DownloadImage is
        // started for that row.
        String urlImage = item.getAvaiableImage();
        if (!urlImage.isEmpty()) {
            Glide.with(mContext).load(urlImage).placeholder(R.drawable.no_image_placeholder).into(holder.imagePreView);
            new DownloadImage(mContext, urlImage).run();
        }

        holder.name.setText(item.getName());
        // The quantity is turned into a String before formatting, so a qty of 3 is passed to the
        // format resource as "3".
        holder.tvQuanlity.setText(String.format(mContext.getString(R.string.txt_number_item_bought), "" + item.getQty()));

        // ----------------- Set price for product item ------------------------
        holder.priceItem.setText(StringUtils.generateSpanTextByStyle(mContext
                , mContext.getResources().getString(R.string.txt_yen_unit), R.style.TextStyleNotoBold_16_nopadding
                , item.getOldPriceWithTaxString(), R.style.TextStyleNotoBold_16_nopadding
                , mContext.getResources().getString(R.string.txt_tax_include), R.style.TextStyleNotoBold_12_nopadding)
                , TextView.BufferType.SPANNABLE);

        String textTopping = "";
        LayoutItemTopping view = null;
        // Cleared first so a reused holder does not keep topping rows from the product it showed
        // before.
        holder.llTopping.removeAllViews();
        for (int i = 0; i < item.getToppingList().size(); i++) {
            ModelTopping modelTopping = item.getToppingList().get(i);
            // Only toppings with an id above zero get a row; for a list with ids 0 and 7, only the
            // second is shown.
            if (modelTopping.getToppingId() > 0) {
                textTopping = modelTopping.getFullNameWithPriceStringOld();
                view = new LayoutItemTopping(mContext, textTopping);
                holder.llTopping.addView(view);
            }
        }

        createListOptionView(holder, item, position);

        // Gray separator line below the option rows
        View line = LayoutInflater.from(mContext).inflate(R.layout.layout_space_gray_light, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4);
        line.setLayoutParams(params);
        // Added last so it sits below the option rows; adding it before createListOptionView would
        // let that method's removeAllViews discard it.
        holder.listOption.addView(line);
    }

    /**
     * Clears listOption and adds one newly inflated row per option, each with 5 dp top and bottom
     * margins and the same yen, price and tax-included spans as the product row; an empty option
     * list leaves the container empty.
     */
    private void createListOptionView(CartAdapterVH holder, ProductDetail item, int position) {
        holder.listOption.removeAllViews();
        for (ProductDetailOption option : item.getOptions()) {
            View opView = LayoutInflater.from(mContext).inflate(R.layout.item_order_history_detail_option, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = ViewUtils.dpToPx(5);
            params.bottomMargin = ViewUtils.dpToPx(5);
            opView.setLayoutParams(params);

            TextView tvNameOption = opView.findViewById(R.id.tv_name_option);
            TextView tvPriceOption = opView.findViewById(R.id.tv_price_option);
            TextView txtQuanlityOption = opView.findViewById(R.id.txt_quality_option);

            tvNameOption.setText(option.getName());

            txtQuanlityOption.setText(String.format(mContext.getString(R.string.txt_number_item_bought), "" + option.getQty()));

            tvPriceOption.setText(StringUtils.generateSpanTextByStyle(mContext
                    , mContext.getResources().getString(R.string.txt_yen_unit), R.style.TextStyleNotoBold_16_nopadding
                    , option.getOldPriceWithTaxString(), R.style.TextStyleNotoBold_16_nopadding
                    , mContext.getResources().getString(R.string.txt_tax_include), R.style.TextStyleNotoBold_12_nopadding)
                    , TextView.BufferType.SPANNABLE);

            holder.listOption.addView(opView);
        }
    }

    /**
     * The annotated fields are filled by ButterKnife.bind through the CartAdapterVH view-binding
     * class, which throws if any of these ids is missing from the row layout.
     */
    class CartAdapterVH extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_food_name)
        TextView name;
        @BindView(R.id.image_preview)
        ImageView imagePreView;
        @BindView(R.id.txt_quanlity_product)
        TextView tvQuanlity;
        @BindView(R.id.txt_price)
        TextView priceItem;
        @BindView(R.id.ll_topping)
        LinearLayout llTopping;
        @BindView(R.id.list_option)
        LinearLayout listOption;

        CartAdapterVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is no longer tied to an adapter item, so the click
                    // is dropped instead of indexing mDataSets with -1.
                    if (onClickItem != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onClickItem.onClickItem(mDataSets.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }
}
