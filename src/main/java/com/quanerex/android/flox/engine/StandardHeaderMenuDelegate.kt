/*
 * Rebuilds the options menu for the new header on every header change, through
 * ActionBarDelegate.onCreateOptionsMenu, using the inflater, menu and flox captured when it was
 * constructed.
 */
package com.quanerex.android.flox.engine

import android.view.Menu
import android.view.MenuInflater
import com.quanerex.android.flox.engine.flox_models.StandardHeader
import com.quanerex.android.flox.engine.performers.ActionBarDelegate

class StandardHeaderMenuDelegate(
    private val actionBarDelegate: ActionBarDelegate,
    private val menuInflater: MenuInflater?,
    private val menu: Menu?,
    private val flox: Flox
) : HeaderListener {
    /**
     * Throws if the inflater or the menu was null at construction.
     */
    override fun onHeaderChanged(standardHeader: StandardHeader) {
        actionBarDelegate.onCreateOptionsMenu(
            menuInflater!!,
            menu!!,
            flox,
            standardHeader
        )
    }
}
