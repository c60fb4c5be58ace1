package com.belrolio.utils;

import android.content.Context;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.db.BaseHelper;
import com.belrolio.data.db.OptionHelper;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.db.ToppingHelper;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.data.model.ProductDetailOption;

/**
 * Local data clean-up, sold-out checks and the code-to-resource tables of orders, vehicles and
 * delivery places.
 */
public class CommonUtils {

    /**
     * Index = vehicle type code 0 to 5.
     */
    private static final int[] VEHICLE_TYPE_NAMES = {
            R.string.txt_vehicle_type_0_light_car,
            R.string.txt_vehicle_type_1_passenger_car,
            R.string.txt_vehicle_type_2_minivan_wagon_2,
            R.string.txt_vehicle_type_3_suv,
            R.string.txt_vehicle_type_4_sedan_sports_2,
            R.string.txt_vehicle_type_5_truck};

    private static final int[] VEHICLE_ICONS = {
            R.drawable.ic_vehicle_0,
            R.drawable.ic_vehicle_1,
            R.drawable.ic_vehicle_2,
            R.drawable.ic_vehicle_3,
            R.drawable.ic_vehicle_4,
            R.drawable.ic_vehicle_5};

    /**
     * Index = vehicle colour code 0 to 11; the drawable names count from 1.
     */
    private static final int[] VEHICLE_COLORS = {
            R.drawable.bg_vehicle_color_1_white,
            R.drawable.bg_vehicle_color_2_black,
            R.drawable.bg_vehicle_color_3_gray,
            R.drawable.bg_vehicle_color_4_silver,
            R.drawable.bg_vehicle_color_5_blue,
            R.drawable.bg_vehicle_color_6_red,
            R.drawable.bg_vehicle_color_7_green,
            R.drawable.bg_vehicle_color_8_yellow,
            R.drawable.bg_vehicle_color_9_orange,
            R.drawable.bg_vehicle_color_10_purple,
            R.drawable.bg_vehicle_color_11_pink,
            R.drawable.bg_vehicle_color_12_tea};

    /**
     * Index = delivery hand-over code 0 to 2.
     */
    private static final int[] DELIVERY_TYPES = {
            R.string.txt_cart_delivery_method_place_door,
            R.string.txt_cart_delivery_method_receive_door,
            R.string.txt_cart_delivery_method_receive_outside};

    private CommonUtils() {
        throw new UnsupportedOperationException("You can't to create instantiate of class " + CommonUtils.class.getName());
    }

    /**
     * Logout: wipes the preferences, the cart tables and the user held by the application. The
     * saved FCM token is written back, because after the next login the app only re-registers the
     * saved token and never asks Firebase for it again.
     */
    public static void clearLocalData(Context context) {
        String fireBaseToken = SharedPrefUtils.getFireBase(context);
        SharedPrefUtils.clearSharedPreferences(context);
        if (!fireBaseToken.isEmpty()) {
            SharedPrefUtils.setFireBase(context, fireBaseToken);
        }
        clearCartTables(context);
        if (context.getApplicationContext() instanceof BelroLioApplication) {
            ((BelroLioApplication) context.getApplicationContext()).setmUser(null);
        }
    }

    /**
     * Empties the cart: its three tables, the saved cart shop (an empty string means no cart), the
     * chosen order dates and times, and the coupon. The saved payment details (delivery name,
     * phone, vehicle) stay, since callers read and rewrite them right after.
     */
    public static void clearOldCartData(Context context) {
        clearCartTables(context);
        SharedPrefUtils.setShopCart(context, "");
        SharedPrefUtils.setOrderDate(context, "");
        SharedPrefUtils.setOrderTime(context, "");
        SharedPrefUtils.setOrderDateDelivery(context, "");
        SharedPrefUtils.setOrderTimeDelivery(context, "");
        SharedPrefUtils.setCouponCode(context, "");
        SharedPrefUtils.setCouponItem(context, "");
    }

    private static void clearCartTables(Context context) {
        BaseHelper helper = new BaseHelper(context);
        helper.truncateTable(ProductHelper.TABLE_PRODUCT);
        helper.truncateTable(OptionHelper.TABLE_OPTION);
        helper.truncateTable(ToppingHelper.TABLE_TOPPING);
    }

    /**
     * Label of an order status code: "1" provisional, "2" ordered, "3" handed over, "4" cancelled,
     * "6" waiting past the pick-up time. Any other code gets a neutral label.
     */
    public static int getTextStatus(String orderStatus) {
        if (orderStatus == null) {
            return R.string.txt_order_status_label_other;
        }
        switch (orderStatus) {
            case "1":
                return R.string.txt_order_status_label_1;
            case "2":
                return R.string.txt_order_status_label_2;
            case "3":
                return R.string.txt_order_status_label_3;
            case "4":
                return R.string.txt_order_status_label_4;
            case "6":
                return R.string.txt_order_status_label_6;
            default:
                return R.string.txt_order_status_label_other;
        }
    }

    /**
     * Colour behind the status label, one per code of getTextStatus.
     */
    public static int getBackgroundOrderStatusColor(String orderStatus) {
        if (orderStatus == null) {
            return R.color.order_status_other;
        }
        switch (orderStatus) {
            case "1":
                return R.color.order_status_1;
            case "2":
                return R.color.order_status_2;
            case "3":
                return R.color.order_status_3;
            case "4":
                return R.color.order_status_4;
            case "6":
                return R.color.order_status_6;
            default:
                return R.color.order_status_other;
        }
    }

    /**
     * A code outside the table gives the first entry, the same default ItemPayment uses.
     */
    public static int getVehicleTypeName(int type) {
        return VEHICLE_TYPE_NAMES[inRange(type, VEHICLE_TYPE_NAMES.length)];
    }

    public static int getVehicleIcon(int type) {
        return VEHICLE_ICONS[inRange(type, VEHICLE_ICONS.length)];
    }

    public static int getVehicleColor(int color) {
        return VEHICLE_COLORS[inRange(color, VEHICLE_COLORS.length)];
    }

    public static int getDeliveryType(int type) {
        return DELIVERY_TYPES[inRange(type, DELIVERY_TYPES.length)];
    }

    private static int inRange(int index, int length) {
        return index >= 0 && index < length ? index : 0;
    }

    /**
     * A product is sold out when its stock count is a number of 0 or less. A null count means
     * unlimited stock; a count that is not a number is not treated as sold out.
     */
    public static boolean isProductSoldOut(ProductDetail product) {
        return isStockEmpty(product.getStock_count());
    }

    public static boolean isOptionSoldOut(ProductDetailOption option) {
        return isStockEmpty(option.getStock_count());
    }

    private static boolean isStockEmpty(String stockCount) {
        if (stockCount == null || stockCount.trim().isEmpty()) {
            return false;
        }
        try {
            return Double.parseDouble(stockCount.trim()) <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
