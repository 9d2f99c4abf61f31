package com.facebook.imagepipeline.cache;

import android.content.Context;

import com.quanerex.android.andesui.button.AndesButton;
import com.tortadex.android.charlie_toolkit.ui.helper.CallbackClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.location.Location;

import com.tortadex.driver.service.LocationFilter;

/**
 * Small no-argument classes of several modules, merged into one class (R8 horizontal merging);
 * each role is one interface it implements. A module whose role is not here yet adds it, with
 * its members, documented below.
 * <ul>
 * <li>{@link LocationFilter}: the delivery detail screen's location filter, which always asks
 * for fresh location updates, whatever the last known location.</li>
 * </ul>
 * Its static member p builds the permission modals' main (loud) button: its text, its tag and the
 * action a tap runs.
 */
public class l implements LocationFilter {

    @Override
    public boolean acceptLocation(Location location) {
        return true;
    }

    /** A loud button showing text, tagged tag, that runs action when tapped. */
    public static AndesButton p(Context context, String text, String tag, Function0<Unit> action) {
        AndesButton button = new AndesButton(context, null, null, text, 14);
        button.setTag(tag);
        button.setOnClickListener(new CallbackClickListener(action, 8));
        return button;
    }
}
