/*
 * Connects the product detail fragment's fields to views in its layout and sends clicks on five
 * views to fragment methods. The constructor looks up each required view, casting it where the
 * field needs a specific type, and installs a DebouncingOnClickListener whose doClick calls the
 * matching method. Each clickable view is also kept in a private field so unbind can detach its
 * listener. unbind nulls every fragment field and held view and works once; a second call throws
 * IllegalStateException.
 */
package com.belrolio.ui.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.AllergieButton;
import com.belrolio.ui.custom.IncreaseNumberView2;

public class ProductDetailFragment_ViewBinding implements Unbinder {
  private ProductDetailFragment target;

  /**
   * Clickable views are held only so unbind can remove their listeners. The previous and forward
   * buttons have no fragment field at all.
   */
  private View llMessageView;

  private View llRuleView;

  private View txtShowToppingView;

  private View btnPreviousView;

  private View btnForwardView;

  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, since the view found is both cast into the field and
    // given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type. The quoted string names the field in that message.
    target.txtNumIndicator = Utils.findRequiredViewAsType(source, R.id.txt_num_indicator, "field 'txtNumIndicator'", TextView.class);
    target.vpImage = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImage'", ViewPager.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'showDialogMessage'");
    // castView requires ll_message to be a TextView, whatever its id suggests, and throws
    // otherwise.
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", TextView.class);
    llMessageView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a burst of taps in one frame calls showDialogMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rule, "field 'llRule' and method 'showRule'");
    // ll_rule must also be a TextView. Its clicks go to showRule with the same debouncing.
    target.llRule = Utils.castView(view, R.id.ll_rule, "field 'llRule'", TextView.class);
    llRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRule();
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'tvPrice'", TextView.class);
    target.tvAllergies = Utils.findRequiredViewAsType(source, R.id.tv_allergies, "field 'tvAllergies'", TextView.class);
    target.llAllergie = Utils.findRequiredViewAsType(source, R.id.ll_allergie, "field 'llAllergie'", LinearLayout.class);
    target.btnWheat = Utils.findRequiredViewAsType(source, R.id.btn_wheat, "field 'btnWheat'", AllergieButton.class);
    target.btnMilk = Utils.findRequiredViewAsType(source, R.id.btn_milk, "field 'btnMilk'", AllergieButton.class);
    target.btnEgg = Utils.findRequiredViewAsType(source, R.id.btn_egg, "field 'btnEgg'", AllergieButton.class);
    target.btnPeanut = Utils.findRequiredViewAsType(source, R.id.btn_peanut, "field 'btnPeanut'", AllergieButton.class);
    target.btnSoba = Utils.findRequiredViewAsType(source, R.id.btn_soba, "field 'btnSoba'", AllergieButton.class);
    target.btnShrimp = Utils.findRequiredViewAsType(source, R.id.btn_shrimp, "field 'btnShrimp'", AllergieButton.class);
    target.btnCrap = Utils.findRequiredViewAsType(source, R.id.btn_crab, "field 'btnCrap'", AllergieButton.class);
    // The topping label is both a field and a click target that opens the topping dialog.
    view = Utils.findRequiredView(source, R.id.txt_show_topping, "field 'txtShowTopping' and method 'showDialogTopping'");
    target.txtShowTopping = Utils.castView(view, R.id.txt_show_topping, "field 'txtShowTopping'", TextView.class);
    txtShowToppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogTopping();
      }
    });
    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
    target.tvTotalPay = Utils.findRequiredViewAsType(source, R.id.txt_total_pay, "field 'tvTotalPay'", TextView.class);
    target.btnAddToCart = Utils.findRequiredViewAsType(source, R.id.btn_add_to_cart, "field 'btnAddToCart'", TextView.class);
    target.btnAddToCartAndBuyMore = Utils.findRequiredViewAsType(source, R.id.btn_add_to_cart_buy_more, "field 'btnAddToCartAndBuyMore'", TextView.class);
    target.invEditQuanlity = Utils.findRequiredViewAsType(source, R.id.inv_edit_quanlity, "field 'invEditQuanlity'", IncreaseNumberView2.class);
    target.llSoldOut = Utils.findRequiredViewAsType(source, R.id.ll_sold_out, "field 'llSoldOut'", LinearLayout.class);
    // The previous and forward buttons are click targets only, so the description string names
    // just the method.
    view = Utils.findRequiredView(source, R.id.btn_ic_previous, "method 'onImgPrevious'");
    btnPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ic_forward, "method 'onImgForward'");
    btnForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgForward();
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailFragment target = this.target;
    // target is nulled on the first call, so this guard rejects any repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without keeping those views
    // reachable.
    target.txtNumIndicator = null;
    target.vpImage = null;
    target.tvName = null;
    target.tvDescription = null;
    target.llMessage = null;
    target.llRule = null;
    target.tvPrice = null;
    target.tvAllergies = null;
    target.llAllergie = null;
    target.btnWheat = null;
    target.btnMilk = null;
    target.btnEgg = null;
    target.btnPeanut = null;
    target.btnSoba = null;
    target.btnShrimp = null;
    target.btnCrap = null;
    target.txtShowTopping = null;
    target.rvOption = null;
    target.tvTotalPay = null;
    target.btnAddToCart = null;
    target.btnAddToCartAndBuyMore = null;
    target.invEditQuanlity = null;
    target.llSoldOut = null;

    // The listeners capture target, so removing them stops the views from holding the fragment.
    // Then the view references are dropped.
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    llRuleView.setOnClickListener(null);
    llRuleView = null;
    txtShowToppingView.setOnClickListener(null);
    txtShowToppingView = null;
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
    btnForwardView.setOnClickListener(null);
    btnForwardView = null;
  }
}
