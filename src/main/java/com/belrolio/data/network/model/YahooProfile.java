/*
 * Read-only holder of a user profile: an id, a nickname, two URIs, family and given names, and
 * arrays of emails and phones entries. No constructor or setter assigns these fields, so they stay
 * null unless filled by reflection.
 */
package com.belrolio.data.network.model;

public class YahooProfile {
    private String guid;
    private String nickname;
    private String uri;
    private String profileUrl;
    private emails[] emails;
    private phones[] phones;

    private String familyName;
    private String givenName;

    public String getGuid() {
        return guid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Returns the emails array field itself.
     */
    public emails[] getEmail() {
        return emails;
    }
    public String getFamilyName() {
        return familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public phones[] getPhones() {
        return phones;
    }

}
