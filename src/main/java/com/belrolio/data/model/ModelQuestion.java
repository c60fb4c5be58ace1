package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One FAQ entry. getContents() may return null; QuestionAdapter checks for it.
 */
public class ModelQuestion {

    @SerializedName("title")
    private String title;
    @SerializedName("contents")
    private String contents;

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }
}
