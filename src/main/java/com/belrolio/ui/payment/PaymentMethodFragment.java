package com.belrolio.ui.payment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.db.OptionHelper;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.db.ToppingHelper;
import com.belrolio.data.eventmessage.CreditCardMessage;
import com.belrolio.data.eventmessage.PaymentMessage;
import com.belrolio.data.model.ErrorResponse;
import com.belrolio.data.model.ItemDeliveryPlace;
import com.belrolio.data.model.ItemPayment;
import com.belrolio.data.model.ModelCart;
import com.belrolio.data.model.ModelCoupon;
import com.belrolio.data.model.ModelCreditCard;
import com.belrolio.data.model.ModelReceipt;
import com.belrolio.data.model.ModelShop;
import com.belrolio.data.model.ModelSiteInfo;
import com.belrolio.data.model.PaymentMethod;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.listener.APIClientGMOListener;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.brand.BrandImageAdapter;
import com.belrolio.ui.brand.BrandImageThumbAdapter;
import com.belrolio.ui.cart.OrderDateValue;
import com.belrolio.ui.cart.OrderTimeValue;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.ui.custom.LoopingViewPager;
import com.belrolio.ui.custom.ScrollableGridView;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utils.CommonUtils;
import com.belrolio.utils.DateTimeUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.belrolio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment method screen. It shows the cart, the shop and the receive details (drive-through,
 * delivery or in-store), builds the payment method grid from the shop's settings, and hands the
 * chosen method and receipt to the next screen through sticky events.
 */
