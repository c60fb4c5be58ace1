/*
 * Lists notices in pages of 7, and on every resume reloads the first page and the order and notice
 * badge counts. A scroll listener requests the next page when the last rows come into view,
 * guarded by two flags: notloading blocks overlapping requests and loadedAll stops paging after an
 * empty page. Pull-to-refresh resets loadedAll and reloads page 1, which clears the list when the
 * response arrives. Tapping a row posts a sticky event holding only that item's id and opens
 * NoticeDetailFragment.
 */
package com.belrolio.ui.notice;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fast_pick.app.R;
import com.belrolio.data.model.ModelInformations;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.custom.MySwipeRefreshLayout;
import com.belrolio.utility.helper.RecyclerViewPositionHelper;
import com.belrolio.utility.view.OnClickItem;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeFragment extends BaseFragment implements OnClickItem<ModelInformations>, SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.CanChildScrollUpCallback {
    @BindView(R.id.rcv_list_notice)
    RecyclerView rcvListNotice;
    @BindView(R.id.swipe_refresh_new)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;
    private NoticeAdapter adapter;
    /**
     * False while a page request is in flight; set back to true on success, parse failure and
     * error, so paging and refresh wait for the current request.
     */
    private boolean notloading=true;
    /**
     * Set when a page comes back empty; only onRefresh clears it.
     */
    private boolean loadedAll=false;
    /**
     * Passed to the adapter and changed in place, with each change announced through
     * notifyDataSetChanged.
     */
    private List<ModelInformations> listData = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mContext).settvTitle(R.string.menu_notice_list);
        ((MainActivity) mContext).updateMenuStatus(4);
        ((MainActivity) mContext).hideTitleBar(false);

        // Each resume reloads page 1, so returning from a detail screen refreshes the rows and
        // their status colors; loadedAll is not reset here.
        callAPIInformation("1");
        callAPITotal();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_notice;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    public int getTitle() {
        return R.string.menu_notice_list;
    }

    public static NoticeFragment newInstance() {
        NoticeFragment fragment = new NoticeFragment();
        return fragment;
    }


    @Override
    protected void initOnCreateView() {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setCanChildScrollUpCallback(this);
        refreshLayout.setRefreshing(false);
        refreshLayout.setSwipeableChildren(R.id.rcv_list_notice);

        initFragmentView();
        initScrollEvent();

    }

    private void initFragmentView() {
        // initScrollEvent runs after this and installs its own LinearLayoutManager, which is the
        // one the list ends up using.
        rcvListNotice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new NoticeAdapter(mContext, listData);
        adapter.setOnClickItem(this);
        rcvListNotice.setAdapter(adapter);
    }

    @Override
    public void onClickItem(ModelInformations item, int position) {
        // Only the id is copied into the new item; the detail fragment takes it from the sticky
        // event and loads the rest from the server when its release start is empty.
        ModelInformations modelItem = new ModelInformations();
        modelItem.setId(item.getId());
        EventBus.getDefault().postSticky(new CustomEvent<ModelInformations>(modelItem));
        showFragmentAddToBackStackWithAnim(R.id.container_content, NoticeDetailFragment.newInstance());
    }


    @Override
    public void callOnBackPress(Activity activity) {
        super.callOnBackPress(activity);
    }

    private void initScrollEvent() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rcvListNotice.setLayoutManager(mLayoutManager);
        rcvListNotice.addOnScrollListener(new RecyclerView.OnScrollListener() {

            RecyclerViewPositionHelper mRecyclerViewHelper;
            int firstVisibleItem, visibleItemCount, totalItemCount;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                //Get visible item of recyclerview
                visibleItemCount = recyclerView.getChildCount();
                //Get total item of recyclerview
                totalItemCount = mRecyclerViewHelper.getItemCount();
                //Get item in first position of recyclerview
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

                // Fires near the end of the list: with 7 rows, first visible 3 and 3 visible, 7 <=
                // 3 + 3 + 2 = 8, so more is requested.
                if (totalItemCount <= firstVisibleItem + visibleItemCount + 2) {
                    // Only a full multiple of 7 asks for more: 14 rows gives page 14 / 7 + 1 = 3,
                    // while 10 rows means the last page came back short, so paging stops. With 0
                    // rows this asks for page 1.
                    if (listData.size() % 7 == 0) {
                        if(notloading && !loadedAll) {
                            int nextPage = listData.size() / 7;
                            callAPIInformation(nextPage + 1 + "");
                        }
                    }
                }
            }
        });

    }

    private void callAPIInformation(String page) {
        if (mContext == null) return;

        // Set before the request so the many onScrolled calls during loading do not start a second
        // load of the same page.
        notloading=false;
        // The limit of 7 must match the 7 used in the scroll listener's page arithmetic.
        String url = String.format("https://api.shop.example/v1/api/user/informations?page=%s&limit=%s", page, 7);

        APIClient.getInstance(mContext).makeJsonRequest(0,
                url, null, true, true, false, new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Page 1 clears the list only when its response arrives, so the old
                            // rows stay visible during a reload; later pages are appended.
                            if(page.equalsIgnoreCase("1")) listData.clear();
                            // An empty page marks the end; a short page that is not empty is
                            // caught instead by the multiple-of-7 check.
                            if(jsonArray.length()==0) loadedAll=true;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelInformations modelNotice = gson.fromJson(jsonArray.get(i).toString(), ModelInformations.class);
                                listData.add(modelNotice);
                            }
                            adapter.notifyDataSetChanged();
                            checkNodata();
                            notloading = true;
                        } catch (JSONException e) {
                            // A malformed response still clears the in-flight flag so later loads
                            // can run.
                            notloading = true;
                            checkNodata();
                        }
                    }

                    @Override
                    public void onError(JSONObject jsonObject) {
                        notloading=true;
                        checkNodata();
                    }
                });
    }

    /**
     * Reads the order count from data and the notice count from information and shows both as
     * MainActivity badges. ShortcutBadger copies the notice count to the launcher icon, or removes
     * the badge when the count is zero or less. UI work is skipped if the fragment has no
     * activity.
     */
    private void callAPITotal() {
        APIClient.getInstance(mContext).makeJsonRequest(0,
                "https://api.shop.example/v1/api/user/get-total-orders", null, false, false, false, new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            int orderCount = jsonObject.getInt("data");
                            int notification = jsonObject.getInt("information");
                            if(getActivity()!=null){

                                ((MainActivity) getActivity()).setHistoryBadge(String.valueOf(orderCount));
                                ((MainActivity) getActivity()).setNoticeBadge(String.valueOf(notification));

                                if(notification>0) {
                                    ShortcutBadger.applyCount(getActivity(), notification);
                                } else {
                                    ShortcutBadger.removeCount(getActivity());
                                }
                            }
                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onError(JSONObject jsonObject) {

                    }
                });
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once, and a refresh made while a page is loading is ignored,
        // not queued.
        refreshLayout.setRefreshing(false);
        if (notloading) {
            loadedAll = false;
            callAPIInformation("1");
        }
    }

    private void checkNodata() {
        // Null-checked because the view binding sets tvNodata to null on unbind and responses can
        // arrive after that.
        if (tvNodata != null) {
            if (listData.size() > 0)
                tvNodata.setVisibility(View.GONE);
            else tvNodata.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        return false;
    }
}
