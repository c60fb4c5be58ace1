/*
 * Exposes private fields only through getters, with no setters or custom constructor, so values
 * can be filled only by reflection, such as a JSON parser. No field has @SerializedName, so under
 * default naming the keys must match these field names exactly, including capitals like SiteID and
 * KeyHash.
 */
package com.belrolio.data.model;

import java.util.List;

public class ModelSiteInfo {

    private int shop_id;
    private String SiteID;
    private String SitePass;
    private String ShopID;
    private String ShopPass;
    private String KeyHash;
    private String GMOPublicKey;

    private String gmo_api_domain;

    private List<ModelSiteCardInfo> listCard;

    public int getShop_id() {
        return shop_id;
    }

    public String getSiteID() {
        return SiteID;
    }

    public String getSitePass() {
        return SitePass;
    }

    public String getShopID() {
        return ShopID;
    }

    public String getShopPass() {
        return ShopPass;
    }

    public String getKeyHash() {
        return KeyHash;
    }

    public String getGMOPublicKey() {
        return GMOPublicKey;
    }

    public String getGmo_api_domain() {
        return gmo_api_domain;
    }

    public List<ModelSiteCardInfo> getListcard() {
        return listCard;
    }
}
