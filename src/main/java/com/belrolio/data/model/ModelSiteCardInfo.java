package com.belrolio.data.model;

/**
 * A card brand the shop accepts, from the listCard of ModelSiteInfo. type is the code "1" Visa,
 * "2" Master, "4" JCB, "8" Amex or "16" Diners; it is never null, since callers switch on it.
 */
public class ModelSiteCardInfo {

    private String type;
    private String name;

    public String getType() {
        return type == null ? "" : type;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
