/*
 * One past order as returned by the server: ids; order, delivery, completion, cancel and confirm
 * timestamps as strings; payment method; status code; shop and brand names and logo; and receive
 * type. The names go through FormatNull and the logo through makeUrlImage, and everything else is
 * returned as stored.
 */
package com.belrolio.data.model;

import com.belrolio.utils.StringUtils;

public class ModelOrderHistory {

    //1:accepted,2:marked,3:delivered,4:cancelled
    public static final String ACCEPT = "1";
    public static final String MARKED = "2";
    public static final String DELIVERED = "3";
    public static final String CANCELLED = "4";
    /**
     * Status codes are strings, so compare them with equals, as in
     * ACCEPT.equals(getOrderStatus()), not with ==. CONFIRMING adds code 6 beyond the four listed
     * above.
     */
    public static final String CONFIRMING = "6";

    private int id;
    private int user_id;
    private int shop_id;
    private String order_datetime;
    private String delivery_datetime;
    private String completed_datetime;
    private String cancel_datetime;
    private String payment_method;
    private String order_status;
    private String shop_name;
    private String brand_name;
    private String logo_image_url;
    /**
     * receive_type is an int, unlike the string status codes.
     */
    private int receive_type;
    private String order_confirm_datetime;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getOrder_datetime() {
        return order_datetime;
    }

    public String getDelivery_datetime() {
        return delivery_datetime;
    }

    public String getCompleted_datetime() {
        return completed_datetime;
    }

    public String getCancel_datetime() {
        return cancel_datetime;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getOrderStatus() {
        return order_status;
    }

    public String getShop_name() {
        return StringUtils.FormatNull(shop_name);
    }

    public String getBrand_name() {
        return StringUtils.FormatNull(brand_name);
    }

    public String getLogo_image_url() {
        return StringUtils.makeUrlImage(logo_image_url);
    }

    public int getReceive_type() {
        return receive_type;
    }

    public String getOrder_confirm_datetime() {
        return order_confirm_datetime;
    }
}
