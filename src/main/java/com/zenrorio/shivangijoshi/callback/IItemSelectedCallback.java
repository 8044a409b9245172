/*
 * Receives a selection; the shown callers pass an adapter position with type 0.
 */
package com.zenrorio.shivangijoshi.callback;

public interface IItemSelectedCallback {
    void OnItemSelect(Object object, int type);
}
