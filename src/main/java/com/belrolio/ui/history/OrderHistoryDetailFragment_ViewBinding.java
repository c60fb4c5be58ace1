/*
 * Connects OrderHistoryDetailFragment to its inflated layout. The constructor looks up 47 views by
 * id, assigns them to fragment fields, and attaches debounced click listeners to seven views that
 * call the fragment's handler methods. Each of those seven views is also kept in its own private
 * View field. After nulling all 47 fragment fields, unbind uses these private fields to detach
 * every listener. The constructor expects a fully inflated source, and unbind can succeed only
 * once.
 */
package com.belrolio.ui.history;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class OrderHistoryDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private OrderHistoryDetailFragment target;

    /**
     * The seven View fields hold the clickable views only so unbind can remove their listeners;
     * nothing else reads them.
     */
    private View view7f09021a;

    private View view7f0900b9;

    private View view7f0903bc;

    private View view7f0903bb;

    private View view7f0903a4;

    private View view7f090096;

    private View view7f0900b8;

    /**
     * A missing id or a view of the wrong type throws, and the quoted description names the field
     * or method involved, so every id here must be present in the fragment layout.
     */
    public OrderHistoryDetailFragment_ViewBinding(final OrderHistoryDetailFragment target, View source) {
        this.target = target;

        target.img_brand = Utils.findRequiredViewAsType(source, R.id.img_brand, "field 'img_brand'", ImageView.class);
        target.txtBrandName = Utils.findRequiredViewAsType(source, R.id.txt_brand_name, "field 'txtBrandName'", TextView.class);
        target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
        // Reused for each clickable view: findRequiredView fetches it once, castView checks its
        // type for the field, and that same reference is stored and given the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_map, "field 'llMap' and method 'onCLickMap'");
        target.llMap = Utils.castView(view, R.id.ll_map, "field 'llMap'", LinearLayout.class);
        view7f09021a = view;
        // ButterKnife's debounced listener ignores further debounced clicks until the main thread
        // re-enables them, so a quick double tap calls onCLickMap once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickMap();
            }
        });
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.txtPayInStoreNotice = Utils.findRequiredViewAsType(source, R.id.txt_pay_in_store_notice, "field 'txtPayInStoreNotice'", TextView.class);
        // The order-info control is checked as a LinearLayout, not a Button; changing its type in
        // the layout makes this castView throw.
        view = Utils.findRequiredView(source, R.id.btn_order_infor, "field 'btnOrderInfor' and method 'onOrderInfor'");
        target.btnOrderInfor = Utils.castView(view, R.id.btn_order_infor, "field 'btnOrderInfor'", LinearLayout.class);
        view7f0900b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderInfor();
            }
        });
        // The field named llBtnOrderInfor is bound to ll_delivery_card, and llBtnOrderInfor6 to
        // ll_delivery_card_6, not to btn_order_infor.
        target.llBtnOrderInfor = Utils.findRequiredViewAsType(source, R.id.ll_delivery_card, "field 'llBtnOrderInfor'", LinearLayout.class);
        target.llBtnOrderInfor6 = Utils.findRequiredViewAsType(source, R.id.ll_delivery_card_6, "field 'llBtnOrderInfor6'", LinearLayout.class);
        target.txtStatus6 = Utils.findRequiredViewAsType(source, R.id.txtStatus6, "field 'txtStatus6'", TextView.class);
        target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_cancel_order, "field 'txtCancelOrder' and method 'onCLickCancel'");
        target.txtCancelOrder = Utils.castView(view, R.id.txt_cancel_order, "field 'txtCancelOrder'", TextView.class);
        view7f0903bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickCancel();
            }
        });
        // The cancel description text has its own handler, separate from the cancel-order text
        // above, though both sit in the cancel area.
        view = Utils.findRequiredView(source, R.id.txt_cancel_descrip, "field 'txtCancelDescrip' and method 'onCLickCancelDescrip'");
        target.txtCancelDescrip = Utils.castView(view, R.id.txt_cancel_descrip, "field 'txtCancelDescrip'", TextView.class);
        view7f0903bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickCancelDescrip();
            }
        });
        target.llReceiverSelected = Utils.findRequiredViewAsType(source, R.id.ll_receiver_selected, "field 'llReceiverSelected'", LinearLayout.class);
        target.imgReceiverSelected = Utils.findRequiredViewAsType(source, R.id.img_receiver_selected, "field 'imgReceiverSelected'", ImageView.class);
        target.tvReceiverSelected = Utils.findRequiredViewAsType(source, R.id.tv_receiver_selected, "field 'tvReceiverSelected'", TextView.class);
        // The handler is called by the exact name onLickTel, so renaming it in the fragment
        // requires changing this call as well.
        view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onLickTel'");
        target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
        view7f0903a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLickTel();
            }
        });
        target.tvTimerLabel = Utils.findRequiredViewAsType(source, R.id.tv_timer_label, "field 'tvTimerLabel'", TextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'tvPaymentMethod'", TextView.class);
        // The RecyclerView field reads the id listview; no adapter or layout manager is set on it
        // here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'recyclerView'", RecyclerView.class);
        target.llReceiveDriver = Utils.findRequiredViewAsType(source, R.id.ll_receive_driver, "field 'llReceiveDriver'", LinearLayout.class);
        target.tvVehicleNumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_number, "field 'tvVehicleNumber'", TextView.class);
        target.tvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tvVehicleType'", TextView.class);
        target.tvVehicleColor = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_color, "field 'tvVehicleColor'", TextView.class);
        target.llDriveThroughText = Utils.findRequiredViewAsType(source, R.id.ll_drive_through_text, "field 'llDriveThroughText'", LinearLayout.class);
        target.txtDriveThroughTextTitle = Utils.findRequiredViewAsType(source, R.id.txt_drive_through_text_title, "field 'txtDriveThroughTextTitle'", TextView.class);
        target.txtDriveThroughText = Utils.findRequiredViewAsType(source, R.id.txt_drive_through_text, "field 'txtDriveThroughText'", TextView.class);
        target.llReceiveDrivery = Utils.findRequiredViewAsType(source, R.id.ll_receive_drivery, "field 'llReceiveDrivery'", LinearLayout.class);
        target.txtCartDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.txt_cart_delivery_method, "field 'txtCartDeliveryMethod'", TextView.class);
        target.txtCartDeliveryContact = Utils.findRequiredViewAsType(source, R.id.txt_cart_delivery_contact, "field 'txtCartDeliveryContact'", TextView.class);
        target.llReceiveDrivery2 = Utils.findRequiredViewAsType(source, R.id.ll_receive_drivery2, "field 'llReceiveDrivery2'", LinearLayout.class);
        target.tvDeliveryName = Utils.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'tvDeliveryName'", TextView.class);
        target.tvDeliveryPhone = Utils.findRequiredViewAsType(source, R.id.tv_delivery_phone, "field 'tvDeliveryPhone'", TextView.class);
        target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'", TextView.class);
        target.llDeliveryAttentionText = Utils.findRequiredViewAsType(source, R.id.ll_delivery_attention_text, "field 'llDeliveryAttentionText'", LinearLayout.class);
        target.txtDeliveryAttentionText = Utils.findRequiredViewAsType(source, R.id.txt_delivery_attention_text, "field 'txtDeliveryAttentionText'", TextView.class);
        target.tvDeliveryPriceTaxIncluded = Utils.findRequiredViewAsType(source, R.id.tv_delivery_price_tax_included, "field 'tvDeliveryPriceTaxIncluded'", TextView.class);
        target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count, "field 'tvItemCount'", TextView.class);
        // Field and id names differ here: tvTotalPrice reads txt_total_pay, and
        // tvCouponCouponTotal further down reads tv_coupon_price_total.
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.txt_total_pay, "field 'tvTotalPrice'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_alert_arrive_at_store, "field 'btnAlertArriveStore' and method 'onClickAlert'");
        target.btnAlertArriveStore = Utils.castView(view, R.id.btn_alert_arrive_at_store, "field 'btnAlertArriveStore'", Button.class);
        view7f090096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This is the only handler that receives the clicked view; the other six handlers
                // take no argument.
                target.onClickAlert(p0);
            }
        });
        target.txtAlertArriveStore = Utils.findRequiredViewAsType(source, R.id.tv_alert_arrive_at_store, "field 'txtAlertArriveStore'", TextView.class);
        // Bound as a field only, with no listener attached here, so unbind has nothing to detach
        // for it.
        target.btnShowDriveThroughImage = Utils.findRequiredViewAsType(source, R.id.btn_show_drive_through_image, "field 'btnShowDriveThroughImage'", Button.class);
        target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.tvCouponCouponTotal = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price_total, "field 'tvCouponCouponTotal'", TextView.class);
        // btn_order has no fragment field, so view7f0900b8 is its only reference here and exists
        // so unbind can remove the onOrder listener.
        view = Utils.findRequiredView(source, R.id.btn_order, "method 'onOrder'");
        view7f0900b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrder();
            }
        });
    }

    @Override
    public void unbind() {
        OrderHistoryDetailFragment target = this.target;
        // Copying target to a local and then clearing this.target means a second unbind throws
        // IllegalStateException instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, the fragment no longer refers to any bound view, and touching
        // one of these fields after unbind gives a NullPointerException.
        target.img_brand = null;
        target.txtBrandName = null;
        target.tvOpenTime = null;
        target.llMap = null;
        target.tvShopName = null;
        target.txtPayInStoreNotice = null;
        target.btnOrderInfor = null;
        target.llBtnOrderInfor = null;
        target.llBtnOrderInfor6 = null;
        target.txtStatus6 = null;
        target.llCancel = null;
        target.txtCancelOrder = null;
        target.txtCancelDescrip = null;
        target.llReceiverSelected = null;
        target.imgReceiverSelected = null;
        target.tvReceiverSelected = null;
        target.tvTel = null;
        target.tvTimerLabel = null;
        target.tvTimer = null;
        target.tvPaymentMethod = null;
        target.recyclerView = null;
        target.llReceiveDriver = null;
        target.tvVehicleNumber = null;
        target.tvVehicleType = null;
        target.tvVehicleColor = null;
        target.llDriveThroughText = null;
        target.txtDriveThroughTextTitle = null;
        target.txtDriveThroughText = null;
        target.llReceiveDrivery = null;
        target.txtCartDeliveryMethod = null;
        target.txtCartDeliveryContact = null;
        target.llReceiveDrivery2 = null;
        target.tvDeliveryName = null;
        target.tvDeliveryPhone = null;
        target.tvDeliveryAddress = null;
        target.llDeliveryAttentionText = null;
        target.txtDeliveryAttentionText = null;
        target.tvDeliveryPriceTaxIncluded = null;
        target.tvItemCount = null;
        target.tvTotalPrice = null;
        target.tvOrderStatus = null;
        target.btnAlertArriveStore = null;
        target.txtAlertArriveStore = null;
        target.btnShowDriveThroughImage = null;
        target.llCoupon = null;
        target.tvCoupon = null;
        target.tvCouponCouponTotal = null;

        // Each listener captured the fragment through target, so a view that outlives the binding
        // would still call into the fragment unless its listener is removed; btn_order can be
        // reached only through its private field.
        view7f09021a.setOnClickListener(null);
        view7f09021a = null;
        view7f0900b9.setOnClickListener(null);
        view7f0900b9 = null;
        view7f0903bc.setOnClickListener(null);
        view7f0903bc = null;
        view7f0903bb.setOnClickListener(null);
        view7f0903bb = null;
        view7f0903a4.setOnClickListener(null);
        view7f0903a4 = null;
        view7f090096.setOnClickListener(null);
        view7f090096 = null;
        view7f0900b8.setOnClickListener(null);
        view7f0900b8 = null;
    }
}
