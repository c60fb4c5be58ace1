/*
 * Holds one order as read from the server: ids, status, totals, receive type, drive-through
 * vehicle details, delivery address and contact, timestamps, payment and job states, plus nested
 * products, shop and coupon. Most values are strings kept as received. Only order_status can
 * change after loading. Several getters replace missing values so screens get text rather than
 * null. ItemPayment copies either the drive-through group or the delivery group from here.
 */
package com.belrolio.data.model;

import com.belrolio.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemCartServer {

    /**
     * Status codes are strings, so compare them with getOrderStatus using equals, not ==.
     */
    public static final String STATUS_1 = "1";//仮注文中
    public static final String STATUS_2 = "2";//注文中
    public static final String STATUS_6 = "6";//お渡し完了
    private int id;
    private int shop_id;
    private int user_id;
    private String order_status;
    private String total_price_tax_included;

    /**
     * ItemPayment copies receive_type in both of its constructors that take an ItemCartServer.
     */
    @SerializedName("receive_type")
    private int receive_type;

    /**
     * Car type and color are integer codes; ItemPayment passes them to CommonUtils to look up a
     * name resource, an icon and a color.
     */
    @SerializedName("drive_through_car_type")
    private int drive_through_car_type;

    @SerializedName("drive_through_car_color")
    private int drive_through_car_color;

    @SerializedName("drive_through_car_no")
    private String drive_through_car_no;

    @SerializedName("drive_through_text")
    private String drive_through_text;

    /**
     * The delivery address parts are read back through StringUtils.checkNull, while delivery_name,
     * delivery_tel and delivery_comment come back as stored.
     */
    @SerializedName("delivery_zip")
    private String delivery_zip;

    @SerializedName("delivery_pref")
    private String delivery_pref;

    @SerializedName("delivery_city")
    private String delivery_city;

    @SerializedName("delivery_town")
    private String delivery_town;

    @SerializedName("delivery_address1")
    private String delivery_address1;

    @SerializedName("delivery_address2")
    private String delivery_address2;

    @SerializedName("delivery_name")
    private String delivery_name;

    @SerializedName("delivery_tel")
    private String delivery_tel;

    @SerializedName("delivery_receive_type")
    private int delivery_receive_type;

    @SerializedName("delivery_comment")
    private String delivery_comment;
    /**
     * Kept as a string; getReceive_flag returns "0" when the JSON gave no value.
     */
    @SerializedName("receive_flag")
    private String receive_flag;
    private String cancel_datetime;
    private String payment_status;
    private String order_datetime;
    /**
     * Of the timestamps, only this one is read through StringUtils.FormatNull; the others come
     * back raw and may be null.
     */
    private String delivery_expectation_datetime;
    private String completed_datetime;
    private String delivery_datetime;
    private int payment_method;
    private String del_flag;
    private String ins_date;
    private int ins_id;
    private String upd_date;
    private int upd_id;
    private String read_flag;
    private String receipt_number;
    private String gmo_job_status;
    private String gmo_job_type;
    /**
     * Nested objects filled from the same response; each stays null when its key is missing.
     */
    private ArrayList<ProductDetail> products;
    private ModelShop shop;
    private ModelCoupon coupon;

    @SerializedName("delivery_price_tax_included")
    private String delivery_price_tax_included;

    /**
     * Read through getOrderOverdueTime, whose name differs from the field; it is 0 when absent.
     */
    private int order_overdue_time;

    /**
     * The only setter, so status is the one value that can be updated locally after loading.
     */
    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public int getId() {
        return id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getOrderStatus() {
        return order_status;
    }

    public String getTotal_price_tax_included() {
        return StringUtils.FormatNull(this.total_price_tax_included);
    }

    public int getPayment_method() {
        return payment_method;
    }

    public String getGmo_job_status() {
        return gmo_job_status;
    }

    public String getGmo_job_type() {
        return gmo_job_type;
    }

    public String getOrder_datetime() {
        return order_datetime;
    }

    public String getDelivery_expectation_datetime() {
        return StringUtils.FormatNull(delivery_expectation_datetime);
    }

    public String getCompleted_datetime() {
        return completed_datetime;
    }

    public String getDelivery_datetime() {
        return delivery_datetime;
    }

    public String getCancel_datetime() {
        return cancel_datetime;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public String getIns_date() {
        return ins_date;
    }

    public int getIns_id() {
        return ins_id;
    }

    public String getUpd_date() {
        return upd_date;
    }

    public int getUpd_id() {
        return upd_id;
    }

    public String getRead_flag() {
        return read_flag;
    }

    public ArrayList<ProductDetail> getProducts() {
        return products;
    }

    public ModelShop getShop() {
        return shop;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getReceipt_number() {
        return receipt_number;
    }

    public int getReceive_type() {
        return receive_type;
    }

    public String getDrive_through_car_no() {
        return drive_through_car_no;
    }

    public int getDrive_through_car_type() {
        return drive_through_car_type;
    }

    public int getDrive_through_car_color() {
        return drive_through_car_color;
    }

    public String getDrive_through_text() {
        // Returns an empty string instead of null, so callers can show or concatenate it directly.
        return drive_through_text == null ? "" : drive_through_text;
    }

    public String getDelivery_zip() {
        return StringUtils.checkNull(delivery_zip);
    }

    public String getDelivery_pref() {
        return StringUtils.checkNull(delivery_pref);
    }

    public String getDelivery_city() {
        return StringUtils.checkNull(delivery_city);
    }

    public String getDelivery_town() {
        return StringUtils.checkNull(delivery_town);
    }

    public String getDelivery_address1() {
        return StringUtils.checkNull(delivery_address1);
    }

    public String getDelivery_address2() {
        return StringUtils.checkNull(delivery_address2);
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public String getDelivery_tel() {
        return delivery_tel;
    }

    public int getDelivery_receive_type() {
        return delivery_receive_type;
    }

    public String getDelivery_comment() {
        return delivery_comment;
    }

    public String getReceive_flag() {
        // A missing flag reads as "0", so this getter never returns null.
        if (receive_flag == null) {
            return "0";
        }
        return receive_flag;
    }

    public String getDelivery_price_tax_included() {
        return delivery_price_tax_included;
    }

    public ModelCoupon getCoupon() {
        return coupon;
    }

    public int getOrderOverdueTime() {
        return order_overdue_time;
    }
}
