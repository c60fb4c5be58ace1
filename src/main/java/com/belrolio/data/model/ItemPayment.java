/*
 * Holds how an order will be received: receive type, drive-through vehicle number, type and color,
 * and delivery zip code, address, name, phone and comment. One constructor takes every value from
 * input. The other two rebuild it from a server order: one keeps the delivery fields with a
 * default vehicle, the other keeps the vehicle with the user's name and phone and blank delivery
 * fields. After construction only the name, phone, zip code and zip lookup result can change.
 */
package com.belrolio.data.model;

import android.content.Context;

import com.fast_pick.app.R;
import com.belrolio.utils.CommonUtils;
import com.belrolio.utils.StringUtils;

public class ItemPayment {

    private int receive_type;
    /**
     * Every constructor assigns vehicleNumber and deliveryZipcode, so these initializers never
     * decide the stored value.
     */
    private String vehicleNumber = "";
    private ItemVehicleType vehicleType;
    private ItemVehicleColor vehicleColor;

    /**
     * When built from a server order, deliveryContact is filled from delivery_comment.
     */
    private String deliveryContact;
    private String deliveryName;
    private String deliveryPhone;
    private String deliveryAddress;
    private String deliveryZipcode = "";
    private String deliveryAddressRoom;
    private ItemZipCodeResponse itemZipcode;


    public ItemPayment(int receive_type, String vehicleNumber, ItemVehicleType vehicleType, ItemVehicleColor vehicleColor, String deliveryZipcode, ItemZipCodeResponse itemZipcode, String deliveryContact, String deliveryName, String deliveryPhone, String deliveryAddress, String deliveryAddressRoom) {
        this.receive_type = receive_type;
        this.vehicleNumber = vehicleNumber;
        this.vehicleType = vehicleType;
        this.vehicleColor = vehicleColor;
        this.deliveryZipcode = deliveryZipcode;
        this.itemZipcode = itemZipcode;
        this.deliveryContact = deliveryContact;
        this.deliveryName = deliveryName;
        this.deliveryPhone = deliveryPhone;
        this.deliveryAddress = deliveryAddress;
        this.deliveryAddressRoom = deliveryAddressRoom;
    }

    /**
     * Builds a delivery-style payment. The vehicle falls back to type 0 with the light-car label
     * and icon, and color 0 with the white background. Address, zip, name, phone and comment come
     * from the order. server and context must be non-null.
     */
    public ItemPayment(ItemCartServer server, Context context, ItemZipCodeResponse itemZipcode) {
        this.receive_type = server.getReceive_type();
        this.vehicleNumber = "";
        this.vehicleType = new ItemVehicleType(0, context.getString(R.string.txt_vehicle_type_0_light_car), R.drawable.ic_vehicle_0);
        this.vehicleColor = new ItemVehicleColor(0, R.drawable.bg_vehicle_color_1_white);
        this.deliveryZipcode = server.getDelivery_zip();
        this.itemZipcode = itemZipcode;
        this.deliveryContact = server.getDelivery_comment();
        this.deliveryName = server.getDelivery_name();
        this.deliveryPhone = server.getDelivery_tel();
        this.deliveryAddress = server.getDelivery_address1();
        this.deliveryAddressRoom = server.getDelivery_address2();
    }

    /**
     * Builds a drive-through-style payment. The order's car number, type and color are kept, name
     * and phone come from user, every delivery field is blanked, and there is no zip lookup.
     * server, context and user must be non-null.
     */
    public ItemPayment(ItemCartServer server, Context context, User user) {
        this.receive_type = server.getReceive_type();
        this.vehicleNumber = server.getDrive_through_car_no();
        // One car type code feeds both CommonUtils lookups, so the label and icon always match the
        // stored type. getVehicleTypeName yields a string resource id for context.getString.
        this.vehicleType = new ItemVehicleType(server.getDrive_through_car_type(), context.getString(CommonUtils.getVehicleTypeName(server.getDrive_through_car_type())), CommonUtils.getVehicleIcon(server.getDrive_through_car_type()));
        this.vehicleColor = new ItemVehicleColor(server.getDrive_through_car_color(), CommonUtils.getVehicleColor(server.getDrive_through_car_color()));
        this.deliveryZipcode = "";
        this.itemZipcode = null;
        this.deliveryContact = "";
        this.deliveryName = user.getName();
        this.deliveryPhone = user.getTel();
        this.deliveryAddress = "";
        this.deliveryAddressRoom = "";
    }

    public int getReceive_type() {
        return receive_type;
    }

    public String getVehicleNumber() {
        // vehicleNumber can be null when passed in or copied from the order, so reads go through
        // StringUtils.checkNull.
        return StringUtils.checkNull(vehicleNumber);
    }

    public ItemVehicleType getVehicleType() {
        return vehicleType;
    }

    public ItemVehicleColor getVehicleColor() {
        return vehicleColor;
    }

    public String getDeliveryContact() {
        return deliveryContact;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryZipcode() {
        return deliveryZipcode;
    }

    public String getDeliveryAddressRoom() {
        return deliveryAddressRoom;
    }

    public ItemZipCodeResponse getItemZipcode() {
        return itemZipcode;
    }

    /**
     * These four setters let a form update values after a server-based constructor has filled
     * them; all other fields are fixed.
     */
    public void setItemZipcode(ItemZipCodeResponse itemZipcode) {
        this.itemZipcode = itemZipcode;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public void setDeliveryZipcode(String deliveryZipcode) {
        this.deliveryZipcode = deliveryZipcode;
    }
}
