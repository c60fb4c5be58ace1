package com.belrolio.ui.history;

import com.belrolio.Members;
import com.belrolio.Session;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Test set-up straight against the backend replacement: a fresh member (survey done) and orders
 * placed for it with the body PaymentMethodFragmentConfirm.makeParam builds (placing orders through
 * the app is the order jobs' part; history, detail and push begin with orders already placed).
 */
public final class Member {
    public static final String PASSWORD = Members.PASSWORD;
    public final String email;
    private final String token;

    private Member(String email, String token) {
        this.email = email;
        this.token = token;
    }

    /** Registers a new member, answers the survey for it, and returns it (not yet logged in in the app). */
    public static Member fresh() throws Exception {
        Session.device();
        String email = Members.register(true);
        return new Member(email, Members.token(email));
    }

    /**
     * Places an order to be picked up (receive type 0, or 1 = drive-through with a car) at the shop,
     * minutesFromNow after now (JST), one line of qty of the product; returns the order id.
     */
    public int order(int shopId, int receiveType, int productId, int qty, int price, int minutesFromNow) throws Exception {
        ZonedDateTime at = ZonedDateTime.now(ZoneId.of("Asia/Tokyo")).plusMinutes(minutesFromNow);
        JSONObject line = new JSONObject().put("base_stock_count", 0).put("product_id", productId).put("qty", qty)
                .put("tax_rate", "0.08").put("unit_price_tax_included", price).put("total_price_tax_included", price * qty)
                .put("options", new JSONArray()).put("toppings", new JSONArray());
        JSONObject body = new JSONObject().put("products", new JSONArray().put(line)).put("shop_id", shopId)
                .put("payment_method", 3).put("total_price_tax_included", price * qty)
                .put("order_date", at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))
                .put("order_time", at.format(DateTimeFormatter.ofPattern("HH:mm")))
                .put("receipt_sheet_name", "").put("receipt_sheet_content", "").put("receive_type", "" + receiveType);
        if (receiveType == 1) {
            body.put("drive_through_car_no", "12-34").put("drive_through_car_type", "1").put("drive_through_car_color", "2");
        }
        return call("POST", "v2/orders", token, body).getJSONObject("data").getInt("order_id");
    }

    /** Pay-in-store confirmation: the order goes from status 1 to 2. */
    public void confirmInStore(int orderId) throws Exception {
        call("POST", "v2/payment/paymentShop", token, new JSONObject().put("orderID", orderId).put("paymentMethod", 3));
    }

    public JSONObject get(String path) throws Exception {
        return call("GET", path, token, null);
    }

    public JSONObject post(String path, JSONObject body) throws Exception {
        return call("POST", path, token, body);
    }

    private static JSONObject call(String method, String path, String token, JSONObject body) throws Exception {
        JSONObject reply = Members.call(method, path, token, body == null ? null : body.toString());
        if (!reply.getBoolean("status")) throw new IllegalStateException(path + ": " + reply.optString("message"));
        return reply;
    }
}
