/*
 * Carries a web link and a title, both fixed at construction and read back through getters.
 */
package com.belrolio.data.eventmessage;

public class WebBaseMessage {

    private String linkWeb;
    private String title;

    public WebBaseMessage(String linkWeb, String title) {
        this.linkWeb = linkWeb;
        this.title = title;
    }

    public String getLinkWeb() {
        return linkWeb;
    }

    public String getTitle() {
        return title;
    }
}
