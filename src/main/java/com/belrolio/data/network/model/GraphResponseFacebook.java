package com.belrolio.data.network.model;

/**
 * The Facebook Graph "me" answer with the fields id, name and email, read by Gson. Getters
 * return "" for a field Facebook leaves out (email is absent when the account has none).
 */
public class GraphResponseFacebook {
    private String id;
    private String name;
    private String email;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }
}
