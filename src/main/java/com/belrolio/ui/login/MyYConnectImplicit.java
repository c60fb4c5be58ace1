/*
 * Wraps the YConnect core classes in a process-wide singleton that holds one implicit-flow login
 * at a time. init() builds the authorization request client, and requestAuthorization() adds the
 * optional parameters through generateAuthorizationUri() and opens the page in a custom tab or a
 * browser. After the redirect, parseAuthorizationResponse() fills the access token and ID token.
 * verifyIdToken() and requestUserInfo() then store the parsed ID token and the profile for their
 * getters. init must run before a URI is generated, and each getter returns an earlier or initial
 * value if its step has not yet run.
 */
package com.belrolio.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.co.yahoo.yconnect.core.api.ApiClientException;
import jp.co.yahoo.yconnect.core.http.YHttpClient;
import jp.co.yahoo.yconnect.core.oauth2.AuthorizationException;
import jp.co.yahoo.yconnect.core.oauth2.AuthorizationRequestClient;
import jp.co.yahoo.yconnect.core.oauth2.BearerToken;
import jp.co.yahoo.yconnect.core.oauth2.ImplicitCallBackUrlParser;
import jp.co.yahoo.yconnect.core.oauth2.OAuth2ResponseType;
import jp.co.yahoo.yconnect.core.oidc.IdTokenException;
import jp.co.yahoo.yconnect.core.oidc.IdTokenObject;
import jp.co.yahoo.yconnect.core.oidc.IdTokenVerification;
import jp.co.yahoo.yconnect.core.oidc.PublicKeysException;
import jp.co.yahoo.yconnect.core.oidc.UserInfoClient;
import jp.co.yahoo.yconnect.core.oidc.UserInfoObject;
import jp.co.yahoo.yconnect.core.util.ChromeUtil;
import jp.co.yahoo.yconnect.core.util.StringUtil;
import jp.co.yahoo.yconnect.sso.browser.CustomTabsClient;

/**
 * Yahoo! ID連携の implicit を使う場合のライブラリクラス
 */
public class MyYConnectImplicit {
    private static final String AUTHORIZATION_ENDPOINT_URL
            = "https://auth.login.yahoo.co.jp/yconnect/v2/authorization";

    private static final String USERINFO_ENDPOINT_URL
            = "https://userinfo.yahooapis.jp/yconnect/v2/attribute";

    /**
     * Created lazily and never reset, so values set by one init stay in place until the next one.
     */
    private static MyYConnectImplicit instance = null;
    private AuthorizationRequestClient requestClient;
    private ImplicitCallBackUrlParser responsePaser;
    private IdTokenObject idTokenObject;
    private UserInfoObject userInfoObject;

    /**
     * Requests both tokens; parseAuthorizationResponse reads this value to decide which tokens to
     * take from the callback.
     */
    private String responseType = "id_token token";
    private String display = "touch";
    /**
     * Default prompt, replaced by the joined array whenever the full init or setPrompt runs.
     */
    private String prompt = "login";
    private String nonce = null;
    private String bail = null;
    private String maxAge = null;
    /**
     * Starts as a token with a null value, so getAccessToken and getAccessTokenExpiration have an
     * object to read before any response is parsed.
     */
    private BearerToken accessToken = new BearerToken((String) null);
    private String idToken = null;

    /**
     * コンストラクタ
     */
    private MyYConnectImplicit() {
    }

    /**
     * インスタンスを取得
     *
     * @return インスタンス
     */
    public static MyYConnectImplicit getInstance() {
        if (instance == null) {
            instance = new MyYConnectImplicit();
        }
        return instance;
    }

    /**
     * 必須パラメータを初期化する
     *
     * @param clientId    ClientID
     * @param redirectUri コールバックURI
     * @param state       stateの値
     * @param scopes      scopeの値一覧
     */
    public void init(String clientId, String redirectUri, String state, String[] scopes) {
        // The short form only replaces the client; display, prompt, nonce, bail and max_age keep
        // their previous values, so a later URI can carry settings from an earlier full init.
        requestClient = new AuthorizationRequestClient(AUTHORIZATION_ENDPOINT_URL, clientId);
        requestClient.setRedirectUri(redirectUri);
        requestClient.setState(state);
        requestClient.setScope(StringUtil.implode(scopes));
    }

