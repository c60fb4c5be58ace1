/*
 * Sends HTTP requests for the app in two forms and reports results to caller-supplied listeners.
 * JSON bodies go through AndroidNetworking on a fresh OkHttp client with an x-auth-token header,
 * and form-encoded bodies go through the application's Volley queue. Three flags on each call
 * choose whether a spinner is shown, whether failures raise an alert, and whether the listener's
 * onError waits for the user to press OK. On either path, HTTP 401, 402 or 403 clears the stored
 * user and token and offers a session-expired dialog that restarts at the initial activity.
 * getInstance rebinds the one shared instance to the latest context, and all dialogs and callbacks
 * use that context.
 */
package com.belrolio.network.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.network.listener.APIClientGMOListener;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.common.InitialAcitivity;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utils.Constants;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.Logger;
import com.belrolio.utils.NetworkUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class APIClient {
    public static final String TAG = "APIClient";
    protected Gson gson;
    /**
     * Holds the context from the most recent getInstance call. A response that arrives after
     * another getInstance call therefore shows its dialogs on the newer context.
     */
    private Context mContext;
    private static APIClient mInstance;
    private GsonBuilder builder;
    /**
     * One progress dialog is shared by all requests. showDialog reuses it while it is still
     * showing, so overlapping requests get a single spinner.
     */
    private ProgressDialog mDialog;

    private APIClient() {

    }

    /**
     * The instance is created lazily once, but init runs on every call, replacing the context and
     * rebuilding Gson each time.
     */
    public static APIClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new APIClient();
        }
        return mInstance.init(context);
    }

    private APIClient init(Context context) {
        this.mContext = context;
        builder = new GsonBuilder();
        gson = builder.create();
        return this;
    }

    /**
     * mContext must be an Activity here because the cast is unchecked. A finishing activity gets
     * no spinner and no timeout timer.
     */
    private void showDialog() {
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The spinner is built only when this app's task is on top, as judged by
                // isActivityRunning.
                if (isActivityRunning()) {
                    if (mDialog != null && mDialog.isShowing()) {
                        return;
                    } else {
                        mDialog = new ProgressDialog(mContext);
                        mDialog.setCancelable(false);
                        mDialog.setIndeterminate(false);
                        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        // A transparent window background leaves only the custom progress_bar
                        // layout visible.
                        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        mDialog.show();
                        // This runs after show() because the dialog installs its own layout when
                        // it is first shown, which would overwrite an earlier setContentView.
                        mDialog.setContentView(R.layout.progress_bar);
                    }
                }

            }
        });
        // Safety net: close the progress dialog after 20 seconds in any case
        Handler handler = new Handler();
        // The timer is not tied to this dialog. After 20000 ms it dismisses whatever mDialog holds
        // at that moment, which may be the spinner of a later request. new Handler() binds to the
        // calling thread's Looper, so this must be called on a thread that has one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, (long) (20000));
    }

    /**
     * Does nothing for non-Activity or finishing contexts. The dismiss itself is posted to the UI
     * thread, and any exception is swallowed.
     */
    private void dismissDialog() {
        try {
            if (mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mDialog is not cleared after dismiss, so the next showDialog relies on
                        // isShowing() to decide whether to create a new dialog.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends a JSON request and routes the outcome to onSuccessRequest or onErrorRequest. Each of
     * those dismisses the spinner when showDialog is set and then applies the
     * showConfirm/showAlert rules.
     */
    public void makeJsonRequest(int method, String url, JSONObject json,
                                boolean showDialog, boolean showAlert,
                                boolean showConfirm, APIClientListener apiClientListener) {
        // The offline check runs only when showAlert is set. The listener then gets an empty
        // JSONObject and no alert is shown, which differs from the form path.
        if (showAlert && !NetworkUtils.isNetworkAvailable(mContext)) {
                    apiClientListener.onError(new JSONObject());
            return;
        }

        if (showDialog) {
            showDialog();
        }
        // A new OkHttpClient is built per call, with 10-second connect, read and write timeouts.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Logger.e(TAG, "[REQUEST: URL " + url + "] \n" + json);

        // Only PUT, POST and GET are handled. Any other method sends nothing and never calls the
        // listener, and a spinner stays up until the 20-second timer closes it.
        if (method == Request.Method.PUT) {
            AndroidNetworking.put(url)
                    .addJSONObjectBody(json)
                    .setTag(Constants.TAG_API)
                    .addHeaders("x-auth-token",   SharedPrefUtils.getTokenLogin(mContext))
                    .setPriority(Priority.MEDIUM)
                    .setOkHttpClient(client)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Logger.e(TAG, "[onResponse: URL " + url + "] \n " + response);
                            onSuccessRequest(showDialog, showAlert, showConfirm, response, apiClientListener);
                        }

                        @Override
                        public void onError(ANError error) {
                            Logger.e(TAG, "[onError: URL " + url + "]");
                            onErrorRequest(showDialog, showAlert, showConfirm, error, apiClientListener);
                        }
                    });
        } else if (method == Request.Method.POST) {
            AndroidNetworking.post(url)
                    .addJSONObjectBody(json)
                    .setTag(Constants.TAG_API)
                    .addHeaders("x-auth-token",  SharedPrefUtils.getTokenLogin(mContext))
                    .setPriority(Priority.MEDIUM)
                    .setOkHttpClient(client)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Logger.e(TAG, "[onResponse: URL " + url + "] \n " + response);
                            onSuccessRequest(showDialog, showAlert, showConfirm, response, apiClientListener);
                        }

                        @Override
                        public void onError(ANError error) {
                            Logger.e(TAG, "[onError: URL " + url + "]");
                            onErrorRequest(showDialog, showAlert, showConfirm, error, apiClientListener);
                        }
                    });
        } else if (method == Request.Method.GET) {
            // GET carries no body, so json is only logged for this method.
            AndroidNetworking.get(url)
                    .setTag(Constants.TAG_API)
                    .addHeaders("x-auth-token",     SharedPrefUtils.getTokenLogin(mContext))
                    .setPriority(Priority.MEDIUM)
                    .setOkHttpClient(client)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Logger.e(TAG, "[onResponse: URL " + url + "] \n " + response);
                            onSuccessRequest(showDialog, showAlert, showConfirm, response, apiClientListener);
                        }

                        @Override
                        public void onError(ANError error) {
                            Logger.e(TAG, "[onError: URL " + url + "]");
                            onErrorRequest(showDialog, showAlert, showConfirm, error, apiClientListener);
                        }
                    });
        }
    }

    /**
     * The boolean "status" field decides between success and failure. Example:
     * {"status":false,"message":"Busy"} with showAlert set calls onError with that object and then
     * shows "Busy".
     */
    private void onSuccessRequest(boolean showDialog, final boolean showAlert, final boolean showConfirm, final JSONObject jsonObj, final APIClientListener callBack) {
        if (showDialog)
            dismissDialog();


        try {
            // A missing or non-boolean "status" throws JSONException and goes to the catch branch
            // below.
            if (jsonObj.getBoolean("status")) {
                callBack.onSuccess(jsonObj);
            } else {
                // If "message" is absent on a false status, this throws as well, so the user sees
                // the common error text instead.
                final String message = jsonObj.getString("message").toString();
                // showConfirm outranks showAlert. With showConfirm, onError runs only after the
                // user taps OK, so the listener may never be called if the dialog goes away
                // without that tap.
                if (showConfirm) {
                    DialogUtils.showAlertInfo(mContext, "", message,new MDialog.OnClickListener() {
                        @Override
                        public void onClickOK() {
                            callBack.onError(jsonObj);
                        }
                    });

                } else if (showAlert) {
                    callBack.onError(jsonObj);
                    DialogUtils.showAlertInfo(mContext, "", message, null);
                } else {
                    callBack.onError(jsonObj);
                }

            }
        } catch (JSONException e) {
            // The same three-way choice applies here, but with the generic error string. The
            // listener still receives the raw response object.
            e.printStackTrace();
            if (showConfirm) {


                DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_common_error),new MDialog.OnClickListener() {
                    @Override
                    public void onClickOK() {
                        callBack.onError(jsonObj);
                    }
                });
            } else if (showAlert) {
                callBack.onError(jsonObj);
                DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_common_error), null);
            } else {
                callBack.onError(jsonObj);
            }
        }
    }

    /**
     * Handles transport and HTTP failures from the JSON path. Session-expiry codes are checked
     * first, then the error body decides what message the user sees.
     */
    private void onErrorRequest(boolean showDialog, final boolean showAlert, final boolean showConfirm, ANError anError, final APIClientListener callBack) {
        if (showDialog) {
            dismissDialog();
        }

        String errorBody = anError.getErrorBody();
        Logger.e(TAG, errorBody + "");

        int errCode = anError.getErrorCode();
        // 401, 402 and 403 are all treated as an expired session. The flags are ignored, and the
        // session dialog is always shown.
        if (errCode == 401 || errCode == 402 || errCode == 403) {
            ((BelroLioApplication) mContext.getApplicationContext()).setmUser(null);

            // Clearing the token and the stored user forces a fresh login, because later requests
            // send an empty x-auth-token.
            SharedPrefUtils.setTokenLogin(mContext, "");
            SharedPrefUtils.setUSer(mContext, "");
            DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_login_session_expired), true,

                    new MDialog.OnClickListener() {
                        @Override
                        public void onClickOK() {
                            if (mContext instanceof Activity) {
                                sendBroadcastFinishAllActivity(mContext);
                            }
                        }
                    });
            // The listener is told immediately with null and does not wait for the session dialog
            // to be acknowledged.
            callBack.onError(null);
            return;
        }


        // With no body, the library's error detail becomes the message. The listener receives null
        // instead of a JSON object.
        if (errorBody == null || errorBody.isEmpty()) {
            final String error = anError.getErrorDetail();
            if (showConfirm) {
                DialogUtils.showAlertInfo(mContext, "", error, new MDialog.OnClickListener() {
                    @Override
                    public void onClickOK() {
                        callBack.onError(null);
                    }
                });
            } else if (showAlert) {
                callBack.onError(null);
                DialogUtils.showAlertInfo(mContext, "", error, null);
            } else {

                callBack.onError(null);
            }
        } else {
            try {
                // A body that is not JSON, or one without "message", lands in the catch branch.
                // With showAlert set, "message" is read before onError, so a missing field means
                // the listener gets null from the catch instead of the parsed json. Without either
                // flag, "message" is never read.
                final JSONObject json = new JSONObject(errorBody);
                if (showConfirm) {
                    DialogUtils.showAlertInfo(mContext, "", json.getString("message"),new MDialog.OnClickListener() {
                        @Override
                        public void onClickOK() {
                            callBack.onError(json);
                        }
                    });
                } else if (showAlert) {
                    final String message = json.getString("message");
                    callBack.onError(json);
                    DialogUtils.showAlertInfo(mContext, "", message, null);
                } else {
                    callBack.onError(json);
                }


            } catch (JSONException e) {
                e.printStackTrace();
                if (showConfirm) {
                    DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_common_error),new MDialog.OnClickListener() {
                        @Override
                        public void onClickOK() {
                            callBack.onError(null);
                        }
                    });
                } else if (showAlert) {
                    callBack.onError(null);
                    DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_common_error), null);
                } else {

                    callBack.onError(null);
                }
            }

        }
    }

    /**
     * Builds a Volley StringRequest whose body comes from params. Volley encodes that map as form
     * fields for methods that carry a body. Only Content-Type is added as a header, so no auth
     * token is sent on this path.
     */
    private void jsonRequestGMO(int method, String url, final Map<String, String> params, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String tag) {

        StringRequest request = new StringRequest(method, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");

                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // Each attempt may take 20000 ms before timing out, with Volley's default retry count and
        // backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(2000 * 10, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag is handed to the application's queue so that requests can be grouped, for
        // example for cancellation.
        BelroLioApplication.getInstance().addToRequestQueue(request, tag);
    }


    /**
     * Sends a form-encoded request and passes a plain string to the listener. On success that is
     * the raw body, and on error it is a message or a status code.
     */
    public void makeRequestWithCallBackGMO(int method, final String url,
                                           final Map<String, String> params,
                                           final boolean showDialog,
                                           final boolean showAlert,
                                           final boolean showConfirm,
                                           final APIClientGMOListener apiListener) {


        Logger.e(TAG, "[REQUEST: URL " + url + "] \n" + params);

        // When offline, the listener receives the localized network message and the same text is
        // alerted at once, even if showConfirm is set.
        if (showAlert && !NetworkUtils.isNetworkAvailable(mContext)) {
            apiListener.onError(mContext.getString(R.string.message_error_network));
            DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_error_network), null);
            return;
        }

        if (showDialog) {
            showDialog();
        }

        // Every request from this path uses the class TAG, so they all share one queue tag.
        final String finalTag = TAG;
        jsonRequestGMO(method, url, params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "[RESPONSE: URL " + url + "] \n " + response);

                if (showDialog)
                    dismissDialog();

                // A null body takes the flag-driven generic-error branch, and the listener gets an
                // empty string.
                if (response != null) {
                    // A body starting with "ErrCode" counts as a failure even though HTTP
                    // succeeded. It goes to onError as-is, with no alert whatever the flags are.
                    if (response.toString().startsWith("ErrCode")) {
                        apiListener.onError(response.toString());
                    } else {
                        apiListener.onSuccess(response);
                    }
                } else {
                    if (showConfirm) {

                        DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_common_error),new MDialog.OnClickListener() {
                            @Override
                            public void onClickOK() {
                                apiListener.onError("");
                            }
                        });
                    } else if (showAlert) {
                        apiListener.onError("");

                        DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_common_error), null);
                    } else {
                        apiListener.onError("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showDialog)
                    dismissDialog();

                if (error != null) {
                    Logger.e(TAG, "[ERROR] " + url + " " + error);
                }
                // networkResponse is null for failures without an HTTP reply, such as timeouts or
                // no connection. Those skip the session check.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && (networkResponse.statusCode == 401 || networkResponse.statusCode == 402 || networkResponse.statusCode == 403)) {
                    ((BelroLioApplication) mContext.getApplicationContext()).setmUser(null);

                    SharedPrefUtils.setTokenLogin(mContext, "");
                    SharedPrefUtils.setUSer(mContext, "");

                    DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.message_login_session_expired), true,

                            new MDialog.OnClickListener() {
                                @Override
                                public void onClickOK() {
                                    if (mContext instanceof Activity) {
                                        sendBroadcastFinishAllActivity(mContext);
                                    }
                                }
                            });
                    // The listener receives the status code as text, for example "401".
                    apiListener.onError(networkResponse.statusCode + "");
                    return;
                }


                // The default is Volley's own message, which may be null. A NoConnectionError
                // always becomes the fixed string "NoConnectionError".
                String errMessage = error.getMessage();
                if (error instanceof NoConnectionError) {
                    errMessage = "NoConnectionError";
                } else if (networkResponse != null && networkResponse.data != null) {

                    try {
                        // The body bytes are decoded with the platform default charset before
                        // being parsed as JSON.
                        String jsonError = new String(error.networkResponse.data);
                        JSONObject json = new JSONObject(jsonError);
                        // "message" wins over "error_description". For example,
                        // {"error_description":"invalid grant"} yields "invalid grant". If neither
                        // key is present, the Volley message is kept.
                        if (json.has("message"))
                            errMessage = json.get("message").toString();
                        else if (json.has("error_description"))
                            errMessage = json.get("error_description").toString();
                    } catch (JSONException e1) {
                        // A body that is not JSON replaces the message with the parser's exception
                        // text, and that text is what the user sees.
                        errMessage = e1.getMessage();
                    }

                }
                // The same rules apply here: with showConfirm the listener waits for OK, with
                // showAlert it is called before the alert, and otherwise it is called silently.
                if (showConfirm) {
                    final String finalErrMessage = errMessage;
                    DialogUtils.showAlertInfo(mContext, "", errMessage, new MDialog.OnClickListener() {
                        @Override
                        public void onClickOK() {
                            apiListener.onError(finalErrMessage);
                        }
                    });
                } else if (showAlert) {
                    apiListener.onError(errMessage);
                    DialogUtils.showAlertInfo(mContext, "", errMessage, null);
                } else {
                    apiListener.onError(errMessage);
                }

            }

        }, finalTag);
    }

    /**
     * Returns true when the task list is empty or null, or when the top activity of the first task
     * belongs to this package. It returns false only when another app's activity is on top.
     * getRunningTasks is deprecated and may report only the caller's own tasks on newer Android
     * versions.
     */
    private boolean isActivityRunning() {
        ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            if (!tasks.get(0).topActivity.getPackageName().equals(mContext.getPackageName()))
                return false;
        }
        return true;
    }

    /**
     * Starts InitialAcitivity first, then sends the "finish_all_activity" broadcast so that
     * activities listening for that action can close. It is called only when the context is an
     * Activity, so starting an activity without a new-task flag is valid here.
     */
    private void sendBroadcastFinishAllActivity(Context mContext) {

        Intent intentLogout = new Intent(mContext,InitialAcitivity.class);
        mContext.startActivity(intentLogout);
        mContext.sendBroadcast(new Intent("finish_all_activity"));
    }
}
