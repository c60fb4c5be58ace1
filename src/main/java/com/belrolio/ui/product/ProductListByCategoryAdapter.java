/*
 * Binds a list of ProductDetail into product rows. Each row shows sold-out badges or a low-stock
 * label, an image, the price with tax, the name and a description fitted to the space the name
 * leaves, and a coupon badge. Image taps and row taps go to the onItemClickListener given at
 * construction. The owning fragment replaces the whole list through notifyDataChanged after each
 * page it loads.
 */
package com.belrolio.ui.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.network.request.DownloadImage;
import com.belrolio.utils.CommonUtils;
import com.belrolio.utils.StringUtils;

import java.util.List;

public class ProductListByCategoryAdapter extends RecyclerView.Adapter<ProductListByCategoryAdapter.ProductVH>{

    private Context context;
    private LayoutInflater inflater;
    private List<ProductDetail> listData;
    /**
     * When null, no click listeners are attached and rows ignore taps.
     */
    private onItemClickListener listener;

    public ProductListByCategoryAdapter(Context context, List<ProductDetail> listData, onItemClickListener listener) {
        this.context = context;
        this.listData = listData;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public ProductVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_product, parent, false);
        return new ProductVH(view);
    }

    @Override
    public void onBindViewHolder(final ProductVH holder, final int position) {
        // Reset on every bind because holders are recycled; only the in-stock branch below turns
        // the label back on.
        holder.txtProductLeft.setVisibility(View.GONE);
        if(CommonUtils.isProductSoldOut(listData.get(position))){
            holder.txtSoldOut.setVisibility(View.VISIBLE);
            holder.txtSoldOutJP.setVisibility(View.VISIBLE);
        }else {
            holder.txtSoldOut.setVisibility(View.GONE);
            holder.txtSoldOutJP.setVisibility(View.GONE);
            // stock_count is text, and Integer.parseInt throws on anything non-numeric. The label
            // appears only for 1 through 10 left: "7" shows it, while "0" or "11" leave it hidden.
            if(listData.get(position).getStock_count() != null){
                int stockLeft = Integer.parseInt(listData.get(position).getStock_count());
                if(stockLeft > 0 && stockLeft < 11){
                    holder.txtProductLeft.setVisibility(View.VISIBLE);
                    holder.txtProductLeft.setText(String.format(context.getString(R.string.txt_product_remain), "" + stockLeft));
                }
            }
        }
        String img = listData.get(position).getAvaiableImage();
        // An empty image string skips both the Glide load and the DownloadImage call.
        if(!img.isEmpty()){
            Glide.with(context)
                    .load(img)
                    .placeholder(R.drawable.no_image_placeholder)
                    .into(holder.imgPreview);
            new DownloadImage(context, img).run();
        }
        if(listener != null) {
            // Taps report the item at the position captured when this row was bound.
            holder.imgPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(listData.get(position), position);
                }
            });
        }
        // Three spans in one SPANNABLE text: the yen unit and the price-with-tax string in bold
        // 16, then a space and the tax-included label in bold 12.
        holder.tvPrice.setText(StringUtils.generateSpanTextByStyle(
                context,
                context.getResources().getString(R.string.txt_yen_unit),
                R.style.TextStyleNotoBold_16_nopadding,
                listData.get(position).getPriceWithTaxString(),
                R.style.TextStyleNotoBold_16_nopadding,
                " " + context.getResources().getString(R.string.txt_tax_include),
                R.style.TextStyleNotoBold_12_nopadding), TextView.BufferType.SPANNABLE);

        String strName = StringUtils.generateString48(listData.get(position).getName());
        holder.tvFoodName.setText(strName);
        // Fit the description into the lines left over by the product name
        holder.tvFoodName.getViewTreeObserver().addOnPreDrawListener( new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.tvFoodName.getViewTreeObserver().removeOnPreDrawListener( this );
                if (holder.tvFoodName.getLineCount() >= 4) {
                    holder.tvDescription.setText("");
                    holder.tvDescription.setVisibility(View.GONE);
                } else {
                    holder.tvDescription.setVisibility(View.VISIBLE);
                    if(holder.tvFoodName.getLineCount() == 3){
                        holder.tvDescription.setMaxLines(1);
                        holder.tvDescription.setText(listData.get(position).getContents());
                    }else {
                        int max = 5 - holder.tvFoodName.getLineCount();
                        holder.tvDescription.setMaxLines(max);
                        holder.tvDescription.setText(listData.get(position).getContents());
                    }
                }
                // Returning true lets this frame draw.
                return true;
            }
        });
        // Only the value 1 shows the coupon badge; any other value hides it.
        if(listData.get(position).getShow_discount_coupon() == 1){
            holder.llCoupon.setVisibility(View.VISIBLE);
        }else {
            holder.llCoupon.setVisibility(View.GONE);
        }
        if(listener != null) {
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(listData.get(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than throwing.
        return listData != null ? listData.size() : 0;
    }

    class ProductVH extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_sold_out)
        TextView txtSoldOut;
        @BindView(R.id.txt_sold_out_jp)
        TextView txtSoldOutJP;
        @BindView(R.id.txt_product_left)
        TextView txtProductLeft;
        @BindView(R.id.image_preview)
        ImageView imgPreview;
        @BindView(R.id.txt_food_name)
        TextView tvFoodName;
        @BindView(R.id.txt_description)
        TextView tvDescription;
        @BindView(R.id.txt_price)
        TextView tvPrice;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.ll_coupon)
        LinearLayout llCoupon;

        public ProductVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the held reference and redraws every row; the fragment passes a new list object
     * after loading page 1, so the adapter must be told each time.
     */
    public void notifyDataChanged(List<ProductDetail> listData){
        this.listData = listData;
        notifyDataSetChanged();
    }

    public interface onItemClickListener {
        void onItemClick(ProductDetail product, int position);
        void onImageClick(ProductDetail product, int position);
    }
}
