package com.belrolio.ui.restaurant;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.RestaurantMessage;
import com.belrolio.data.model.ModelShop;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.custom.LoopingViewPager;
import com.belrolio.ui.product.ProductListFragment;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utils.DialogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map tab that shows shops as markers and in a swipeable pager. A marker and its pager page are
 * linked through the shop's indexInList, which equals its position in listData.
 */
public class TabMapFragment extends BaseFragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, TabMapShopAdapter.onItemCLickListener, GoogleMap.OnMarkerClickListener {

    private HomeFragment parent;
    @BindView(R.id.vp_shop)
    LoopingViewPager viewPagerShop;

    private TabMapShopAdapter shopAdapter;

    private boolean fragMentVisible = false;
    private CustomSupportMapFragment mMapFragment;
    private GoogleMap mGoogleMap;
    private GoogleApiClient mGoogleApiClient;

    private List<ModelShop> listData = new ArrayList<>();
    private boolean notloading = true;

    private boolean firstOpen = true;
    @BindView(R.id.ll_btn_get_permission)
    LinearLayout llBtnGetPermission;


    public static TabMapFragment newInstance() {
        TabMapFragment fragment = new TabMapFragment();
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tabmap;
    }

    @Override
    protected void initOnCreateView() {
        // moveCamera and drawMyMarker use mGoogleMap, which is only assigned in onMapReady, so
        // the shops are loaded only once this async call has delivered the map.
        mMapFragment = ((CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.google_map));
        mMapFragment.getMapAsync(this);
        initViewPager();
    }


