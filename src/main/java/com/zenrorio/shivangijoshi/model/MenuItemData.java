/*
 * Holds the icon resource id and label that MenuItemAdaptor shows in one row.
 */
package com.zenrorio.shivangijoshi.model;

public class MenuItemData {
    public int mResourceId;
    public String mResourceName;

    public MenuItemData(int resourceId, String resourceName){
        mResourceId = resourceId;
        mResourceName = resourceName;
    }
}