public class PaymentMethodFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rcv_list_payment_detail)
    RecyclerView rcvListPaymentDetail;
    @BindView(R.id.grid_list_payment_method)
    ScrollableGridView gridListPaymentMethod;

    @BindView(R.id.txt_brand)
    TextView tvBrandName;
    @BindView(R.id.txt_shop)
    TextView tvShopName;

    @BindView(R.id.image_brand)
    ImageView imgBrand;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_in_holiday)
    TextView tvInHoliday;
    @BindView(R.id.tv_pre_order)
    TextView tvPreOrder;
    @BindView(R.id.tv_time_make_order)
    TextView tvTimeorder;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    @BindView(R.id.ll_type_driver)
    LinearLayout llTypeDriver;
    @BindView(R.id.tv_vehicle_number)
    TextView tvVehicleNumber;
    @BindView(R.id.tv_vehicle_type)
    TextView tvVehicleType;
    @BindView(R.id.tv_vehicle_color)
    TextView tvVehicleColor;
    @BindView(R.id.txt_drive_through_text)
    TextView txtDriveThroughText;
    @BindView(R.id.btn_show_drive_through_image)
    Button btnShowDriveThroughImage;
    @BindView(R.id.ll_coupon_driver)
    LinearLayout llCouponDriver;
    @BindView(R.id.tv_coupon_driver)
    TextView tvCouponDriver;

    @BindView(R.id.ll_type_delivery)
    LinearLayout llTypeDelivery;
    @BindView(R.id.tv_delivery_method)
    TextView tvDeliveryMethod;
    @BindView(R.id.tv_delivery_contact)
    TextView tvDeliveryContact;
    @BindView(R.id.tv_delivery_name)
    TextView tvDeliveryName;
    @BindView(R.id.tv_delivery_phone)
    TextView tvDeliveryPhone;
    @BindView(R.id.tv_delivery_address)
    TextView tvDeliveryAddress;
    @BindView(R.id.txt_delivery_attention_text)
    TextView txtDeliveryAttentionText;
    @BindView(R.id.ll_coupon_delivery)
    LinearLayout llCouponDelivery;
    @BindView(R.id.tv_coupon_delivery)
    TextView tvCouponDelivery;

    @BindView(R.id.ll_receiver_selected)
    LinearLayout llReceiverSelected;
    @BindView(R.id.tv_receiver_selected)
    TextView tvReceiverSelected;
    @BindView(R.id.tv_datetime_selected_label)
    TextView tvDatetimeSelectedLabel;
    @BindView(R.id.tv_total_pay)
    TextView tvTotalPay;
    @BindView(R.id.tv_delivery_price_tax_included)
    TextView tvDeliveryPriceTaxIncluded;

    @BindView(R.id.rdb_group)
    RadioGroup rdbGroup;
    @BindView(R.id.ll_receipt)
    LinearLayout llReceipt;
    @BindView(R.id.txt_receipt_name)
    InputTextWithHeader txtReceiptName;
    @BindView(R.id.txt_receipt_content)
    InputTextWithHeader txtReceiptContent;

    public static final String TEXT_CLICK_LAW = "こちら";
    private static final String EMAIL_SUPPORT = "support@shop.example";

    private ModelCart cart = new ModelCart();
    private ModelShop shop;
    private ItemPayment itemPayment;
    private ItemDeliveryPlace itemDeliveryPlace;
    private OptionHelper optionHelper;
    private ToppingHelper toppingHelper;
    private ProductHelper productHelper;
    private ErrorResponse modelError = null;
    private ModelReceipt receipt = new ModelReceipt("", "");
    private boolean isLoaded = false;

    /* drive-through image dialog */
    private Dialog dialogShowImage;
    private RelativeLayout btnDialogShowImageCancel;
    private Button btnDialogShowImageClose;
    private Button btnImgPrevious;
    private Button btnImgForward;
    private TextView txtImgIndicator;
    private ArrayList<String> listImage;
    private LoopingViewPager viewPagerImg;
    private BrandImageAdapter adapterImg;
    private BrandImageThumbAdapter adapterThumb;
    private RecyclerView rcvThumbImg;

    public PaymentMethodFragment() {
    }

    public static PaymentMethodFragment newInstance() {
        PaymentMethodFragment fragment = new PaymentMethodFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_payment_method;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    protected void initOnCreateView() {
        // isLoaded keeps the receipt defaults (user name and default proviso) from overwriting
        // what the user typed when the view is rebuilt, for example on returning from the back
        // stack. onResume writes the stored receipt back into the fields.
        if (!isLoaded) {
            receipt = new ModelReceipt(((BelroLioApplication) getActivity().getApplication()).getmUser().getName(), getString(R.string.txt_default_proviso));
        }
        isLoaded = true;
        productHelper = new ProductHelper(mContext);
        optionHelper = new OptionHelper(mContext);
        toppingHelper = new ToppingHelper(mContext);

        shop = gson.fromJson(SharedPrefUtils.getShopCart(mContext), ModelShop.class);
        itemPayment = gson.fromJson(SharedPrefUtils.getLocalInforPayment(mContext), ItemPayment.class);
        itemDeliveryPlace = gson.fromJson(SharedPrefUtils.getLocalDeliveryPlace(mContext), ItemDeliveryPlace.class);

        // Each product's options and toppings are loaded from their own tables by table_product_id
        // before the cart is used. This must happen before the total is calculated.
        ArrayList<ProductDetail> listProductDetail = productHelper.getList();
        for (ProductDetail p : listProductDetail) {
            p.setOptions(optionHelper.getListByTableProductId(p.getTable_product_id()));
            p.setToppingList(toppingHelper.getListByTableProductId(p.getTable_product_id()));
        }
        cart.setData(listProductDetail);
        // The coupon is stored as a JSON string, and an empty string means no coupon is applied.
        if (!SharedPrefUtils.getCouponItem(requireActivity()).isEmpty()) {
            cart.setCoupon(gson.fromJson(SharedPrefUtils.getCouponItem(requireActivity()), ModelCoupon.class));
        }

        // The payment method grid is built only in this request's callbacks. Until it answers, the
        // grid is empty. Success, error and parse failure all build it, with the card tile locked
        // only when the lock flag is "1".
        callAPIGetLog();
        initListPaymentDetail();
        // The total is cast to int, which truncates, so 1399.6 is shown as 1,399.
        tvTotalPay.setText(StringUtils.generateSpanTextByStyle(mContext, mContext.getResources().getString(R.string.txt_yen_unit), R.style.TextStyleNotoBold_24_nopadding_red,
                StringUtils.addCommaSeparator((int) caculaterTotalPay()), R.style.TextStyleNotoBold_24_nopadding_red,
                " " + mContext.getResources().getString(R.string.txt_tax_include), R.style.TextStyleNotoBold_12_nopadding_red), TextView.BufferType.SPANNABLE);

        //set brand info
        if (shop != null && shop.getBrand() != null) {
            Glide.with(mContext)
                    .load(shop.getBrand().getLogoImageUrl())
                    .placeholder(R.drawable.no_image_placeholder_logo)
                    .into(imgBrand);
            tvBrandName.setText(shop.getBrand().getName());
            tvOpenTime.setText(DateTimeUtils.getOpenTime(shop));

            // The weekly holiday is checked before specific holiday dates. Either one shows both
            // the holiday and pre-order labels. On other days, pre-order shows only outside
            // opening hours.
            if (shop.getHolidayWeek() != null && DateTimeUtils.isInWeekHoliday(Calendar.getInstance(), shop.getHolidayWeek())) {
                tvInHoliday.setVisibility(View.VISIBLE);
                tvPreOrder.setVisibility(View.VISIBLE);
            } else if (shop.getHoliday() != null && DateTimeUtils.isInHoliday(Calendar.getInstance(), shop.getHoliday(), true)) {
                tvInHoliday.setVisibility(View.VISIBLE);
                tvPreOrder.setVisibility(View.VISIBLE);
            } else {
                tvInHoliday.setVisibility(View.GONE);
                if (DateTimeUtils.isOpenTime(shop)) {
                    tvPreOrder.setVisibility(View.GONE);
                } else {
                    tvPreOrder.setVisibility(View.VISIBLE);
                }
            }

            // The distance in km is appended only when it is positive.
            if (shop.getDistance() > 0) {
                tvShopName.setText(shop.getName() + " (" + StringUtils.getValueKM(shop.getDistance()) + ")");
            } else {
                tvShopName.setText(shop.getName());
            }
        }


        // Receive type 2 is delivery. It reads the delivery date/time preferences and adds the
        // delivery fee line. Other types read the pickup date/time.
        if (itemPayment.getReceive_type() == 2) {
            OrderDateValue date = gson.fromJson(SharedPrefUtils.getOrderDateDelivery(mContext), OrderDateValue.class);
            OrderTimeValue time = gson.fromJson(SharedPrefUtils.getOrderTimeDelivery(mContext), OrderTimeValue.class);
            // The date and time are separated by an ideographic space (U+3000).
            String timeOrder = date.getValueDisplay() + "\u3000";
            // A positive afterMinute shows a time that many minutes after now. Otherwise the
            // stored display text is shown.
            if (time.getAfterMinute() > 0) {
                timeOrder += DateTimeUtils.getTimeAfterMinute(time.getAfterMinute());
            } else {
                timeOrder += time.getValueDisplay().trim();
            }
            tvTimeorder.setText(timeOrder);

            // The fee string must be numeric; otherwise parseDouble throws NumberFormatException.
            // The int cast drops any fraction.
            double price = Double.parseDouble(itemPayment.getItemZipcode().getDeliveryArea().getDelivery_price_tax_included());
            tvDeliveryPriceTaxIncluded.setVisibility(View.VISIBLE);
            tvDeliveryPriceTaxIncluded.setText(String.format(getString(R.string.str_delivery_price_tax_included),
                    StringUtils.addCommaSeparator((int) price)));

        } else {
            OrderDateValue date = gson.fromJson(SharedPrefUtils.getOrderDate(mContext), OrderDateValue.class);
            OrderTimeValue time = gson.fromJson(SharedPrefUtils.getOrderTime(mContext), OrderTimeValue.class);
            String timeOrder = date.getValueDisplay() + "\u3000";
            if (time.getAfterMinute() > 0) {
                timeOrder += DateTimeUtils.getTimeAfterMinute(time.getAfterMinute());
            } else {
                timeOrder += time.getValueDisplay().trim();
            }
            tvTimeorder.setText(timeOrder);
            tvDeliveryPriceTaxIncluded.setVisibility(View.GONE);
        }

        rdbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The receipt section is visible only while "receipt" is checked. That visibility
                // decides whether the receipt is validated on payment.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rdb_do_not_receipt:
                        llReceipt.setVisibility(View.GONE);
                        break;
                    case R.id.rdb_receipt:
                        llReceipt.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Receive type 1 is drive-through and 2 is delivery. Any other value is treated as
        // in-store pickup, which hides both the vehicle and delivery blocks.
        if (itemPayment.getReceive_type() == 1) {
            tvReceiverSelected.setText(getString(R.string.txt_receiver_drive_through));
            tvDatetimeSelectedLabel.setText(R.string.txt_datetime_selected);
            llTypeDriver.setVisibility(View.VISIBLE);
            llTypeDelivery.setVisibility(View.GONE);
            tvVehicleNumber.setText(itemPayment.getVehicleNumber());
            tvVehicleType.setText(getString(CommonUtils.getVehicleTypeName(itemPayment.getVehicleType().getIdType())));
            tvVehicleColor.setBackgroundResource(CommonUtils.getVehicleColor(itemPayment.getVehicleColor().getIdType()));
            txtDriveThroughText.setText(shop.getDrive_through_text());

            //Coupon
            if (cart.getCoupon() != null) {
                llCouponDriver.setVisibility(View.VISIBLE);
                // Flag "1" shows a fixed tax-excluded amount and "2" shows a percentage rate. Any
                // other flag leaves the coupon row visible with its text unchanged. The int cast
                // turns "10.5" into 10.
                if (cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("1")) {
                    double price = Double.parseDouble(cart.getCoupon().getDiscount_price_tax_excluded());
                    tvCouponDriver.setText(String.format(getString(R.string.txt_coupon_price), StringUtils.addCommaSeparator((int) price)));
                } else if (cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("2")) {
                    double price = Double.parseDouble(cart.getCoupon().getDiscount_rate());
                    tvCouponDriver.setText(String.format(getString(R.string.txt_coupon_percent), StringUtils.addCommaSeparator((int) price)));
                }
            }

        } else if (itemPayment.getReceive_type() == 2) {
            tvReceiverSelected.setText(getString(R.string.txt_receiver_delivery));
            tvDatetimeSelectedLabel.setText(R.string.txt_title_delivery_time);
            llTypeDriver.setVisibility(View.GONE);
            llTypeDelivery.setVisibility(View.VISIBLE);

            tvDeliveryMethod.setText(itemDeliveryPlace.getName());
            tvDeliveryContact.setText(itemPayment.getDeliveryContact());
            tvDeliveryName.setText(itemPayment.getDeliveryName());
            tvDeliveryPhone.setText(itemPayment.getDeliveryPhone());
            // The address uses only the first postcode entry, so the postcode list must be
            // non-empty. The zipcode and the room number are placed on separate lines from the
            // town.
            tvDeliveryAddress.setText(itemPayment.getDeliveryZipcode() + "\n" + itemPayment.getItemZipcode().getPostCode().get(0).getPref()
                    + itemPayment.getItemZipcode().getPostCode().get(0).getCity()
                    + itemPayment.getItemZipcode().getPostCode().get(0).getTown() + "\n" + itemPayment.getDeliveryAddress()
                    + "\u3000" + itemPayment.getDeliveryAddressRoom());

            txtDeliveryAttentionText.setText(shop.getDelivery_attention_text());

            //Coupon
            if (cart.getCoupon() != null) {
                llCouponDelivery.setVisibility(View.VISIBLE);
                if (cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("1")) {
                    double price = Double.parseDouble(cart.getCoupon().getDiscount_price_tax_excluded());
                    tvCouponDelivery.setText(String.format(getString(R.string.txt_coupon_price), StringUtils.addCommaSeparator((int) price)));
                } else if (cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("2")) {
                    double price = Double.parseDouble(cart.getCoupon().getDiscount_rate());
                    tvCouponDelivery.setText(String.format(getString(R.string.txt_coupon_percent), StringUtils.addCommaSeparator((int) price)));
                }
            }
        } else {
            tvReceiverSelected.setText(getString(R.string.txt_receiver_store));
            tvDatetimeSelectedLabel.setText(R.string.txt_datetime_selected);
            llTypeDriver.setVisibility(View.GONE);
            llTypeDelivery.setVisibility(View.GONE);

            //Coupon
            if (cart.getCoupon() != null) {
                llCoupon.setVisibility(View.VISIBLE);
                if (cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("1")) {
                    double price = Double.parseDouble(cart.getCoupon().getDiscount_price_tax_excluded());
                    tvCoupon.setText(String.format(getString(R.string.txt_coupon_price), StringUtils.addCommaSeparator((int) price)));
                } else if (cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("2")) {
                    double price = Double.parseDouble(cart.getCoupon().getDiscount_rate());
                    tvCoupon.setText(String.format(getString(R.string.txt_coupon_percent), StringUtils.addCommaSeparator((int) price)));
                }
            }
        }

        //show drive thru image
        if (itemPayment.getReceive_type() == 1
                && shop.getALlDriveThroughImageUrl().size() > 0) {
            btnShowDriveThroughImage.setVisibility(View.VISIBLE);
            btnShowDriveThroughImage.setOnClickListener(this);
        } else {
            btnShowDriveThroughImage.setVisibility(View.GONE);
        }
    }

    /**
     * Total = sum of product totals + delivery fee (receive type 2 only) - coupon discount. For
     * example, 1200 + 300 - 100 = 1400.
     */
    private double caculaterTotalPay() {
        double totalPay = 0d;
        for (ProductDetail item : cart.getData()) {
            totalPay += item.getTotalPayProduct();
        }
        // Delivery
        if (itemPayment.getReceive_type() == 2) {
            totalPay = totalPay + Double.parseDouble(itemPayment.getItemZipcode().getDeliveryArea().getDelivery_price_tax_included());
        }
        // Coupon
        if (cart.getCoupon() != null) {
            totalPay = totalPay - cart.getCoupon().getDiscountPrice();
        }
        return totalPay;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NoMenuActivity) mContext).settvTitle(R.string.txt_title_payment_method);
        txtReceiptName.setText(receipt.getReceipt_sheet_name());
        txtReceiptContent.setText(receipt.getReceipt_sheet_content());

    }

    private void initListPaymentMethod(boolean creditLock) {
        // A page left before the log reply has no view; a new view asks again.
        if (getView() == null) return;
        List<PaymentMethod> listPaymentMethod = new ArrayList<>();

        // Tiles are always added in the order card, in-store, PayPay, LINE Pay, not in id order.
        // For delivery and drive-through, a method is included when its digit appears anywhere in
        // the shop's method string, so "1,4" gives card, then PayPay.
        if (itemPayment.getReceive_type() == 2) {
            //1: creditcard, 2:linepay, 3: no condition, 4: paypay
            if (shop.getDelivery_paymethod().contains("1")) {
                listPaymentMethod.add(new PaymentMethod(1, R.drawable.ic_payment_card,
                        getString(R.string.payment_card), creditLock));
            }

            if (shop.getDelivery_paymethod().contains("3")) {
                listPaymentMethod.add(new PaymentMethod(3, R.drawable.ic_payment_in_store,
                        getString(R.string.payment_in_store)));
            }

            if (shop.getDelivery_paymethod().contains("4")) {
                listPaymentMethod.add(new PaymentMethod(4, R.drawable.ic_payment_paypay,
                        getString(R.string.payment_paypay)));
            }

            if (shop.getDelivery_paymethod().contains("2")) {
                listPaymentMethod.add(new PaymentMethod(2, R.drawable.ic_payment_line,
                        getString(R.string.payment_line)));
            }

        } else if (itemPayment.getReceive_type() == 1) {
            //1: creditcard, 2:linepay, 3: no condition, 4: paypay
            if (shop.getDrive_through_paymethod().contains("1")) {
                listPaymentMethod.add(new PaymentMethod(1, R.drawable.ic_payment_card,
                        getString(R.string.payment_card), creditLock));
            }

            if (shop.getDrive_through_paymethod().contains("3")) {
                listPaymentMethod.add(new PaymentMethod(3, R.drawable.ic_payment_in_store,
                        getString(R.string.payment_in_store)));
            }

            if (shop.getDrive_through_paymethod().contains("4")) {
                listPaymentMethod.add(new PaymentMethod(4, R.drawable.ic_payment_paypay,
                        getString(R.string.payment_paypay)));
            }

            if (shop.getDrive_through_paymethod().contains("2")) {
                listPaymentMethod.add(new PaymentMethod(2, R.drawable.ic_payment_line,
                        getString(R.string.payment_line)));
            }

        } else {
            //creditFlag
            if (shop.getCreditFlag().equalsIgnoreCase("1")) {
                listPaymentMethod.add(new PaymentMethod(1, R.drawable.ic_payment_card,
                        getString(R.string.payment_card), creditLock));
            }

            if (shop.getShoppayFlag().equalsIgnoreCase("1")) {
                listPaymentMethod.add(new PaymentMethod(3, R.drawable.ic_payment_in_store,
                        getString(R.string.payment_in_store)));
            }

            if (shop.getPaypayFlag().equalsIgnoreCase("1")) {
                listPaymentMethod.add(new PaymentMethod(4, R.drawable.ic_payment_paypay,
                        getString(R.string.payment_paypay)));
            }

            if (shop.getLinepayFlag().equalsIgnoreCase("1")) {
                listPaymentMethod.add(new PaymentMethod(2, R.drawable.ic_payment_line,
                        getString(R.string.payment_line)));
            }
        }

        PaymentMethodGridAdapter adapter = new PaymentMethodGridAdapter(mContext, listPaymentMethod);
        adapter.setOnClickItem(onClickItemListenter);
        gridListPaymentMethod.setAdapter(adapter);
    }

    private OnClickItem<PaymentMethod> onClickItemListenter = new OnClickItem<PaymentMethod>() {
        @Override
        public void onClickItem(PaymentMethod data, int position) {
            // A card tile flagged as an error card does not start payment. It opens a mail
            // composer to support, with the user ID in the subject.
            if (data.getId() == 1 && data.isErrorCard()) {
                String[] TO = {EMAIL_SUPPORT};
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.txt_email_title), "" +
                        ((BelroLioApplication) getActivity().getApplication()).getmUser().getId()));
                emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_email_body));
                // Without an app that handles mailto:, an alert is shown instead of startActivity,
                // which would otherwise fail.
                if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(emailIntent);
                } else {
                    DialogUtils.showAlertInfo(mContext, 0, R.string.txt_email_error_app, false, null);
                }
                return;
            }
            // The typed receipt is stored before validation, so the text survives a failed
            // validation or navigating away. onResume restores it.
            receipt = new ModelReceipt(txtReceiptName.getText().toString().trim(), txtReceiptContent.getText().toString().trim());
            // The receipt fields are checked only while the receipt section is visible, which the
            // radio listener controls. Otherwise an empty receipt is sent.
            if (llReceipt.getVisibility() == View.VISIBLE) {
                if (txtReceiptName.getText().toString().trim().isEmpty()) {
                    DialogUtils.showAlertInfo(mContext, 0, R.string.message_validate_receipt_sheet_name, null);
                } else if (txtReceiptContent.getText().toString().trim().isEmpty()) {
                    DialogUtils.showAlertInfo(mContext, 0, R.string.message_validate_receipt_sheet_content, null);
                } else {
                    doClickPayment(data, new ModelReceipt(txtReceiptName.getText().toString().trim(), txtReceiptContent.getText().toString().trim()));
                }
            } else {
                doClickPayment(data, new ModelReceipt("", ""));
            }
        }
    };

    private void doClickPayment(PaymentMethod data, ModelReceipt receipt) {
        // A card payment (id 1) goes through the member and card lookups first. Ids 2, 3 and 4 go
        // straight to confirmation. Any other id does nothing.
        if (data.getId() == 1) {
            callApiSearchMember(receipt);
        } else if (data.getId() == 2) {
            // The event is posted sticky before the confirm fragment is shown. EventBus keeps a
            // sticky event, so the fragment can receive it when it registers later.
            PaymentMessage message = new PaymentMessage(2, null, receipt);
            // Post Event
            EventBus.getDefault().postSticky(new CustomEvent<>(message));

            showFragmentAddToBackStackWithAnim(R.id.content_fragment, PaymentMethodFragmentConfirm.newInstance());
        } else if (data.getId() == 3) {
            PaymentMessage message = new PaymentMessage(3, null, receipt);
            // Post Event
            EventBus.getDefault().postSticky(new CustomEvent<>(message));

            showFragmentAddToBackStackWithAnim(R.id.content_fragment, PaymentMethodFragmentConfirm.newInstance());

        } else if (data.getId() == 4) {
            PaymentMessage message = new PaymentMessage(4, null, receipt);
            // Post Event
            EventBus.getDefault().postSticky(new CustomEvent<>(message));

            showFragmentAddToBackStackWithAnim(R.id.content_fragment, PaymentMethodFragmentConfirm.newInstance());
        }
    }

    private void initListPaymentDetail() {
        rcvListPaymentDetail.setLayoutManager(new LinearLayoutManager(mContext));
        rcvListPaymentDetail.setHasFixedSize(true);
        PaymentMethodAdapter adapter = new PaymentMethodAdapter(mContext, cart.getData());
        rcvListPaymentDetail.setAdapter(adapter);
    }

    private void callApiSearchMember(ModelReceipt receiptData) {
        // A fragment with no context skips the request entirely, and no progress dialog is shown.
        if (mContext == null) return;

        JSONObject params = new JSONObject();
        String URL = "https://api.shop.example/v1/api/user/payment/SearchMember";
        try {
            // The shop ID is taken from the first cart item, so the cart must not be empty.
            params.put("shopId", cart.getData().get(0).getShop_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // One progress dialog spans the whole card chain: SearchMember, then getInfoGMO, then
        // SearchCard. The two success paths in the middle keep it open. It closes on every error,
        // on a getInfoGMO parse failure, and when SearchCard finishes.
        showProgressDialog();

        APIClient.getInstance(mContext).makeJsonRequest(1, URL, params, false, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject result) {
                callApiGetSite(receiptData);
            }

            @Override
            public void onError(JSONObject error) {
                dismissProgressDialog();
            }
        });
    }

    private void callApiGetSite(ModelReceipt receiptData) {
        if (mContext == null) return;

        JSONObject params = new JSONObject();
        String URL = "https://api.shop.example/v1/api/user/payment/getInfoGMO";
        try {
            params.put("shopId", cart.getData().get(0).getShop_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIClient.getInstance(mContext).makeJsonRequest(1, URL, params, false, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    String data = result.getString("data");
                    // The site info is saved to preferences here and read back in
                    // callAPIGMOSearchCard. That read depends on this write happening first.
                    SharedPrefUtils.setSiteInfo(mContext, data);
                    callAPIGMOSearchCard(receiptData);
                } catch (Exception ex) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(JSONObject error) {
                dismissProgressDialog();
            }
        });
    }

    private void callAPIGMOSearchCard(ModelReceipt receiptData) {
        if (mContext == null) return;

        // The site ID, site pass and API domain all come from the getInfoGMO response stored just
        // before this call.
        ModelSiteInfo info = gson.fromJson(SharedPrefUtils.getSiteInfo(mContext), ModelSiteInfo.class);

        Map<String, String> params = new HashMap<>();
        params.put("SiteID", info.getSiteID());
        params.put("SitePass", info.getSitePass());
        params.put("MemberID", String.valueOf(((BelroLioApplication) getActivity().getApplication()).getmUser().getId()));
        params.put("SeqMode", "0");

        String URL = String.format("https://%s/payment/SearchCard.idPass", info.getGmo_api_domain());
        APIClient.getInstance(mContext).makeRequestWithCallBackGMO(1, URL, params, false, true, false, new APIClientGMOListener() {
            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                //CardSeq,CardNo,Expire,HolderName,Brand

                List<ModelCreditCard> listCard = new ArrayList<>();
                String[] params = result.toString().split("&");
                String[] CardSeq = null;
                String[] CardNo = null;
                String[] Expire = null;
                String[] HolderName = null;
                String[] Brand = null;
                // The response is a set of key=value pairs joined by "&", and each value is a
                // "|"-separated list. Position i in every list describes the same card, so
                // "CardSeq=0|1&CardNo=A|B&..." yields two cards.
                for (String item : params) {
                    if (item.startsWith("CardSeq")) {
                        String str = item.split("=")[1];
                        CardSeq = str.trim().split("\\|");
                    } else if (item.startsWith("CardNo")) {
                        String str = item.split("=")[1];
                        CardNo = str.trim().split("\\|");
                    } else if (item.startsWith("Expire")) {
                        String str = item.split("=")[1];
                        Expire = str.trim().split("\\|");
                    } else if (item.startsWith("HolderName")) {
                        String str = item.split("=", 2)[1];
                        HolderName = str.trim().split("\\|", -1);
                    } else if (item.startsWith("Brand")) {
                        String str = item.split("=", 2)[1];
                        Brand = str.trim().split("\\|", -1);
                    }

                }
                // CardSeq sets the card count, and CardNo, HolderName and Expire must have at
                // least as many entries. Brand is optional; when it is absent, each card gets an
                // empty brand.
                for (int i = 0; i < CardSeq.length; i++) {
                    if (Brand != null && Brand.length > 0) {
                        listCard.add(new ModelCreditCard(CardSeq[i], CardNo[i], HolderName[i], Expire[i], Brand[i]));
                    } else {
                        listCard.add(new ModelCreditCard(CardSeq[i], CardNo[i], HolderName[i], Expire[i], ""));
                    }
                }

                // With no stored cards, the user goes to card entry (CreditCardMessage(true))
                // instead of the card list. The receipt is carried along in both cases.
                if (listCard.size() > 0) {
                    CreditCardMessage message = new CreditCardMessage(listCard, receiptData);
                    // Post Event
                    EventBus.getDefault().postSticky(new CustomEvent<>(message));
                    showFragmentAddToBackStackWithAnim(R.id.content_fragment, CreditCardListFragment.newInstance());
                } else {
                    CreditCardMessage message = new CreditCardMessage(true);
                    message.setReceipt(receiptData);
                    // Post Event
                    EventBus.getDefault().postSticky(new CustomEvent<>(message));
                    showFragmentAddToBackStackWithAnim(R.id.content_fragment, CreditCardFragment.newInstance());
                }
            }

            @Override
            public void onError(String errorString) {
                dismissProgressDialog();
                // Only this error code leads to the new-card entry screen. Any other error just
                // closes the progress dialog and leaves the user on this screen.
                if (errorString.contains("E01240002")) {
                    CreditCardMessage message = new CreditCardMessage(true);
                    message.setReceipt(receiptData);
                    // Post Event
                    EventBus.getDefault().postSticky(new CustomEvent<>(message));

                    showFragmentAddToBackStackWithAnim(R.id.content_fragment, CreditCardFragment.newInstance());
                }
            }
        });
    }

    private void callAPIGetLog() {
        if (mContext == null) return;

        String URL = "https://api.shop.example/v1/api/user/payment/getLogs";

        APIClient.getInstance(mContext).makeJsonRequest(0, URL, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    modelError = gson.fromJson(result.getString("data"), ErrorResponse.class);
                    ((BelroLioApplication) getActivity().getApplication()).setModelError(modelError);
                    if (modelError.getCreditLockFlag() != null &&
                            modelError.getCreditLockFlag().equalsIgnoreCase("1")) {
                        initListPaymentMethod(true);
                    } else {
                        initListPaymentMethod(false);
                    }
                } catch (Exception ex) {
                    // Any failure reading the log response still builds the grid, with the card
                    // tile unlocked.
                    initListPaymentMethod(false);
                }
            }

            @Override
            public void onError(JSONObject error) {
                initListPaymentMethod(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_show_drive_through_image:
                showDialogDriveThroughImage();
                break;
        }
    }

    /**
     * The pager gets a copy of the image list rotated left by one, so [a, b, c] becomes [b, c, a]
     * and a single image stays [a]. The thumbnail strip and the indicator use the unrotated
     * listImage. Both lists have the same length, so editIndex gives the same position for either.
     * listImage.get(0) requires at least one image; the button that opens this dialog is shown
     * only when the shop has one.
     */
    private void showDialogDriveThroughImage() {
        listImage = shop.getALlDriveThroughImageUrl();
        String firstImage = listImage.get(0);
        ArrayList<String> PrImgs = new ArrayList<>();
        PrImgs.addAll(listImage);
        PrImgs.add(firstImage);
        PrImgs.remove(0);

        dialogShowImage = DialogUtils.create(mContext, R.layout.dialog_drive_image);
        // Back and outside taps do not close the dialog; only the two cancel buttons below do.
        dialogShowImage.setCancelable(false);

        btnDialogShowImageCancel = dialogShowImage.findViewById(R.id.ic_cancel);
        btnDialogShowImageClose = dialogShowImage.findViewById(R.id.btn_cancel);
        btnImgPrevious = dialogShowImage.findViewById(R.id.btn_ic_previous);
        btnImgForward = dialogShowImage.findViewById(R.id.btn_ic_forward);
        txtImgIndicator = dialogShowImage.findViewById(R.id.txt_num_indicator);
        viewPagerImg = dialogShowImage.findViewById(R.id.vp_image);
        rcvThumbImg = dialogShowImage.findViewById(R.id.rcv_thumb_img);

        adapterImg = new BrandImageAdapter(getActivity(), PrImgs, true, null);
        viewPagerImg.setAdapter(adapterImg);
        updateIndicator();

        viewPagerImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateIndicator();
                adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), PrImgs.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        adapterThumb = new BrandImageThumbAdapter(mContext, listImage);
        adapterThumb.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(Object data, int position) {
                viewPagerImg.setCurrentItem(position);
                updateIndicator();
            }
        });
        viewPagerImg.setCurrentItem(0);
        adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), listImage.size()));

        rcvThumbImg.setLayoutManager(linearLayoutManager);
        rcvThumbImg.setAdapter(adapterThumb);

        // Arrows, thumbnails and the counter are made visible only for two or more images.
        // Otherwise they keep the visibility set in the layout.
        if (listImage.size() > 1) {
            btnImgPrevious.setVisibility(View.VISIBLE);
            btnImgForward.setVisibility(View.VISIBLE);
            rcvThumbImg.setVisibility(View.VISIBLE);
            txtImgIndicator.setVisibility(View.VISIBLE);
        }

        btnImgPrevious.setOnClickListener(view -> {
            // arrowScroll moves one page. The counter and thumbnail highlight are refreshed right
            // after so they match the new page.
            viewPagerImg.arrowScroll(View.FOCUS_LEFT);
            updateIndicator();
            adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), listImage.size()));
        });
        btnImgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPagerImg.arrowScroll(View.FOCUS_RIGHT);
                updateIndicator();
                adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), listImage.size()));
            }
        });

        btnDialogShowImageCancel.setOnClickListener(view -> dialogShowImage.dismiss());
        btnDialogShowImageClose.setOnClickListener(view -> dialogShowImage.dismiss());

        dialogShowImage.show();
    }

    private void updateIndicator() {
        // The page index is shown as 1-based, for example position 1 of 3 images reads "2/3".
        txtImgIndicator.setText((editIndex(viewPagerImg.getCurrentItem(), listImage.size()) + 1) + "/" + listImage.size());
    }

    /**
     * Wraps a pager position into the range 0..size-1. For example, index 4 with size 3 gives 1. A
     * size of 0 throws ArithmeticException, so callers must pass a non-empty list.
     */
    public int editIndex(int index, int size) {
        return index % size;
    }
}
