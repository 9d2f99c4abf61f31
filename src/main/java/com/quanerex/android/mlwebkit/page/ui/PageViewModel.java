/*
 * A lifecycle ViewModel holding one public JSON string, which starts as an empty object "{}".
 */
package com.quanerex.android.mlwebkit.page.ui;

import androidx.lifecycle.ViewModel;

public final class PageViewModel extends ViewModel implements PageMarker {
    public String json = "{}";
}
