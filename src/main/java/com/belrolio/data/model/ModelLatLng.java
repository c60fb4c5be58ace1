package com.belrolio.data.model;

import java.io.Serializable;

/**
 * Shop position from the JSON object "latlng": x is the latitude and y the longitude. It is
 * Serializable because ModelShop is.
 */
public class ModelLatLng implements Serializable {

    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
