/*
 * Completes the Yahoo login away from the main thread. It verifies the ID token against the nonce
 * and access token that LoginYahooActivity stored in the shared preference file, fetches the
 * user's profile with the access token, saves it as JSON and closes the activity through a handler
 * post. An invalid_token API error instead starts a new authorization with fresh state and nonce,
 * and other failures close the activity. The activity passed in must be a LoginYahooActivity,
 * because its Gson and quitActivity are used through a cast.
 */
package com.belrolio.ui.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Base64;

import com.belrolio.utils.Logger;
import com.belrolio.utils.SharedPrefUtils;

import jp.co.yahoo.yconnect.core.api.ApiClientException;
import jp.co.yahoo.yconnect.core.oidc.UserInfoObject;
import jp.co.yahoo.yconnect.core.util.YConnectLogger;

import java.security.SecureRandom;

public class LoginYahooConnectAsyncTask extends AsyncTask<String, Integer, Long> {

  private static final String TAG = "LoginYahooConnectAsyncTask";
  private Activity mActivity;
  private String clientId;
  private String idTokenString;
  private Handler handler;
  private String bail;
  private String maxAge;

  public LoginYahooConnectAsyncTask(Activity activity, String idToken) {
    mActivity = activity;
    clientId = "YOUR_YAHOO_CLIENT_ID";
    idTokenString = idToken;
    bail = "1";
    maxAge = "3600";
    // The Handler binds to the constructing thread's looper, so the task must be created on the
    // main thread for the posted quitActivity to run there.
    handler = new Handler();
  }

  @Override protected Long doInBackground(String... params) {

    // params[0] is only logged, but execute must receive at least one argument or this index
    // fails.
    Logger.e(TAG, params[0]);

    SharedPreferences yconnectSharedPreferences;
    // File and key names must match those LoginYahooActivity wrote, since that activity is the
    // only writer of the access token and nonce.
    yconnectSharedPreferences = mActivity.getSharedPreferences("belrolio_yahoo_yconnect_v1",
        Activity.MODE_PRIVATE);
    MyYConnectImplicit libYahooLog = MyYConnectImplicit.getInstance();

    try {
      // アクセストークンを取得する
      String accessToken =
          yconnectSharedPreferences.getString("belrolio_yahoo_access_token_v1", null);

      // ID Tokenを検証する
      Logger.e(TAG, "Verify ID Token.");
      String nonce =
          yconnectSharedPreferences.getString("belrolio_yahoo_nonce_v1", null);  // Nonce値を設定
      // verifyIdToken can also throw; a false result is turned into an exception so it reaches the
      // generic handler below, which closes the activity.
      if (!libYahooLog.verifyIdToken(idTokenString, clientId, nonce, accessToken, maxAge)) {
        throw new Exception("ID Token verification failed.");
      }

      // ユーザー情報APIを利用してユーザー情報を取得する
      Logger.e(TAG, "Request UserInfo.");
      // ログ出力の有効/無効を設定する (Debug.機能を明示的にOnにする）
      YConnectLogger.setLogLevel(YConnectLogger.DEBUG);

      // Accessトークンでユーザー情報を取得する
      libYahooLog.requestUserInfo(accessToken);

      // ユーザー情報を取得する場合
      UserInfoObject userInfoObject = libYahooLog.getUserInfoObject();

      // SharedPreferenceから取れるように
      SharedPrefUtils.setYahooUser(mActivity,
          ((LoginYahooActivity) mActivity).getGson().toJson(userInfoObject));

      // Posted back to the handler's thread so the activity is finished from there, not from the
      // background thread.
      handler.post(new Runnable() {
        @Override public void run() {
          ((LoginYahooActivity) mActivity).quitActivity();
        }
      });
    } catch (ApiClientException e) {
      // A rejected or expired access token restarts authorization with the same parameters
      // LoginYahooActivity uses. The stored state and nonce are overwritten so the next callback
      // is checked against the new values.
      if ("invalid_token".equals(e.getError())) {

        // リフレッシュトークン・永続化認証（有効期限延長）をせずにアクセストークンの期限が切れていた場合の処理
        Logger.e(TAG, "Refresh Access Token.");
        // 認可可能リクエストを送信する
        String[] prompt = new String[] {
            ""
        };
        String[] scope = new String[] {
            "openid", "profile", "email", "address"
        };
        String state = generateRandomValue();
        String newNonce = generateRandomValue();
        yconnectSharedPreferences.edit()
            .putString("belrolio_yahoo_state_v1", state)
            .putString("belrolio_yahoo_nonce_v1", newNonce)
            .commit();
        libYahooLog.init("YOUR_YAHOO_CLIENT_ID", "yj-2qei7://cb", state, "touch", prompt,
            scope, newNonce, bail, maxAge);
        libYahooLog.requestAuthorization(mActivity);

        Logger.e("LoginYahoo", "requestAuthorization");

      } else {
        ((LoginYahooActivity) mActivity).quitActivity();
      }
      Logger.e(TAG, "error=" + e.getError() + ", error_description=" + e.getErrorDescription());
    } catch (Exception ex) {
      Logger.e(TAG, "error=" + ex.getMessage());
      ((LoginYahooActivity) mActivity).quitActivity();
    }
    // This class has no onPostExecute, so the result is never used.
    return Long.valueOf(1);
  }

  /**
   * Same generator as LoginYahooActivity: 32 random bytes as unpadded URL-safe Base64.
   */
  private static String generateRandomValue() {
    byte[] bytes = new byte[32];
    new SecureRandom().nextBytes(bytes);
    return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
  }
}
