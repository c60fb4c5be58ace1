/*
 * Supplies pages for a looping product pager. Each page is a product card inflated from
 * item_brand_product and filled from the ProductDetail at the given index of the list handed to
 * the base adapter. The base LoopingPagerAdapter calls inflateView and bindView, so this class
 * only builds and fills the card views.
 */
package com.belrolio.ui.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.ui.base.LoopingPagerAdapter;
import com.belrolio.utils.StringUtils;

import java.util.ArrayList;

public class BrandProductAdapter extends LoopingPagerAdapter<ProductDetail> {
    public BrandProductAdapter(Context context, ArrayList<ProductDetail> mProductList) {
        super(context, mProductList, true);
    }

    @Override
    protected View inflateView(int i, ViewGroup viewGroup, int ith) {
        // The parent is passed only for layout parameters. attachToRoot is false, so the returned
        // view is not yet attached to viewGroup.
        return LayoutInflater.from(context).inflate(R.layout.item_brand_product, viewGroup, false);

    }

    @Override
    protected void bindView(View view, int i, int i1) {
        ImageView image = view.findViewById(R.id.image_pr);
        TextView labelProductName = view.findViewById(R.id.txt_product_name);
        TextView labelProductPrice = view.findViewById(R.id.txt_product_price);
        TextView labelProductContent = view.findViewById(R.id.txt_product_content);
        // Index i selects the product in itemList for the image and for every text below. The
        // placeholder drawable shows until image_url1 has loaded.
        Glide.with(context)
                .load(itemList.get(i).getImage_url1())
                .placeholder(R.drawable.no_image_placeholder)
                .into(image);
        labelProductName.setText(itemList.get(i).getName());
        // Builds the price from three text-and-style pairs: the yen unit, then the tax-inclusive
        // price, both in the bold 18 style, then a space and the tax-included label in the smaller
        // bold 12 style. SPANNABLE keeps the styled spans in the TextView's buffer.
        labelProductPrice.setText(StringUtils.generateSpanTextByStyle(context,
                context.getResources().getString(R.string.txt_yen_unit),
                R.style.TextStyleNotoBold_18_nopadding,
                itemList.get(i).getPriceWithTaxString(),
                R.style.TextStyleNotoBold_18_nopadding,
                " " + context.getResources().getString(R.string.txt_tax_include),
                R.style.TextStyleNotoBold_12_nopadding), TextView.BufferType.SPANNABLE);
        labelProductContent.setText(itemList.get(i).getContents());
    }
}
