/*
 * Maps the JSON keys credit_error_count, credit_error_datetime and credit_lock_flag through Gson
 * into unparsed strings; any key missing from the JSON leaves its field null.
 */
package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("credit_error_count")
    private String creditErrorCount;

    @SerializedName("credit_error_datetime")
    private String creditErrorDatetime;

    @SerializedName("credit_lock_flag")
    private String creditLockFlag;

    public String getCreditErrorCount() {
        return creditErrorCount;
    }

    public String getCreditLockFlag() {
        return creditLockFlag;
    }

    public String getCreditErrorDatetime() {
        return creditErrorDatetime;
    }
}
