package com.belrolio.data.model;

import java.io.Serializable;

/**
 * Base of the models that carry a server id (JSON key "id"). Subclasses set it in their
 * constructors; the cart helpers store it as product_id.
 */
public class BaseModel implements Serializable {

    protected int id;

    public int getId() {
        return id;
    }
}
