/*
 * Stores small pieces of app state in one private SharedPreferences file, as string, int and
 * boolean values, through pairs of static setters and getters. Every setter opens the file, writes
 * one key and commits synchronously. Every getter reads one key and returns a fixed default when
 * the key is absent or the context is null. Every key carries the same prefix and lives in the
 * same file, so clearSharedPreferences wipes the whole set in one call. The only shared state is
 * that file; a value is visible to any getter once its setter has returned.
 */
package com.belrolio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds only constants and static methods, so instances carry no state and all data lives in the
 * preferences file.
 */
public class SharedPrefUtils {
    /**
     * Prefix for the file name and for every key. Changing it would make values already on the
     * device unreachable, because reads would look up names that were never written.
     */
    private static final String SHARE_PRE_APP = "fast_pick_";
    /**
     * Resolves to "fast_pick_app_pref". Every method below opens this one file in MODE_PRIVATE, so
     * all keys share it.
     */
    private static final String SHARE_PRE_APP_NAME = SHARE_PRE_APP + "app_pref";


    /**
     * Each key is the prefix plus a suffix; this one becomes "fast_pick_user_infor". In this class
     * each key is written and read with a single value type, and reading a key with a getter of
     * another type throws ClassCastException.
     */
    private final static String SHARE_PRE_KEY_USER_INFOR = SHARE_PRE_APP + "user_infor";
    private final static String SHARE_PRE_KEY_SHOP_CART = SHARE_PRE_APP + "shop_cart";
    private final static String SHARE_PRE_KEY_FIREBASE_SAVED = SHARE_PRE_APP + "firebase_saved";
    private final static String SHARE_PRE_KEY_FIREBASE_NEED_REGISTER = SHARE_PRE_APP + "firebase_need_register";
    private final static String SHARE_PRE_KEY_PICK_TIME = SHARE_PRE_APP + "pick_time";
    private final static String SHARE_PRE_KEY_ORDER_DATE = SHARE_PRE_APP + "order_date";
    private final static String SHARE_PRE_KEY_SITE_INFO = SHARE_PRE_APP + "site_info";
    /**
     * Two independent boolean markers, both false by default, so on a fresh file or after
     * clearSharedPreferences both read as not set.
     */
    private final static String SHARE_PRE_KEY_UPGRADE_DB_4 = SHARE_PRE_APP + "upgrade_db_to_4_1";
    private final static String SHARE_PRE_KEY_UPGRADE_DB_5 = SHARE_PRE_APP + "upgrade_db_to_5_1";
    private final static String SHARE_PRE_KEY_LINE_PAY = SHARE_PRE_APP + "line_pay_finish";
    private final static String SHARE_PRE_BACK_FROM_COMPLETE = SHARE_PRE_APP + "back_from_complete";
    private final static String SHARE_PRE_KEY_BACKTOHOME = SHARE_PRE_APP + "order_back_to_home";
    /**
     * Stored as an int rather than a boolean, through setCheckOrder and getCheckOrder, with 0 as
     * the default.
     */
    private final static String SHARE_PRE_WAIT_FOR_LINE_PAYMENT_RESULT = SHARE_PRE_APP + "waiting_for_line_payment_result";
    private final static String SHARE_PRE_DO_BACK = SHARE_PRE_APP + "do_call_on_back_press";
    private final static String SHARE_PRE_KEY_TOKEN = SHARE_PRE_APP + "token_login";
    private final static String SHARE_PRE_KEY_YAHOO_USER_INFO = SHARE_PRE_APP + "yahoo_user_info";

    /**
     * Shop and brand ids are kept as strings, so no numeric parsing happens here and any text
     * round-trips unchanged.
     */
    private final static String SHARE_PRE_KEY_SHOP_ID = SHARE_PRE_APP + "open_shop_by_id";
    private final static String SHARE_PRE_KEY_BRAND_ID = SHARE_PRE_APP + "open_brand_by_id";

