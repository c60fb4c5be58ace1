package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A city inside a ModelArea. selected is screen state only, so it is transient and never read
 * from or written to JSON.
 */
public class ModelCity {

    @SerializedName("id")
    private int id;
    @SerializedName("area_id")
    private int areaId;
    @SerializedName("name")
    private String name;
    private transient boolean selected = false;

    public int getId() {
        return id;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