    /**
     * 全てのパラメータを初期化する
     *
     * @param clientId    ClientID
     * @param redirectUri コールバックURI
     * @param state       stateの値
     * @param display     displayの値
     * @param prompts     プロンプトの値
     * @param scopes      scopeの値一覧
     * @param nonce       nonceの値
     * @param bail        ログイン確認の値
     * @param maxAge      最新認証をする値
     */
    public void init(String clientId, String redirectUri, String state, String display,
            String[] prompts, String[] scopes, String nonce, String bail, String maxAge) {
        // A new client is created, so parameters set on the old one are dropped; the other values
        // go into fields and are only applied when the URI is generated.
        requestClient = new AuthorizationRequestClient(AUTHORIZATION_ENDPOINT_URL, clientId);
        requestClient.setRedirectUri(redirectUri);
        requestClient.setState(state);
        this.display = display;
        this.prompt = StringUtil.implode(prompts);
        requestClient.setScope(StringUtil.implode(scopes));
        this.nonce = nonce;
        this.bail = bail;
        this.maxAge = maxAge;
    }

    /**
     * 認可リクエストを発行するURLを生成する
     *
     * @return URL
     */
    public Uri generateAuthorizationUri() {
        // Parameters are applied here rather than in init, so setters called after init still
        // affect the URI. Null display, nonce, bail and max_age are left out, while prompt is
        // always set.
        requestClient.setResponseType(responseType);
        if (display != null) {
            requestClient.setParameter("display", display);
        }
        requestClient.setParameter("prompt", this.prompt);
        if (nonce != null) {
            requestClient.setParameter("nonce", this.nonce);
        }
        if (bail != null) {
            requestClient.setParameter("bail", this.bail);
        }
        if (maxAge != null) {
            requestClient.setParameter("max_age", this.maxAge);
        }
        return requestClient.generateAuthorizationUri();
    }

    /**
     * 認可リクエストを発行する
     *
     * @param context アプリケーションコンテキスト
     */
    public void requestAuthorization(Context context) {
        Uri authorizationUri = generateAuthorizationUri();
        CustomTabsClient customTabsClient = new CustomTabsClient();
        // CustomTabが使える場合はCustomTabsで認証画面を表示、使えなければブラウザを利用
        if (!customTabsClient.requestAuthorization(context, authorizationUri)) {
            // Reached only when the custom-tab client reports that it could not open the page.
            requestAuthorizationByBrowser(context, authorizationUri);
        }
    }

    /**
     * ブラウザで認証画面を表示するために共通処理
     *
     * @param context          アプリケーションコンテキスト
     * @param authorizationUri 認証URI
     */
    private void requestAuthorizationByBrowser(Context context, Uri authorizationUri) {
        // When Chrome is usable, the URI is wrapped in Chrome's navigate scheme so the page opens
        // there rather than in the default browser.
        if (ChromeUtil.isUsableLogin(context)) {
            // Chromeを利用する場合
            authorizationUri = Uri.parse("googlechrome://navigate?url=" + authorizationUri);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, authorizationUri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(authorizationUri);
        }
        context.startActivity(intent);
    }

    /**
     * 認可レスポンスを処理する
     *
     * @param uri         コールバックURI
     * @param redirectUri アプリケーションで登録したコールバックURI
     * @param state       stateの値
     * @throws AuthorizationException 例外が発生した場合、エラーの種類や詳細が格納されます
     */
    public void parseAuthorizationResponse(Uri uri, String redirectUri, String state)
            throws AuthorizationException {
        // The parser checks the callback against the redirect URI and expected state; if parsing
        // throws, the token fields keep their earlier values.
        responsePaser = new ImplicitCallBackUrlParser(uri, redirectUri, state);
        // Built from the field, so a setResponseType call changes which tokens are read here; with
        // the default both are read.
        OAuth2ResponseType responseType = new OAuth2ResponseType(this.responseType);
        if (responseType.canGetAccessToken()) {
            accessToken = responsePaser.getAccessToken();
        }
        if (responseType.canGetIdToken()) {
            idToken = responsePaser.getIdToken();
        }
    }

