/*
 * Shows one category's products for one shop. It pages through the product API 20 items at a time
 * as the user nears the end of the list, and pull-to-refresh reloads from page 1. Tapping a row
 * posts the product and shop as a sticky event and opens the detail screen. Tapping an image opens
 * a preview dialog that can lead to the same screen. listData, notloading and loadedAll are shared
 * by the scroll listener, the refresh handler and the API callbacks, and together they keep
 * requests from overlapping or paging past the last page.
 */
package com.belrolio.ui.product;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.data.eventmessage.ProductListMessage;
import com.belrolio.data.model.ModelMetas;
import com.belrolio.data.model.ModelShop;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.custom.MySwipeRefreshLayout;
import com.belrolio.utility.helper.RecyclerViewPositionHelper;
import com.belrolio.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListByCategoryFragment extends BaseFragment implements ProductListByCategoryAdapter.onItemClickListener, SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.CanChildScrollUpCallback {

    @BindView(R.id.swipe_refresh_new)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.listview)
    RecyclerView listView;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;
    /**
     * This tab's list. Page 1 replaces it and later pages append to it.
     */
    private List<ProductDetail> listData = new ArrayList<>();
    private ProductListByCategoryAdapter adapter;
    /**
     * Category id sent with every product request.
     */
    private int category;
    private ModelShop shop;
    /**
     * Shop kept as JSON text so it can go into the saved-state Bundle; it is parsed into shop in
     * onCreate.
     */
    private String strShop = "";
    Dialog dialog;
    /**
     * Page size; it is also used to work out the next page number from the list size.
     */
    private int limit = 20;
    /**
     * False while a request is in flight, which blocks scroll paging and refresh from starting
     * another.
     */
    private boolean notloading = true;
    /**
     * Set when the response meta reports that the current page equals the total page count.
     */
    private boolean loadedAll = false;
    /**
     * Values are set through setters rather than arguments, so onCreate restores them from the
     * saved Bundle after the system recreates the fragment.
     */
    public static ProductListByCategoryFragment newInstance(int category, String shop) {

        ProductListByCategoryFragment fragment = new ProductListByCategoryFragment();
        fragment.setCategory(category);
        fragment.setStrShop(shop);
        return fragment;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setStrShop(String strShop) {
        this.strShop = strShop;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            strShop = savedInstanceState.getString("strShop", strShop);
            category = savedInstanceState.getInt("category", category);
        }
        // The shop is rebuilt from its JSON on each creation, so strShop must hold a ModelShop's
        // JSON before callAPIProduct reads shop.
        shop = gson.fromJson(strShop, ModelShop.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("strShop", strShop);
        outState.putInt("category", category);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_product_list_by_category;
    }

    @Override
    protected void initOnCreateView() {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setCanChildScrollUpCallback(this);
        refreshLayout.setRefreshing(false);
        refreshLayout.setSwipeableChildren(R.id.listview);
        // The adapter starts out sharing listData, but a page-1 response swaps in a new list,
        // which is why each response hands the list over again.
        adapter = new ProductListByCategoryAdapter(getActivity(), listData, this);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        // The first page is requested here, before the scroll listener exists.
        callAPIProduct("1");
        initScrollEvent();
    }

    private void initScrollEvent() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        listView.setLayoutManager(layoutManager);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int visibleItemCount;
            int firstVisibleItem;
            int totalItemCount;
            private RecyclerViewPositionHelper mRecyclerViewHelper;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mRecyclerViewHelper.getItemCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

                // Load the next page when the end of the list is near and the last page was full
                if(totalItemCount <= (firstVisibleItem + visibleItemCount + 2)){
                    // A list size that is not a multiple of limit means the last page came back
                    // short and no more is requested. With 40 items the next request is 40 / 20 +
                    // 1 = page 3, and with 35 items nothing is requested. An empty list gives 0 %
                    // 20 == 0 and requests page 1 again.
                    if(listData.size() % limit == 0 && notloading && !loadedAll){
                        callAPIProduct((listData.size() / limit + 1) + "");
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(ProductDetail product, int position) {
        openProduct(product);
    }

    @Override
    public void onImageClick(ProductDetail product, int position) {
        openDialogImage(product);
    }

    private void callAPIProduct(String page){
        // mContext is null when the fragment is not attached, and then no request is made.
        if(mContext == null){
            return;
        }
        notloading = false;
        // Arguments fill the template in order: shop id, brand id, category, page and limit.
        String url = String.format(APIList.getGetProducts(getActivity()), ""+ shop.getId(), ""+ shop.getBrand_id(), category, page, limit);
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, false, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray data = response.getJSONArray("data");
                    // Page 1 starts a fresh list; every other page is appended to the current one.
                    if(page.equalsIgnoreCase("1")) {
                        listData = new ArrayList<>();
                    }
                    ModelMetas meta = gson.fromJson(response.getString("meta"), ModelMetas.class);

                    if(meta.getCurrentPage() == meta.getTotalPage()){
                        loadedAll = true;
                    }else {
                        loadedAll = false;
                    }
                    for (int i = 0; i < data.length(); i++) {
                        ProductDetail product = gson.fromJson(data.get(i).toString(), ProductDetail.class);
                        listData.add(product);
                    }
                    adapter.notifyDataChanged(listData);
                    notloading = true;
                    // The view binding's unbind nulls these fields, so a response that arrives
                    // after the views are gone skips the toggle.
                    if(tvNodata != null && listView != null) {
                        if (listData.size() > 0) {
                            tvNodata.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            tvNodata.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    // Resetting the flag lets a later scroll or refresh try again.
                    notloading = true;
                }
            }

            @Override
            public void onError(JSONObject error) {
                // On error the list stays as it was; only the loading lock is released.
                notloading = true;
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once instead of waiting for the response.
        refreshLayout.setRefreshing(false);
        // A pull made while a request is running is ignored. Otherwise loadedAll is cleared so
        // that paging resumes after the reload.
        if(notloading){
            loadedAll = false;
            callAPIProduct("1");
        }
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Reports false whatever the list's scroll position.
        return false;
    }

    private void openProduct(ProductDetail product){
        ProductListMessage message = new ProductListMessage(product, shop);
        // Posted before the detail fragment is shown; a sticky event stays in EventBus, so the
        // detail screen can still receive the product and shop when it registers later.
        EventBus.getDefault().postSticky(new CustomEvent<>(message));
        showFragmentAddToBackStackWithAnim(R.id.container_content, ProductDetailFragment.newInstance());
    }

    private void openDialogImage(ProductDetail pro){
        dialog = DialogUtils.create(mContext, R.layout.dialog_image_in_list);
        // Because the dialog cannot be cancelled, it closes only through the cancel icon, the
        // cancel button or the submit button.
        dialog.setCancelable(false);
        RelativeLayout llCancel = dialog.findViewById(R.id.ic_cancel);
        ImageView imageView = dialog.findViewById(R.id.img_product);
        TextView tvName = dialog.findViewById(R.id.txt_product_name);
        Button btnSubmit = dialog.findViewById(R.id.btn_submit);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Glide.with(mContext)
                .load(pro.getAvaiableImage())
                .placeholder(R.drawable.no_image_placeholder_logo)
                .into(imageView);
        tvName.setText(pro.getName());
        btnSubmit.setOnClickListener(v -> {
            // Dismisses before opening the product so the dialog does not stay above the detail
            // screen.
            dialog.dismiss();
            openProduct(pro);
        });
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
