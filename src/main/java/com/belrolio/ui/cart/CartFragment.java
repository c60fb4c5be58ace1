/*
 * Runs the cart screen. It loads the shop saved in shared preferences and refreshes it from the
 * server, then rebuilds the cart from the local product, option and topping helpers. The user
 * picks how to receive the order (store, drive-through or delivery), a date and time slot, vehicle
 * or address details, and a coupon. Cart data flows from shared preferences and the helpers into
 * the cart model, is checked again by the order-detail request, and then drives the date and time
 * lists, totals and coupon display. Every wheel picker reports back through onClickOk, which uses
 * wheelType and isTopping to decide which list the chosen index belongs to. Most choices are
 * written back to shared preferences as they change, so the next visit restores them; the order
 * button validates everything, saves the payment details and moves on to the next page.
 */
package com.belrolio.ui.cart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.dev.mymaterialwheelview.view.WheelView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.db.OptionHelper;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.db.ToppingHelper;
import com.belrolio.data.eventmessage.HistoryMessage;
import com.belrolio.data.eventmessage.OrderDoneMessage;
import com.belrolio.data.eventmessage.OrderMessage;
import com.belrolio.data.model.ItemCartResponse;
import com.belrolio.data.model.ItemDeliveryPlace;
import com.belrolio.data.model.ItemOptionServer;
import com.belrolio.data.model.ItemPayment;
import com.belrolio.data.model.ItemProductServer;
import com.belrolio.data.model.ItemReceiverType;
import com.belrolio.data.model.ItemSavedZipPostcode;
import com.belrolio.data.model.ItemToppingServer;
import com.belrolio.data.model.ItemVehicleColor;
import com.belrolio.data.model.ItemVehicleType;
import com.belrolio.data.model.ItemZipArea;
import com.belrolio.data.model.ItemZipCodeResponse;
import com.belrolio.data.model.ModelCart;
import com.belrolio.data.model.ModelCoupon;
import com.belrolio.data.model.ModelShop;
import com.belrolio.data.model.ModelTopping;
import com.belrolio.data.model.ModelToppingCategory;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.data.model.ProductDetailOption;
import com.belrolio.data.model.User;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.base.FragmentFactory;
import com.belrolio.ui.brand.BrandImageAdapter;
import com.belrolio.ui.brand.BrandImageThumbAdapter;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.ui.custom.LoopingViewPager;
import com.belrolio.ui.custom.MyWheelview;
import com.belrolio.ui.history.OrderHistoryDetailFragment;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utility.view.OnClickDialogButton;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utils.CommonUtils;
import com.belrolio.utils.DateTimeUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.NetworkUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.belrolio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for the cart adapter callbacks (quantity update, product and
 * option delete, topping display) and for wheel picker results through OnClickDialogButton. In
 * this file it is registered as OnClickItem only on the topping adapter, so onClickItem opens a
 * topping category picker. The vehicle grids and the image thumbnails use their own anonymous
 * listeners instead.
 */
