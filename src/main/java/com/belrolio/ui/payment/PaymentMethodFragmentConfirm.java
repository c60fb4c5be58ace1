package com.belrolio.ui.payment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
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
import com.belrolio.data.eventmessage.CompleteMessage;
import com.belrolio.data.eventmessage.OrderDoneMessage;
import com.belrolio.data.eventmessage.PaymentMessage;
import com.belrolio.data.eventmessage.WebLineMessage;
import com.belrolio.data.model.ErrorResponse;
import com.belrolio.data.model.ItemDeliveryPlace;
import com.belrolio.data.model.ItemOptionServer;
import com.belrolio.data.model.ItemPayment;
import com.belrolio.data.model.ItemProductServer;
import com.belrolio.data.model.ItemToppingServer;
import com.belrolio.data.model.LineResponse;
import com.belrolio.data.model.ModelCart;
import com.belrolio.data.model.ModelCoupon;
import com.belrolio.data.model.ModelShop;
import com.belrolio.data.model.ModelTopping;
import com.belrolio.data.model.PayPayResponse;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.data.model.ProductDetailOption;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.brand.BrandImageAdapter;
import com.belrolio.ui.brand.BrandImageThumbAdapter;
import com.belrolio.ui.cart.OrderDateValue;
import com.belrolio.ui.cart.OrderTimeValue;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.LoopingViewPager;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utils.CommonUtils;
import com.belrolio.utils.DateTimeUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.belrolio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order confirmation screen. It shows the cart, the receive type and the chosen payment method.
 * Submitting creates the order first and then runs the payment step for that method.
 */
