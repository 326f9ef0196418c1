/*
 * Lets an object supply its own display text as a String.
 */
package com.lorleno.view.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
