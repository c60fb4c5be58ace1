/*
 * Holds the app's server endpoint URLs plus the key names used in requests and responses, so
 * network code can share one source for paths. Most endpoints are templates whose %s slots callers
 * fill in order, for example with String.format. For resources readable without an account, a
 * getter picks between the member path and a path with "public/" inserted, based on isLogin, which
 * reads the saved login token and user through SharedPrefUtils. The plain constants need no
 * Context, but the getters do, because login state is read again on every call.
 */
package com.belrolio.network.api;

import android.content.Context;

import com.belrolio.utils.SharedPrefUtils;

public class APIList {
    /**
     * Ends in a slash so that appending "v1/api/user/" below forms a valid path. Images use the
     * separate URL_HOST_IMG host instead.
     */
    public static final  String URL_HOST  = "https://api.orderhub.example/";

    public static final  String URL_HOST_IMG  = "https://mng.orderhub.example/";

    /**
     * Goes between URL_BASE and the resource name, so "question" becomes URL_BASE +
     * "public/question" for a user who is not logged in.
     */
    public static final  String URL_PUBLIC = "public/";

    /**
     * Every member endpoint below is built on this. For example, POST_LOGIN resolves to URL_HOST +
     * "v1/api/user/login".
     */
    public static final String URL_BASE =  URL_HOST + "v1/api/user/";

    /**
     * Keys read from the server's JSON responses, as opposed to the PARAM_ keys that follow, which
     * are sent as request parameters.
     */
    public static final String API_KEY_INFORMATION = "information";

    public static final String API_KEY_STATUS = "status";

    public static final String API_KEY_DATA = "data";

    public static final String API_KEY_META = "meta";

    public static final String API_KEY_MESSAGE = "message";

    public static final String PARAM_EMAIl = "email";

    public static final String PARAM_INS_ID = "ins_id";

    public static final String PARAM_DEVICE_TYPE = "device_type";

    public static final String PARAM_DEVICE_ID = "device_id";

    public static final String PARAM_DEVICE_NAME = "device_name";

    public static final String PARAM_OS_VERSION = "os_version";

    public static final String PARAM_PASSWORD = "password";

    public static final String PARAM_TEL = "tel";

    public static final String PARAM_NAME = "name";

    public static final String PARAM_FIREBASE_TOKEN = "firebase_token";

    public static final String PARAM_CONFIRM_PASSWORD = "confirm_password";

    public static final String POST_LOGOUT =  URL_BASE + "logout";

    public static final String POST_REGISTER =  URL_BASE + "register";

    public static final String POST_CREATE_FCM =  URL_BASE + "devices";

    public static final String POST_REQUIRED_SEND_EMAIL =  URL_BASE + "requried-send-email";

    public static final String PUT_EDIT =  URL_BASE + "edit";

    public static final String POST_LOGIN =  URL_BASE + "login";

    public static final String POST_EDIT_USER =  URL_BASE + "edit-user";

    public static final String POST_COUPON_BY_CODE =  URL_BASE + "coupon/find-by-code";

    /**
     * This constant always holds the member path. Code that must also work for logged-out users
     * should call the getter below, which can return the public variant instead.
     */
    public static final String GET_QUESTION_LIST =  URL_BASE + "question";

