/*
 * Carries a single User object, given at construction and read back through getUserNew.
 */
package com.belrolio.data.eventmessage;

import com.belrolio.data.model.User;

public class LoginSNSMessage {

    private User userNew;

    public LoginSNSMessage(User userNew) {
        this.userNew = userNew;
    }

    public User getUserNew() {
        return userNew;
    }
}
