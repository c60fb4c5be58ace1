/*
 * Shows two side-by-side scenes: a grid of genres for the stored pref id, and a paged list of
 * shops for the chosen genre. callAPIGenres fills listData for the grid. Tapping a genre records
 * indexGenreSelect, slides the shop scene in and calls callAPIShop for page 1, and the load-more
 * button fetches further pages of 15. The notloading flag is shared by both loaders to block
 * overlapping requests. A filter dialog, fed by callAPIPref and built once, saves the chosen pref
 * and reloads the genres. Tapping an open shop posts a sticky event and opens the product list.
 */
package com.belrolio.ui.restaurant;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dev.mymaterialwheelview.view.WheelView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.RestaurantMessage;
import com.belrolio.data.model.ModelGenres;
import com.belrolio.data.model.ModelMetas;
import com.belrolio.data.model.ModelPref;
import com.belrolio.data.model.ModelShop;
import com.belrolio.data.model.User;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.custom.MySwipeRefreshLayout;
import com.belrolio.ui.custom.MyWheelview;
import com.belrolio.ui.product.ProductListFragment;
import com.belrolio.utility.view.OnClickDialogButton;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the refresh listener and scroll callback of both swipe layouts, as the click
 * target for shop rows, and as the receiver of the wheel picker's result through onClickOk.
 */
public class ByTypeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , MySwipeRefreshLayout.CanChildScrollUpCallback, OnClickItem, OnClickDialogButton {

    @BindView(R.id.rcv_list_data)
    GridView rcvGrid;

    @BindView(R.id.tv_no_data)
    TextView tvNodata;

    @BindView(R.id.swipe_refresh_new)
    MySwipeRefreshLayout refreshShop;

    @BindView(R.id.swipe_refresh_genres)
    MySwipeRefreshLayout refreshGenres;

    @BindView(R.id.tv_no_data_type)
    TextView tvNodataType;

    @BindView(R.id.tv_load_more)
    Button tvLoadMoreShop;

    @BindView(R.id.rcv_list_restaurant)
    RecyclerView rcvRestaurant;

    @BindView(R.id.scene_shop)
    LinearLayout sceneShop;

    @BindView(R.id.scene_type)
    LinearLayout sceneType;

    @BindView(R.id.ll_filter)
    LinearLayout llFilter;

    @BindView(R.id.txt_title_genre)
    TextView txtTitleGenre;

    @BindView(R.id.icon_filter_item)
    ImageView iconFilterItem;
    @BindView(R.id.txt_filter_item)
    TextView txtFilterItem;
    @BindView(R.id.ll_filter_genres)
    LinearLayout llFilterGenres;

    private RecyclerView.SmoothScroller smoothScroller;

    private LinearLayoutManager llManager;

    /**
     * Pixel width of the display, measured in initOnCreateView and used as the translation
     * distance that slides one scene out and the other in.
     */
    private int widthScreen = 0;

    /**
     * False while a genre or shop request is outstanding and set back to true in every success,
     * error and parse-failure path; onRefresh and onLoadMore do nothing while it is false.
     */
    private boolean notloading = true;
    /**
     * True while the genre grid is the visible scene; onRefresh uses it to pick which layout is
     * refreshing, and initOnCreateView uses a false value to put the shop scene back on screen.
     */
    private boolean screenGenreDisplay = true;
    /**
     * Position in listData of the tapped genre, or -1 when none is selected, which makes
     * callAPIShop send no genre filter.
     */
    private int indexGenreSelect = -1;
    private String titleGenre = "";

    private List<ModelGenres> listData = new ArrayList<>();
    private List<ModelShop> listShop = new ArrayList<>();
    /**
     * Set when the last shop page has arrived, so that initShop can hide the load-more button
     * after the view is rebuilt.
     */
    private boolean loadedAllShop = false;

    private Dialog dialogFilter;
    private ByTypeAdapter mAdapter;

    public static ByTypeFragment newInstance() {
        return new ByTypeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_by_type;
    }

    @Override
    protected int getTheme() {
        return 0;
    }


