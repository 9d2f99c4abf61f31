/*
 * Turns the host activity into a drawer screen during onPostCreate. It fetches the drawer view and
 * restores the saved Flox. It then moves the first content child into the content frame of
 * drawer_base_layout and puts the drawer view in the menu frame at DrawerPresentation's width. The
 * flox field is refreshed from FloxManager on every resume and written under KEY_DRAWER_FLOX on
 * save, which is where onPostCreate reads it back.
 */
package com.quanerex.android.drawer.behaviour;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.crypto.tink.subtle.DrawerPresentation;
import com.tortadex.driver.R;
import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory;
import com.quanerex.android.commons.navigation.NavigationBehaviour;
import com.quanerex.android.drawer.DrawerManager;
import com.quanerex.android.drawer.storage.DrawerStorageInstance;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.FloxManager;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Behaviour that wraps the content of the host activity in a drawer layout and adds the
 * drawer view to the menu container of that layout.
 */
public final class DrawerBehaviour extends NavigationBehaviour {

    public static final String KEY_DRAWER_OPEN = DrawerBehaviour.class.getName() + "#KEY_DRAWER_OPEN";

    /**
     * onSaveInstanceState writes flox under this key, and onPostCreate casts the value back to
     * Flox.
     */
    public static final String KEY_DRAWER_FLOX = DrawerBehaviour.class.getName() + "#KEY_DRAWER_FLOX";

    public Flox flox;

    // Shared creator; the index selects the type it creates.
    public static final Parcelable.Creator<DrawerBehaviour> CREATOR = new ParcelableFactory(23);

    @Override
    public final void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final View drawerView = DrawerManager.createDrawerView(getContext());

        // Throwing before any view is touched leaves the activity layout unchanged.
        if (drawerView == null ) {
            throw new RuntimeException("To use a drawer behaviour, your application must set a " +
                "drawer configuration");
        } else {
            // The key check keeps flox unchanged when the bundle lacks the key, instead of
            // overwriting it with null.
            if (savedInstanceState != null && savedInstanceState.getSerializable(KEY_DRAWER_FLOX) != null) {
                flox = (Flox) savedInstanceState.getSerializable(KEY_DRAWER_FLOX);
            }

            DrawerPresentation drawerPresentation = new DrawerPresentation(getActivity());
            getContext();

            // DrawerPresentation holds the activity weakly, so get() may return null once the
            // activity has been collected.
            final Activity activity = (Activity) ((WeakReference) drawerPresentation.activity).get();
            if (activity == null) {
                throw new RuntimeException("The activity reference is empty, therefore the drawer can not be created");
            }
            final ViewGroup rootView = activity.findViewById(android.R.id.content);
            // Only the first child of the content root is moved into the drawer, and any further
            // children stay where they are.
            final View content = rootView.getChildAt(0);

            // With no content to wrap, the shared navigation handler is cleared and no drawer
            // layout is built.
            if (content == null) {
                final boolean drawerOpen = savedInstanceState != null && savedInstanceState.getBoolean(KEY_DRAWER_OPEN);

                com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.navigationHandler = null;
                return;
            }

            // The content must be detached first, because adding a view that still has a parent
            // throws IllegalStateException.
            rootView.removeView(content);

            // Inflated without a parent, so explicit MATCH_PARENT params are supplied when it is
            // added to rootView.
            final DrawerLayout drawerLayout = (DrawerLayout) LayoutInflater.from(activity)
                .inflate(R.layout.drawer_base_layout, null);

            final FrameLayout contentContainer = drawerLayout.findViewById(R.id.drawer_base_content);
            final FrameLayout drawer = drawerLayout.findViewById(R.id.drawer_base_menu);

            Objects.requireNonNull(DrawerStorageInstance.INSTANCE);
            final Flox sharedFlox = FloxManager.getFlox(null);
            sharedFlox.setCurrentContext(rootView.getContext());

            final Window window = activity.getWindow();
            // setStatusBarColor only takes effect with system bar backgrounds enabled and
            // translucent status cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.andes_transparent));

            contentContainer.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            rootView.addView(drawerLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The width is set on the menu's existing layout params before the drawer view is
            // added to it.
            drawer.getLayoutParams().width = drawerPresentation.width;
            drawer.addView(drawerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Objects.requireNonNull(DrawerStorageInstance.INSTANCE);
        // A null result leaves flox null, so onSaveInstanceState then saves nothing.
        flox = FloxManager.getFlox(null);
        if (flox != null) {
            flox.setCurrentContext(getContext());
        }
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (flox != null) {
            outState.putSerializable(KEY_DRAWER_FLOX, flox);
        }
    }

    @Override
    public final com.quanerex.android.commons.navigation.NavigationComponent getNavigationComponent() {
        return null;
    }

}
