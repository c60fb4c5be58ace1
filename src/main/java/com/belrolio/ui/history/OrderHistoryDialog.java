/*
 * Builds a full-width dialog with no title bar that summarizes one past order held in an
 * ItemCartServer: brand name and logo, shop name, expected delivery time, receipt number, a
 * customer line and the payment method. The constructor stores the order before calling init,
 * because init reads it at once to fill every view. The close icon and the action button both just
 * dismiss the dialog.
 */
package com.belrolio.ui.history;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.model.ItemCartServer;
import com.belrolio.utils.DateTimeUtils;

public class OrderHistoryDialog extends Dialog {
    /**
     * Order being shown; it must be assigned before init runs, since init reads it straight away.
     */
    private ItemCartServer data;
    // ui
    private TextView mBrand, mShop, mTimeOrder, mOrderId, mOrderCustomer, mTxtPayInStore, mPaymentMethod;
    private Button btnDialog;
    private ImageView imgClose, mImgBrand;
    /**
     * Assigned only after init returns, so it is still null while the views are being filled.
     */
    private Location mLastLocation = null;
    /**
     * Kept by init for the string lookup, the Activity cast and the Glide call below.
     */
    private Context mContext;

    /**
     * temp must be non-null, since init reads its payment method, shop and brand straight away.
     * context must be an Activity whose application is BelroLioApplication, or the customer-name
     * line throws ClassCastException.
     */
    public OrderHistoryDialog(Context context, ItemCartServer temp, Location _mLastLocation) {
        super(context, R.style.Theme_Dialog);

        // Window features must be requested before content is set, which is why this comes before
        // the setContentView call inside init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        data = temp;
        init(context);

        mLastLocation = _mLastLocation;
    }

    private void init(Context context) {
        this.mContext = context;
        // Uses the platform's default dialog animation for showing and dismissing.
        getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_order_history);
        // Applied after setContentView, so the dialog spans the screen width and is only as tall
        // as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mBrand = findViewById(R.id.txt_brand);
        mShop = findViewById(R.id.txt_shop);
        mTimeOrder = findViewById(R.id.tv_time_make_order);
        mOrderId = findViewById(R.id.txt_order_id);
        mOrderCustomer = findViewById(R.id.txt_order_customer);
        mTxtPayInStore = findViewById(R.id.txt_pay_in_store_requite);
        mPaymentMethod = findViewById(R.id.tv_payment_method);
        // payment methods: 1 = card, 2 = LINE, 3 = pay in store
        if(data.getPayment_method() == 3){
            mTxtPayInStore.setVisibility(View.VISIBLE);
        } else {
            mTxtPayInStore.setVisibility(View.GONE);
        }
        // A value other than 1, 2 or 3 leaves the payment label with whatever text the layout
        // gives it.
        if(data.getPayment_method() == 1){
            mPaymentMethod.setText(R.string.payment_card);
        }else if(data.getPayment_method() == 2){
            mPaymentMethod.setText(R.string.payment_line);
        }else if(data.getPayment_method() == 3){
            mPaymentMethod.setText(R.string.payment_in_store);
        }

        imgClose = findViewById(R.id.img_close);
        mImgBrand = findViewById(R.id.image_brand);
        btnDialog = findViewById(R.id.btn_dialog);
        // Throws NullPointerException if the order has no shop or the shop has no brand; the logo
        // load below makes the same assumption.
        mBrand.setText(data.getShop().getBrand().getName());
        mTimeOrder.setText(DateTimeUtils.getLocalTimeFormUTC_JP(data.getDelivery_expectation_datetime()));
        String shopName = data.getShop().getName();
        mShop.setText(shopName);
        // Concatenating with an empty string makes this the CharSequence overload of setText; an
        // int passed directly would be treated as a string resource id.
        mOrderId.setText(data.getReceipt_number()+"");
        // Fills the txt_order_customer format with the name of the user held by
        // BelroLioApplication, which relies on the Activity cast described on the constructor.
        mOrderCustomer.setText(String.format(mContext.getString(R.string.txt_order_customer), ((BelroLioApplication) ((Activity) mContext).getApplication()).getmUser().getName()));

        // Glide loads the logo asynchronously and shows the placeholder while the image loads.
        Glide.with(mContext)
                .load(data.getShop().getBrand().getLogoImageUrl())
                .placeholder(R.drawable.no_image_placeholder_logo)
                .into(mImgBrand);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnClickListener {
        void onClickOK();
    }
}
