/*
 * Pairs a code with a drawable resource id, and the constructor leaves fileName unset.
 */
package com.zenrorio.shivangijoshi.model;

public class ImageData {
    public String mCode;
    public int mResourceId;
    public String fileName;

    public ImageData(String code, int resourceId){

        mCode = code;
        mResourceId = resourceId;
    }
}