    private void initViewPager() {
        shopAdapter = new TabMapShopAdapter(getActivity(), listData, false, this);
        viewPagerShop.setAdapter(shopAdapter);
        viewPagerShop.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {
            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
                // The indicator position is used directly as a listData index, which works because
                // indexInList is assigned in list order.
                moveCamera(listData.get(newIndicatorPosition).getLatlng().getX(),
                        listData.get(newIndicatorPosition).getLatlng().getY(), true);
            }
        });
    }

    /**
     * On the first call, the camera centres on the first shop, or else on the last known device
     * location. Later calls only hide the permission button.
     */
    private void init() {
        if (firstOpen) {
            if (listData.size() > 0) {
                moveCamera(listData.get(0).getLatlng().getX(), listData.get(0).getLatlng().getY(), false);
                viewPagerShop.setCurrentItem(0, true);
            } else if (((BelroLioApplication) getActivity().getApplication()).getmLastLocation() != null) {
                moveCamera(((BelroLioApplication) getActivity().getApplication()).getmLastLocation().getLatitude(),
                        ((BelroLioApplication) getActivity().getApplication()).getmLastLocation().getLongitude()
                        , false);
            }
            firstOpen = false;

            // The button is hidden 300 ms later, and only if the tab is still visible at that
            // point.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragMentVisible) {
                        llBtnGetPermission.setVisibility(View.GONE);
                    }
                }
            }, 300);
        } else {
            llBtnGetPermission.setVisibility(View.GONE);
        }
    }


    /**
     * The permission and GPS checks run again each time this tab becomes visible, not just once.
     * Until the map is ready, onMapReady runs them instead, because the shops are drawn on it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fragMentVisible = isVisibleToUser;
        if (isVisibleToUser && mGoogleMap != null) {
            checkPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant in the prompt continues as checkPermission does with the permission held.
        if (requestCode == 997 && (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            checkPermission();
        }
    }


    //region location
    private void checkPermission() {
        // A request is made only when both fine and coarse location are denied. Either permission
        // alone is enough to continue.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Application Denied Permission
            requestPermissions(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 997);
        } else {
            LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // When the GPS provider is off, the dialog either opens system settings or makes the
            // parent reset its tab. This needs setParent to have been called.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                DialogUtils.showAlertAll(mContext, "", getString(R.string.message_open_gps), new MDialog.OnClickAllListener() {
                    @Override
                    public void onClickOK() {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }

                    @Override
                    public void onClickCancel() {
                        parent.resetTab();
                    }

                    @Override
                    public void onClickClose() {
                        parent.resetTab();
                    }
                });
            } else {

                initData();
            }
        }
    }

    /**
     * Shops are loaded only if the list is still empty; otherwise the view is re-initialised. The
     * location is stored only when the lookup succeeds. If a SecurityException is thrown, the same
     * branch runs without any new location.
     */
    private void initData() {
        try {
            ((BelroLioApplication) getActivity().getApplication()).getmFusedLocation().getLastLocation().addOnCompleteListener(getActivity(),
                    new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            if (task.isSuccessful()) {
                                ((BelroLioApplication) getActivity().getApplication()).setmLastLocation((Location) task.getResult());
                            }
                            if (listData.size() < 1)
                                callAPIShop("1");
                            else
                                init();
                        }
                    });
        } catch (SecurityException e) {
            if (listData.size() < 1)
                callAPIShop("1");
            else
                init();
        }
    }

    //endregion

    //region map
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Unlike checkPermission, the blue dot is enabled only when both permissions are granted.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }
        mGoogleMap.setOnMarkerClickListener(this);
        mMapFragment.setListener(new CustomSupportMapFragment.OnTouchListener() {
            @Override
            public void onTouch() {
            }
        });

        // The client is built only after the map is ready, and its connection callbacks do
        // nothing.
        buildGoogleApiClient();
        mGoogleApiClient.connect();
        // The tab may have been shown before the map was ready.
        if (fragMentVisible) {
            checkPermission();
        }
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    //endregion

    private void drawMyMarker(ModelShop item, Bitmap icon) {
        // getX is the latitude and getY the longitude, matching the LatLng constructor order.
        LatLng location_marker = new LatLng(item.getLatlng().getX(), item.getLatlng().getY());
        Marker mMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(location_marker)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        Bitmap.createScaledBitmap(icon, 100, 100, false))));

        // The tag lets onMarkerClick find the shop again.
        mMarker.setTag(item);
    }

    private void drawMyMarker(ModelShop item, int iconId) {
        LatLng location_marker = new LatLng(item.getLatlng().getX(), item.getLatlng().getY());
        Marker mMarker = mGoogleMap.addMarker(new MarkerOptions().
                position(location_marker)
                .icon(BitmapDescriptorFactory.fromResource(iconId)));
        mMarker.setTag(item);
    }


    private void moveCamera(double latitude, double longtitude, boolean anim) {
        LatLng move_marker = new LatLng(latitude, longtitude);
        if (anim) {
            // Both paths use zoom level 14. The only difference is whether the move is animated.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(move_marker, 14));
        } else {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(move_marker, 14));
        }
    }

    protected void loadIcon(final ModelShop itemShop, String url) {
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A bitmap that arrives while the tab is hidden is drawn too, as the list
                        // is not loaded again.
                        drawMyMarker(itemShop, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // If loading fails, the default icon is drawn instead.
                        drawMyMarker(itemShop, R.drawable.ic_map_default);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Page "1" replaces the list; any other page appends to it. notloading stays false until the
     * request succeeds, fails to parse or returns an error.
     */
    private void callAPIShop(final String page) {
        if (mContext == null) return;
        notloading = false;
        // The URL is the shop endpoint followed by the location string from the application.
        String url = APIList.getGetShopsAll(getActivity()) +
                ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(true);

        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray arr = jsonObject.getJSONArray("data");
                    if (page.equalsIgnoreCase("1")) {
                        listData = new ArrayList<ModelShop>();
                    }
                    for (int i = 0; i < arr.length(); i++) {
                        ModelShop data = gson.fromJson(arr.get(i).toString(), ModelShop.class);
                        // The index is the list size before adding, e.g. the third shop gets 2,
                        // which is its pager position.
                        data.setIndexInList(listData.size());
                        listData.add(data);

                        // An empty marker URL draws the default icon at once, while other shops
                        // wait for Glide. Because of this, markers can appear in a different order
                        // from the list.
                        if (data.getBrand().getMarkerImageUrl().isEmpty()) {
                            drawMyMarker(data, R.drawable.ic_map_default);
                        } else {
                            loadIcon(data, data.getBrand().getMarkerImageUrl());
                        }
                    }
                    notloading = true;

                    // The adapter gets the new list object, and the pager callback reads the same
                    // listData field.
                    shopAdapter.setItemList(listData);
                    init();
                } catch (JSONException e) {
                    notloading = true;
                }
            }

            @Override
            public void onError(JSONObject jsonObject) {
                notloading = true;
            }
        });
    }

    @Override
    public void onItemCLick(ModelShop item) {
        // A closed shop only shows an info dialog and does not navigate.
        if (item.getClose_flag().equalsIgnoreCase("1")) { // Shop close
            DialogUtils.showAlertInfo(requireActivity(), 0, R.string.message_shop_is_close_cannot_order, false, R.string.btn_close, R.drawable.bg_btn_gray, true, null);
        } else {
            RestaurantMessage model = new RestaurantMessage(2
                    , item.getBrand_id(), null, ((BelroLioApplication) getActivity().getApplication()).getmLastLocation());
            model.setBrandName(item.getBrand().getName());
            model.setIdShop(item.getId());
            // A sticky post stays available, so ProductListFragment receives it when it registers
            // after being created.
            EventBus.getDefault().postSticky(new CustomEvent<RestaurantMessage>(model));
            showFragmentAddToBackStack(R.id.container_content, ProductListFragment.newInstance());
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getTag() != null && marker.getTag() instanceof ModelShop) {
            moveCamera(((ModelShop) marker.getTag()).getLatlng().getX(), ((ModelShop) marker.getTag()).getLatlng().getY(), true);
            viewPagerShop.setCurrentItem(((ModelShop) marker.getTag()).getIndexInList(), true);
        }
        // Returning false keeps the map's default marker behaviour as well as this custom
        // handling.
        return false;
    }

    public void setParent(HomeFragment parent) {
        this.parent = parent;
    }
}
