/*
 * Login result with a status flag and message, and the user in the public data field.
 */
package com.belrolio.data.model;

public class LoginResponse {

    private boolean status;
    private String message;
    public User data;

}
