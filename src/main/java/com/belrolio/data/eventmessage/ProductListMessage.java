/*
 * Carries a product together with its shop and, optionally, its brand.
 */
package com.belrolio.data.eventmessage;

import com.belrolio.data.model.ModelBrand;
import com.belrolio.data.model.ModelShop;
import com.belrolio.data.model.ProductDetail;

public class ProductListMessage {

    private ProductDetail product;
    private ModelShop shop;
    /**
     * Null when the two-argument constructor is used, and it has no setter, so a brand can only be
     * given at construction.
     */
    private ModelBrand brand;

    public ProductListMessage(ProductDetail product, ModelShop shop) {
        this.product = product;
        this.shop = shop;
    }

    public ProductListMessage(ProductDetail product, ModelShop shop, ModelBrand brand) {
        this.product = product;
        this.shop = shop;
        this.brand = brand;
    }

    public ProductDetail getProduct() {
        return product;
    }

    /**
     * Product and shop can be replaced after construction; brand cannot.
     */
    public void setProduct(ProductDetail product) {
        this.product = product;
    }

    public ModelShop getShop() {
        return shop;
    }

    public void setShop(ModelShop shop) {
        this.shop = shop;
    }

    public ModelBrand getBrand() {
        return brand;
    }
}