    /**
     * The _TYPE and _BRAND groups each pair an int id (default -1) with a string detail (default
     * ""). All four keys are separate, so writing one never resets another.
     */
    private final static String SHARE_PRE_KEY_PREF_ID_TYPE = SHARE_PRE_APP + "pref_detail_id_type";
    private final static String SHARE_PRE_KEY_PREF_DETAIL_TYPE = SHARE_PRE_APP + "pref_detail_detail_type";

    private final static String SHARE_PRE_KEY_PREF_ID_BRAND = SHARE_PRE_APP + "pref_detail_id_brand";
    private final static String SHARE_PRE_KEY_PREF_DETAIL_BRAND = SHARE_PRE_APP + "pref_detail_detail_brand";
    /**
     * An int with -1 as the default, unlike the string keys around it, which default to "".
     */
    private final static String SHARE_PRE_KEY_PICK_RECEIVE_TYPE = SHARE_PRE_APP + "receiver_type";
    private final static String SHARE_PRE_KEY_SAVED_INFOR_LOCAL_PAYMENT = SHARE_PRE_APP + "saved_infor_local_payment";
    private final static String SHARE_PRE_KEY_SAVED_POSTCODE = SHARE_PRE_APP + "saved_post_code";
    private final static String SHARE_PRE_KEY_SAVED_DELIVERY_PLACE = SHARE_PRE_APP + "saved_item_delivery_place";
    /**
     * Delivery variants of the pick time and order date keys. Because the names differ,
     * setOrderTime and setOrderTimeDelivery never overwrite each other.
     */
    private final static String SHARE_PRE_KEY_PICK_TIME_DELIVERY = SHARE_PRE_APP + "pick_time_delivery";
    private final static String SHARE_PRE_KEY_ORDER_DATE_DELIVERY = SHARE_PRE_APP + "order_date_delivery";
    private final static String SHARE_PRE_KEY_COUPON_CODE = SHARE_PRE_APP + "using_coupon_code";
    private final static String SHARE_PRE_KEY_COUPON_ITEM = SHARE_PRE_APP + "using_coupon_item";


    /**
     * Removes every key in the app file, including the token, the user strings and both upgrade
     * markers, and commits synchronously. Afterwards each getter returns its default: getPrefId
     * gives -1, getUpgradeDBTo4 gives false, getTokenLogin gives "". Other preference files are
     * untouched. A null ctx throws NullPointerException here, because there is no null check.
     */
    public static void clearSharedPreferences(Context ctx) {
        ctx.getSharedPreferences(SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Writes one string and calls commit(), which blocks the calling thread until the disk write
     * finishes. A null ctx throws NullPointerException, unlike the matching getter. Passing null
     * as info removes the key, so getSiteInfo then returns "". Every setter in this class follows
     * the same open, put, commit pattern.
     */
    public static void setSiteInfo(Context ctx, String info) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_SITE_INFO, info);
        localeEditor.commit();
    }

