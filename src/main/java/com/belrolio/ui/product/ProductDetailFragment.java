/*
 * Shows one product's detail screen. The product and its shop arrive through a sticky EventBus
 * event, which fills message before initOnCreateView reads it. Setup then renders the name, price,
 * allergy badges and an image pager, and fetches the product's options and after them its toppings
 * from the API. The quantity view and the option adapter both call updateTotal, which writes the
 * quantity into the product and redraws the total. Adding to the cart requires login, a value for
 * each required topping category, an open shop and at most 50 items. It then writes the product,
 * its options and its toppings to local helpers, keyed by the new product row id.
 */
package com.belrolio.ui.product;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.dev.mymaterialwheelview.view.WheelView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.db.OptionHelper;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.db.ToppingHelper;
import com.belrolio.data.eventmessage.ProductListMessage;
import com.belrolio.data.model.ItemPayment;
import com.belrolio.data.model.ModelTopping;
import com.belrolio.data.model.ModelToppingCategory;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.data.model.ProductDetailOption;
import com.belrolio.data.model.User;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.base.FragmentFactory;
import com.belrolio.ui.cart.CartFragment;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.custom.AllergieButton;
import com.belrolio.ui.custom.IncreaseNumberView2;
import com.belrolio.ui.custom.MyWheelview;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utility.view.OnClickDialogButton;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utils.CommonUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.belrolio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for four sources. View.OnClickListener serves the two cart buttons,
 * OnClickItem serves taps on topping category rows, OnClickDialogButton serves the wheel picker's
 * OK and Cancel, and the ProductDetailAdapter listener serves image taps in the main pager.
 */
public class ProductDetailFragment extends BaseFragment implements View.OnClickListener, OnClickItem, OnClickDialogButton, ProductDetailAdapter.onItemClickListener {

