/*
 * Shows one brand's shop list and opens the product list for a tapped shop. The brand arrives as a
 * JSON string in the arguments and is parsed into mData in initOnCreateView. Its shop list backs
 * the RecyclerView built in onViewCreated and decides whether the no-data label shows. Tapping an
 * open shop posts a sticky event describing that shop and then shows ProductListFragment. Tapping
 * a closed shop only shows an alert.
 */
package com.belrolio.ui.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.RestaurantMessage;
import com.belrolio.data.model.ModelBrand;
import com.belrolio.data.model.ModelGenres;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.custom.FilterButton;
import com.belrolio.ui.product.ProductListFragment;
import com.belrolio.ui.restaurant.ByLocationAdapter;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrandShopFragment extends BaseFragment implements OnClickItem<Integer> {

    @BindView(R.id.rcv_list_restaurant)
    RecyclerView rcvRestaurant;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;
    private boolean notloading = true;
    public static final String KEY_BrandShopFragment_BUNDLE = "KEY_BrandShopFragment_BUNDLE";
    /**
     * Static, so every instance of this fragment shares it. It holds the brand parsed from the
     * arguments, and the list, the click handler and checkNodata all read its shops.
     */
    private static ModelBrand mData;
    private LinearLayoutManager llManager;
    private boolean loadedAll = false;
    private ByLocationAdapter byLocationAdapter;
    private List<ModelGenres> listGenres = new ArrayList<>();
    private ArrayList<FilterButton> listButton = new ArrayList<>();

    /**
     * The string must be JSON for a ModelBrand, because initOnCreateView parses it as one.
     */
    public static BrandShopFragment newInstance(String nameRestaurantGenre) {
        BrandShopFragment fragment = new BrandShopFragment();
        Bundle args = new Bundle();
        args.putString(KEY_BrandShopFragment_BUNDLE, nameRestaurantGenre);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_brand_shop;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    protected void initOnCreateView() {
        // Reads the JSON saved by newInstance. If the key is absent, the default is an empty
        // string.
        String data = getArguments().getString(KEY_BrandShopFragment_BUNDLE, "");
        mData = gson.fromJson(data, ModelBrand.class);
        checkNodata();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyleView();
    }

    private void initRecyleView() {
        // Builds a vertical list that is not reversed. The adapter gets the brand's shop list
        // itself, so the position passed to onClickItem indexes that same list.
        llManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rcvRestaurant.setLayoutManager(llManager);
        byLocationAdapter = new ByLocationAdapter(mContext, mData.getShops());
        // Sends row taps back to onClickItem below.
        byLocationAdapter.setOnClickItem(this);
        rcvRestaurant.setAdapter(byLocationAdapter);
    }

    @Override
    public void onClickItem(Integer key, int position) {
        // A close_flag of "1", compared ignoring case, marks a closed shop. For a closed shop only
        // the alert appears and nothing is navigated.
        if (mData.getShops().get(position).getClose_flag().equalsIgnoreCase("1")) {
            DialogUtils.showAlertInfo(requireActivity(), 0, R.string.message_shop_is_close_cannot_order, false, R.string.btn_close, R.drawable.bg_btn_gray, true, null);
        } else {
            // Any other flag value counts as open. The message carries the brand id, the brand
            // name, the shop id and the application's last known location.
            RestaurantMessage restaurantMessage = new RestaurantMessage(2, mData.getShops().get(position).getBrand_id(), null, ((BelroLioApplication) getActivity().getApplication()).getmLastLocation());
            restaurantMessage.setBrandName(mData.getShops().get(position).getBrand().getName());
            restaurantMessage.setIdShop(mData.getShops().get(position).getId());
            // Posted sticky, so the event stays available to subscribers that register after this
            // call. It is posted before the product list fragment is shown.
            EventBus.getDefault().postSticky(new CustomEvent<>(restaurantMessage));
            showFragmentAddToBackStack(R.id.container_content, ProductListFragment.newInstance());
        }
    }
    private void checkNodata() {
        // Does nothing while tvNodata is null. An empty shop list shows the label, and one or more
        // shops hide it.
        if (tvNodata != null) {
            if (mData.getShops().size() > 0) {
                tvNodata.setVisibility(View.GONE);
            } else {
                tvNodata.setVisibility(View.VISIBLE);
            }
        }
    }
}
