package com.quanerex.android.drawer.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.quanerex.android.drawer.component.DrawerComponent;
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter;
import com.quanerex.android.version.checker.VersionChecker;

import java.util.List;

/**
 * Holds the components attached to the drawer and renders them.
 */
public final class Drawer {

    /**
     * The view of the drawer; its context is expected to be an {@link Activity}.
     */
    public View view;

    /**
     * This field stores all the components that will be rendered by the drawer.
     */
    public List components;

    /**
     * This method is in charge of rendering all the components attached to the drawer. It will call
     * each of the render methods of every component.
     */
    public void renderComponents() {
        // Precondition: the view's context must be an Activity, or this cast throws
        // ClassCastException.
        Activity activity = (Activity) this.view.getContext();

        // Components render in list order, and every entry must be a DrawerComponent. A null list
        // throws before anything renders.
        for (Object component: components) {
            ((DrawerComponent) component).render();
        }
    }

    /**
     * This method gets the parameters for the fetching of the components data.
     *
     * @param context used to obtain the application context
     * @return the parameters of the request
     */
    public static List<FloxRequestParameter> getParameters(Context context) {
        // Passes the application context, so the check holds no reference to a caller's activity.
        VersionChecker.defaultChecker.getCommonsVersionInfo(null, context.getApplicationContext());
        throw null;
    }

}
