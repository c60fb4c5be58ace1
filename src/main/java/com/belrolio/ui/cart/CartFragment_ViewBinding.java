/*
 * Connects CartFragment's view fields to the widgets of an inflated cart layout and later
 * disconnects them. The constructor looks up each view by resource id and stores it in the
 * fragment, and it attaches a click handler to the order button that calls target.onOrder().
 * unbind() reverses this: it nulls every field and removes that click handler. The two calls must
 * pair up once per layout, constructor first and unbind last.
 */
package com.belrolio.ui.cart;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.InputTextWithHeader;

/**
 * Implements ButterKnife's Unbinder, so the caller keeps the returned object and calls unbind()
 * when the fragment's view goes away.
 */
public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in here; set to null by unbind(), which is how a second
   * unbind() call is detected.
   */
  private CartFragment target;

  /**
   * Holds the order button so unbind() can remove the click listener it was given; the constructor
   * sets it.
   */
  private View view7f0900b8;

  /**
   * Every lookup below uses Utils.findRequiredViewAsType, which throws IllegalStateException if
   * the id is missing from source or the view has another type. The quoted text such as "field
   * 'imgBrand'" only labels that error message. Binding is all or nothing: a layout missing any
   * one of these ids fails at construction.
   */
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    // Temporary for the order button, which needs both a field assignment and a listener, so it is
    // looked up in two steps.
    View view;
    target.imgBrand = Utils.findRequiredViewAsType(source, R.id.img_brand, "field 'imgBrand'", ImageView.class);
    target.txtBrandName = Utils.findRequiredViewAsType(source, R.id.txt_brand_name, "field 'txtBrandName'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvInHoliday = Utils.findRequiredViewAsType(source, R.id.tv_in_holiday, "field 'tvInHoliday'", TextView.class);
    target.tvPreOrder = Utils.findRequiredViewAsType(source, R.id.tv_pre_order, "field 'tvPreOrder'", TextView.class);
    target.llMap = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'llMap'", LinearLayout.class);
    // The field name and the id differ here (tvShopName vs txt_shop_name), as they do for
    // llData/ll_cart, recyclerView/listview and tvTotalPrice/txt_total_pay; go by the id when
    // changing the layout.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.txt_shop_name, "field 'tvShopName'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llData'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
    target.llTermsUseText = Utils.findRequiredViewAsType(source, R.id.ll_terms_use_text, "field 'llTermsUseText'", LinearLayout.class);
    target.tvTermsUseText = Utils.findRequiredViewAsType(source, R.id.tv_terms_use_text, "field 'tvTermsUseText'", TextView.class);
    target.llCashDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.ll_cash_discount_coupon, "field 'llCashDiscountCoupon'", LinearLayout.class);
    target.tvCashDiscountName = Utils.findRequiredViewAsType(source, R.id.tv_discount_name, "field 'tvCashDiscountName'", TextView.class);
    target.tvCashDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvCashDiscountPrice'", TextView.class);
    // Despite the btn prefix this is typed as LinearLayout, so the layout's btn_get_coupon element
    // must be a LinearLayout or binding throws.
    target.btnGetCoupon = Utils.findRequiredViewAsType(source, R.id.btn_get_coupon, "field 'btnGetCoupon'", LinearLayout.class);
    target.tvCouponCouponTotal = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price_total, "field 'tvCouponCouponTotal'", TextView.class);
    target.llDiscountTrash = Utils.findRequiredViewAsType(source, R.id.ll_discount_trash, "field 'llDiscountTrash'", LinearLayout.class);
    target.tvDeliveryPaymethod = Utils.findRequiredViewAsType(source, R.id.tv_delivery_paymethod, "field 'tvDeliveryPaymethod'", TextView.class);
    target.layoutSelectReceiver = Utils.findRequiredViewAsType(source, R.id.layout_select_receiver, "field 'layoutSelectReceiver'", LinearLayout.class);
    target.llSelectReceiver = Utils.findRequiredViewAsType(source, R.id.ll_select_receiver, "field 'llSelectReceiver'", RelativeLayout.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvReceiver2 = Utils.findRequiredViewAsType(source, R.id.tv_receiver_2, "field 'tvReceiver2'", TextView.class);
    target.layoutSelectTime = Utils.findRequiredViewAsType(source, R.id.layout_select_time, "field 'layoutSelectTime'", LinearLayout.class);
    target.llSelectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'llSelectTime'", RelativeLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.layoutSelectDate = Utils.findRequiredViewAsType(source, R.id.layout_select_date, "field 'layoutSelectDate'", LinearLayout.class);
    target.llSelecDate = Utils.findRequiredViewAsType(source, R.id.ll_select_date, "field 'llSelecDate'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llSelectTime1 = Utils.findRequiredViewAsType(source, R.id.ll_select_time_1, "field 'llSelectTime1'", RelativeLayout.class);
    target.tvTimer1 = Utils.findRequiredViewAsType(source, R.id.tv_timer_1, "field 'tvTimer1'", TextView.class);
    target.llSelectTime2 = Utils.findRequiredViewAsType(source, R.id.ll_select_time_2, "field 'llSelectTime2'", RelativeLayout.class);
    target.tvTimer2 = Utils.findRequiredViewAsType(source, R.id.tv_timer_2, "field 'tvTimer2'", TextView.class);
    target.llSelecDate1 = Utils.findRequiredViewAsType(source, R.id.ll_select_date_1, "field 'llSelecDate1'", RelativeLayout.class);
    target.tvDate1 = Utils.findRequiredViewAsType(source, R.id.tv_date_1, "field 'tvDate1'", TextView.class);
    target.llSelecDate2 = Utils.findRequiredViewAsType(source, R.id.ll_select_date_2, "field 'llSelecDate2'", RelativeLayout.class);
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tv_date_2, "field 'tvDate2'", TextView.class);
    target.gvVehicleType = Utils.findRequiredViewAsType(source, R.id.gv_vehicle_type, "field 'gvVehicleType'", GridView.class);
    target.gvVehicleColor = Utils.findRequiredViewAsType(source, R.id.gv_vehicle_color, "field 'gvVehicleColor'", GridView.class);
    target.llTypeDriver = Utils.findRequiredViewAsType(source, R.id.ll_type_driver, "field 'llTypeDriver'", LinearLayout.class);
    target.llTypeDelivery = Utils.findRequiredViewAsType(source, R.id.ll_type_delivery, "field 'llTypeDelivery'", LinearLayout.class);
    // txtVehicleNumber and edtContact are EditText, so the fragment can read text the user typed
    // from them.
    target.txtVehicleNumber = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_number, "field 'txtVehicleNumber'", EditText.class);
    target.txtDriveThroughText = Utils.findRequiredViewAsType(source, R.id.txt_drive_through_text, "field 'txtDriveThroughText'", TextView.class);
    // The delivery address inputs use the custom InputTextWithHeader class; the layout must
    // declare that exact class for the cast check to pass.
    target.txtDeliveryZipcode = Utils.findRequiredViewAsType(source, R.id.txt_delivery_zipcode, "field 'txtDeliveryZipcode'", InputTextWithHeader.class);
    target.txtZipcodeAllAddress = Utils.findRequiredViewAsType(source, R.id.txt_zipcode_allAddress, "field 'txtZipcodeAllAddress'", TextView.class);
    target.txtDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.txt_delivery_address, "field 'txtDeliveryAddress'", InputTextWithHeader.class);
    target.txtDeliveryRoom = Utils.findRequiredViewAsType(source, R.id.txt_delivery_room, "field 'txtDeliveryRoom'", InputTextWithHeader.class);
    target.txtDeliveryName = Utils.findRequiredViewAsType(source, R.id.txt_delivery_name, "field 'txtDeliveryName'", InputTextWithHeader.class);
    target.txtDeliveryPhone = Utils.findRequiredViewAsType(source, R.id.txt_delivery_phone, "field 'txtDeliveryPhone'", InputTextWithHeader.class);
    target.llSelectDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.ll_select_delivery_method, "field 'llSelectDeliveryMethod'", RelativeLayout.class);
    target.tvDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.tv_delivery_method, "field 'tvDeliveryMethod'", TextView.class);
    target.txtDeliveryAttentionText = Utils.findRequiredViewAsType(source, R.id.txt_delivery_attention_text, "field 'txtDeliveryAttentionText'", TextView.class);
    // RecyclerView from androidx, bound from the id listview, not from a ListView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'recyclerView'", RecyclerView.class);
    target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count, "field 'tvItemCount'", TextView.class);
    target.tvDeliveryPriceTaxIncluded = Utils.findRequiredViewAsType(source, R.id.tv_delivery_price_tax_included, "field 'tvDeliveryPriceTaxIncluded'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.txt_total_pay, "field 'tvTotalPrice'", TextView.class);
    // Looked up without a type first because the same view is needed as a plain View for the
    // listener and, after castView, as a TextView for the field.
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'tvBtnOrder' and method 'onOrder'");
    // castView throws IllegalStateException if btn_order is not a TextView; a Button would pass
    // because Button extends TextView.
    target.tvBtnOrder = Utils.castView(view, R.id.btn_order, "field 'tvBtnOrder'", TextView.class);
    view7f0900b8 = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap on the order
    // button does not call onOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the fragment's onOrder through the final target parameter, not this.target, so the
        // call does not depend on the field that unbind() clears.
        target.onOrder();
      }
    });
    target.btnShowDriveThroughImage = Utils.findRequiredViewAsType(source, R.id.btn_show_drive_through_image, "field 'btnShowDriveThroughImage'", Button.class);
    target.edtContact = Utils.findRequiredViewAsType(source, R.id.edt_contact, "field 'edtContact'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below still reaches the
    // fragment.
    CartFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing, which exposes double-unbind bugs
    // in the fragment's lifecycle code.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to the destroyed view tree so it can be
    // collected; any fragment code that runs after unbind() must expect these fields to be null.
    target.imgBrand = null;
    target.txtBrandName = null;
    target.tvOpenTime = null;
    target.tvInHoliday = null;
    target.tvPreOrder = null;
    target.llMap = null;
    target.tvShopName = null;
    target.llData = null;
    target.llBottom = null;
    target.tvNodata = null;
    target.llTermsUseText = null;
    target.tvTermsUseText = null;
    target.llCashDiscountCoupon = null;
    target.tvCashDiscountName = null;
    target.tvCashDiscountPrice = null;
    target.btnGetCoupon = null;
    target.tvCouponCouponTotal = null;
    target.llDiscountTrash = null;
    target.tvDeliveryPaymethod = null;
    target.layoutSelectReceiver = null;
    target.llSelectReceiver = null;
    target.tvReceiver = null;
    target.tvReceiver2 = null;
    target.layoutSelectTime = null;
    target.llSelectTime = null;
    target.tvTimer = null;
    target.layoutSelectDate = null;
    target.llSelecDate = null;
    target.tvDate = null;
    target.llSelectTime1 = null;
    target.tvTimer1 = null;
    target.llSelectTime2 = null;
    target.tvTimer2 = null;
    target.llSelecDate1 = null;
    target.tvDate1 = null;
    target.llSelecDate2 = null;
    target.tvDate2 = null;
    target.gvVehicleType = null;
    target.gvVehicleColor = null;
    target.llTypeDriver = null;
    target.llTypeDelivery = null;
    target.txtVehicleNumber = null;
    target.txtDriveThroughText = null;
    target.txtDeliveryZipcode = null;
    target.txtZipcodeAllAddress = null;
    target.txtDeliveryAddress = null;
    target.txtDeliveryRoom = null;
    target.txtDeliveryName = null;
    target.txtDeliveryPhone = null;
    target.llSelectDeliveryMethod = null;
    target.tvDeliveryMethod = null;
    target.txtDeliveryAttentionText = null;
    target.recyclerView = null;
    target.tvItemCount = null;
    target.tvDeliveryPriceTaxIncluded = null;
    target.tvTotalPrice = null;
    target.tvBtnOrder = null;
    target.btnShowDriveThroughImage = null;
    target.edtContact = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, which the
    // order button would otherwise keep.
    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
  }
}
