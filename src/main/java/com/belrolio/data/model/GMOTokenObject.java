/*
 * Holds a token list, its expiry as text, a masked card number and whether a security code was
 * set. There are only getters, so each value stays null or false unless something outside these
 * methods fills it.
 */
package com.belrolio.data.model;

import java.util.ArrayList;

public class GMOTokenObject {

    /**
     * GMOIToken配列.
     */
    private ArrayList<String> token;

    /**
     * トークンの有効期限.
     */
    private String toBeExpiredAt;

    /**
     * マスク済みカード番号.
     */
    private String maskedCardNo;

    /**
     * GMOIsSecurityCode Bool型.
     */
    private boolean isSecurityCodeSet;


    public ArrayList<String> getToken() {
        return token;
    }

    public String getToBeExpiredAt(){
        return toBeExpiredAt;
    }

    public String getMaskedCardNo() {
        return maskedCardNo;
    }

    public boolean isSecurityCodeSet() {
        return isSecurityCodeSet;
    }

}
