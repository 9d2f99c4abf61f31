/*
 * A fragment alternative to the Flox activities that only supplies its view, inflated from the
 * Flox fragment layout.
 */
package com.quanerex.android.flox.engine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortadex.driver.R;
import com.quanerex.android.commons.core.AbstractFragment;

/**
 * FloxFragment should be used when fragment integration is desired.
 */
public class FloxFragment extends AbstractFragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.flox_fragment, container, false);
    }
}
