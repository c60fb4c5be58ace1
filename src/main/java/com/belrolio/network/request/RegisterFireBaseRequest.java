/*
 * Registers the device's push token with the backend by posting the device id, token, device type,
 * OS version and model. The request is sent only when a token is present and the user is logged
 * in. A successful response clears the shared-preferences flag that marks the token as still
 * needing registration.
 */
package com.belrolio.network.request;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.utils.Constants;
import com.belrolio.utils.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFireBaseRequest {
  public static final String TAG = "RegisterFireBaseRequest";

  private Context context;
  private Callback callback;
  private String newToken = "";

  public RegisterFireBaseRequest(Context context, Callback callback, String newToken) {
    this.context = context;
    this.callback = callback;
    this.newToken = newToken;
  }

  /**
   * Reads device details through the context argument, not the one given to the constructor.
   */
  public void run(final Context context) {
    if (newToken.isEmpty() || !APIList.isLogin(context)) {
      return;
    }
    JSONObject body = new JSONObject();
    try {
      String android_id = Settings.Secure.getString(
          context.getContentResolver(), Settings.Secure.ANDROID_ID);
      body.put("device_id", android_id);
      body.put("firebase_token", newToken);
      body.put("device_type", Constants.DEVICE_TYPE);
      body.put("os_version", Build.VERSION.RELEASE);
      body.put("device_name", Build.MODEL);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    APIClient.getInstance(context).makeJsonRequest(1,
        "https://api.app.example/v1/api/user/devices", body,
        false, false, false, new APIClientListener() {
          @Override
          public void onSuccess(JSONObject response) {
            // Pairs with FirebaseMessagingService.onNewToken, which sets this flag to true when a
            // new token arrives.
            SharedPrefUtils.setFirebaseRegister(context,false);
          }

          @Override
          public void onError(JSONObject response) {

          }
        });
  }

  public interface Callback {
    void onSuccess(JSONObject response);

    void onError(JSONObject response);
  }
}
