package com.quanerex.android.maps.providers;

import android.view.View;

/**
 * Supplies a view on request; which view it is, and whether it is reused, is up to
 * implementations.
 */
public interface ViewProvider {
    View getView();
}
