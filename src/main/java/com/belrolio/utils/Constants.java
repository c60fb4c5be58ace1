package com.belrolio.utils;

public class Constants {

    // Tag of every request that APIClient sends through AndroidNetworking.
    public static final String TAG_API = "API";

    // device_type sent with the FCM token to POST devices.
    public static final String DEVICE_TYPE = "android";
}
