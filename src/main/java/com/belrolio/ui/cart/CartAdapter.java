/*
 * Shows the products in the cart as RecyclerView rows. Each row has an image, a sold-out badge, a
 * name, a tax-included yen price, a quantity stepper, a trash button, a show-topping button and
 * nested option rows, each with its own stepper and delete button. settingView fills a row,
 * rebuilds its option rows through createListOptionView and attaches the listeners made by
 * getChangeQuanlity and getChangeOption. Those listeners write the new quantity into the model,
 * check the whole cart against a cap of 50 with countTotal, and roll back if it overflows. They
 * then persist the value through the helpers and notify the host through updateTotalPrice. Deletes
 * and topping requests go to the host through the listener interfaces given to the constructor.
 */
package com.belrolio.ui.cart;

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

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.data.db.OptionHelper;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.data.model.ProductDetailOption;
import com.belrolio.network.request.DownloadImage;
import com.belrolio.ui.base.BaseAdapter;
import com.belrolio.ui.custom.IncreaseNumberView2;
import com.belrolio.ui.custom.IncreaseNumberView2.OnChangeDataListener;
import com.belrolio.utils.CommonUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.StringUtils;
import com.belrolio.utils.ViewUtils;

import java.util.List;

public class CartAdapter extends BaseAdapter<ProductDetail, CartAdapter.CartAdapterVH> {
	/**
	 * Persistence for quantity edits: productHelper stores product quantities and optionHelper
	 * stores option quantities. Both are built from the adapter's context.
	 */
	private ProductHelper productHelper;
    private OptionHelper optionHelper;
    /**
     * These public callbacks may be null, and every call site checks for null before invoking
     * them.
     */
    public listenerUpdateAll doListenerUpdateAll;
    public listenerDeleteItem doListenerDeleteItem;
    public listenerDeleteOption doListenerDeleteOption;
	public listenerShowTopping doListenerShowTopping;
	public CartAdapter(Context context, List<ProductDetail> mData, listenerUpdateAll listenerUpdateAll,
			listenerDeleteItem listenerDeleteItem, listenerDeleteOption listenerDeleteOption, listenerShowTopping listenerShowTopping) {
		super(context, mData);
		this.doListenerUpdateAll = listenerUpdateAll;
        this.doListenerDeleteItem = listenerDeleteItem;
        this.doListenerDeleteOption = listenerDeleteOption;
		this.doListenerShowTopping = listenerShowTopping;
		this.productHelper = new ProductHelper(context);
        this.optionHelper = new OptionHelper(context);
	}
	
