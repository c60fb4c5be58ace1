/*
 * Runs both halves of a Yahoo implicit-flow login through the shared MyYConnectImplicit instance,
 * and the intent that starts the activity decides which half runs. On a normal start it creates
 * fresh state and nonce values, stores them in private preferences, configures the library, opens
 * the authorization page and finishes. When started by the ACTION_VIEW callback, it checks the
 * response against the stored state, saves the returned access token and hands the ID token to
 * LoginYahooConnectAsyncTask, which reads the same preference file. The state and nonce therefore
 * have to be written before the request goes out, or the callback cannot be checked.
 */
package com.belrolio.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import com.fast_pick.app.R;
import com.belrolio.data.eventmessage.LoginSNSMessage;
import com.belrolio.data.model.User;
import com.belrolio.ui.base.BaseActivity;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.base.FragmentFactory;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.utils.ActivityUtils;
import com.belrolio.utils.Logger;
import com.belrolio.utils.SharedPrefUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import jp.co.yahoo.yconnect.core.oauth2.AuthorizationException;

import org.greenrobot.eventbus.EventBus;

import java.security.SecureRandom;

public class LoginYahooActivity extends BaseActivity {

  private GsonBuilder builder;
  /**
   * Built in onCreate and exposed through getGson() so that the async task can serialize user info
   * with it.
   */
  protected Gson gson;

  /**
   * Preference keys and file name; LoginYahooConnectAsyncTask repeats these strings literally, so
   * renaming one here alone breaks its reads.
   */
  private static final String STATE_SHARED_PREFERENCES = "belrolio_yahoo_state_v1";
  private static final String NONCE_SHARED_PREFERENCES = "belrolio_yahoo_nonce_v1";
  private static final String ACCESS_TOKEN_SHARED_PREFERENCES = "belrolio_yahoo_access_token_v1";
  private static final String SHARED_PREFERENCES_NAME = "belrolio_yahoo_yconnect_v1";

  private static final String TAG = "LoginYahoo";

  private static final String CLIENT_ID = "YOUR_YAHOO_CLIENT_ID";
  private static final String REDIRECT_URI = "yj-2qei7://cb";
  private static final String[] SCOPE = new String[] {
      "openid", "profile", "email", "address"
  };

  private static final String DISPLAY = "touch";
  /**
   * Joined into the prompt parameter by MyYConnectImplicit.init.
   */
  private static final String[] PROMPT = new String[] {
      ""
  };
  /**
   * Sent as the bail and max_age request parameters; under OpenID Connect max_age is in seconds,
   * so 3600 allows one hour since the last sign-in.
   */
  public static final String BAIL = "1";
  public static final String MAX_AGE = "3600";

  @Override
  protected int getLayout() {
    return R.layout.implicit;
  }

  @Override
  protected void initView() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SharedPreferences yconnectSharedPreferences =
        getSharedPreferences(SHARED_PREFERENCES_NAME, MODE_PRIVATE);

    builder = new GsonBuilder();
    gson = builder.create();

