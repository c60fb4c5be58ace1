/*
 * Binds views from the inflated fragment layout to the fields of a BrandDetailFragment and routes
 * taps on eight views to its handler methods. The constructor looks each view up by id. It stores
 * the typed view on the fragment, and for clickable views it also keeps the raw View so the
 * listener can be removed later. unbind() reverses all of this: it clears the fragment's fields,
 * detaches every listener and drops the references. It may run only once per binding.
 */
package com.belrolio.ui.brand;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class BrandDetailFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind(), and null afterwards marks
   * the bindings as cleared.
   */
  private BrandDetailFragment target;

  /**
   * Kept only so that unbind() can remove this view's click listener. Each of the other *View
   * fields below plays the same role for its own button.
   */
  private View btnPreviousView;

  private View btnForwardView;

  private View btnProductPreviousView;

  private View btnProductForwardView;

  private View btnOpenProductView;

  private View btnTabVideoView;

  private View btnTabListShopView;

  private View btnTabListShop2View;

  /**
   * Every lookup uses ButterKnife's required-view helpers, so a missing id or a wrong view type in
   * source fails here. The failure carries the quoted description in its message, not a null
   * field. Buttons are found once with findRequiredView and then cast, so the same View instance
   * both fills the fragment field and receives the listener.
   */
  public BrandDetailFragment_ViewBinding(final BrandDetailFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, in turn.
    View view;
    target.txtPrTitle = Utils.findRequiredViewAsType(source, R.id.txt_pr_title, "field 'txtPrTitle'", TextView.class);
    target.viewPrTitle = Utils.findRequiredViewAsType(source, R.id.view_pr_title, "field 'viewPrTitle'", LinearLayout.class);
    target.llPrImage = Utils.findRequiredViewAsType(source, R.id.ll_pr_image, "field 'llPrImage'", RelativeLayout.class);
    target.vpImage = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImage'", ViewPager.class);
    // The description names both the field and the handler, because this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.btn_ic_previous, "field 'btnPrevious' and method 'onImgPrevious'");
    target.btnPrevious = Utils.castView(view, R.id.btn_ic_previous, "field 'btnPrevious'", Button.class);
    btnPreviousView = view;
    // ButterKnife's debouncing listener ignores a repeated tap that arrives before the previous
    // click has been dispatched, so the handler does not run twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment is captured through the final parameter, not this.target, so the handler
        // still reaches it until unbind() removes the listener.
        target.onImgPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ic_forward, "field 'btnForward' and method 'onImgForward'");
    target.btnForward = Utils.castView(view, R.id.btn_ic_forward, "field 'btnForward'", Button.class);
    btnForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgForward();
      }
    });
    target.txtNumIndicator = Utils.findRequiredViewAsType(source, R.id.txt_num_indicator, "field 'txtNumIndicator'", TextView.class);
    target.rcvThumbImg = Utils.findRequiredViewAsType(source, R.id.rcv_thumb_img, "field 'rcvThumbImg'", RecyclerView.class);
    target.llPrPoduct = Utils.findRequiredViewAsType(source, R.id.ll_pr_product, "field 'llPrPoduct'", LinearLayout.class);
    target.vpProductImage = Utils.findRequiredViewAsType(source, R.id.vp_product_image, "field 'vpProductImage'", ViewPager.class);
    target.rcvDotsIndicator = Utils.findRequiredViewAsType(source, R.id.rcv_dotsIndicator, "field 'rcvDotsIndicator'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_product_previous, "field 'btnProductPrevious' and method 'onProductPrevious'");
    target.btnProductPrevious = Utils.castView(view, R.id.btn_product_previous, "field 'btnProductPrevious'", Button.class);
    btnProductPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_forward, "field 'btnProductForward' and method 'onProductForward'");
    target.btnProductForward = Utils.castView(view, R.id.btn_product_forward, "field 'btnProductForward'", Button.class);
    btnProductForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductForward();
      }
    });
    target.txtPrText = Utils.findRequiredViewAsType(source, R.id.txt_pr_text, "field 'txtPrText'", TextView.class);
    target.imgLink = Utils.findRequiredViewAsType(source, R.id.img_link, "field 'imgLink'", LinearLayout.class);
    target.txtBrandName = Utils.findRequiredViewAsType(source, R.id.txt_brand_name, "field 'txtBrandName'", TextView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);
    target.tableLabel = Utils.findRequiredViewAsType(source, R.id.table_label, "field 'tableLabel'", TableLayout.class);
    target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_1, "field 'llBottom1'", LinearLayout.class);
    target.llBottom2 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_2, "field 'llBottom2'", LinearLayout.class);
    // The fragment has no field for this button, only a handler. btnOpenProductView is therefore
    // the only reference that lets unbind() detach it.
    view = Utils.findRequiredView(source, R.id.btn_open_product, "method 'onOpenBrandHaveProduct'");
    btnOpenProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenBrandHaveProduct();
      }
    });
    // Like the open-product button, this view is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.btn_tab_video, "method 'onTabVideo'");
    btnTabVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabVideo();
      }
    });
    // Handler-only binding that calls onTabShop.
    view = Utils.findRequiredView(source, R.id.btn_tab_list_shop, "method 'onTabShop'");
    btnTabListShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabShop();
      }
    });
    // Handler-only binding that calls onTabShop2, separate from btn_tab_list_shop.
    view = Utils.findRequiredView(source, R.id.btn_tab_list_shop2, "method 'onTabShop2'");
    btnTabListShop2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabShop2();
      }
    });
  }

  /**
   * Clears everything the constructor set. A second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    BrandDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the other steps is what makes the guard above trip on any
    // later call.
    this.target = null;

    // Nulling the fragment's view fields stops it from holding views from a layout that is being
    // torn down.
    target.txtPrTitle = null;
    target.viewPrTitle = null;
    target.llPrImage = null;
    target.vpImage = null;
    target.btnPrevious = null;
    target.btnForward = null;
    target.txtNumIndicator = null;
    target.rcvThumbImg = null;
    target.llPrPoduct = null;
    target.vpProductImage = null;
    target.rcvDotsIndicator = null;
    target.btnProductPrevious = null;
    target.btnProductForward = null;
    target.txtPrText = null;
    target.imgLink = null;
    target.txtBrandName = null;
    target.llShop = null;
    target.txtLabel = null;
    target.tableLabel = null;
    target.llBottom1 = null;
    target.llBottom2 = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // listener that captures the fragment.
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
    btnForwardView.setOnClickListener(null);
    btnForwardView = null;
    btnProductPreviousView.setOnClickListener(null);
    btnProductPreviousView = null;
    btnProductForwardView.setOnClickListener(null);
    btnProductForwardView = null;
    btnOpenProductView.setOnClickListener(null);
    btnOpenProductView = null;
    btnTabVideoView.setOnClickListener(null);
    btnTabVideoView = null;
    btnTabListShopView.setOnClickListener(null);
    btnTabListShopView = null;
    btnTabListShop2View.setOnClickListener(null);
    btnTabListShop2View = null;
  }
}
