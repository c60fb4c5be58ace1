/*
 * Runs the social sign-in flow shared by login screens. Facebook and LINE results come in through
 * onActivityResult and the SDK callbacks. Each profile is registered with the backend, and the
 * signup answers in message are then saved if present. After that the user either goes to a
 * follow-up page or has their session stored before the main activity opens. Control runs through
 * callAPISaveUSer, then callAPIEditUser when message is set, then doFinish, callAPIGetPref and
 * gotoMain. Steps share state only through SharedPrefUtils and the User object passed along.
 * initOnCreateView must run before any Facebook result arrives, because callbackManager is created
 * there.
 */
package com.belrolio.ui.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.belrolio.data.eventmessage.LoginSNSMessage;
import com.belrolio.data.eventmessage.SignUpMessage;
import com.belrolio.data.model.ModelPref;
import com.belrolio.data.model.User;
import com.belrolio.data.network.model.GraphResponseFacebook;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.base.FragmentFactory;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.login.method.ILoginCallback;
import com.belrolio.utils.ActivityUtils;
import com.belrolio.utils.Logger;
import com.belrolio.utils.SharedPrefUtils;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginFragment extends BaseFragment implements ILoginCallback {

    /**
     * Holds the Facebook token string from the last successful Facebook login, and stays empty
     * until one succeeds.
     */
    protected String strAccessTokenApp = "";
    /**
     * Stays null until initOnCreateView runs, yet onActivityResult passes every non-LINE result to
     * it.
     */
    protected CallbackManager callbackManager;

    /**
     * Holds signup answers. When non-null at the time the save request succeeds, those answers are
     * sent with callAPIEditUser before finishing.
     */
    protected SignUpMessage message;

    @Override
    protected int getLayout() {
        // Returns 0 because this class has no layout of its own; concrete screens such as
        // LoginFragment return theirs.
        return 0;
    }

    @Override
    protected void initOnCreateView() {
        callbackManager = CallbackManager.Factory.create();
        // Links LoginManager results to loginCallBackListener; any Facebook login started before
        // this registration has no listener here.
        LoginManager.getInstance().registerCallback(callbackManager, loginCallBackListener());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 591 is read as a LINE login result; every other code goes to the Facebook
        // callback manager.
        if (requestCode == 591) {
            // the LoginResult object is created from {@code LineLoginApi#getLoginResultFromIntent(Intent)}.
            final LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            // SUCCESS continues the flow, CANCEL only logs, and any other code logs the error
            // data; no branch retries.
            switch (result.getResponseCode()) {

                case SUCCESS:
                    // Login successful
                    lineCallbackLogin(result);
                    break;

                case CANCEL:
                    // Login canceled by user
                    Logger.e("ERROR", "LINE Login Canceled by user.");
                    break;

                default:
                    // Login canceled due to other error
                    Logger.e("ERROR", "Login FAILED!");
                    Logger.e("ERROR", result.getErrorData().toString());
            }
        }else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected FacebookCallback<LoginResult> loginCallBackListener() {
        return new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Keeps the token string before the profile request, since the Graph callback
                // receives only the parsed profile.
                strAccessTokenApp = loginResult.getAccessToken().getToken();
                grapFacebook(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // Logs out first so the retried login does not reuse the session that just failed.
                LoginManager.getInstance().logOut();

                // ask LoginFragment to retry the Facebook login
                getActivity().sendBroadcast(new Intent(LoginFragment.ACTION_RELOGIN_FACEBOOK_LoginFragment));
            }
        };
    }

    /**
     * Builds a Graph "me" request for the given token and runs it asynchronously. Gson parses the
     * JSON result into GraphResponseFacebook, which is then passed to facebookCallbackLogin.
     */
    protected void grapFacebook(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        GraphResponseFacebook graphResponse = gson.fromJson(object.toString(), GraphResponseFacebook.class);
                        facebookCallbackLogin(graphResponse);
                    }
                });
        Bundle parameters = new Bundle();
        // Requests only the three fields that facebookCallbackLogin reads.
        parameters.putString("fields", "id, name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void facebookCallbackLogin(GraphResponseFacebook graphResponse) {
        // Sends type "1" for Facebook with an empty phone, since the requested fields include no
        // phone number.
        callAPISaveUSer(graphResponse.getId(), "1", graphResponse.getName(), graphResponse.getEmail(), "");
    }

    @Override
    public void lineCallbackLogin(LineLoginResult result) {
        // Sends type "3" for LINE. A null email or phone becomes "", because org.json drops a key
        // put with null, and these keep every key in the body.
        callAPISaveUSer(result.getLineProfile().getUserId(), "3", result.getLineProfile().getDisplayName(), result.getLineIdToken().getEmail() != null ? result.getLineIdToken().getEmail() : "", result.getLineIdToken().getPhoneNumber() != null ? result.getLineIdToken().getPhoneNumber() : "");
    }

    /**
     * Registers a social profile with the backend. On success it stores the returned token and
     * continues to callAPIEditUser or doFinish. If the fragment is detached it does nothing.
     */
    protected void callAPISaveUSer(final String profileId, final String type, String name, String email, String tel) {
        if (mContext == null) return;
        // Clears the stored token and the stored Yahoo user before the request. Clearing the Yahoo
        // user stops LoginFragment.onResume from submitting the same Yahoo profile again.
        SharedPrefUtils.setTokenLogin(mContext, "");
        SharedPrefUtils.setYahooUser(getActivity(), "");

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("profile_id", profileId);
            jsonBody.put("type_login", type);
            jsonBody.put("name", name);
            jsonBody.put("email", email);
            jsonBody.put("tel", tel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.shop.example/v1/api/user/saveUser", jsonBody, true, true, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The user comes from the response's "data" string. Its token is stored at
                    // once, before the optional edit request or doFinish runs.
                    final User user = gson.fromJson(response.getString("data"), User.class);
                    SharedPrefUtils.setTokenLogin(mContext, user.getAccess_token());
                    if (message != null) {
                        callAPIEditUser(user, profileId, type);
                    } else {
                        doFinish(user, profileId, type);
                    }
                } catch (JSONException e) {}
            }

            @Override
            public void onError(JSONObject response) {
            }
        });
    }

    /**
     * Always sends sex and age. Area, city and pref ids are added only when the area id is
     * positive, so an area id of 0 sends just two keys.
     */
    private void callAPIEditUser(final User user, final String profileId, final String type) {
        if (mContext == null) return;
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("sex", message.getSexID());
            jsonBody.put("age", message.getAgeID());
            if (message.getAreaID() > 0) {
                jsonBody.put("area_id", message.getAreaID());
                jsonBody.put("city_id", message.getCityID());
                jsonBody.put("pref_id", message.getPrefID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIClient.getInstance(mContext).makeJsonRequest(1, "https://api.shop.example/v1/api/user/edit-user", jsonBody, true, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Copies the answers into the local User and sets its question flag to "1", so
                // doFinish stores the answered values without fetching the user again. The ids are
                // copied even when they were not sent.
                user.setSex(message.getSexID());
                user.setAge(message.getAgeID());
                user.setAreaId(message.getAreaID());
                user.setCityId(message.getCityID());
                user.setPrefId(message.getPrefID());
                user.setQuestionFlag("1");
                doFinish(user, profileId, type);
            }

            @Override
            public void onError(JSONObject response) {
            }
        });
    }

    /**
     * A first login, or an empty or missing email or phone, sends the user to page 6 with their
     * profile id and type attached. Otherwise the session is saved and the pref detail is loaded
     * before MainActivity opens.
     */
    private void doFinish(User user, String profileId, String type) {
        if (user.isFirst_login() || user.getEmail() == null || user.getEmail().isEmpty() || user.getTel() == null || user.getTel().isEmpty()) {
            user.setProfileId(profileId);
            user.setType(type);
            LoginSNSMessage message = new LoginSNSMessage(user);
            // Posting it sticky lets the page opened next read the event after it subscribes.
            EventBus.getDefault().postSticky(new CustomEvent<>(message));
            FragmentFactory.showPage(mContext, 6);
        }else {
            SharedPrefUtils.setFirebaseRegister(mContext, true);
            user.setType_login(type);
            SharedPrefUtils.setTokenLogin(mContext, user.getAccess_token());
            // Saves the full user as JSON with its login type set, next to the token.
            SharedPrefUtils.setUSer(mContext, gson.toJson(user));
            callAPIGetPref(user.getPrefId());
        }
    }

    /**
     * Formats the pref id into the detail URL template; for example, id 13 becomes the string
     * "13". A service flag of "1" stores the pref id and JSON in both the normal and brand slots;
     * any other flag stores -1 and "". Success, a parse failure and a request error all end in
     * gotoMain.
     */
    private void callAPIGetPref(int prefID) {
        if (mContext == null) return;
        String url = String.format(APIList.getGetPrefDetail(getActivity()), prefID + "");
        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    ModelPref pref = gson.fromJson(response.getString("data"), ModelPref.class);
                    if (pref.getServiceFlag().equalsIgnoreCase("1")) {
                        SharedPrefUtils.setPrefId(mContext, pref.getId());
                        SharedPrefUtils.setPrefDetail(mContext, gson.toJson(pref));

                        SharedPrefUtils.setPrefIdBrand(mContext, pref.getId());
                        SharedPrefUtils.setPrefDetailBrand(mContext, gson.toJson(pref));
                    } else {
                        SharedPrefUtils.setPrefId(mContext, -1);
                        SharedPrefUtils.setPrefDetail(mContext, "");

                        SharedPrefUtils.setPrefIdBrand(mContext, -1);
                        SharedPrefUtils.setPrefDetailBrand(mContext, "");
                    }
                    gotoMain();
                } catch (JSONException e) {
                    gotoMain();
                }
            }

            @Override
            public void onError(JSONObject response) {
                gotoMain();
            }
        });
    }

    private void gotoMain() {
        ActivityUtils.gotoPageAnim(mContext, MainActivity.class);
        // Finishing the affinity closes this activity and those below it in the task, so Back does
        // not return to login.
        getActivity().finishAffinity();
    }

}