	@NonNull
	@Override
	public CartAdapter.CartAdapterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View mView = inflater.inflate(R.layout.item_list_cart, parent, false);
		return new CartAdapter.CartAdapterVH(mView);
	}

	@Override
	protected void settingView(CartAdapterVH holder, final ProductDetail productDetail, final int index) {
		// update price current value
		updateTotalPrice(null, productDetail);
		// A flag of "1" (case-insensitive) hides the show-topping button, and any other value
		// shows it.
		if (productDetail.getFlag_check_topping().equalsIgnoreCase("1")) {
			holder.txtShowTopping.setVisibility(View.GONE);
		} else {
			holder.txtShowTopping.setVisibility(View.VISIBLE);
		}


		String url = productDetail.getAvaiableImage();
		// An empty URL leaves the ImageView untouched. Otherwise Glide loads the image with a
		// placeholder, and a DownloadImage for the same URL is created and its run() is called
		// directly.
		if (!url.isEmpty()) {
			Glide.with(mContext)
					.load(url)
					.placeholder(R.drawable.no_image_placeholder)
					.into(holder.imagePreView);
			DownloadImage downloadImage = new DownloadImage(mContext, url);
			downloadImage.run();
		}

		if (CommonUtils.isProductSoldOut(productDetail)) {
			holder.txtSoldOut.setVisibility(View.VISIBLE);
		} else {
			holder.txtSoldOut.setVisibility(View.GONE);
		}

		holder.name.setText(productDetail.getName());
		holder.name.setText(productDetail.getName());
		holder.priceItem.setText(StringUtils.generateSpanTextByStyle(mContext, mContext.getResources().getString(R.string.txt_yen_unit), R.style.TextStyleNotoBold_28_nopadding,
				productDetail.getPriceWithTaxString(), R.style.TextStyleNotoBold_28_nopadding, " " + mContext.getResources().getString(R.string.txt_tax_include), R.style.TextStyleNotoBold_12_nopadding), TextView.BufferType.SPANNABLE);

		createListOptionView(holder, productDetail, index);
		// The stepper starts at the product's quantity with a minimum of 1. Its listener is given
		// a null total view.
		holder.invEditQuanlity.setNumber(productDetail.getQty());
		holder.invEditQuanlity.setMinValue(1);
		holder.invEditQuanlity.setOnChangeDataListener(getChangeQuanlity(null, productDetail, holder.invEditQuanlity));

		holder.llTrash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (doListenerDeleteItem != null) {
					// Reports the index captured at bind time, not the live adapter position.
					doListenerDeleteItem.onDeleteItem(index);
				}
			}
		});

		holder.txtShowTopping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (doListenerShowTopping != null) {
					// Sends the bind-time index together with the product id.
					doListenerShowTopping.onShowTopping(index, productDetail.getId());
				}
			}
		});

		// The first bind appends a 4px divider to llData. The holder is marked non-recyclable so
		// it is not reused for another position.
		if (holder.llData.findViewWithTag(R.layout.layout_space_gray_light) == null) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.layout_space_gray_light, null, false);
			view.setTag(R.layout.layout_space_gray_light);
			// The height is 4 raw pixels. The option rows, by contrast, convert their margins with
			// dpToPx.
			view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4));
			holder.llData.addView(view);
		}
		holder.setIsRecyclable(false);
	}

	class CartAdapterVH extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_data)
		LinearLayout llData;
		@BindView(R.id.image_preview)
		ImageView imagePreView;
		@BindView(R.id.txt_sold_out)
		TextView txtSoldOut;
		@BindView(R.id.txt_food_name)
		TextView name;
		@BindView(R.id.inv_edit_quanlity_product)
		IncreaseNumberView2 invEditQuanlity;
		@BindView(R.id.txt_price)
		TextView priceItem;
		@BindView(R.id.list_option)
        LinearLayout listOption;
		@BindView(R.id.ll_trash)
        LinearLayout llTrash;
		@BindView(R.id.txt_show_topping)
        TextView txtShowTopping;

		/**
		 * Binds the views, then makes the whole row clickable. The click reads the live adapter
		 * position, which is RecyclerView.NO_POSITION when the holder has no current position; the
		 * guard keeps that value out of mDataSets.get.
		 */
		CartAdapterVH(@NonNull View view) {
			super(view);
			ButterKnife.bind(this, view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					if (onClickItem != null && position != RecyclerView.NO_POSITION) {
						onClickItem.onClickItem(mDataSets.get(position), position);
					}
				}
			});
		}
	}

	/**
	 * Clears listOption first so that a rebind does not stack duplicate rows. It then inflates one
	 * row per entry of getOptions, in list order, with 5dp top and bottom margins.
	 */
	private void createListOptionView(CartAdapterVH holder, final ProductDetail productDetail, final int index) {
		holder.listOption.removeAllViews();
		for (int i = 0; i < productDetail.getOptions().size(); i++) {
		    // A final copy of i, so each delete click reports the option index of its own row.
		    final int countItem = i;
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_cart_option, null, false);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = ViewUtils.dpToPx(5);
			layoutParams.bottomMargin = ViewUtils.dpToPx(5);
			view.setLayoutParams(layoutParams);
			TextView nameOption = view.findViewById(R.id.tv_name_option);
			TextView priceOption = view.findViewById(R.id.tv_price_option);
            IncreaseNumberView2 editQuanlityOption = view.findViewById(R.id.inv_edit_option);
            LinearLayout llDelete = view.findViewById(R.id.ll_option_delete);

			nameOption.setText(productDetail.getOptions().get(i).getName());
			priceOption.setText(StringUtils.generateSpanTextByStyle(mContext, mContext.getResources().getString(R.string.txt_yen_unit), R.style.TextStyleNotoBold_28_nopadding,
					productDetail.getOptions().get(i).getPriceWithTaxString(), R.style.TextStyleNotoBold_28_nopadding, " " + mContext.getResources().getString(R.string.txt_tax_include), R.style.TextStyleNotoBold_12_nopadding), TextView.BufferType.SPANNABLE);
			editQuanlityOption.setNumber(productDetail.getOptions().get(i).getQty());
			editQuanlityOption.setMinValue(1);
			editQuanlityOption.setOnChangeDataListener(getChangeOption(null, productDetail, productDetail.getOptions().get(i), editQuanlityOption));
			llDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (doListenerDeleteOption != null) {
                        // Passes the option, its index within the product's options and the
                        // product's bind-time index.
                        doListenerDeleteOption.onDeleteOption(productDetail.getOptions().get(countItem), countItem, index);
                    }
				}
			});
            holder.listOption.addView(view);
		}
	}

	public interface listenerUpdateAll {
		void onUpdateAll();
	}

    public interface listenerDeleteItem {
        void onDeleteItem(int index);
    }

    public interface listenerDeleteOption {
        void onDeleteOption(ProductDetailOption productDetailOption, int position, int productIndex);
    }

	public interface listenerShowTopping {
		void onShowTopping(int index, int id_product);
	}

	/**
	 * Sets the option's quantity before calling countTotal, so the check sees the new value. If
	 * the cap is exceeded, it restores the old quantity in both the model and the stepper and
	 * shows an alert. The helper write and the host notification run in both branches, storing
	 * either the new quantity or the restored one. A value that is not an integer makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private OnChangeDataListener getChangeOption(final TextView tvTotal, final ProductDetail productDetail, final ProductDetailOption option, final IncreaseNumberView2 invEditOption) {
		return new OnChangeDataListener() {
			@Override
			public void onChangeData(String value) {
                int qty_cur = option.getQty();
                option.setQty(Integer.parseInt(value));
                boolean isFit = countTotal();
				if (!isFit) {
                    option.setQty(qty_cur);
                    invEditOption.setNumber(qty_cur);
					DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_cart_max_type_product), null);
				}
				optionHelper.updateVolumeOption(option);
				updateTotalPrice(tvTotal, productDetail);
			}
		};
	}

	/**
	 * Works like getChangeOption but for the product itself. Example: suppose the cart totals 48
	 * and this product goes from 2 to 4. The new total is 50, which passes. Going from 2 to 5
	 * gives 51, so the quantity reverts to 2 and the alert is shown. In both cases the result is
	 * stored through productHelper.
	 */
	private OnChangeDataListener getChangeQuanlity(final TextView tvTotal, final ProductDetail productDetail, final IncreaseNumberView2 invEdit) {
		return new OnChangeDataListener() {
			@Override
			public void onChangeData(String value) {
                int qty_cur = productDetail.getQty();
                productDetail.setQty(Integer.parseInt(value));
                boolean isFit = countTotal();
                if (!isFit) {
                    productDetail.setQty(qty_cur);
					invEdit.setNumber(qty_cur);
                    DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_cart_max_type_product), null);
                }
				productHelper.updateVolumeProduct(productDetail);
				updateTotalPrice(tvTotal, productDetail);
			}
		};
	}

    /**
     * Ignores both arguments and only forwards to onUpdateAll when that listener is set.
     */
    private void updateTotalPrice(TextView tvTotal, ProductDetail productDetail) {
        if (doListenerUpdateAll != null) {
            doListenerUpdateAll.onUpdateAll();
        }
    }

    /**
     * Sums every product's quantity plus the quantity of each entry in that product's
     * getChildItemList, across the whole data set. It returns true when the sum is at most 50.
     * Example: a product of 10 with a child of 15, plus a product of 20, gives 45, which is true.
     * Raising the first product to 16 gives 51, which is false.
     */
    private boolean countTotal() {
		int qtyCur = 0;
        for (ProductDetail it : mDataSets) {
            qtyCur += it.getQty();
            for (ProductDetailOption option : it.getChildItemList()) {
                qtyCur += option.getQty();
            }
        }
		return qtyCur <= 50;
    }

}
