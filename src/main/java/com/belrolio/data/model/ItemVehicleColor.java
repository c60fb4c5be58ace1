/*
 * Describes one selectable vehicle colour by a type id and a drawable id, plus a selected flag
 * that setSelected can change.
 */
package com.belrolio.data.model;

public class ItemVehicleColor {
    /**
     * Leaves isSelected at its initializer value, false.
     */
    public ItemVehicleColor(int idType, int idDrawable) {
        this.idType = idType;
        this.idDrawable = idDrawable;
    }

    private int idType;
    private int idDrawable;
    private boolean isSelected = false;

    /**
     * Field initializers run before this body, so the passed flag overrides the default false.
     */
    public ItemVehicleColor(int idType, int idDrawable, boolean isSelected) {
        this.idType = idType;
        this.idDrawable = idDrawable;
        this.isSelected = isSelected;
    }

    public int getIdType() {
        return idType;
    }

    public int getIdDrawable() {
        return idDrawable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