    @BindView(R.id.vp_image)
    ViewPager vpImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.txt_price)
    TextView tvPrice;
    @BindView(R.id.rv_option)
    RecyclerView rvOption;
    @BindView(R.id.inv_edit_quanlity)
    IncreaseNumberView2 invEditQuanlity;
    @BindView(R.id.btn_add_to_cart)
    TextView btnAddToCart;
    @BindView(R.id.btn_add_to_cart_buy_more)
    TextView btnAddToCartAndBuyMore;
    @BindView(R.id.txt_show_topping)
    TextView txtShowTopping;
    /**
     * Not bound by ButterKnife because it lives inside the topping dialog, so showDialogTopping
     * looks it up again each time the dialog is built.
     */
    private RecyclerView rvTopping;
    @BindView(R.id.txt_total_pay)
    TextView tvTotalPay;
    @BindView(R.id.ll_message)
    TextView llMessage;
    @BindView(R.id.ll_rule)
    TextView llRule;
    @BindView(R.id.txt_num_indicator)
    TextView txtNumIndicator;

    private Dialog dialog;
    private Dialog dialogLogIn;
    private Dialog dialogTopping;
    private Button btnSubmitTopping;
    private RelativeLayout btnCancel;
    private LinearLayout llMain;
    /**
     * Product and shop payload set by onMessageEvent; the setup in initOnCreateView runs only when
     * it and its product are non-null, and later handlers read it directly.
     */
    private ProductListMessage message;
    private LinearLayoutManager llManager;
    private ProductHelper productHelper;
    private OptionHelper optionHelper;
    private ToppingHelper toppingHelper;
    private ProductDetailAdapter adapter;
    /**
     * Holds only non-empty image URLs, from zero to three. The main pager, the indicator text and
     * both image dialog adapters share this one list.
     */
    private ArrayList<String> imageProduct = new ArrayList<>();
    private ProductDetailOptionAdapter adapterOption;
    private ProductDetailToppingAdapter toppingAdapter;
    private ProductDetailDialogAdapter adapterImage;
    private ProductDetailImageIndicatorAdapter adapterIndicator;

    /**
     * Filled by callAPITopping. Each category keeps a committed index and a temporary index; the
     * dialog edits the temporary one and Done copies it into the committed one.
     */
    private ArrayList<ModelToppingCategory> toppingCategories = new ArrayList<>();

    @BindView(R.id.tv_allergies)
    TextView tvAllergies;

    @BindView(R.id.btn_wheat)
    AllergieButton btnWheat;

    @BindView(R.id.btn_milk)
    AllergieButton btnMilk;

    @BindView(R.id.btn_egg)
    AllergieButton btnEgg;

    @BindView(R.id.btn_peanut)
    AllergieButton btnPeanut;

    @BindView(R.id.btn_soba)
    AllergieButton btnSoba;

    @BindView(R.id.btn_shrimp)
    AllergieButton btnShrimp;

    @BindView(R.id.btn_crab)
    AllergieButton btnCrap;

    @BindView(R.id.ll_allergie)
    LinearLayout llAllergie;

    @BindView(R.id.ll_sold_out)
    LinearLayout llSoldOut;

    /**
     * Parsed from shared preferences in initOnCreateView and read only when a cart from another
     * shop is reset, to fill the delivery name and phone.
     */
    private User mUser = null;

    public static ProductDetailFragment newInstance() {
        return new ProductDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers a pending sticky event at once, so message can already be set when
        // the view is built.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard is needed because onCreate has already registered for the first start, and
        // EventBus throws if the same subscriber registers twice. After an onStop the guard lets
        // it register again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is the shop's brand name and is skipped when no event arrived; the other two
        // calls run either way.
        if (message != null)
            ((MainActivity) mContext).settvTitle(message.getShop().getBrand().getName());
        ((MainActivity) mContext).updateMenuStatus(-1);
        ((MainActivity) mContext).hideTitleBar(false);
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<ProductListMessage> event) {
        if (event != null) {
            // Removing the sticky event means a later registration, such as onStart after onStop,
            // does not deliver it again, so message keeps the value it got here.
            message = event.objectItem;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_product_detail;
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
        // The allergy check reads the raw flag strings, and each button gets its own flag through
        // setStatus, so a badge can show a state other than "1".
        mUser = gson.fromJson(SharedPrefUtils.getUser(getActivity()), User.class);
        // message is null when the sticky event was not delivered to this instance. The allergy
        // block is shown when any flag equals "1", ignoring case.
        if (message != null && message.getProduct() != null && (message.getProduct().getAllergies_wheat_flag().equalsIgnoreCase("1")
                || message.getProduct().getAllergies_milk_flag().equalsIgnoreCase("1")
                || message.getProduct().getAllergies_egg_flag().equalsIgnoreCase("1")
                || message.getProduct().getAllergies_peanuts_flag().equalsIgnoreCase("1")
                || message.getProduct().getAllergies_soba_flag().equalsIgnoreCase("1")
                || message.getProduct().getAllergies_shrimp_flag().equalsIgnoreCase("1")
                || message.getProduct().getAllergies_crab_flag().equalsIgnoreCase("1"))) {
            tvAllergies.setVisibility(View.VISIBLE);
            llAllergie.setVisibility(View.VISIBLE);
            btnWheat.setTitle(getString(R.string.txt_wheat));
            btnMilk.setTitle(getString(R.string.txt_milk));
            btnEgg.setTitle(getString(R.string.txt_egg));
            btnPeanut.setTitle(getString(R.string.txt_peanut));
            btnSoba.setTitle(getString(R.string.txt_soba));
            btnShrimp.setTitle(getString(R.string.txt_shrimp));
            btnCrap.setTitle(getString(R.string.txt_crab));
            btnWheat.setStatus(message.getProduct().getAllergies_wheat_flag());
            btnMilk.setStatus(message.getProduct().getAllergies_milk_flag());
            btnEgg.setStatus(message.getProduct().getAllergies_egg_flag());
            btnPeanut.setStatus(message.getProduct().getAllergies_peanuts_flag());
            btnSoba.setStatus(message.getProduct().getAllergies_soba_flag());
            btnShrimp.setStatus(message.getProduct().getAllergies_shrimp_flag());
            btnCrap.setStatus(message.getProduct().getAllergies_crab_flag());
        } else {
            tvAllergies.setVisibility(View.GONE);
            llAllergie.setVisibility(View.GONE);
        }
        // Without a product only the page listener below is attached, and the name, price, options
        // and images stay unfilled.
        if (message != null && message.getProduct() != null) {
            // Order matters here. setListener sets the quantity to 1 before setupInfoProduct calls
            // updateTotal with it. setupInfoProduct clears options and toppings before
            // callAPIOption refills them asynchronously.
            setListener();
            setupInfoProduct();
            callAPIOption();
            // Cleared so that URLs from an earlier build of this view are not added twice.
            imageProduct.clear();
            // image
            if (!message.getProduct().getImage_url1().isEmpty()) {
                imageProduct.add(message.getProduct().getImage_url1());
            }
            if (!message.getProduct().getImage_url2().isEmpty()) {
                imageProduct.add(message.getProduct().getImage_url2());
            }
            if (!message.getProduct().getImage_url3().isEmpty()) {
                imageProduct.add(message.getProduct().getImage_url3());
            }
            // The sold-out result picks both the adapter's flag and whether the sold-out overlay
            // is visible.
            if (CommonUtils.isProductSoldOut(message.getProduct())) {
                adapter = new ProductDetailAdapter(getActivity(), imageProduct, true);
                llSoldOut.setVisibility(View.VISIBLE);
            } else {
                adapter = new ProductDetailAdapter(getActivity(), imageProduct, false);
                llSoldOut.setVisibility(View.GONE);
            }
            adapter.setOnItemClickListener(ProductDetailFragment.this);
            vpImage.setAdapter(adapter);
            updateIndicator();
        }
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.btn_arrow_previous)
    public void onImgPrevious() {
        // arrowScroll moves one page; the indicator is also updated here directly, alongside the
        // page listener.
        vpImage.arrowScroll(ViewPager.FOCUS_LEFT);
        updateIndicator();
    }

    @OnClick(R.id.btn_arrow_forward)
    public void onImgForward() {
        vpImage.arrowScroll(ViewPager.FOCUS_RIGHT);
        updateIndicator();
    }

    private void updateIndicator() {
        // Shows a 1-based page over the count: item 0 of three images reads "1/3".
        txtNumIndicator.setText((vpImage.getCurrentItem() + 1) + "/" + imageProduct.size());
    }

    /**
     * Called only from callAPITopping's success path, so the option list has already been refilled
     * by callAPIOption when that request succeeded. It recalculates the total and runs shakeButton
     * so that an unset required topping starts shaking at once.
     */
    private void initOption() {
        adapterOption = new ProductDetailOptionAdapter(getActivity(), message.getProduct().getOptions());
        adapterOption.setOnChangeQuanlityOpiton(changeQuanlityOpiton);
        rvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOption.setAdapter(adapterOption);
        updateTotal(invEditQuanlity.getNumber());
        shakeButton();
    }

    // listener
    private void setListener() {
        btnAddToCart.setOnClickListener(this);
        btnAddToCartAndBuyMore.setOnClickListener(this);
        invEditQuanlity.setOnChangeDataListener(onChangeQuanlity);
        // The quantity is bounded to 1 through 50, the same number as the cart limit checked in
        // addToCart.
        invEditQuanlity.setMinValue(1);
        invEditQuanlity.setMaxValue(50);
        invEditQuanlity.setNumber(1);
    }

    private void setupInfoProduct() {
        // When the user is not logged in, the message is kept on the Application object; when
        // logged in, that stored value is cleared.
        if (!APIList.isLogin(requireActivity())) {
            ((BelroLioApplication) getActivity().getApplication()).setMessageProduct(message);
        } else {
            ((BelroLioApplication) getActivity().getApplication()).setMessageProduct(null);
        }
        // clear old data 
        message.getProduct().getOptions().clear();
        // Both lists are emptied because the same lists are later refilled from the API and
        // inserted into the database, and entries left from a previous visit would otherwise be
        // saved again.
        message.getProduct().getToppingList().clear();

        productHelper = new ProductHelper(mContext);
        optionHelper = new OptionHelper(mContext);
        toppingHelper = new ToppingHelper(mContext);
        // update views
        tvName.setText(message.getProduct().getName());
        tvDescription.setText(message.getProduct().getContents());
        tvPrice.setText(StringUtils.generateSpanTextByStyle(
                mContext,
                getResources().getString(R.string.txt_yen_unit), R.style.TextStyleNotoBold_28_nopadding,
                message.getProduct().getPriceWithTaxString(), R.style.TextStyleNotoBold_28_nopadding,
                " " + getResources().getString(R.string.txt_tax_include), R.style.TextStyleNotoBold_12_nopadding),
                TextView.BufferType.SPANNABLE);
        // Shows the total for quantity 1 right away, before options or toppings have loaded.
        updateTotal(invEditQuanlity.getNumber());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_to_cart:
                addToCart(false);
                break;
            case R.id.btn_add_to_cart_buy_more:
                addToCart(true);
                break;
        }
    }

    /**
     * Checks run in this order: login, required toppings, the shop close flag, a holiday on all
     * seven days, then whether the cart belongs to another shop. isback is true for the "add and
     * buy more" button, which returns to the previous screen after saving.
     */
    private void addToCart(boolean isback) {
        if (APIList.isLogin(getActivity())) {
            // shakeButton both tests for an unchosen required topping and starts the shake
            // animation on the topping label.
            if (shakeButton()) {
                // a required topping has not been chosen yet
                DialogUtils.showAlertInfo(mContext, "", getString(R.string.message_requite_topping), null);
            } else if (message.getShop().getClose_flag().equalsIgnoreCase("1")) {
                DialogUtils.showAlertInfo(requireActivity(), 0, R.string.message_shop_is_close_cannot_order, false, R.string.btn_close, R.drawable.bg_btn_gray, true, null);
            } else if (message.getShop().getHolidayWeek().contains("1") &&
                    message.getShop().getHolidayWeek().contains("2") &&
                    message.getShop().getHolidayWeek().contains("3") &&
                    message.getShop().getHolidayWeek().contains("4") &&
                    message.getShop().getHolidayWeek().contains("5") &&
                    message.getShop().getHolidayWeek().contains("6") &&
                    message.getShop().getHolidayWeek().contains("7")) {
                DialogUtils.showAlertInfo(requireActivity(), 0, R.string.message_shop_is_close_cannot_order, false, R.string.btn_close, R.drawable.bg_btn_gray, true, null);
            } else {
                // Only the first cart row's shop is compared, because a reset always empties the
                // cart before inserting, so all rows share one shop.
                ArrayList<ProductDetail> products = productHelper.getList();
                if (products.size() > 0 && products.get(0).getShop_id() != message.getProduct().getShop_id()) {
                    // product different shop -> clear old product
                    DialogUtils.showAlertConfirm(mContext, "", mContext.getString(R.string.message_reset_shop), new MDialog.OnClickListener() {
                        @Override
                        public void onClickOK() {
                            // The cart is about to be cleared, so only the new item counts here.
                            // It adds the main quantity and each child item's quantity: 3 plus
                            // child quantities of 20 and 30 gives 53, which is over 50 and
                            // rejected.
                            int count = message.getProduct().getQty();
                            if (message.getProduct().getChildItemList() != null) {
                                for (ProductDetailOption po : message.getProduct().getChildItemList()) {
                                    count += po.getQty();
                                }
                            }
                            if (count > 50) {
                                DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_cart_max_type_product), null);
                            } else {
                                // Clears the old cart before inserting, so the new shop's product
                                // is the only one left.
                                CommonUtils.clearOldCartData(mContext);

                                // set delivery name and phone from the user info
                                if (!SharedPrefUtils.getLocalInforPayment(mContext).isEmpty()) {
                                    ItemPayment paymentInfor = gson.fromJson(SharedPrefUtils.getLocalInforPayment(mContext), ItemPayment.class);
                                    paymentInfor.setDeliveryName(mUser.getName());
                                    paymentInfor.setDeliveryPhone(mUser.getTel());
                                    SharedPrefUtils.setLocalInforPayment(mContext, gson.toJson(paymentInfor));
                                }

                                insertData(isback);
                            }
                        }
                    });
                } else {
                    int count = productHelper.countProduct();
                    // Existing products plus saved options plus the new quantity must not exceed
                    // 50. For example, 10 products and 5 options give 15; a new quantity of 30
                    // makes 45 and is accepted, while 40 makes 55 and is rejected.
                    int newCount = count + optionHelper.countTotalOption();
                    int qty = message.getProduct().getQty();
                    if (message.getProduct().getChildItemList() != null) {
                        for (ProductDetailOption po : message.getProduct().getChildItemList()) {
                            qty += po.getQty();
                        }
                    }
                    if ((newCount + qty) > 50) {
                        DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_cart_max_type_product), null);
                    } else {
                        insertData(isback);
                    }
                }
            }
        } else {
            showDialogLogIn();
        }
    }

    private void insertData(boolean isback) {
        long idInsert = productHelper.insertData(message.getProduct());
        // Only a positive row id goes on to save options and toppings and finish the add.
        if (idInsert > 0) {
            // save options
            if (message.getProduct().getOptions() != null) {
                for (ProductDetailOption option : message.getProduct().getOptions()) {
                    // Options with zero quantity are skipped; each saved option is linked to the
                    // new product row through the id, narrowed to int.
                    if (option.getQty() > 0) {
                        option.setTable_product_id((int) idInsert);
                        optionHelper.insertData(option);
                    }
                }
            }
            // save topping
            for (ModelTopping topping : message.getProduct().getToppingList()) {
                topping.setTable_product_id((int) idInsert);
                toppingHelper.insertData(topping);
            }

            doneSaveToCart(isback);
        }
    }

    private void doneSaveToCart(boolean isback) {
        // The shop is stored as JSON alongside the cart, and the activity's cart count is
        // refreshed before the screen either goes back or shows the success dialog.
        SharedPrefUtils.setShopCart(mContext, gson.toJson(message.getShop()));
        ((MainActivity) mContext).updateCartNumber();
        if (isback) {
            callOnBackPress(getActivity());
        } else {
            showDialogSuccess();
        }
    }

    IncreaseNumberView2.OnChangeDataListener onChangeQuanlity = new IncreaseNumberView2.OnChangeDataListener() {
        @Override
        public void onChangeData(String number) {
            // The view passes the number as a string, and updateTotal recomputes the total from
            // it.
            int qty = Integer.parseInt(number);
            updateTotal(qty);
        }
    };


    // change quantity options
    ProductDetailOptionAdapter.OnChangeQuanlityOpiton changeQuanlityOpiton = new ProductDetailOptionAdapter.OnChangeQuanlityOpiton() {
        @Override
        public void onChangeQuanlity(int qaunlity) {
            // The option quantity passed in is ignored. The total is recomputed from the main
            // quantity view, because the product's total depends on both.
            updateTotal(invEditQuanlity.getNumber());
        }
    };

    private void updateTotal(int qtyOrigin) {
        int qty = qtyOrigin;
        // The quantity is written into the product so that getTotalPayProductString reflects it
        // and insertData later saves the same quantity.
        message.getProduct().setQty(qty);
        tvTotalPay.setText(StringUtils.generateSpanTextByStyle(
                mContext,
                getResources().getString(R.string.txt_yen_unit), R.style.TextStyleNotoBold_28_nopadding_red,
                message.getProduct().getTotalPayProductString(), R.style.TextStyleNotoBold_28_nopadding_red,
                " " + getResources().getString(R.string.txt_tax_include), R.style.TextStyleNotoBold_12_nopadding_red),
                TextView.BufferType.SPANNABLE);
    }

    @OnClick(R.id.ll_notice)
    void showDialogMessage() {
        // Shows the shop's cancel policy text in an info dialog.
        DialogUtils.showAlertInfo(mContext, getString(R.string.title_message_cancel)
                , message.getShop().getCancel_policy(), null);
    }

    @OnClick(R.id.ll_rule)
    void showRule() {
        // The brand id is placed into a URL format string resource, and the page opens in whatever
        // app handles ACTION_VIEW.
        String url = String.format(getString(R.string.link_rule_by_brand), message.getProduct().getBrand_id() + "");
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    private void callAPIOption() {
        // Returns without a request when there is no context to build the client from.
        if (null == mContext) return;
        // The brand, shop and product ids fill the format in that order; the topping URL below
        // uses only the brand and product ids.
        String url = String.format(APIList.getGetOptionOfProduct(getActivity()), message.getProduct().getBrand_id() + "", message.getProduct().getShop_id() + "", message.getProduct().getId() + "");
        // On success this fills the options and then starts the topping request. Toppings are
        // therefore requested only after the options request has finished. On an error response
        // or JSON exception the topping request is still started.
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("data");
                    message.getProduct().getOptions().clear();
                    for (int i = 0; i < array.length(); i++) {
                        ProductDetailOption option = gson.fromJson(array.get(i).toString(), ProductDetailOption.class);
                        message.getProduct().getOptions().add(option);
                    }
                    callAPITopping();
                } catch (JSONException e) {
                    callAPITopping();
                }
            }

            @Override
            public void onError(JSONObject responseError) {
                callAPITopping();
            }
        });
    }

    private void callAPITopping() {
        if (null == mContext) return;
        String url = String.format(APIList.getGetToppingOfProduct(getActivity()), message.getProduct().getBrand_id() + "", message.getProduct().getId() + "");
        // Success rebuilds toppingCategories and the product's topping list from "data" and then
        // calls initOption. If this request fails or its JSON cannot be read, initOption is not
        // called and the option list is not attached.
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("data");
                    toppingCategories.clear();
                    message.getProduct().getToppingList().clear();
                    for (int i = 0; i < array.length(); i++) {
                        ModelToppingCategory category = gson.fromJson(array.get(i).toString(), ModelToppingCategory.class);
                        // Required categories get a placeholder topping with id -1 at position 0;
                        // shakeButton treats a committed index of 0 holding that id as not yet
                        // chosen. Other categories pick their default index instead.
                        if (category.getRequiredSelectionFlag().equalsIgnoreCase("1")) {
                            category.getToppingList().add(0, new ModelTopping(-1, getString(R.string.txt_requite_select_value)));
                        } else {
                            category.initDefaultIndexTopping();
                        }
                        // get category name
                        for (ModelTopping topping : category.getToppingList()) {
                            // Copies the category name onto each topping so that saved toppings
                            // carry it.
                            topping.setCategory_name(category.getName());
                        }
                        toppingCategories.add(category);

                        // Adds the topping at the committed index, one per category in category
                        // order, so the product's topping list lines up with toppingCategories by
                        // position.
                        message.getProduct().getToppingList().add(category.getToppingList().get(category.getIndexTopping()));
                    }
                    // flag_check_topping becomes "0" when any category exists and "1" when there
                    // are none, and the topping label is shown only in the first case.
                    if (toppingCategories.size() > 0) {
                        txtShowTopping.setVisibility(View.VISIBLE);
                        message.getProduct().setFlag_check_topping("0");
                    } else {
                        txtShowTopping.setVisibility(View.GONE);
                        message.getProduct().setFlag_check_topping("1");
                    }
                    initOption();
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(JSONObject responseError) {

            }
        });
    }

    // shake button topping
    private boolean shakeButton() {
        // Returns true at the first category whose committed index is 0 and whose first item is
        // the -1 placeholder. For example, with one optional and one untouched required category,
        // it shakes and returns true. Otherwise it stops any shake and returns false.
        if (toppingCategories.size() > 0) {
            for (ModelToppingCategory category : toppingCategories) {
                if (category.getIndexTopping() == 0) {
                    if (category.getToppingList().get(0).getToppingId() == -1) {
                        // shake button
                        Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                        txtShowTopping.startAnimation(shake);
                        return true;
                    }
                }
            }
        }
        txtShowTopping.clearAnimation();
        return false;
    }

    private void showDialogSuccess() {
        // The success dialog offers to close, to open the cart on top of this screen, or to go
        // back.
        final Dialog dialog = DialogUtils.create(mContext, R.layout.dialog_add_to_cart_success);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout ic_cancel = dialog.findViewById(R.id.ic_cancel);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btn_next = dialog.findViewById(R.id.btn_next);
        Button btn_back = dialog.findViewById(R.id.btn_back);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showFragmentAddToBackStackWithAnim(R.id.container_content, CartFragment.newInstance());
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callOnBackPress(getActivity());
            }
        });
        dialog.show();
    }

    //show topping
    @OnClick(R.id.txt_show_topping)
    public void showDialogTopping() {
        // With no categories there is nothing to pick, so only a no-data alert is shown.
        if (toppingCategories.size() <= 0) {
            DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.txt_no_data), null);
        } else {
            dialogTopping = DialogUtils.create(mContext, R.layout.dialog_topping);
            dialogTopping.setCancelable(true);
            rvTopping = dialogTopping.findViewById(R.id.rv_topping);
            btnSubmitTopping = dialogTopping.findViewById(R.id.btn_submit_topping);
            btnCancel = dialogTopping.findViewById(R.id.ll_cancel);
            llMain = dialogTopping.findViewById(R.id.ll_main_dialog);
            toppingAdapter = new ProductDetailToppingAdapter(mContext, toppingCategories);
            toppingAdapter.setOnClickItem(ProductDetailFragment.this);
            llManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rvTopping.setLayoutManager(llManager);
            rvTopping.setAdapter(toppingAdapter);
            rvTopping.setOnClickListener(ProductDetailFragment.this);

            // On Cancel
            btnCancel.setOnClickListener(v -> {
                // Restore all temp index to index
                for (ModelToppingCategory category : toppingCategories) {
                    category.setTempIndexTopping(category.getIndexTopping());
                }
                dialogTopping.dismiss();
            });
            // On Done
            btnSubmitTopping.setOnClickListener(v -> {
                // Update all lasted data
                message.getProduct().getToppingList().clear();
                for (ModelToppingCategory category : toppingCategories) {
                    category.setIndexTopping(category.getTempIndexTopping());
                    message.getProduct().getToppingList().add(category.getToppingList().get(category.getIndexTopping()));
                }
                updateTotal(invEditQuanlity.getNumber());
                dialogTopping.dismiss();
                shakeButton();
            });
            dialogTopping.show();
        }
    }

    /**
     * Category whose wheel picker is open; set in onClickItem and read in onClickOk, since the
     * picker's callback does not say which category it belongs to.
     */
    private int indexToppingCategoty = 0;

    @Override
    public void onClickItem(Object obj, int position) {
        indexToppingCategoty = position;
        // The picker opens at the temporary index, so reopening it before Done shows the last
        // unsaved pick.
        MyWheelview v = new MyWheelview(getActivity(), ProductDetailFragment.this, getDataWheelPicker(position), WheelView.MY_TEXT_ALIGN_CENTER, toppingCategories.get(position).getTempIndexTopping());
        v.setCanceledOnTouchOutside(false);
        v.setCancelable(false);
        v.show();
    }

    private List<String> getDataWheelPicker(int position) {
        List<String> data = new ArrayList<>();
        for (ModelTopping to : toppingCategories.get(position).getToppingList()) {
            // The length is measured with spaces removed, but the cut keeps the first 16
            // characters with spaces. For example, "Large Tomato Sauce Mix" is 19 characters
            // without spaces, so it shows as "Large Tomato Sau...".
            if (to.getNameWithPriceString().replaceAll(" ", "").length() > 16) {
                data.add(to.getNameWithPriceString().substring(0, 16) + "...");
            } else {
                data.add(to.getNameWithPriceString());
            }
        }
        return data;
    }

    @Override
    public void onClickOk(int position, Object obj) {
        // Only the temporary index changes here; the product's toppings are updated when Done is
        // pressed in the topping dialog.
        toppingCategories.get(indexToppingCategoty).setTempIndexTopping(position);
        toppingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickCancel(Object obj) {

    }

    @Override
    public void onImageClick(int product_id) {
        // The value from the adapter is passed through as the position argument of
        // openDialogImage.
        openDialogImage(message.getProduct(), product_id);
    }

    private void openDialogImage(ProductDetail product, final int position) {
        dialog = DialogUtils.create(mContext, R.layout.dialog_image_product_detail);
        dialog.setCancelable(false);
        final RelativeLayout ic_cancel = dialog.findViewById(R.id.ic_cancel);
        final TextView txt_state = dialog.findViewById(R.id.txt_product_name);
        final ViewPager vp_image = dialog.findViewById(R.id.vp_image_dialog);
        final RecyclerView rvImageIndicator = dialog.findViewById(R.id.rcv_dotsIndicator);
        final Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        txt_state.setText(product.getName());
        // The dialog pager shares imageProduct with the main pager, and the dot indicator follows
        // its page changes.
        adapterImage = new ProductDetailDialogAdapter(getActivity(), imageProduct);
        vp_image.setAdapter(adapterImage);
        vp_image.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                adapterIndicator.setSelectedPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        adapterIndicator = new ProductDetailImageIndicatorAdapter(getActivity(), imageProduct);
        rvImageIndicator.setLayoutManager(llm);
        rvImageIndicator.setAdapter(adapterIndicator);
        adapterIndicator.setSelectedPos(vp_image.getCurrentItem());
        // The dots are shown only when there is more than one image.
        if (imageProduct.size() > 1) {
            rvImageIndicator.setVisibility(View.VISIBLE);
        } else {
            rvImageIndicator.setVisibility(View.GONE);
        }
        ic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown by addToCart when the user is not logged in. Each button closes the dialog before
     * switching pages through FragmentFactory.
     */
    private void showDialogLogIn() {
        dialogLogIn = DialogUtils.create(getActivity(), R.layout.dialog_login_requite);
        dialogLogIn.setCancelable(true);
        RelativeLayout ll_cancel = dialogLogIn.findViewById(R.id.ll_cancel);
        Button btn_sign_up = dialogLogIn.findViewById(R.id.btn_sign_up);
        Button btn_login = dialogLogIn.findViewById(R.id.btn_login);

        btn_sign_up.setOnClickListener(v -> {
            dialogLogIn.dismiss();
            // sign-up page
            FragmentFactory.showPage(getActivity(), 7);
        });
        btn_login.setOnClickListener(v -> {
            dialogLogIn.dismiss();
            // login page
            FragmentFactory.showPage(getActivity(), 1);
        });
        ll_cancel.setOnClickListener(v -> dialogLogIn.dismiss());
        dialogLogIn.show();
    }
}
