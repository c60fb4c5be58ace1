package com.belrolio.ui.cart;

/**
 * One selectable order date in three string forms: the title (yyyy年MM月dd日), the value sent to
 * the server (yyyy-MM-dd) and the text shown, which starts with the "today" label for today.
 * Saved through Gson and found again by valueServer.
 */
public class OrderDateValue {

    private String title;
    private String valueServer;
    private String valueDisplay;
    private boolean isToday = false;


    public OrderDateValue(String title, String valueServer, String valueDisplay) {
        this.title = title;
        this.valueServer = valueServer;
        this.valueDisplay = valueDisplay;
    }


    public String getValueServer() {
        return valueServer;
    }

    public String getValueDisplay() {
        return valueDisplay;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}
