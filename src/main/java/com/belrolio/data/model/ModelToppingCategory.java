/*
 * Groups the toppings of one category and tracks the chosen one with two indexes, indexTopping and
 * tempIndexTopping, which both start at 0. initDefaultIndexTopping moves both indexes to the
 * default topping. getToopingPrice reads the price at indexTopping.
 */
package com.belrolio.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelToppingCategory implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("brand_id")
    private int brandId;
    @SerializedName("name")
    private String name;
    @SerializedName("topping_list")
    private ArrayList<ModelTopping> toppingList;

    private int indexTopping = 0;
    private int tempIndexTopping = 0;

    @SerializedName("required_selection_flag")
    private String requiredSelectionFlag;

    public ModelToppingCategory() {
    }

    public ModelToppingCategory(int id, int brandId, String name) {
        this.id = id;
        this.brandId = brandId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ModelTopping> getToppingList() {
        return toppingList;
    }

    public int getIndexTopping() {
        return indexTopping;
    }

    public void setIndexTopping(int indexTopping) {
        this.indexTopping = indexTopping;
    }

    /**
     * Picks the first topping whose default flag equals "1", ignoring case, and stops there. If no
     * topping has the flag, both indexes keep their current values. Throws if the list or a
     * checked flag is null.
     */
    public void initDefaultIndexTopping() {
        for (int index = 0; index < getToppingList().size(); index++) {
            if (getToppingList().get(index).getDefaultFlag().equalsIgnoreCase("1")) {
                indexTopping = index;
                tempIndexTopping = index;
                break;
            }
        }
    }

    public void setToppingList(ArrayList<ModelTopping> toppingList) {
        this.toppingList = toppingList;
    }

    /**
     * indexTopping must lie inside the list and that topping's price must be numeric. For example,
     * index 1 with prices "0" and "100" gives 100.0.
     */
    public double getToopingPrice() {
        return Double.parseDouble(toppingList.get(indexTopping).getPriceTaxIncluded());
    }

    public int getTempIndexTopping() {
        return tempIndexTopping;
    }

    public void setTempIndexTopping(int tempIndexTopping) {
        this.tempIndexTopping = tempIndexTopping;
    }

    /**
     * A null flag is reported as "0".
     */
    public String getRequiredSelectionFlag() {
        return requiredSelectionFlag == null ? "0" : requiredSelectionFlag;
    }

    public void setRequiredSelectionFlag(String requiredSelectionFlag) {
        this.requiredSelectionFlag = requiredSelectionFlag;
    }
}
