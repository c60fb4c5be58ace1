/*
 * Connects the views of the payment confirmation layout to fields of a
 * PaymentMethodFragmentConfirm, and later disconnects them. The constructor finds each view once,
 * by resource id, inside the given root view and writes it straight into the matching field of the
 * fragment. unbind undoes this by setting those same fields to null and dropping its reference to
 * the fragment. The layout that holds every listed id must be inflated before the constructor
 * runs. unbind works once per binding object, because a second call throws.
 */
package com.belrolio.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

/**
 * One instance binds exactly one target. Implementing the Unbinder interface lets its holder
 * release the view references with a single unbind call.
 */
public class PaymentMethodFragmentConfirm_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs. A null value marks the binding as cleared, and the
   * guard in unbind checks for that.
   */
  private PaymentMethodFragmentConfirm target;

  /**
   * Each lookup searches source's hierarchy for the id and casts the result to the listed class.
   * If an id is missing, or the view there has another type, the library throws
   * IllegalStateException with the quoted field label in its message. The lookups run in order and
   * stop at the first failure, so fields assigned before it stay set.
   */
  public PaymentMethodFragmentConfirm_ViewBinding(PaymentMethodFragmentConfirm target, View source) {
    // Kept first so that unbind can later reach the same fragment whose fields are filled below.
    this.target = target;

    // The quoted text only labels the field in error messages. It should match the target field so
    // that a failure points at the right member.
    target.imgBrand = Utils.findRequiredViewAsType(source, R.id.image_brand, "field 'imgBrand'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.txt_brand, "field 'tvBrandName'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvInHoliday = Utils.findRequiredViewAsType(source, R.id.tv_in_holiday, "field 'tvInHoliday'", TextView.class);
    target.tvPreOrder = Utils.findRequiredViewAsType(source, R.id.tv_pre_order, "field 'tvPreOrder'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.txt_shop, "field 'tvShopName'", TextView.class);
    target.llReceiverSelected = Utils.findRequiredViewAsType(source, R.id.ll_receiver_selected, "field 'llReceiverSelected'", LinearLayout.class);
    target.tvReceiverSelected = Utils.findRequiredViewAsType(source, R.id.tv_receiver_selected, "field 'tvReceiverSelected'", TextView.class);
    // Both type containers are bound unconditionally, so the layout must contain both ids
    // whichever one the fragment later uses.
    target.llTypeDriver = Utils.findRequiredViewAsType(source, R.id.ll_type_driver, "field 'llTypeDriver'", LinearLayout.class);
    target.llTypeDelivery = Utils.findRequiredViewAsType(source, R.id.ll_type_delivery, "field 'llTypeDelivery'", LinearLayout.class);
    target.tvDatetimeSelectedLabel = Utils.findRequiredViewAsType(source, R.id.tv_datetime_selected_label, "field 'tvDatetimeSelectedLabel'", TextView.class);
    // The field name and the id differ here (tvTimeorder against tv_time_make_order). To rename
    // either one, change the matching side only.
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
    // Typed as Button, so any other widget class at btn_submit makes the cast fail at bind time.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Only the RecyclerView reference is stored. No adapter or layout manager is set here, so the
    // fragment has to supply both.
    target.rcvListPaymentDetail = Utils.findRequiredViewAsType(source, R.id.rcv_list_payment_detail, "field 'rcvListPaymentDetail'", RecyclerView.class);
    // Four payment containers are bound: credit card, line, pay in store and paypay. Each has an
    // edit button bound further down.
    target.llCreditCard = Utils.findRequiredViewAsType(source, R.id.ll_credit_card, "field 'llCreditCard'", LinearLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.llPayInStore = Utils.findRequiredViewAsType(source, R.id.ll_pay_in_store, "field 'llPayInStore'", LinearLayout.class);
    target.llPaypay = Utils.findRequiredViewAsType(source, R.id.ll_paypay, "field 'llPaypay'", LinearLayout.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvCardExpDate = Utils.findRequiredViewAsType(source, R.id.tv_card_exp_date, "field 'tvCardExpDate'", TextView.class);
    // The tvEdit fields are bound as Button against btn_edit_* ids, so those layout widgets must
    // be Buttons or subclasses, whatever the field prefix suggests.
    target.tvEditCard = Utils.findRequiredViewAsType(source, R.id.btn_edit_credit_card, "field 'tvEditCard'", Button.class);
    target.tvEditLine = Utils.findRequiredViewAsType(source, R.id.btn_edit_line, "field 'tvEditLine'", Button.class);
    target.tvEditInStore = Utils.findRequiredViewAsType(source, R.id.btn_edit_in_store, "field 'tvEditInStore'", Button.class);
    target.tvEditPaypay = Utils.findRequiredViewAsType(source, R.id.btn_edit_paypay, "field 'tvEditPaypay'", Button.class);
    // Here the receipt address and content are plain TextViews, while the editable
    // PaymentMethodFragment binding uses InputTextWithHeader for its receipt fields.
    target.txtReceiptAddress = Utils.findRequiredViewAsType(source, R.id.txt_receipt_address, "field 'txtReceiptAddress'", TextView.class);
    target.txtReceiptContent = Utils.findRequiredViewAsType(source, R.id.txt_receipt_content, "field 'txtReceiptContent'", TextView.class);
    target.llReceipt = Utils.findRequiredViewAsType(source, R.id.ll_receipt, "field 'llReceipt'", LinearLayout.class);
    target.btnShowDriveThroughImage = Utils.findRequiredViewAsType(source, R.id.btn_show_drive_through_image, "field 'btnShowDriveThroughImage'", Button.class);
    // Three coupon rows are bound, each with a container and a text: general, driver and delivery.
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.llCouponDriver = Utils.findRequiredViewAsType(source, R.id.ll_coupon_driver, "field 'llCouponDriver'", LinearLayout.class);
    target.tvCouponDriver = Utils.findRequiredViewAsType(source, R.id.tv_coupon_driver, "field 'tvCouponDriver'", TextView.class);
    target.llCouponDelivery = Utils.findRequiredViewAsType(source, R.id.ll_coupon_delivery, "field 'llCouponDelivery'", LinearLayout.class);
    target.tvCouponDelivery = Utils.findRequiredViewAsType(source, R.id.tv_coupon_delivery, "field 'tvCouponDelivery'", TextView.class);
  }

  /**
   * Releases every view reference written by the constructor. It throws if called a second time.
   */
  @Override
  public void unbind() {
    // Copied to a local first so the fields can still be cleared after this.target has been set to
    // null.
    PaymentMethodFragmentConfirm target = this.target;
    // A null target means unbind already ran on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that any later call hits the guard above.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added there must also be
    // added here, or the fragment keeps holding that view.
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
    target.btnSubmit = null;
    target.rcvListPaymentDetail = null;
    target.llCreditCard = null;
    target.llLine = null;
    target.llPayInStore = null;
    target.llPaypay = null;
    target.tvCardNumber = null;
    target.tvCardExpDate = null;
    target.tvEditCard = null;
    target.tvEditLine = null;
    target.tvEditInStore = null;
    target.tvEditPaypay = null;
    target.txtReceiptAddress = null;
    target.txtReceiptContent = null;
    target.llReceipt = null;
    target.btnShowDriveThroughImage = null;
    target.llCoupon = null;
    target.tvCoupon = null;
    target.llCouponDriver = null;
    target.tvCouponDriver = null;
    target.llCouponDelivery = null;
    target.tvCouponDelivery = null;
  }
}
