package com.belrolio.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dev.mymaterialwheelview.view.WheelView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.SignUpMessage;
import com.belrolio.data.model.ModelArea;
import com.belrolio.data.model.ModelPref;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.base.FragmentFactory;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.MyWheelview;
import com.belrolio.ui.custom.PartClickableTextView;
import com.belrolio.ui.custom.ScrollableGridView;
import com.belrolio.ui.login.method.ILoginCallback;
import com.belrolio.utility.view.OnClickDialogButton;
import com.belrolio.utility.view.OnClickItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third sign-up step. It picks a prefecture, optionally preselected from the device location by
 * reverse geocoding, then an area and city, and hands the choice on as a sticky SignUpMessage.
 */
public class SignUpStep3 extends BaseLoginFragment implements ILoginCallback,
    OnClickDialogButton,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    public static final String TEXT_CLICK_LOGIN         = "ログイン";

    @BindView(R.id.ll_city_main)        LinearLayout                    llMain;
    @BindView(R.id.tv_open_login)       PartClickableTextView           tvLogin;
    @BindView(R.id.ll_pref)             RelativeLayout                 llPref;
    @BindView(R.id.tv_pref_name)        TextView                        tvPrefName;

    private SignUpMessage                   message;

    private Location                        mylocation                  = null;
    private GoogleApiClient                 googleApiClient;
    /**
     * Position in dataPref and dataPrefName, not a prefecture ID. Position 0 is the placeholder
     * entry with id -1, so server element i sits at position i + 1 in both lists.
     */
    private int                             indexPref                   = 0;
    private ArrayList<ModelPref>            dataPref                    = new ArrayList<>();
    private ArrayList<String>               dataPrefName                = new ArrayList<>();
    private ArrayList<ModelArea>            dataArea                    = new ArrayList<>();

    public static SignUpStep3 newInstance() {
        return new SignUpStep3();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The sticky event is removed once taken, so a recreated page reads the saved copy.
        if (message == null && savedInstanceState != null) {
            message = gson.fromJson(savedInstanceState.getString("sign_up_message"), SignUpMessage.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (message != null) {
            outState.putString("sign_up_message", gson.toJson(message));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate already registered for the first start. Later starts follow an onStop
        // unregister, and EventBus throws if an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<SignUpMessage> event) {
        // Only the first message is kept. Removing the sticky event stops it being delivered again
        // when onStart registers once more.
        if (message != null || event == null) return;
        message = event.objectItem;
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Override
    protected void initOnCreateView() {
        super.initOnCreateView();
        ((NoMenuActivity) getActivity()).setCanClickLogo(false);
        hiddenKeyBoard();
        setUpGClient();
        tvLogin.makeLinks(new Pair<>(TEXT_CLICK_LOGIN, (View.OnClickListener) view -> FragmentFactory.showPage(mContext, 1)));
        tvLogin.setLinkTextColor(Color.RED);
    }

    /**
     * Requires dataPref to be non-empty and indexPref to be a valid position in it.
     */
    private void initViewPref() {
        tvPrefName.setText(dataPref.get(indexPref).getName());
    }

    private void initViewArea() {
        // The container stays invisible unless at least one area row is added, so an empty area
        // list shows nothing.
        llMain.removeAllViews();
        llMain.setVisibility(View.INVISIBLE);
        for (int area = 0; area < dataArea.size(); area++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_area, null, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView tvArea = view.findViewById(R.id.tv_name_area);
            ScrollableGridView gridView = view.findViewById(R.id.grid_view);
            tvArea.setText(dataArea.get(area).getName());
            CityAdapter adapter = new CityAdapter(mContext, dataArea.get(area).getCity());
            adapter.setOnClickItem(onClickItemList);
            gridView.setAdapter(adapter);
            llMain.addView(view);
            llMain.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_pref)
    public void onClickPref() {
        // An empty name list means prefectures have not loaded yet. Tapping restarts the
        // permission and location path, which ends in loading the list.
        if (dataPrefName.size() > 0) {
            MyWheelview dialog = new MyWheelview(mContext, this, dataPrefName, WheelView.MY_TEXT_ALIGN_CENTER, indexPref);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            checkPermissions();
        }
    }

    @OnClick(R.id.btn_city_submit)
    public void signUp() {
        // The submit button passes 0 for both area and city. Tapping a city passes the adapter's
        // item and position instead.
        goNextPage(0, 0);
    }

    private OnClickItem<Integer> onClickItemList = new OnClickItem<Integer>() {
        @Override
        public void onClickItem(Integer objectItem, int positionItem) {
            goNextPage(objectItem, positionItem);
        }
    };

    /**
     * Requires message to have arrived through the sticky event. prefID stores the id of the
     * prefecture at position indexPref (0 while the placeholder is chosen). Posting sticky lets the next page receive it even if it
     * registers after this post.
     */
    private void goNextPage(int areaID, int cityID) {
        message.setAreaID(areaID);
        message.setCityID(cityID);
        message.setPrefID(indexPref > 0 ? dataPref.get(indexPref).getId() : 0);
        EventBus.getDefault().postSticky(new CustomEvent<SignUpMessage>(message));
        FragmentFactory.showPage(mContext, 2);
    }

    /**
     * 位置情報から都道府県取得
     *
     * @param lastLocation 現在地
     */
    private void getPref(Location lastLocation) {
        // Every path ends in callAPIPref. When there is no location, no address, or the geocoder
        // fails, "" is passed, so the list still loads but nothing is preselected.
        if (lastLocation != null) {
            // With the Japanese locale, getAdminArea returns prefecture names that can match the
            // names from the API.
            final Geocoder geocoder = new Geocoder(getActivity(), Locale.JAPANESE);
            try {
                List<Address> listAddress = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                if (listAddress != null && listAddress.size() > 0) {
                    callAPIPref(listAddress.get(0).getAdminArea());
                } else {
                    callAPIPref("");
                }
            } catch (IOException e) {
                callAPIPref("");
            }
        } else {
            callAPIPref("");
        }
    }

    /**
     * API都道府県一覧取得
     */
    private void callAPIPref(final String pref) {
        // The fragment may already be detached when this is reached.
        if (mContext == null) return;
        APIClient.getInstance(mContext).makeJsonRequest(0, "https://api.app.example/v1/api/user/pref", null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {

                    JSONArray data = response.getJSONArray("data");
                    // Placeholder inserted first. This is what shifts server positions up by one
                    // in both lists.
                    ModelPref pref1 = new ModelPref();
                    pref1.setId(-1);
                    pref1.setName(getString(R.string.txt_requite_select_value));
                    dataPref.clear();
                    dataPrefName.clear();
                    dataPref.add(pref1);
                    dataPrefName.add(pref1.getName());
                    for (int i = 0; i < data.length(); i++) {
                        ModelPref pref2 = gson.fromJson(data.get(i).toString(), ModelPref.class);
                        dataPref.add(pref2);
                        dataPrefName.add(pref2.getName());
                        // A match is an equal name ignoring case, or an API name containing the
                        // geocoded name. The last match wins. For example, a match at data element
                        // 12 gives indexPref 13. With an empty pref, indexPref keeps its earlier
                        // value.
                        if (pref != null && !pref.isEmpty() && (pref2.getName().equalsIgnoreCase(pref) || pref2.getName().contains(pref))) {
                            indexPref = i + 1;
                        }
                    }
                    initViewPref();
                    // This also loads areas. With the placeholder (id -1) selected, the area list
                    // is only cleared.
                    getArea(indexPref);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject response) {

            }
        });
    }

    /**
     * APIエリア取得
     *
     * @param pref 都道府県ID
     */
    private void callAPIArea(int pref) {
        if (mContext == null) return;
        // The placeholder id -1 and any non-positive ID clear the areas without a request.
        if (pref <= 0) {
            dataArea.clear();
            initViewArea();
            return;
        }
        // For example, pref 13 gives ".../areaByPref/13".
        String url = String.format("https://api.app.example/v1/api/user/areaByPref/%s", "" + pref);
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray data = response.getJSONArray("data");
                    dataArea.clear();
                    for (int i = 0; i < data.length(); i++) {
                        ModelArea area = gson.fromJson(data.get(i).toString(), ModelArea.class);
                        area.updateCity();
                        dataArea.add(area);
                    }
                    initViewArea();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject response) {

            }
        });
    }

    @Override
    public void onClickOk(int indexSelect, Object objectReturn) {
        // The wheel was built from dataPrefName, so its position also indexes dataPref.
        getArea(indexSelect);
    }

    private void getArea(int indexSelect) {
        // tvPrefName is null after the views are unbound, so a late callback stops here.
        if (tvPrefName == null) return;
        indexPref = indexSelect;
        tvPrefName.setText(dataPrefName.get(indexSelect));
        callAPIArea(dataPref.get(indexSelect).getId());
    }

    @Override
    public void onClickCancel(Object objectReturn) {

    }

    /************************************************** GPS **************************************************/

    private void setUpGClient() {
        // Auto-manage connects and disconnects the client with the activity lifecycle and sends
        // unresolved failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    @Override
    public void onDestroyView() {
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }
        super.onDestroyView();
    }

    public void onConnectionSuspended(int i) {

    }

    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Location lookup starts only once connected, because getMyLocation does nothing on a
        // client that is not connected.
        checkPermissions();
    }

    public void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(getActivity(),
                        listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        802);
            }
        } else {
            getMyLocation();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This re-checks the live permission rather than grantResults. When denied, the list loads
        // without preselection.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getMyLocation();
        } else {
            callAPIPref("");
        }
    }

    //get gps location
    @SuppressWarnings({"MissingPermission"})
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi
                            .getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    // This request only builds the settings check. No location updates are
                    // requested here.
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    // Shows the enable-location dialog without a "never" choice.
                    builder.setAlwaysShow(true);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(result1 -> {
                        final Status status = result1.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                // All location settings are satisfied. The client can
                                // initialize location requests here.
                                if (ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.ACCESS_FINE_LOCATION)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    // The location is read again after the settings check and
                                    // shared through the application object.
                                    mylocation = LocationServices.FusedLocationApi
                                            .getLastLocation(googleApiClient);
                                    ((BelroLioApplication)getActivity().getApplication()).setmLastLocation(mylocation);
                                    // The prefecture list loads only once. Later passes just
                                    // refresh the label.
                                    if (dataPref.size() == 0) {
                                        getPref(mylocation);
                                    } else {
                                        initViewPref();
                                    }
                                }
                                break;
                            // Request code 801 must match the case in onActivityResult. Other
                            // status codes fall back to the earlier location read.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied. But could be
                                // fixed by showing the user a dialog.
                                try {
                                    // Show the dialog by calling startResolutionForResult(),
                                    // and check the result in onActivityResult().
                                    status.startResolutionForResult(getActivity(), 801);
                                } catch (IntentSender.SendIntentException e) {
                                    // Ignore the error.
                                }
                                break;
                            default:
                                if (dataPref.size() == 0) {
                                    getPref(mylocation);
                                } else {
                                    initViewPref();
                                }
                                break;
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case 801:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Settings are now enabled, so the whole lookup runs again.
                        getMyLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        // Falls back to the earlier location read, which may be null. getPref then
                        // loads the list without preselection.
                        if (dataPref.size() == 0) {
                            getPref(mylocation);
                        } else {
                            initViewPref();
                        }
                        break;
                    default:
                        break;
                }
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_sign_up_step3;
    }

    @Override
    protected int getTheme() {
        return R.style.AppTheme_NoActionBar;
    }


    @Override
    public int getTitle() {
        return R.string.txt_signup_title;
    }


}
