/*
 * Shows a paged grid of brands filtered by a chosen prefecture and optional genres, and opens a
 * brand's detail screen on tap. Brand pages come from callAPIBrands, which builds the query from
 * the stored prefecture id and the selected genre buttons. The filter dialog needs two fetches in
 * order: callAPIPref fills the prefecture list, then checkCallGenres fetches genres if needed, and
 * showDialogFilter builds the dialog. Confirming the dialog stores the prefecture and reloads page
 * 1. The flag notloading is shared by every brand request and keeps load-more and refresh from
 * overlapping a request still in progress.
 */
package com.belrolio.ui.restaurant;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dev.mymaterialwheelview.view.WheelView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.RestaurantMessage;
import com.belrolio.data.model.ModelBrand;
import com.belrolio.data.model.ModelGenres;
import com.belrolio.data.model.ModelMetas;
import com.belrolio.data.model.ModelPref;
import com.belrolio.data.model.User;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.brand.BrandFragment;
import com.belrolio.ui.custom.FilterButton;
import com.belrolio.ui.custom.MySwipeRefreshLayout;
import com.belrolio.ui.custom.MyWheelview;
import com.belrolio.utility.view.OnClickDialogButton;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByBrandFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.CanChildScrollUpCallback, OnClickDialogButton {
    @BindView(R.id.swipe_refresh_new)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;
    @BindView(R.id.rcv_list_brand)
    GridView rcvBrand;
    @BindView(R.id.tv_load_more)
    Button tvLoadMore;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;

    private ByBrandAdapter brandAdapter;
    /**
     * Set from the last response's paging metadata and kept across view recreation, so
     * initOnCreateView can hide the Load more button again.
     */
    private boolean loadedAll = false;
    /**
     * Backs the grid adapter directly, so its size also gives the page count for callLoadBrand.
     */
    private List<ModelBrand> listBrands = new ArrayList<>();
    private User mUser;

    private List<ModelGenres> listGenres = new ArrayList<>();
    /**
     * Parallel to listGenres by index; button 0 is the "all" entry and is skipped when building
     * the genres query.
     */
    private ArrayList<FilterButton> listButton = new ArrayList<>();
    private Dialog dialogFilter;
    /**
     * The filter dialog and its listeners are created only on the first showDialogFilter call and
     * reused afterwards.
     */
    private boolean dialogFilterFristTime = true;
    private RelativeLayout llOpenPref;

    /**
     * Pending wheel choice inside the open dialog; it becomes indexPrefSelected only when OK
     * accepts it, and Close or Cancel roll it back.
     */
    private int tempIndex;
    private Button btnOk;
    private Button btnClose;
    private TextView tvPrefName;
    @BindView(R.id.txt_filter_item)
    TextView txtFilterItem;

    private FlowLayout flowBtnFilter;
    private RelativeLayout btnCancel;

    /**
     * Posts the brand as a sticky event before pushing BrandFragment, so the new fragment can
     * still receive it after it subscribes.
     */
    private OnClickItem<Integer> onClickItemList = new OnClickItem<Integer>() {
        @Override
        public void onClickItem(Integer obj, int position) {
            RestaurantMessage mRestaurantMessage = new RestaurantMessage(1, obj, null, ((BelroLioApplication) getActivity().getApplication()).getmLastLocation());
            mRestaurantMessage.setBrandName(listBrands.get(position).getName());
            EventBus.getDefault().postSticky(new CustomEvent<>(mRestaurantMessage));
            showFragmentAddToBackStack(R.id.container_content, BrandFragment.newInstance());
        }
    };
    /**
     * Cleared when a brand request starts and set again on success, error or parse failure; while
     * cleared, load-more and pull-to-refresh do nothing.
     */
    private boolean notloading = true;
    /**
     * Index into dataPref, where 0 is the "please select" placeholder with id -1.
     */
    private int indexPrefSelected = 0;
    private ArrayList<ModelPref> dataPref = new ArrayList<>();

    /**
     * Names in the same order as dataPref, fed to the wheel picker so a picked position maps
     * straight back to dataPref.
     */
    private ArrayList<String> dataPrefName = new ArrayList<>();

    public static ByBrandFragment newInstance() {
        return new ByBrandFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_by_brand;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    protected void initOnCreateView() {

        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setCanChildScrollUpCallback(this);
        refreshLayout.setRefreshing(false);
        refreshLayout.setSwipeableChildren(R.id.rcv_list_brand);
        mUser = gson.fromJson(SharedPrefUtils.getUser(getActivity()), User.class);
        // Only hides the button when a previous load already reached the last page; otherwise the
        // visibility from the layout stays.
        if (loadedAll && tvLoadMore != null)
            tvLoadMore.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getActivity() != null) {
            // A stored prefecture id of -1 means none has been chosen yet, so the filter dialog
            // opens by itself when the page becomes visible.
            if (isVisibleToUser) {
                if (SharedPrefUtils.getPrefIdBrand(getActivity()) == -1)
                    onClickOpenFilter();

                updateLayoutFilter();
            }
        }

    }

    private void initRecyleView() {
        brandAdapter = new ByBrandAdapter(mContext, listBrands);
        brandAdapter.setOnClickItem(onClickItemList);
        rcvBrand.setAdapter(brandAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyleView();
        // Loads page 1 only when the list is empty, so returning to this fragment keeps the brands
        // already loaded.
        if (listBrands.size() < 1) {
            callAPIBrands("1", false, SharedPrefUtils.getPrefIdBrand(getActivity()));
        }
    }


    /**
     * Builds the request URL from the page number, a fixed page size of 14, the selected genres
     * and the prefecture id, then appends or replaces the brand list from the response.
     */
    private void callAPIBrands(final String page, boolean showProgress, int prefId) {
        if (mContext == null) return;
        notloading = false;
        String param = "";
        if (listButton.size() > 1) {
            // Starts at 1 to skip the "all" button; for example, if the selected buttons map to
            // genre ids 7 and 9, the query gets "&genres_id=7,9".
            for (int i = 1; i < listButton.size(); i++) {
                if (listButton.get(i).isStatus()) {
                    if (param.isEmpty()) {
                        param += listGenres.get(listButton.get(i).getIndex()).getId();
                    } else {
                        param += "," + listGenres.get(listButton.get(i).getIndex()).getId();
                    }
                }
            }
            if (param.isEmpty())
                param = "";
            else
                param = "&genres_id=" + param;
        }


        String param_pref = "";
        // Any nonzero id is appended, including -1 for "not selected".
        if (prefId != 0) {
            param_pref = "&pref_id=" + prefId;
        }


        String url = String.format(APIList.getGetBrands(getActivity()), page, 14) + param + param_pref;
        // The review account is served from a separate brand listing endpoint
        if(APIList.isLogin(getActivity())){
            User mue = ((BelroLioApplication)(getActivity().getApplication())).getmUser();
            if(mue.getEmail().equalsIgnoreCase("reviewer@shop.example")){
                url = String.format("https://api.shop.example/v1/api/user/brandsGMO?page=%s&limit=%s", page, 14) + param+param_pref;
            }
        }
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, showProgress, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray data = response.getJSONArray("data");
                    // A request for page 1 replaces the list, which is how refresh and a filter
                    // change start over.
                    if (page.equalsIgnoreCase("1")) {
                        listBrands.clear();
                    }
                    for (int i = 0; i < data.length(); i++) {

                        ModelBrand modelBrand = gson.fromJson(data.get(i).toString(), ModelBrand.class);
                        listBrands.add(modelBrand);
                    }
                    // checkNodata shows Load more whenever there are items; the metadata check
                    // below runs after it and sets the final visibility.
                    checkNodata();
                    brandAdapter.notifyDataSetChanged();
                    notloading = true;
                    ModelMetas meta = gson.fromJson(response.getString("meta"), ModelMetas.class);
                    if (tvLoadMore != null && mContext != null) {
                        // More pages remain only when a total is reported and the current page is
                        // not the last one; a total of 0 counts as loaded all.
                        if (meta.getTotalPage() != 0 && meta.getCurrentPage() != meta.getTotalPage()) {
                            loadedAll = false;
                            tvLoadMore.setVisibility(View.VISIBLE);
                        } else {
                            loadedAll = true;
                            tvLoadMore.setVisibility(View.GONE);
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

    /**
     * A reload restarts at page 1, and anything else asks for the next page.
     */
    private void getLocation(boolean reload) {

        if (reload) {
            callAPIBrands("1", false, SharedPrefUtils.getPrefIdBrand(getActivity()));
        } else {
            callLoadBrand();
        }

    }

    private void checkNodata() {
        // Views may be unbound when a response arrives after the view is destroyed.
        if (tvNodata == null || tvLoadMore == null) return;
        if (listBrands.size() > 0) {
            tvNodata.setVisibility(View.GONE);
            tvLoadMore.setVisibility(View.VISIBLE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
            tvLoadMore.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.tv_load_more)
    public void onLoadMore() {
        callLoadBrand();
    }

    private void callLoadBrand() {
        // A new page is requested only when the list is a whole number of 14-item pages: 28 brands
        // request page 3, while 30 brands mean the last page was partial, so nothing more is
        // fetched.
        if (notloading && listBrands.size() % 14 == 0) {
            String page = "" + (listBrands.size() / 14 + 1);
            callAPIBrands(page, false, SharedPrefUtils.getPrefIdBrand(getActivity()));
        }
    }


    @Override
    public void onRefresh() {
        // The spinner is hidden at once; the reload shows no progress indicator of its own.
        refreshLayout.setRefreshing(false);
        if (notloading) {
            getLocation(true);
        }
    }


    private void showDialogFilter() {

        // Nothing is shown until genres have been loaded.
        if (listGenres.size() > 0) {

            if (dialogFilterFristTime) {
                dialogFilter = DialogUtils.create(mContext, R.layout.dialog_genres_filter);
                dialogFilter.setCancelable(false);

                llOpenPref = dialogFilter.findViewById(R.id.ll_pref);
                tvPrefName = dialogFilter.findViewById(R.id.tv_pref_name);
                flowBtnFilter = dialogFilter.findViewById(R.id.flow_layout);
                btnCancel = dialogFilter.findViewById(R.id.ic_cancel);
                btnOk = dialogFilter.findViewById(R.id.btn_dialog);
                btnClose = dialogFilter.findViewById(R.id.btn_cancel);

                // The buttons currently in listButton are added to the flow layout this one time,
                // when the dialog is created.
                for (int i = 0; i < listButton.size(); i++) {
                    flowBtnFilter.addView(listButton.get(i));
                }

                llOpenPref.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The wheel calls back into onClickOk on this fragment with the picked
                        // position.
                        if (dataPrefName.size() > 0) {
                            MyWheelview dialogWheel = new MyWheelview(mContext, ByBrandFragment.this, dataPrefName, WheelView.MY_TEXT_ALIGN_CENTER, tempIndex);
                            dialogWheel.setCanceledOnTouchOutside(false);
                            dialogWheel.setCancelable(false);
                            dialogWheel.show();
                        }
                    }
                });
                btnOk.setOnClickListener(view -> {
                                // Rejects the placeholder entry (id -1). On success the button
                                // states are saved as the new rollback point, and the prefecture
                                // id and its JSON are stored before the reload, so later pages and
                                // updateLayoutFilter read the new values.
                                if(dataPref.get(tempIndex).getId()<=0){
                                    DialogUtils.showAlertInfo(mContext, "", getString(R.string.message_error_select_pref), null);
                                }else {
                                indexPrefSelected = tempIndex;
                                saveStatusFilter();
                                dialogFilter.dismiss();
                                SharedPrefUtils.setPrefIdBrand(getActivity(), dataPref.get(indexPrefSelected).getId());
                                SharedPrefUtils.setPrefDetailBrand(getActivity(), gson.toJson(dataPref.get(indexPrefSelected)));
                                callAPIBrands("1", true, dataPref.get(indexPrefSelected).getId());
                                updateLayoutFilter();
                        }
                });

                btnClose.setOnClickListener(view -> {
                    // Discards the pending choice and restores the genre buttons to their last
                    // confirmed states.
                    tempIndex = indexPrefSelected;
                                resetStatusFilter();
                                dialogFilter.dismiss();
                });


                btnCancel.setOnClickListener(view -> {
                    tempIndex = indexPrefSelected;
                                resetStatusFilter();
                                dialogFilter.dismiss();
                });


                dialogFilterFristTime = false;
            }
            // Refreshed on every show so a reopened dialog displays the confirmed prefecture, not
            // a choice that was cancelled.
            tvPrefName.setText(dataPref.get(indexPrefSelected).getName());
            dialogFilter.show();
        }
    }


    @OnClick(R.id.ll_filter)
    public void onOpenFilter() {
        onClickOpenFilter();
    }

    public void onClickOpenFilter() {
        // A list holding only the placeholder, or nothing, means prefectures have not been fetched
        // yet; that fetch goes on to genres and then the dialog.
        if(dataPref.size()<=1){
            mUser = gson.fromJson(SharedPrefUtils.getUser(getActivity()), User.class);
            callAPIPref();
        }else {
            checkCallGenres();
        }
    }

    private void checkCallGenres() {
        // Both lists contain the "all" entry, so more than one item means real genres have been
        // loaded.
        if (listGenres.size() > 1 && listButton.size() > 1) {
            showDialogFilter();
        } else {
            callAPIGenres();
        }
    }

    /**
     * Keeps "all" selected exactly when no specific genre is selected.
     */
    public void checkStatusFilter() {
        boolean allFalse = true;
        for (int i = 1; i < listButton.size(); i++) {
            if (listButton.get(i).isStatus()) {
                allFalse = false;
                break;
            }
        }
        listButton.get(0).setStatus(allFalse);
        listButton.get(0).updateUI();
    }


    /**
     * Choosing "all" clears every specific genre.
     */
    public void selectAllFilter() {
        for (int i = 0; i < listButton.size(); i++) {
            if (i == 0) {
                listButton.get(i).setStatus(true);
            } else {
                listButton.get(i).setStatus(false);
            }
            listButton.get(i).updateUI();
        }
    }

    /**
     * Copies the current state into the backup that resetStatusFilter restores from.
     */
    public void saveStatusFilter() {
        for (int i = 0; i < listButton.size(); i++) {
            listButton.get(i).setStatusBak(listButton.get(i).isStatus());
            listButton.get(i).updateUI();
        }
    }

    public void resetStatusFilter() {
        for (int i = 0; i < listButton.size(); i++) {
            listButton.get(i).setStatus(listButton.get(i).isStatusBak());
            listButton.get(i).updateUI();
        }
    }

    private void callAPIPref() {
        if (mContext == null) return;
        APIClient.getInstance(mContext).makeJsonRequest(0, APIList.getGetPrefInService(getActivity()), null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray data = response.getJSONArray("data");

                    // The placeholder at index 0 shifts every real prefecture one place down.
                    ModelPref pref = new ModelPref();
                    pref.setId(-1);
                    pref.setName(getString(R.string.txt_requite_select_value));

                    dataPref.clear();
                    dataPrefName.clear();

                    dataPref.add(pref);
                    dataPrefName.add(pref.getName());

                    int idPrefSelect = SharedPrefUtils.getPrefIdBrand(getContext());

                    for (int i = 0; i < data.length(); i++) {
                        ModelPref modelPref = gson.fromJson(data.get(i).toString(), ModelPref.class);
                        dataPref.add(modelPref);
                        dataPrefName.add(modelPref.getName());
                        if (idPrefSelect == modelPref.getId()) {
                            // i + 1 accounts for the placeholder; for example, if the stored id
                            // matches the third returned item (i = 2), the selected index becomes
                            // 3.
                            indexPrefSelected = i + 1;
                        }
                    }

                    // If no item matched, the previous index is kept, and it is reset to the
                    // placeholder when it falls outside the new list.
                    if(indexPrefSelected>dataPref.size()-1)
                        indexPrefSelected = 0;

                    tempIndex = indexPrefSelected;
                    checkCallGenres();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }

    private void callAPIGenres() {
        if (mContext == null) return;
        APIClient.getInstance(mContext).makeJsonRequest(0, APIList.getGetGenresAll(getActivity()), null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray data = response.getJSONArray("data");
                    listGenres.clear();

                    // The "all" entry takes index 0 with id -1, so FilterButton indexes line up
                    // with listGenres.
                    ModelGenres all = new ModelGenres();
                    all.setId(-1);
                    all.setName(getString(R.string.text_all));

                    listGenres.add(all);

                    for (int i = 0; i < data.length(); i++) {
                        ModelGenres modelReportResponse = gson.fromJson(data.get(i).toString(), ModelGenres.class);
                        listGenres.add(modelReportResponse);
                    }

                    listButton.clear();
                    for (int i = 0; i < listGenres.size(); i++) {
                        FilterButton filterButton = new FilterButton(getContext());
                        filterButton.setName(listGenres.get(i).getName());
                        filterButton.setIndex(i);

                        // Only "all" starts selected, and its backup is selected too, so
                        // cancelling before any confirmation restores that state.
                        if (i == 0) {
                            filterButton.setStatus(true);
                            filterButton.setStatusBak(true);
                        }

                        filterButton.setOnItemClickListener(new FilterButton.OnItemClickListener() {
                            @Override
                            public void setItemClickListener(int position) {

                                // The button toggles its own state before this callback; after
                                // redrawing, the "all" button is kept consistent.
                                if (position == 0) {
                                    selectAllFilter();
                                } else {
                                    filterButton.updateUI();
                                    checkStatusFilter();
                                }
                            }
                        });

                        filterButton.updateUI();
                        listButton.add(filterButton);

                    }
                    // Called after the genres are ready, which completes the chain started by
                    // onClickOpenFilter.
                    showDialogFilter();
                } catch (JSONException e) {

                }

            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }


    @Override
    public void onClickOk(int j, Object obj) {
        if (dialogFilter != null) {
            tempIndex = j;
            tvPrefName.setText(dataPref.get(tempIndex).getName());
        }
    }

    @Override
    public void onClickCancel(Object obj) {

    }

    private void updateLayoutFilter(){
        if(txtFilterItem!=null){
            // An empty stored detail and a stored placeholder (id 0 or lower) both show the plain
            // "filter by" label.
            if(SharedPrefUtils.getPrefDetailBrand(getActivity()).isEmpty()){
                txtFilterItem.setText(R.string.txt_filter_by);
            }else {
                ModelPref pref = gson.fromJson(SharedPrefUtils.getPrefDetailBrand(getActivity()), ModelPref.class);
                if(pref.getId()>0){
                    txtFilterItem.setText(String.format(getString(R.string.txt_filter_by_name), gson.fromJson(SharedPrefUtils.getPrefDetailBrand(getActivity()), ModelPref.class).getName()));
                }else {
                    txtFilterItem.setText(R.string.txt_filter_by);
                }
            }
        }
    }


    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        return false;
    }
}
