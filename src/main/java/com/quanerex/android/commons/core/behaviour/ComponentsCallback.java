package com.quanerex.android.commons.core.behaviour;

import android.content.Context;

/**
 * Behaviour contract for Application components
 * <p/>
 * Provides #attachBaseContext and allows the implementor to receive onAttach calls
 */
public interface ComponentsCallback {

    /**
     * Retrieves the current application context
     *
     * @param base the Base Context
     * @return the application context with the behaviours attached
     */
    Context attachBaseContext(final Context base);

    /**
     * @see Fragment#onAttach(Context)
     */
    void onAttach(final Context context);

}
