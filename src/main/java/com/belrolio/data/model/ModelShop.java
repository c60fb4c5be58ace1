/*
 * Holds one shop's data, either parsed by Gson from the JSON keys named in the @SerializedName
 * annotations or built from a cart entry by the second constructor. Most getters return the stored
 * value unchanged. Several replace null with "" or "0", strip tab and carriage-return characters,
 * or build display text: a joined genre list, bulleted pay-method lines from localized strings,
 * and a list of drive-through image URLs. Only some fields have setters, among them distance,
 * indexInList and receive_type. The class is Serializable, so Java serialization of an instance
 * also needs field types such as ModelBrand and ModelLatLng to be Serializable.
 */
package com.belrolio.data.model;

import android.content.Context;

import com.fast_pick.app.R;
import com.belrolio.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelShop implements Serializable {
    private int id;
    private int brand_id;
    private String name;
    private String zip;
    private String address;
    private ModelLatLng latlng;
    private String tel;
    private String cancel_policy;
    private String comment;
    private String status;
    private ModelBrand brand;
    /**
     * Starts at -1, so a shop whose JSON has no "distance" key keeps -1 rather than 0. Gson uses
     * the no-argument constructor when one exists, and that runs this initializer; the cart
     * constructor leaves it at -1 too.
     */
    @SerializedName("distance")
    private double distance = -1;
    /**
     * Each pay flag starts as an empty string, but the cart constructor overwrites all four with
     * whatever the cart's shop returns, which may be null.
     */
    @SerializedName("shoppay_flag")
    private String shoppayFlag = "";
    @SerializedName("linepay_flag")
    private String linepayFlag = "";
    @SerializedName("credit_flag")
    private String creditFlag = "";
    @SerializedName("paypay_flag")
    private String paypayFlag = "";
    @SerializedName("genres")
    private ArrayList<ModelGenres> genres;
    @SerializedName("am_order_time_from")
    private String amOrderTimeFrom;
    @SerializedName("am_order_time_to")
    private String amOrderTimeTo;
    @SerializedName("pm_order_time_from")
    private String pmOrderTimeFrom;
    @SerializedName("pm_order_time_to")
    private String pmOrderTimeTo;
    @SerializedName("am_order_time_from2")
    private String amOrderTimeFrom2;
    @SerializedName("am_order_time_to2")
    private String amOrderTimeTo2;
    @SerializedName("pm_order_time_from2")
    private String pmOrderTimeFrom2;
    @SerializedName("pm_order_time_to2")
    private String pmOrderTimeTo2;
    @SerializedName("reservation_period")
    private String reservationPeriod;
    @SerializedName("holiday_week")
    private String holidayWeek;
    @SerializedName("holiday")
    private ArrayList<ModelHolidayDate> holiday;
    /**
     * Stays 0 until setIndexInList assigns a position.
     */
    private int indexInList = 0;




    /**
     * Has no initializer; getDelivery_flag turns a null value into "0".
     */
    @SerializedName("delivery_flag")
    private String delivery_flag;


    @SerializedName("am_delivery_time_from")
    private String am_delivery_time_from;
    @SerializedName("am_delivery_time_to")
    private String am_delivery_time_to;

    @SerializedName("pm_delivery_time_from")
    private String pm_delivery_time_from;
    @SerializedName("pm_delivery_time_to")
    private String pm_delivery_time_to;
    @SerializedName("am_delivery_time_from2")
    private String am_delivery_time_from2;
    @SerializedName("am_delivery_time_to2")
    private String am_delivery_time_to2;

    @SerializedName("pm_delivery_time_from2")
    private String pm_delivery_time_from2;
    @SerializedName("pm_delivery_time_to2")
    private String pm_delivery_time_to2;

    @SerializedName("delivery_week")
    private String delivery_week;

    @SerializedName("delivery_condition_tax_included")
    private String delivery_condition_tax_included;

    @SerializedName("delivery_attention_text")
    private String delivery_attention_text;

    @SerializedName("delivery_paymethod")
    private String delivery_paymethod;

    @SerializedName("drive_through_flag")
    private String drive_through_flag;
    @SerializedName("drive_through_text")
    private String drive_through_text;
    @SerializedName("drive_through_image_url1")
    private String drive_through_image_url1;
    @SerializedName("drive_through_image_url2")
    private String drive_through_image_url2;
    @SerializedName("drive_through_image_url3")
    private String drive_through_image_url3;
    @SerializedName("drive_through_paymethod")
    private String drive_through_paymethod;


    /**
     * Starts at -1; setReceive_type replaces it.
     */
    private int receive_type = -1;

    public ModelShop() {
    }

    /**
     * Copies the shop id from the cart entry and, from the nested shop returned by getShop(), the
     * brand, location, order and delivery hours, holiday data, reservation period, pay flags and
     * delivery week, condition and notice. getShop() is dereferenced on every line, so it must not
     * return null. Fields it skips, such as zip, address, tel, status, comment, genres,
     * delivery_flag, delivery_paymethod and all drive-through fields, stay null, and distance and
     * receive_type keep -1.
     */
    public ModelShop(ItemCartServer itemCartServer) {
        // The id comes from the cart entry's own shop id, not from the nested shop's id.
        this.id = itemCartServer.getShop_id();
        this.brand_id = itemCartServer.getShop().getBrand_id();
        this.name = itemCartServer.getShop().getName();
        this.brand = itemCartServer.getShop().getBrand();
        this.latlng = itemCartServer.getShop().getLatlng();
        this.amOrderTimeFrom = itemCartServer.getShop().getAmOrderTimeFrom();
        this.amOrderTimeTo = itemCartServer.getShop().getAmOrderTimeTo();
        this.pmOrderTimeFrom = itemCartServer.getShop().getPmOrderTimeFrom();
        this.pmOrderTimeTo = itemCartServer.getShop().getPmOrderTimeTo();
        this.amOrderTimeFrom2 = itemCartServer.getShop().getAmOrderTimeFrom2();
        this.amOrderTimeTo2 = itemCartServer.getShop().getAmOrderTimeTo2();
        this.pmOrderTimeFrom2 = itemCartServer.getShop().getPmOrderTimeFrom2();
        this.pmOrderTimeTo2 = itemCartServer.getShop().getPmOrderTimeTo2();
        this.reservationPeriod = itemCartServer.getShop().getReservationPeriod();
        this.holidayWeek = itemCartServer.getShop().getHolidayWeek();
        this.holiday = itemCartServer.getShop().getHoliday();
        this.shoppayFlag = itemCartServer.getShop().getShoppayFlag();
        this.linepayFlag = itemCartServer.getShop().getLinepayFlag();
        this.creditFlag = itemCartServer.getShop().getCreditFlag();
        this.paypayFlag = itemCartServer.getShop().getPaypayFlag();
        this.am_delivery_time_from = itemCartServer.getShop().getAm_delivery_time_from();
        this.am_delivery_time_to = itemCartServer.getShop().getAm_delivery_time_to();
        this.pm_delivery_time_from = itemCartServer.getShop().getPm_delivery_time_from();
        this.pm_delivery_time_to = itemCartServer.getShop().getPm_delivery_time_to();
        this.am_delivery_time_from2 = itemCartServer.getShop().getAm_delivery_time_from2();
        this.am_delivery_time_to2 = itemCartServer.getShop().getAm_delivery_time_to2();
        this.pm_delivery_time_from2 = itemCartServer.getShop().getPm_delivery_time_from2();
        this.pm_delivery_time_to2 = itemCartServer.getShop().getPm_delivery_time_to2();
        this.delivery_week = itemCartServer.getShop().getDelivery_week();
        this.delivery_condition_tax_included = itemCartServer.getShop().getDelivery_condition_tax_included();
        this.delivery_attention_text = itemCartServer.getShop().getDelivery_attention_text();
    }

    public int getId() {
        return id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    /**
     * Unlike most getters here, the name is passed through StringUtils.FormatNull instead of being
     * returned raw.
     */
    public String getName() {
        return StringUtils.FormatNull(name);
    }

    public String getZip() {
        return zip;
    }

    public String getAddress() {
        return address;
    }

    public ModelLatLng getLatlng() {
        return latlng;
    }

    public String getTel() {
        return tel;
    }

    public String getCancel_policy() {
        return StringUtils.FormatNull(cancel_policy);
    }

    public String getComment() {
        return comment;
    }

    public String getStatus() {
        return status;
    }

    public ModelBrand getBrand() {
        return brand;
    }

    public void setAmOrderTimeFrom(String amOrderTimeFrom) {
        this.amOrderTimeFrom = amOrderTimeFrom;
    }

    public void setAmOrderTimeTo(String amOrderTimeTo) {
        this.amOrderTimeTo = amOrderTimeTo;
    }

    public void setPmOrderTimeFrom(String pmOrderTimeFrom) {
        this.pmOrderTimeFrom = pmOrderTimeFrom;
    }

    public void setPmOrderTimeTo(String pmOrderTimeTo) {
        this.pmOrderTimeTo = pmOrderTimeTo;
    }

    /**
     * Returns -1 when neither the JSON nor setDistance supplied a value.
     */
    public double getDistance() {
        return distance;
    }

    /**
     * The float is widened into the double field, so 0.1f is stored as about 0.10000000149, not
     * 0.1.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setBrand(ModelBrand brand) {
        this.brand = brand;
    }

    public String getAmOrderTimeFrom() {
        return amOrderTimeFrom;
    }

    public String getAmOrderTimeTo() {
        return amOrderTimeTo;
    }

    public String getPmOrderTimeFrom() {
        return pmOrderTimeFrom;
    }

    public String getPmOrderTimeTo() {
        return pmOrderTimeTo;
    }

    public String getAmOrderTimeFrom2() {
        return amOrderTimeFrom2;
    }

    public String getAmOrderTimeTo2() {
        return amOrderTimeTo2;
    }

    public String getPmOrderTimeFrom2() {
        return pmOrderTimeFrom2;
    }

    public String getPmOrderTimeTo2() {
        return pmOrderTimeTo2;
    }

    public void setAmOrderTimeFrom2(String amOrderTimeFrom2) {
        this.amOrderTimeFrom2 = amOrderTimeFrom2;
    }

    public void setAmOrderTimeTo2(String amOrderTimeTo2) {
        this.amOrderTimeTo2 = amOrderTimeTo2;
    }

    public void setPmOrderTimeFrom2(String pmOrderTimeFrom2) {
        this.pmOrderTimeFrom2 = pmOrderTimeFrom2;
    }

    public void setPmOrderTimeTo2(String pmOrderTimeTo2) {
        this.pmOrderTimeTo2 = pmOrderTimeTo2;
    }

    /**
     * Returns "" instead of null, so callers can call string methods without a null check.
     */
    public String getHolidayWeek() {
        if (holidayWeek == null) {
            return "";
        }
        return holidayWeek;
    }

    public String getReservationPeriod() {
        return reservationPeriod;
    }

    public void setReservationPeriod(String reservationPeriod) {
        this.reservationPeriod = reservationPeriod;
    }

    /**
     * Can be null when the JSON had no holiday key.
     */
    public ArrayList<ModelHolidayDate> getHoliday() {
        return holiday;
    }

    /**
     * These can be null after the cart constructor copied a null flag, despite the ""
     * initializers.
     */
    public String getShoppayFlag() {
        return shoppayFlag;
    }

    public String getLinepayFlag() {
        return linepayFlag;
    }

    public String getCreditFlag() {
        return creditFlag;
    }

    public String getPaypayFlag() {
        return paypayFlag;
    }

    public int getIndexInList() {
        return indexInList;
    }

    public void setIndexInList(int indexInList) {
        this.indexInList = indexInList;
    }

    public ArrayList<ModelGenres> getGenres() {
        return genres;
    }

    /**
     * Joins genre names in list order with the ideographic comma "、" and no spaces. For example,
     * names Ramen, Curry and Sushi give "Ramen、Curry、Sushi". A null or empty list gives "", and
     * one genre gives just its name. A null name would appear as the text "null" through string
     * concatenation.
     */
    public String getAllNameGenres() {
        String allNameGenres = "";
        if (genres == null) {
            return allNameGenres;
        }
        for (int index = 0; index < genres.size(); index++) {
            // The first name gets no separator, so the result never starts with "、".
            if (index == 0) {
                allNameGenres = allNameGenres + genres.get(index).getName();
            } else {
                allNameGenres = allNameGenres + "、" + genres.get(index).getName();
            }
        }
        return allNameGenres;
    }

    public int getReceive_type() {
        return receive_type;
    }

    public void setReceive_type(int receive_type) {
        this.receive_type = receive_type;
    }

    /**
     * A missing flag maps to "0", so callers always get a non-null value.
     */
    public String getDrive_through_flag() {
        return drive_through_flag == null ? "0" : drive_through_flag;
    }

    public String getDelivery_flag() {
        return delivery_flag == null ? "0" : delivery_flag;
    }

    /**
     * Removes every tab and carriage return but keeps line feeds, so "a\r\nb" becomes "a\nb" and
     * line breaks survive. replaceAll takes a regular expression, and the tab and CR characters
     * match themselves literally.
     */
    public String getDrive_through_text() {
        if (drive_through_text == null) return "";
        return drive_through_text
                .replaceAll("\t", "")
                .replaceAll("\r", "");
    }

    public String getDelivery_week() {
        return delivery_week;
    }

    public String getDelivery_condition_tax_included() {
        return delivery_condition_tax_included;
    }

    /**
     * Cleans the text the same way as getDrive_through_text; null becomes "".
     */
    public String getDelivery_attention_text() {
        if (delivery_attention_text == null) return "";
        return delivery_attention_text
                .replaceAll("\t", "")
                .replaceAll("\r", "");
    }

    public String getAm_delivery_time_from() {
        return am_delivery_time_from;
    }

    public String getAm_delivery_time_to() {
        return am_delivery_time_to;
    }

    public String getAm_delivery_time_from2() {
        return am_delivery_time_from2;
    }

    public String getAm_delivery_time_to2() {
        return am_delivery_time_to2;
    }

    public String getPm_delivery_time_from() {
        return pm_delivery_time_from;
    }

    public String getPm_delivery_time_to() {
        return pm_delivery_time_to;
    }

    public String getPm_delivery_time_from2() {
        return pm_delivery_time_from2;
    }

    public String getPm_delivery_time_to2() {
        return pm_delivery_time_to2;
    }

    public void setAm_delivery_time_from(String am_delivery_time_from) {
        this.am_delivery_time_from = am_delivery_time_from;
    }

    public void setAm_delivery_time_to(String am_delivery_time_to) {
        this.am_delivery_time_to = am_delivery_time_to;
    }

    public void setAm_delivery_time_from2(String am_delivery_time_from2) {
        this.am_delivery_time_from2 = am_delivery_time_from2;
    }

    public void setAm_delivery_time_to2(String am_delivery_time_to2) {
        this.am_delivery_time_to2 = am_delivery_time_to2;
    }

    public void setPm_delivery_time_from(String pm_delivery_time_from) {
        this.pm_delivery_time_from = pm_delivery_time_from;
    }

    public void setPm_delivery_time_to(String pm_delivery_time_to) {
        this.pm_delivery_time_to = pm_delivery_time_to;
    }

    public void setPm_delivery_time_from2(String pm_delivery_time_from2) {
        this.pm_delivery_time_from2 = pm_delivery_time_from2;
    }

    public void setPm_delivery_time_to2(String pm_delivery_time_to2) {
        this.pm_delivery_time_to2 = pm_delivery_time_to2;
    }

    /**
     * Adds one line per pay-method code found in delivery_paymethod; each line starts with a
     * newline and "・" followed by an Android string resource. Codes are found with contains, as
     * substrings of the whole value, so any separator or none works, and any value containing a
     * digit counts for that digit. Output order is fixed as 1, 2, 4, 3 whatever the input order,
     * so "3,1" gives the payment_card line before the in-store line. Returns "" for null or empty
     * input or when no code matches; lines are joined by StringUtils.addString.
     */
    public String getNameDeliveryPaymethod(Context context) {
        String titlePayMethod = "";
        if (delivery_paymethod == null || delivery_paymethod.isEmpty())
            return titlePayMethod;
        if (delivery_paymethod.contains("1"))
            titlePayMethod = StringUtils.addString(titlePayMethod, "\n・" + context.getString(R.string.payment_card));
        if (delivery_paymethod.contains("2"))
            titlePayMethod = StringUtils.addString(titlePayMethod, "\n・" + context.getString(R.string.payment_line));
        if (delivery_paymethod.contains("4"))
            titlePayMethod = StringUtils.addString(titlePayMethod, "\n・" + context.getString(R.string.payment_paypay));
        // Code 3 is tested last, so the in-store line always follows the payment_card,
        // payment_line and payment_paypay lines.
        if (delivery_paymethod.contains("3"))
            titlePayMethod = StringUtils.addString(titlePayMethod, "\n・" + context.getString(R.string.payment_in_store_message));
        return titlePayMethod;
    }

    /**
     * Runs the same steps as getNameDeliveryPaymethod on drive_through_paymethod, so both lists
     * come out in the same format and order.
     */
    public String getNameDeliveryThroughPaymethod(Context context) {
        String titlePayMethod = "";
        if (drive_through_paymethod == null || drive_through_paymethod.isEmpty())
            return titlePayMethod;
        if (drive_through_paymethod.contains("1"))
            titlePayMethod = StringUtils.addString(titlePayMethod, "\n・" + context.getString(R.string.payment_card));
        if (drive_through_paymethod.contains("2"))
            titlePayMethod = StringUtils.addString(titlePayMethod, "\n・" + context.getString(R.string.payment_line));
        if (drive_through_paymethod.contains("4"))
            titlePayMethod = StringUtils.addString(titlePayMethod, "\n・" + context.getString(R.string.payment_paypay));
        if (drive_through_paymethod.contains("3"))
            titlePayMethod = StringUtils.addString(titlePayMethod, "\n・" + context.getString(R.string.payment_in_store_message));
        return titlePayMethod;
    }

    /**
     * Null becomes "", so callers can test its contents without a null check.
     */
    public String getDelivery_paymethod() {
        return delivery_paymethod == null ? "" : delivery_paymethod;
    }

    public String getDrive_through_paymethod() {
        return drive_through_paymethod == null ? "" : drive_through_paymethod;
    }

    /**
     * Collects up to three drive-through image URLs in slot order 1, 2, 3, skipping null or empty
     * slots, so the list holds 0 to 3 entries. For example, an empty slot 1 with filled slots 2
     * and 3 gives two entries. Each kept value goes through StringUtils.makeUrlImage first. A new
     * list is built on every call.
     */
    public ArrayList<String> getALlDriveThroughImageUrl() {
        ArrayList<String> urlsDriveThrough = new ArrayList<>();
        if (drive_through_image_url1 != null && !drive_through_image_url1.isEmpty()) {
            urlsDriveThrough.add(StringUtils.makeUrlImage(drive_through_image_url1));
        }
        if (drive_through_image_url2 != null && !drive_through_image_url2.isEmpty()) {
            urlsDriveThrough.add(StringUtils.makeUrlImage(drive_through_image_url2));
        }
        if (drive_through_image_url3 != null && !drive_through_image_url3.isEmpty()) {
            urlsDriveThrough.add(StringUtils.makeUrlImage(drive_through_image_url3));
        }
        return urlsDriveThrough;
    }

    /**
     * A primitive int, so it reads 0 when the JSON has no coupon_flag key.
     */
    @SerializedName("coupon_flag")
    private int coupon_flag;

    public int getCoupon_flag(){
        return coupon_flag;
    }

    /**
     * Unlike the delivery and drive-through flags, there is no null default, so getClose_flag can
     * return null.
     */
    @SerializedName("close_flag")
    private String close_flag;

    public String getClose_flag(){
        return close_flag;
    }

    /**
     * Reads 0 when the key is absent, like coupon_flag.
     */
    @SerializedName("show_discount_coupon")
    private int show_discount_coupon;

    public int getShow_discount_coupon() {
        return show_discount_coupon;
    }
}
