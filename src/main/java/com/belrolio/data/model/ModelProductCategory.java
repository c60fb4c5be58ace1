/*
 * Product category with id, name, brand id and deletion flag, all set once in the constructor; the
 * name is read through StringUtils.FormatNull, and the flag has no getter.
 */
package com.belrolio.data.model;

import com.belrolio.utils.StringUtils;

public class ModelProductCategory {
    private int id;
    private String name;
    private int brand_id;
    private String del_flag;

    public ModelProductCategory(int id, String name, int brand_id, String del_flag) {
        this.id = id;
        this.name = name;
        this.brand_id = brand_id;
        this.del_flag = del_flag;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return StringUtils.FormatNull(name);
    }

    public int getBrand_id() {
        return brand_id;
    }
}
