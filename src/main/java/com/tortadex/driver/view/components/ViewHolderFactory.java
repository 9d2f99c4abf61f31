package com.tortadex.driver.view.components;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tortadex.driver.view.components.list.adapter.RecyclerViewType;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;

import java.util.HashMap;

/**
 * Factory to create a View Holder from the String type that identifies it.
 */
public final class ViewHolderFactory {

    public final static ViewHolderFactory instance = new ViewHolderFactory();
    /**
     * Maps a string type name to its view holder class; the lookup needs an exact key.
     */
    public final HashMap<String, Class<? extends RecyclerViewType>> viewHolderByName =
            new HashMap<>();

    /**
     * Creates a View Holder depending on the type of String given. If no class match this configuration,
     * it will
     * be reported to the crash tracking with its type of String.
     *
     * @param context  Context to execute the instance instantiation.
     * @param viewType of View holder to instance (custom identifier).
     * @return The View Holder instance created using the parameters or null if the instance was not
     * created.
     */
    public final RecyclerViewType createViewHolder(@NonNull final Context context,
            @NonNull final String viewType) {
        final RecyclerViewType viewHolder;
        try {
            final Class<? extends RecyclerViewType> chosenViewHolderClass =
                    viewHolderByName.get(viewType);

            // An unknown viewType gives a null class, so this throws NullPointerException. It is
            // caught and reported with that viewType. A missing public Context constructor ends
            // the same way.
            viewHolder = chosenViewHolderClass.getConstructor(Context.class).newInstance(context);
        } catch (Exception exception) {
            CrashReporter.reportException(new TrackableException("Error creating view holder " +
                    "from " + viewType, exception));
            // Callers must handle null; nothing is thrown to them.
            return null;
        }
        return viewHolder;
    }
}
