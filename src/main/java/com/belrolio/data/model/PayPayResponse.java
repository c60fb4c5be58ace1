/*
 * Holds four string fields, AccessID, Token, StartURL and StartLimitDate, exposed only through
 * getters; with no setters, the values can be set only by reflection.
 */
package com.belrolio.data.model;

public class PayPayResponse {

    private String AccessID;
    private String Token;
    private String StartURL;
    private String StartLimitDate;

    public PayPayResponse() {

    }

    public String getAccessID() {
        return AccessID;
    }

    public String getToken() {
        return Token;
    }

    public String getStartURL() {
        return StartURL;
    }

    public String getStartLimitDate() {
        return StartLimitDate;
    }
}
