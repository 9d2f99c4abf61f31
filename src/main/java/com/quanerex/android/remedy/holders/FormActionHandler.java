/*
 * Empty interface with no methods; ActionHolder casts its instance to InputFormFragment on clicks.
 */
package com.quanerex.android.remedy.holders;

public interface FormActionHandler {
}
