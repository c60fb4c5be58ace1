package com.belrolio.ui.payment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.CompleteMessage;
import com.belrolio.data.eventmessage.OrderDoneMessage;
import com.belrolio.data.model.ItemPayment;
import com.belrolio.data.model.User;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.belrolio.utils.StringUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Order-complete screen. It takes its CompleteMessage from a sticky EventBus event and shows the
 * receipt. For receive type 1 it lets the user report arrival at the store, after a location check
 * and a distance check.
 */
public class CompleteFragment extends BaseFragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    private static final String GET_ALERT = "https://api.order-service.example/v1/api/user/orders/push-notification/%s";
    private static final String GET_DISTANCE = "https://api.order-service.example/v1/api/user/orders/distance/%s";

    @BindView(R.id.txt_pay_in_store_notice)
    TextView txtPayInStoreNotice;

    @BindView(R.id.tv_alert_arrive_at_store)
    TextView txtAlertArriveAtStore;

    @BindView(R.id.btn_alert_arrive_at_store)
    Button btnAlertAtStore;

    @BindView(R.id.btn_complete)
    Button btnComplete;

    @BindView(R.id.tv_receipt_number_order)
    TextView tvReceiptNumberOrder;

    @BindView(R.id.tv_time_make_order)
    TextView tvTimeOrder;

    @BindView(R.id.image_brand)
    ImageView imageBrand;

    @BindView(R.id.txt_brand)
    TextView txtBrand;

    @BindView(R.id.txt_shop)
    TextView txtShop;

    @BindView(R.id.txt_total_pay)
    TextView txtTotalPay;

    private CompleteMessage message;
    private User mUser = null;

    private GoogleApiClient googleApiClient;
    private Location mylocation = null;

    public static CompleteFragment newInstance() {
        return new CompleteFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky CompleteMessage into message. initOnCreateView
        // dereferences message without a null check, so registration has to come before view
        // setup.
        EventBus.getDefault().register(this);
        // The sticky event is removed once taken, so a recreated page reads the saved copy.
        if (message == null && savedInstanceState != null) {
            message = gson.fromJson(savedInstanceState.getString("complete_message"), CompleteMessage.class);
        }
        ((NoMenuActivity)getActivity()).setCanClickLogo(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (message != null) {
            outState.putString("complete_message", gson.toJson(message));
        }
    }

    @Override
    protected void initOnCreateView() {
        // mUser is only dereferenced below when stored payment info is non-empty.
        mUser = gson.fromJson(SharedPrefUtils.getUser(getActivity()), User.class);
        // Stored payment info is rewritten with the current user's name and phone as the delivery
        // contact. It is left alone when nothing is stored.
        if( !SharedPrefUtils.getLocalInforPayment(mContext).isEmpty()) {
            ItemPayment itemPayment = gson.fromJson(
                    SharedPrefUtils.getLocalInforPayment(mContext), ItemPayment.class);

            itemPayment.setDeliveryName( mUser.getName());
            itemPayment.setDeliveryPhone(mUser.getTel());

            SharedPrefUtils.setLocalInforPayment(mContext, gson.toJson(itemPayment));
        }


        btnAlertAtStore.setOnClickListener(this);
        btnComplete.setOnClickListener(this);

        // Connecting starts now so the client may already be connected when the arrival button is
        // pressed. getMyLocation does nothing until it is connected.
        setUpGClient();
        ((NoMenuActivity)getActivity()).removeButtonBack();

        // payment method 3: pay in store
        if( message.getPaymentMethod() == 3) {
            txtPayInStoreNotice.setText(getString(R.string.txt_payment_in_store_notice));
        } else {
            txtPayInStoreNotice.setText("");
        }

        // The logo, brand name and shop name are set only when both shop and brand are present.
        // Otherwise those views keep their layout defaults.
        if( message.getShop() != null) {
            if( message.getShop().getBrand() != null) {
                Glide.with(mContext).load(message.getShop().getBrand().getLogoImageUrl())
                        .placeholder(R.drawable.no_image_placeholder_logo)
                        .into(imageBrand);

                txtBrand.setText(message.getShop().getBrand().getName());

                // Distance is appended only when positive. Zero or a negative value shows the bare
                // shop name.
                if( message.getShop().getDistance() > 0) {
                    txtShop.setText(message.getShop().getName() + " (" +
                            StringUtils.getValueKM(message.getShop().getDistance()) + ")" );
                } else {
                    txtShop.setText(message.getShop().getName());
                }
            }

        }

        tvReceiptNumberOrder.setText(String.format(getString(R.string.str_receipt_number_order), message.getReceiptNumber()));
        tvTimeOrder.setText(String.format(getString(R.string.str_time_customer_order), message.getTimeExpect()));
        txtTotalPay.setText(StringUtils.generateSpanTextByStyle(mContext,
                mContext.getResources().getString(R.string.txt_yen_unit), R.style.TextStyleNotoBold_24_nopadding,
                message.getTotalPay(),
                R.style.TextStyleNotoBold_24_nopadding, " " + mContext.getResources().getString(R.string.txt_tax_include), R.style.TextStyleNotoBold_12_nopadding), TextView.BufferType.SPANNABLE);

        // The arrival alert is offered only for receive type 1.
        if( message.getReceive_type() == 1) {
            txtAlertArriveAtStore.setVisibility(View.VISIBLE);
            btnAlertAtStore.setVisibility(View.VISIBLE);
        } else {
            txtAlertArriveAtStore.setVisibility(View.GONE);
            btnAlertAtStore.setVisibility(View.GONE);
        }

        // Set while this screen is showing. complete() clears it when leaving through completion.
        SharedPrefUtils.setBackFromComplete(mContext, true);


    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_complete;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate has already registered, and EventBus throws if the same subscriber registers
        // twice. The guard makes this only re-register after onStop.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NoMenuActivity)mContext).hideTitleBar(true);
        ((NoMenuActivity)mContext).settvTitle(0);
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<CompleteMessage> event) {
        // Only the first delivered message is kept. Removing the sticky event stops it being
        // redelivered when onStart registers again.
        if( message == null) {
            message = event.objectItem;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_alert_arrive_at_store:
                checkPermissions();
                break;
            case R.id.btn_complete:
                complete();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the arrival notification for this order with the current lat/lng appended, then
     * finishes through complete() on success. Errors are ignored and the screen stays open.
     */
    private void callAPIZipCode() {
        if (mContext == null) {
            return;
        }

        String url = GET_ALERT;
        url = String.format(url, message.getOrderId());

        // This is appended after format, so the order id fills %s before the location part is
        // added.
        url += ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(true);
        APIClient.getInstance(mContext).makeJsonRequest(1, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject result) {
                complete();
            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }

    /**
     * Asks the server for the distance for this order. A parse failure or request error shows no
     * dialog.
     */
    private void callAPIDistance() {
        if (mContext == null) {
            return;
        }

        String url = GET_DISTANCE;
        url = String.format(url, message.getOrderId());

        url += ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(true);
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONObject jsonObjData = result.getJSONObject("data");
                    Double distance = Double.valueOf(jsonObjData.getDouble("distance"));

                    // Exactly 500 counts as arrived. Example: 499.9 shows the confirm dialog,
                    // while 500.1 shows the not-arrived notice.
                    if(distance > 500) {
                        DialogUtils.showAlertInfo(mContext, 0, R.string.message_not_arrive_at_store, false, null);
                    } else {
                        DialogUtils.showAlertConfirm(mContext, 0, R.string.message_arrive_at_store, new MDialog.OnClickListener() {
                            @Override
                            public void onClickOK() {
                                callAPIZipCode();
                            }
                        });
                    }

                } catch (Exception ex) {
                }
            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }

    /**
     * Posted sticky so a subscriber that registers after this activity finishes still receives the
     * order id.
     */
    private void complete() {
        SharedPrefUtils.setBackFromComplete(mContext, false);

        OrderDoneMessage orderDoneMessage = new OrderDoneMessage(true);
        orderDoneMessage.setOrderId(message.getOrderId());
        EventBus.getDefault().postSticky(new CustomEvent<OrderDoneMessage>(orderDoneMessage));
        getActivity().finish();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    private void setUpGClient() {
        // This is an auto-managed client with id 0. Play services rejects a second auto-managed
        // client with the same id in one activity, so this must run only once per activity.
        googleApiClient = new GoogleApiClient.Builder(getActivity()).enableAutoManage(getActivity(), 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

    }

    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Requests fine location with code 802 when it is missing. Otherwise it goes straight to
     * getMyLocation.
     */
    public void checkPermissions() {

        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(getActivity(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {

            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 802);
        } else {
            getMyLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode and the result arrays are ignored. The current permission state is re-read,
        // so the flow continues only if fine location is now granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
            getMyLocation();
    }

    /**
     * Needs a connected client and fine location, and does nothing otherwise. It checks the
     * settings for high-accuracy updates every 3000 ms. On success it stores the last location in
     * the application and calls callAPIDistance. If a settings change is needed, it shows the
     * system dialog with code 801.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // This read is overwritten in the SUCCESS branch before it is used.
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    // The resolution dialog is shown without a "never" option.
                    builder.setAlwaysShow(true);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(result1 -> {
                        final Status status = result1.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                // Permission is re-checked because this callback runs later than
                                // the outer check.
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    // getLastLocation can return null, and that value is stored
                                    // unchanged.
                                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                    ((BelroLioApplication) getActivity().getApplication()).setmLastLocation(mylocation);
                                    callAPIDistance();
                                }
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied. But could be
                                // fixed by showing the user a dialog.
                                try {
                                    // Show the dialog by calling startResolutionForResult(),
                                    // and check the result in onActivityResult().
                                    status.startResolutionForResult(getActivity(), 801);
                                } catch (IntentSender.SendIntentException e) {

                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                // Location settings are not satisfied. However, we have no way
                                // to fix the settings so we won't show the dialog.
                                break;
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed settings dialog retries. Cancelling stops the arrival flow.
        if (requestCode == 801 && resultCode == Activity.RESULT_OK) {
            getMyLocation();
        }
    }

}
