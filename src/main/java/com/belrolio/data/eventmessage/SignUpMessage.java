/*
 * Collects sexID, ageID, areaID, cityID and prefID through setters, with only the default
 * constructor.
 */
package com.belrolio.data.eventmessage;

public class SignUpMessage {

    /**
     * All five start at 0, and a getter returns 0 for any value not yet set.
     */
    private int sexID = 0, ageID = 0, areaID = 0, cityID = 0, prefID = 0;

    public int getSexID() {
        return sexID;
    }

    public void setSexID(int sexID) {
        this.sexID = sexID;
    }

    public int getAgeID() {
        return ageID;
    }

    public void setAgeID(int ageID) {
        this.ageID = ageID;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public int getAreaID() {
        return areaID;
    }

    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }

    public int getPrefID() {
        return prefID;
    }

    public void setPrefID(int prefID) {
        this.prefID = prefID;
    }

}
