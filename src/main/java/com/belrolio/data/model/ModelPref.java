package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A prefecture. Screens add a placeholder row built with the no-arg constructor and an id of -1
 * or 0. getServiceFlag() never returns null, since callers compare it with "1".
 */
public class ModelPref {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * "1" when the service is offered in this prefecture.
     */
    @SerializedName("service_flag")
    private String serviceFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceFlag() {
        return serviceFlag == null ? "" : serviceFlag;
    }
}
