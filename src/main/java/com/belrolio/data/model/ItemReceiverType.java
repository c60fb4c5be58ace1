package com.belrolio.data.model;

/**
 * A receive type choice: -1 placeholder, 0 store, 1 drive-through, 2 delivery. Only the id is
 * stored (receiver type preference).
 */
public class ItemReceiverType {

    private int idType;
    private String name;

    public ItemReceiverType(int idType, String name) {
        this.idType = idType;
        this.name = name;
    }

    public int getIdType() {
        return idType;
    }

    public String getName() {
        return name;
    }
}
