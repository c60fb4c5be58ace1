/*
 * Pairs each Android permission string with an integer key from 701 to 708. PermissionsHelper
 * passes the key as the request code, and getPermissionsType maps such a code back to its
 * constant.
 */
package com.belrolio.utils.permission;

import android.Manifest;

public enum EnumPermissions {

    READ_PHONE_STATE(701, Manifest.permission.READ_PHONE_STATE),
    WRITE_EXTERNAL_STORAGE(702, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_EXTERNAL_STORAGE(703, Manifest.permission.READ_EXTERNAL_STORAGE),
    WRITE_SETTINGS(704, Manifest.permission.WRITE_SETTINGS),
    ACCESS_FINE_LOCATION(705, Manifest.permission.ACCESS_FINE_LOCATION),
    CAMERA(706, Manifest.permission.CAMERA),
    CHANGE_CONFIGURATION(707, Manifest.permission.CHANGE_CONFIGURATION),
    MODIFY_AUDIO_SETTINGS(708, Manifest.permission.MODIFY_AUDIO_SETTINGS);

    private int key;
    private String name;

    EnumPermissions(int key, String name) {
        setKey(key);
        setName(name);
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose key matches, or
     * null for any code outside 701–708; for example, 706 gives CAMERA.
     */
    public static EnumPermissions getPermissionsType(int key) {
        for (EnumPermissions permissions : EnumPermissions.values()) {
            if (key == permissions.key) {
                return permissions;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
