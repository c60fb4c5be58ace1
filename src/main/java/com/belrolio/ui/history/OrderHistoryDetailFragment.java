package com.belrolio.ui.history;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.db.OptionHelper;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.db.ToppingHelper;
import com.belrolio.data.eventmessage.HistoryMessage;
import com.belrolio.data.model.ItemCartServer;
import com.belrolio.data.model.ItemDeliveryPlace;
import com.belrolio.data.model.ItemPayment;
import com.belrolio.data.model.ItemZipCodeResponse;
import com.belrolio.data.model.ModelShop;
import com.belrolio.data.model.ModelTopping;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.data.model.ProductDetailOption;
import com.belrolio.data.model.User;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.brand.BrandImageAdapter;
import com.belrolio.ui.brand.BrandImageThumbAdapter;
import com.belrolio.ui.cart.CartFragment;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.custom.LoopingViewPager;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utils.CommonUtils;
import com.belrolio.utils.DateTimeUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.NetworkUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.belrolio.utils.StringUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a single past order, whose data arrives through a sticky EventBus message or is already
 * held. From here the user can reorder, cancel, call or map the shop, report arrival at the store,
 * and view drive-through images.
 */
public class OrderHistoryDetailFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, View.OnClickListener {
    public static final String KEY_BUNDLE_CART_TITLE = "KEY_BUNDLE_CART_TITLE";
    @BindView(R.id.img_brand)
    ImageView img_brand;
    @BindView(R.id.txt_brand_name)
    TextView txtBrandName;
    @BindView(R.id.tv_item_count)
    TextView tvItemCount;
    @BindView(R.id.tv_payment_method)
    TextView tvPaymentMethod;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.listview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_coupon_price_total)
    TextView tvCouponCouponTotal;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.txt_pay_in_store_notice)
    TextView txtPayInStoreNotice;
    @BindView(R.id.tv_timer_label)
    TextView tvTimerLabel;
    @BindView(R.id.txt_total_pay)
    TextView tvTotalPrice;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.img_receiver_selected)
    ImageView imgReceiverSelected;
    @BindView(R.id.tv_receiver_selected)
    TextView tvReceiverSelected;
    @BindView(R.id.ll_receive_drivery)
    LinearLayout llReceiveDrivery;
    @BindView(R.id.ll_receive_drivery2)
    LinearLayout llReceiveDrivery2;
    @BindView(R.id.ll_receive_driver)
    LinearLayout llReceiveDriver;
    @BindView(R.id.tv_vehicle_number)
    TextView tvVehicleNumber;
    @BindView(R.id.tv_vehicle_type)
    TextView tvVehicleType;
    @BindView(R.id.tv_vehicle_color)
    TextView tvVehicleColor;
    @BindView(R.id.txtStatus6)
    TextView txtStatus6;
    @BindView(R.id.ll_delivery_card)
    LinearLayout llBtnOrderInfor;
    @BindView(R.id.ll_delivery_card_6)
    LinearLayout llBtnOrderInfor6;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.txt_delivery_attention_text)
    TextView txtDeliveryAttentionText;
    @BindView(R.id.txt_drive_through_text)
    TextView txtDriveThroughText;
    @BindView(R.id.txt_drive_through_text_title)
    TextView txtDriveThroughTextTitle;
    @BindView(R.id.ll_drive_through_text)
    LinearLayout llDriveThroughText;
    @BindView(R.id.ll_delivery_attention_text)
    LinearLayout llDeliveryAttentionText;
    @BindView(R.id.txt_cart_delivery_method)
    TextView txtCartDeliveryMethod;
    @BindView(R.id.txt_cart_delivery_contact)
    TextView txtCartDeliveryContact;
    @BindView(R.id.tv_delivery_name)
    TextView tvDeliveryName;
    @BindView(R.id.tv_delivery_phone)
    TextView tvDeliveryPhone;
    @BindView(R.id.tv_delivery_price_tax_included)
    TextView tvDeliveryPriceTaxIncluded;
    @BindView(R.id.tv_delivery_address)
    TextView tvDeliveryAddress;
    @BindView(R.id.txt_cancel_descrip)
    TextView txtCancelDescrip;
    @BindView(R.id.ll_map)
    LinearLayout llMap;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.txt_cancel_order)
    TextView txtCancelOrder;
    @BindView(R.id.btn_order_infor)
    LinearLayout btnOrderInfor;
    @BindView(R.id.btn_alert_arrive_at_store)
    Button btnAlertArriveStore;
    @BindView(R.id.tv_alert_arrive_at_store)
    TextView txtAlertArriveStore;
    @BindView(R.id.btn_show_drive_through_image)
    Button btnShowDriveThroughImage;
    @BindView(R.id.ll_receiver_selected)
    LinearLayout llReceiverSelected;
    private Dialog dialogShowImage;
    private ItemCartServer itemCartServer = null;
    private OrderHistoryDetailAdapter adapter;
    private OptionHelper optionHelper;
    private ToppingHelper toppingHelper;
    private ProductHelper productHelper;
    private User user = null;
    private HistoryMessage message;
    private GoogleApiClient googleApiClient;
    private Location mLastLocation = null;
    private FusedLocationProviderClient mFusedLocation;
    private Location mylocation = null;

    private RecyclerView rcvThumbImg;
    private RelativeLayout btnDialogShowImageCancel;
    private Button btnDialogShowImageClose;
    private ArrayList<String> listImage;
    private Button btnImgPrevious;
    private Button btnImgForward;
    private TextView txtImgIndicator;
    private LoopingViewPager viewPagerImg;
    private long mLastClickTimeDialog = 0;

    private BrandImageThumbAdapter adapterThumb;
    private BrandImageAdapter adapterImg;

    /**
     * This takes no arguments, because the order arrives through the sticky HistoryMessage event.
     */
    public static OrderHistoryDetailFragment newInstance() {
        return new OrderHistoryDetailFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_history_detail;
    }

    @Override
    protected int getTheme() {
        return 0;
    }


    @Override
    public int getTitle() {
        return R.string.txt_title_history_detail;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any sticky HistoryMessage right away, so message is set before
        // initOnCreateView reads it. Moving this registration later would leave message null and
        // the order would never load.
        EventBus.getDefault().register(this);
        getLocation();
    }

    private void getLocation() {
        if (NetworkUtils.isLocationAvailable(getActivity())) {
            mFusedLocation = LocationServices.getFusedLocationProviderClient(getActivity());
            try {
                // Binding the listener to the activity drops it when the activity stops. A
                // successful task can still return null, so mLastLocation may stay null for
                // OrderHistoryDialog.
                mFusedLocation.getLastLocation().addOnCompleteListener(getActivity(), new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        // A missing permission raises SecurityException, which is swallowed below
                        // and also leaves mLastLocation null.
                        if (task.isSuccessful()) {
                            mLastLocation = (Location) task.getResult();
                        }
                    }
                });
            } catch (SecurityException e) {

            }
        }
    }

    @Override
    protected void initOnCreateView() {
        user = gson.fromJson(SharedPrefUtils.getUser(getActivity()), User.class);
        productHelper = new ProductHelper(mContext);
        optionHelper = new OptionHelper(mContext);
        toppingHelper = new ToppingHelper(mContext);
        setUpGClient();
        // An order already held, for example when the view is rebuilt from the back stack, is
        // drawn without a network call. Otherwise it is fetched from the message id. With neither,
        // the screen keeps its layout defaults.
        if (itemCartServer != null)
            init();
        else if (message != null)
            CallApiOrderDetail(message.getOrderId());
        // Once the sticky event has been read, this screen stops listening. Later posts then
        // cannot replace the order being shown.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills every view from itemCartServer, which must be non-null and have a shop. It is run
     * again after a cancel.
     */
    private void init() {
        tvTel.setPaintFlags(tvTel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvTel.setText(itemCartServer.getShop().getTel());

        // receive type: 1 = drive-through, 2 = delivery, otherwise take-away
        if (itemCartServer.getReceive_type() == 1) {
            imgReceiverSelected.setImageResource(R.drawable.ic_driver_thought);
            tvReceiverSelected.setText(getString(R.string.txt_receiver_drive_through));
            tvTimerLabel.setText(getString(R.string.txt_receiver_datetime));
            llReceiveDrivery.setVisibility(View.GONE);
            llReceiveDrivery2.setVisibility(View.GONE);
            llReceiveDriver.setVisibility(View.VISIBLE);
            tvVehicleNumber.setText(itemCartServer.getDrive_through_car_no());
            tvVehicleType.setText(CommonUtils.getVehicleTypeName(itemCartServer.getDrive_through_car_type()));
            tvVehicleColor.setBackgroundResource(CommonUtils.getVehicleColor(itemCartServer.getDrive_through_car_color()));
            llDriveThroughText.setVisibility(View.VISIBLE);
            txtDriveThroughTextTitle.setText(getString(R.string.txt_drive_through_text_title));
            txtDriveThroughText.setText(itemCartServer.getShop().getDrive_through_text());

            // The arrive-at-store alert is offered only while the status is "1" or "2".
            if (itemCartServer.getOrderStatus().equalsIgnoreCase("1") || itemCartServer.getOrderStatus().equalsIgnoreCase("2")) {
                btnAlertArriveStore.setVisibility(View.VISIBLE);
                txtAlertArriveStore.setVisibility(View.VISIBLE);
            } else {
                btnAlertArriveStore.setVisibility(View.GONE);
                txtAlertArriveStore.setVisibility(View.GONE);
            }

            tvDeliveryPriceTaxIncluded.setVisibility(View.GONE);
        } else if (itemCartServer.getReceive_type() == 2) {
            imgReceiverSelected.setImageResource(R.drawable.ic_delivery);
            tvReceiverSelected.setText(getString(R.string.txt_receiver_delivery));
            tvTimerLabel.setText(getString(R.string.txt_title_delivery_time));
            llReceiveDriver.setVisibility(View.GONE);
            llReceiveDrivery.setVisibility(View.VISIBLE);
            txtCartDeliveryMethod.setText(getString(CommonUtils.getDeliveryType(itemCartServer.getDelivery_receive_type())));
            txtCartDeliveryContact.setText(itemCartServer.getDelivery_comment());
            llReceiveDrivery2.setVisibility(View.VISIBLE);
            tvDeliveryName.setText(itemCartServer.getDelivery_name());
            // The base flags are taken from tvTel, which already carries the underline set at the
            // top of init.
            tvDeliveryPhone.setPaintFlags(tvTel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvDeliveryPhone.setText(itemCartServer.getDelivery_tel());
            // The address is shown on three lines: zip; prefecture, city and town joined; then
            // address1 and address2 split by a full-width space.
            tvDeliveryAddress.setText(itemCartServer.getDelivery_zip() + "\n" + itemCartServer.getDelivery_pref() + itemCartServer.getDelivery_city()
                    + itemCartServer.getDelivery_town() + "\n" + itemCartServer.getDelivery_address1() + "　" + itemCartServer.getDelivery_address2());

            llDriveThroughText.setVisibility(View.VISIBLE);
            txtDriveThroughTextTitle.setText(getString(R.string.txt_delivery_attention_text_title));
            txtDriveThroughText.setText(itemCartServer.getShop().getDelivery_attention_text());

            tvDeliveryPriceTaxIncluded.setVisibility(View.VISIBLE);
            // The price string is parsed and then cut to an int before comma grouping, e.g.
            // "1234.9" becomes 1234 and shows as "1,234". A null or non-numeric value throws here.
            tvDeliveryPriceTaxIncluded.setText(String.format(getString(R.string.str_delivery_price_tax_included), StringUtils.addCommaSeparator((int) Double.parseDouble(itemCartServer.getDelivery_price_tax_included()))));

            btnAlertArriveStore.setVisibility(View.GONE);
            txtAlertArriveStore.setVisibility(View.GONE);
        } else {
            imgReceiverSelected.setImageResource(R.drawable.ic_take_away);
            tvReceiverSelected.setText(getString(R.string.txt_receiver_take_away));
            llReceiveDriver.setVisibility(View.GONE);
            llReceiveDrivery.setVisibility(View.GONE);
            llReceiveDrivery2.setVisibility(View.GONE);
            llDriveThroughText.setVisibility(View.GONE);
            tvTimerLabel.setText(getString(R.string.txt_datetime_selected));
            tvDeliveryPriceTaxIncluded.setVisibility(View.GONE);
            btnAlertArriveStore.setVisibility(View.GONE);
            txtAlertArriveStore.setVisibility(View.GONE);
        }



        // An empty target flag hides the coupon row. Flag "1" shows a tax-excluded amount and "2"
        // shows a rate. Any other non-empty flag leaves the row visible with its previous text.
        if (itemCartServer.getCoupon() != null && !itemCartServer.getCoupon().getDiscount_target_flag().isEmpty()) {
            llCoupon.setVisibility(View.VISIBLE);
            tvCouponCouponTotal.setVisibility(View.VISIBLE);
            if (itemCartServer.getCoupon().getDiscount_target_flag().equalsIgnoreCase("1")) {
                // The cast to int drops the fraction, e.g. 100.75 shows as 100.
                double discountValue = Double.parseDouble(itemCartServer.getCoupon().getDiscount_price_tax_excluded());
                tvCoupon.setText(String.format(getString(R.string.txt_coupon_price), StringUtils.addCommaSeparator((int) discountValue)));
                tvCouponCouponTotal.setText(String.format(getString(R.string.txt_coupon_price_total), StringUtils.addCommaSeparator((int) discountValue)));
            } else if (itemCartServer.getCoupon().getDiscount_target_flag().equalsIgnoreCase("2")) {
                double discountValue = Double.parseDouble(itemCartServer.getCoupon().getDiscount_rate());
                tvCoupon.setText(String.format(getString(R.string.txt_coupon_percent), StringUtils.addCommaSeparator((int) discountValue)));
                tvCouponCouponTotal.setText(String.format(getString(R.string.txt_coupon_percent_total), StringUtils.addCommaSeparator((int) discountValue)));
            }
        } else {
            llCoupon.setVisibility(View.GONE);
        }

        tvTimer.setText(DateTimeUtils.getLocalTimeFormUTC_JP(itemCartServer.getDelivery_expectation_datetime()));
        tvOrderStatus.setText(mContext.getString(CommonUtils.getTextStatus(itemCartServer.getOrderStatus())));
        tvOrderStatus.setBackgroundColor(ContextCompat.getColor(mContext, CommonUtils.getBackgroundOrderStatusColor(itemCartServer.getOrderStatus())));

        // 1, 2 and 3 pick the card, line and in-store labels. Any other value leaves the text
        // unchanged.
        if (itemCartServer.getPayment_method() == 1) {
            tvPaymentMethod.setText(R.string.payment_card);
        } else if (itemCartServer.getPayment_method() == 2) {
            tvPaymentMethod.setText(R.string.payment_line);
        } else if (itemCartServer.getPayment_method() == 3) {
            tvPaymentMethod.setText(R.string.payment_in_store);
        }

        if (itemCartServer.getPayment_method() == 3) {
            txtPayInStoreNotice.setVisibility(View.VISIBLE);
        } else {
            txtPayInStoreNotice.setVisibility(View.GONE);
        }
        adapter = new OrderHistoryDetailAdapter(getActivity(), itemCartServer.getProducts());
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);

        Glide.with(mContext).load(itemCartServer.getShop().getBrand().getLogoImageUrl()).placeholder(R.drawable.no_image_placeholder_logo).into(img_brand);
        txtBrandName.setText(itemCartServer.getShop().getBrand().getName());
        tvOpenTime.setText(DateTimeUtils.getOpenTime(itemCartServer.getShop()));
        tvShopName.setText(itemCartServer.getShop().getName());

        // Status "6" swaps in the overdue card with the overdue time filled in. "1" and "2" show
        // the order-info card, and every other status hides both.
        if (itemCartServer.getOrderStatus().equalsIgnoreCase("6")) {
            llBtnOrderInfor.setVisibility(View.GONE);
            llBtnOrderInfor6.setVisibility(View.VISIBLE);
            txtStatus6.setText(String.format(getString(R.string.txt_order_status_6), "" + itemCartServer.getOrderOverdueTime()));
        } else if (itemCartServer.getOrderStatus().equalsIgnoreCase("1") || itemCartServer.getOrderStatus().equalsIgnoreCase("2")) {
            llBtnOrderInfor.setVisibility(View.VISIBLE);
            llBtnOrderInfor6.setVisibility(View.GONE);
        } else {
            llBtnOrderInfor.setVisibility(View.GONE);
            llBtnOrderInfor6.setVisibility(View.GONE);
        }

        // Cancelling is possible only for statuses "6", "1" and "2", and only while isCancelAble
        // accepts the expected time against the brand's allowance.
        if (itemCartServer.getOrderStatus().equalsIgnoreCase("6") || itemCartServer.getOrderStatus().equalsIgnoreCase("1") || itemCartServer.getOrderStatus().equalsIgnoreCase("2")) {
            if (DateTimeUtils.isCancelAble(itemCartServer.getDelivery_expectation_datetime(), itemCartServer.getShop().getBrand().getCancelAllowanceTime())) {
                llCancel.setVisibility(View.VISIBLE);
            } else {
                llCancel.setVisibility(View.GONE);
            }
        } else {
            llCancel.setVisibility(View.GONE);
        }

        // The image button appears only for drive-through orders with at least one image. That is
        // what lets showDialogDriveThroughImage read the first image.
        if (itemCartServer.getReceive_type() == 1 && itemCartServer.getShop().getALlDriveThroughImageUrl().size() > 0) {
            btnShowDriveThroughImage.setVisibility(View.VISIBLE);
            btnShowDriveThroughImage.setOnClickListener(this);
        } else {
            btnShowDriveThroughImage.setVisibility(View.GONE);
        }

        updateUI();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mContext).settvTitle(getTitle());
        ((MainActivity) mContext).updateMenuStatus(3);
        ((MainActivity) mContext).hideTitleBar(false);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @OnClick(R.id.tv_tel)
    public void onLickTel() {
        // Without CALL_PHONE this also asks for it with request code 996. The dialer opens either
        // way, since dialing needs no permission.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE}, 996);
        }
        String tel = "tel:" + itemCartServer.getShop().getTel();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(tel));
        startActivity(intent);
    }

    @OnClick(R.id.ll_map)
    public void onCLickMap() {
        if (itemCartServer.getShop() != null && itemCartServer.getShop().getLatlng() != null) {
            // Locale.JAPANESE forces '.' as the decimal separator, so the geo URI stays valid on
            // devices whose locale uses ','. %f prints six decimals, e.g. 35.681236. X fills the
            // first coordinate and Y the second.
            String uri = String.format(Locale.JAPANESE, "geo:%f,%f?q=%f,%f (%s)", itemCartServer.getShop().getLatlng().getX(), itemCartServer.getShop().getLatlng().getY()
                    , itemCartServer.getShop().getLatlng().getX(), itemCartServer.getShop().getLatlng().getY(), itemCartServer.getShop().getName());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // This limits the intent to Google Maps. If that app is missing, startActivity throws
            // ActivityNotFoundException.
            intent.setPackage("com.google.android.apps.maps");
            mContext.startActivity(intent);
        }
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<HistoryMessage> event) {
        if (event != null) {
            // A new message always clears any loaded order, so initOnCreateView fetches it again
            // by id. Removing the sticky event keeps it from being delivered to the next
            // subscriber.
            message = event.objectItem;
            itemCartServer = null;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @OnClick(R.id.btn_order)
    public void onOrder() {
        // Ordering is refused when the shop's close flag is "1" or when its holiday week contains
        // every day from "1" to "7". Otherwise the order is revalidated before it is copied into
        // the cart.
        if (itemCartServer.getShop().getClose_flag().equalsIgnoreCase("1")) {
            DialogUtils.showAlertInfo(requireActivity(), 0, R.string.message_shop_is_close_cannot_order, false, R.string.btn_close, R.drawable.bg_btn_gray, true, null);
        } else if (itemCartServer.getShop().getHolidayWeek().contains("1") &&
                itemCartServer.getShop().getHolidayWeek().contains("2") &&
                itemCartServer.getShop().getHolidayWeek().contains("3") &&
                itemCartServer.getShop().getHolidayWeek().contains("4") &&
                itemCartServer.getShop().getHolidayWeek().contains("5") &&
                itemCartServer.getShop().getHolidayWeek().contains("6") &&
                itemCartServer.getShop().getHolidayWeek().contains("7")) {
            DialogUtils.showAlertInfo(requireActivity(), 0, R.string.message_shop_is_close_cannot_order, false, R.string.btn_close, R.drawable.bg_btn_gray, true, null);
        } else {
            callAPIValidate("" + itemCartServer.getId());
        }
    }

    @OnClick(R.id.btn_order_infor)
    public void onOrderInfor() {
        new OrderHistoryDialog(getActivity(), itemCartServer, mLastLocation).show();
    }

    /**
     * Refetches the order before reordering, so the cart is built from current server data.
     */
    private void callAPIValidate(String id) {
        // A detached fragment has no context, so the request is skipped. The same guard appears in
        // each API call below.
        if (mContext == null) {
            return;
        }
        String url = String.format("https://api.orderservice.example/v1/api/user/orders/detail/%s", id);
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject json = response;
                    // A missing "message" or "data" key throws JSONException, which ends the flow
                    // silently. An empty message skips the dialog and goes straight to the cart.
                    String message = json.getString("message").toString();
                    ItemCartServer itemCartServer = gson.fromJson(json.getString("data"), ItemCartServer.class);
                    if (!message.isEmpty()) {
                        DialogUtils.showAlertInfo(mContext, "", message, new MDialog.OnClickListener() {
                            @Override
                            public void onClickOK() {
                                goToCard(itemCartServer);
                            }
                        });
                    } else {
                        goToCard(itemCartServer);
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }

    /**
     * Sends a VOID payment job for the order. The error callback does nothing, so a failed cancel
     * leaves the screen as it was.
     */
    private void callAPICancel(String orderId) {
        if (mContext == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderID", orderId);
            jsonObject.put("jobCd", "VOID");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.orderservice.example/v1/api/user/payment/cancelPayment", jsonObject, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // After a successful cancel, the status is set to "4" on the local copy and the
                // screen is redrawn. Because "4" is outside the cancellable statuses, the cancel
                // row and the arrive alert disappear without a refetch.
                itemCartServer.setOrder_status("4");
                init();
                DialogUtils.showAlertInfo(mContext, "", getString(R.string.message_cancel_success), null);
            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }

    private void goToCard(ItemCartServer data) {
        // Any previous cart is cleared first, so the cart holds only the items of this order.
        CommonUtils.clearOldCartData(mContext);
        ModelShop shopCart = new ModelShop(data);
        SharedPrefUtils.setShopCart(mContext, gson.toJson(shopCart));
        List<ProductDetail> list = data.getProducts();
        // save products
        for (ProductDetail product : list) {
            product.setShop_id(data.getShop_id());
            long id = productHelper.insertData(product);
            // Options and toppings are saved only when the product row was inserted (id > 0). Each
            // one is linked to that row id.
            if (id > 0) {
                // save option
                for (ProductDetailOption item : product.getOptions()) {
                    // Sold-out options are left out of the new cart.
                    if (!CommonUtils.isOptionSoldOut(item)) {
                        item.setTable_product_id((int) id);
                        item.setShop_id(product.getShop_id());
                        optionHelper.insertData(item);
                    }
                }

                //topping
                for (ModelTopping topping : product.getToppingList()) {
                    topping.setTable_product_id((int) id);
                    toppingHelper.insertData(topping);
                }
            }
        }
        // The receive type and the delivery zip are read from the order loaded for this screen,
        // not from the data argument.
        SharedPrefUtils.setReceiverType(mContext, itemCartServer.getReceive_type());
        // receive type: 2 = delivery, 1 = drive-through, 0 = take-away
        if (itemCartServer.getReceive_type() == 2) {
            callAPIZipCodeShop(itemCartServer.getDelivery_zip());
        } else if (itemCartServer.getReceive_type() == 1) {
            ItemPayment itemPayment = new ItemPayment(itemCartServer, mContext, user);
            SharedPrefUtils.setLocalInforPayment(mContext, gson.toJson(itemPayment));
            showFragmentAddToBackStackWithAnim(R.id.container_content, CartFragment.newInstance());
        } else if (itemCartServer.getReceive_type() == 0) {
            showFragmentAddToBackStackWithAnim(R.id.container_content, CartFragment.newInstance());
        }
    }

    /**
     * The total is drawn as three styled spans: the label, the yen amount and the tax note.
     */
    private void updateUI() {
        tvTotalPrice.setText(StringUtils.generateSpanTextByStyle(mContext, getResources().getString(R.string.txt_totals) + " ", R.style.TextStyleNotoBold_18_nopadding_red, getResources().getString(R.string.txt_yen_unit) +
                StringUtils.addCommaSeparator((int) caculaterTotalPay()), R.style.TextStyleNotoBold_24_nopadding_red, getResources().getString(R.string.txt_tax_include), R.style.TextStyleNotoBold_12_nopadding_red), TextView.BufferType.SPANNABLE);
        tvItemCount.setText(String.format(getString(R.string.txt_item_count), "" + countProduct()));
    }

    private int countProduct() {
        int total = 0;
        for (ProductDetail str : itemCartServer.getProducts()) {
            // Option quantities are added to product quantities. For example, a product with qty 2
            // plus one option with qty 1, and another product with qty 1, counts as 4.
            total += str.getQty();
            // add option quantities
            for (ProductDetailOption item : str.getOptions()) {
                total += item.getQty();
            }
        }
        return total;
    }

    private double caculaterTotalPay() {
        // Throws if the total is null or not numeric. updateUI cuts the result to an int, so
        // "1500.0" shows as 1,500.
        return Double.parseDouble(itemCartServer.getTotal_price_tax_included());
    }

    /**
     * Loads the order by id and draws it. JSON or network errors leave the screen unfilled.
     */
    private void CallApiOrderDetail(int id) {
        if (mContext == null) {
            return;
        }
        String url = String.format("https://api.orderservice.example/v1/api/user/orders/%s", id);
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject json = response;
                    itemCartServer = gson.fromJson(json.getString("data"), ItemCartServer.class);
                    // A screen left before the reply has no view; initOnCreateView draws the
                    // order if the screen is shown again.
                    if (getView() != null) init();
                } catch (JSONException e) {

                }
            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }

    @OnClick(R.id.txt_cancel_order)
    public void onCLickCancel() {
        DialogUtils.showAlertConfirm(mContext, 0, R.string.message_confirm_cancel, new MDialog.OnClickListener() {
            @Override
            public void onClickOK() {
                callAPICancel("" + itemCartServer.getId());
            }
        });
    }

    @OnClick(R.id.txt_cancel_descrip)
    public void onCLickCancelDescrip() {
        DialogUtils.showAlertInfo(mContext, getString(R.string.title_message_cancel), itemCartServer.getShop().getBrand().getCancelPolicy(), null);
    }

    @OnClick(R.id.btn_alert_arrive_at_store)
    public void onClickAlert(View view) {

        checkPermissions();

    }

    /**
     * Tells the server the user has arrived at the store, sending the current coordinates.
     */
    private void callAPIZipCode() {
        if (mContext == null) {
            return;
        }
        // The path takes the order id from message, so this needs the screen to have been opened
        // by the sticky event. The lat/lng suffix comes from the application object, set in
        // getMyLocation.
        String url = String.format("https://api.orderservice.example/v1/api/user/orders/push-notification/%s", message.getOrderId()) + ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(true);
        APIClient.getInstance(mContext).makeJsonRequest(1, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }


    /**
     * Asks the server for the distance between the user and the order's store, using the stored
     * coordinates.
     */
    private void callAPIDistance() {
        if (mContext == null) {
            return;
        }
        String url = String.format("https://api.orderservice.example/v1/api/user/orders/distance/%s", message.getOrderId()) + ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(true);
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Double distance = response.getJSONObject("data").getDouble("distance");
                    // Anything above 500 counts as not yet arrived, and exactly 500 counts as
                    // arrived. Only the arrived case offers to send the push notification.
                    if (distance > 500) {
                        DialogUtils.showAlertInfo(mContext, 0, R.string.message_not_arrive_at_store, false, null);
                    } else {
                        DialogUtils.showAlertConfirm(mContext, 0, R.string.message_arrive_at_store, new MDialog.OnClickListener() {
                            @Override
                            public void onClickOK() {
                                callAPIZipCode();
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }


    private void setUpGClient() {
        // Auto-manage ties connect and disconnect to the activity's lifecycle. The id 0 must stay
        // unique among auto-managed clients on that activity.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    @Override
    public void onDestroyView() {
        // stopAutoManage releases auto-manage client id 0 on the activity, connected or not.
        // Without it, the next setUpGClient would try to register the same id again, which
        // GoogleApiClient rejects while the old client is still managed.
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }
        super.onDestroyView();
    }

    /**
     * Requests fine location if it is missing, and the result comes back through
     * onRequestPermissionsResult. When it is already granted, the lookup starts at once.
     */
    public void checkPermissions() {
        // Check permission
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        802);
            }

        } else {
            getMyLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked, so any result re-reads the fine-location permission. A
        // grant from the CALL_PHONE request (996) places no call; the tap already opened the dialer.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            getMyLocation();
    }

    /**
     * Does nothing unless the client is connected and fine location is granted. Both are checked
     * again before the location is read in the callback.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    // This request is used only for the settings check below. No location updates
                    // are requested from it; a single last location is read instead.
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    // setAlwaysShow makes the settings dialog appear without a "never" choice.
                    builder.setAlwaysShow(true);
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback(result -> {
                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                    ((BelroLioApplication) getActivity().getApplication()).setmLastLocation(mylocation);
                                    // This runs after the new location is stored on the
                                    // application, because the distance and push URLs read lat/lng
                                    // from there.
                                    callAPIDistance();
                                }
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // The system settings dialog reports back through
                                    // onActivityResult with request code 801, which retries the
                                    // lookup only on RESULT_OK.
                                    status.startResolutionForResult(getActivity(), 801);

                                } catch (IntentSender.SendIntentException e) {
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                break;
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 801) {
            if (resultCode == Activity.RESULT_OK) {
                getMyLocation();
            }
        }
    }

    /**
     * Looks up the delivery terms for the order's zip at its shop. It saves the delivery place and
     * payment info, then opens the cart.
     */
    private void callAPIZipCodeShop(String zipCode) {
        if (mContext == null) {
            return;
        }
        String url = String.format("https://api.orderservice.example/v1/api/user/shop_delivery_zip/%s?shop_id=%s", zipCode, "" + itemCartServer.getShop_id());
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject json = response;
                    ItemZipCodeResponse item = gson.fromJson(json.getString("data"), ItemZipCodeResponse.class);
                    ItemPayment itemPayment = new ItemPayment(itemCartServer, getActivity(), item);
                    ItemDeliveryPlace itemDeliveryPlace = new ItemDeliveryPlace(itemCartServer.getDelivery_receive_type(), getString(CommonUtils.getDeliveryType(itemCartServer.getDelivery_receive_type())));
                    SharedPrefUtils.setLocalDeliveryPlace(mContext, gson.toJson(itemDeliveryPlace));
                    SharedPrefUtils.setLocalInforPayment(mContext, gson.toJson(itemPayment));
                    showFragmentAddToBackStackWithAnim(R.id.container_content, CartFragment.newInstance());
                } catch (JSONException e) {

                }
            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_drive_through_image: {
                // Taps less than 1000 ms after the last accepted one are ignored, so a double tap
                // cannot stack two dialogs. elapsedRealtime is used because it does not jump when
                // the wall clock is changed.
                if (SystemClock.elapsedRealtime() - mLastClickTimeDialog < 1000){
                    return;
                }
                mLastClickTimeDialog = SystemClock.elapsedRealtime();
                showDialogDriveThroughImage();
                break;
            }
        }
    }

    /**
     * Builds the image dialog. The pager shows the rotated list and the thumbnails show the
     * original order.
     */
    private void showDialogDriveThroughImage(){
        // listImage is replaced on each open, and updateIndicator and the arrow handlers read it.
        listImage = itemCartServer.getShop().getALlDriveThroughImageUrl();
        ArrayList<String> PrImgs = new ArrayList<>();

        // The pager list is the image list rotated one step left, so [a, b, c] becomes [b, c, a].
        // With one image, [a] becomes [a, a] and then [a] again, so the count always matches
        // listImage. This needs at least one image, which the check that shows the button
        // guarantees.
        PrImgs.addAll(listImage);
        PrImgs.add(listImage.get(0));
        PrImgs.remove(0);
        dialogShowImage = DialogUtils.create(mContext, R.layout.dialog_drive_image);
        // Back and outside taps do not close this dialog; only the two close controls below do.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator();
                // PrImgs has the same size as listImage, so both give the same remainder.
                adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), PrImgs.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        final LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);

        adapterThumb = new BrandImageThumbAdapter(mContext, listImage);
        adapterThumb.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(Object object, int position) {
                // The thumbnail position is passed to the pager as it is.
                viewPagerImg.setCurrentItem(position);
                updateIndicator();
            }
        });

        // The dialog always opens on pager position 0, and the thumbnail with the same remainder
        // (0) is highlighted.
        viewPagerImg.setCurrentItem(0);
        adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), listImage.size()));
        rcvThumbImg.setLayoutManager(layoutManager1);
        rcvThumbImg.setAdapter(adapterThumb);

        // With a single image, the arrows, thumbnails and indicator keep the visibility set in the
        // layout.
        if (listImage.size() > 1) {
            btnImgPrevious.setVisibility(View.VISIBLE);
            btnImgForward.setVisibility(View.VISIBLE);
            rcvThumbImg.setVisibility(View.VISIBLE);
            txtImgIndicator.setVisibility(View.VISIBLE);

        }

        btnImgPrevious.setOnClickListener(view1 -> {
            viewPagerImg.arrowScroll(View.FOCUS_LEFT);
            updateIndicator();
            adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), listImage.size()));
        });

        btnImgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagerImg.arrowScroll(View.FOCUS_RIGHT);
                updateIndicator();
                adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), listImage.size()));
            }
        });

        btnDialogShowImageCancel.setOnClickListener(view1 -> {
            dialogShowImage.dismiss();
        });
        btnDialogShowImageClose.setOnClickListener(view1 -> {
            dialogShowImage.dismiss();
        });

        dialogShowImage.show();
    }

    private void updateIndicator() {
        txtImgIndicator.setText((editIndex(viewPagerImg.getCurrentItem(), listImage.size()) + 1) + "/" + listImage.size());
    }

    /**
     * Maps a raw pager position onto the image list by remainder, e.g. index 5 with 3 images gives
     * 2. A size of 0 throws ArithmeticException. Java's % keeps the sign of the index, so a
     * negative index gives a negative result.
     */
    public int editIndex(int index, int listImageSize) {
        return index % listImageSize;
    }

}
