/*
 * Connects the views of the payment method selection layout to fields of a PaymentMethodFragment,
 * and later disconnects them. The constructor looks up each id once in the given root view and
 * writes the typed view into the fragment's field. unbind sets the same fields back to null.
 * Unlike the confirmation binding, it binds a grid of payment methods, a radio group, and editable
 * receipt inputs instead of fixed per-method rows. It throws if any id is missing or if unbind is
 * called twice.
 */
package com.belrolio.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.ui.custom.ScrollableGridView;

/**
 * Holds one fragment between construction and unbind. It implements the Unbinder interface so
 * callers can release the fragment's views with a single call.
 */
public class PaymentMethodFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. Null afterwards, which is the state the guard in unbind checks.
   */
  private PaymentMethodFragment target;

  /**
   * Each lookup casts to the listed class and throws IllegalStateException naming the quoted field
   * if the id is absent or has another type. Every id below must therefore exist in the inflated
   * layout.
   */
  public PaymentMethodFragment_ViewBinding(PaymentMethodFragment target, View source) {
    this.target = target;

    target.imgBrand = Utils.findRequiredViewAsType(source, R.id.image_brand, "field 'imgBrand'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.txt_brand, "field 'tvBrandName'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvInHoliday = Utils.findRequiredViewAsType(source, R.id.tv_in_holiday, "field 'tvInHoliday'", TextView.class);
    target.tvPreOrder = Utils.findRequiredViewAsType(source, R.id.tv_pre_order, "field 'tvPreOrder'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.txt_shop, "field 'tvShopName'", TextView.class);
    target.llReceiverSelected = Utils.findRequiredViewAsType(source, R.id.ll_receiver_selected, "field 'llReceiverSelected'", LinearLayout.class);
    target.tvReceiverSelected = Utils.findRequiredViewAsType(source, R.id.tv_receiver_selected, "field 'tvReceiverSelected'", TextView.class);
    target.llTypeDriver = Utils.findRequiredViewAsType(source, R.id.ll_type_driver, "field 'llTypeDriver'", LinearLayout.class);
    target.llTypeDelivery = Utils.findRequiredViewAsType(source, R.id.ll_type_delivery, "field 'llTypeDelivery'", LinearLayout.class);
    target.tvDatetimeSelectedLabel = Utils.findRequiredViewAsType(source, R.id.tv_datetime_selected_label, "field 'tvDatetimeSelectedLabel'", TextView.class);
    target.tvTimeorder = Utils.findRequiredViewAsType(source, R.id.tv_time_make_order, "field 'tvTimeorder'", TextView.class);
    target.tvVehicleNumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_number, "field 'tvVehicleNumber'", TextView.class);
    target.tvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tvVehicleType'", TextView.class);
    target.tvVehicleColor = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_color, "field 'tvVehicleColor'", TextView.class);
    target.tvDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.tv_delivery_method, "field 'tvDeliveryMethod'", TextView.class);
    target.tvDeliveryContact = Utils.findRequiredViewAsType(source, R.id.tv_delivery_contact, "field 'tvDeliveryContact'", TextView.class);
    target.tvDeliveryName = Utils.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'tvDeliveryName'", TextView.class);
    target.tvDeliveryPhone = Utils.findRequiredViewAsType(source, R.id.tv_delivery_phone, "field 'tvDeliveryPhone'", TextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'", TextView.class);
    target.txtDriveThroughText = Utils.findRequiredViewAsType(source, R.id.txt_drive_through_text, "field 'txtDriveThroughText'", TextView.class);
    target.txtDeliveryAttentionText = Utils.findRequiredViewAsType(source, R.id.txt_delivery_attention_text, "field 'txtDeliveryAttentionText'", TextView.class);
    target.tvDeliveryPriceTaxIncluded = Utils.findRequiredViewAsType(source, R.id.tv_delivery_price_tax_included, "field 'tvDeliveryPriceTaxIncluded'", TextView.class);
    target.tvTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'tvTotalPay'", TextView.class);
    // Bound as the custom ScrollableGridView, so the layout must use that class, or a subclass, at
    // this id. A plain GridView would fail the cast.
    target.gridListPaymentMethod = Utils.findRequiredViewAsType(source, R.id.grid_list_payment_method, "field 'gridListPaymentMethod'", ScrollableGridView.class);
    // Only the reference is stored here. The fragment must attach an adapter itself.
    target.rcvListPaymentDetail = Utils.findRequiredViewAsType(source, R.id.rcv_list_payment_detail, "field 'rcvListPaymentDetail'", RecyclerView.class);
    // The RadioGroup reference gives the fragment one place to read or change the checked option.
    target.rdbGroup = Utils.findRequiredViewAsType(source, R.id.rdb_group, "field 'rdbGroup'", RadioGroup.class);
    target.llReceipt = Utils.findRequiredViewAsType(source, R.id.ll_receipt, "field 'llReceipt'", LinearLayout.class);
    // Both receipt fields are the custom InputTextWithHeader view, not TextView, so the layout
    // must declare that class for these ids.
    target.txtReceiptName = Utils.findRequiredViewAsType(source, R.id.txt_receipt_name, "field 'txtReceiptName'", InputTextWithHeader.class);
    target.txtReceiptContent = Utils.findRequiredViewAsType(source, R.id.txt_receipt_content, "field 'txtReceiptContent'", InputTextWithHeader.class);
    target.btnShowDriveThroughImage = Utils.findRequiredViewAsType(source, R.id.btn_show_drive_through_image, "field 'btnShowDriveThroughImage'", Button.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    // The driver and delivery coupon rows are bound alongside the general coupon row, whichever
    // the fragment displays.
    target.llCouponDriver = Utils.findRequiredViewAsType(source, R.id.ll_coupon_driver, "field 'llCouponDriver'", LinearLayout.class);
    target.tvCouponDriver = Utils.findRequiredViewAsType(source, R.id.tv_coupon_driver, "field 'tvCouponDriver'", TextView.class);
    target.llCouponDelivery = Utils.findRequiredViewAsType(source, R.id.ll_coupon_delivery, "field 'llCouponDelivery'", LinearLayout.class);
    target.tvCouponDelivery = Utils.findRequiredViewAsType(source, R.id.tv_coupon_delivery, "field 'tvCouponDelivery'", TextView.class);
  }

  /**
   * Nulls every field set in the constructor, so the fragment stops referencing its view tree. A
   * second call throws.
   */
  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable after this.target is cleared on the next lines.
    PaymentMethodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a repeated unbind is caught by the guard above.
    this.target = null;

    // Keep this list in step with the constructor. Any field bound there but not cleared here
    // keeps its view alive.
    target.imgBrand = null;
    target.tvBrandName = null;
    target.tvOpenTime = null;
    target.tvInHoliday = null;
    target.tvPreOrder = null;
    target.tvShopName = null;
    target.llReceiverSelected = null;
    target.tvReceiverSelected = null;
    target.llTypeDriver = null;
    target.llTypeDelivery = null;
    target.tvDatetimeSelectedLabel = null;
    target.tvTimeorder = null;
    target.tvVehicleNumber = null;
    target.tvVehicleType = null;
    target.tvVehicleColor = null;
    target.tvDeliveryMethod = null;
    target.tvDeliveryContact = null;
    target.tvDeliveryName = null;
    target.tvDeliveryPhone = null;
    target.tvDeliveryAddress = null;
    target.txtDriveThroughText = null;
    target.txtDeliveryAttentionText = null;
    target.tvDeliveryPriceTaxIncluded = null;
    target.tvTotalPay = null;
    target.gridListPaymentMethod = null;
    target.rcvListPaymentDetail = null;
    target.rdbGroup = null;
    target.llReceipt = null;
    target.txtReceiptName = null;
    target.txtReceiptContent = null;
    target.btnShowDriveThroughImage = null;
    target.llCoupon = null;
    target.tvCoupon = null;
    target.llCouponDriver = null;
    target.tvCouponDriver = null;
    target.llCouponDelivery = null;
    target.tvCouponDelivery = null;
  }
}