    @Override
    protected void initOnCreateView() {
        mUser = gson.fromJson(SharedPrefUtils.getUser(getActivity()), User.class);
        llFilter.setVisibility(View.GONE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        widthScreen = displaymetrics.widthPixels;

        // Parks the shop scene one screen width to the right, off screen, so that animating its
        // translationX to 0 slides it in over the genre grid.
        sceneShop.setX(widthScreen);
        sceneShop.setVisibility(View.VISIBLE);

        // Field values outlive the view here, so a rebuild while a genre's shops were showing
        // moves the scenes straight back and restores the saved title.
        if (!screenGenreDisplay) {
            sceneType.animate().translationX(0 - widthScreen);
            sceneShop.animate().translationX(0);
            txtTitleGenre.setText(titleGenre);
        }
        llFilterGenres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A list loaded by callAPIPref always begins with a placeholder entry, so a size
                // of one or less means no real pref has been loaded yet; callAPIPref then opens
                // the dialog itself once the data arrives.
                if (dataPref.size() <= 1) {
                    callAPIPref();
                } else {
                    showDialogFilter();
                }
            }
        });
        initGenres();
        initShop();
    }

    private void initGenres() {

        refreshGenres.setEnabled(true);
        refreshGenres.setOnRefreshListener(this);
        refreshGenres.setCanChildScrollUpCallback(this);
        refreshGenres.setRefreshing(false);
        // Only the genre grid starts a pull-to-refresh on this layout; initShop does the same for
        // the shop list.
        refreshGenres.setSwipeableChildren(R.id.rcv_list_data);


    }

    private void initShop() {
        refreshShop.setEnabled(true);
        refreshShop.setOnRefreshListener(this);
        refreshShop.setCanChildScrollUpCallback(this);
        refreshShop.setRefreshing(false);
        refreshShop.setSwipeableChildren(R.id.rcv_list_restaurant);

        if (loadedAllShop && tvLoadMoreShop != null) {
            tvLoadMoreShop.setVisibility(View.GONE);
        } else {
            tvLoadMoreShop.setVisibility(View.VISIBLE);
        }
    }

    private void initDataView() {
        // callAPIGenres clears and refills listData in place and then notifies this adapter, so
        // listData must stay the same list object.
        mAdapter = new ByTypeAdapter(mContext, listData);
        mAdapter.setOnClickItem(onClickItemList);
        rcvGrid.setAdapter(mAdapter);

    }

    /**
     * Slides the genre grid off to the left and the shop list in, then loads the first page for
     * the tapped position.
     */
    private OnClickItem<Integer> onClickItemList = new OnClickItem<Integer>() {
        @Override
        public void onClickItem(Integer object, int position) {
            indexGenreSelect = position;
            sceneType.animate().translationX(0 - widthScreen);
            sceneShop.animate().translationX(0);
            screenGenreDisplay = false;
            // Page "1" makes the success handler start a new shop list instead of appending to the
            // previous genre's shops.
            callAPIShop("1");
        }
    };

    private void initShopView() {
        llManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rcvRestaurant.setLayoutManager(llManager);
        // callAPIShop assigns a new list to listShop on page 1, so the updated list is handed back
        // to this adapter through notifyDataChanged each time.
        byLocationAdapter = new ByLocationAdapter(mContext, listShop, false);
        byLocationAdapter.setOnClickItem(this);
        rcvRestaurant.setAdapter(byLocationAdapter);

        smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the request because callAPIGenres notifies it; genres are
        // only fetched while the list is empty, so a rebuilt view keeps genres already loaded.
        initDataView();
        if (listData.size() < 1)
            callAPIGenres(false, SharedPrefUtils.getPrefId(getActivity()));
        initShopView();
    }


    @OnClick(R.id.icon_back)
    public void typeBack() {
        // Reverses the genre tap: clears the selection and slides the shop scene back off to the
        // right.
        indexGenreSelect = -1;
        screenGenreDisplay = true;
        sceneShop.animate().translationX(widthScreen);
        sceneType.animate().translationX(0);
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Returns false in every case, and answers for both swipe layouts because this fragment
        // registers itself as the callback on each.
        return false;
    }

    @Override
    public void onRefresh() {
        // Only the genre scene reloads on a pull; on the shop scene the spinner is simply stopped.
        if (screenGenreDisplay) {
            refreshGenres.setRefreshing(false);
            if (notloading) {
                callAPIGenres(true, SharedPrefUtils.getPrefId(getActivity()));
            }
        } else {
            refreshShop.setRefreshing(false);
        }
    }

    public void callAPIGenres(boolean isRefresh, int pref_id) {
        // A pref id of zero or less sends no request and just empties the grid; setUserVisibleHint
        // treats a stored -1 as "no pref chosen".
        if (pref_id <= 0) {
            listData.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        notloading = false;
        String query = "?pref_id=" + pref_id;
        APIClient client = APIClient.getInstance(mContext);
        client.makeJsonRequest(0, APIList.getGetGenresAll(getActivity()) + query, null, isRefresh, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("data");
                    // The old genres are cleared only after a successful response, so a failed
                    // request leaves the previous grid in place.
                    listData.clear();
                    for (int i = 0; i < array.length(); i++) {
                        ModelGenres item = gson.fromJson(array.get(i).toString(), ModelGenres.class);
                        listData.add(item);
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                } finally {
                    // Runs in the finally block so the loading flag is released and the empty
                    // label updated even when the data array cannot be parsed.
                    notloading = true;
                    checkNodataType();
                }
            }

            @Override
            public void onError(JSONObject error) {
                checkNodataType();
                notloading = true;

            }
        });
    }


    private void callAPIShop(String page) {
        if (mContext == null)
            return;
        notloading = false;
        String url;

        String genres_id = "";
        // No genre filter is sent unless the genre index points into the genre list.
        if (indexGenreSelect >= 0 && listData.size() > indexGenreSelect)
            genres_id = "&genres_id=" + listData.get(indexGenreSelect).getId();

        String pref_id = "";
        // The pref parameter is added only when the stored id is positive, so shops are not
        // limited to a pref until one has been chosen.
        if (SharedPrefUtils.getPrefId(getActivity()) > 0)
            pref_id = "&pref_id=" + SharedPrefUtils.getPrefId(getActivity());
        // The template takes the page and a limit of 15, then the optional filters and the
        // location string are appended; for example, page "2" with genre id 7 and pref 13 gives
        // the template's query followed by "&genres_id=7&pref_id=13" and the location part.
        url = String.format(APIList.getGetShops(getActivity()), page, 15) + genres_id + pref_id + ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(false);
        // The review account is served by a dedicated shop endpoint
        if (APIList.isLogin(getActivity()) && ((BelroLioApplication) getActivity().getApplication()).getmUser().getEmail().equalsIgnoreCase("reviewer@sample-shop.example")) {
            // Only the base endpoint differs for that account; the page, limit, genre, pref and
            // location parts are built the same way.
            url = String.format("https://api.sample-shop.example/v1/api/user/shopsGMO?page=%s&limit=%s", page, 15) + genres_id + pref_id + ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(false);
        }
        APIClient client = APIClient.getInstance(mContext);
        client.makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("data");
                    // Page 1 starts a fresh list; any other page is appended to the shops already
                    // shown.
                    if (page.equalsIgnoreCase("1"))
                        listShop = new ArrayList<ModelShop>();
                    // The meta object supplies the total shop count used in the title and the
                    // current and total page used below to decide whether more pages exist.
                    ModelMetas modelMetas = gson.fromJson(response.getString("meta"), ModelMetas.class);
                    // The title is only set while a genre is still selected. It is kept in a field
                    // so that initOnCreateView can restore it when the view is rebuilt while the
                    // shop scene is showing.
                    if (indexGenreSelect >= 0 && indexGenreSelect < listData.size()) {
                        titleGenre = listData.get(indexGenreSelect).getName() + String.format(getString(R.string.text_quantity), "" + modelMetas.getTotalShop());
                        txtTitleGenre.setText(titleGenre);
                    }
                    for (int i = 0; i < array.length(); i++) {
                        ModelShop item = gson.fromJson(array.get(i).toString(), ModelShop.class);
                        listShop.add(item);
                    }
                    // checkNodata shows the load-more button whenever shops exist; the page
                    // comparison below runs afterwards and hides it again on the last page, so the
                    // order matters.
                    checkNodata();
                    byLocationAdapter.notifyDataChanged(listShop);
                    notloading = true;

                    if (tvLoadMoreShop != null) {
                        // For example, current page 3 of 3 hides the button and records that every
                        // shop has been loaded, while page 2 of 3 keeps it visible.
                        if (modelMetas.getCurrentPage() == modelMetas.getTotalPage()) {
                            loadedAllShop = true;
                            tvLoadMoreShop.setVisibility(View.GONE);
                        } else {
                            loadedAllShop = false;
                            tvLoadMoreShop.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    notloading = true;
                    checkNodata();
                }
            }

            @Override
            public void onError(JSONObject error) {
                notloading = true;
                checkNodata();
            }
        });
    }


    @OnClick(R.id.tv_load_more)
    public void onLoadMore() {
        // A further page is requested only when every loaded page was full: 30 shops gives page 3,
        // an empty list gives page 1, and 37 shops means the last page was partial, so nothing
        // more is requested.
        if (notloading && listShop.size() % 15 == 0) {
            int page = (listShop.size() / 15) + 1;
            callAPIShop("" + page);
        }
    }

    private void checkNodata() {
        if (tvNodata != null && tvLoadMoreShop != null) {
            if (listShop.size() > 0) {
                tvNodata.setVisibility(View.GONE);
                tvLoadMoreShop.setVisibility(View.VISIBLE);
            } else {
                tvNodata.setVisibility(View.VISIBLE);
                tvLoadMoreShop.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClickItem(Object object, int position) {
        // A close flag of "1" shows an alert and stays on this screen instead of opening the
        // product list.
        if (listShop.get(position).getClose_flag().equalsIgnoreCase("1")) {
            DialogUtils.showAlertInfo(requireActivity(), 0, R.string.message_shop_is_close_cannot_order, false, R.string.btn_close, R.drawable.bg_btn_gray, true, null);
        } else {
            RestaurantMessage data = new RestaurantMessage(2, listShop.get(position).getBrand_id(), null, ((BelroLioApplication) getActivity().getApplication()).getmLastLocation());
            data.setBrandName(listShop.get(position).getBrand().getName());
            data.setIdShop(listShop.get(position).getId());
            // Posting it as sticky keeps the event in EventBus, so the product list fragment
            // created on the next line still receives it when it registers.
            EventBus.getDefault().postSticky(new CustomEvent<RestaurantMessage>(data));
            showFragmentAddToBackStack(R.id.container_content, ProductListFragment.newInstance());
        }
    }

    /**
     * Required by OnClickDialogButton; the wheel's cancel needs no action because the pending
     * choice only changes in onClickOk.
     */
    @Override
    public void onClickCancel(Object object) {

    }


    /**
     * Loads the pref list into dataPref and dataPrefName with a placeholder of id 0 at index 0, so
     * each server item sits one index after its position in the response; then opens the filter
     * dialog.
     */
    private void callAPIPref() {
        if (mContext == null)
            return;
        APIClient client = APIClient.getInstance(mContext);
        client.makeJsonRequest(0, APIList.getGetPrefInService(getActivity()), null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray arr = response.getJSONArray("data");
                    ModelPref oFirst = new ModelPref();
                    oFirst.setId(0);
                    oFirst.setName(getString(R.string.txt_requite_select_value));
                    dataPref.clear();
                    dataPrefName.clear();
                    dataPref.add(oFirst);
                    dataPrefName.add(oFirst.getName());

                    int prefId = SharedPrefUtils.getPrefId(getContext());
                    for (int i = 0; i < arr.length(); i++) {
                        ModelPref item = gson.fromJson(arr.get(i).toString(), ModelPref.class);
                        dataPref.add(item);
                        dataPrefName.add(item.getName());
                        if (prefId == item.getId()) {
                            // The stored pref is found by id; for example, a match on the third
                            // response item (i = 2) gives index 3 because of the placeholder.
                            indexPrefSelected = i + 1;
                        }
                    }

                    // When no item matches, the previous index is kept, so this clamps it back to
                    // the placeholder if the new list is shorter.
                    if (indexPrefSelected > (dataPref.size() - 1)) {
                        indexPrefSelected = 0;
                    }

                    // tempIndex holds the choice being edited in the dialog and becomes
                    // indexPrefSelected only when OK is pressed.
                    tempIndex = indexPrefSelected;

                    showDialogFilter();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed pref request is ignored and no dialog is shown.
            @Override
            public void onError(JSONObject error) {

            }
        });
    }

    /**
     * indexPrefSelected is the confirmed position in dataPref; tempIndex is the pending position
     * picked in the wheel.
     */
    private int indexPrefSelected = 0;
    private int tempIndex = 0;
    private ArrayList<ModelPref> dataPref = new ArrayList<>();
    private ArrayList<String> dataPrefName = new ArrayList<>();

    private TextView txtTitleFilter, tvPrefName;
    private RelativeLayout llOpenPref, btnCancel;
    private Button btnOk, btnClose;
    /**
     * The dialog and its views are created on the first call only and reused afterwards; the flag
     * is cleared once the listeners are attached.
     */
    private boolean dialogFilterFristTime = true;

    private void showDialogFilter() {
        if (dataPref.size() > 0) {
            if (dialogFilterFristTime) {
                dialogFilter = DialogUtils.create(mContext, R.layout.dialog_genres_filter_type);
                dialogFilter.setCancelable(false);
                llOpenPref = dialogFilter.findViewById(R.id.ll_pref);
                txtTitleFilter = dialogFilter.findViewById(R.id.txt_title_filter);
                tvPrefName = dialogFilter.findViewById(R.id.tv_pref_name);
                btnCancel = dialogFilter.findViewById(R.id.ic_cancel);
                btnOk = dialogFilter.findViewById(R.id.btn_dialog);
                btnClose = dialogFilter.findViewById(R.id.btn_cancel);
                txtTitleFilter.setText(R.string.account_area_dialog);

                llOpenPref.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (dataPrefName.size() > 0) {
                            // The wheel opens at the pending choice and reports the picked index
                            // back through onClickOk.
                            MyWheelview dialogWheel = new MyWheelview(mContext, ByTypeFragment.this, dataPrefName, WheelView.MY_TEXT_ALIGN_CENTER, tempIndex);
                            dialogWheel.setCanceledOnTouchOutside(false);
                            dialogWheel.setCancelable(false);
                            dialogWheel.show();
                        }
                    }
                });

                btnOk.setOnClickListener(view -> {
                    // The placeholder entry has id 0, so confirming without choosing a real pref
                    // shows an error and keeps the dialog open.
                    if (dataPref.get(tempIndex).getId() <= 0) {
                        DialogUtils.showAlertInfo(mContext, "", getString(R.string.message_error_select_pref), null);
                        return;
                    }
                    indexPrefSelected = tempIndex;
                    dialogFilter.dismiss();
                    // Both the id and the whole pref as JSON are stored; callAPIShop reads the id
                    // and updateLayoutFilter reads the JSON for the label.
                    SharedPrefUtils.setPrefId(getActivity(), dataPref.get(indexPrefSelected).getId());
                    SharedPrefUtils.setPrefDetail(getActivity(), gson.toJson(dataPref.get(indexPrefSelected)));
                    callAPIGenres(true, dataPref.get(indexPrefSelected).getId());
                    updateLayoutFilter();
                });

                btnClose.setOnClickListener(view -> {
                    // Closing discards the pending wheel choice by resetting it to the confirmed
                    // one.
                    tempIndex = indexPrefSelected;
                    dialogFilter.dismiss();
                });

                btnCancel.setOnClickListener(view -> {
                    tempIndex = indexPrefSelected;
                    dialogFilter.dismiss();
                });
                dialogFilterFristTime = false;
            }
            // The label is reset to the confirmed choice on every show, because a pending choice
            // discarded by close or cancel may have changed it.
            tvPrefName.setText(dataPref.get(indexPrefSelected).getName());
            dialogFilter.show();
        }
    }

    @Override
    public void onClickOk(int index, Object data) {
        // tvPrefName is only assigned when the dialog is first built, so this guard avoids
        // touching it before then.
        if (dialogFilter != null) {
            tempIndex = index;
            tvPrefName.setText(dataPref.get(index).getName());
        }
    }

    private User mUser;

    private ByLocationAdapter byLocationAdapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null && isVisibleToUser) {
            if (SharedPrefUtils.getPrefId(getActivity()) == -1) {
                callAPIPref();
            }
            updateLayoutFilter();
        }
    }

    private void updateLayoutFilter() {
        // The filter views are bound only once the view exists, so calls made before that point
        // return without doing anything.
        if (iconFilterItem == null || txtFilterItem == null)
            return;
        iconFilterItem.setImageResource(R.drawable.ic_filter_myarea);
        if (SharedPrefUtils.getPrefDetail(getActivity()).isEmpty()) {
            txtFilterItem.setText(R.string.account_area_dialog);
        } else {
            // Only a saved pref with a positive id is shown by name in the formatted label; an
            // empty or placeholder entry falls back to the default text.
            if (gson.fromJson(SharedPrefUtils.getPrefDetail(getActivity()), ModelPref.class).getId() > 0) {
                txtFilterItem.setText(String.format(getString(R.string.account_area_filter), gson.fromJson(SharedPrefUtils.getPrefDetail(getActivity()), ModelPref.class).getName()));
            } else {
                txtFilterItem.setText(R.string.account_area_dialog);
            }

        }
    }

    /**
     * Shows the empty-genre label when listData is empty and hides it otherwise; it does nothing
     * while the view is not bound.
     */
    private void checkNodataType() {
        if (tvNodataType != null) {
            if (listData.size() > 0) {
                tvNodataType.setVisibility(View.GONE);
            } else {
                tvNodataType.setVisibility(View.VISIBLE);
            }
        }
    }
}
