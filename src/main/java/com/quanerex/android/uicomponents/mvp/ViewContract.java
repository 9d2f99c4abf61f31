/*
 * Marker interface with no methods for the view a presenter attaches to.
 */
package com.quanerex.android.uicomponents.mvp;

public interface ViewContract {

}
