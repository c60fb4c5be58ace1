/*
 * Shows the user's order history as a paged list. The first page loads when the view is created,
 * further pages of seven load as the list scrolls near its end, and pull-to-refresh reloads from
 * page one. Orders accumulate in listData, the same list the adapter draws from, so each fetch
 * changes it in place and then calls notifyDataSetChanged. The flags notloading and loadedAll
 * allow only one page request at a time and stop paging after an empty page. Tapping a row posts
 * the order id as a sticky event and opens the detail fragment, and a separate totals request
 * updates the history and notice badges and the launcher icon count.
 */
package com.belrolio.ui.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fast_pick.app.R;
import com.belrolio.data.eventmessage.HistoryMessage;
import com.belrolio.data.model.ModelOrderHistory;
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

public class OrderHistoryFragment extends BaseFragment implements OnClickItem<ModelOrderHistory>, SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.CanChildScrollUpCallback {
    @BindView(R.id.swipe_refresh_new)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;

    OrderHistoryFragmentAdapter adapter;
    @BindView(R.id.rcv_list_order_history)
    RecyclerView rcvListOrderHistory;
    /**
     * The adapter holds this same instance, so it must be changed in place and never replaced.
     */
    private List<ModelOrderHistory> listData = new ArrayList<>();

    /**
     * False while a page request is in flight; it blocks both scroll paging and refresh until the
     * response or error arrives.
     */
    private boolean notloading = true;
    /**
     * Set when a page comes back empty; it stops scroll paging until a refresh resets it.
     */
    private boolean loadedAll = false;

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mContext).settvTitle(R.string.txt_title_history);
        ((MainActivity) mContext).updateMenuStatus(3);
        ((MainActivity) mContext).hideTitleBar(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_history;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    public int getTitle() {
        return R.string.txt_title_history;
    }

    public static OrderHistoryFragment newInstance() {
        OrderHistoryFragment fragment = new OrderHistoryFragment();
        return fragment;
    }

    @Override
    protected void initOnCreateView() {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setCanChildScrollUpCallback(this);
        refreshLayout.setRefreshing(false);

        refreshLayout.setSwipeableChildren(R.id.rcv_list_order_history);
        // Fetches the order and notice counts used for the badges.
        callAPITotal();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initFragmentView();
        // Skips the first-page request when the list already has items, such as when the view is
        // rebuilt while this fragment instance and its list survive.
        if (listData.size() < 1) {
            callAPIGetOrder("1");
        }
        // Must run after initFragmentView: it swaps in a new vertical LinearLayoutManager but
        // keeps the adapter set there.
        initScrollEvent();
    }

    private void initFragmentView() {
        rcvListOrderHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderHistoryFragmentAdapter(mContext, listData);
        adapter.setOnClickItem(this);
        rcvListOrderHistory.setAdapter(adapter);
    }

    private void initScrollEvent() {
        LinearLayoutManager mListLayoutManager;
        mListLayoutManager = new LinearLayoutManager(mContext);
        rcvListOrderHistory.setLayoutManager(mListLayoutManager);

        rcvListOrderHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, visibleItemCount, totalItemCount;
            RecyclerViewPositionHelper mRecyclerViewHelper;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mRecyclerViewHelper.getItemCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
                // load the next page of 7 when close to the end of the list
                if ((totalItemCount <= firstVisibleItem + visibleItemCount + 2)
                        && (listData.size() % 7 == 0)
                        && notloading
                        && !loadedAll
                ) {
                    callAPIGetOrder("" + (listData.size() / 7 + 1));
                }
            }
        });
    }

    @Override
    public void onClickItem(ModelOrderHistory data, int pos) {
        // Only the order id is passed. A sticky post keeps the event available to subscribers that
        // register after this call, such as the fragment shown next.
        HistoryMessage order_history_message = new HistoryMessage(null, data.getId());
        EventBus.getDefault().postSticky(new CustomEvent<>(order_history_message));
        showFragmentAddToBackStackWithAnim(R.id.container_content, OrderHistoryDetailFragment.newInstance());
    }

    private void callAPIGetOrder(String page) {
        // Returns without touching notloading when the fragment has no context.
        if (mContext == null) return;
        // Cleared before sending, so scroll callbacks that fire during the wait do not request the
        // same page again.
        notloading = false;
        // page is 1-based, and the limit of 7 must match the page size used in the scroll check.
        String url = String.format("https://api.orders-service.example/v1/api/user/orders?page=%s&limit=%s", page, 7);

        APIClient.getInstance(mContext).makeJsonRequest(0,
                url,
                null,
                true,
                true,
                false,
                new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONArray data = response.getJSONArray("data");

                            // Clear list when refresh
                            if (page.equalsIgnoreCase("1")) {
                                listData.clear();
                            }
                            // An empty page marks the end. A full final page of 7 leaves paging
                            // open, and the next request then returns empty.
                            if (data.length() == 0) loadedAll = true;
                            for (int i = 0; i < data.length(); i++) {
                                ModelOrderHistory dataItem = gson.fromJson(data.get(i).toString(), ModelOrderHistory.class);
                                listData.add(dataItem);
                            }
                            adapter.notifyDataSetChanged();
                            notloading = true;
                            checkNodata();
                        } catch (JSONException e) {
                            notloading = true;
                            checkNodata();
                        }
                    }

                    @Override
                    public void onError(JSONObject errorResponse) {
                        notloading = true;
                        checkNodata();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when the data arrives.
        refreshLayout.setRefreshing(false);
        // A refresh during a running request is ignored, so the two cannot both rewrite listData.
        if (notloading) {
            loadedAll = false;
            callAPIGetOrder("1");
        }
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Returning false means this callback never blocks the swipe gesture because of the list's
        // scroll position.
        return false;
    }

    private void checkNodata() {
        // tvNodata becomes null when the views are unbound, so a response arriving after the view
        // is gone skips the empty-state update.
        if (tvNodata != null) {
            tvNodata.setText(getString(R.string.txt_history_no_data));
            if (listData.size() == 0)
                tvNodata.setVisibility(View.VISIBLE);
            else
                tvNodata.setVisibility(View.GONE);
        }
    }

    private void callAPITotal() {
        APIClient.getInstance(mContext).makeJsonRequest(0,
                "https://api.orders-service.example/v1/api/user/get-total-orders",
                null,
                false,
                false,
                false,
                new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Both counts are read before any badge changes, so a missing key
                            // leaves every badge as it was.
                            int totalData = response.getInt("data");
                            int totalInfo = response.getInt("information");
                            // The response can arrive after the fragment is detached, and
                            // getActivity() is null then.
                            if (getActivity() != null) {
                                ((MainActivity) getActivity()).setHistoryBadge(String.valueOf(totalData));
                                ((MainActivity) getActivity()).setNoticeBadge(String.valueOf(totalInfo));
                                // A zero or negative notice count clears the launcher icon badge
                                // instead of showing a number.
                                if (totalInfo > 0) {
                                    ShortcutBadger.applyCount(getActivity(), totalInfo);
                                } else {
                                    ShortcutBadger.removeCount(getActivity());
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onError(JSONObject errorResponse) {
                    }
                });
    }
}
