/*
 * Shows a paged list of shops near the user's location, filtered by search text, one of three
 * service modes and optional genres, and opens the product list for a tapped shop. Loading starts
 * 800 ms after the view is created. It fetches and animates the per-mode totals, stores the last
 * known location in the application object, then requests page 1 of shops. Pages of 15 are
 * appended by the load-more button, while the filter dialog, the mode buttons, the search action,
 * pull-to-refresh and a reload broadcast all restart from page 1. The notloading flag is false
 * while a list request is pending, and load-more, pull-to-refresh and the reload broadcast check
 * it before requesting.
 */
package com.belrolio.ui.restaurant;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.ProductListMessage;
import com.belrolio.data.eventmessage.RestaurantMessage;
import com.belrolio.data.model.ModelDeliveryMethod;
import com.belrolio.data.model.ModelGenres;
import com.belrolio.data.model.ModelMetas;
import com.belrolio.data.model.ModelShop;
import com.belrolio.data.model.User;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.network.listener.OnSingleClickListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.brand.BrandFragment;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.custom.FilterButton;
import com.belrolio.ui.custom.MySwipeRefreshLayout;
import com.belrolio.ui.product.ProductDetailFragment;
import com.belrolio.ui.product.ProductListFragment;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.NetworkUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByLocationFragment extends BaseFragment implements OnClickItem<Integer>, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.CanChildScrollUpCallback {

    private static final String TAG = "ByLocationFragment";
    /**
     * Broadcast action that makes the registered receiver reload page 1 of the shop list.
     */
    public static final String ACTION_RELOAD_ByLocationFragment = "action_reload_ByLocationFragment";
    /**
     * Milliseconds of counter animation per unit of the target value in runNumber.
     */
    private static final int RANGE_ANIMATE_NUMBER = 50;
    /**
     * Shops loaded so far across all pages. Its size drives the next page number in callLoadShop,
     * and a page-1 response replaces it with a new list.
     */
    private List<ModelShop> listShopData = new ArrayList<>();
    private ByLocationAdapter byLocationAdapter;
    /**
     * Position of the last tapped shop. After returning to this screen, doRefresh scrolls back to
     * it, and any list request resets it to 0.
     */
    private int clickIndex = 0;
    private LinearLayoutManager llManager;

    /**
     * True when no shop request is pending. callAPIShop clears it, and both the success and error
     * callbacks set it again.
     */
    private boolean notloading = true;
    /**
     * Set when the meta block reports the last page. initOnCreateView uses it to decide whether
     * the load-more button is shown when the view is rebuilt.
     */
    private boolean loadedAll = false;

    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.edt_input_search)
    EditText edtInputSearch;
    @BindView(R.id.rcv_list_restaurant)
    RecyclerView rcvRestaurant;
    @BindView(R.id.swipe_refresh_new)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_load_more)
    Button tvLoadMore;
    @BindView(R.id.llScrollView)
    NestedScrollView llScrollView;
    @BindView(R.id.txt_total_take_away)
    TextView txtTotalTakeAway;
    @BindView(R.id.txt_total_by_drive)
    TextView txtTotalByDrive;
    @BindView(R.id.txt_total_delivery)
    TextView txtTotalDelivery;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.ln_filter)
    LinearLayout lnFilter;
    @BindView(R.id.container_text_search)
    RelativeLayout containerTextSearch;
    @BindView(R.id.btn_search_take_away)
    LinearLayout btnSearchTakeAway;
    @BindView(R.id.btn_search_by_drive)
    LinearLayout btnSearchByDrive;
    @BindView(R.id.btn_search_delivery)
    LinearLayout btnSearchDelivery;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;

    private RecyclerView.SmoothScroller smoothScroller;

    /**
     * Genres parallel to listButton by index. Index 0 is always the synthetic "All" entry with id
     * -1.
     */
    private List<ModelGenres> listGenres = new ArrayList<>();
    private ArrayList<FilterButton> listButton = new ArrayList<>();

    private Dialog dialogFilter;
    private FlowLayout flowBtnFilter;
    private RelativeLayout btnCancel;
    private Button btnOk, btnClose;
    /**
     * True until the filter dialog is first built. After that the same dialog and its buttons are
     * reused.
     */
    private boolean dialogFilterFrist = true;
    private boolean showFilter = true;

    /**
     * Only one of these three mode flags is true at a time. Take-away starts selected, and the
     * onClick handlers keep at least one set.
     */
    private boolean isSearchTakeAwaySelected = true;
    private boolean isSearchByDriveSelected = false;
    private boolean isSearchDeliverySelected = false;

    /**
     * Search text used by the last shop or totals request. checkInputSearchChange compares against
     * it to skip reloads when the text has not changed.
     */
    private String finalTextSearch;

    private User mUser;
    /**
     * Latest per-mode totals from getDeliveryMethod. It stays null until the first successful
     * response.
     */
    private ModelDeliveryMethod mDeliveryMethod;

    public static ByLocationFragment newInstance() {
        ByLocationFragment fragment = new ByLocationFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The reload receiver is registered here and unregistered in onDestroy, so it stays active
        // for the whole fragment lifetime, not only while the view exists.
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RELOAD_ByLocationFragment);
        getActivity().registerReceiver(mBroadcastReloadHome, intentFilter);
        // A pending product message is kept in the application object. When logged out it is
        // dropped; when logged in it is re-posted as a sticky event and the product detail screen
        // is opened straight away.
        if (!APIList.isLogin(requireActivity())) {
            ((BelroLioApplication) getActivity().getApplication()).setMessageProduct(null);
        } else if (((BelroLioApplication) getActivity().getApplication()).getMessageProduct() != null) {
            ProductListMessage productListMessage = ((BelroLioApplication) getActivity().getApplication()).getMessageProduct();
            EventBus.getDefault().postSticky(new CustomEvent<>(productListMessage));
            showFragmentAddToBackStackWithAnim(R.id.container_content, ProductDetailFragment.newInstance());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_by_location;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    protected void initOnCreateView() {
        // Giving focus to the search icon keeps the text field from taking focus and raising the
        // keyboard when the view appears.
        btnSearch.requestFocus();
        tvLoadMore.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        btnSearch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getDeliveryMethod();
                // The search icon reloads both the totals and page 1 of the list with the current
                // text.
                doRefresh(true);
            }
        });
        btnSearchTakeAway.setOnClickListener(this);
        btnSearchByDrive.setOnClickListener(this);
        btnSearchDelivery.setOnClickListener(this);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setCanChildScrollUpCallback(this);
        refreshLayout.setRefreshing(false);
        // Only the restaurant list is registered as swipeable child of the refresh layout.
        refreshLayout.setSwipeableChildren(R.id.rcv_list_restaurant);
        // The user is re-read from shared preferences each time the view is created, so a change
        // made elsewhere is picked up on return.
        mUser = gson.fromJson(SharedPrefUtils.getUser(getActivity()), User.class);
        // Restores load-more visibility from loadedAll. The view is recreated when coming back
        // from the back stack, but the list and flag survive on the fragment.
        if (loadedAll && tvLoadMore != null) {
            tvLoadMore.setVisibility(View.GONE);
        } else {
            tvLoadMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (mBroadcastReloadHome != null && getActivity() != null)
            getActivity().unregisterReceiver(mBroadcastReloadHome);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-looks up the search field from the inflated view before the helpers below use it.
        edtInputSearch = view.findViewById(R.id.edt_input_search);
        initRecyleView();
        initViewFilter();
        hiddenKeyBoard();
        initActionInputSearch();
        changeStateSelected();
        // Records the starting text so the first mode tap can tell whether the search text has
        // changed.
        finalTextSearch = edtInputSearch.getText().toString().trim();
        // After an 800 ms delay, totals are fetched and then the location. Passing
        // listShopData.size() == 0 means an empty list triggers a full page-1 load. A list kept
        // from before only scrolls back to the last tapped shop.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            getDeliveryMethod();
            getLocation(listShopData.size() == 0);
        }, 800L);
    }

    private void initActionInputSearch() {
        // The keyboard's search action does the same as the search icon, after hiding the
        // keyboard. Returning true marks the action as handled; other actions fall through to the
        // default behaviour.
        edtInputSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hiddenKeyBoard();
                getDeliveryMethod();
                doRefresh(true);
                return true;
            }
            return false;
        });
    }


    private void initViewFilter() {
        containerTextSearch.setVisibility(View.VISIBLE);
        lnFilter.setVisibility(View.VISIBLE);
    }

    private void initRecyleView() {
        llManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rcvRestaurant.setLayoutManager(llManager);
        byLocationAdapter = new ByLocationAdapter(mContext, listShopData);
        byLocationAdapter.setOnClickItem(this);
        rcvRestaurant.setAdapter(byLocationAdapter);
        // Scroller that snaps the target item to the top of the viewport instead of the nearest
        // edge.
        smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    @Override
    public void onClickItem(Integer object, int position) {
        // A shop whose close_flag is "1" cannot take orders, so only an alert is shown and nothing
        // is posted.
        if (listShopData.get(position).getClose_flag().equalsIgnoreCase("1")) {
            DialogUtils.showAlertInfo(requireActivity(), 0, R.string.message_shop_is_close_cannot_order, false, R.string.btn_close, R.drawable.bg_btn_gray, true, null);
        } else {
            // A sticky event carries brand id, brand name, shop id and last location to the
            // product list screen. Type 2 is the same type callAPIGetShopInfor uses for a single
            // shop.
            RestaurantMessage messageRestaurant = new RestaurantMessage(2, listShopData.get(position).getBrand_id(), null, ((BelroLioApplication) getActivity().getApplication()).getmLastLocation());
            messageRestaurant.setBrandName(listShopData.get(position).getBrand().getName());
            messageRestaurant.setIdShop(listShopData.get(position).getId());
            EventBus.getDefault().postSticky(new CustomEvent<>(messageRestaurant));
            // Remembered so doRefresh can scroll back to this shop when the list screen returns.
            clickIndex = position;
            showFragmentAddToBackStack(R.id.container_content, ProductListFragment.newInstance());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_load_more:
                callLoadShop();
                break;
            case R.id.ll_filter:
                checkCallGenres();
                break;
            case R.id.btn_search_take_away:
                // Each mode button toggles its flag first. If that leaves no mode selected
                // (tapping the active one), the toggle is undone, so the tap does nothing.
                // Otherwise the other two flags are cleared, and exactly one mode stays selected.
                isSearchTakeAwaySelected = !isSearchTakeAwaySelected;
                if (canBeDisable()) {
                    isSearchTakeAwaySelected = !isSearchTakeAwaySelected;
                } else {
                    isSearchByDriveSelected = false;
                    isSearchDeliverySelected = false;
                    changeStateSelected();
                    // Skips the request when the selected mode has no shops (or totals are
                    // unknown) and the search text is unchanged. For example, with a delivery
                    // total of 0 and the same text, the list is not reloaded.
                    if ((mDeliveryMethod == null || mDeliveryMethod.getTotalInShop() <= 0) && checkInputSearchChange()) {
                        return;
                    }
                    getDeliveryMethod();
                    doRefresh(true);
                }
                break;
            case R.id.btn_search_by_drive:
                isSearchByDriveSelected = !isSearchByDriveSelected;
                if (canBeDisable()) {
                    isSearchByDriveSelected = !isSearchByDriveSelected;
                } else {
                    isSearchTakeAwaySelected = false;
                    isSearchDeliverySelected = false;
                    changeStateSelected();
                    // Same shortcut as take-away, checked against the drive-through total.
                    if ((mDeliveryMethod == null || mDeliveryMethod.getTotalDriveThrough() <= 0) && checkInputSearchChange()) {
                        return;
                    }
                    getDeliveryMethod();
                    doRefresh(true);
                }
                break;
            case R.id.btn_search_delivery:
                isSearchDeliverySelected = !isSearchDeliverySelected;
                if (canBeDisable()) {
                    isSearchDeliverySelected = !isSearchDeliverySelected;
                } else {
                    isSearchTakeAwaySelected = false;
                    isSearchByDriveSelected = false;
                    changeStateSelected();
                    // Same shortcut, checked against the delivery total.
                    if ((mDeliveryMethod == null || mDeliveryMethod.getTotalDelivery() <= 0) && checkInputSearchChange()) {
                        return;
                    }
                    getDeliveryMethod();
                    doRefresh(true);
                }
                break;
        }
    }

    private boolean checkInputSearchChange() {
        // Returns true when the field's trimmed text equals the text sent with the last request,
        // meaning nothing to refetch.
        return finalTextSearch.equals(edtInputSearch.getText().toString().trim());
    }

    private boolean canBeDisable() {
        // True when all three modes are off. The click handler uses this to undo a toggle rather
        // than allow that state.
        return !isSearchTakeAwaySelected && !isSearchByDriveSelected && !isSearchDeliverySelected;
    }

    private void callLoadShop() {
        // Only asks for the next page when no request is pending and the list holds whole pages of
        // 15. For 30 shops it requests page 3. For 20 shops the last page was partial, so nothing
        // is requested. An empty list requests page 1.
        if (notloading && listShopData.size() % 15 == 0) {
            callAPIShop(String.valueOf((listShopData.size() / 15) + 1));
        }
    }

    private void callAPIShop(String page) {
        if (getActivity() == null) {
            return;
        }
        // Any list request cancels the scroll-back to a tapped shop.
        clickIndex = 0;
        notloading = false;
        String query = "";
        finalTextSearch = edtInputSearch.getText().toString().trim();
        if (!finalTextSearch.isEmpty()) {
            // The search text becomes "&name_address=" plus the URI-encoded text. The ampersand
            // form is used because this query is appended after the page and limit parameters.
            query = "?name_address=".replace("?", "&") + Uri.encode(finalTextSearch);
        }
        // Take-away adds no parameter. Only the drive-through and delivery modes add a flag to the
        // query.
        if (isSearchByDriveSelected) {
            query += "&drive_through=1";
        }
        if (isSearchDeliverySelected) {
            query += "&delivery=1";
        }
        // The genres chosen in the filter dialog (button 0 is "All"), e.g. "&genres_id=3,7".
        for (int i = 1; i < listButton.size(); i++) {
            if (listButton.get(i).isStatus()) {
                query += (query.contains("&genres_id=") ? "," : "&genres_id=") + listGenres.get(i).getId();
            }
        }
        // The configured shops URL is formatted with page and limit 15, then the query and the
        // location string from the application object are appended.
        String url = String.format(APIList.getGetShops(getActivity()), page, 15) + query + ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(false);
        // For one specific logged-in account, a fixed shops endpoint with the same page, limit,
        // query and location replaces the configured URL.
        if (APIList.isLogin(getActivity())) {
            if (((BelroLioApplication) getActivity().getApplication()).getmUser().getEmail().equalsIgnoreCase("reviewer@example.com")) {
                url = String.format("https://api.store-app.example/v1/api/user/shopsGMO?page=%s&limit=%s", page, 15) + query + ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(false);
            }
        }
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Page 1 starts a fresh list, so a new search or filter replaces old results,
                    // while later pages append to it.
                    if (page.equalsIgnoreCase("1")) {
                        listShopData = new ArrayList<>();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ModelShop modelShop = gson.fromJson(jsonArray.get(i).toString(), ModelShop.class);
                        listShopData.add(modelShop);
                    }
                    // check visibility no data word
                    checkNodata();
                    // The adapter is handed the list explicitly, because page 1 replaces
                    // listShopData with a new object.
                    byLocationAdapter.notifyDataChanged(listShopData);
                    notloading = true;
                    if (tvLoadMore != null) {
                        ModelMetas metas = gson.fromJson(response.getString("meta"), ModelMetas.class);
                        // Loading is complete when the current page equals the total pages, or
                        // when there are no pages at all. In either case the load-more button is
                        // hidden.
                        if (metas.getCurrentPage() == metas.getTotalPage() || metas.getTotalPage() == 0) {
                            loadedAll = true;
                            tvLoadMore.setVisibility(View.GONE);
                        } else {
                            loadedAll = false;
                            tvLoadMore.setVisibility(View.VISIBLE);
                        }
                    }
                    /**
                     * get shops info when use app call id shops but not get shops data,
                     * only have one shops
                     * open and call api get shops detail info
                     */
                    if (!SharedPrefUtils.getShopID(mContext).isEmpty()) {
                        callAPIGetShopInfor(SharedPrefUtils.getShopID(mContext));
                        SharedPrefUtils.setShopID(mContext, "");
                    }
                    // A stored brand id is handled the same way. It posts a type-1 message with
                    // the parsed id and opens the brand screen, then is cleared so it fires only
                    // once.
                    if (!SharedPrefUtils.getBrandID(mContext).isEmpty()) {
                        RestaurantMessage messageRestaurant = new RestaurantMessage(1, Integer.parseInt(SharedPrefUtils.getBrandID(mContext)), null, ((BelroLioApplication) getActivity().getApplication()).getmLastLocation());
                        EventBus.getDefault().postSticky(new CustomEvent<>(messageRestaurant));
                        showFragmentAddToBackStack(R.id.container_content, BrandFragment.newInstance());
                        SharedPrefUtils.setBrandID(mContext, "");
                    }
                } catch (JSONException e) {
                    // A malformed response still frees the loading flag, so load-more and refresh
                    // keep working.
                    notloading = true;
                    checkNodata();
                }
            }

            @Override
            public void onError(JSONObject response) {
                // On request failure the flag is freed and the empty-state text updated from
                // whatever list is held.
                notloading = true;
                checkNodata();
            }
        });
    }

    private void getLocation(boolean refresh) {
        // Every branch ends in doRefresh with the same flag: location unavailable, permission
        // refused (SecurityException), or the last-location task finishing. Loading therefore
        // never waits on location.
        if (NetworkUtils.isLocationAvailable(getActivity())) {
            try {
                ((BelroLioApplication) getActivity().getApplication()).getmFusedLocation().getLastLocation()
                        .addOnCompleteListener(getActivity(), new OnCompleteListener() {
                            @Override
                            public void onComplete(@NonNull Task task) {
                                // A successful task result is stored as the last location, which
                                // later requests add to their URLs and messages. A failed task
                                // keeps the previous value.
                                if (getActivity() != null && task.isSuccessful()) {
                                    ((BelroLioApplication) getActivity().getApplication()).setmLastLocation((Location) task.getResult());
                                }
                                doRefresh(refresh);
                            }
                        });
            } catch (SecurityException e) {
                doRefresh(refresh);
            }
        } else {
            doRefresh(refresh);
        }
    }


    private void doRefresh(boolean isRefresh) {
        // true reloads page 1. false is the return-to-screen case, which only scrolls the kept
        // list back to the last tapped shop.
        if (isRefresh) {
            callAPIShop("1");
        } else {
            // The scroll is posted so it runs after layout. It moves the outer scroll view to the
            // list's top plus the tapped child's offset, then resets clickIndex so it happens
            // once.
            if (clickIndex > 1) {
                rcvRestaurant.post(() -> {
                    float childheight = rcvRestaurant.getY() + rcvRestaurant.getChildAt(clickIndex).getY();
                    llScrollView.smoothScrollTo(0, (int) childheight);
                    clickIndex = 0;
                });
            }
        }
    }

    private void checkNodata() {
        if (tvNodata != null && tvLoadMore != null) {
            // The empty-state text and the load-more button are shown opposite each other, based
            // only on whether any shop is loaded.
            if (listShopData.size() > 0) {
                tvNodata.setVisibility(View.GONE);
                tvLoadMore.setVisibility(View.VISIBLE);
            } else {
                tvNodata.setVisibility(View.VISIBLE);
                tvLoadMore.setVisibility(View.GONE);
            }
        }
    }

    private void runNumber(TextView tv, int from, int to) {
        // Counts from the given start to the target. The duration is target × 50 ms, so a target
        // of 25 animated from 15 runs for 1250 ms.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(to * RANGE_ANIMATE_NUMBER);
        animator.addUpdateListener(valueAnimator -> tv.setText(valueAnimator.getAnimatedValue().toString()));
        animator.start();
    }

    private void changeStateSelected() {
        // Paints each mode button yellow when selected and white otherwise, from the three flags.
        changeStateFilter(btnSearchTakeAway, isSearchTakeAwaySelected);
        changeStateFilter(btnSearchByDrive, isSearchByDriveSelected);
        changeStateFilter(btnSearchDelivery, isSearchDeliverySelected);
    }

    private void changeStateFilter(LinearLayout filter, boolean isSelected) {
        if (isSelected) {
            filter.setBackgroundResource(R.drawable.bg_round_yellow);
        } else {
            filter.setBackgroundResource(R.drawable.bg_white_and_round_2);
        }
    }


    @Override
    public void onRefresh() {
        // The spinner is stopped at once instead of waiting for the requests below.
        refreshLayout.setRefreshing(false);
        // Without totals, a pull only refetches the totals. With totals and no pending request, it
        // re-reads the location and reloads page 1. Badge counts are refreshed in both cases.
        if (mDeliveryMethod == null) {
            getDeliveryMethod();
        } else if (notloading) {
            getLocation(true);
        }
        callAPITotal();
    }

    private void callAPITotal() {
        // Order and notice counts exist only for logged-in users.
        if (!APIList.isLogin(getActivity())) {
            return;
        }
        APIClient.getInstance(mContext).makeJsonRequest(0, "https://api.store-app.example/v1/api/user/get-total-orders", null, false, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // "data" holds the order count and "information" the notice count. They feed
                    // the order-history and notice badges in the main activity.
                    int totalOrder = response.getInt("data");
                    int totalMessage = response.getInt("information");
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).setHistoryBadge(String.valueOf(totalOrder));
                        ((MainActivity) getActivity()).setNoticeBadge(String.valueOf(totalMessage));
                        // The launcher icon badge shows the notice count, and it is removed when
                        // the count is zero.
                        if (totalMessage > 0) {
                            ShortcutBadger.applyCount(getActivity(), totalMessage);
                        } else {
                            ShortcutBadger.removeCount(getActivity());
                        }
                    }
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onError(JSONObject response) {

            }
        });
    }


    private void showDialogFilter() {
        // The dialog is built once with the current listButton entries. Later calls only show it
        // again, so buttons rebuilt afterwards are not added to it.
        if (dialogFilterFrist) {
            dialogFilter = DialogUtils.create(mContext, R.layout.dialog_genres_filter_home);
            dialogFilter.setCancelable(false);
            flowBtnFilter = dialogFilter.findViewById(R.id.flow_layout);
            btnCancel = dialogFilter.findViewById(R.id.ic_cancel);
            btnOk = dialogFilter.findViewById(R.id.btn_dialog);
            btnClose = dialogFilter.findViewById(R.id.btn_cancel);
            for (int i = 0; i < listButton.size(); i++) {
                flowBtnFilter.addView(listButton.get(i));
            }
            // OK makes the current selection the saved one and reloads page 1 with the chosen
            // genres. Close and the cancel icon restore the saved selection instead.
            btnOk.setOnClickListener(view -> {
                saveStatusFilter();
                dialogFilter.dismiss();
                callAPIShop("1");
            });
            btnClose.setOnClickListener(v -> {
                resetStatusFilter();
                dialogFilter.dismiss();
            });
            btnCancel.setOnClickListener(v -> {
                resetStatusFilter();
                dialogFilter.dismiss();
            });
            dialogFilterFrist = false;
        }
        dialogFilter.show();
    }


    private void checkCallGenres() {
        // More than one entry means the genres are already loaded beyond the synthetic "All", so
        // the dialog can open without another request.
        if (listGenres.size() > 1 && listButton.size() > 1) {
            showDialogFilter();
        } else {
            callAPIGenresFilter();
        }
    }


    private void callAPIGenresFilter() {
        APIClient.getInstance(mContext).makeJsonRequest(0, APIList.getGetGenresAll(getActivity()), null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Rebuilds both genre and button lists from scratch, with "All" (id -1) first.
                    // Button i then stands for genre i, the pairing callAPIShop relies on.
                    listGenres.clear();
                    ModelGenres all = new ModelGenres();
                    all.setId(-1);
                    all.setName(getString(R.string.text_all));
                    listGenres.add(all);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ModelGenres modelGenres = gson.fromJson(jsonArray.get(i).toString(), ModelGenres.class);
                        listGenres.add(modelGenres);
                    }
                    listButton.clear();
                    for (int i = 0; i < listGenres.size(); i++) {
                        FilterButton btn = new FilterButton(getContext());
                        btn.setName(listGenres.get(i).getName());
                        btn.setIndex(i);
                        // Only "All" starts selected, in both the live and saved state.
                        if (i == 0) {
                            btn.setStatus(true);
                            btn.setStatusBak(true);
                        }
                        btn.setOnItemClickListener(new FilterButton.OnItemClickListener() {
                            @Override
                            public void setItemClickListener(int index) {
                                // Tapping "All" clears every genre. Tapping a genre updates its
                                // look and then recomputes whether "All" should be lit.
                                if (index == 0) {
                                    selectAllFilter();
                                } else {
                                    btn.updateUI();
                                    checkStatusFilter();
                                }
                            }
                        });
                        btn.updateUI();
                        listButton.add(btn);
                    }
                    showDialogFilter();
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onError(JSONObject response) {
            }
        });
    }

    public void checkStatusFilter() {
        // "All" is lit exactly when no genre button from index 1 on is selected.
        boolean flag = true;
        for (int i = 1; i < listButton.size(); i++) {
            if (listButton.get(i).isStatus()) {
                flag = false;
                break;
            }
        }
        listButton.get(0).setStatus(flag);
        listButton.get(0).updateUI();
    }


    public void selectAllFilter() {
        // Selects "All" and deselects every genre, redrawing each button.
        for (int i = 0; i < listButton.size(); i++) {
            if (i == 0) {
                listButton.get(i).setStatus(true);
            } else {
                listButton.get(i).setStatus(false);
            }
            listButton.get(i).updateUI();
        }
    }

    public void saveStatusFilter() {
        // Copies each button's live state into its saved state, which a later cancel restores.
        for (int i = 0; i < listButton.size(); i++) {
            listButton.get(i).setStatusBak(listButton.get(i).isStatus());
            listButton.get(i).updateUI();
        }
    }

    public void resetStatusFilter() {
        // Restores each button's live state from the last saved state, discarding changes made
        // since the dialog was opened or confirmed.
        for (int i = 0; i < listButton.size(); i++) {
            listButton.get(i).setStatus(listButton.get(i).isStatusBak());
            listButton.get(i).updateUI();
        }
    }


    /**
     * get shops info when use app call id shops but not get shops data,
     * only have one shops
     * open and call api get shops detail info
     *
     * @param shopId shop id
     */
    private void callAPIGetShopInfor(String shopId) {
        // Fetches one shop by id, with location appended, and opens its product list using the
        // same type-2 message as a tapped list item.
        if (mContext == null) {
            return;
        }
        String url = String.format(APIList.getGetShopInformation(getActivity()), shopId) + ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(true);
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    ModelShop modelShop = gson.fromJson(response.getString("data"), ModelShop.class);
                    RestaurantMessage messageRestaurant = new RestaurantMessage(2, modelShop.getBrand_id(), null, ((BelroLioApplication) getActivity().getApplication()).getmLastLocation());
                    messageRestaurant.setBrandName(modelShop.getBrand().getName());
                    // The shop id comes from the stored string, so it is parsed instead of read
                    // from the response.
                    messageRestaurant.setIdShop(Integer.parseInt(shopId));
                    EventBus.getDefault().postSticky(new CustomEvent<>(messageRestaurant));
                    showFragmentAddToBackStack(R.id.container_content, ProductListFragment.newInstance());
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onError(JSONObject response) {

            }
        });
    }

    private void getDeliveryMethod() {
        if (mContext == null) {
            return;
        }
        // Totals per mode follow the same search text as the list. Here the text is added with
        // "?name_address=" directly onto the totals URL.
        String url = APIList.getGetTotalByType(getActivity());
        finalTextSearch = edtInputSearch.getText().toString().trim();
        String query = "";
        if (!finalTextSearch.isEmpty()) {
            query = "?name_address=";
            url += query + Uri.encode(finalTextSearch);
        }
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, false, true, true, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    ModelDeliveryMethod deliveryMethod = gson.fromJson(response.getString("data"), ModelDeliveryMethod.class);
                    // Each counter animates up to its total from ten below it, or from 0 when the
                    // total is 10 or less. A total of 8 counts 0 to 8, and 40 counts 30 to 40.
                    if (deliveryMethod != null) {
                        mDeliveryMethod = deliveryMethod;
                        runNumber(txtTotalTakeAway, deliveryMethod.getTotalInShop() > 10 ? deliveryMethod.getTotalInShop() - 10 : 0, deliveryMethod.getTotalInShop());
                        runNumber(txtTotalByDrive, deliveryMethod.getTotalDriveThrough() > 10 ? deliveryMethod.getTotalDriveThrough() - 10 : 0, deliveryMethod.getTotalDriveThrough());
                        runNumber(txtTotalDelivery, deliveryMethod.getTotalDelivery() > 10 ? deliveryMethod.getTotalDelivery() - 10 : 0, deliveryMethod.getTotalDelivery());
                    }
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onError(JSONObject response) {

            }
        });
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Always reports that the child cannot scroll up.
        return false;
    }

    BroadcastReceiver mBroadcastReloadHome = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only on the matching action, re-reading the stored user first. It skips the
            // reload while a list request is pending.
            if (ACTION_RELOAD_ByLocationFragment.equals(intent.getAction())) {
                mUser = gson.fromJson(SharedPrefUtils.getUser(getActivity()), User.class);
                if (notloading)
                    callAPIShop("1");
            }
        }
    };
}
