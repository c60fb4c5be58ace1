/*
 * Holds process-wide state shared across screens, reached through getInstance, which returns null
 * until onCreate has stored this instance. onCreate builds the Gson used by initUser to restore
 * the saved user, starts the Facebook SDK and app-event logging, asks Google Play services to
 * update the security provider and creates the fused location client. One Volley request queue is
 * built on first use, and addToRequestQueue tags each request it adds before queuing it. The
 * remaining fields are flags and last-known values (location, error, banner reload, product
 * message) that callers set and read through the getters and setters.
 */
package com.belrolio;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.belrolio.data.eventmessage.ProductListMessage;
import com.belrolio.data.model.ErrorResponse;
import com.belrolio.data.model.User;
import com.belrolio.utils.Logger;
import com.belrolio.utils.SharedPrefUtils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BelroLioApplication extends Application {
    public static final String TAG = "BelroLioApplication";
    /**
     * Assigned in onCreate; Android creates the Application before any activity or service starts,
     * so calls to getInstance from those components see it set.
     */
    private static BelroLioApplication mInstance;
    private User mUser;
    private Gson gson;
    private GsonBuilder builder;
    private FusedLocationProviderClient mFusedLocation;
    private Location mLastLocation;
    private boolean isCheckedPermission = false;

    private RequestQueue mRequestQueue;

    /**
     * Starts true; only the setter changes it.
     */
    private boolean canCheckGPS = true;

    private ErrorResponse modelError = null;

    private boolean reloadBanner = false;

    private ProductListMessage messageProduct = null;

    public static synchronized BelroLioApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        builder = new GsonBuilder();
        gson = builder.create();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Runs during startup so later HTTPS connections can use the updated provider; a failure
        // here only logs or notifies and never stops startup.
        securityProviderUpdate(getApplicationContext());
        mFusedLocation = LocationServices.getFusedLocationProviderClient(this);
    }

    /**
     * installIfNeeded works synchronously. A repairable error shows the system notification that
     * lets the user update Play services; a not-available error is caught and ignored, and the app
     * continues without the update.
     */
    private void securityProviderUpdate(Context context) {
        try {
            // Update security provider if needed
            Logger.d(TAG, "update security provider.");
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException e) {
            Logger.d(TAG, "need to update Google Play services. " + e.getMessage());
            GoogleApiAvailability.getInstance().showErrorNotification(context, e.getConnectionStatusCode());
        } catch (GooglePlayServicesNotAvailableException e) {
        }
    }

    /**
     * The queue is built on the first call with the application context, so it is not tied to any
     * activity; later calls return the same queue.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * A null or empty tag falls back to TAG, so addToRequestQueue(req, "") and
     * addToRequestQueue(req) tag the same way, and cancelAll(TAG) on the queue reaches both.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public User getmUser() {
        return mUser;
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

    /**
     * Parses the user JSON string kept by SharedPrefUtils; a null or empty stored string makes
     * fromJson give null, so the method returns false and mUser is reset to null.
     */
    public boolean initUser() {
        this.mUser = gson.fromJson(SharedPrefUtils.getUser(this), User.class);
        return (this.mUser != null);
    }

    public FusedLocationProviderClient getmFusedLocation() {
        return mFusedLocation;
    }

    public void setmFusedLocation(FusedLocationProviderClient mFusedLocation) {
        this.mFusedLocation = mFusedLocation;
    }

    public Location getmLastLocation() {
        return mLastLocation;
    }

    public void setmLastLocation(Location mLastLocation) {
        this.mLastLocation = mLastLocation;
    }

    public boolean isCheckedPermission() {
        return isCheckedPermission;
    }

    public void setCheckedPermission(boolean checkedPermission) {
        isCheckedPermission = checkedPermission;
    }

    /**
     * Builds a query-string fragment: isGet true gives the first parameter with "?", false appends
     * with "&". For latitude 10.5 and longitude 106.7 with isGet true the result is
     * "?latlng=10.5;106.7". With no known location it returns "", so callers can append it without
     * a check.
     */
    public String getStringlatlng(boolean isGet) {
        if (mLastLocation != null) {
            if (isGet) {
                return "?latlng=" + mLastLocation.getLatitude() + ";" + mLastLocation.getLongitude();
            } else {
                return "&latlng=" + mLastLocation.getLatitude() + ";" + mLastLocation.getLongitude();
            }
        } else {
            return "";
        }
    }

    public boolean isCanCheckGPS() {
        return canCheckGPS;
    }

    public void setCanCheckGPS(boolean canCheckGPS) {
        this.canCheckGPS = canCheckGPS;
    }

    public ErrorResponse getModelError() {
        return modelError;
    }

    public void setModelError(ErrorResponse modelError) {
        this.modelError = modelError;
    }

    public boolean isReloadBanner() {
        return reloadBanner;
    }

    public void setReloadBanner(boolean reloadBanner) {
        this.reloadBanner = reloadBanner;
    }

    public ProductListMessage getMessageProduct() {
        return messageProduct;
    }

    public void setMessageProduct(ProductListMessage messageProduct) {
        this.messageProduct = messageProduct;
    }
}
