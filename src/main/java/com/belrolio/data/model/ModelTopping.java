/*
 * Describes one topping option and its price. It is either parsed by Gson through the
 * @SerializedName keys or built by one of three constructors, each of which fills a different
 * subset of fields. The display methods parse the string prices as doubles, truncate them to whole
 * units and format them with a sign and grouping commas.
 */
package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelTopping implements Serializable {

    /**
     * Set only by the eight-argument constructor; table_product_id also has a setter.
     */
    private int tableId;
    @SerializedName("id")
    private int toppingId;
    @SerializedName("brand_id")
    private int brandId;
    @SerializedName("topping_category_id")
    private int toppingCategoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("tax_rate")
    private String taxRate;
    @SerializedName("price_tax_included")
    private String priceTaxIncluded;
    @SerializedName("unit_price_tax_included")
    private String unitPriceTaxIncluded;
    private String category_name;
    @SerializedName("default_flag")
    private String defaultFlag;

    @SerializedName("order_topping_tax_rate")
    private String orderToppingTaxRate;

    private int table_product_id;

    public ModelTopping(int toppingId, String name) {
        this.toppingId = toppingId;
        this.name = name;
    }

    public ModelTopping(int tableId, int toppingId, int toppingCategoryId, String taxRate, String priceTaxIncluded, int table_product_id, String name,String category_name) {
        this.tableId = tableId;
        this.toppingId = toppingId;
        this.toppingCategoryId = toppingCategoryId;
        this.taxRate = taxRate;
        this.priceTaxIncluded = priceTaxIncluded;
        this.table_product_id = table_product_id;
        this.name = name;
        this.category_name=category_name;
    }

    public ModelTopping(int toppingId, int toppingCategoryId, String name, String taxRate, String priceTaxIncluded, String defaultFlag) {
        this.toppingId = toppingId;
        this.toppingCategoryId = toppingCategoryId;
        this.name = name;
        this.taxRate = taxRate;
        this.priceTaxIncluded = priceTaxIncluded;
        this.defaultFlag = defaultFlag;
    }

    public ModelTopping() {
    }

    public void setPriceTaxIncluded(String priceTaxIncluded) {
        this.priceTaxIncluded = priceTaxIncluded;
    }

    public int getToppingId() {
        return toppingId;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getToppingCategoryId() {
        return toppingCategoryId;
    }

    public int getTable_product_id() {
        return table_product_id;
    }

    public void setTable_product_id(int table_product_id) {
        this.table_product_id = table_product_id;
    }

    public String getName() {
        return name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public String getPriceTaxIncluded() {
        return priceTaxIncluded;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    /**
     * A toppingId of -1 returns the bare name with no price. Otherwise priceTaxIncluded must be
     * numeric, because a null or non-numeric value makes Double.parseDouble throw. Negative prices
     * get "-", positive "+" and zero no sign. For example, "-1200.7" gives name + "（- ¥1,200）" and
     * "0" gives name + "（ ¥0）".
     */
    public String getNameWithPriceString(){
        if(toppingId == -1){
            return name;
        }
        double priceToppingDouble = Double.parseDouble(priceTaxIncluded);
        String sign = "";
        if(priceToppingDouble < 0){
            sign = "-";
        }else if(priceToppingDouble > 0){
            sign = "+";
        }
        // %,d groups digits with the default locale's separator; the replace turns dot grouping
        // into commas, so 1.200 becomes 1,200.
        String result = name + "（" + sign + " ¥" + String.format("%,d",(int)Math.abs(priceToppingDouble)).replace(".",",") + "）";
        return result;
    }

    /**
     * Adds a bullet and the category name before the topping name, and always puts spaces around
     * the sign. For example, category Size, name L and price "150" give "・Size：L（ + ¥150）", while
     * price "0" gives "・Size：L（ ¥0）".
     */
    public String getFullNameWithPriceString() {
        String fullName = "・" + getCategory_name() + "：" + getName();
        double value = Double.parseDouble(priceTaxIncluded);
        String extend = "（";
        if (value < 0) {
            extend += " - ";
        } else if (value > 0) {
            extend += " + ";
        } else {
            extend += " ";
        }
        fullName += extend + "¥" + String.format("%,d",(int)Math.abs(value)).replace(".",",") + "）";
        return fullName;
    }

    /**
     * Uses the same layout as getFullNameWithPriceString but reads unitPriceTaxIncluded, which
     * none of the three constructors sets, so it throws on instances built that way.
     */
    public String getFullNameWithPriceStringOld() {
        String fullName = "・" + getCategory_name() + "：" + getName();
        double value = Double.parseDouble(unitPriceTaxIncluded);
        String extend = "（";
        if (value < 0) {
            extend += " - ";
        } else if (value > 0) {
            extend += " + ";
        } else {
            extend += " ";
        }
        fullName += extend + "¥" + String.format("%,d",(int)Math.abs(value)).replace(".",",") + "）";
        return fullName;
    }

    public String getUnitPriceTaxIncluded() {
        return unitPriceTaxIncluded;
    }
}
