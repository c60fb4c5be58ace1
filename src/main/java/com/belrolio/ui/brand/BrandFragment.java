package com.belrolio.ui.brand;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dev.pagerslidingtabstrip.PagerSlidingTabStripFade;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.RestaurantMessage;
import com.belrolio.data.model.ModelBrand;
import com.belrolio.data.model.ModelGenres;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.common.MainActivity;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Brand page with a header (logo, name, genre chips) and tabs over a ViewPager. Data comes from
 * mData, or is fetched using the index of a sticky RestaurantMessage.
 */
public class BrandFragment extends BaseFragment {

    @BindView(R.id.img_brand)
    ImageView imgBrand;

    @BindView(R.id.txt_brand)
    TextView txtBrand;

    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;

    @BindView(R.id.tabs)
    PagerSlidingTabStripFade tabs;

    @BindView(R.id.view_pager_in_brand)
    ViewPager vpMain;

    private BrandAdapter adapter;

    private RestaurantMessage message;
    private ModelBrand mData;
    private List<String> listTitle;

    public static BrandFragment newInstance() {
        BrandFragment fragment = new BrandFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus delivers a matching sticky event during register(), so message is already set
        // before the view is built.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters, so registration is restored on return. The check avoids the
        // exception EventBus throws on registering the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_brand;
    }

    @Override
    protected void initOnCreateView() {
        // With cached data the view is rebuilt without a request. Otherwise the brand is fetched
        // only for a positive index; with neither, the page stays empty.
        if(mData != null){
            initView();
        }else if(message != null){
            if(message.getIndex()>0)callAPIBrandDetail();
        }

    }

    private void initView() {
        listTitle = new ArrayList<>();
        boolean isHave = false;
        // With movies the tabs are introduction, video and shop (3). Without them the tabs are
        // introduction and shop (2). isHave tells the adapter which set it received, so the shop
        // tab's index is 2 or 1.
        if(mData.getBrandsMovies() != null && mData.getBrandsMovies().size() > 0) {
            listTitle.add(getResources().getString(R.string.brand_introduction));
            listTitle.add(getResources().getString(R.string.brand_video));
            listTitle.add(getResources().getString(R.string.brand_list_shop));
            isHave = true;
        }else{
            listTitle.add(getResources().getString(R.string.brand_introduction));
            listTitle.add(getResources().getString(R.string.brand_list_shop));
        }
        tabs.setIndicatorColorResource(R.color.colorYellowPrimary);
        tabs.setIndicatorHeight(getResources().getInteger(R.integer.tabs_indicator_height));
        tabs.setUnderlineHeight(0);
        tabs.setTabPaddingLeftRight(2);
        tabs.setBalance(true);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "font/noto_sansjp_bold.otf");
        tabs.setTypeface(tf, Typeface.NORMAL);
        tabs.setTextColorResource(R.color.black);
        tabs.setTextSize(getResources().getInteger(R.integer.tabs_text_size));
        tabs.setDividerColorResource(R.color.colorGrayPrimary);

        // The adapter receives the brand serialized back to a JSON string.
        adapter = new BrandAdapter(getChildFragmentManager(),listTitle,gson.toJson(mData),this,isHave);
        vpMain.setAdapter(adapter);
        // Keeps up to 9 pages on each side alive. With at most three tabs, no page is destroyed
        // when switching.
        vpMain.setOffscreenPageLimit(9);
        tabs.setViewPager(vpMain);
        Glide.with(mContext).load(mData.getLogoImageUrl()).placeholder(R.drawable.no_image_placeholder_logo).into(imgBrand);
        txtBrand.setText(mData.getName());
        ((MainActivity)mContext).settvTitle(mData.getName());
        // One chip per genre is inflated into flowLayout. Each list element is cast to
        // ModelGenres.
        if(mData.getGenresBrands() != null){
            for (int i = 0; i < mData.getGenresBrands().size(); i++) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View viewItem = inflater.inflate(R.layout.layout_genres, null);
                TextView txtGenresName = viewItem.findViewById(R.id.txt_genre_name);
                txtGenresName.setText(mData.getGenresBrands().get(i).getName());
                flowLayout.addView(viewItem);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)mContext).updateMenuStatus(-1);
        ((MainActivity)mContext).hideTitleBar(false);

    }

    /**
     * Only the first message is kept. Removing the sticky event stops it from being delivered
     * again on a later register(), including the one in onStart.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<RestaurantMessage> event) {
        if(message == null && event != null){
            message = event.objectItem;
            EventBus.getDefault().removeStickyEvent(event);

        }
    }

    private void callAPIBrandDetail(){
        if(mContext == null)return;
        // The index fills the placeholder of the brand URL, and the location query string is
        // appended after it.
        String url = String.format(APIList.getGetBrandByGenre(getActivity()), message.getIndex()+"") + ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(true);

        // request method 0 is GET
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Only the "data" member is parsed. If it is missing, the JSON error leaves
                    // mData null and the view unbuilt.
                    mData = gson.fromJson(response.getString("data"), ModelBrand.class);
                    // A page left before the reply has no view; initOnCreateView draws mData if
                    // the page is shown again.
                    if (getView() != null) initView();
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(JSONObject error) {
            }
        });
    }

    /**
     * index counts the tabs in listTitle, which shift by one when the video tab is absent.
     */
    public void openTab(int index){
        vpMain.setCurrentItem(index);
    }

}
