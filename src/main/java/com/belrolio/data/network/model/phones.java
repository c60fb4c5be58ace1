/*
 * Holds a number and a type, but only number has a getter.
 */
package com.belrolio.data.network.model;

public class phones {
    private String number;
    private String type;

    public String getNumber() {
        return number;
    }
}
