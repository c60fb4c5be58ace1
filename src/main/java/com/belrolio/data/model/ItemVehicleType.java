/*
 * Describes one selectable vehicle type with an id, display name and drawable id; the selected
 * flag is the only field that can change after construction, through setSelected.
 */
package com.belrolio.data.model;

public class ItemVehicleType {
    /**
     * Starts unselected because isSelected keeps its false initializer.
     */
    public ItemVehicleType(int idType, String name, int idDrawable) {
        this.idType = idType;
        this.name = name;
        this.idDrawable = idDrawable;
    }

    private int idType;
    private String name;
    private int idDrawable;
    private boolean isSelected = false;

    /**
     * The given flag replaces the false default, since initializers run before the constructor
     * body.
     */
    public ItemVehicleType(int idType, String name, int idDrawable, boolean isSelected) {
        this.idType = idType;
        this.name = name;
        this.idDrawable = idDrawable;
        this.isSelected = isSelected;
    }

    public int getIdType() {
        return idType;
    }

    public String getName() {
        return name;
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
