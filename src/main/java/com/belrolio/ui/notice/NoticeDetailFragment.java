/*
 * Shows one notice in full. The item arrives as a sticky CustomEvent posted before this fragment
 * opens: onCreate registers with EventBus, sticky delivery fills the item field, and
 * initOnCreateView then draws it directly or, when its release start is empty, fetches the full
 * record first. Drawing an item with a null status also sends a read request. The brand and
 * product buttons are shown only when their ids are positive, and each posts a sticky event for
 * the next fragment before opening it.
 */
package com.belrolio.ui.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.ProductListMessage;
import com.belrolio.data.eventmessage.RestaurantMessage;
import com.belrolio.data.model.ModelInformations;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.brand.BrandFragment;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.product.ProductDetailFragment;
import com.belrolio.utils.DateTimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_date_notice)
    TextView tvDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_open_brand)
    Button btnOpenBrand;
    @BindView(R.id.btn_open_product)
    Button btnOpenProduct;

    /**
     * Set by the sticky event or replaced by the detail response; if no event arrived it stays
     * null and the view is left empty.
     */
    private ModelInformations item;


    public static NoticeDetailFragment newInstance() {
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here, before the view is built, lets EventBus hand over the sticky event at
        // register time, so the item is set when initOnCreateView runs.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initOnCreateView() {
        // An empty release start is taken to mean the record is incomplete, so it is fetched by id
        // before drawing; otherwise it is drawn at once.
        if(item!=null){
            if(item.getRelease_period_start().isEmpty()) {
                callAPIDetail(item.getId());
            } else {
                initUI(item);
            }
        }

        // The item is needed only once, so the subscription ends as soon as the view has been set
        // up.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CustomEvent<ModelInformations> event) {
        if (event != null) {
            item = event.objectItem;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering on stop keeps a stopped fragment from receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every resume casts mContext to MainActivity to set the notice title, pass 4 to
     * updateMenuStatus and call hideTitleBar(false), so the host must be a MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mContext).settvTitle(R.string.menu_notice);
        ((MainActivity) mContext).updateMenuStatus(4);
        ((MainActivity) mContext).hideTitleBar(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_detail_notice;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    public int getTitle() {
        return R.string.menu_notice;
    }

    /**
     * Requests the notice by id; on success it parses the data member into item and draws it. JSON
     * errors and request errors are dropped, which leaves the view empty.
     */
    private void callAPIDetail(int id_info) {
        if (mContext == null) return;

        String url = String.format("https://api.shop.example/v1/api/user/informations/%s", id_info);
        APIClient.getInstance(mContext).makeJsonRequest(0,
                url,
                null, true, true, false, new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            // The field is replaced, not just drawn, because onClick later reads
                            // brand, shop and product from it.
                            item = gson.fromJson(jsonObject.getString("data"), ModelInformations.class);
                            initUI(item);

                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onError(JSONObject jsonObject) {

                    }
                });
    }

    /**
     * Called from initUI only for items with a null status; it sends the id in a JSON body to the
     * edit endpoint and ignores both success and error.
     */
    private void callAPIRead(int id_info) {

        if (mContext == null) return;

        JSONObject object = new JSONObject();
        try {
            object.put("id", id_info);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIClient.getInstance(mContext).makeJsonRequest(2,
                "https://api.shop.example/v1/api/user/informations/edit",
                object, false, false, false, new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                    }

                    @Override
                    public void onError(JSONObject jsonObject) {

                    }
                });
    }

    /**
     * Fills date, title and contents. The buttons are only ever made visible here, never hidden,
     * so an item without ids keeps whatever visibility the layout gives them.
     */
    private void initUI(ModelInformations item) {
        tvDate.setText(DateTimeUtils.getLocalTimeFormUTC(item.getRelease_period_start()));
        tvTitle.setText(item.getTitle());
        tvContent.setText(item.getContents());
        if(item.getStatus()==null) {
            callAPIRead(item.getId());
        }

        if (item.getBrand_id()>0) {
            btnOpenBrand.setVisibility(View.VISIBLE);
            btnOpenBrand.setOnClickListener(this);
        }

        // The product button needs both ids above zero; for example product 5 with shop 0 leaves
        // it untouched.
        if (item.getProduct_id() >0 && item.getShop_id() >0) {
            btnOpenProduct.setVisibility(View.VISIBLE);
            btnOpenProduct.setOnClickListener(this);
        }


    }

    //handle click btn open
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_open_brand:
                // The brand screen gets 1, the brand id and the application's last location in a
                // sticky event posted before the fragment is shown, so the event is waiting when
                // BrandFragment subscribes.
                RestaurantMessage modelItem = new RestaurantMessage(1, item.getBrand_id(), null,  ((BelroLioApplication)getActivity().getApplication()).getmLastLocation());
                EventBus.getDefault().postSticky(new CustomEvent<RestaurantMessage>(modelItem));
                showFragmentAddToBackStack(R.id.container_content, BrandFragment.newInstance());
                break;
            case R.id.btn_open_product:
                // The notice's product, shop and brand are linked before sending: the product gets
                // the brand and shop ids and the shop gets the brand. All three must be non-null
                // for these calls.
                ProductListMessage listMessage = new ProductListMessage(item.getProduct(), item.getShop(), item.getBrand());
                listMessage.getProduct().setBrand_id(listMessage.getBrand().getId());
                listMessage.getProduct().setShop_id(listMessage.getShop().getId());
                listMessage.getShop().setBrand(listMessage.getBrand());
                EventBus.getDefault().postSticky(new CustomEvent<ProductListMessage>(listMessage));
                showFragmentAddToBackStackWithAnim(R.id.container_content, ProductDetailFragment.newInstance());
                break;
            default:
                break;
        }
    }
}
