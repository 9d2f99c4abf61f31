/*
 * Serializable callbacks that mirror the Android options-menu hooks. Each also receives the Flox
 * and the StandardHeader, so a menu can be built and handled from header data.
 */
package com.quanerex.android.flox.engine.performers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.StandardHeader;

import java.io.Serializable;

/**
 * Abstrae el comportamiento del action bar a partir del header.
 */
public interface ActionBarDelegate extends Serializable {

    /**
     * Under the Android menu contract, return true when the item was handled here.
     */
    boolean onOptionsItemSelected(
            @NonNull final MenuItem item,
            @NonNull final Flox flox,
            @NonNull final StandardHeader standardHeader);

    /**
     * Under the Android menu contract, return true for the menu to be shown.
     */
    boolean onCreateOptionsMenu(@NonNull final MenuInflater inflater,
                                @NonNull final Menu menu, @NonNull final Flox flox,
                                @NonNull final StandardHeader standardHeader);

    /**
     * Called before each display of the menu, so items can be updated from the header.
     */
    boolean onPrepareOptionsMenu(
            @NonNull final MenuInflater inflater,
            @NonNull final Menu menu,
            @NonNull final Flox flox,
            @NonNull final StandardHeader standardHeader);
}
