/*
 * Declares a single callback method that receives a StandardHeader value.
 */
package com.quanerex.android.flox.engine;

import com.quanerex.android.flox.engine.flox_models.StandardHeader;

public interface HeaderListener {
    void onHeaderChanged(StandardHeader data);
}