    /**
     * アクセストークンを取得する
     *
     * @return アクセストークンの値
     */
    public String getAccessToken() {
        return accessToken.getAccessToken();
    }

    /**
     * アクセストークンの期限を取得する
     *
     * @return アクセストークンの期限
     */
    public long getAccessTokenExpiration() {
        return accessToken.getExpiration();
    }

    /**
     * ID Tokenを取得する
     *
     * @return ID Token
     */
    public String getIdToken() {
        return idToken;
    }

    /**
     * ID Tokenを検証する
     *
     * @param idToken     ID Token
     * @param clientId    Client ID
     * @param nonce       認可リクエストで設定したnonce
     * @param accessToken アクセストークン
     * @param maxAge      最新認証の有効期限
     * @throws IdTokenException       ID Tokenに問題があった場合
     * @throws ApiClientException     API通信の結果エラーがあった場合
     * @throws PublicKeysException    ID Token検証時に公開鍵に問題があった場合
     * @return ID Token検証結果
     */
    public boolean verifyIdToken(String idToken, String clientId, String nonce,
            String accessToken, String maxAge)
            throws IdTokenException, ApiClientException, PublicKeysException {
        // Stored before verification, so getIdTokenObject returns this token even when verify
        // returns false or throws.
        idTokenObject = new IdTokenObject(idToken);
        return IdTokenVerification.verify(idToken, clientId, nonce, (String) null, accessToken, maxAge);
    }

    /**
     * ID Tokenオブジェクトを取得する
     *
     * @return ID Tokenオブジェクト
     */
    public IdTokenObject getIdTokenObject() {
        return idTokenObject;
    }

    /**
     * アクセストークンを利用してユーザー情報を取得する
     *
     * @param accessToken アクセストークン
     * @throws ApiClientException API通信の結果エラーがあった場合
     */
    public void requestUserInfo(String accessToken) throws ApiClientException {
        // If the fetch throws ApiClientException, the assignment below is skipped and
        // userInfoObject keeps its previous value.
        UserInfoClient userInfoClient = new UserInfoClient(accessToken);
        userInfoClient.fetchResouce(USERINFO_ENDPOINT_URL, "GET");
        userInfoObject = userInfoClient.getUserInfoObject();
    }

    /**
     * ユーザー情報を取得する
     *
     * @return ユーザー情報
     */
    public UserInfoObject getUserInfoObject() {
        return userInfoObject;
    }

    /**
     * response_typeの値を設定する
     *
     * @param responseType response_typeの値
     */
    public void setResponseType(String responseType) {
        // Takes effect at the next generateAuthorizationUri and at the next
        // parseAuthorizationResponse.
        this.responseType = responseType;
    }

    /**
     * displayの値を設定する
     *
     * @param display displayの値
     */
    public void setDisplay(String display) {
        // Applied at the next URI generation; null leaves display out of the request.
        this.display = display;
    }

    /**
     * promptの値を設定する
     *
     * @param prompts promptの値
     */
    public void setPrompt(String[] prompts) {
        // Joined the same way as in the full init, and sent on every generated URI.
        prompt = StringUtil.implode(prompts);
    }

    /**
     * nonceの値を設定する
     *
     * @param nonce nonceの値
     */
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * bailの値を設定する
     *
     * @param bail bailの値
     */
    public void setBail(String bail) {
        this.bail = bail;
    }

    /**
     * max_ageの値を設定する
     *
     * @param maxAge max_ageの値
     */
    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    /**
     * SSLチェックを無効化する
     */
    public static void disableSSLCheck() {
        // Static and applied through YHttpClient as a whole, so it affects every request that
        // client makes, not only this instance's.
        YHttpClient.disableSSLCheck();
    }

    /**
     * SSLチェックを有効化する
     */
    public static void enableSSLCheck() {
        YHttpClient.enableSSLCheck();
    }
}
