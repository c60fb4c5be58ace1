/*
 * Banner record with an image, release period, status, product, brand and shop ids, and a URL. The
 * image, start date and URL getters pass through StringUtils helpers, and the other getters return
 * raw values.
 */
package com.belrolio.data.model;

import com.belrolio.utils.StringUtils;

public class ModelBanner {
    private int id;
    private int product_id;
    private String image_url;
    private String release_period_start;
    private String release_period_end;
    private String status;
    /**
     * Initialized to 0, which is also the int default, so it stays 0 unless something assigns it.
     */
    private int brand_id = 0;
    private int shop_id = 0;
    private String url;

    public int getId() {
        return id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getImage_url() {
        return StringUtils.makeUrlImage(image_url);
    }

    public String getRelease_period_start() {
        return StringUtils.FormatNull(release_period_start);
    }

    public String getRelease_period_end() {
        // Returned as stored, unlike the start date, which goes through FormatNull.
        return release_period_end;
    }

    public String getStatus() {
        return status;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getUrl() {
        return StringUtils.FormatNull(url);
    }
}