    /**
     * Returns "" both when ctx is null and when nothing is stored, so callers cannot tell those
     * cases from a stored empty string. Every string getter here uses the same null check and
     * default.
     */
    public static String getSiteInfo(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_SITE_INFO, "");
        }
        return "";
    }

    /**
     * Stored under "fast_pick_token_login". It survives restarts until it is overwritten or
     * clearSharedPreferences runs.
     */
    public static void setTokenLogin(Context ctx, String info) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_TOKEN, info);
        localeEditor.commit();
    }

    /**
     * Returns "" when no token was saved or ctx is null.
     */
    public static String getTokenLogin(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_TOKEN, "");
        }
        return "";
    }

    /**
     * The mixed-case name setUSer pairs with getUser; both use SHARE_PRE_KEY_USER_INFOR.
     */
    public static void setUSer(Context ctx, String info) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_USER_INFOR, info);
        localeEditor.commit();
    }

    /**
     * Returns the exact string last passed to setUSer, with no parsing.
     */
    public static String getUser(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_USER_INFOR, "");
        }
        return "";
    }

    /**
     * Keeps the whole cart as one string, and each call replaces the previous value rather than
     * merging with it.
     */
    public static void setShopCart(Context ctx, String info) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_SHOP_CART, info);
        localeEditor.commit();
    }

    /**
     * Returns the whole cart string as it was last written.
     */
    public static String getShopCart(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_SHOP_CART, "");
        }
        return "";
    }

    /**
     * Writes an int under the key SHARE_PRE_WAIT_FOR_LINE_PAYMENT_RESULT; the method name does not
     * match the key name.
     */
    public static void setCheckOrder(Context ctx, int state) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putInt(SHARE_PRE_WAIT_FOR_LINE_PAYMENT_RESULT, state);
        localeEditor.commit();
    }

    /**
     * Returns 0 when unset or when ctx is null, so a stored 0 and an absent value read the same.
     */
    public static int getCheckOrder(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getInt(SHARE_PRE_WAIT_FOR_LINE_PAYMENT_RESULT, 0);
        }
        return 0;
    }

    /**
     * Coupon code and coupon item use separate keys. Setting one leaves the other as it was, so
     * clearing both takes two calls or clearSharedPreferences.
     */
    public static void setCouponCode(Context ctx, String info) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_COUPON_CODE, info);
        localeEditor.commit();
    }

    /**
     * Returns "" when no coupon code is stored.
     */
    public static String getCouponCode(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_COUPON_CODE, "");
        }
        return "";
    }
    /**
     * Stores the coupon item string under its own key, apart from the code.
     */
    public static void setCouponItem(Context ctx, String info) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_COUPON_ITEM, info);
        localeEditor.commit();
    }

    /**
     * Returns "" when no coupon item is stored.
     */
    public static String getCouponItem(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_COUPON_ITEM, "");
        }
        return "";
    }

    /**
     * Stores a boolean under the do-back key.
     */
    public static void setDoBack(Context ctx, boolean enable) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putBoolean(SHARE_PRE_DO_BACK, enable);
        localeEditor.commit();
    }

    /**
     * Returns false when unset or when ctx is null, so "never set" and "set to false" look the
     * same.
     */
    public static boolean getDoBack(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getBoolean(SHARE_PRE_DO_BACK, false);
        }
        return false;
    }

    /**
     * Uses a key separate from setUSer's, so the two user strings are stored side by side and
     * neither call touches the other.
     */
    public static void setYahooUser(Context ctx, String info) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_YAHOO_USER_INFO, info);
        localeEditor.commit();
    }

    /**
     * Returns "" when nothing has been stored under this key.
     */
    public static String getYahooUser(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_YAHOO_USER_INFO, "");
        }
        return "";
    }

    /**
     * Stores a string under one key. setFirebaseRegister stores a boolean under a different key.
     */
    public static void setFireBase(Context ctx, String info) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_FIREBASE_SAVED, info);
        localeEditor.commit();
    }

    /**
     * Returns "" when no value has been saved.
     */
    public static String getFireBase(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_FIREBASE_SAVED, "");
        }
        return "";
    }

    /**
     * The setter is spelled setFirebaseRegister and the getter getFireBaseRegister; both use
     * SHARE_PRE_KEY_FIREBASE_NEED_REGISTER.
     */
    public static void setFirebaseRegister(Context ctx, boolean isRegister) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putBoolean(SHARE_PRE_KEY_FIREBASE_NEED_REGISTER, isRegister);
        localeEditor.commit();
    }

    /**
     * Returns false when the key is absent or ctx is null.
     */
    public static boolean getFireBaseRegister(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getBoolean(SHARE_PRE_KEY_FIREBASE_NEED_REGISTER, false);
        }
        return false;
    }

    /**
     * Writes the order date as a plain string; no date format is checked here.
     */
    public static void setOrderDate(Context ctx, String date) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_ORDER_DATE, date);
        localeEditor.commit();
    }

    /**
     * Returns "" when no date has been stored.
     */
    public static String getOrderDate(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_ORDER_DATE, "");
        }
        return "";
    }

    /**
     * Writes to SHARE_PRE_KEY_PICK_TIME, so "order time" in the method name and "pick time" in the
     * key name refer to the same stored value.
     */
    public static void setOrderTime(Context ctx, String time) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_PICK_TIME, time);
        localeEditor.commit();
    }

    /**
     * Reads SHARE_PRE_KEY_PICK_TIME and returns "" when it is unset.
     */
    public static String getOrderTime(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_PICK_TIME, "");
        }
        return "";
    }

    /**
     * Stored as a string, not a boolean, so callers compare the returned text themselves.
     */
    public static void setLinePayFinish(Context ctx, String value) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_LINE_PAY, value);
        localeEditor.commit();
    }

    /**
     * Returns "" when unset or when ctx is null.
     */
    public static String getLinePayFinish(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME, Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_LINE_PAY, "");
        }
        return "";
    }

    /**
     * Stores a boolean under the back-from-complete key.
     */
    public static void setBackFromComplete(Context ctx, boolean isBackFromComplete) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putBoolean(SHARE_PRE_BACK_FROM_COMPLETE, isBackFromComplete);
        localeEditor.commit();
    }

    /**
     * Uses the is- prefix instead of get-, and returns false by default.
     */
    public static boolean isBackFromComplete(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getBoolean(SHARE_PRE_BACK_FROM_COMPLETE, false);
        }
        return false;
    }

    /**
     * Stores a boolean under SHARE_PRE_KEY_BACKTOHOME.
     */
    public static void setBackToHome(Context ctx, boolean isBackToHome) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putBoolean(SHARE_PRE_KEY_BACKTOHOME, isBackToHome);
        localeEditor.commit();
    }

    /**
     * Returns false when unset or when ctx is null.
     */
    public static boolean isBackToHome(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getBoolean(SHARE_PRE_KEY_BACKTOHOME, false);
        }
        return false;
    }

    /**
     * Marks the db-4 upgrade key. It is independent of the db-5 marker, so setting one never sets
     * the other.
     */
    public static void setUpgradeDBTo4(Context ctx, boolean isUpgradeTo4) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putBoolean(SHARE_PRE_KEY_UPGRADE_DB_4, isUpgradeTo4);
        localeEditor.commit();
    }

    /**
     * Returns false until setUpgradeDBTo4(ctx, true) has been committed, and again after
     * clearSharedPreferences.
     */
    public static boolean getUpgradeDBTo4(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getBoolean(SHARE_PRE_KEY_UPGRADE_DB_4, false);
        }
        return false;
    }
    /**
     * Stores the db-5 marker under its own key.
     */
    public static void setUpgradeDBTo5(Context ctx, boolean isUpgradeTo5) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putBoolean(SHARE_PRE_KEY_UPGRADE_DB_5, isUpgradeTo5);
        localeEditor.commit();
    }

    /**
     * Returns false by default, like the db-4 marker.
     */
    public static boolean getUpgradeDBTo5(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getBoolean(SHARE_PRE_KEY_UPGRADE_DB_5, false);
        }
        return false;
    }
    //////////////////////Shop//////////////////////
    public static void setShopID(Context ctx, String id) {
        // Stores the shop id as a string under "fast_pick_open_shop_by_id".
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_SHOP_ID, id);
        localeEditor.commit();
    }

    /**
     * Returns "" when no shop id is stored.
     */
    public static String getShopID(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_SHOP_ID, "");
        }
        return "";
    }

    /**
     * Stores the brand id as a string, separate from the shop id.
     */
    public static void setBrandID(Context ctx, String id) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_BRAND_ID, id);
        localeEditor.commit();
    }

    /**
     * Returns "" when no brand id is stored.
     */
    public static String getBrandID(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_BRAND_ID, "");
        }
        return "";
    }

    /**
     * Writes an int under SHARE_PRE_KEY_PREF_ID_TYPE.
     */
    public static void setPrefId(Context ctx, int id) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putInt(SHARE_PRE_KEY_PREF_ID_TYPE, id);
        localeEditor.commit();
    }

    /**
     * Returns -1 when unset or when ctx is null, so a stored -1 cannot be told apart from an
     * absent one.
     */
    public static int getPrefId(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getInt(SHARE_PRE_KEY_PREF_ID_TYPE, -1);
        }
        return -1;
    }

    /**
     * The parameter is named id, but the value goes to the string detail key, not the int id key.
     */
    public static void setPrefDetail(Context ctx, String id) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_PREF_DETAIL_TYPE, id);
        localeEditor.commit();
    }

    /**
     * Returns "" when no detail has been stored.
     */
    public static String getPrefDetail(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_PREF_DETAIL_TYPE, "");
        }
        return "";
    }

    /**
     * Brand counterpart of setPrefId, under its own key.
     */
    public static void setPrefIdBrand(Context ctx, int id) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putInt(SHARE_PRE_KEY_PREF_ID_BRAND, id);
        localeEditor.commit();
    }

    /**
     * Returns -1 by default, like getPrefId.
     */
    public static int getPrefIdBrand(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getInt(SHARE_PRE_KEY_PREF_ID_BRAND, -1);
        }
        return -1;
    }

    /**
     * Brand counterpart of setPrefDetail; again the id parameter holds the detail string.
     */
    public static void setPrefDetailBrand(Context ctx, String id) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_PREF_DETAIL_BRAND, id);
        localeEditor.commit();
    }

    /**
     * Returns "" by default.
     */
    public static String getPrefDetailBrand(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_PREF_DETAIL_BRAND, "");
        }
        return "";
    }

    /**
     * Stores the receiver type as an int under the key suffix "receiver_type".
     */
    public static void setReceiverType(Context ctx, int type) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putInt(SHARE_PRE_KEY_PICK_RECEIVE_TYPE, type);
        localeEditor.commit();
    }

    /**
     * Returns -1 when unset or when ctx is null.
     */
    public static int getReceiverType(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getInt(SHARE_PRE_KEY_PICK_RECEIVE_TYPE, -1);
        }
        return -1;
    }

    /**
     * Stores the local payment info as one string, replacing the previous value.
     */
    public static void setLocalInforPayment(Context ctx, String info) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_SAVED_INFOR_LOCAL_PAYMENT, info);
        localeEditor.commit();
    }

    /**
     * Returns "" when nothing is saved.
     */
    public static String getLocalInforPayment(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_SAVED_INFOR_LOCAL_PAYMENT, "");
        }
        return "";
    }


    /**
     * Stores the post code as text, so leading zeros are kept.
     */
    public static void setSavePostCode(Context ctx, String code) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_SAVED_POSTCODE, code);
        localeEditor.commit();
    }

    /**
     * Returns "" when no post code is saved.
     */
    public static String getSavePostCode(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_SAVED_POSTCODE, "");
        }
        return "";
    }

    /**
     * Stores the delivery place as one string under its own key.
     */
    public static void setLocalDeliveryPlace(Context ctx, String place) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_SAVED_DELIVERY_PLACE, place);
        localeEditor.commit();
    }

    /**
     * Returns "" when no place is saved.
     */
    public static String getLocalDeliveryPlace(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_SAVED_DELIVERY_PLACE, "");
        }
        return "";
    }

    /**
     * Delivery counterpart of setOrderTime, with its own key.
     */
    public static void setOrderTimeDelivery(Context ctx, String time) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_PICK_TIME_DELIVERY, time);
        localeEditor.commit();
    }

    /**
     * Returns "" when unset; it never falls back to getOrderTime.
     */
    public static String getOrderTimeDelivery(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_PICK_TIME_DELIVERY, "");
        }
        return "";
    }

    /**
     * Delivery counterpart of setOrderDate, with its own key.
     */
    public static void setOrderDateDelivery(Context ctx, String date) {
        SharedPreferences.Editor localeEditor = ctx.getSharedPreferences(
                SHARE_PRE_APP_NAME, Context.MODE_PRIVATE).edit();
        localeEditor.putString(SHARE_PRE_KEY_ORDER_DATE_DELIVERY, date);
        localeEditor.commit();
    }

    /**
     * Returns "" when unset or when ctx is null; it never falls back to getOrderDate.
     */
    public static String getOrderDateDelivery(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(SHARE_PRE_APP_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(SHARE_PRE_KEY_ORDER_DATE_DELIVERY, "");
        }
        return "";
    }
}
