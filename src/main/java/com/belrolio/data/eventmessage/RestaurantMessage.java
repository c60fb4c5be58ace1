/*
 * Carries a list of shops, a selected index, the last known Location, and a type code taken from
 * the FROM_* constants. Shop id and brand name are optional extras set after construction.
 */
package com.belrolio.data.eventmessage;

import android.location.Location;

import com.belrolio.data.model.ModelShop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class RestaurantMessage {

    /**
     * Values for the type argument and field: 0, 1 and 2.
     */
    public static final int FROM_SHOP = 0;
    public static final int FROM_BRAND = 1;
    public static final int FROM_SHOP_BRAND = 2;

    /**
     * It is kept only in source and declares no values, so the compiler accepts any int where it
     * annotates the type argument.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RestaurantMessageType {
    }

    private List<ModelShop> listData;
    /**
     * Boxed, so it can be null; callers that unbox getIndex must check for null first.
     */
    private Integer index;
    /**
     * idShop and brandName hold -1 and an empty string until their setters are called.
     */
    private Integer idShop = -1;
    private String brandName = "";
    private Location lastLocation;
    private int type;

    public RestaurantMessage(@RestaurantMessageType int type, Integer index, List<ModelShop> listData, Location lastLocation) {
        this.type = type;
        this.index = index;
        this.listData = listData;
        this.lastLocation = lastLocation;
    }

    public Integer getIdShop() {
        return idShop;
    }

    public void setIdShop(Integer idShop) {
        this.idShop = idShop;
    }

    public Integer getIndex() {
        return index;
    }

    public void setListData(List<ModelShop> listData) {
        // Afterwards the field refers to the caller's own list, so later changes to that list show
        // here.
        this.listData = new ArrayList<>();
        this.listData = listData;
    }

    public List<ModelShop> getListData() {
        return listData;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getType() {
        return type;
    }
}