public class CartFragment extends BaseFragment implements View.OnClickListener, OnClickDialogButton, OnClickItem, CartAdapter.listenerUpdateAll
        , CartAdapter.listenerDeleteItem, CartAdapter.listenerDeleteOption, CartAdapter.listenerShowTopping {
    /**
     * Coupon entry button. It is hidden when the shop's coupon_flag is 0, and updateUIWithCoupon
     * also hides it while a coupon with a non-empty discount target flag is applied.
     */
    @BindView(R.id.btn_get_coupon)
    LinearLayout btnGetCoupon;
    /**
     * Coupon button taps that arrive within this many milliseconds of the previous tap are
     * ignored. The gap is measured with SystemClock.uptimeMillis in onClick.
     */
    private static final long MIN_CLICK_INTERVAL = 1500L;

    /**
     * Starts at zero, so the first tap passes once the device has been up for more than the
     * interval. It is updated on every tap, ignored ones included, so a steady run of quick taps
     * stays blocked.
     */
    private long mLastClickTime;
    @BindView(R.id.img_brand)
    ImageView imgBrand;

    @BindView(R.id.txt_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_item_count)
    TextView tvItemCount;
    @BindView(R.id.txt_brand_name)
    TextView txtBrandName;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    /**
     * End of initCart shows this label during a weekly or dated holiday, or when the shop is
     * outside its open time. tvInHoliday is shown only in the two holiday cases.
     */
    @BindView(R.id.tv_pre_order)
    TextView tvPreOrder;
    /**
     * tvTimer and tvTimer1 both mirror the store and drive-through slot at indexTimePicker, and
     * tvTimer2 shows the delivery slot. The date views split the same way: tvDate and tvDate1 for
     * store and drive-through, tvDate2 for delivery.
     */
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_timer_2)
    TextView tvTimer2;
    @BindView(R.id.tv_in_holiday)
    TextView tvInHoliday;
    @BindView(R.id.tv_timer_1)
    TextView tvTimer1;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    /**
     * Plain label used instead of the receiver picker row when the shop offers only one receiver
     * type. settingReceiverPicker switches between the two.
     */
    @BindView(R.id.tv_receiver_2)
    TextView tvReceiver2;
    @BindView(R.id.tv_date_2)
    TextView tvDate2;
    @BindView(R.id.txt_total_pay)
    TextView tvTotalPrice;
    @BindView(R.id.ll_cart)
    LinearLayout llData;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;
    @BindView(R.id.btn_order)
    TextView tvBtnOrder;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.ll_discount_trash)
    LinearLayout llDiscountTrash;
    @BindView(R.id.ll_select_date)
    RelativeLayout llSelecDate;
    @BindView(R.id.ll_select_date_1)
    RelativeLayout llSelecDate1;
    @BindView(R.id.ll_select_date_2)
    RelativeLayout llSelecDate2;
    @BindView(R.id.ll_select_delivery_method)
    RelativeLayout llSelectDeliveryMethod;
    @BindView(R.id.ll_select_time)
    RelativeLayout llSelectTime;
    @BindView(R.id.ll_select_time_2)
    RelativeLayout llSelectTime2;

    @BindView(R.id.layout_select_date)
    LinearLayout layoutSelectDate;
    @BindView(R.id.layout_select_time)
    LinearLayout layoutSelectTime;
    @BindView(R.id.ll_select_receiver)
    RelativeLayout llSelectReceiver;
    @BindView(R.id.ll_select_time_1)
    RelativeLayout llSelectTime1;

    @BindView(R.id.layout_select_receiver)
    LinearLayout layoutSelectReceiver;
    /**
     * updateReceiverUI rebuilds this text from the shop's pay methods. For delivery it also
     * includes the minimum order amount.
     */
    @BindView(R.id.tv_delivery_paymethod)
    TextView tvDeliveryPaymethod;
    /**
     * Delivery fee label. updateReceiverUI shows it for delivery, and a successful zipcode lookup
     * fills it. It is blanked and hidden when a lookup fails or the saved zipcode is empty.
     */
    @BindView(R.id.tv_delivery_price_tax_included)
    TextView tvDeliveryPriceTaxIncluded;
    @BindView(R.id.tv_date_1)
    TextView tvDate1;
    @BindView(R.id.tv_delivery_method)
    TextView tvDeliveryMethod;
    /**
     * Coupon row views filled by updateUIWithCoupon: the coupon name, then either a fixed price or
     * a rate, depending on the coupon's discount target flag.
     */
    @BindView(R.id.tv_discount_name)
    TextView tvCashDiscountName;
    @BindView(R.id.tv_discount_price)
    TextView tvCashDiscountPrice;
    @BindView(R.id.ll_cash_discount_coupon)
    LinearLayout llCashDiscountCoupon;
    /**
     * init makes this visible only for drive-through when the shop has at least one drive-through
     * image, and checks again after each cart reload.
     */
    @BindView(R.id.btn_show_drive_through_image)
    Button btnShowDriveThroughImage;
    @BindView(R.id.txt_drive_through_text)
    TextView txtDriveThroughText;
    @BindView(R.id.txt_delivery_attention_text)
    TextView txtDeliveryAttentionText;

    @BindView(R.id.tv_coupon_price_total)
    TextView tvCouponCouponTotal;

    /**
     * Visible only when the applied coupon has non-empty terms text.
     */
    @BindView(R.id.tv_terms_use_text)
    TextView tvTermsUseText;

    @BindView(R.id.ll_terms_use_text)
    LinearLayout llTermsUseText;
    /**
     * Order button handler. Checks run in a fixed order: weekly holiday, dated holiday, open time,
     * a zipcode field that still has focus, receiver selection, the out-date check on the chosen
     * slot, then validation for the receiver type. The first failing check shows a dialog and ends
     * the handler. On success it persists the chosen date, time and payment details and shows page
     * 4.
     */
    @OnClick(R.id.btn_order)
    public void onOrder() {
        // The three shop checks are evaluated at tap time with the current Calendar. Each opens
        // the same shop dialog, so an order cannot move past this screen while the shop is closed.
        if (shop.getHolidayWeek() != null && DateTimeUtils.isInWeekHoliday(Calendar.getInstance(), shop.getHolidayWeek())) {
            DialogUtils.showShopDialog(requireActivity(),shop);
            return;
        }
        if (shop.getHoliday() != null && DateTimeUtils.isInHoliday(Calendar.getInstance(), shop.getHoliday(), true)) {
            DialogUtils.showShopDialog(requireActivity(),shop);
            return;
        }
        if (!DateTimeUtils.isOpenTime(shop)) {
            DialogUtils.showShopDialog(requireActivity(),shop);
            return;
        }
        // Turning focusability off and back on clears the zipcode field's focus. That fires the
        // focus listener from initOnCreateView, which starts the zipcode lookup. The order is not
        // placed on this tap, so the user taps again once the lookup has answered.
        if(txtDeliveryZipcode.getEditInputText().hasFocus()){
            txtDeliveryZipcode.getEditInputText().setFocusableInTouchMode(false);
            txtDeliveryZipcode.getEditInputText().setFocusable(false);
            txtDeliveryZipcode.getEditInputText().setFocusableInTouchMode(true);
            txtDeliveryZipcode.getEditInputText().setFocusable(true);
            return;
        }
        // Index 0 is the placeholder only when the list holds more than two entries.
        // settingReceiverPicker removes the placeholder when only store is offered, leaving one
        // entry, and there index 0 is a real type. Example: store plus drive-through gives three
        // entries, so index 0 means nothing has been chosen.
        if (indexReceiverPicker == 0 && orderReceiverTypeData.size() > 2) {
            DialogUtils.showAlertInfo(mContext, "", getString(R.string.txt_receiver_selected)
                    + getString(R.string.message_validate_requite_selected), null);
        } else {
            // Delivery is checked against its own date and time lists.
            boolean delivery = orderReceiverTypeData.get(indexReceiverPicker).getIdType() == 2;
            List<OrderDateValue> dates = delivery ? orderDateDataDelivery : orderDateData;
            List<OrderTimeValue> times = delivery ? orderTimeDataDelivery : orderTimeData;
            // Both lists must be non-empty before indexing. If either is empty, the out-date check
            // is skipped and control reaches the out-of-service message below.
            if (dates.size() > 0 && times.size() > 0 && DateTimeUtils.isOutDate(dates.get(delivery ? indexDatePickerDelivery : indexDatePicker), times.get(delivery ? indexTimePickerDelivery : indexTimePicker))) {
                DialogUtils.showAlertInfo(mContext, 0, R.string.message_datetime_validate, null);
            } else {
                    if (dates.size() > 0 && times.size() > 0) {
                        // The applied coupon is stored again as JSON so the next page can read it
                        // along with the saved coupon code.
                        if(cart.getCoupon() != null){
                            SharedPrefUtils.setCouponItem(requireActivity(), gson.toJson(cart.getCoupon()));
                        }
                        // Store
                        if (orderReceiverTypeData.get(indexReceiverPicker).getIdType() == 0) {
                            // validateData also persists the receiver type, so it must pass before
                            // the date, time and payment snapshot are written for the store type.
                            if (validateData()) {
                                SharedPrefUtils.setOrderDate(mContext, gson.toJson(orderDateData.get(indexDatePicker)));
                                SharedPrefUtils.setOrderTime(mContext, gson.toJson(orderTimeData.get(indexTimePicker)));
                                savedPaymentInfor(0);
                                FragmentFactory.showPage(mContext, 4);
                            }
                        }
                        // Drive through
                        else if (orderReceiverTypeData.get(indexReceiverPicker).getIdType() == 1) {
                            // Drive-through also needs a vehicle number. The sticky OrderMessage
                            // carries the itemPayment field as loaded in initOnCreateView and
                            // updated by the zipcode check, not the object savedPaymentInfor has
                            // just built and stored.
                            if (validateData() && validateDataVehicle()) {
                                SharedPrefUtils.setOrderDate(mContext, gson.toJson(orderDateData.get(indexDatePicker)));
                                SharedPrefUtils.setOrderTime(mContext, gson.toJson(orderTimeData.get(indexTimePicker)));
                                savedPaymentInfor(1);
                                OrderMessage orderMessage = new OrderMessage(itemPayment);
                                EventBus.getDefault().postSticky(new CustomEvent<>(orderMessage));
                                FragmentFactory.showPage(mContext, 4);
                            }
                        }
                        // Delivery
                        else if (orderReceiverTypeData.get(indexReceiverPicker).getIdType() == 2) {
                            if (validateData() && validateDataAddress()) {
                                // A failed earlier zipcode check makes this tap re-run the check
                                // instead of ordering. callAPICheckZipCode clears isZipCodeError
                                // when it succeeds, so the next tap can go through.
                                if(isZipCodeError){
                                    callAPICheckZipCode(txtDeliveryZipcode.getText().toString());
                                }else {
                                    SharedPrefUtils.setOrderDateDelivery(mContext, gson.toJson(orderDateDataDelivery.get(indexDatePickerDelivery)));
                                    SharedPrefUtils.setOrderTimeDelivery(mContext, gson.toJson(orderTimeDataDelivery.get(indexTimePickerDelivery)));
                                    savedPaymentInfor(2);
                                    OrderMessage orderMessage = new OrderMessage(itemPayment);
                                    EventBus.getDefault().postSticky(new CustomEvent<>(orderMessage));
                                    FragmentFactory.showPage(mContext, 4);
                                }
                            }
                        }
                    }
                    else {
                        // Reached when either the date list or the time list for the chosen
                        // receiver type came out empty.
                        DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_cart_shop_out_of_service_time), null);
                    }
            }
        }
    }
    /**
     * Builds an ItemPayment from every form field, whatever the receiver type, and stores it as
     * JSON. initOnCreateView reads it back on the next visit to refill the form. The vehicle type
     * or colour is null when no grid entry is selected.
     */
    private void savedPaymentInfor(int receiverType) {
        ItemPayment itemPaymentNew = new ItemPayment(receiverType,
                txtVehicleNumber.getText().toString().trim(),
                getSelectedVehicleType(),
                getSelectedVehicleColor(),
                txtDeliveryZipcode.getEditInputText().getText().toString().trim(),
                mZipcode,
                edtContact.getText().toString().trim(),
                txtDeliveryName.getEditInputText().getText().toString().trim(),
                txtDeliveryPhone.getEditInputText().getText().toString().trim(),
                txtDeliveryAddress.getEditInputText().getText().toString().trim(),
                txtDeliveryRoom.getEditInputText().getText().toString().trim()
        );
        SharedPrefUtils.setLocalInforPayment(mContext, gson.toJson(itemPaymentNew));
    }
    /**
     * Fails with a dialog if any cart product is sold out; the loop stops at the first one. It
     * also fails if the local product count plus the option count is more than 50: for example, 48
     * products and 3 options give 51 and are refused, while exactly 50 passes. On success it saves
     * the selected receiver type.
     */
    private boolean validateData() {
        boolean result = false;
        for (ProductDetail item : cart.getData()) {
            result = CommonUtils.isProductSoldOut(item);
            if (result) {
                break;
            }
        }
        if (result) {
            DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_cart_shop_have_product_sold_out), null);
            return false;
        } else if (productHelper.countProduct() + optionHelper.countTotalOption() > 50) {
            DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_cart_max_type_product), null);
            return false;
        } else {
            SharedPrefUtils.setReceiverType(mContext, orderReceiverTypeData.get(indexReceiverPicker).getIdType());
            return true;
        }
    }

    /**
     * Only the trimmed vehicle number is required. The vehicle type and colour are not checked
     * here.
     */
    private boolean validateDataVehicle() {
        if (txtVehicleNumber.getText().toString().trim().isEmpty()) {
            DialogUtils.showAlertInfo(mContext, "", getString(R.string.txt_vehicle_number)
                    + getString(R.string.message_validate_requite_text), null);
            return false;
        } else {
            return true;
        }
    }
    /**
     * Checks run in order and stop at the first gap: zipcode text and a resolved mZipcode,
     * address, name, phone, delivery method, then the minimum order amount. mZipcode is null when
     * no lookup has succeeded, so typed text alone is not enough.
     */
    private boolean validateDataAddress() {
        if (txtDeliveryZipcode.getText().toString().trim().isEmpty() || mZipcode == null) {
            DialogUtils.showAlertInfo(mContext, "", getString(R.string.txt_cart_zipcode_hint)
                    + getString(R.string.message_validate_requite_text), null);
            return false;
        } else if (txtDeliveryAddress.getText().toString().trim().isEmpty()) {
            DialogUtils.showAlertInfo(mContext, "", getString(R.string.txt_cart_address)
                    + getString(R.string.message_validate_requite_text), null);
            return false;
        } else if (txtDeliveryName.getText().toString().trim().isEmpty()) {
            DialogUtils.showAlertInfo(mContext, "", getString(R.string.txt_cart_name)
                    + getString(R.string.message_validate_requite_text), null);
            return false;
        } else if (txtDeliveryPhone.getText().toString().trim().isEmpty()) {
            DialogUtils.showAlertInfo(mContext, "", getString(R.string.txt_cart_phone)
                    + getString(R.string.message_validate_requite_text), null);
            return false;
        } else if (indexDeliveryPicker == 0) { //requite select
            DialogUtils.showAlertInfo(mContext, "", getString(R.string.txt_cart_delivery_method)
                    + getString(R.string.message_validate_requite_selected), null);
            return false;
        } else if (Double.parseDouble(shop.getDelivery_condition_tax_included()) > caculaterShopBill()) {
            DialogUtils.showAlertInfo(mContext, "", String.format(getString(R.string.txt_cart_delivery_min_price_validate),
                    StringUtils.addCommaSeparator((int) Double.parseDouble(shop.getDelivery_condition_tax_included()))), null);
            return false;
        } else {
            return true;
        }
    }
    /**
     * Returns the first entry flagged as selected, or null. The grid click listener keeps at most
     * one entry selected.
     */
    private ItemVehicleType getSelectedVehicleType() {
        for (ItemVehicleType type : listVehicleData) {
            if (type.isSelected()) {
                return type;
            }
        }
        return null;
    }
    /**
     * Same lookup for the colour grid; returns null when nothing is selected.
     */
    private ItemVehicleColor getSelectedVehicleColor() {
        for (ItemVehicleColor type : listVehicleColor) {
            if (type.isSelected()) {
                return type;
            }
        }
        return null;
    }
    @BindView(R.id.listview)
    RecyclerView recyclerView;

    /**
     * init() creates a new adapter each time, over the list that cart holds at that moment.
     */
    private CartAdapter adapter;
    /**
     * Read from shared preferences first, then replaced by the server copy in callAPIShop. Most
     * methods use it without a null check, so they run only after initCart has been reached.
     */
    private ModelShop shop;
    /**
     * Written only by callAPICartToday; no other method in this file reads it.
     */
    private ItemCartResponse itemCartResponseToday;
    /**
     * The three helpers are created in initOnCreateView only when the network is available. Cart
     * loading, counts and deletes all go through them.
     */
    private ToppingHelper toppingHelper;
    private ProductHelper productHelper;
    private OptionHelper optionHelper;
    /**
     * In-memory cart. getCartData replaces its product list from the helpers, server responses and
     * deletes prune that list, and the coupon calls set its coupon and discount price.
     */
    private ModelCart cart=  new ModelCart();

    /**
     * Passed to the date list builders. onDeleteItem sets it true when every remaining product is
     * sold out on a today date. callAPICartToday sets it false when any product returned for today
     * has status 1 and is not sold out.
     */
    private Boolean notShowToday=false;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onStart when missing, because onStop unregisters.
        // Registering delivers any sticky OrderDoneMessage that is waiting.
        EventBus.getDefault().register(this);
    }


    /**
     * Blocks overlapping coupon requests. callAPICoupon sets it before sending and clears it when
     * the request answers. While it is set, further calls return without a request, so a coupon
     * change made during a pending request is not sent.
     */
    private boolean isfindByCodeFlag = false;
    /**
     * Restores form state from shared preferences and, when online, creates the helpers and starts
     * the shop request that leads to initCart. The input types, filters and zipcode focus listener
     * are set before any data loads.
     */
    @Override
    protected void initOnCreateView() {
        SharedPrefUtils.setBackFromComplete(mContext, false);
        mUser = gson.fromJson(SharedPrefUtils.getUser(getActivity()),User.class);
        // Phone, vehicle number and zipcode all take digits only from the keyboard.
        txtDeliveryPhone.getEditInputText().setInputType(InputType.TYPE_CLASS_NUMBER);
        txtVehicleNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        txtDeliveryZipcode.getEditInputText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter caps the zipcode field at 7 characters, so the upper bound in the focus
        // check below cannot be exceeded by typing.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(7);
        txtDeliveryZipcode.getEditInputText().setFilters(filterArray);
        txtDeliveryZipcode.getEditInputText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup runs when the field loses focus, either from the user moving on or
                // from onOrder clearing focus. A trimmed length from 1 to 7 starts callAPIZipCode;
                // an empty field shows the zipcode validation message instead.
                if (!hasFocus ) {
                    if(txtDeliveryZipcode.getText().toString().trim().length() > 0 && txtDeliveryZipcode.getText().toString().trim().length() <= 7){
                        callAPIZipCode(txtDeliveryZipcode.getText().toString().trim());
                    }else {
                        DialogUtils.showAlertInfo(mContext, "", getString(R.string.message_error_zipcode_validate), false, null);
                    }
                }
            }
        });
        // A saved delivery method is restored. Otherwise a placeholder with id -1 is used, and
        // initCart maps it to picker index 0.
        if (!SharedPrefUtils.getLocalDeliveryPlace(mContext).isEmpty()) {
            itemDeliveryPlace = gson.fromJson(SharedPrefUtils.getLocalDeliveryPlace(mContext), ItemDeliveryPlace.class);
        } else {
            itemDeliveryPlace = new ItemDeliveryPlace(-1, getString(R.string.txt_requite_select_value));
        }
        // The saved payment snapshot wins. Without one, the defaults are receiver -1, empty
        // vehicle number, vehicle type 0, colour 0, no zipcode, and the name and phone from the
        // stored user.
        if (!SharedPrefUtils.getLocalInforPayment(mContext).isEmpty()) {
            itemPayment = gson.fromJson(SharedPrefUtils.getLocalInforPayment(mContext), ItemPayment.class);
        } else {
            itemPayment = new ItemPayment(
                    -1,
                    "",
                    new ItemVehicleType(0,getString(R.string.txt_vehicle_type_0_light_car),R.drawable.ic_vehicle_0),
                    new ItemVehicleColor(0, R.drawable.bg_vehicle_color_1_white),
                    "",
                    null,
                    "",
                    mUser.getName(),
                    mUser.getTel(),
                    "",
                    "");
        }
        // The postcode saved by the last successful callAPIZipCode overrides the zipcode text and
        // area in the snapshot. A newer lookup therefore wins over an older payment save.
        if (!SharedPrefUtils.getSavePostCode(mContext).isEmpty()) {
            ItemSavedZipPostcode itemSavedZipPostcode = gson.fromJson(SharedPrefUtils.getSavePostCode(mContext),ItemSavedZipPostcode.class);
            itemPayment.setDeliveryZipcode(itemSavedZipPostcode.getDeliveryZipcode());
            itemPayment.setItemZipcode(itemSavedZipPostcode.getItemZipcode());
        }
        // Offline, the helpers are never created and no click listeners are attached. Closing the
        // dialog leaves the screen.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            DialogUtils.showAlertInfo(mContext, "", getString(R.string.message_error_network), true, new MDialog.OnClickListener() {
                @Override
                public void onClickOK() {
                    callOnBackPress(getActivity());
                }
            });
        } else {
            productHelper = new ProductHelper(mContext);
            optionHelper = new OptionHelper(mContext);
            toppingHelper = new ToppingHelper(mContext);
            // With no saved shop the empty-cart state is shown at once. Otherwise callAPIShop
            // runs, and initCart continues in its callback.
            if (SharedPrefUtils.getShopCart(mContext).isEmpty()) {
                checkNodata(false);
            } else {
                shop = gson.fromJson(SharedPrefUtils.getShopCart(mContext), ModelShop.class);
                callAPIShop();
            }
            // The receiver row gets its listener separately in settingReceiverPicker, and only
            // when more than one type is offered.
            llSelectDeliveryMethod.setOnClickListener(this);
            llSelecDate.setOnClickListener(this);
            llSelecDate1.setOnClickListener(this);
            llSelecDate2.setOnClickListener(this);
            llSelectTime.setOnClickListener(this);
            llSelectTime1.setOnClickListener(this);
            llSelectTime2.setOnClickListener(this);
            btnGetCoupon.setOnClickListener(this);
            llDiscountTrash.setOnClickListener(this);
            llMap.setOnClickListener(this);
            ((MainActivity) mContext).updateMenuStatus(2);
        }
    }

    /**
     * Sets up every picker and form section once the shop is known. callAPIShop calls it on
     * success and on error.
     */
    private void initCart() {
        if (shop == null) {
            return;
        }
        // A coupon_flag of 0 hides the coupon button. onClick treats 1 as manual entry and 2 as
        // fetching a list first.
        if(shop.getCoupon_flag() == 0){
            btnGetCoupon.setVisibility(View.GONE);
        }else {
            btnGetCoupon.setVisibility(View.VISIBLE);
        }

        // Order type
        settingReceiverPicker();

        // load data cart
        getCartData(false);
        // The receiver list must be built before getCartData, which reads orderReceiverTypeData,
        // and the cart must be loaded before checkNodata decides between empty and filled. The
        // true argument also starts the today availability request.
        checkNodata(true);

        // A positive distance is appended to the shop name in the form produced by
        // StringUtils.getValueKM.
        if (shop.getDistance() > 0.0) {
            tvShopName.setText(shop.getName() + " (" + StringUtils.getValueKM(shop.getDistance()) + ")");
        } else {
            tvShopName.setText(shop.getName());
        }
        txtBrandName.setText(shop.getBrand().getName());
        tvOpenTime.setText(DateTimeUtils.getOpenTime(shop));
        Glide.with(mContext).load(shop.getBrand().getLogoImageUrl()).placeholder(R.drawable.no_image_placeholder_logo).into(imgBrand);
        // Delivery Method
        listDelivery.clear();
        // The delivery method list is rebuilt on every call with the placeholder first. The saved
        // method's id picks the index: for example, a saved id of 1 gives index 2, and a saved -1
        // gives 0.
        listDelivery.add(new ItemDeliveryPlace(-1, getString(R.string.txt_requite_select_value)));
        listDelivery.add(new ItemDeliveryPlace(0, getString(R.string.txt_cart_delivery_method_place_door)));
        listDelivery.add(new ItemDeliveryPlace(1, getString(R.string.txt_cart_delivery_method_receive_door)));
        listDelivery.add(new ItemDeliveryPlace(2, getString(R.string.txt_cart_delivery_method_receive_outside)));
        for (int i = 0; i < listDelivery.size(); i++) {
            if (listDelivery.get(i).getIdType() == itemDeliveryPlace.getIdType()) {
                indexDeliveryPicker = i;
            }
        }
        updateDeliveryUI(indexDeliveryPicker);
        // Vehicle
        listVehicleData.clear();
        // Vehicle types with ids 0 to 5; the id is what matches the saved snapshot below.
        listVehicleData.add(new ItemVehicleType(0,getString(R.string.txt_vehicle_type_0_light_car),R.drawable.ic_vehicle_0));
        listVehicleData.add(new ItemVehicleType(1,getString(R.string.txt_vehicle_type_1_passenger_car),R.drawable.ic_vehicle_1));
        listVehicleData.add(new ItemVehicleType(2,getString(R.string.txt_vehicle_type_2_minivan_wagon_2),R.drawable.ic_vehicle_2));
        listVehicleData.add(new ItemVehicleType(3,getString(R.string.txt_vehicle_type_3_suv),R.drawable.ic_vehicle_3));
        listVehicleData.add(new ItemVehicleType(4,getString(R.string.txt_vehicle_type_4_sedan_sports_2),R.drawable.ic_vehicle_4));
        listVehicleData.add(new ItemVehicleType(5,getString(R.string.txt_vehicle_type_5_truck),R.drawable.ic_vehicle_5));
        vehicleTypeAdapter = new VehicleTypeAdapter(mContext, listVehicleData);
        vehicleTypeAdapter.setOnClickItem(onClickVehicle);
        gvVehicleType.setAdapter(vehicleTypeAdapter);
        //Vehicle Color
        listVehicleColor.clear();
        // Twelve colours with ids 0 to 11. Each has its own background drawable, and the selection
        // is matched by id, as for vehicle types.
        listVehicleColor.add(new ItemVehicleColor(0, R.drawable.bg_vehicle_color_1_white));
        listVehicleColor.add(new ItemVehicleColor(1, R.drawable.bg_vehicle_color_2_black));
        listVehicleColor.add(new ItemVehicleColor(2, R.drawable.bg_vehicle_color_3_gray));
        listVehicleColor.add(new ItemVehicleColor(3, R.drawable.bg_vehicle_color_4_silver));
        listVehicleColor.add(new ItemVehicleColor(4, R.drawable.bg_vehicle_color_5_blue));
        listVehicleColor.add(new ItemVehicleColor(5, R.drawable.bg_vehicle_color_6_red));
        listVehicleColor.add(new ItemVehicleColor(6, R.drawable.bg_vehicle_color_7_green));
        listVehicleColor.add(new ItemVehicleColor(7, R.drawable.bg_vehicle_color_8_yellow));
        listVehicleColor.add(new ItemVehicleColor(8, R.drawable.bg_vehicle_color_9_orange));
        listVehicleColor.add(new ItemVehicleColor(9, R.drawable.bg_vehicle_color_10_purple));
        listVehicleColor.add(new ItemVehicleColor(10, R.drawable.bg_vehicle_color_11_pink));
        listVehicleColor.add(new ItemVehicleColor(11, R.drawable.bg_vehicle_color_12_tea));
        vehicleColorAdapter = new VehicleColorAdapter(mContext, listVehicleColor);
        vehicleColorAdapter.setOnClickItem(onClickVehicleColor);
        gvVehicleColor.setAdapter(vehicleColorAdapter);

        // The saved vehicle type and colour are marked by id in the freshly built lists. Snapshot
        // ids with no matching entry leave nothing selected.
        if (itemPayment != null) {
            // Number
            txtVehicleNumber.setText(itemPayment.getVehicleNumber());
            // Vehicle Type
            for (int i = 0; i < listVehicleData.size(); i++) {
                if (listVehicleData.get(i).getIdType() == itemPayment.getVehicleType().getIdType()) {
                    listVehicleData.get(i).setSelected(true);
                    vehicleTypeAdapter.notifyDataSetChanged();
                }
            }
            // Vehicle Color
            for (int i = 0; i < listVehicleColor.size(); i++) {
                if (listVehicleColor.get(i).getIdType() == itemPayment.getVehicleColor().getIdType()) {
                    listVehicleColor.get(i).setSelected(true);
                    vehicleColorAdapter.notifyDataSetChanged();
                }
            }
            // Address
            updateZipCodeUI();
            // updateZipCodeUI has just derived mZipcode and the delivery fee from the snapshot;
            // these lines copy the remaining text fields.
            txtDeliveryAddress.setText(itemPayment.getDeliveryAddress());
            txtDeliveryRoom.setText(itemPayment.getDeliveryAddressRoom());
            txtDeliveryPhone.setText(itemPayment.getDeliveryPhone());
            txtDeliveryName.setText(itemPayment.getDeliveryName());
            edtContact.setText(itemPayment.getDeliveryContact());
        }
        txtDriveThroughText.setText(shop.getDrive_through_text());
        txtDeliveryAttentionText.setText(shop.getDelivery_attention_text());

        // The store and drive-through date list is built with a cart request, and that request's
        // response path rebuilds the time list. Delivery dates are built only when the shop's
        // delivery_flag is "1", so the delivery lists stay empty otherwise.
        settingDatePicker(true);
        if (shop.getDelivery_flag().equalsIgnoreCase("1")) {
            settingDatePickerDelivery();
        }

        //holiday
        if (shop.getHolidayWeek() != null && DateTimeUtils.isInWeekHoliday(Calendar.getInstance(), shop.getHolidayWeek())) {
            // A weekly or dated holiday shows both the holiday and pre-order labels.
            tvInHoliday.setVisibility(View.VISIBLE);
            tvPreOrder.setVisibility(View.VISIBLE);
        } else if (shop.getHoliday() != null && DateTimeUtils.isInHoliday(Calendar.getInstance(), shop.getHoliday(), true)) {
            tvInHoliday.setVisibility(View.VISIBLE);
            tvPreOrder.setVisibility(View.VISIBLE);
        } else {
            // Outside a holiday, only the pre-order label depends on whether DateTimeUtils reports
            // the shop as open right now.
            tvInHoliday.setVisibility(View.GONE);
            if (DateTimeUtils.isOpenTime(shop)) {
                tvPreOrder.setVisibility(View.GONE);
            } else {
                tvPreOrder.setVisibility(View.VISIBLE);
            }
        }
    }
    private void init() {
        // Runs after every order-detail response, success or error. It binds a new adapter to the
        // current cart list, refreshes totals and the cart badge, sets the drive-through image
        // button and re-applies the saved coupon.
        adapter = new CartAdapter(getActivity(), cart.getData(), this,this,this,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        updateUI();

        adapter.notifyDataChanged(cart.getData());

        // Passes false so no second today request starts. An empty cart here clears the stored
        // cart data through checkNodata.
        checkNodata(false);
        ((MainActivity) getActivity()).updateCartNumber();

        // show drive through image
        if (orderReceiverTypeData.get(indexReceiverPicker).getIdType() == 1 && shop.getALlDriveThroughImageUrl().size() > 0) {
            // Shown only when drive-through is the current type and the shop has at least one
            // image. showDialogDriveThroughImage reads the first image unchecked, so this gate
            // matters.
            btnShowDriveThroughImage.setVisibility(View.VISIBLE);
            btnShowDriveThroughImage.setOnClickListener(this);
        } else {
            btnShowDriveThroughImage.setVisibility(View.GONE);
        }

        // call api coupon
        if(cart != null && cart.getData() != null && cart.getData().size() > 0){
            // The coupon is recalculated against the refreshed cart with the saved code.
            // callAPICoupon ignores an empty code, so no request goes out when none is saved.
            callAPICoupon(SharedPrefUtils.getCouponCode(requireActivity()));
        }

    }

    /**
     * Builds the receiver types from the shop flags and restores the saved choice. Example:
     * drive-through "1" and delivery "0" gives [placeholder, store, drive-through], and the picker
     * row is shown. With neither flag the list is [placeholder, store], the placeholder is
     * dropped, and store becomes a fixed label.
     */
    private void settingReceiverPicker() {
        orderReceiverTypeData.clear();
        orderReceiverTypeData.add(new ItemReceiverType(-1, getString(R.string.txt_requite_select_value)));
        orderReceiverTypeData.add(new ItemReceiverType(0, getString(R.string.txt_receiver_store)));
        if (shop.getDrive_through_flag().equalsIgnoreCase("1")) {
            orderReceiverTypeData.add(new ItemReceiverType(1, getString(R.string.txt_receiver_drive_through)));
        }
        if (shop.getDelivery_flag().equalsIgnoreCase("1")) {
            orderReceiverTypeData.add(new ItemReceiverType(2, getString(R.string.txt_receiver_delivery)));
        }
        if (orderReceiverTypeData.size() == 2) {
            orderReceiverTypeData.remove(0);
            tvReceiver2.setVisibility(View.VISIBLE);
            llSelectReceiver.setVisibility(View.GONE);
        } else {
            tvReceiver2.setVisibility(View.GONE);
            llSelectReceiver.setVisibility(View.VISIBLE);
            llSelectReceiver.setOnClickListener(this);
        }
        // The saved receiver type is matched by id. With no match, indexReceiverPicker keeps its
        // current value.
        for (int i = 0; i < orderReceiverTypeData.size(); i++) {
            if(orderReceiverTypeData.get(i).getIdType() == SharedPrefUtils.getReceiverType(mContext)){
                indexReceiverPicker = i;
            }
        }
        // false means only the views are updated here; no cart request is made.
        updateReceiverUI(indexReceiverPicker, false);
    }

    /**
     * Setting date picker for STORE & DRIVE THROUGH
     */
    private void settingDatePicker(boolean loadAPI) {
        orderDateData.clear();
        orderDateData = DateTimeUtils.createListOrderDate(
                mContext,
                shop,
                notShowToday,
                possibleTime
        );

        if (!SharedPrefUtils.getOrderDate(mContext).isEmpty()) {
            OrderDateValue orderDateSaved = gson.fromJson(SharedPrefUtils.getOrderDate(mContext), OrderDateValue.class);
            for (int i = 0; i < orderDateData.size(); i++) {
                if (orderDateData.get(i).getValueServer().equalsIgnoreCase(orderDateSaved.getValueServer())) {
                    indexDatePicker = i;
                    break;
                }
            }
        }

        if (orderDateData.size() > 0) {
            // set UI and call API
            tvDate.setText(orderDateData.get(indexDatePicker).getValueDisplay());
            tvDate1.setText(orderDateData.get(indexDatePicker).getValueDisplay());
            // With loadAPI, the cart request passes isAfterDelete true, so getCartData rebuilds
            // the time list once the response arrives. Without it, the time list is rebuilt here
            // directly.
            if(loadAPI){
                callAPICart(orderDateData.get(indexDatePicker).getValueServer(), true,orderReceiverTypeData.get(indexReceiverPicker).getIdType());
            }else {
                settingTimePicker();
            }
        } else {
            tvDate.setText("");
            tvDate1.setText("");
        }
    }

    /**
     * Delivery counterpart of settingDatePicker. It makes no cart request and rebuilds the
     * delivery time list directly.
     */
    private void settingDatePickerDelivery() {
        orderDateDataDelivery.clear();
        orderDateDataDelivery = DateTimeUtils.createListOrderDateDelivery(
                mContext,
                shop,
                notShowToday,
                possibleTime
        );

        if (!SharedPrefUtils.getOrderDateDelivery(mContext).isEmpty()) {
            OrderDateValue orderDateSaved = gson.fromJson(SharedPrefUtils.getOrderDateDelivery(mContext), OrderDateValue.class);
            for (int i = 0; i < orderDateDataDelivery.size(); i++) {
                if (orderDateDataDelivery.get(i).getValueServer().equalsIgnoreCase(orderDateSaved.getValueServer())) {
                    indexDatePickerDelivery = i;
                    break;
                }
            }
        }

        // settingTimePickerDelivery reads orderDateDataDelivery.get(0), so it is only reached here
        // when the date list is non-empty.
        if (orderDateDataDelivery.size() > 0) {
            tvDate2.setText(orderDateDataDelivery.get(indexDatePickerDelivery).getValueDisplay());
            // setting time picker again
            settingTimePickerDelivery();
        } else {
            tvDate2.setText("");
        }
    }

    /**
     * Builds the store and drive-through slots from the shop's two AM and two PM order windows,
     * the total item quantity and possibleTime. The final argument is 0 here, where the delivery
     * version passes deliveryTime.
     */
    private void settingTimePicker() {
        if (orderDateData.size() > 0) {
            orderTimeData.clear();
            // The today flag is passed only when the first date is selected and its display text
            // starts with the "today" string. Any other date gets the non-today list.
            if (indexDatePicker == 0 && orderDateData.get(0).getValueDisplay().startsWith(getString(R.string.str_today))) {
                orderTimeData = DateTimeUtils.createListOrderTimeDelivery(
                        mContext,
                        getTotalQuantity(),
                        true,
                        DateTimeUtils.formatStringTime(shop.getAmOrderTimeFrom()),
                        DateTimeUtils.formatStringTime(shop.getAmOrderTimeTo()),

                        DateTimeUtils.formatStringTime(shop.getPmOrderTimeFrom()),
                        DateTimeUtils.formatStringTime(shop.getPmOrderTimeTo()),

                        DateTimeUtils.formatStringTime(shop.getAmOrderTimeFrom2()),
                        DateTimeUtils.formatStringTime(shop.getAmOrderTimeTo2()),

                        DateTimeUtils.formatStringTime(shop.getPmOrderTimeFrom2()),
                        DateTimeUtils.formatStringTime(shop.getPmOrderTimeTo2()),
                        possibleTime,
                        0
                );
            } else {
                orderTimeData = DateTimeUtils.createListOrderTimeDelivery(
                        mContext,
                        getTotalQuantity(),
                        false,
                        DateTimeUtils.formatStringTime(shop.getAmOrderTimeFrom()),
                        DateTimeUtils.formatStringTime(shop.getAmOrderTimeTo()),

                        DateTimeUtils.formatStringTime(shop.getPmOrderTimeFrom()),
                        DateTimeUtils.formatStringTime(shop.getPmOrderTimeTo()),

                        DateTimeUtils.formatStringTime(shop.getAmOrderTimeFrom2()),
                        DateTimeUtils.formatStringTime(shop.getAmOrderTimeTo2()),

                        DateTimeUtils.formatStringTime(shop.getPmOrderTimeFrom2()),
                        DateTimeUtils.formatStringTime(shop.getPmOrderTimeTo2()),
                        possibleTime,
                        0
                );
            }

            // Restores the saved slot. For each entry in turn it tries: the same positive
            // afterMinute, then the same non-empty server value, then, when the saved slot had
            // afterMinute 0, whatever DateTimeUtils.checkNewIndex accepts. The first entry that
            // matches wins; with no match the index is unchanged.
            if (!SharedPrefUtils.getOrderTime(mContext).isEmpty()) {
                OrderTimeValue orderTimeSaved = gson.fromJson(SharedPrefUtils.getOrderTime(mContext), OrderTimeValue.class);
                for (int i = 0; i < orderTimeData.size(); i++) {
                    if (orderTimeData.get(i).getAfterMinute() > 0
                            && orderTimeData.get(i).getAfterMinute()==orderTimeSaved.getAfterMinute()) {
                        indexTimePicker = i;
                        break;
                    }else if(!orderTimeData.get(i).getValueServer().isEmpty()
                            && orderTimeData.get(i).getValueServer().equalsIgnoreCase(orderTimeSaved.getValueServer())){
                        indexTimePicker = i;
                        break;
                    }else if(orderTimeData.get(i).getAfterMinute() > 0
                            && orderTimeSaved.getAfterMinute()==0){
                        if(DateTimeUtils.checkNewIndex(orderTimeSaved,orderTimeData.get(i))){
                            indexTimePicker = i;
                            break;
                        }
                    }
                }
            }
            // The chosen slot's text is trimmed before display. An empty list blanks both time
            // views.
            if (orderTimeData.size() > 0) {
                tvTimer.setText(orderTimeData.get(indexTimePicker).getValueDisplay().trim());
                tvTimer1.setText(orderTimeData.get(indexTimePicker).getValueDisplay().trim());
            } else {
                tvTimer.setText("");
                tvTimer1.setText("");
            }
        }
    }

    /**
     * Delivery slots come from the shop's delivery windows, and the zipcode area's deliveryTime is
     * the final argument. A new zipcode lookup therefore calls this again to recompute them.
     */
    private void settingTimePickerDelivery() {
        orderTimeDataDelivery.clear();
        if (indexDatePickerDelivery == 0 && orderDateDataDelivery.get(0).getValueDisplay().startsWith(getString(R.string.str_today))) {
            orderTimeDataDelivery = DateTimeUtils.createListOrderTimeDelivery(
                    mContext,
                    getTotalQuantity(),
                    true,
                    DateTimeUtils.formatStringTime(shop.getAm_delivery_time_from()),
                    DateTimeUtils.formatStringTime(shop.getAm_delivery_time_to()),

                    DateTimeUtils.formatStringTime(shop.getPm_delivery_time_from()),
                    DateTimeUtils.formatStringTime(shop.getPm_delivery_time_to()),

                    DateTimeUtils.formatStringTime(shop.getAm_delivery_time_from2()),
                    DateTimeUtils.formatStringTime(shop.getAm_delivery_time_to2()),

                    DateTimeUtils.formatStringTime(shop.getPm_delivery_time_from2()),
                    DateTimeUtils.formatStringTime(shop.getPm_delivery_time_to2()),
                    possibleTime,
                    deliveryTime
            );
        } else {
            orderTimeDataDelivery = DateTimeUtils.createListOrderTimeDelivery(
                    mContext,
                    getTotalQuantity(),
                    false,
                    DateTimeUtils.formatStringTime(shop.getAm_delivery_time_from()),
                    DateTimeUtils.formatStringTime(shop.getAm_delivery_time_to()),

                    DateTimeUtils.formatStringTime(shop.getPm_delivery_time_from()),
                    DateTimeUtils.formatStringTime(shop.getPm_delivery_time_to()),

                    DateTimeUtils.formatStringTime(shop.getAm_delivery_time_from2()),
                    DateTimeUtils.formatStringTime(shop.getAm_delivery_time_to2()),

                    DateTimeUtils.formatStringTime(shop.getPm_delivery_time_from2()),
                    DateTimeUtils.formatStringTime(shop.getPm_delivery_time_to2()),
                    possibleTime,
                    deliveryTime
            );
        }

        // Restores the saved delivery slot with the same three matching rules used for store
        // slots.
        if (!SharedPrefUtils.getOrderTimeDelivery(mContext).isEmpty()) {
            OrderTimeValue orderTimeSaved = gson.fromJson(SharedPrefUtils.getOrderTimeDelivery(mContext), OrderTimeValue.class);
            for (int i = 0; i < orderTimeDataDelivery.size(); i++) {
                if (orderTimeDataDelivery.get(i).getAfterMinute() > 0
                        && orderTimeDataDelivery.get(i).getAfterMinute()==orderTimeSaved.getAfterMinute()) {
                    indexTimePickerDelivery = i;
                    break;
                }else if(!orderTimeDataDelivery.get(i).getValueServer().isEmpty()
                        && orderTimeDataDelivery.get(i).getValueServer().equalsIgnoreCase(orderTimeSaved.getValueServer())){
                    indexTimePickerDelivery = i;
                    break;
                }else if(orderTimeDataDelivery.get(i).getAfterMinute() > 0
                        && orderTimeSaved.getAfterMinute()==0){
                    if(DateTimeUtils.checkNewIndex(orderTimeSaved,orderTimeDataDelivery.get(i))){
                        indexTimePickerDelivery = i;
                        break;
                    }
                }
            }
        }
        if (orderTimeDataDelivery.size() > 0) {
            tvTimer2.setText(orderTimeDataDelivery.get(indexTimePickerDelivery).getValueDisplay().trim());
        } else {
            tvTimer2.setText("");
            // When the first date has no slots left, it is removed and the next date is tried,
            // until one date remains. Example: [today, tomorrow, day after] with no slots today
            // becomes [tomorrow, day after]; the index stays 0, now pointing at tomorrow, and the
            // method calls itself again.
            if(indexDatePickerDelivery == 0){
                if(orderDateDataDelivery.size() > 1){
                    orderDateDataDelivery.remove(0);
                    tvDate2.setText(orderDateDataDelivery.get(indexDatePickerDelivery).getValueDisplay());
                    settingTimePickerDelivery();
                }
            }
        }
    }
    /**
     * Counts product quantities plus the quantities of each product's child option items. Example:
     * products with quantity 1 and 3, the first with an option of quantity 2, give 6.
     */
    private int getTotalQuantity(){
        int totalProduct = 0;
        for (ProductDetail item : cart.getData()) {
            totalProduct = totalProduct + item.getQty();
            for (ProductDetailOption option : item.getChildItemList()) {
                totalProduct = totalProduct + option.getQty();
            }
        }
        return totalProduct;
    }
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters on every stop; onStart registers again when the fragment comes back.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mContext).settvTitle(R.string.txt_title_cart);
        ((MainActivity) mContext).hideTitleBar(false);
    }

    //region EVENT
    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<OrderDoneMessage> event) {
        // A sticky OrderDoneMessage with back-home set posts a sticky HistoryMessage for that
        // order, marked to go home, pushes the history detail page and sets the back-to-home flag.
        // The sticky event is removed afterwards, so it is handled once.
        if (event != null) {
            try {
                OrderDoneMessage data = event.objectItem;
                if (data.isBackHome()) {
                    HistoryMessage message = new HistoryMessage(null, data.getOrderId());
                    message.setGoHome(true);
                    EventBus.getDefault().postSticky(new CustomEvent<>(message));
                    ((MainActivity) getActivity()).addTOStack(OrderHistoryDetailFragment.newInstance());
                    SharedPrefUtils.setBackToHome(mContext, true);
                }
                EventBus.getDefault().removeStickyEvent(event);
            } catch (Exception e) {

            }
        }
    }
    //endregion
    private User mUser = null;
    // MARK: Store & driver
    private ItemPayment itemPayment = null;
    // MARK: Delivery Type
    private ItemDeliveryPlace itemDeliveryPlace = null;

    /**
     * Which picker is open when onClickOk runs. The show methods set it after the picker is
     * displayed.
     */
    private int wheelType = 0; // 1: Receiver, 2: Date, 3: Time, 4: Delivery
    /**
     * First entry is the placeholder with id -1 unless settingReceiverPicker removed it.
     * indexReceiverPicker indexes this list; it is not a type id.
     */
    private List<ItemReceiverType> orderReceiverTypeData = new ArrayList<>();
    private int indexReceiverPicker = 0;
    // Delivery STORE/DRIVETHROUGH
    private List<OrderDateValue> orderDateData = new ArrayList<>();
    /**
     * The index fields point into the list beside them and must stay within it after that list is
     * rebuilt.
     */
    private int indexDatePicker = 0;
    private List<OrderTimeValue> orderTimeData = new ArrayList<>();
    private int indexTimePicker = 0;
    //DELIVERY
    private List<OrderDateValue> orderDateDataDelivery = new ArrayList<>();
    private int indexDatePickerDelivery = 0;
    private List<OrderTimeValue> orderTimeDataDelivery = new ArrayList<>();
    private int indexTimePickerDelivery = 0;



    private ArrayList<ModelToppingCategory> toppingCategories = new ArrayList<>();
    private CartToppingAdapter toppingAdapter;

    /**
     * Largest value DateTimeUtils.getMaxPossibleTime finds in the cart. getCartData and
     * onDeleteItem recompute it, and the date and time builders take it as input.
     */
    private int possibleTime = 0;
    // MARK: Driver
    private List<ItemVehicleType> listVehicleData = new ArrayList<>();
    private List<ItemVehicleColor> listVehicleColor = new ArrayList<>();
    private VehicleTypeAdapter vehicleTypeAdapter;
    private VehicleColorAdapter vehicleColorAdapter;
    // MARK: Delivery
    private List<ItemDeliveryPlace> listDelivery = new ArrayList<>();
    /**
     * Index into listDelivery; 0 is the placeholder.
     */
    private int indexDeliveryPicker = 0;
    /**
     * Set from the zipcode area's delivery time and reset to 0 when a lookup fails. It feeds the
     * delivery slot builder.
     */
    private int deliveryTime = 0; // time to delivery

    @BindView(R.id.txt_delivery_zipcode)
    InputTextWithHeader txtDeliveryZipcode;
    @BindView(R.id.txt_zipcode_allAddress)
    TextView txtZipcodeAllAddress;

    @BindView(R.id.txt_delivery_address)
    InputTextWithHeader txtDeliveryAddress;
    @BindView(R.id.txt_delivery_room)
    InputTextWithHeader txtDeliveryRoom;
    @BindView(R.id.txt_delivery_phone)
    InputTextWithHeader txtDeliveryPhone;
    @BindView(R.id.txt_delivery_name)
    InputTextWithHeader txtDeliveryName;
    @BindView(R.id.edt_contact)
    EditText edtContact;


    @BindView(R.id.txt_vehicle_number)
    EditText txtVehicleNumber;
    @BindView(R.id.gv_vehicle_type)
    GridView gvVehicleType;
    @BindView(R.id.gv_vehicle_color)
    GridView gvVehicleColor;

    // MARK: Postcode
    private boolean isZipCodeError = false;
    /**
     * Set by a successful lookup and restored from the payment snapshot. It is cleared on failure
     * or when the saved zipcode is empty. Address validation requires it, and caculaterTotalPay
     * adds its delivery fee.
     */
    private ItemZipCodeResponse mZipcode = null;
    // MARK: Select view only
    private boolean isCheckedZip = false;
    /**
     * Single selection: the tapped index is selected and every other entry cleared. The colour
     * listener below does the same.
     */
    private OnClickItem<Integer> onClickVehicle = new OnClickItem<Integer>() {
        @Override
        public void onClickItem(Integer object, int indexObject) {
            for (int i = 0; i < listVehicleData.size(); i++) {
                if (i == indexObject) {
                    listVehicleData.get(i).setSelected(true);
                } else {
                    listVehicleData.get(i).setSelected(false);
                }
            }
            vehicleTypeAdapter.notifyDataSetChanged();
        }
    };
    private OnClickItem<Integer> onClickVehicleColor = new OnClickItem<Integer>() {
        @Override
        public void onClickItem(Integer object, int indexObject) {
            for (int i = 0; i < listVehicleColor.size(); i++) {
                if (i == indexObject) {
                    listVehicleColor.get(i).setSelected(true);
                } else {
                    listVehicleColor.get(i).setSelected(false);
                }
            }
            vehicleColorAdapter.notifyDataSetChanged();
        }
    };



    /**
     * Picker listener
     */
    private boolean isTopping = false;
    private int indexToppingCategoty = 0;
    /**
     * Shared result handler for every wheel picker. isTopping is true only while the topping
     * dialog is open, and then the index goes to the open topping category. Otherwise wheelType
     * decides whether it is a date, time, receiver or delivery method.
     */
    @Override
    public void onClickOk(int indexPicker, Object object) {
        if (isTopping) {
            // Only the temporary index changes. The submit button commits it and cancel reverts
            // it.
            toppingCategories.get(indexToppingCategoty).setTempIndexTopping(indexPicker);
            toppingAdapter.notifyDataSetChanged();
        } else {
            // Step 1: Date
            if (wheelType == 2) {
                // DELIVERY
                if (orderReceiverTypeData.get(indexReceiverPicker).getIdType() == 2) {
                    // Nothing happens if the same date is picked again. Leaving or entering a
                    // today date resets the time index to 0, because today's slot list is built
                    // with the today flag and differs from other days.
                    if (indexDatePickerDelivery != indexPicker) {
                        if (orderDateDataDelivery.get(indexDatePickerDelivery).isToday() ||
                                orderDateDataDelivery.get(indexPicker).isToday()) {
                            indexTimePickerDelivery = 0;
                        }
                        indexDatePickerDelivery = indexPicker;
                        // The new date is saved before the time list is rebuilt. The cart is then
                        // requested again for that date, since availability can differ by date.
                        SharedPrefUtils.setOrderDateDelivery(mContext, gson.toJson(orderDateDataDelivery.get(indexDatePickerDelivery)));
                        // SETTING TIME PICKER
                        settingTimePickerDelivery();
                        tvDate2.setText(orderDateDataDelivery.get(indexDatePickerDelivery).getValueDisplay());
                        // CALL API
                        callAPICart(orderDateDataDelivery.get(indexDatePickerDelivery).getValueServer(), false,orderReceiverTypeData.get(indexReceiverPicker).getIdType());
                    }
                }  // STORE & DRIVE THROUGH
                else {
                    if (indexDatePicker != indexPicker) {
                        if (orderDateData.get(indexDatePicker).isToday() ||
                                orderDateData.get(indexPicker).isToday()) {
                            indexTimePicker = 0;
                        }
                        indexDatePicker = indexPicker;
                        SharedPrefUtils.setOrderDate(mContext, gson.toJson(orderDateData.get(indexDatePicker)));
                        // SETTING TIME PICKER
                        settingTimePicker();
                        tvDate.setText(orderDateData.get(indexDatePicker).getValueDisplay());
                        tvDate1.setText(orderDateData.get(indexDatePicker).getValueDisplay());
                        // CALL API
                        callAPICart(orderDateData.get(indexDatePicker).getValueServer(), false,orderReceiverTypeData.get(indexReceiverPicker).getIdType());
                    }
                }
            } // Step 2: TIME
            else if (wheelType == 3) {
                // DELIVERY
                if (orderReceiverTypeData.get(indexReceiverPicker).getIdType() == 2) {
                    // Picking a time only saves and shows it; no cart request follows.
                    indexTimePickerDelivery = indexPicker;
                    SharedPrefUtils.setOrderTimeDelivery(mContext, gson.toJson(orderTimeDataDelivery.get(indexTimePickerDelivery)));
                    tvTimer2.setText(orderTimeDataDelivery.get(indexTimePickerDelivery).getValueDisplay().trim());
                }
                // STORE & DRIVE THROUGH
                else {
                    indexTimePicker = indexPicker;
                    SharedPrefUtils.setOrderTime(mContext, gson.toJson(orderTimeData.get(indexTimePicker)));
                    tvTimer.setText(orderTimeData.get(indexTimePicker).getValueDisplay().trim());
                    tvTimer1.setText(orderTimeData.get(indexTimePicker).getValueDisplay().trim());
                }
            } //order type
            else if (wheelType == 1) {
                // true makes updateReceiverUI request the cart again when the type actually
                // changes.
                updateReceiverUI(indexPicker, true);
            }
            // Delivery Method
            else if (wheelType == 4) {
                // The method is saved as the whole ItemDeliveryPlace JSON, which initOnCreateView
                // restores on the next visit.
                SharedPrefUtils.setLocalDeliveryPlace(mContext, gson.toJson(listDelivery.get(indexPicker)));
                updateDeliveryUI(indexPicker);
            }
        }
    }
    /**
     * Switches the visible sections for the receiver type at indexPicker and persists that type. A
     * change from the picker requests the cart again for the date selected in that type's own date
     * list.
     */
    private void updateReceiverUI(int indexPicker, boolean isFromPicker) {
        if (isFromPicker) {
            if (indexReceiverPicker != indexPicker) {
                indexReceiverPicker = indexPicker;
                if (orderReceiverTypeData.get(indexPicker).getIdType() == 2) {
                    callAPICart(orderDateDataDelivery.get(indexDatePickerDelivery).getValueServer(), false,orderReceiverTypeData.get(indexReceiverPicker).getIdType());
                } else {
                    callAPICart(orderDateData.get(indexDatePicker).getValueServer(), false,orderReceiverTypeData.get(indexReceiverPicker).getIdType());
                }
            }
        }
        // Assigned again so the initial call from settingReceiverPicker, which is not from the
        // picker, also records the index.
        indexReceiverPicker = indexPicker;
        tvReceiver.setText(orderReceiverTypeData.get(indexPicker).getName());
        tvReceiver2.setText(orderReceiverTypeData.get(indexPicker).getName());

        // Delivery shows the address section and hides the date and time rows, drive-through shows
        // the vehicle section, and store shows only the date and time rows. The placeholder type
        // hides all of them.
        if (orderReceiverTypeData.get(indexPicker).getIdType() == 2) { // DELIVERY
            llTypeDriver.setVisibility(View.GONE);
            llTypeDelivery.setVisibility(View.VISIBLE);
            layoutSelectDate.setVisibility(View.GONE);
            layoutSelectTime.setVisibility(View.GONE);
            tvDeliveryPriceTaxIncluded.setVisibility(View.VISIBLE);
            tvDeliveryPaymethod.setVisibility(View.VISIBLE);
            // The minimum delivery amount is parsed as a double, cast to int and comma-formatted,
            // then followed by the shop's delivery pay method names.
            tvDeliveryPaymethod.setText(String.format(getString(R.string.txt_cart_delivery_payment_avaiable), StringUtils.addCommaSeparator((int) Double.parseDouble(shop.getDelivery_condition_tax_included()))) + shop.getNameDeliveryPaymethod(getActivity()));
        } else if (orderReceiverTypeData.get(indexPicker).getIdType() == 1) { // DRIVETHROUGH
            llTypeDriver.setVisibility(View.VISIBLE);
            llTypeDelivery.setVisibility(View.GONE);
            layoutSelectDate.setVisibility(View.GONE);
            layoutSelectTime.setVisibility(View.GONE);
            tvDeliveryPriceTaxIncluded.setVisibility(View.GONE);
            tvDeliveryPaymethod.setVisibility(View.VISIBLE);
            tvDeliveryPaymethod.setText(getString(R.string.txt_cart_delivery_through_payment_avaiable) + shop.getNameDeliveryThroughPaymethod(getActivity()));
        } else if (orderReceiverTypeData.get(indexPicker).getIdType() == 0) { // STORE
            llTypeDriver.setVisibility(View.GONE);
            llTypeDelivery.setVisibility(View.GONE);
            layoutSelectDate.setVisibility(View.VISIBLE);
            layoutSelectTime.setVisibility(View.VISIBLE);
            tvDeliveryPriceTaxIncluded.setVisibility(View.GONE);
            tvDeliveryPaymethod.setVisibility(View.GONE);
        } else {
            llTypeDriver.setVisibility(View.GONE);
            llTypeDelivery.setVisibility(View.GONE);
            layoutSelectDate.setVisibility(View.GONE);
            layoutSelectTime.setVisibility(View.GONE);
            tvDeliveryPriceTaxIncluded.setVisibility(View.GONE);
            tvDeliveryPaymethod.setVisibility(View.GONE);
        }
        SharedPrefUtils.setReceiverType(mContext, orderReceiverTypeData.get(indexReceiverPicker).getIdType());
        // check the saved zip code once when delivery is first selected
        if (orderReceiverTypeData.get(indexReceiverPicker).getIdType() == 2 && !isCheckedZip) {
            // The flag is set before the empty check, so a blank saved zipcode still counts as
            // checked for this fragment instance.
            isCheckedZip = true;
            if (!itemPayment.getDeliveryZipcode().isEmpty()) {
                callAPICheckZipCode(itemPayment.getDeliveryZipcode());
            }
        }
    }

    /**
     * Only records the index and the label. Persisting the method is done by onClickOk.
     */
    private void updateDeliveryUI(int indexPicker) {
        indexDeliveryPicker = indexPicker;
        tvDeliveryMethod.setText(listDelivery.get(indexPicker).getName());
    }

    /**
     * Cancelling a picker leaves every index unchanged, the topping temporary index included.
     */
    @Override
    public void onClickCancel(Object object) {
    }

    /**
     * Delete product
     *
     * @param position
     */
    @Override
    public void onDeleteItem(int position) {
        DialogUtils.showAlertConfirm(mContext, 0, R.string.message_confirm_delete, new MDialog.OnClickListener() {
            @Override
            public void onClickOK() {
                // The product is deleted from the helpers before it is removed from the in-memory
                // list, because deleteAllByProduct reads its table id and options from the cart
                // entry at position.
                deleteAllByProduct(cart.getData().get(position));
                ((MainActivity) mContext).updateCartNumber();
                cart.getData().remove(position);
                // Recomputed for the products that remain. The date and time lists are not rebuilt
                // here unless the today branch below makes a cart request.
                possibleTime = DateTimeUtils.getMaxPossibleTime(cart.getData());
                // check today
                if (orderReceiverTypeData.get(indexReceiverPicker).getIdType() == 2) {
                    if (orderDateDataDelivery.get(indexDatePickerDelivery).isToday()) {
                        // On a today date, the flag stays true only if every remaining product is
                        // sold out. Example: two products left, both sold out, with date index 0
                        // selected, requests the cart for date index 1.
                        notShowToday = true;
                        for (ProductDetail productDetail : cart.getData()) {
                            //  check all soldout
                            if (!CommonUtils.isProductSoldOut(productDetail)) {
                                notShowToday = false;
                                break;
                            }
                        }
                        if (notShowToday && indexDatePickerDelivery == 0) {
                            callAPICart(orderDateDataDelivery.get(indexDatePickerDelivery + 1).getValueServer(), false, orderReceiverTypeData.get(indexReceiverPicker).getIdType());
                        }
                    }
                } else {
                    if (orderDateData.get(indexDatePicker).isToday()) {
                        notShowToday = true;
                        for (ProductDetail productDetail : cart.getData()) {
                            //  check all soldout
                            if (!CommonUtils.isProductSoldOut(productDetail)) {
                                notShowToday = false;
                                break;
                            }
                        }
                        if (notShowToday && indexDatePicker == 0) {
                            callAPICart(orderDateData.get(indexDatePicker + 1).getValueServer(), false, orderReceiverTypeData.get(indexReceiverPicker).getIdType());
                        }
                    }
                }
                // Refreshes the list with the shortened cart. An empty cart switches to the
                // no-data view and clears the stored cart data.
                adapter.notifyDataChanged(cart.getData());
                checkNodata(false);
            }
        });
    }

    /**
     * DELETE OPTION
     *
     * @param option
     * @param index
     * @param indexProduct
     */
    @Override
    public void onDeleteOption(ProductDetailOption option, int index, int indexProduct) {
        DialogUtils.showAlertConfirm(mContext, 0, R.string.message_confirm_delete, new MDialog.OnClickListener() {
            @Override
            public void onClickOK() {
                // The option is removed by the product's table id and the option id from the
                // helper, then from the product's in-memory option list by index. Totals are not
                // recalculated here.
                optionHelper.hardDeleteOption(option.getTable_product_id(), option.getId());
                cart.getData().get(indexProduct).getOptions().remove(index);
                adapter.notifyDataChanged(cart.getData());
            }
        });
    }


    /*
    load toppings and show topping dialog
     */
    @Override
    public void onShowTopping(int position, int index) {
        // Only the product position is used. The dialog opens once the topping categories have
        // been loaded.
        callAPITopping(position);
    }

    private LinearLayout llMain;
    private Button btnSubmitTopping;
    private Button btnDialogShowImageClose;
    private RelativeLayout btnCancel;
    private RecyclerView rvTopping;
    private LinearLayoutManager llManager;
    private RecyclerView rcvThumbImg;
    private Button btnImgPrevious;
    private Button btnImgForward;
    private TextView txtImgIndicator;
    private ArrayList<String> listImage;
    private BrandImageAdapter adapterImg;
    private BrandImageThumbAdapter adapterThumb;
    private RelativeLayout btnDialogShowImageCancel;
    private LoopingViewPager viewPagerImg;
    /**
     * One topping dialog exists at a time. The submit and cancel listeners capture the product
     * index of the call that built it.
     */
    private Dialog dialogTopping;
    private void callAPITopping(final int index) {
        if (mContext == null) return;
        // Brand id and product id are appended as strings to select the topping categories for
        // this product.
        String url = String.format("https://api.orderapp.example/v1/api/user/products/toppings?brand_id=%s&product_id=%s",
                cart.getData().get(index).getBrand_id() + "",
                cart.getData().get(index).getId() + "");

        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");

                    // The category list is cleared before parsing, so a failed parse leaves it
                    // empty and the dialog shows the no-data message.
                    toppingCategories.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ModelToppingCategory item = gson.fromJson(jsonArray.get(i).toString(), ModelToppingCategory.class);

                        // For each server category, the product's current topping in that category
                        // is looked for. The placeholder is inserted only for a required category
                        // in which the product already has a topping.
                        for (ModelTopping entity : cart.getData().get(index).getToppingList()) {
                            if (item.getId() == entity.getToppingCategoryId()) {
                                // add required item
                                if (item.getRequiredSelectionFlag().equalsIgnoreCase("1")) {
                                    // The index is set after the placeholder insert, so it
                                    // includes the shift. Example: a required category [A, B] with
                                    // B chosen becomes [select, A, B] with index 2.
                                    item.getToppingList().add(
                                            0,
                                            new ModelTopping(-1, getString(R.string.txt_requite_select_value))
                                    );
                                }
                                //set name category for any topping
                                for (int j = 0; j < item.getToppingList().size(); j++) {
                                    // Every topping carries its category name, so the name stays
                                    // available once the topping is copied into the product's
                                    // topping list.
                                    item.getToppingList().get(j).setCategory_name(item.getName());

                                    if (entity.getToppingId() == item.getToppingList().get(j).getToppingId()) {
                                        item.setIndexTopping(j);
                                        item.setTempIndexTopping(j);
                                    }
                                }
                            }
                        }
                        toppingCategories.add(item);
                    }
                    // SHOW DIALOG
                    showDialogTopping(index);

                } catch (JSONException e) {

                }
            }

            @Override
            public void onError(JSONObject response) {

            }
        });
    }

    void showDialogTopping(int index) {
        // An empty category list shows the no-data alert and opens no dialog.
        if (toppingCategories.size() <= 0) {
            DialogUtils.showAlertInfo(mContext, "",mContext.getString(R.string.txt_no_data),  null);
        }else{
        // The dialog cannot be cancelled by back or outside taps, so isTopping is reset only
        // through the submit or cancel buttons.
        dialogTopping = DialogUtils.create(mContext, R.layout.dialog_topping);
        dialogTopping.setCancelable(false);
        rvTopping = dialogTopping.findViewById(R.id.rv_topping);
        btnSubmitTopping = dialogTopping.findViewById(R.id.btn_submit_topping);
        btnCancel = dialogTopping.findViewById(R.id.ll_cancel);
        llMain = dialogTopping.findViewById(R.id.ll_main_dialog);


        // The fragment is the category click listener, so tapping a category calls onClickItem,
        // which opens the wheel for that category.
        toppingAdapter = new CartToppingAdapter(mContext, toppingCategories);
        toppingAdapter.setOnClickItem(this);

        llManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvTopping.setLayoutManager(llManager);
        rvTopping.setAdapter(toppingAdapter);
        rvTopping.setOnClickListener(this);
        btnSubmitTopping.setOnClickListener(v -> {
            // Submitting is refused while any required category still sits on its placeholder.
            if (toppingRequite()) {
                DialogUtils.showAlertInfo(mContext, "", getString(R.string.message_requite_topping), null);
            } else {
                // set topping to productDetail
                cart.getData().get(index).getToppingList().clear();


                // Each temporary choice is committed, and the product's topping list is rebuilt
                // with one entry per category, in category order.
                for (ModelToppingCategory category : toppingCategories) {
                    category.setIndexTopping(category.getTempIndexTopping());
                    cart.getData().get(index).getToppingList().add(category.getToppingList().get(category.getIndexTopping()));
                }
                // The stored toppings for this product row are deleted and then re-inserted, each
                // tagged with the product's table id, so the helper matches the in-memory list.
                toppingHelper.deleteToppingByProduct(cart.getData().get(index).getTable_product_id());
                for (ModelTopping entity : cart.getData().get(index).getToppingList()) {
                    entity.setTable_product_id(cart.getData().get(index).getTable_product_id());
                    toppingHelper.insertData(entity);
                }
                // A topping change can change the price, so totals are refreshed and the coupon is
                // recalculated with the saved code.
                updateUI();

                // call api coupon
                callAPICoupon(SharedPrefUtils.getCouponCode(requireActivity()));

                isTopping = false;
                dialogTopping.dismiss();
            }
        });
        // Cancel puts every temporary index back to its committed value, discarding picks made
        // since the dialog opened.
        btnCancel.setOnClickListener(view -> {
            for (ModelToppingCategory category : toppingCategories) {
                category.setTempIndexTopping(category.getIndexTopping());
            }
            isTopping = false;
            dialogTopping.dismiss();
        });
        dialogTopping.show();
        // Set only after the dialog is shown, so the category pickers opened from it route back to
        // topping handling.
        isTopping = true;
    }
    }
    private boolean toppingRequite() {
        if (toppingCategories.size() > 0) {
            for (ModelToppingCategory category : toppingCategories) {
                // True when a category's temporary choice is index 0 and that entry is the
                // placeholder with id -1.
                if (category.getTempIndexTopping() == 0 && category.getToppingList().get(0).getToppingId() == -1)
                    return true;
            }
        }
        return false;
    }
    @Override
    public void onClickItem(Object object, int index) {
        // Remembered so onClickOk knows which category the picked index belongs to. The wheel
        // opens at that category's temporary index.
        indexToppingCategoty = index;
        MyWheelview pickerReceiver = new MyWheelview(getActivity(), this, getDataWheelPicker(index), WheelView.MY_TEXT_ALIGN_CENTER, toppingCategories.get(index).getTempIndexTopping());
        pickerReceiver.setCanceledOnTouchOutside(false);
        pickerReceiver.setCancelable(false);
        pickerReceiver.show();
    }

    private List<String> getDataWheelPicker(int index) {
        List<String> data = new ArrayList<>();
        for (ModelTopping item : toppingCategories.get(index).getToppingList()) {
            // The length test ignores spaces, but the cut keeps the first 16 characters including
            // spaces. Example: "Large Tomato Sauces" is 17 characters without spaces, so it
            // becomes "Large Tomato Sau...".
            if(item.getNameWithPriceString().replaceAll(" ","").length() > 16){
                data.add(item.getNameWithPriceString().substring(0,16) + "...");
            }else {
                data.add(item.getNameWithPriceString());
            }
        }
        return data;
    }
    /**
     * Sum of each product's total pay, without the delivery fee. Used for the minimum delivery
     * check and as the total sent with coupon requests.
     */
    private double caculaterShopBill(){
        double shopBill = 0;
        for (ProductDetail item : cart.getData()) {
            shopBill = shopBill + item.getTotalPayProduct();
        }
        return shopBill;
    }
    private void callAPIShop() {
        if (mContext == null || shop == null) {
            return;
        }
        // The shop id goes into the path, followed by the location suffix from the application
        // object.
        String url = String.format("https://api.orderapp.example/v1/api/user/shops/%s", shop.getId()) + ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(true);

        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The fresh shop replaces the stored one. A parse failure keeps the previous
                    // shop, which the finally block then uses.
                    shop = gson.fromJson(response.getString("data"), ModelShop.class);
                    SharedPrefUtils.setShopCart(mContext, gson.toJson(shop));
                } catch (JSONException e) {

                } finally {
                    // A shop with close_flag "1" shows a close dialog that leaves the screen
                    // instead of building the cart.
                    if (shop.getClose_flag().equalsIgnoreCase("1")) {
                        DialogUtils.showAlertInfo(requireActivity(),
                                0,
                                R.string.message_shop_is_close_cannot_order,
                                true,
                                R.string.btn_close,
                                R.drawable.bg_btn_gray,
                                true,
                                new MDialog.OnClickListener() {
                                    @Override
                                    public void onClickOK() {
                                        callOnBackPress(requireActivity());
                                    }
                                });
                    } else if (shop.getHolidayWeek() != null && shop.getHolidayWeek().contains("1") && shop.getHolidayWeek().contains("2") && shop.getHolidayWeek().contains("3") && shop.getHolidayWeek().contains("4") && shop.getHolidayWeek().contains("5") && shop.getHolidayWeek().contains("6") && shop.getHolidayWeek().contains("7")) {
                        // A weekly holiday value that contains every digit from "1" to "7" is
                        // treated like a closed shop.
                        DialogUtils.showAlertInfo(requireActivity(),
                                0,
                                R.string.message_shop_is_close_cannot_order,
                                true,
                                R.string.btn_close,
                                R.drawable.bg_btn_gray,
                                true,
                                new MDialog.OnClickListener() {
                                    @Override
                                    public void onClickOK() {
                                        callOnBackPress(requireActivity());
                                    }
                                });
                    } else {
                        initCart();
                    }
                }
            }
            @Override
            public void onError(JSONObject response) {
                // On a request error, the cart is built from the shop already held.
                initCart();
            }
        });
    }
    /**
     * Sends the locally stored products and options with the shop id and date. The response
     * decides which products stay, and the local data is reloaded afterwards. isAfterDelete is
     * handed to getCartData.
     */
    private void callAPICart(String date,boolean isAfterDelete,int receiverType) {
        if (mContext == null) return;
        JSONObject params = new JSONObject();
        try {
            params.put("products", productHelper.getListJSon());
            params.put("options", optionHelper.getListJSon());
            params.put("shops", shop.getId());
            params.put("date", date);
        } catch (Exception e) {

        }
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.orderapp.example/v1/api/user/orders/order-detail", params, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    boolean showAlert = false;
                    List<String> stringList = new ArrayList<>();
                    ItemCartResponse itemCartResponse = gson.fromJson(response.getString("data"), ItemCartResponse.class);
                    for (ProductDetail productDetail : itemCartResponse.getProducts()) {
                        // A product with status "1" has its local row updated from the server. Any
                        // other status collects its name and removes every cart entry with that
                        // id, from the helpers and from memory.
                        if (productDetail.getStatus().equalsIgnoreCase("1")) {
                            productHelper.updateAllData(productDetail);
                        } else {
                            stringList.add(productDetail.getName());
                            // delete
                            for (int index = cart.getData().size() - 1; index >= 0; index--) {
                                // The loop runs backwards so each removal does not shift entries
                                // not yet visited.
                                if (cart.getData().get(index).getId() == productDetail.getId()) {
                                    deleteAllByProduct(cart.getData().get(index));
                                    cart.getData().remove(index);
                                    showAlert = true;
                                }
                            }
                        }
                    }
                    // All removed product names go into one alert, joined with "、".
                    if (showAlert) {
                        String messageAlertRemoveProduct = String.format(getString(R.string.message_product_removed), TextUtils.join("、", stringList));
                        DialogUtils.showAlertInfo(getActivity(), "",
                                messageAlertRemoveProduct,
                                null);
                    }
                    for (ProductDetailOption productDetailOption : itemCartResponse.getOptions()) {
                        optionHelper.updateAllData(productDetailOption);
                    }
                } catch (JSONException e) {

                }finally {
                    // finally reloads from the helpers and rebuilds the screen even when parsing
                    // fails. onError does the same, so the screen always reflects local data.
                    getCartData(isAfterDelete);
                    init();
                }
            }

            @Override
            public void onError(JSONObject response) {
                // show ui
                getCartData(isAfterDelete);
                init();
            }
        });
    }
    private void callAPICartToday(String date) {
        if (mContext == null) return;
        JSONObject params = new JSONObject();
        try {
            params.put("products", productHelper.getListJSon());
            params.put("options", optionHelper.getListJSon());
            params.put("shops", shop.getId());
            params.put("date", date);
        } catch (Exception e) {

        }
        // Same request body as callAPICart, but for today's date. Its result only touches
        // notShowToday and itemCartResponseToday, and it does not rebuild the screen.
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.orderapp.example/v1/api/user/orders/order-detail", params, false, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    itemCartResponseToday = gson.fromJson(response.getString("data"), ItemCartResponse.class);
                    // Stops at the first product that has status "1" and is not sold out. The flag
                    // is only ever cleared here, never set.
                    for (ProductDetail productDetail : itemCartResponseToday.getProducts()) {
                        if (productDetail.getStatus().equalsIgnoreCase("1") &&
                                !CommonUtils.isProductSoldOut(productDetail)) {
                            notShowToday = false;
                            break;
                        }
                    }
                } catch (JSONException e) {
                }
            }
            @Override
            public void onError(JSONObject response) {
            }
        });
    }

    /**
     * Resolves a typed zipcode for this shop. Success sets mZipcode, deliveryTime and the fee
     * labels, rebuilds the delivery slots and refreshes totals. Failure clears all of them and
     * marks the zipcode as failed.
     */
    private void callAPIZipCode(final String zipcodeText) {
        if (mContext == null || shop == null)
            return;
        String url = String.format("https://api.orderapp.example/v1/api/user/shop_delivery_zip/%s?shop_id=%s", zipcodeText, shop.getId() + "");
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    mZipcode = gson.fromJson(response.getString("data"), ItemZipCodeResponse.class);
                    ItemSavedZipPostcode itemSavedZipPostcode = new ItemSavedZipPostcode(zipcodeText,mZipcode);
                    // The zipcode text is saved with the resolved area, and initOnCreateView
                    // restores it on the next visit.
                    SharedPrefUtils.setSavePostCode(mContext,gson.toJson(itemSavedZipPostcode));
                    deliveryTime = mZipcode.getDeliveryArea().getDelivery_time();
                    // Shows the first postcode entry's address, then the delivery fee cast to int
                    // and comma-formatted.
                    txtZipcodeAllAddress.setText(mZipcode.getPostCode().get(0).getAllAddress() + "\n" + String.format(getString(R.string.str_delivery_price_tax_included_1), StringUtils.addCommaSeparator((int) Double.parseDouble(mZipcode.getDeliveryArea().getDelivery_price_tax_included()))));
                    tvDeliveryPriceTaxIncluded.setVisibility(View.VISIBLE);
                    tvDeliveryPriceTaxIncluded.setText(String.format(getString(R.string.str_delivery_price_tax_included_cart), StringUtils.addCommaSeparator((int) Double.parseDouble(mZipcode.getDeliveryArea().getDelivery_price_tax_included()))));
                    // deliveryTime has just changed, so the delivery slots are rebuilt before
                    // totals are refreshed with the new fee.
                    settingTimePickerDelivery();
                    updateUIWithCoupon();
                    isZipCodeError = false;
                } catch (JSONException e) {

                }
            }
            @Override
            public void onError(JSONObject response) {
                // mZipcode is null after this, so address validation fails and caculaterTotalPay
                // adds no delivery fee.
                isZipCodeError = true;
                mZipcode = null;
                deliveryTime = 0;
                txtZipcodeAllAddress.setText("");
                tvDeliveryPriceTaxIncluded.setText("");
                tvDeliveryPriceTaxIncluded.setVisibility(View.GONE);
                updateUIWithCoupon();
            }
        });
    }
    /**
     * Checks the zipcode saved in the snapshot again. Only the delivery area is taken from the
     * response; it is written into the snapshot's zipcode item and saved. updateZipCodeUI then
     * derives mZipcode, fee and deliveryTime from it.
     */
    private void callAPICheckZipCode(final String zipcodeText) {
        if (mContext == null || shop == null)
            return;
        String url = String.format("https://api.orderapp.example/v1/api/user/shop_delivery_zip/find-code/%s?shop_id=%s", zipcodeText, shop.getId() + "");
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, false, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    ItemZipArea itemCheckZipcode = gson.fromJson(jsonObject.getString("deliveryArea"), ItemZipArea.class);
                    itemPayment.getItemZipcode().setDeliveryArea(itemCheckZipcode);
                    SharedPrefUtils.setLocalInforPayment(mContext, gson.toJson(itemPayment));
                    isZipCodeError = false;
                    updateZipCodeUI();
                } catch (JSONException e) {

                }
            }
            @Override
            public void onError(JSONObject response) {
                // On failure only the error flag changes. updateZipCodeUI still shows the stored
                // zipcode and area.
                isZipCodeError = true;
                updateZipCodeUI();
            }
        });
    }
    /**
     * Derives the zipcode views and mZipcode from itemPayment, not from the text field. An empty
     * saved zipcode clears them. A saved zipcode with no area leaves mZipcode as it was.
     */
    private void updateZipCodeUI() {
        // show ui ItemPayment
        if (!itemPayment.getDeliveryZipcode().isEmpty()) {
            txtDeliveryZipcode.setText(itemPayment.getDeliveryZipcode());
            if (itemPayment.getItemZipcode() != null) {
                mZipcode = itemPayment.getItemZipcode();
                txtZipcodeAllAddress.setText(mZipcode.getPostCode().get(0).getAllAddress() + "\n" + String.format(getString(R.string.str_delivery_price_tax_included_1), StringUtils.addCommaSeparator((int) Double.parseDouble(mZipcode.getDeliveryArea().getDelivery_price_tax_included()))));
                deliveryTime = mZipcode.getDeliveryArea().getDelivery_time();
                tvDeliveryPriceTaxIncluded.setText(String.format(getString(R.string.str_delivery_price_tax_included_cart), StringUtils.addCommaSeparator((int) Double.parseDouble(mZipcode.getDeliveryArea().getDelivery_price_tax_included()))));
                // The fee label stays hidden unless delivery is the current receiver type.
                if (orderReceiverTypeData.get(indexReceiverPicker).getIdType() == 2) {
                    tvDeliveryPriceTaxIncluded.setVisibility(View.VISIBLE);
                } else {
                    tvDeliveryPriceTaxIncluded.setVisibility(View.GONE);
                }
            }
        } else {
            mZipcode = null;
            txtZipcodeAllAddress.setText("");
            tvDeliveryPriceTaxIncluded.setText("");
            tvDeliveryPriceTaxIncluded.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.ll_type_delivery)
    LinearLayout llTypeDelivery;
    @BindView(R.id.ll_type_driver)
    LinearLayout llTypeDriver;
    @BindView(R.id.ll_map)
    LinearLayout llMap;
    /**
     * Routes the screen's clickable rows. Pickers are created fresh on each tap, and wheelType is
     * set afterwards so onClickOk can route the result.
     */
    @Override
    public void onClick(View view) {
        MyWheelview pickerReceiver;
        switch (view.getId()) {
            case R.id.btn_back:
                callOnBackPress(getActivity());
                break;
            case R.id.btn_get_coupon:
                // Example: taps at 10000 and 11000 ms give 1000, which is not above 1500, so the
                // second is ignored. A third tap at 12600 gives 1600 against the updated 11000 and
                // passes.
                long currentClickTime = SystemClock.uptimeMillis();
                long elapsedTime = currentClickTime - mLastClickTime;
                mLastClickTime = currentClickTime;
                if (elapsedTime <= MIN_CLICK_INTERVAL) return;
                // Flag 1 opens manual entry right away. Flag 2 fetches the coupon list first and
                // opens the dialog from that request's callback.
                if(this.shop.getCoupon_flag() == 1){
                    showDialogInputCoupon();
                }else if(this.shop.getCoupon_flag() == 2){
                    callAPIGetListCoupon();
                }
                break;
            case R.id.btn_show_drive_through_image:
                showDialogDriveThroughImage();
                break;
            case R.id.ll_discount_trash:
                // remove coupon
                cart.setCoupon(null);
                // The coupon is cleared in memory and in both preference keys, so init will not
                // apply it again on the next reload.
                cart.setDiscountPrice(0);
                SharedPrefUtils.setCouponCode(requireActivity(),"");
                SharedPrefUtils.setCouponItem(requireActivity(), "");
                updateUIWithCoupon();
                break;
            case R.id.ll_map:
                if(shop != null && shop.getLatlng() != null){
                    // Builds a geo URI with the shop's coordinates, query and name. The fixed
                    // locale keeps the %f output independent of the device locale.
                    String fullDisplay = String.format(Locale.JAPANESE, "geo:%f,%f?q=%f,%f (%s)", shop.getLatlng().getX(), shop.getLatlng().getY(), shop.getLatlng().getX(),shop.getLatlng().getY(), shop.getName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullDisplay));
                    // The intent is limited to the package set here.
                    intent.setPackage("com.google.android.apps.maps");
                    mContext.startActivity(intent);
                }
                break;
            // The two store and drive-through date rows share one list and index. The delivery row
            // uses its own list.
            case R.id.ll_select_date:
                showDatePicker(0);
                break;
            case R.id.ll_select_date_1:
                showDatePicker(1);
                break;
            case R.id.ll_select_date_2: //delivery
                showDatePicker(2);
                break;
            case R.id.ll_select_delivery_method:
                // The delivery method wheel opens at the current index, so cancelling keeps the
                // current choice.
                pickerReceiver = new MyWheelview(getActivity(), this, getDataWheelPickerDelivery(), WheelView.MY_TEXT_ALIGN_CENTER, indexDeliveryPicker);
                pickerReceiver.setCanceledOnTouchOutside(false);
                pickerReceiver.setCancelable(false);
                pickerReceiver.show();
                isTopping = false;
                wheelType = 4;
                break;
            case R.id.ll_select_receiver:
                pickerReceiver = new MyWheelview(getActivity(), this, getDataWheelPickerReceiver(), WheelView.MY_TEXT_ALIGN_CENTER, indexReceiverPicker);
                pickerReceiver.setCanceledOnTouchOutside(false);
                pickerReceiver.setCancelable(false);
                pickerReceiver.show();
                isTopping = false;
                wheelType = 1;
                break;
            case R.id.ll_select_time:
                showTimePicker(0);
                break;
            case R.id.ll_select_time_1:
                showTimePicker(1);
                break;
            case R.id.ll_select_time_2: //delivery
                showTimePicker(2);
                break;
            default:
                break;
        }
    }

    private void showDatePicker(int typeItemOption) {
        MyWheelview pickerReceiver;
        // Type 2 opens the delivery dates. Any other value opens the store and drive-through
        // dates. An empty list opens nothing.
        if (typeItemOption == 2) {
            if (orderDateDataDelivery.size() > 0) {
                pickerReceiver = new MyWheelview(getActivity(), this, getDataWheelPickerDate(typeItemOption), WheelView.MY_TEXT_ALIGN_CENTER, indexDatePickerDelivery);
                pickerReceiver.setCanceledOnTouchOutside(false);
                pickerReceiver.setCancelable(false);
                pickerReceiver.show();
                isTopping = false;
                wheelType = 2;
            }
        } else if (orderDateData.size() > 0) {
            pickerReceiver = new MyWheelview(getActivity(), this, getDataWheelPickerDate(typeItemOption), WheelView.MY_TEXT_ALIGN_CENTER, indexDatePicker);
            pickerReceiver.setCanceledOnTouchOutside(false);
            pickerReceiver.setCancelable(false);
            pickerReceiver.show();
            isTopping = false;
            wheelType = 2;
        }
    }

    /**
     * Same split as showDatePicker, for time slots. An empty slot list opens no picker.
     */
    private void showTimePicker(int typeItemOption) {
        MyWheelview pickerReceiver;
        if (typeItemOption == 2) {
            if (orderTimeDataDelivery.size() > 0) {
                pickerReceiver = new MyWheelview(getActivity(), this, getDataWheelPickerTime(typeItemOption), WheelView.MY_TEXT_ALIGN_CENTER, indexTimePickerDelivery);
                pickerReceiver.setCanceledOnTouchOutside(false);
                pickerReceiver.setCancelable(false);
                pickerReceiver.show();
                isTopping = false;
                wheelType = 3;
            }
        } else if (orderTimeData.size() > 0) {
            pickerReceiver = new MyWheelview(getActivity(), this, getDataWheelPickerTime(typeItemOption), WheelView.MY_TEXT_ALIGN_CENTER, indexTimePicker);
            pickerReceiver.setCanceledOnTouchOutside(false);
            pickerReceiver.setCancelable(false);
            pickerReceiver.show();
            isTopping = false;
            wheelType = 3;
        }
    }

    /**
     * Returns 0; the title is set in onResume through the activity instead.
     */
    @Override
    public int getTitle() {
        return 0;
    }
    /**
     * Display strings are listed in list order, so the wheel index equals the list index used by
     * onClickOk.
     */
    private List<String> getDataWheelPickerDate(int typeItemOption) {
        List<String> data = new ArrayList<>();
        if (typeItemOption == 2) {

            for (OrderDateValue orderDate : orderDateDataDelivery) {
                data.add(orderDate.getValueDisplay());
            }
        } else {
            for (OrderDateValue orderDate : orderDateData) {
                data.add(orderDate.getValueDisplay());
            }
        }
        return data;
    }

    private List<String> getDataWheelPickerTime(int typeItemOption) {
        List<String> data = new ArrayList<>();
        if (typeItemOption == 2) {

            for (OrderTimeValue orderTime : orderTimeDataDelivery) {
                data.add(orderTime.getValueDisplay());
            }
        } else {
            for (OrderTimeValue orderTime : orderTimeData) {
                data.add(orderTime.getValueDisplay());
            }
        }
        return data;
    }
    private List<String> getDataWheelPickerReceiver() {
        List<String> data = new ArrayList<>();
        for (ItemReceiverType itemType : orderReceiverTypeData) {
            data.add(itemType.getName());
        }
        return data;
    }
    private List<String> getDataWheelPickerDelivery() {
        List<String> data = new ArrayList<>();
        for (ItemDeliveryPlace itemType : listDelivery) {
            data.add(itemType.getName());
        }
        return data;
    }
    /**
     * update event
     */
    @Override
    public void onUpdateAll() {
        // Called after the adapter changes quantities. It refreshes totals, recalculates the
        // coupon and updates the badge. The date list is then rebuilt without a request, which
        // also rebuilds slots with the new total quantity.
        updateUI();

        // Re-caculator coupon.
        callAPICoupon(SharedPrefUtils.getCouponCode(requireActivity()));

        ((MainActivity) mContext).updateCartNumber();
        settingDatePicker(false);
    }


    private void showDialogDriveThroughImage() {
        listImage = shop.getALlDriveThroughImageUrl();
        // The pager list is the image list rotated left by one. Example: [a, b, c] gets a
        // appended, then the first entry removed, giving [b, c, a]. The thumbnails keep the
        // original order, and at least one image is required.
        String PrImg0 = listImage.get(0);
        final ArrayList<String> PrImgs = new ArrayList<>();
        PrImgs.addAll(listImage);
        PrImgs.add(PrImg0);
        PrImgs.remove(0);
        dialogShowImage = DialogUtils.create(mContext, R.layout.dialog_drive_image);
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
                // Both the indicator and the thumbnail highlight reduce the pager position modulo
                // the image count.
                adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), PrImgs.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LinearLayoutManager llManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        adapterThumb = new BrandImageThumbAdapter(mContext, listImage);
        adapterThumb.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(Object item, int index) {
                viewPagerImg.setCurrentItem(index);
                updateIndicator();
            }
        });
        // The dialog starts at pager position 0, and the thumbnail highlight is set to match
        // before the thumbnails are bound.
        viewPagerImg.setCurrentItem(0);
        adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), listImage.size()));
        rcvThumbImg.setLayoutManager(llManager);
        rcvThumbImg.setAdapter(adapterThumb);
        // Arrows, thumbnails and the counter are made visible only for more than one image.
        // Otherwise they keep their layout visibility.
        if (listImage.size() > 1) {

            btnImgPrevious.setVisibility(View.VISIBLE);
            btnImgForward.setVisibility(View.VISIBLE);
            rcvThumbImg.setVisibility(View.VISIBLE);
            txtImgIndicator.setVisibility(View.VISIBLE);
        }


        // Each arrow moves the pager one page and then syncs the counter and the thumbnail
        // highlight.
        btnImgPrevious.setOnClickListener(view -> {
            viewPagerImg.arrowScroll(View.FOCUS_LEFT);
            updateIndicator();
            adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), listImage.size()));
        });
        btnImgForward.setOnClickListener(view -> {
            viewPagerImg.arrowScroll(View.FOCUS_RIGHT);
            updateIndicator();
            adapterThumb.setSelectedPos(editIndex(viewPagerImg.getCurrentItem(), listImage.size()));
        });
        btnDialogShowImageCancel.setOnClickListener(view -> {
            dialogShowImage.dismiss();
        });

        btnDialogShowImageClose.setOnClickListener(v -> {
            dialogShowImage.dismiss();
        });
        dialogShowImage.show();
    }
    /**
     * Shows a one-based position. Example: pager item 4 with 3 images gives 4 % 3 + 1 = 2, shown
     * as "2/3".
     */
    private void updateIndicator() {
        int index = editIndex(viewPagerImg.getCurrentItem(), listImage.size()) + 1;
        txtImgIndicator.setText(index + "/" + listImage.size());
    }
    /**
     * Plain modulo; length must be non-zero.
     */
    public int editIndex(int pos, int length) {
        return pos % length;
    }
    private Dialog dialogShowImage;
    /**
     * update ui
     */
    private void updateUI() {
        // The total line is built from three styled spans: label, yen amount and the tax-included
        // note. The amount includes the delivery fee when caculaterTotalPay adds one.
        tvTotalPrice.setText(StringUtils.generateSpanTextByStyle(
                mContext,
                getResources().getString(R.string.txt_totals) + " ",
                R.style.TextStyleNotoBold_18_nopadding_red,
                getResources().getString(R.string.txt_yen_unit) + StringUtils.addCommaSeparator((int) caculaterTotalPay()),
                R.style.TextStyleNotoBold_24_nopadding_red,
                getResources().getString(R.string.txt_tax_include),
                R.style.TextStyleNotoBold_12_nopadding_red
        ), TextView.BufferType.SPANNABLE);

        // The item count is the number of product rows plus options in the local helpers, not the
        // summed quantities.
        tvItemCount.setText(String.format(
                getString(R.string.txt_item_count),
                productHelper.countProduct() + optionHelper.countTotalOption() + ""
        ));
    }
    private void updateUIWithCoupon(){
        // The coupon views are hidden first and shown again only when an applied coupon has a
        // non-empty discount target flag.
        llCashDiscountCoupon.setVisibility(View.GONE);
        tvCouponCouponTotal.setVisibility(View.GONE);
        llTermsUseText.setVisibility(View.GONE);

        if(cart.getCoupon() != null && !cart.getCoupon().getDiscount_target_flag().isEmpty()){
            btnGetCoupon.setVisibility(View.GONE);
            // Example: a bill of 2480 plus a 300 fee gives 2780; with a server discount of 500,
            // the total shows 2280. The discount comes from the server response, not from the
            // coupon's own rate.
            int totalPayment = (int) caculaterTotalPay() - cart.getDiscountPrice();
            tvTotalPrice.setText(StringUtils.generateSpanTextByStyle(
                       mContext,
                       getResources().getString(R.string.txt_totals) + " ",
                       R.style.TextStyleNotoBold_18_nopadding_red,
                       getResources().getString(R.string.txt_yen_unit) + StringUtils.addCommaSeparator(totalPayment),
                       R.style.TextStyleNotoBold_24_nopadding_red,
                       getResources().getString(R.string.txt_tax_include),
                       R.style.TextStyleNotoBold_12_nopadding_red
               ), TextView.BufferType.SPANNABLE);

            tvItemCount.setText(String.format(
                    getString(R.string.txt_item_count),
                    productHelper.countProduct() + optionHelper.countTotalOption() + ""
            ));
            llCashDiscountCoupon.setVisibility(View.VISIBLE);
            tvCouponCouponTotal.setVisibility(View.VISIBLE);
            tvCashDiscountName.setText(cart.getCoupon().getName());
            if(!cart.getCoupon().getTerms_use_text().isEmpty()) {
                llTermsUseText.setVisibility(View.VISIBLE);
                tvTermsUseText.setText(cart.getCoupon().getTerms_use_text());
            }
            // Flag "1" shows the coupon's fixed price before tax and flag "2" shows its rate, both
            // cast to int for display. Other flags leave the amount views as they were.
            if(cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("1")){
                double value = Double.parseDouble(cart.getCoupon().getDiscount_price_tax_excluded());
                tvCashDiscountPrice.setText(String.format(getString(R.string.txt_coupon_price),StringUtils.addCommaSeparator((int) value)));
                tvCouponCouponTotal.setText(String.format(getString(R.string.txt_coupon_price_total),StringUtils.addCommaSeparator((int) value)));
            }else if(cart.getCoupon().getDiscount_target_flag().equalsIgnoreCase("2")){
                double value = Double.parseDouble(cart.getCoupon().getDiscount_rate());
                tvCashDiscountPrice.setText(String.format(getString(R.string.txt_coupon_percent),StringUtils.addCommaSeparator((int) value)));
                tvCouponCouponTotal.setText(String.format(getString(R.string.txt_coupon_percent_total),StringUtils.addCommaSeparator((int) value)));
            }
        }else {
            // Default update UI.
            if(this.shop.getCoupon_flag() == 0){
                btnGetCoupon.setVisibility(View.GONE);
            }else {
                btnGetCoupon.setVisibility(View.VISIBLE);
            }
            // Without an applied coupon, the button follows coupon_flag again and the plain totals
            // are shown.
            updateUI();
        }
    }
    /**
     * caculaterTotalPay
     * return a total price for product Order
     */
    private double caculaterTotalPay() {
        // Starts from the shop bill and adds the zipcode area's delivery fee only for the delivery
        // type with a resolved zipcode.
        double totalPay = caculaterShopBill();
        if (orderReceiverTypeData.get(indexReceiverPicker).getIdType() == 2 && mZipcode != null) {
            totalPay += Double.parseDouble(mZipcode.getDeliveryArea().getDelivery_price_tax_included());
        }
        return totalPay;
    }
    //region checkvoid
    private void checkNodata(boolean isCallAPI) {
        // Returns without work while the bound views are unavailable.
        if (llData == null || tvNodata == null) return;
        if (cart != null && cart.getData() != null && cart.getData().size() > 0) {
            llData.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
            // Only callers passing true start the today availability request.
            if (isCallAPI) {
                callAPICartToday(DateTimeUtils.getTodayValue());
            }
        } else {
            llData.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
            // An empty cart clears the stored cart data. The saved payment snapshot keeps its
            // other fields, but its name and phone are reset to the user's profile.
            CommonUtils.clearOldCartData(requireActivity());
            if(!SharedPrefUtils.getLocalInforPayment(mContext).isEmpty()){
                ItemPayment itemPayment = gson.fromJson(SharedPrefUtils.getLocalInforPayment(mContext), ItemPayment.class);
                itemPayment.setDeliveryName(mUser.getName());
                itemPayment.setDeliveryPhone(mUser.getTel());
                SharedPrefUtils.setLocalInforPayment(mContext,gson.toJson(itemPayment));
            }

        }
    }

    /**
     * Rebuilds the cart from the helpers, attaching each product's options and toppings by table
     * product id, and recomputes possibleTime. Then it rebuilds the date or time lists for the
     * current receiver type; orderReceiverTypeData must already be filled.
     */
    private void getCartData(Boolean isAfterDelete) {
        ArrayList<ProductDetail> productDetailArrayList = productHelper.getList();
        for (ProductDetail productDetail : productDetailArrayList) {
            productDetail.setOptions(optionHelper.getListByTableProductId(productDetail.getTable_product_id()));
            productDetail.setToppingList(toppingHelper.getListByTableProductId(productDetail.getTable_product_id()));
        }
        // add data...
        cart.setData(productDetailArrayList);

        // check today & not
        possibleTime = DateTimeUtils.getMaxPossibleTime(cart.getData());
        // For delivery it rebuilds orderTimeData through settingTimePicker.
        if (orderReceiverTypeData.get(indexReceiverPicker).getIdType() == 2) {
            // DELIVERY
            settingTimePicker();
        } else {
            // STORE & DRIVE THROUGH
            if (possibleTime > 0 && possibleTime < 5) {
                // Reached when possibleTime is from 1 to 4: the whole store and drive-through date
                // list is rebuilt, along with its times.
                settingDatePicker(false);
            } else {
                // Otherwise the time list is rebuilt only when the caller passed true.
                if(isAfterDelete){
                    settingTimePicker();
                }
            }
        }
    }

    /**
     * Removes the product row, its toppings and each of its options from the local helpers. The
     * in-memory cart list is left to the caller.
     */
    private void deleteAllByProduct(ProductDetail product) {

        productHelper.hardDelete(product.getTable_product_id());
        toppingHelper.deleteToppingByProduct(product.getTable_product_id());
        for (ProductDetailOption productDetailOption : product.getOptions()) {
            optionHelper.hardDeleteOption(product.getTable_product_id(), productDetailOption.getId());
        }
    }
    //endregion

    //region LOGIC DISCOUNT
    private Dialog dialogGetCoupon;
    /**
     * Filled by callAPIGetListCoupon and kept across dialogs. A radio button's id is its index in
     * this list.
     */
    private ArrayList<ModelCoupon> radioBtnDataList = new ArrayList<>();
    private void showDialogInputCoupon() {
        // Radio tint for the enabled and disabled states, so coupons already tied to an order look
        // greyed out.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{

                        new int[]{android.R.attr.state_enabled}, //enabled
                        new int[]{-android.R.attr.state_enabled}, //disabled

                },
                new int[]{

                        getResources().getColor(R.color.colorDarkPrimary) //enabled
                        ,getResources().getColor(R.color.colorGrayPrimary) //disabled
                }
        );
        // Non-cancelable dialog; it closes through its own buttons or after a successful pick.
        dialogGetCoupon = DialogUtils.create(mContext, R.layout.dialog_input_coupon);
        dialogGetCoupon.setCancelable(false);
        LinearLayout llDialogCoupon = dialogGetCoupon.findViewById(R.id.llDialogCoupon);
        TextView tvDialog = dialogGetCoupon.findViewById(R.id.tv_title_dialog);
        RelativeLayout btnCancel = dialogGetCoupon.findViewById(R.id.ic_cancel);
        Button btnCancel2 = dialogGetCoupon.findViewById(R.id.btn_cancel);
        Button btnDialog = dialogGetCoupon.findViewById(R.id.btn_dialog);
        EditText textInput = dialogGetCoupon.findViewById(R.id.edt_coupon);
        LinearLayout llCouponInput = dialogGetCoupon.findViewById(R.id.llCouponInput);
        ScrollView llCouponList = dialogGetCoupon.findViewById(R.id.llCouponList);
        RadioGroup rgGroup = dialogGetCoupon.findViewById(R.id.rgGroup);
        TextView tvInputCoupon = dialogGetCoupon.findViewById(R.id.tvInputCoupon);
        if(radioBtnDataList.size()>5) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llCouponList.getLayoutParams();
            // More than five coupons give the list a fixed height of 560, which layout params take
            // in pixels.
            params.height = 560;
            llCouponList.setLayoutParams(params);
        }
       for(int i =0;i<radioBtnDataList.size();i++) {
           RadioButton radioButton = new RadioButton(requireActivity());
           // The id equals the list index, so getCheckedRadioButtonId maps straight back to
           // radioBtnDataList.
           radioButton.setId(i);
           radioButton.setText(radioBtnDataList.get(i).getName());
           radioButton.setButtonTintList(colorStateList);
           // A coupon that already has an order id is shown but cannot be picked.
           if(radioBtnDataList.get(i).getOrder_id() != null) {
               radioButton.setEnabled(false);
           }
           rgGroup.addView(radioButton);
       }
       // A non-empty list opens in list mode with a link to manual entry. An empty list opens
       // manual entry directly.
       if(radioBtnDataList.size()>0) {
           tvDialog.setText(R.string.txt_select_coupon);
           llCouponInput.setVisibility(View.GONE);
           tvInputCoupon.setVisibility(View.VISIBLE);
           llCouponList.setVisibility(View.VISIBLE);
       }else {
           tvDialog.setText(R.string.txt_coupon);
           llCouponInput.setVisibility(View.VISIBLE);
           tvInputCoupon.setVisibility(View.GONE);
           llCouponList.setVisibility(View.GONE);
       }
        // Tapping the dialog body only hides the keyboard.
        llDialogCoupon.setOnClickListener(v -> {
            closeInput(tvInputCoupon, false,dialogGetCoupon);
        });
        btnCancel.setOnClickListener(v -> {
            closeInput(tvInputCoupon, true,dialogGetCoupon);
            dialogGetCoupon.dismiss();
        });
        btnCancel2.setOnClickListener(v -> {
            closeInput(tvInputCoupon, true,dialogGetCoupon);
            dialogGetCoupon.dismiss();
        });
        // In list mode a coupon must be checked; getCheckedRadioButtonId returns -1 when none is.
        // In input mode the text must be non-empty; it is sent untrimmed. The dialog closes only
        // once a code is sent.
        btnDialog.setOnClickListener(v -> {
            closeInput(tvInputCoupon, false,dialogGetCoupon);
            if(llCouponList.getVisibility() == View.VISIBLE){
                int radioId = rgGroup.getCheckedRadioButtonId();
                if(radioId >= 0){
                    callAPICoupon(radioBtnDataList.get(radioId).getCode());
                    dialogGetCoupon.dismiss();
                }else {
                    DialogUtils.showAlertInfo(requireActivity(), 0, R.string.txt_select_coupon_require , false,null);
                }
            }else {
                if (textInput.getText().toString().isEmpty()) {
                    DialogUtils.showAlertInfo(requireActivity(), 0, R.string.txt_enter_coupon_hint, false, null);
                } else {
                    callAPICoupon(textInput.getText().toString());
                    dialogGetCoupon.dismiss();
                }
            }
        });
        // Switches the dialog from the list to manual code entry; the list stays built in case it
        // is needed again.
        tvInputCoupon.setOnClickListener(v -> {
            tvDialog.setText(R.string.txt_coupon);
            llCouponInput.setVisibility(View.VISIBLE);
            tvInputCoupon.setVisibility(View.GONE);
            llCouponList.setVisibility(View.GONE);
        });
        dialogGetCoupon.show();
    }

    /**
     * Hide the soft keyboard and, if requested, dismiss the dialog shortly after.
     */
    public static void closeInput(View view, boolean dismissDialog, Dialog dialog) {
        // Uses the given view's window token, so the view must be attached for the keyboard to be
        // hidden.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (dismissDialog) {
            // The dismiss runs 150 ms later on the view's handler and checks for a null dialog at
            // that point.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }, 150L);
        }
    }

    /**
     * Calculates a coupon for the current cart. The code, shop id, shop bill and every product
     * with its options and toppings are sent. The server's coupon and discount are stored in the
     * cart and in preferences. Any error clears the coupon.
     */
    private void callAPICoupon(final String code) {
        // Returns without a request while another coupon request is pending, before the shop is
        // known, or for an empty code, so callers can pass the saved code freely.
        if (mContext == null || shop == null || isfindByCodeFlag || code.isEmpty()) return;
        isfindByCodeFlag = true;
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
            params.put("shop_id", shop.getId());
            // The total sent is the shop bill without the delivery fee.
            params.put("total_price_tax_included", caculaterShopBill());
            JSONArray jsonArray = new JSONArray();
            // product
            for (ProductDetail productDetail : cart.getData()) {
                ArrayList<ItemOptionServer> options = new ArrayList<>();
                for (ProductDetailOption item : productDetail.getOptions()) {
                    ItemOptionServer itemOptionServer = new ItemOptionServer(
                            item.getBase_stock_count(),
                            item.getId(),
                            item.getQty(),
                            item.getTax_rate(),
                            (int) item.getPriceTaxIncluded(),
                            (int) item.getTotalPay()
                    );
                    options.add(itemOptionServer);
                }

                ArrayList<ItemToppingServer> toppings = new ArrayList<>();
                for (ModelTopping item : productDetail.getToppingList()) {
                    // Toppings with id 0 are left out of the request.
                    if (item.getToppingId() != 0) {
                        toppings.add(new ItemToppingServer(item.getToppingId(),item.getToppingCategoryId()));
                    }
                }
                // Prices and totals are cast to int. The product total includes its toppings.
                ItemProductServer itemProductServer = new ItemProductServer(
                        productDetail.getBase_stock_count(),
                        productDetail.getId(),
                        productDetail.getQty(),
                        productDetail.getTax_rate(),
                        (int) productDetail.getPriceTaxIncluded(),
                        (int) productDetail.getTotalPayWithTopping(),
                        options,
                        toppings
                );
                JSONObject jsonObject = new JSONObject(gson.toJson(itemProductServer));
                jsonArray.put(jsonObject);
            }
            params.put("products", jsonArray);
        } catch (Exception e) {
            // A failure while building the body is only printed; the request still goes out with
            // the fields added so far.
            e.printStackTrace();
        }
        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.orderapp.example/v1/api/user/coupon/find-by-code", params, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    ModelCoupon coupon = gson.fromJson(jsonObject.getString("coupon"),ModelCoupon.class);
                    // The discount amount is read from the response beside the coupon and stored
                    // on both the coupon and the cart.
                    coupon.setDiscountPrice(jsonObject.getInt("discount_price"));
                    cart.setCoupon(coupon);
                    cart.setDiscountPrice(coupon.getDiscountPrice());
                    // The code is saved only after the server accepts it. init and onUpdateAll
                    // reuse it to recalculate.
                    SharedPrefUtils.setCouponCode(getActivity(),code);
                    SharedPrefUtils.setCouponItem(getActivity(), gson.toJson(cart.getCoupon()));
                    updateUIWithCoupon();
                    isfindByCodeFlag = false;
                } catch (JSONException e) {
                    isfindByCodeFlag = false;
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(JSONObject response) {

                // Any error clears the saved code and the applied coupon, so the totals fall back
                // to the undiscounted amount.
                SharedPrefUtils.setCouponCode(getActivity(),"");
                SharedPrefUtils.setCouponItem(getActivity(), "");

                cart.setCoupon(null);
                cart.setDiscountPrice(0);
                updateUIWithCoupon();
                isfindByCodeFlag = false;
            }
        });
    }

    private void callAPIGetListCoupon(){
        if (mContext == null || shop == null) return;
        String url = String.format("https://api.orderapp.example/v1/api/user/coupon/get-list-coupon?shop_id=%s", shop.getId());
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("coupon");
                    // The list is replaced only after the response is parsed. A parse failure
                    // leaves the old list and opens no dialog.
                    radioBtnDataList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ModelCoupon item = gson.fromJson(jsonArray.get(i).toString(), ModelCoupon.class);
                        radioBtnDataList.add(item);
                    }
                    showDialogInputCoupon();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(JSONObject response) {
                // On error the dialog still opens, with whatever list the previous fetch left.
                showDialogInputCoupon();
            }
        });
    }

    //endregion



    @Override
    protected int getTheme() {
        // Returns 0 for the theme.
        return 0;
    }

    @Override
    protected int getLayout() {
        // Layout that every bound view in this fragment comes from.
        return R.layout.fragment_cart;
    }



}
