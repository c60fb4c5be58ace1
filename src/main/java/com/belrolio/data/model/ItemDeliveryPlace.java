package com.belrolio.data.model;

/**
 * A delivery hand-over choice: -1 placeholder, 0 leave at the door, 1 receive at the door,
 * 2 receive outside the building. Kept through Gson in the saved delivery place preference.
 */
public class ItemDeliveryPlace {

    private int idType;
    private String name;

    public ItemDeliveryPlace(int idType, String name) {
        this.idType = idType;
        this.name = name;
    }

    public int getIdType() {
        return idType;
    }

    public String getName() {
        return name;
    }
}