public class PaymentMethodFragmentConfirm extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rcv_list_payment_detail)
    RecyclerView rcvListPaymentDetail;
    @BindView(R.id.txt_receipt_address)
    TextView txtReceiptAddress;
    @BindView(R.id.txt_receipt_content)
    TextView txtReceiptContent;
    @BindView(R.id.ll_receipt)
    LinearLayout llReceipt;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_credit_card)
    LinearLayout llCreditCard;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.tv_card_exp_date)
    TextView tvCardExpDate;
    @BindView(R.id.btn_edit_credit_card)
    Button tvEditCard;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.btn_show_drive_through_image)
    Button btnShowDriveThroughImage;
    @BindView(R.id.ll_paypay)
    LinearLayout llPaypay;
    @BindView(R.id.txt_shop)
    TextView tvShopName;
    @BindView(R.id.btn_edit_line)
    Button tvEditLine;
    @BindView(R.id.ll_pay_in_store)
    LinearLayout llPayInStore;
    @BindView(R.id.btn_edit_paypay)
    Button tvEditPaypay;
    @BindView(R.id.btn_edit_in_store)
    Button tvEditInStore;
    @BindView(R.id.image_brand)
    ImageView imgBrand;
    @BindView(R.id.txt_brand)
    TextView tvBrandName;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_in_holiday)
    TextView tvInHoliday;
    @BindView(R.id.tv_pre_order)
    TextView tvPreOrder;
    @BindView(R.id.tv_total_pay)
    TextView tvTotalPay;
    @BindView(R.id.tv_time_make_order)
    TextView tvTimeorder;
    @BindView(R.id.tv_receiver_selected)
    TextView tvReceiverSelected;
    @BindView(R.id.ll_receiver_selected)
    LinearLayout llReceiverSelected;
    @BindView(R.id.tv_datetime_selected_label)
    TextView tvDatetimeSelectedLabel;
    @BindView(R.id.ll_type_driver)
    LinearLayout llTypeDriver;
    @BindView(R.id.ll_type_delivery)
    LinearLayout llTypeDelivery;
    @BindView(R.id.ll_coupon_driver)
    LinearLayout llCouponDriver;
    private OrderTimeValue timeValue;
    private OrderDateValue dateValue;
    private ArrayList<String> listImage;
    private Dialog dialogShowImage;
    private TextView txtImgIndicator;
    private LoopingViewPager viewPagerImg;
    private RecyclerView rcvThumbImg;
    private BrandImageThumbAdapter adapterThumb;
    private BrandImageAdapter adapterImg;
    private Button btnImgPrevious;
    private Button btnImgForward;
    private RelativeLayout btnDialogShowImageCancel;
    private Button btnDialogShowImageClose;
    private ModelCart cart = new ModelCart();
    private ProductHelper productHelper;
    private OptionHelper optionHelper;
    private ToppingHelper toppingHelper;
    public static final String TEXT_CLICK_LAW = "こちら";
    private int orderID = 0;
    private String timeExpect = "";
    private String receiptNumber = "";
    private String totalPay = "";
    private PaymentMessage message;
    private ItemPayment itemPayment;
    private ModelShop shop;
    private ItemDeliveryPlace itemDeliveryPlace;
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
    @BindView(R.id.ll_coupon_delivery)
    LinearLayout llCouponDelivery;
    @BindView(R.id.txt_drive_through_text)
    TextView txtDriveThroughText;
    @BindView(R.id.txt_delivery_attention_text)
    TextView txtDeliveryAttentionText;
    @BindView(R.id.tv_delivery_price_tax_included)
    TextView tvDeliveryPriceTaxIncluded;
    @BindView(R.id.tv_vehicle_number)
    TextView tvVehicleNumber;
    @BindView(R.id.tv_vehicle_type)
    TextView tvVehicleType;
    @BindView(R.id.tv_vehicle_color)
    TextView tvVehicleColor;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_coupon_driver)
    TextView tvCouponDriver;
    @BindView(R.id.tv_coupon_delivery)
    TextView tvCouponDelivery;
    private ErrorResponse modelError = null;

    public static PaymentMethodFragmentConfirm newInstance() {
        return new PaymentMethodFragmentConfirm();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_payment_method_confirm;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    public int getTitle() {
        return R.string.payment_method;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky PaymentMessage before initOnCreateView runs, which
        // reads message without a null check. onStop unregisters and onStart registers again.
        EventBus.getDefault().register(this);
        // The sticky event is removed once taken, so a recreated page reads the saved copy.
        if (message == null && savedInstanceState != null) {
            message = gson.fromJson(savedInstanceState.getString("payment_message"), PaymentMessage.class);
        }
        ((NoMenuActivity) getActivity()).setCanClickLogo(true);
        modelError = ((BelroLioApplication) getActivity().getApplication()).getModelError();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (message != null) {
            outState.putString("payment_message", gson.toJson(message));
        }
    }

    @Override
    protected void initOnCreateView() {
        shop = gson.fromJson(SharedPrefUtils.getShopCart(mContext), ModelShop.class);
        // Without a stored shop the screen is left unfilled and no listeners are attached.
        if (shop == null) {
            return;
        }
        itemPayment = gson.fromJson(SharedPrefUtils.getLocalInforPayment(mContext), ItemPayment.class);
        itemDeliveryPlace = gson.fromJson(SharedPrefUtils.getLocalDeliveryPlace(mContext), ItemDeliveryPlace.class);

        // Receive type 2 (delivery) reads the delivery date and time keys; every other type reads
        // the pickup keys. itemPayment must be present here, because it is dereferenced before any
        // null check.
        if (itemPayment.getReceive_type() == 2) {
            dateValue = gson.fromJson(SharedPrefUtils.getOrderDateDelivery(mContext), OrderDateValue.class);
            timeValue = gson.fromJson(SharedPrefUtils.getOrderTimeDelivery(mContext), OrderTimeValue.class);
        } else {
            dateValue = gson.fromJson(SharedPrefUtils.getOrderDate(mContext), OrderDateValue.class);
            timeValue = gson.fromJson(SharedPrefUtils.getOrderTime(mContext), OrderTimeValue.class);
        }

        productHelper = new ProductHelper(mContext);
        optionHelper = new OptionHelper(mContext);
        toppingHelper = new ToppingHelper(mContext);

        btnSubmit.setOnClickListener(this);
        tvEditCard.setOnClickListener(this);
        tvEditLine.setOnClickListener(this);
        tvEditInStore.setOnClickListener(this);
        tvEditPaypay.setOnClickListener(this);

        ArrayList<ProductDetail> list = productHelper.getList();
        for (ProductDetail item : list) {
            item.setOptions(optionHelper.getListByTableProductId(item.getTable_product_id()));
            item.setToppingList(toppingHelper.getListByTableProductId(item.getTable_product_id()));
        }

        cart.setData(list);

        if (!SharedPrefUtils.getCouponItem(requireActivity()).isEmpty()) {
            cart.setCoupon(gson.fromJson(SharedPrefUtils.getCouponItem(requireActivity()), ModelCoupon.class));
        }

        initListPaymentDetail();
        // The cast drops any fraction before formatting, e.g. 1234.9 becomes 1234. The same
        // truncated figure is shown here and is later passed to the completion screen.
        totalPay = StringUtils.addCommaSeparator((int) caculaterTotalPay());
        tvTotalPay.setText(
                StringUtils.generateSpanTextByStyle(mContext, mContext.getResources().getString(R.string.txt_yen_unit),
                        R.style.TextStyleNotoBold_24_nopadding_red,
                        StringUtils.addCommaSeparator((int) caculaterTotalPay()),
                        R.style.TextStyleNotoBold_24_nopadding_red,
                        " " + mContext.getResources().getString(R.string.txt_tax_include),
                        R.style.TextStyleNotoBold_12_nopadding_red), TextView.BufferType.SPANNABLE);
        if (shop != null && shop.getBrand() != null) {
            Glide.with(mContext).load(shop.getBrand().getLogoImageUrl())
                    .placeholder(R.drawable.no_image_placeholder_logo)
                    .into(imgBrand);
            tvBrandName.setText(shop.getBrand().getName());
            tvOpenTime.setText(DateTimeUtils.getOpenTime(shop));
            // The weekly holiday is checked first, then the dated holidays. Either case shows the
            // pre-order notice. On other days the notice appears only outside opening hours.
            if (shop.getHolidayWeek() != null && DateTimeUtils.isInWeekHoliday(Calendar.getInstance(),
                    shop.getHolidayWeek())) {
                // 今日が休日
                tvInHoliday.setVisibility(View.VISIBLE);
                tvPreOrder.setVisibility(View.VISIBLE);
            } else if (shop.getHoliday() != null && DateTimeUtils.isInHoliday(Calendar.getInstance(), shop.getHoliday(),
                    true)) {
                // 今日が休日
                tvInHoliday.setVisibility(View.VISIBLE);
                tvPreOrder.setVisibility(View.VISIBLE);
            } else {
                tvInHoliday.setVisibility(View.GONE);
                if (DateTimeUtils.isOpenTime(shop)) {
                    // 現在営業中か判定
                    tvPreOrder.setVisibility(View.GONE);
                } else {
                    tvPreOrder.setVisibility(View.VISIBLE);
                }
            }
            // The distance is appended only when it is positive. A distance of 0 shows the shop
            // name alone.
            if (shop.getDistance() > 0) {
                tvShopName.setText(shop.getName() + " (" + StringUtils.getValueKM(shop.getDistance()) + ")");
            } else {
                tvShopName.setText(shop.getName());
            }
        }

        if (dateValue != null && timeValue != null) {
            String text = dateValue.getValueDisplay() + "　";
            // A positive afterMinute means the time is relative to now and is recomputed each
            // time. Otherwise the fixed slot text is shown after a full-width space.
            if (timeValue.getAfterMinute() > 0) {
                text = text + DateTimeUtils.getTimeAfterMinute(timeValue.getAfterMinute());
            } else {
                text = text + timeValue.getValueDisplay().trim();
            }
            tvTimeorder.setText(text);
        }

        if (!message.getReceipt().getReceipt_sheet_name().isEmpty()) {
            llReceipt.setVisibility(View.VISIBLE);
            txtReceiptAddress.setText(
                    getString(R.string.txt_hint_address) + getString(R.string.text_colon) + message.getReceipt()
                            .getReceipt_sheet_name());
            txtReceiptContent.setText(getString(R.string.txt_hint_proviso) + getString(R.string.text_colon) + message
                    .getReceipt().getReceipt_sheet_content());
        } else {
            llReceipt.setVisibility(View.GONE);
        }

        if (message.getPaymentMethod() == 1) {
            llCreditCard.setVisibility(View.VISIBLE);
            llLine.setVisibility(View.GONE);
            llPaypay.setVisibility(View.GONE);
            llPayInStore.setVisibility(View.GONE);
            int j = 0;
            String cardNumber = message.getCreditCard().getCardNumber();
            String cardNumberFormat = "";
            // Inserts "_" before every fourth digit, e.g. "4111111111111111" becomes
            // "4111_1111_1111_1111".
            for (int i = 0; i < cardNumber.length(); i++) {
                j = i;
                if (j > 0 && j % 4 == 0) {
                    cardNumberFormat = cardNumberFormat + "_" + cardNumber.substring(i, i + 1);
                } else {
                    cardNumberFormat = cardNumberFormat + cardNumber.substring(i, i + 1);
                }
            }
            this.tvCardNumber.setText(cardNumberFormat);
            String cardExpTime = message.getCreditCard().getCardExpTime();
            // The stored expiry is read as YYMM: "20" is prefixed and "/" goes after the second
            // character, e.g. "2512" becomes "2025/12".
            String cardExpDate = "20";
            for (int i = 0; i < cardExpTime.length(); i++) {
                if (i == 2) {
                    cardExpDate = cardExpDate + "/";
                }
                cardExpDate = cardExpDate + cardExpTime.substring(i, i + 1);
            }
            tvCardExpDate.setText(String.format(mContext.getString(R.string.txt_expiration_date), cardExpDate));
        } else if (message.getPaymentMethod() == 2) {
            llCreditCard.setVisibility(View.GONE);
            llLine.setVisibility(View.VISIBLE);
            llPaypay.setVisibility(View.GONE);
            llPayInStore.setVisibility(View.GONE);
        } else if (message.getPaymentMethod() == 4) {
            llCreditCard.setVisibility(View.GONE);
            llLine.setVisibility(View.GONE);
            llPaypay.setVisibility(View.VISIBLE);
            llPayInStore.setVisibility(View.GONE);
        } else if (message.getPaymentMethod() == 3) {
            // Payment in store relabels the submit button as an order button. The other methods
            // keep the layout's label.
            btnSubmit.setText(getString(R.string.txt_order));
            llCreditCard.setVisibility(View.GONE);
            llLine.setVisibility(View.GONE);
            llPaypay.setVisibility(View.GONE);
            llPayInStore.setVisibility(View.VISIBLE);
        }

        if (itemPayment.getReceive_type() == 1) {
            // 受取フラグ:受取タイプ ( 1: ドライブスルー)
            tvReceiverSelected.setText(getString(R.string.txt_receiver_drive_through));
            tvDatetimeSelectedLabel.setText(R.string.txt_datetime_selected);
            llTypeDriver.setVisibility(View.VISIBLE);
            llTypeDelivery.setVisibility(View.GONE);
            tvDeliveryPriceTaxIncluded.setVisibility(View.GONE);

            tvVehicleNumber.setText(itemPayment.getVehicleNumber());
            //車のタイプは変換
            tvVehicleType.setText(getString(CommonUtils.getVehicleTypeName(itemPayment.getVehicleType().getIdType())));
            //車の色は変換
            tvVehicleColor.setBackgroundResource(CommonUtils.getVehicleColor(itemPayment.getVehicleColor().getIdType()));
            //ドライブスルー案内テキスト
            txtDriveThroughText.setText(shop.getDrive_through_text());

            //クーポン
            if (cart.getCoupon() != null) {
                llCouponDriver.setVisibility(View.VISIBLE);
                // Flag "1" shows a fixed tax-excluded amount and flag "2" a percentage. Both are
                // truncated to int, e.g. "10.5" shows 10. Any other flag leaves the row visible
                // with its layout text.
                if (cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("1")) {
                    double price =
                            Double.parseDouble(cart.getCoupon().getDiscount_price_tax_excluded());
                    tvCouponDriver.setText(String.format(getString(R.string.txt_coupon_price),
                            StringUtils.addCommaSeparator((int) price)));
                } else if (cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("2")) {
                    double price = Double.parseDouble(cart.getCoupon().getDiscount_rate());
                    tvCouponDriver.setText(String.format(getString(R.string.txt_coupon_percent),
                            StringUtils.addCommaSeparator((int) price)));
                }
            }
        } else if (itemPayment.getReceive_type() == 2) {
            // 受取フラグ:受取タイプ (2: デリバリー)
            tvReceiverSelected.setText(getString(R.string.txt_receiver_delivery));
            tvDatetimeSelectedLabel.setText(R.string.txt_title_delivery_time);
            llTypeDriver.setVisibility(View.GONE);
            llTypeDelivery.setVisibility(View.VISIBLE);
            tvDeliveryPriceTaxIncluded.setVisibility(View.VISIBLE);

            tvDeliveryMethod.setText(itemDeliveryPlace.getName());
            tvDeliveryContact.setText(itemPayment.getDeliveryContact());
            tvDeliveryName.setText(itemPayment.getDeliveryName());
            tvDeliveryPhone.setText(itemPayment.getDeliveryPhone());
            // Uses only the first postcode entry for prefecture, city and town, so the postcode
            // list must be non-empty for delivery.
            tvDeliveryAddress.setText(itemPayment.getDeliveryZipcode() + "\n" +
                    itemPayment.getItemZipcode().getPostCode().get(0).getPref() +
                    itemPayment.getItemZipcode().getPostCode().get(0).getCity() +
                    itemPayment.getItemZipcode().getPostCode().get(0).getTown() + "\n" +
                    itemPayment.getDeliveryAddress() +
                    "　" + itemPayment.getDeliveryAddressRoom());

            //デリバリー案内文
            txtDeliveryAttentionText.setText(shop.getDelivery_attention_text());

            //デリバリー料金税込
            tvDeliveryPriceTaxIncluded.setText(String.format(getString(R.string.str_delivery_price_tax_included),
                    StringUtils.addCommaSeparator((int) Double.parseDouble(
                            itemPayment.getItemZipcode().getDeliveryArea().getDelivery_price_tax_included()))));

            //クーポン
            if (cart.getCoupon() != null) {
                llCouponDelivery.setVisibility(View.VISIBLE);
                if (cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("1")) {
                    double price =
                            Double.parseDouble(cart.getCoupon().getDiscount_price_tax_excluded());
                    tvCouponDelivery.setText(String.format(getString(R.string.txt_coupon_price),
                            StringUtils.addCommaSeparator((int) price)));
                } else if (cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("2")) {
                    double price = Double.parseDouble(cart.getCoupon().getDiscount_rate());
                    tvCouponDelivery.setText(String.format(getString(R.string.txt_coupon_percent),
                            StringUtils.addCommaSeparator((int) price)));
                }
            }
        } else {
            // 受取フラグ:受取タイプ (店頭受取)
            tvReceiverSelected.setText(getString(R.string.txt_receiver_store));
            tvDatetimeSelectedLabel.setText(R.string.txt_datetime_selected);
            llTypeDriver.setVisibility(View.GONE);
            llTypeDelivery.setVisibility(View.GONE);
            tvDeliveryPriceTaxIncluded.setVisibility(View.GONE);

            //クーポン
            if (cart.getCoupon() != null) {
                llCoupon.setVisibility(View.VISIBLE);
                if (cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("1")) {
                    double price =
                            Double.parseDouble(cart.getCoupon().getDiscount_price_tax_excluded());
                    tvCoupon.setText(
                            String.format(getString(R.string.txt_coupon_price), StringUtils.addCommaSeparator((int) price)));
                } else if (cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("2")) {
                    double price = Double.parseDouble(cart.getCoupon().getDiscount_rate());
                    tvCoupon.setText(
                            String.format(getString(R.string.txt_coupon_percent), StringUtils.addCommaSeparator((int) price)));
                }
            }
        }

        //ドライブスルー画像ボタン
        if (itemPayment.getReceive_type() == 1 && shop.getALlDriveThroughImageUrl().size() > 0) {
            btnShowDriveThroughImage.setVisibility(View.VISIBLE);
            btnShowDriveThroughImage.setOnClickListener(this);
        } else {
            btnShowDriveThroughImage.setVisibility(View.GONE);
        }
    }

    /**
     * 合計金額を計算
     */
    private double caculaterTotalPay() {
        double total = 0;
        for (ProductDetail item : cart.getData()) {
            total += item.getTotalPayProduct();
        }

        //デリバリーの場合、料金を加える
        if (itemPayment.getReceive_type() == 2) {
            total += Double.parseDouble(itemPayment.getItemZipcode().getDeliveryArea().getDelivery_price_tax_included());
        }

        if (cart.getCoupon() != null) {
            total -= cart.getCoupon().getDiscountPrice();
        }

        return total;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NoMenuActivity) mContext).settvTitle(R.string.payment_method);
        // Resets the do-back flag, which the card-lock dialog sets to true just before it leaves
        // the screen.
        SharedPrefUtils.setDoBack(mContext, false);
        String isLinePayFinish = SharedPrefUtils.getLinePayFinish(mContext);
        if (!isLinePayFinish.isEmpty()) {
            // LinePayのwebviewから戻ったとき
            SharedPrefUtils.setLinePayFinish(mContext, "");
            // orderID stays 0 until the order API answers in this fragment, so a LINE result that
            // arrives before any order was created is dropped.
            if (orderID == 0) {
                return;
            }
            // The failure markers are tested before the success ones because "line-payment-error"
            // also contains "line-payment"; swapping the branches would treat a failed LINE
            // payment as a success.
            if (isLinePayFinish.contains("line-payment-error") || isLinePayFinish.contains("fail")) {
                // LINE決済失敗したとき
                DialogUtils.showAlertInfo(mContext, 0, R.string.str_payment_not_complete, null);
            } else if (isLinePayFinish.contains("line-payment") || isLinePayFinish.contains("success")) {
                // LINE決済成功したとき
                doPaymentSuccess();
            }
        } else if (SharedPrefUtils.isBackFromComplete(mContext)) {
            /* 注文完了画面から戻ったとき */
            SharedPrefUtils.setBackFromComplete(mContext, false);
            doFinishPayment();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<PaymentMessage> event) {
        // Only the first PaymentMessage is kept. The sticky event is removed so that
        // re-registering in onStart does not deliver it again.
        if (message == null) {
            message = event.objectItem;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private void initListPaymentDetail() {
        rcvListPaymentDetail.setLayoutManager(new LinearLayoutManager(mContext));
        rcvListPaymentDetail.setHasFixedSize(true);
        PaymentMethodAdapter adapter = new PaymentMethodAdapter(mContext, cart.getData());
        rcvListPaymentDetail.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                showConfirm();
                break;
            case R.id.btn_edit_credit_card:
                FragmentManager fmt = getActivity().getSupportFragmentManager();
                // popBackStack only queues the pop, so the entry count does not change inside the
                // loop; it always runs exactly twice and pops two back-stack entries.
                for (int it = fmt.getBackStackEntryCount() - 2; it < fmt.getBackStackEntryCount(); ++it) {
                    fmt.popBackStack();
                }
                break;
            case R.id.btn_edit_line:
                getActivity().onBackPressed();
                break;
            case R.id.btn_edit_paypay:
                getActivity().onBackPressed();
                break;
            case R.id.btn_edit_in_store:
                getActivity().onBackPressed();
                break;
            case R.id.btn_show_drive_through_image:
                showDialogDriveThroughImage();
                break;
            default:
                break;
        }
    }

    private void showConfirm() {
        String message_confirm_order = getString(R.string.message_confirm_order);
        // Payment in store (3) uses its own confirmation text. Every other method shares the order
        // confirmation text.
        if (message.getPaymentMethod() == 3) {
            message_confirm_order = getString(R.string.message_confirm_payment_in_store);
        }
        DialogUtils.showAlertConfirm(mContext, "", message_confirm_order,
                new MDialog.OnClickListener() {
                    @Override
                    public void onClickOK() {
                        // The date and time are checked when OK is pressed, not when the screen
                        // opens. A slot that expired while the screen was open is rejected before
                        // any order is created.
                        if (DateTimeUtils.isOutDate(dateValue, timeValue)) {
                            DialogUtils.showAlertInfo(mContext, 0, R.string.message_datetime_validate, null);
                            return;
                        }
                        callApiOrder();
                    }
                });
    }

    private void callApiOrder() {
        if (mContext == null) {
            return;
        }
        showProgressDialog();
        final JSONObject order = makeParam();
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.order-app.example/v1/api/user/v2/orders", order, false, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    orderID = response.getJSONObject("data").getInt("order_id");
                    timeExpect = response.getJSONObject("data").getString("delivery_expectation_datetime");
                    receiptNumber = response.getJSONObject("data").getString("receipt_number");
                    // The order is created first. Its id, expected time and receipt number are
                    // stored for the completion screen, then the payment call for the method runs:
                    // 1 card, 2 LINE, 3 in store, 4 PayPay. The progress dialog stays up until
                    // that follow-up call dismisses it.
                    if (message.getPaymentMethod() == 2) {
                        callApiExecLine();
                    } else if (message.getPaymentMethod() == 1) {
                        // The full order JSON is sent again with the card payment. The progress
                        // dialog is dismissed later by callAPISuccess or callAPIError, not by this
                        // method.
                        callApiExecGMOPay(order);
                    } else if (message.getPaymentMethod() == 3) {
                        callApiExePayinStore();
                    } else if (message.getPaymentMethod() == 4) {
                        callApiExecPayPay();
                    }
                } catch (Exception ex) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(JSONObject response) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 注文のパラメータを作成する
     */
    private JSONObject makeParam() {
        JSONObject order = new JSONObject();
        try {
            JSONArray products = new JSONArray();
            for (ProductDetail item : cart.getData()) {
                ArrayList<ItemOptionServer> options = new ArrayList<>();
                for (ProductDetailOption option : item.getOptions()) {
                    ItemOptionServer optionItem = new ItemOptionServer(option.getBase_stock_count(), option.getId(),
                            option.getQty(),
                            option.getTax_rate(),
                            (int) option.getPriceTaxIncluded(),
                            (int) option.getTotalPay());
                    options.add(optionItem);
                }

                ArrayList<ItemToppingServer> listTopping = new ArrayList<>();
                for (ModelTopping topping : item.getToppingList()) {
                    // Toppings with id 0 are left out of the request.
                    if (topping.getToppingId() != 0) {
                        listTopping.add(new ItemToppingServer(topping.getToppingId(), topping.getToppingCategoryId()));
                    }
                }

                // Unit prices and line totals are truncated to int before sending, while
                // total_price_tax_included is sent as the unrounded double.
                ItemProductServer pro = new ItemProductServer(item.getBase_stock_count(), item.getId(),
                        item.getQty(),
                        item.getTax_rate(),
                        (int) item.getPriceTaxIncluded(),
                        (int) item.getTotalPayWithTopping(), options, listTopping);
                products.put(new JSONObject(gson.toJson(pro)));
            }
            if (cart.getCoupon() != null) {
                // The coupon code is sent only when a coupon was loaded into the cart in
                // initOnCreateView.
                order.put("code", SharedPrefUtils.getCouponCode(requireActivity()));
            }

            order.put("products", products);
            // The shop id is taken from the first cart item, so the cart must be non-empty and
            // every item is sent under that item's shop.
            order.put("shop_id", cart.getData().get(0).getShop_id());
            order.put("payment_method", message.getPaymentMethod());
            order.put("total_price_tax_included", caculaterTotalPay());
            order.put("order_date", dateValue.getValueServer().trim());
            // A positive afterMinute sends a time computed from the moment of sending, not the
            // time shown when the screen was built.
            if (timeValue.getAfterMinute() > 0) {
                order.put("order_time", DateTimeUtils.getTimeAfterMinute(timeValue.getAfterMinute()));
            } else {
                order.put("order_time", timeValue.getValueServer().trim());
            }
            order.put("receipt_sheet_name", message.getReceipt().getReceipt_sheet_name());
            order.put("receipt_sheet_content", message.getReceipt().getReceipt_sheet_content());
            if (itemPayment != null) {
                if (itemPayment.getReceive_type() == 1) {
                    // 受取フラグ:受取タイプ ( 1: ドライブスルー)
                    order.put("receive_type", "1");
                    order.put("drive_through_car_no", "" + itemPayment.getVehicleNumber());
                    order.put("drive_through_car_type", "" + itemPayment.getVehicleType().getIdType());
                    order.put("drive_through_car_color", "" + itemPayment.getVehicleColor().getIdType());
                } else if (itemPayment.getReceive_type() == 2) {
                    // 受取フラグ:受取タイプ (2: デリバリー)
                    order.put("receive_type", "2");
                    order.put("delivery_zip", "" + itemPayment.getDeliveryZipcode());
                    order.put("delivery_pref", "" + itemPayment.getItemZipcode().getPostCode().get(0).getPref());
                    order.put("delivery_city", "" + itemPayment.getItemZipcode().getPostCode().get(0).getCity());
                    order.put("delivery_town", "" + itemPayment.getItemZipcode().getPostCode().get(0).getTown());
                    order.put("delivery_address1", itemPayment.getDeliveryAddress());
                    order.put("delivery_address2", itemPayment.getDeliveryAddressRoom());
                    order.put("delivery_name", itemPayment.getDeliveryName());
                    order.put("delivery_tel", itemPayment.getDeliveryPhone());
                    order.put("delivery_receive_type", "" + itemDeliveryPlace.getIdType());
                    order.put("delivery_comment", itemPayment.getDeliveryContact());
                    order.put("delivery_price_tax_included",
                            itemPayment.getItemZipcode().getDeliveryArea().getDelivery_price_tax_included());
                    // Delivery sends the server date and time joined by one space, using the same
                    // afterMinute rule as order_time.
                    String timeDelivery = dateValue.getValueServer() + " ";
                    if (timeValue.getAfterMinute() > 0) {
                        timeDelivery += DateTimeUtils.getTimeAfterMinute(timeValue.getAfterMinute());
                    } else {
                        timeDelivery += timeValue.getValueServer().trim();
                    }
                    order.put("delivery_expectation_datetime", timeDelivery);
                } else {
                    order.put("receive_type", 0);
                }
            } else {
                order.put("receive_type", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return order;
    }

    private void callApiExecGMOPay(JSONObject order) {
        if (mContext == null) {
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("order", order);
            param.put("orderID", orderID);
            param.put("jobCd", "AUTH");
            param.put("cardSeq", message.getCreditCard().getCardSeq());
        } catch (JSONException e1) {

        }
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.order-app.example/v1/api/user/v2/payment/execGMOPay",
                param, false, false, false, new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        callAPISuccess();
                    }

                    @Override
                    public void onError(JSONObject response) {
                        // Type "1" tags a card payment failure. The raw error body, or "" when
                        // there is none, is forwarded as error_info.
                        callAPIError("1", response != null ? response.toString() : "");
                    }
                });
    }

    private void callApiExecLine() {
        if (mContext == null) {
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("orderID", orderID);
            param.put("jobCd", "AUTH");
        } catch (JSONException ignore) {
        }
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.order-app.example/v1/api/user/payment/execLinePay", param, false,
                true, false,
                new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        dismissProgressDialog();
                        try {
                            // The data object is handed to WebLineFragment through a sticky event.
                            // The LINE result returns later through the preference value checked
                            // in onResume.
                            LineResponse model = gson.fromJson(response.getString("data"), LineResponse.class);
                            WebLineMessage message = new WebLineMessage(model, orderID,
                                    null);
                            EventBus.getDefault().postSticky(new CustomEvent<>(message));
                            showFragmentAddToBackStackWithAnim(R.id.content_fragment, WebLineFragment.newInstance());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(JSONObject response) {
                        dismissProgressDialog();
                    }
                });
    }

    private void callApiExePayinStore() {
        if (mContext == null) {
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("orderID", orderID);
            param.put("paymentMethod", 3);
        } catch (JSONException ignore) {
        }

        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.order-app.example/v1/api/user/v2/payment/paymentShop", param, false,
                true, false,
                new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        dismissProgressDialog();
                        // Payment in store needs no external step, so success goes straight to the
                        // completion screen.
                        doPaymentSuccess();
                    }

                    @Override
                    public void onError(JSONObject response) {
                        dismissProgressDialog();
                    }
                });
    }

    private void callApiExecPayPay() {
        if (mContext == null) {
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("orderID", orderID);
            param.put("jobCd", "AUTH");
        } catch (JSONException ignore) {
        }

        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.order-app.example/v1/api/user/payment/execPayPay", param, false,
                true, false,
                new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        dismissProgressDialog();
                        try {
                            PayPayResponse model = gson.fromJson(response.getString("data"), PayPayResponse.class);
                            // Reuses WebLineMessage with the LINE part null and the PayPay
                            // response set, so WebLineFragment can tell the two methods apart.
                            WebLineMessage message = new WebLineMessage(null,
                                    orderID,
                                    model);
                            EventBus.getDefault().postSticky(new CustomEvent<>(message));
                            showFragmentAddToBackStackWithAnim(R.id.content_fragment, WebLineFragment.newInstance());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(JSONObject response) {
                        dismissProgressDialog();
                    }
                });

    }

    private void clearCart() {
        CommonUtils.clearOldCartData(mContext);
    }

    /**
     * Runs when returning from the completion screen. It posts a sticky OrderDoneMessage with the
     * order id and closes the activity.
     */
    private void doFinishPayment() {
        OrderDoneMessage message = new OrderDoneMessage(true);
        message.setOrderId(orderID);
        EventBus.getDefault().postSticky(new CustomEvent<>(message));
        getActivity().finish();
    }

    private void doPaymentSuccess() {
        // The shop is read again from preferences, and the completion event is posted, before
        // clearCart. The completion screen keeps its data even though the local cart data is
        // removed next.
        ModelShop shop = gson.fromJson(SharedPrefUtils.getShopCart(mContext), ModelShop.class);
        CompleteMessage completeMessage =
                new CompleteMessage(shop, timeExpect, totalPay, orderID,
                        message.getPaymentMethod(), receiptNumber);
        completeMessage.setReceive_type(itemPayment.getReceive_type());
        EventBus.getDefault().postSticky(new CustomEvent<>(completeMessage));
        //注文データ送信が完了すると、ローカルデータを削除する
        clearCart();
        showFragmentAddToBackStackWithAnim(R.id.content_fragment, CompleteFragment.newInstance());
    }

    /**
     * This runs only after execGMOPay succeeded. Both outcomes of the paymentSuccess call lead to
     * the completion screen, so the user sees it whether or not this notification reaches the
     * server.
     */
    private void callAPISuccess() {
        if (mContext == null) {
            // Without a context no request can be made, so the screen is left through a back press
            // instead.
            this.callOnBackPress(getActivity());
            return;
        }
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.order-app.example/v1/api/user/payment/paymentSuccess", null
                , false, true, false, new APIClientListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        dismissProgressDialog();
                        //　注文完了
                        doPaymentSuccess();
                    }

                    @Override
                    public void onError(JSONObject response) {
                        dismissProgressDialog();
                        doPaymentSuccess();
                    }
                });
    }

    /**
     * 決済失敗時にエラー情報を送信する
     */
    private void callAPIError(String typeError, String errInfo) {
        // Reports a failed payment with its type, details and current time. The server's answer
        // decides whether the card-lock dialog or the generic failure message is shown.
        if (mContext == null) {
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("type_error", typeError);
            param.put("error_info", errInfo);
            param.put("time_error", DateTimeUtils.getStringCurrentTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.order-app.example/v1/api/user/payment/paymentError",
                param, false, false, false, new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        dismissProgressDialog();
                        try {
                            // The parsed error is also stored on the application object. onCreate
                            // reads it back into modelError for new instances.
                            modelError = gson.fromJson(response.getString("data"), ErrorResponse.class);
                            ((BelroLioApplication) getActivity().getApplication()).setModelError(modelError);
                            // A lock flag of "1" shows a dialog that sets the do-back flag and
                            // leaves the screen. Any other flag, and any unparsable response, only
                            // shows the generic card failure message.
                            if (modelError.getCreditLockFlag() != null && modelError.getCreditLockFlag().equalsIgnoreCase("1")) {
                                DialogUtils.showAlertInfo(mContext, 0, R.string.txt_credit_card_lock_message,
                                        true, R.string.btn_close, new MDialog.OnClickListener() {
                                            @Override
                                            public void onClickOK() {
                                                SharedPrefUtils.setDoBack(mContext, true);
                                                callOnBackPress(getActivity());
                                            }
                                        });
                            } else {
                                DialogUtils.showAlertInfo(mContext, "", getString(R.string.message_false_purchase_by_gmo_credit_card), null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showAlertInfo(mContext, "", getString(R.string.message_false_purchase_by_gmo_credit_card), null);
                        }
                    }

                    @Override
                    public void onError(JSONObject response) {
                        dismissProgressDialog();
                        DialogUtils.showAlertInfo(mContext, "", getString(R.string.message_false_purchase_by_gmo_credit_card), null);
                    }
                });
    }

    private void showDialogDriveThroughImage(){
        listImage = shop.getALlDriveThroughImageUrl();
        // The pager receives the list rotated left by one, e.g. [A, B, C] becomes [B, C, A]. The
        // thumbnails keep the original order.
        String firstItem = listImage.get(0);
        ArrayList<String> prImgs = new ArrayList<>();
        prImgs.addAll(listImage);
        prImgs.add(firstItem);
        prImgs.remove(0);

        dialogShowImage = DialogUtils.create(mContext, R.layout.dialog_drive_image);
        // Not cancelable, so the dialog closes only through its two close controls.
        dialogShowImage.setCancelable(false);
        btnDialogShowImageCancel = dialogShowImage.findViewById(R.id.ic_cancel);
        btnDialogShowImageClose = dialogShowImage.findViewById(R.id.btn_cancel);
        btnImgPrevious = dialogShowImage.findViewById(R.id.btn_ic_previous);
        btnImgForward = dialogShowImage.findViewById(R.id.btn_ic_forward);
        txtImgIndicator = dialogShowImage.findViewById(R.id.txt_num_indicator);
        viewPagerImg = dialogShowImage.findViewById(R.id.vp_image);
        rcvThumbImg = dialogShowImage.findViewById(R.id.rcv_thumb_img);

        adapterImg = new BrandImageAdapter(getActivity(), prImgs, true, null);
        viewPagerImg.setAdapter(adapterImg);
        updateIndicator();
        viewPagerImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
                // The pager position is reduced with index % size before it selects a thumbnail,
                // so positions past the end wrap around to the start.
                adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), prImgs.size()));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        adapterThumb = new BrandImageThumbAdapter(mContext, listImage);
        adapterThumb.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(Object item, int position) {
                viewPagerImg.setCurrentItem(position);
                updateIndicator();
            }
        });
        viewPagerImg.setCurrentItem(0);
        adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), listImage.size()));
        rcvThumbImg.setLayoutManager(layoutManager);
        rcvThumbImg.setAdapter(adapterThumb);
        // The arrows, thumbnails and counter are made visible only when there is more than one
        // image. With a single image they keep the layout's visibility.
        if (listImage.size() > 1) {
            btnImgPrevious.setVisibility(View.VISIBLE);
            btnImgForward.setVisibility(View.VISIBLE);
            rcvThumbImg.setVisibility(View.VISIBLE);
            txtImgIndicator.setVisibility(View.VISIBLE);
        }

        btnImgPrevious.setOnClickListener(view -> {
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
        // Shows a 1-based position, e.g. pager index 4 with 3 images shows "2/3".
        int indicatorIndex = editIndex(viewPagerImg.getCurrentItem(), listImage.size()) + 1;
        txtImgIndicator.setText(indicatorIndex + "/" + listImage.size());
    }

    /**
     * Wraps a pager index into the list range, e.g. index 4 with size 3 gives 1. A size of 0 would
     * throw ArithmeticException; callers always pass a non-empty list.
     */
    public int editIndex(int index, int size) {
        return index % size;
    }
}
