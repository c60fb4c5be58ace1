/*
 * Wraps one holiday date string from the JSON key holiday_date, read through FormatNull; the class
 * is Serializable, so it can go through Java serialization.
 */
package com.belrolio.data.model;

import com.belrolio.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelHolidayDate implements Serializable {
    @SerializedName("holiday_date")
    private String holidayDate;

    public String getHolidayDate() {
        return StringUtils.FormatNull(holidayDate);
    }

}
