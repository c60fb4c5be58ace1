/*
 * Holds one handle string, exposed read-only through getHandle.
 */
package com.belrolio.data.network.model;

public class emails {
    private String handle;

    public String getHandle() {
        return handle;
    }
}
