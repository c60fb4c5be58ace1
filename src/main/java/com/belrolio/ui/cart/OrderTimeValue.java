/*
 * Holds one order-time option as an offset in minutes plus three strings for that time: the form
 * sent to the server, the text shown to the user and a value used for comparison.
 */
package com.belrolio.ui.cart;

public class OrderTimeValue {

    /**
     * Offset in minutes; the initializer 0 is always replaced by the constructor argument.
     */
    private int afterMinute = 0;
    private String valueServer;
    private String valueDisplay;
    /**
     * Has no setter, so it stays as given at construction.
     */
    private String valueCompare;


    /**
     * Stores the four values as given, without checks; the strings may be null.
     */
    public OrderTimeValue(int afterMinute, String valueServer, String valueDisplay, String valueCompare) {
        this.afterMinute = afterMinute;
        this.valueServer = valueServer;
        this.valueDisplay = valueDisplay;
        this.valueCompare = valueCompare;
    }


    public int getAfterMinute() {
        return afterMinute;
    }

    public void setAfterMinute(int afterMinute) {
        this.afterMinute = afterMinute;
    }

    public String getValueServer() {
        return valueServer;
    }

    public void setValueServer(String valueServer) {
        this.valueServer = valueServer;
    }

    public String getValueDisplay() {
        return valueDisplay;
    }

    public void setValueDisplay(String valueDisplay) {
        this.valueDisplay = valueDisplay;
    }

    public String getValueCompare() {
        return valueCompare;
    }
}
