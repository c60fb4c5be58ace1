/*
 * Holds four string values (Start, AccessID, Token, StartURL); with no constructor or setters
 * here, they stay null unless something fills them reflectively, such as a JSON mapper.
 */
package com.belrolio.data.model;

public class LineResponse {
    private String Start;
    private String AccessID;
    private String Token;
    private String StartURL;

    public String getStart() {
        return Start;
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
}