    /**
     * Builds the string on each call instead of caching it, so a login or logout takes effect on
     * the next request without restarting anything.
     */
    public static String getGetQuestionList(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "question";
        }
        return URL_BASE + URL_PUBLIC + "question";
    }

    /**
     * The single %s is filled with an information id, giving a path like "informations/12".
     */
    public static final String GET_INFORMATION_DETAIL =  URL_BASE + "informations/%s";

    public static final String GET_INFORMATION_DETAIL_EDIT =  URL_BASE + "informations/edit";

    /**
     * The two slots are page and then limit, and the order matters. For example,
     * String.format(GET_SHOPS, 1, 20) yields URL_BASE + "shops?page=1&limit=20".
     */
    public static final String GET_SHOPS =  URL_BASE + "shops?page=%s&limit=%s";

    /**
     * When logged out, the same page 1 and limit 20 yield URL_BASE +
     * "public/shops?page=1&limit=20". The query slots are the same in both branches, so callers
     * format the result the same way.
     */
    public static String getGetShops(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "shops?page=%s&limit=%s";
        }
        return URL_BASE + URL_PUBLIC + "shops?page=%s&limit=%s";
    }

    public static final String GET_SHOPS_ALL =  URL_BASE + "shops/get-all";

    public static String getGetShopsAll(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "shops/get-all";
        }
        return URL_BASE + URL_PUBLIC + "shops/get-all";
    }

    public static final String GET_SHOPS_GMO_TEST =  URL_BASE + "shopsGMO?page=%s&limit=%s";

    /**
     * The first slot goes in the path and the second fills the shop_id query value.
     */
    public static final String GET_FIND_CODE_CART =  URL_BASE + "shop_delivery_zip/find-code/%s?shop_id=%s";

    public static final String GET_GENRES_ALL =  URL_BASE + "genres";

    public static String getGetGenresAll(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "genres";
        }
        return URL_BASE + URL_PUBLIC + "genres";
    }

    public static final String GET_BRAND_BY_GENRE =  URL_BASE + "genres/brand/%s";

    public static String getGetBrandByGenre(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "genres/brand/%s";
        }
        return URL_BASE + URL_PUBLIC + "genres/brand/%s";
    }

    public static final String GET_SHOP_INFORMATION =  URL_BASE + "shops/%s";

    public static String getGetShopInformation(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "shops/%s";
        }
        return URL_BASE + URL_PUBLIC + "shops/%s";
    }

    public static final String GET_INFORMATIONS_LIST =  URL_BASE + "informations?page=%s&limit=%s";

    public static final String GET_TOTAL_ORDER =  URL_BASE + "get-total-orders";

    public static final String GET_TOTAL_BY_TYPE =  URL_BASE + "shops/get-total-by-type";

    /**
     * The result has no query string yet; callers add the QUERY_ fragments below to it.
     */
    public static String getGetTotalByType(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "shops/get-total-by-type";
        }
        return URL_BASE + URL_PUBLIC + "shops/get-total-by-type";
    }

    /**
     * The first fragment begins with '?' and the others with '&', so this one must be appended
     * first. For example: base + "?name_address=" + name + "&delivery=" + d + "&drive_through=" +
     * t.
     */
    public static final String QUERY_GET_TOTAL_BY_TYPE = "?name_address=";

    public static final String QUERY_DELIVERY = "&delivery=";

    public static final String QUERY_DRIVE_THROUGH = "&drive_through=";

    public static final String POST_CART_BY_DATE =  URL_BASE + "orders/order-detail";

    /**
     * The "v2/" segment sits under URL_BASE, so the full path is "v1/api/user/v2/orders" and not a
     * separate API root.
     */
    public static final String POST_CREATE_ORDERS =  URL_BASE + "v2/orders";

    public static final String POST_GET_INFO_GMO =  URL_BASE + "payment/getInfoGMO";

    public static final String POST_CANCEL_PAYMENT =  URL_BASE + "payment/cancelPayment";

    public static final String POST_CANCEL_USER =  URL_BASE + "cancel-user";

    public static final String POST_PAYMENT_ERROR =  URL_BASE + "payment/paymentError";

    public static final String POST_PAYMENT_SUCCESS =  URL_BASE + "payment/paymentSuccess";


    public static final String GET_ORDERS_HISTORY_LIST =  URL_BASE + "orders?page=%s&limit=%s";

    public static final String GET_ORDERS_HISTORY_DETAIL =  URL_BASE + "orders/%s";

    public static final String GET_ORDERS_HISTORY_DETAIL_VALIDATE =  URL_BASE + "orders/detail/%s";

    public static final String GET_BRANDS =  URL_BASE + "brands?page=%s&limit=%s";

    public static String getGetBrands(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "brands?page=%s&limit=%s";
        }
        return URL_BASE + URL_PUBLIC + "brands?page=%s&limit=%s";
    }

    public static final String GET_BANNER =  URL_BASE + "banners";

    public static String getGetBanner(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "banners";
        }
        return URL_BASE + URL_PUBLIC + "banners";
    }

    public static final String GET_PREF_IN_SERVICE =  URL_BASE + "getPrefByService";

    public static String getGetPrefInService(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "getPrefByService";
        }
        return URL_BASE + URL_PUBLIC + "getPrefByService";
    }

    /**
     * There are five slots, in this order: shop_id, brand_id, category_id, page, limit. Passing
     * fewer arguments to String.format throws a MissingFormatArgumentException.
     */
    public static final String GET_PRODUCTS =  URL_BASE + "products?shop_id=%s&brand_id=%s&category_id=%s&page=%s&limit=%s";

    public static String getGetProducts(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "products?shop_id=%s&brand_id=%s&category_id=%s&page=%s&limit=%s";
        }
        return URL_BASE + URL_PUBLIC + "products?shop_id=%s&brand_id=%s&category_id=%s&page=%s&limit=%s";
    }

    public static final String GET_BANNER_OPEN_PRODUCT =  URL_BASE + "banners/%s";

    public static String getGetBannerOpenProduct(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "banners/%s";
        }
        return URL_BASE + URL_PUBLIC + "banners/%s";
    }

    public static final String GET_USER_DISTANCE =  URL_BASE + "orders/distance/%s";

    /**
     * The refresh token is placed straight into the query string. Nothing here URL-encodes it, so
     * that is left to the caller.
     */
    public static final String PUT_RESET_PASSWORD =  URL_BASE + "password?refreshToken=%s";

    public static final String GET_SHOPS_WITH_BRAND =  URL_BASE + "brands/%s/shops";

    public static String getGetShopsWithBrand(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "brands/%s/shops";
        }
        return URL_BASE + URL_PUBLIC + "brands/%s/shops";
    }

    /**
     * Two path slots; the order of arguments must match how the server reads
     * "categories/{first}/{second}".
     */
    public static final String GET_CATEGORY_BY_BRAND =  URL_BASE + "categories/%s/%s";

    public static String getGetCategoryByBrand(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "categories/%s/%s";
        }
        return URL_BASE + URL_PUBLIC + "categories/%s/%s";
    }

    public static final String GET_PREF =  URL_BASE + "pref";

    public static final String GET_PREF_DETAIL =  URL_BASE + "pref/%s";

    public static String getGetPrefDetail(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "pref/%s";
        }
        return URL_BASE + URL_PUBLIC + "pref/%s";
    }

    public static final String GET_PREF_AREA_CITY =  URL_BASE + "getInfo";

    /**
     * The external OAuth2 URLs below are absolute and do not build on URL_BASE.
     */
    public static final String URL_LOGIN_YAHOO_DEFAULT  = "https://login.yahoo.com";

    /**
     * The slots take the client id and then the redirect URI, both as query values. A redirect URI
     * that contains '&' or '?' would need encoding first.
     */
    public static final String URL_LOGIN_YAHOO_GET_AUTH  = "https://api.login.yahoo.com/oauth2/request_auth?response_type=code&client_id=%s&redirect_uri=%s";

    public static final String URL_POST_LOGIN_YAHOO_GET_TOKEN  = "https://api.login.yahoo.com/oauth2/get_token";

    /**
     * The single slot is the user id returned by the token step, which puts it in the path.
     */
    public static final String URL_POST_YAHOO_GET_PROFILE  = "https://social.yahooapis.com/v1/user/%s/profile?format=json";

    public static final String POST_SEARCH_MEMBER  = URL_BASE + "payment/SearchMember";

    public static final String ExecPayPay = URL_BASE + "payment/execPayPay";

    public static final String ExecShopPay = URL_BASE + "v2/payment/paymentShop";

    public static final String ExecGMOPay = URL_BASE + "v2/payment/execGMOPay";

    public static final String ExecLinePay = URL_BASE + "payment/execLinePay";

    public static final String GET_LOGS_ERROR = URL_BASE + "payment/getLogs";

    public static final String GET_AREA_BY_PREF = URL_BASE + "areaByPref/%s";

    /**
     * Keys for the card-payment gateway. Their mixed casing, such as "SiteID" next to "cardSeq",
     * must match what the gateway expects exactly.
     */
    public static final String GMO_PARAM_PaymentMethod = "paymentMethod";

    public static final String GMO_PARAM_OrderID = "orderID";

    public static final String GMO_PARAM_JobCd = "jobCd";

    public static final String GMO_PARAM_SiteID = "SiteID";

    public static final String GMO_PARAM_SitePass = "SitePass";

    public static final String GMO_PARAM_MemberID = "MemberID";

    public static final String GMO_PARAM_ShopId = "ShopID";

    public static final String GMO_PARAM_SeqMode = "SeqMode";

    public static final String GMO_PARAM_Token = "Token";

    public static final String GMO_PARAM_Order = "order";

    /**
     * Values for the job-code parameter. AUTH and CAPTURE are the two choices defined here.
     */
    public static final String GMO_AUTH_PARAM = "AUTH";

    public static final String GMO_CAPTURE_PARAM = "CAPTURE";

    public static final String GMO_PARAM_Encrypted = "Encrypted";

    public static final String GMO_PARAM_KeyHash = "KeyHash";

    public static final String GMO_PARAM_CardSeq = "cardSeq";

    public static final String URL_GMO_BASE = "https://%s/";

    public static final String GMO_SearchCard =  URL_GMO_BASE + "payment/SearchCard.idPass";

    public static final String GMO_SaveCard =  URL_GMO_BASE + "payment/SaveCard.idPass";

    public static final String GMO_DeleteCard =  URL_GMO_BASE + "payment/DeleteCard.idPass";

    public static final String GMO_GetToken =  URL_GMO_BASE + "ext/api/credit/getToken";

    public static final String POST_SNS_SAVE_USER = URL_BASE + "saveUser";

    /**
     * Note the order brand_id, shop_id, product_id. This differs from GET_PRODUCTS, where shop_id
     * comes first.
     */
    public static final String GET_OPTION_OF_PRODUCT = URL_BASE + "products/options?brand_id=%s&shop_id=%s&product_id=%s";

    /**
     * Like the other paired getters, only the path prefix changes with login state. The three
     * slots stay in the same order.
     */
    public static String getGetOptionOfProduct(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "products/options?brand_id=%s&shop_id=%s&product_id=%s";
        }
        return URL_BASE + URL_PUBLIC + "products/options?brand_id=%s&shop_id=%s&product_id=%s";
    }

    public static final String GET_TOPPING_OF_PRODUCT = URL_BASE + "products/toppings?brand_id=%s&product_id=%s";

    public static String getGetToppingOfProduct(Context context) {
        if (isLogin(context)) {
            return URL_BASE + "products/toppings?brand_id=%s&product_id=%s";
        }
        return URL_BASE + URL_PUBLIC + "products/toppings?brand_id=%s&product_id=%s";
    }

    public static final String POST_USER_PUSH_NOTIFICATION = URL_BASE + "orders/push-notification/%s";

    /**
     * The one slot is the shop id. This path has no public variant here.
     */
    public static final String GET_LIST_COUPON_AVAIABLE = URL_BASE + "coupon/get-list-coupon?shop_id=%s";

    public static final String GET_SHOP_DELIVERY_ZIP = URL_BASE + "shop_delivery_zip/%s?shop_id=%s";

    /**
     * Uses the same page and then limit slot order as GET_BRANDS.
     */
    public static final String GET_BRANDS_GMO_TEST =  URL_BASE + "brandsGMO?page=%s&limit=%s";

    // Logged in only when both a login token and a stored user are present
    public static boolean isLogin(Context context) {
        // Short-circuits, so the stored user is read only when a token exists. Clearing either
        // value makes every paired getter return its public path from then on.
        return !SharedPrefUtils.getTokenLogin(context).isEmpty() && !SharedPrefUtils.getUser(context).isEmpty();
    }
}
