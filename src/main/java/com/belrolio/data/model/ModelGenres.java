package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A food genre. It is Serializable because ModelShop and ModelBrand hold it. An id of -1 is the
 * "all" entry that the filter screens add themselves.
 */
public class ModelGenres implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("image_url")
    private String imageUrl;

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

    public String getImageUrl() {
        return imageUrl;
    }
}
