package com.quanerex.android.maps.providers;

import android.view.View;

/**
 * Supplies the view of the page at a position; which view it is, and whether it is reused, is up
 * to implementations.
 */
public interface ViewProvider {
    View getView(int position);
}
