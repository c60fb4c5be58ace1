package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An area of a prefecture with its cities. Callers run updateCity() right after Gson parsing.
 */
public class ModelArea {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("city")
    private ArrayList<ModelCity> city;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public ArrayList<ModelCity> getCity() {
        return city;
    }

    /**
     * Replaces a missing city list with an empty one and gives every city this area's id, so that
     * CityAdapter reports the area a tapped city belongs to even when the JSON omits area_id.
     */
    public void updateCity() {
        if (city == null) {
            city = new ArrayList<>();
        }
        for (ModelCity item : city) {
            item.setAreaId(id);
        }
    }
}
