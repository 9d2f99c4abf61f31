/*
 * Inflates a coordinator-layout screen and keeps a reference to the inner linear layout that holds
 * the user content.
 */
package com.quanerex.android.authchallenges.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.tortadex.driver.R;

public final class CoordinatorContentBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout content;
    public final CoordinatorLayout rootView;

    public CoordinatorContentBinding(CoordinatorLayout rootView, LinearLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    /**
     * Inflates the transparent challenge screen without a parent.
     */
    public static CoordinatorContentBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own top view, so
        // the cast holds only if that view is a CoordinatorLayout; otherwise it throws
        // ClassCastException.
        CoordinatorLayout root = (CoordinatorLayout) inflater.inflate(R.layout.authchallenges_activity_transparent, null, false);
        // findViewById searches only the root's subtree; if no view has this id, content is null.
        return new CoordinatorContentBinding(root, root.findViewById(R.id.authchallengesUserContent));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