    // The same singleton the async task later uses for verification and the user-info request.
    MyYConnectImplicit libYahooLog = MyYConnectImplicit.getInstance();
    // 認証後のコールバックの処理
    Intent intent = getIntent();
    // The redirect back from the browser arrives as ACTION_VIEW with the callback URI as data; any
    // other launch starts a new authorization.
    if (Intent.ACTION_VIEW.equals(intent.getAction())) {
      try {
        Logger.e(TAG, "Get Response Url and parse it.");

        // ローカルに保存された state で認証応答を検証
        String savedState = yconnectSharedPreferences.getString(STATE_SHARED_PREFERENCES, null);

        // 認証可能応答の結果を確認します。ID Tokenの取得、CSRF対策の検査を行う
        libYahooLog.parseAuthorizationResponse(intent.getData(), REDIRECT_URI, savedState);

        // アクセストークンを保存する
        String accessToken = libYahooLog.getAccessToken();
        libYahooLog.getAccessTokenExpiration();
        String idToken = libYahooLog.getIdToken();

        // editor を用いて SharedPreferences を保存（永続化）
        SharedPreferences.Editor editor = yconnectSharedPreferences.edit();
        // Saved because the async task reads the access token back from this key rather than
        // receiving it as an argument.
        editor.putString(ACCESS_TOKEN_SHARED_PREFERENCES, accessToken);
        editor.apply();
        // ID Tokenの検証(署名検証やNonce検査など)を行い、ユーザー情報取得APIを利用してユーザー情報を取得します。
        new LoginYahooConnectAsyncTask(LoginYahooActivity.this, idToken).execute(
            "Verify ID Token and Request UserInfo.");
      } catch (AuthorizationException e) {
        // 認証応答がエラー系の場合
        // エラーレスポンスを参照する
        Logger.e(TAG, "error=" + e.getError() + ", error_description=" + e.getErrorDescription());
        // On an error response the activity closes without starting verification.
        this.finish();
      }
    } else {
      // 認証可能リクエストの送信処理
      Logger.e(TAG, "Request authorization.");

      // stateを設定する これはユーザエージェント(Webブラウザ)とクライアント間の状態を維持するために利用されます。 CSRF(クロスサイトリクエストフォージェリ)と呼ばれる攻撃を防止するために利用します。
      // この値はコールバック時にそのままの文字列が返送されるため認可要求時にstateを指定し、
      // コールバック時の文字列と同じかどうかで成否判定をします。
      String state = generateRandomValue();
      // Both values are kept: the callback's state is compared with the stored one, and the async
      // task checks the ID token against the stored nonce.
      String nonce = generateRandomValue();
      // commit() writes synchronously, so both values are persisted before the browser is opened
      // and this activity finishes.
      yconnectSharedPreferences.edit()
          .putString(STATE_SHARED_PREFERENCES, state)
          .putString(NONCE_SHARED_PREFERENCES, nonce)
          .commit();
      libYahooLog.init(CLIENT_ID, REDIRECT_URI, state, DISPLAY, PROMPT, SCOPE, nonce, BAIL,
          MAX_AGE);

      // 認可可能リクエストを送信する
      libYahooLog.requestAuthorization(LoginYahooActivity.this);
      finish();
    }
  }

  /**
   * A first login, or an email or phone that is null or empty, sends the user (tagged with profile
   * ID and login type) as a sticky event and shows FragmentFactory page 6. Sticky posting lets a
   * subscriber that registers later still receive it. Otherwise the token and user JSON are saved,
   * MainActivity opens, and finishAffinity closes this activity with the ones below it in the
   * task.
   */
  private void doFinish(User user, String profileId, String loginType) {
    if (user.isFirst_login()
        || user.getEmail() == null || user.getEmail().isEmpty()
        || user.getTel() == null || user.getTel().isEmpty()) {
      user.setProfileId(profileId);
      user.setType(loginType);
      LoginSNSMessage message = new LoginSNSMessage(user);
      EventBus.getDefault().postSticky(new CustomEvent<>(message));
      FragmentFactory.showPage(LoginYahooActivity.this, 6);
      finish();
    } else {
      SharedPrefUtils.setFirebaseRegister(LoginYahooActivity.this, true);
      user.setType_login(loginType);
      SharedPrefUtils.setTokenLogin(LoginYahooActivity.this, user.getAccess_token());
      String json = gson.toJson(user);
      SharedPrefUtils.setUSer(LoginYahooActivity.this, json);
      ActivityUtils.gotoPageAnim(LoginYahooActivity.this, MainActivity.class);
      finishAffinity();
    }
  }

  /**
   * Called by LoginYahooConnectAsyncTask when it has finished or failed.
   */
  public void quitActivity() {
    finish();
  }

  /**
   * Encodes 32 random bytes as unpadded URL-safe Base64 with no line breaks, which gives 43
   * characters that can go into a URI without escaping.
   */
  private static String generateRandomValue() {
    byte[] bytes = new byte[32];
    new SecureRandom().nextBytes(bytes);
    return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
  }

  public Gson getGson() {
    return gson;
  }
}
